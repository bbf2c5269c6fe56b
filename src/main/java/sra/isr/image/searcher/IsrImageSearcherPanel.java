/*
 * A fixed-layout AWT panel that edits six search parameters: typical color, nine colors, image
 * extent, center spectra, average gray and cut off. Each editor is built lazily by its protected
 * getter, which places it and binds it to a model taken from one shared IsrImageSearcher, so all
 * six editors share a single searcher. initialize, run by both constructors, turns off the layout
 * manager, sizes the panel and adds the six editors. The public get/set pairs forward values and
 * on/off switches to the matching editor.
 */
package sra.isr.image.searcher;

import java.awt.Color;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.interfaces.area.IsrAreaPanel;
import sra.isr.interfaces.colors.IsrColorChoicePanel;
import sra.isr.interfaces.gauge.IsrGaugePanel;
import sra.isr.interfaces.nineColors.Isr9ColorsPanel;
import sra.isr.interfaces.spot.IsrSpotPanel;
import sra.smalltalk.StColorValue;

public class IsrImageSearcherPanel extends Panel
{
  /**
   * Created on the first getImageSearcher call, which is made by whichever editor getter runs
   * first, in practice getTypicalColorPanel from initialize.
   */
  private IsrImageSearcher imageSearcher = null;
  private IsrColorChoicePanel typicalColorPanel = null;
  private IsrGaugePanel averageGrayPanel = null;
  private Isr9ColorsPanel nineColorsPanel = null;
  private IsrAreaPanel iconAreaPanel = null;
  private IsrSpotPanel centerSpectraPanel = null;
  private IsrGaugePanel cutOffPanel = null;

  public IsrImageSearcherPanel()
  {
    super();
    initialize();
  }

  public IsrImageSearcherPanel(LayoutManager layout)
  {
    super(layout);
    initialize();
  }

  public double getAverageGray()
  {
    return getAverageGrayPanel().gaugeValue();
  }

  /**
   * Lazy getter: the first call builds, names, places and binds the gauge, and later calls return
   * that same instance.
   */
  protected IsrGaugePanel getAverageGrayPanel()
  {
    // If a step below throws, the error is only printed. The getter then returns whatever the
    // field holds: null if construction failed, in which case the next call tries again.
    if(averageGrayPanel == null)
    {
      try
      {
        averageGrayPanel = new IsrGaugePanel();
        averageGrayPanel.setName("AverageGrayPanel");
        // The layout is null, so this absolute position is the only placement. Editors sit in a
        // row at y=2 and a second row at y=157.
        averageGrayPanel.setLocation(129, 157);
        averageGrayPanel.setGaugeModel(getImageSearcher().averageGrayModel());
        averageGrayPanel.getGaugeSwitch().setLabel("average luminance");
      }
      catch(java.lang.Throwable ivjExc) { handleException(ivjExc); }
    }
    return averageGrayPanel;
  }

  public boolean getAverageGraySwitch()
  {
    return getAverageGrayPanel().gaugeSwitch();
  }

  public Isr2dPoint getCenterSpectra()
  {
    return getCenterSpectraPanel().xy();
  }

  protected IsrSpotPanel getCenterSpectraPanel()
  {
    if(centerSpectraPanel == null)
    {
      try
      {
        centerSpectraPanel = new IsrSpotPanel();
        centerSpectraPanel.setName("CenterSpectraPanel");
        centerSpectraPanel.setLocation(363, 2);
        centerSpectraPanel.setSpotModel(getImageSearcher().centerSpectraModel());
        centerSpectraPanel.getSpotSwitch().setLabel("center spectra");
      }
      catch(java.lang.Throwable ivjExc) { handleException(ivjExc); }
    }
    return centerSpectraPanel;
  }

  public boolean getCenterSpectraSwitch()
  {
    return getCenterSpectraPanel().spotSwitch();
  }

  public double getCutOff()
  {
    return getCutOffPanel().gaugeValue();
  }

  protected IsrGaugePanel getCutOffPanel()
  {
    if(cutOffPanel == null)
    {
      try
      {
        cutOffPanel = new IsrGaugePanel();
        cutOffPanel.setName("CutOffPanel");
        cutOffPanel.setLocation(310, 157);
        cutOffPanel.setGaugeModel(getImageSearcher().cutOffModel());
        cutOffPanel.getGaugeSwitch().setLabel("cut off");
        // The cut-off gauge hides its own switch and shows a plain label with the same text in its
        // place. This class therefore has no cut-off switch accessor.
        cutOffPanel.getGaugeSwitch().setVisible(false);
        Label exp = new Label("cut off");
        exp.setName("CutOffLabel");
        exp.setBounds(15, 2, 130, 25);
        cutOffPanel.add(exp, exp.getName());
      }
      catch(java.lang.Throwable ivjExc) { handleException(ivjExc); }
    }
    return cutOffPanel;
  }

  public Isr2dPoint getIconArea()
  {
    return getIconAreaPanel().xy();
  }

  protected IsrAreaPanel getIconAreaPanel()
  {
    if(iconAreaPanel == null)
    {
      try
      {
        iconAreaPanel = new IsrAreaPanel();
        iconAreaPanel.setName("IconAreaPanel");
        iconAreaPanel.setLocation(236, 2);
        iconAreaPanel.setAreaModel(getImageSearcher().iconAreaModel());
        iconAreaPanel.getAreaSwitch().setLabel("image extent");
      }
      catch(java.lang.Throwable ivjExc) { handleException(ivjExc); }
    }
    return iconAreaPanel;
  }

  public boolean getIconAreaSwitch()
  {
    return getIconAreaPanel().areaSwitch();
  }

  /**
   * Shared by every editor getter. If construction throws, it stays null and the getter that
   * called it fails inside its own try block.
   */
  protected IsrImageSearcher getImageSearcher()
  {
    if(imageSearcher == null)
    {
      try
      {
        imageSearcher = new IsrImageSearcher();
      }
      catch(java.lang.Throwable ivjExc) { handleException(ivjExc); }
    }
    return imageSearcher;
  }

  public Color[] getNineColors()
  {
    return getNineColorsPanel().colors();
  }

  protected Isr9ColorsPanel getNineColorsPanel()
  {
    if(nineColorsPanel == null)
    {
      try
      {
        nineColorsPanel = new Isr9ColorsPanel();
        nineColorsPanel.setName("NineColorsPanel");
        nineColorsPanel.setLocation(2, 157);
        nineColorsPanel.setNineColorsModel(getImageSearcher().nineColorsModel());
        nineColorsPanel.getNineColorsSwitch().setLabel("nine colors");
      }
      catch(java.lang.Throwable ivjExc) { handleException(ivjExc); }
    }
    return nineColorsPanel;
  }

  public boolean getNineColorsSwitch()
  {
    return getNineColorsPanel().nineColorsSwitch();
  }

  public Color getTypicalColor()
  {
    return getTypicalColorPanel().color();
  }

  protected IsrColorChoicePanel getTypicalColorPanel()
  {
    if(typicalColorPanel == null)
    {
      try
      {
        typicalColorPanel = new IsrColorChoicePanel();
        typicalColorPanel.setName("typicalColorPanel");
        typicalColorPanel.setLocation(2, 2);
        typicalColorPanel.setColorChoiceModel(getImageSearcher().typicalColorModel());
        typicalColorPanel.getColorChoiceSwitch().setLabel("typical color");
      }
      catch(java.lang.Throwable ivjExc) { handleException(ivjExc); }
    }
    return typicalColorPanel;
  }

  public boolean getTypicalColorSwitch()
  {
    return getTypicalColorPanel().colorChoiceSwitch();
  }

  /**
   * Prints the stack trace to standard output and returns, so construction errors never reach the
   * caller.
   */
  private void handleException(Throwable e)
  {
    e.printStackTrace(System.out);
  }

  private void initialize()
  {
    try
    {
      setName("IsrImageSearcherPanel");
      // Needed for the setLocation calls in the getters to hold; a layout manager would reposition
      // the editors.
      setLayout(null);
      setSize(500, 420);
      // Each getter is called twice here, but the second call returns the instance made by the
      // first.
      add(getTypicalColorPanel(), getTypicalColorPanel().getName());
      add(getNineColorsPanel(), getNineColorsPanel().getName());
      add(getIconAreaPanel(), getIconAreaPanel().getName());
      add(getCenterSpectraPanel(), getCenterSpectraPanel().getName());
      add(getAverageGrayPanel(), getAverageGrayPanel().getName());
      add(getCutOffPanel(), getCutOffPanel().getName());
    }
    catch(java.lang.Throwable ivjExc) { handleException(ivjExc); }
  }

  public void setAverageGray(double gray)
  {
    // Passed through unclamped, unlike the Color overload below.
    getAverageGrayPanel().gaugeValue_(gray);
  }

  public void setAverageGray(Color gray)
  {
    // Scales brightness to a percentage and clamps it to 0..100. For example, 0.42 becomes 42.0,
    // and 1.3 would give 130, clamped to 100.0.
    setAverageGray(Math.max(0.0, Math.min(StColorValue._GetBrightness(gray) * 100.0, 100.0)));
  }

  public void setAverageGraySwitch(boolean onOrOff)
  {
    getAverageGrayPanel().gaugeSwitch_(onOrOff);
  }

  public void setCenterSpectra(double x, double y)
  {
    // Packs the coordinates into a point and uses the point overload.
    setCenterSpectra(new Isr2dPoint(x, y));
  }

  public void setCenterSpectra(Isr2dPoint xy)
  {
    getCenterSpectraPanel().xy_(xy);
  }

  public void setCenterSpectraSwitch(boolean onOrOff)
  {
    getCenterSpectraPanel().spotSwitch_(onOrOff);
  }

  public void setCutOff(double cutOff)
  {
    getCutOffPanel().gaugeValue_(cutOff);
  }

  public void setIconArea(double x, double y)
  {
    // Same as setCenterSpectra(double, double), but for the image-extent editor.
    setIconArea(new Isr2dPoint(x, y));
  }

  public void setIconArea(Isr2dPoint xy)
  {
    getIconAreaPanel().xy_(xy);
  }

  public void setIconAreaSwitch(boolean onOrOff)
  {
    getIconAreaPanel().areaSwitch_(onOrOff);
  }

  public void setNineColors(Color colors[])
  {
    // The array reference goes to the editor as given.
    getNineColorsPanel().colors_(colors);
  }

  public void setNineColorsSwitch(boolean onOrOff)
  {
    getNineColorsPanel().nineColorsSwitch_(onOrOff);
  }

  public void setTypicalColor(Color color)
  {
    getTypicalColorPanel().color_(color);
  }

  public void setTypicalColorSwitch(boolean onOrOff)
  {
    getTypicalColorPanel().colorChoiceSwitch_(onOrOff);
  }
}
