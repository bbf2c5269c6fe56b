package sra.isr.interfaces.button;

import java.awt.Image;

import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StObject;
import sra.smalltalk.StView;

/**
 * This implements triggerboxes, i.e. labeled buttons that can be pushed
 * to cause an action. 
 * The display part of this class is implemented
 * by the IsrButtonView.  The action part is implemented by a block closure
 * that is to be evaluated in response to a mouse push/release event within the
 * bounds of the button. 
 *
 * Property changes: value visual.
 */
public class IsrButtonModel extends StApplicationModel {
// instance variables.

protected boolean buttonValue;
protected Object displayObject;
protected StBlockClosure buttonAction;
protected boolean repeatAction; //whether block should be repeated
protected boolean checkButton;

/**
 * Instantiates the given class so subclasses can be built. It then sets value, visual and action;
 * each setter notifies dependents only on a change.
 */
public static IsrButtonModel Value_visual_action_(Class modelClass, boolean initialValue, Image newDisplayObject, StBlockClosure newAction) {
  IsrButtonModel aButton;

  aButton = (IsrButtonModel) StObject._New(modelClass);
  aButton.value_(initialValue);
  aButton.visual_(newDisplayObject);
  aButton.action_(newAction);

  return aButton; 
  
}
public static IsrButtonModel Value_visual_action_(Class modelClass, boolean initialValue, Object newDisplayObject, StBlockClosure newAction) {
  IsrButtonModel aButton;

  aButton = (IsrButtonModel) StObject._New(modelClass);
  aButton.value_(initialValue);
  aButton.visual_(newDisplayObject);
  aButton.action_(newAction);

  return aButton; 
  
}
public static final IsrButtonModel Value_visual_action_(boolean initialValue, Image newVisual, StBlockClosure newAction) {
  return Value_visual_action_(IsrButtonModel.class, initialValue, newVisual, newAction);
}
public static final IsrButtonModel Value_visual_action_(boolean initialValue, Object newVisual, StBlockClosure newAction) {
  return Value_visual_action_(IsrButtonModel.class, initialValue, newVisual, newAction);
}
public StBlockClosure action() {
// Answer the action performed when the button is released from being pushed.

  return buttonAction;
}
public void action_(StBlockClosure newAction) {
// Set the action performed when the button is released from being pushed.

  buttonAction = newAction;
}
public StView defaultView() {

  IsrButtonView aView;
  // view mode 0 selects the AWT view
  if (GetDefaultViewMode() == 0) {
    aView = new IsrButtonViewAwt();
  } else {
    aView = new IsrButtonViewSwing();
  }
  // The model must be set before sizing, because adjustSize reads the model's visual.
  aView.model_(this);
  aView.adjustSize();
  return aView;
}
public boolean repeatAction() {
  return repeatAction;
}
public void repeatAction_(boolean newRepeat) {
  repeatAction = newRepeat;
}
public boolean value() {
// Answer the button state true see Pushed, false see not Pushed.

  return buttonValue;
}
public void value_(boolean newValue) {
// Set the button value. If value has changed then notify dependents

  if (newValue != buttonValue) {
    // Setting the same value again sends no change notice.
    buttonValue = newValue;
    changed_($("value"));
  }
}
/**
 * Answer the displayable object (e.g. label) of the button.
 * This is a String, an Image or any other object.
 */
public Object visual() {
  // A null visual is replaced by an empty string, so callers never receive null. The replacement
  // itself notifies dependents of visual.
  if (displayObject == null) visual_(new String());
  return displayObject;
}
/**
 * Set the displayable object of the button.
 */
public void visual_(Object newDisplayObject) {
  // If the display object has changed then notify dependents.

  if (newDisplayObject != displayObject) {
    // The check is by identity: an equal but distinct object still counts as a change and
    // notifies.
    displayObject = newDisplayObject;
    changed_($("visual"));
  }
}
}
