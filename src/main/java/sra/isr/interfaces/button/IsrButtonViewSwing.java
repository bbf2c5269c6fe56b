package sra.isr.interfaces.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;


import sra.smalltalk.DependentEvent;
import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewJPanel;
import sra.smalltalk.SystemResourceSupport;

/**
 * IsrButtonViewSwing is used in MVC to display a IsrButtonModel under
 * the default view mode of Swing. It extends StViewJPanel and implements
 * the view interfaces which are common to both this view and the AWT view.
 */
public class IsrButtonViewSwing extends StViewJPanel implements IsrButtonView {
  public IsrButtonViewSwing() {
    super();
  }
/**
 * Centers the visual: an image by its own size, anything else by its string form.
 */
protected void _displayObject_on_(Object theDisplayObject, Graphics aStream) {
  if (theDisplayObject instanceof Image) {
    Image image = (Image)theDisplayObject;
    // With no observer these return -1 while the image is still loading, which shifts the drawn
    // position.
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    aStream.drawImage(
      image,
      (this.getSize().width - imageWidth)/2,
      (this.getSize().height - imageHeight)/2,
      null);
  } else {
    String label = null;
    if (theDisplayObject instanceof String) {
      label = (String)theDisplayObject;
    } else {
      label = theDisplayObject.toString();
    }
    FontMetrics fontObj = aStream.getFontMetrics();
    int width = fontObj.stringWidth(label);
    int height = fontObj.getAscent();
    int startX = (this.getSize().width - width)/2;
    // Puts the baseline so the ascent is vertically centered. Height 20 with ascent 12 gives
    // baseline (20+12)/2 = 16.
    int startY = (this.getSize().height + height)/2;
    aStream.setColor(Color.black);
    aStream.drawString(label,startX,startY);
  }
}
/**
 * Answer the preferred display area for an object to be displayed in the button.
 * @param theDisplayObject the object whose screen size is being computed.
 * @return the preferred size of that display object.
 */
protected Dimension _getPreferredSizeOf(Object theDisplayObject) {
  if (theDisplayObject instanceof Image) {
    Image image = (Image)theDisplayObject;
    return new Dimension(image.getWidth(null),image.getHeight(null));
  } else {
    String label = null;
    if (theDisplayObject instanceof String) {
      label = (String)theDisplayObject;
    } else {
      label = theDisplayObject.toString();
    }
    // Text size here comes from the support helper, not from the Graphics used to draw it.
    Point area = SystemResourceSupport._getStringExtentFor_(label,null);
    return new Dimension(area.x,area.y);
  }
}
/**
 * The size follows the visual alone, with no room added for the bevel edges.
 */
public void adjustSize() {
// Ensure the receiver's size is the preferred size of the model's visual.

  Dimension aSize = _getPreferredSizeOf(getModel().visual());
  this.setPreferredSize(aSize);
  this.setSize(aSize);
}
protected StController defaultController() {
  return new IsrButtonController();
}
protected StModel defaultModel() {
  IsrButtonModel aModel = new IsrButtonModel();
  aModel.visual_("IsrButtonModel");
  return aModel;
}
/**
 * Raised look: a light grey face with light top and left edges and dark bottom and right edges.
 */
public void displayFalseOn_(Graphics aStream) {
// Display the button in its released (false) state.

  Rectangle rect = new Rectangle(0,0,this.getSize().width,this.getSize().height);
  // Narrows the caller's clip to the component bounds. The clip is not restored afterwards.
  aStream.clipRect(rect.x,rect.y,rect.width,rect.height);
  aStream.setColor(new Color(0.7f,0.7f,0.7f));
  aStream.fillRect(rect.x,rect.y,rect.width,rect.height);
  // The visual is drawn before the bevel so the edges stay visible over a large image.
  _displayObject_on_(getModel().visual(),aStream);
  aStream.setColor(new Color(0.8f,0.8f,0.8f));
  // Edges end at width-1 and height-1. With width 80, the top edge runs to x = 79.
  aStream.drawLine(rect.x,rect.y,                            rect.x+rect.width-1,rect.y);
  aStream.drawLine(rect.x,rect.y,                            rect.x,rect.y+rect.height-1);
  aStream.setColor(new Color(0.2f,0.2f,0.2f));
  aStream.drawLine(rect.x,rect.y+rect.height-1,              rect.x+rect.width-1,rect.y+rect.height-1);
  aStream.drawLine(rect.x+rect.width-1,rect.y,               rect.x+rect.width-1,rect.y+rect.height-1);
}
public void displayOn_(Graphics aStream) {
// Display the button according to the model's value.

  if (getModel().value()) {
    displayTrueOn_(aStream);
  } else {
    displayFalseOn_(aStream);
  }
}
/**
 * Sunken look: a dark face with the edge colours swapped relative to displayFalseOn_.
 */
public void displayTrueOn_(Graphics aStream) {
// Display the button in its pushed (true) state.

  Rectangle rect = new Rectangle(0,0,this.getSize().width,this.getSize().height);
  aStream.clipRect(rect.x,rect.y,rect.width,rect.height);
  aStream.setColor(new Color(0.3f,0.3f,0.3f));
  aStream.fillRect(rect.x,rect.y,rect.width,rect.height);
  _displayObject_on_(getModel().visual(),aStream);
  aStream.setColor(new Color(0.2f,0.2f,0.2f));
  aStream.drawLine(rect.x,rect.y,                  rect.x+rect.width-1,rect.y);
  aStream.drawLine(rect.x,rect.y,                  rect.x,rect.y+rect.height-1);
  aStream.setColor(new Color(0.8f,0.8f,0.8f));
  aStream.drawLine(rect.x,        rect.y+rect.height-1,       rect.x+rect.width-1,rect.y+rect.height-1);
  aStream.drawLine(rect.x+rect.width-1,rect.y,      rect.x+rect.width-1,rect.y+rect.height-1);
}
/**
 * Gets the receiver's model.
 * @return IsrButtonModel
 */
public IsrButtonModel getModel() {
  return (IsrButtonModel) model();
}
/**
 * Gets the model's value.
 * @return boolean
 */
public boolean getValue() {
  return getModel().value();
}
/**
 * Gets the model's visual.
 * @return Object
 */
public Object getVisual() {
  return getModel().visual();
}
/**
 * Sets the model of the view.
 * The model is an instance of IsrButtonModel.
 */
public void setModel(IsrButtonModel aModel) {
  model_(aModel);
}
/**
 * Change the value of the model.
 */
public void setValue(boolean newValue) {
  getModel().value_(newValue);
}
/**
 * Sets the model's visual.
 * @param anImage java.lang.Object
 */
public void setVisual(Object anImage) {
  getModel().visual_(anImage);
}
/**
 * This implements the Smalltalk style update method.
 */
public void update_(DependentEvent ev) {
//  dependent update: property .

  if (ev.getAspect() == $("value")) {
    this.repaint();
    // The old value is null, so the property change event always fires, even if the value is
    // unchanged.
    firePropertyChange("value", null, new Boolean(getValue()));
  } else if (ev.getAspect() == $("visual")) {
    this.repaint();
    firePropertyChange("visual", null, getVisual());
  } else {
    // Aspects other than value and visual are left to the superclass.
    super.update_(ev);
  }
}
}
