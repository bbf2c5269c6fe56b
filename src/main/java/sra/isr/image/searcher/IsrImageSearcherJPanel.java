/*
 * Swing panel that holds seven condition editors (typical color, nine colors, image extent, center
 * spectra, freehand image, average luminance and cut-off) at fixed positions inside a null layout.
 * Each editor is created lazily by its getter and bound to a model taken from one shared
 * IsrImageSearcher, so all editors edit the same search state. The public getters and setters
 * forward values and on/off switches to those editors, and the applets read them through these
 * methods when building a query. Only the no-argument constructor runs initialize; the other
 * constructors leave the panel without editors.
 */
package sra.isr.image.searcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.interfaces.area.IsrAreaJPanel;
import sra.isr.interfaces.colors.IsrColorChoiceJPanel;
import sra.isr.interfaces.freehand.IsrFreehandImageJPanel;
import sra.isr.interfaces.gauge.IsrGaugeJPanel;
import sra.isr.interfaces.nineColors.Isr9ColorsJPanel;
import sra.isr.interfaces.spot.IsrSpotJPanel;
import sra.smalltalk.StColorValue;

/**
 * IsrImageSearcherJPanel 
 *     各種のisrIntarfaceをのせたpanel
 *******************************************************************/
public class IsrImageSearcherJPanel extends JPanel {

	/**
	 * Single model source; getImageSearcher creates it once and every editor getter binds to it.
	 */
	private IsrImageSearcher imageSearcher = null;
	private IsrColorChoiceJPanel ivjtypicalColorPanel = null;
	private IsrGaugeJPanel ivjaverageGrayPanel = null;
	private Isr9ColorsJPanel ivjnineColorsPanel = null;
	private IsrAreaJPanel ivjiconAreaPanel = null;
	private IsrSpotJPanel ivjcenterSpectraPanel = null;
	private IsrFreehandImageJPanel ivjfreehandImagePanel = null;
	private IsrGaugeJPanel ivjcutOffPanel = null;


public IsrImageSearcherJPanel() {
	super();
	initialize();
}

public IsrImageSearcherJPanel(LayoutManager layout) {
	super(layout);
}

public IsrImageSearcherJPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

public IsrImageSearcherJPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

public double getAverageGray() {

	return getAverageGrayPanel().gaugeValue();

}

/**
 * As with every editor getter, a Throwable during setup is printed and swallowed; if it happens
 * after the constructor, the field keeps the partly configured editor and it is not rebuilt.
 */
protected IsrGaugeJPanel getAverageGrayPanel() {

	if(ivjaverageGrayPanel == null) {
		try {
			ivjaverageGrayPanel = new IsrGaugeJPanel();
			ivjaverageGrayPanel.setName("AverageGrayPanel");
			ivjaverageGrayPanel.setLocation(2, 164);
			// If getImageSearcher could not build the searcher it returns null, and this call
			// throws a NullPointerException that the catch below prints.
			ivjaverageGrayPanel.setGaugeModel(getImageSearcher().averageGrayModel());
			ivjaverageGrayPanel.getGaugeSwitch().setText("average luminance");
		}catch(Throwable e) {
			handleException(e);
		}
	}
	return ivjaverageGrayPanel;

}

public boolean getAverageGraySwitch() {

	return getAverageGrayPanel().gaugeSwitch();

}

public Isr2dPoint getCenterSpectra() {

	return getCenterSpectraPanel().xy();

}

protected IsrSpotJPanel getCenterSpectraPanel() {

	if(ivjcenterSpectraPanel == null) {
		try {
			ivjcenterSpectraPanel = new IsrSpotJPanel();
			ivjcenterSpectraPanel.setName("CenterSpectraPanel");
			ivjcenterSpectraPanel.setLocation(492, 2);
			ivjcenterSpectraPanel.setSpotModel(getImageSearcher().centerSpectraModel());
			ivjcenterSpectraPanel.getSpotSwitch().setText("center spectra");
		} catch(Throwable e) {
			handleException(e);
		}
	}
	return ivjcenterSpectraPanel;

}

public boolean getCenterSpectraSwitch() {

	return getCenterSpectraPanel().spotSwitch();

}

public double getCutOff() {

	return getCutOffPanel().gaugeValue();

}

protected IsrGaugeJPanel getCutOffPanel() {

	if(ivjcutOffPanel == null) {
		try {
			ivjcutOffPanel = new IsrGaugeJPanel();
			ivjcutOffPanel.setName("CutOffPanel");
			ivjcutOffPanel.setLocation(348, 164);
			ivjcutOffPanel.setGaugeModel(getImageSearcher().cutOffModel());
			ivjcutOffPanel.getGaugeSwitch().setText("cut off");
			// The cut-off editor hides its switch and shows a plain label in its place, because
			// the applets send the cut-off whether or not the switch is on.
			ivjcutOffPanel.getGaugeSwitch().setVisible(false);
			Component label = new JLabel("cut off");
			label.setName("CutOffLabel");
			label.setBounds(15, 2, 130, 25);
			ivjcutOffPanel.add(label, label.getName());
		} catch(Throwable e) {
			handleException(e);
		}
	}
	return ivjcutOffPanel;

}

public boolean getCutOffSwitch() {

	return getCutOffPanel().gaugeSwitch();

}

protected IsrFreehandImageJPanel getFreehanImagePanel() {

	if(ivjfreehandImagePanel == null) {
		try {
			ivjfreehandImagePanel = new IsrFreehandImageJPanel();
			ivjfreehandImagePanel.setName("FreehanImagePanel");
			ivjfreehandImagePanel.setLocation(138, 164);
			ivjfreehandImagePanel.setFreehandModel(getImageSearcher().freehandImageModel());
			ivjfreehandImagePanel.getFreehandSwitch().setText("freehand image");
		} catch(Throwable e) {
			handleException(e);
		}
	}
	return ivjfreehandImagePanel;

}

public boolean getFreehanImageSwitch() {

	return getFreehanImagePanel().freehandSwitch();

}

public Image getFreehandImage() {

	return getFreehanImagePanel().freehandImage();

}

public Isr2dPoint getIconArea() {

	return getIconAreaPanel().xy();

}

protected IsrAreaJPanel getIconAreaPanel() {

	if(ivjiconAreaPanel == null) {
		try {
			ivjiconAreaPanel = new IsrAreaJPanel();
			ivjiconAreaPanel.setName("IconAreaPanel");
			ivjiconAreaPanel.setLocation(365, 2);
			ivjiconAreaPanel.setAreaModel(getImageSearcher().iconAreaModel());
			ivjiconAreaPanel.getAreaSwitch().setText("image extent");
		} catch(Throwable e) {
			handleException(e);
		}
	}
	return ivjiconAreaPanel;

}

public boolean getIconAreaSwitch() {

	return getIconAreaPanel().areaSwitch();

}

/**
 * Returns null if construction threw, since handleException only prints the stack trace.
 */
protected IsrImageSearcher getImageSearcher() {

	if(imageSearcher == null) {
		try {
			imageSearcher = new IsrImageSearcher();
		}catch(Throwable e) {
			handleException(e);
		}
	}
	return imageSearcher;

}

public Color[] getNineColors() {

	return getNineColorsPanel().colors();

}

protected Isr9ColorsJPanel getNineColorsPanel() {

	if(ivjnineColorsPanel == null) {
		try {
			ivjnineColorsPanel = new Isr9ColorsJPanel();
			ivjnineColorsPanel.setName("NineColorsPanel");
			ivjnineColorsPanel.setLocation(238, 2);
			ivjnineColorsPanel.setNineColorsModel(getImageSearcher().nineColorsModel());
			ivjnineColorsPanel.getNineColorsSwitch().setText("nine colors");
		} catch(Throwable e) {
			handleException(e);
		}
	}
	return ivjnineColorsPanel;

}

public boolean getNineColorsSwitch() {

	return getNineColorsPanel().nineColorsSwitch();

}

public Color getTypicalColor() {

	return getTypicalColorPanel().color();

}

protected IsrColorChoiceJPanel getTypicalColorPanel() {

	if(ivjtypicalColorPanel == null) {
		try {
			ivjtypicalColorPanel = new IsrColorChoiceJPanel();
			ivjtypicalColorPanel.setName("typicalColorPanel");
			ivjtypicalColorPanel.setLocation(2, 2);
			ivjtypicalColorPanel.setColorChoiceModel(getImageSearcher().typicalColorModel());
			ivjtypicalColorPanel.getColorChoiceSwitch().setText("typical color");
		} catch(Throwable e) {
			handleException(e);
		}
	}
	return ivjtypicalColorPanel;

}

public boolean getTypicalColorSwitch() {

	return getTypicalColorPanel().colorChoiceSwitch();

}

private void handleException(Throwable e) {

	e.printStackTrace(System.out);

}

/**
 * Absolute layout: the panel is 623 by 411, and each editor's position comes from setLocation in
 * its getter. Each editor's name also serves as its add constraint, and the getters return the
 * same instance on every call.
 */
private void initialize() {
	try {
		setName("IsrImageSearcherJpanel");
		setLayout(null);
		setSize(623, 411);
		add(getTypicalColorPanel(), getTypicalColorPanel().getName());
		add(getNineColorsPanel(), getNineColorsPanel().getName());
		add(getIconAreaPanel(), getIconAreaPanel().getName());
		add(getCenterSpectraPanel(), getCenterSpectraPanel().getName());
		add(getFreehanImagePanel(), getFreehanImagePanel().getName());
		add(getAverageGrayPanel(), getAverageGrayPanel().getName());
		add(getCutOffPanel(), getCutOffPanel().getName());
	}catch(Throwable e) {
		handleException(e);
	}
}

public void setAverageGray(double value) {

	getAverageGrayPanel().gaugeValue_(value);

}

/**
 * Scales the brightness from StColorValue._GetBrightness by 100 and clamps the result into 0 to
 * 100, so 0.42 gives 42.0 and anything above 1.0 gives 100.0.
 */
public void setAverageGray(Color color) {

	setAverageGray(Math.max(0.0, Math.min(StColorValue._GetBrightness(color) * 100.0, 100.0)));

}

public void setAverageGraySwitch(boolean value) {

	getAverageGrayPanel().gaugeSwitch_(value);

}

/**
 * Wraps the coordinates in an Isr2dPoint and passes it to the spot editor.
 */
public void setCenterSpectra(double x, double y) {

	setCenterSpectra(new Isr2dPoint(x, y));

}

public void setCenterSpectra(Isr2dPoint value) {

	getCenterSpectraPanel().xy_(value);

}

public void setCenterSpectraSwitch(boolean value) {
	getCenterSpectraPanel().spotSwitch_(value);
}

/**
 * Writes straight to the gauge; init relies on this to set the 0.75 default.
 */
public void setCutOff(double value) {

	getCutOffPanel().gaugeValue_(value);

}

public void setFreehanImageSwitch(boolean value) {

	getFreehanImagePanel().freehnadSwitch_(value);

}

public void setFreehandImage(Image value) {

	getFreehanImagePanel().freehandImage_(value);

}

/**
 * Packs the two extents into one Isr2dPoint for the area editor.
 */
public void setIconArea(double rx, double ry) {

	setIconArea(new Isr2dPoint(rx, ry));

}

public void setIconArea(Isr2dPoint value) {

	getIconAreaPanel().xy_(value);

}

public void setIconAreaSwitch(boolean value) {

	getIconAreaPanel().areaSwitch_(value);

}

/**
 * Hands the array to the nine-colors editor; conditionStrings later reads nine slots from what
 * getNineColors returns.
 */
public void setNineColors(Color[] colors) {

	getNineColorsPanel().colors_(colors);

}

public void setNineColorsSwitch(boolean value) {

	getNineColorsPanel().nineColorsSwitch_(value);

}

public void setTypicalColor(Color value) {

	getTypicalColorPanel().color_(value);

}

public void setTypicalColorSwitch(boolean value) {

	getTypicalColorPanel().colorChoiceSwitch_(value);

}
}
