/*
 * Holds one object to display and tells dependents with the "visual" aspect when it is replaced;
 * defaultView builds an AWT or Swing view bound to this model and sized to that object.
 */
package sra.isr.interfaces.display;

import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StObject;
import sra.smalltalk.StView;

public class IsrDisplayModel extends StApplicationModel {
	//[[[begin definition
	private Object displayObject;
	//]]]end definition

public static IsrDisplayModel OpenVisual_label_(Object theVisual, String theLabel) {
	IsrDisplayModel model;

	model = new IsrDisplayModel();
	model.visual_(theVisual);
	model.open().setTitle(theLabel);
	return model;
	}

public static IsrDisplayModel Visual_(Object theVisual) {
	IsrDisplayModel model;

	model = new IsrDisplayModel();
	model.visual_(theVisual);
	return model;
	}

public StView defaultView() {
	IsrDisplayView answer;

	// view mode 0 selects the AWT view
	if (IsrDisplayModel.GetDefaultViewMode() == 0) {
		answer = new IsrDisplayViewAwt();
	} else {
		answer = new IsrDisplayViewSwing();
	}
	// The model is attached before adjustSize, because adjustSize sizes the view from this model's
	// visual.
	answer.model_(this);
	answer.adjustSize();
	return answer;
	}

public Object visual() {
	// A null visual reads back as the empty string, so views never receive null.
	if (displayObject == null) {
		displayObject = "";
	}
	return displayObject;
	}

public void visual_(Object theVisual) {
	// The identity test means re-setting the same reference sends no change, while an equal but
	// distinct object still does.
	if (displayObject != theVisual) {
		displayObject = theVisual;
		this.changed_(StObject.$("visual"));
	}
}

}
