/*
 * Swing panel that shows a color choice view below a checkbox, placed at fixed pixel bounds. Each
 * constructor calls initialize, which creates the checkbox and view through lazy getters and adds
 * them. It then binds the view to the model, an HSB model unless setColorChoiceModel swaps it.
 * color and color_ pass straight through to whichever model is current.
 */
package sra.isr.interfaces.colors;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class IsrColorChoiceJPanel extends JPanel {

private IsrColorChoiceModel colorChoiceModel = null;
private IsrColorChoiceView colorChoiceView = null;
private JCheckBox colorChoiceSwitch = null;

public IsrColorChoiceJPanel() {
	super();
	initialize();
}
/**
 *
 * @param layout java.awt.LayoutManager
 */
public IsrColorChoiceJPanel(LayoutManager layout) {
	super(layout);
	initialize();
}
/**
 *
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public IsrColorChoiceJPanel(LayoutManager layout,boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	initialize();
}
/**
 *
 * @param isDoubleBuffered boolean
 */
public IsrColorChoiceJPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	initialize();
}

/**
 * Runs after the view is added, so getColorChoiceModel here creates the default HSB model if none
 * was set.
 */
private void _connColorChoiceViewSetTarget() {
	try {
		this.getColorChoiceView().setModel(getColorChoiceModel());
	} catch (Throwable e) {
		this._handleException(e);
	}
}
/**
 *
 * @param exception java.lang.Throwable
 */

private void _handleException(Throwable exception) {
	// Exceptions from building components are printed and swallowed; a getter whose creation
	// failed returns null and tries again on its next call.
	exception.printStackTrace(System.out);
}
/**
 * Initialize the connections.
 */

private void _initConnections() throws java.lang.Exception {
	this._connColorChoiceViewSetTarget();
}

public Color color() {
	return this.getColorChoiceModel().color();
}

public boolean colorChoiceSwitch() {

	return this.getColorChoiceSwitch().isSelected();
}

public void colorChoiceSwitch_(boolean boolean_) {

	this.getColorChoiceSwitch().setSelected(boolean_);
}

public void color_(Color color) {

	this.getColorChoiceModel().color_(color);
	
}

public IsrColorChoiceModel getColorChoiceModel() {

	if (colorChoiceModel == null) {
		try {
			colorChoiceModel = new IsrColorChoiceHSB();
		} catch (Throwable e) {
			this._handleException(e);
		}
	}
	return colorChoiceModel;
}

public JCheckBox getColorChoiceSwitch() {

	if (colorChoiceSwitch == null) {
		try {
			colorChoiceSwitch = new JCheckBox();
			colorChoiceSwitch.setName("ColorSwitch");
			colorChoiceSwitch.setText("color choice");
			// Bounds are absolute because initialize sets a null layout; the checkbox takes the
			// top strip and the view is placed just below it.
			colorChoiceSwitch.setBounds(2, 2, 123, 25);
		} catch (Throwable e) {
			this._handleException(e);
		}
	}
	return colorChoiceSwitch;
}

protected IsrColorChoiceView getColorChoiceView() {

	if (colorChoiceView == null) {
		try {
			colorChoiceView = new IsrColorChoiceViewSwing();
			((Component)colorChoiceView).setName("ColorChoiceViewSwing");
			((Component)colorChoiceView).setBounds(2, 26, 230, 125);			
		} catch (Throwable e) {
			this._handleException(e);
		}
	}
	return colorChoiceView;
}

private void initialize() {
	try {
		this.setName("IsrColorChoiceJPanel");
		this.setLayout(null);
		// 234 by 153 leaves a 2-pixel margin around the 230 by 125 view placed at (2, 26): 2 + 230
		// + 2 and 26 + 125 + 2.
		this.setSize(234, 153);
		this.add(this.getColorChoiceSwitch(), this.getColorChoiceSwitch().getName());
		this.add((Component)this.getColorChoiceView(), ((Component)this.getColorChoiceView()).getName());
		this._initConnections();
	} catch (java.lang.Throwable e) {
		this._handleException(e);
	}
}

/*
 * Accessors
 */

public void setColorChoiceModel(IsrColorChoiceModel colorChoiceModel) {
	this.colorChoiceModel = colorChoiceModel;
	// The view is rebound so it draws and edits the new model; the panel keeps no reference to the
	// previous one.
	this.getColorChoiceView().setModel(colorChoiceModel);
}

}
