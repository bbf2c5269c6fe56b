package sra.isr.interfaces.gauge;

import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StView;

/**
 * Model holding a gauge value and its range.
  */
public class IsrGaugeModel extends StApplicationModel {
	
	/** Gauge value.
	 */
	protected double gaugeValue;

	/** Gauge range.
	 */
	protected double[] gaugeRange;

	/** True if value request to be accepted, false otherwise. */
	private boolean accepted = false;

public IsrGaugeModel() {super();
	initialize();  // User initialization method.
}
/**
 * Uses the default range.
 */
public static double Request_(double value) {
	return Request_range_(value, null);
}
/** Request a new gauge value.
* Opens a modal window on the screen, displays the given value in a gauge
* view and prompts for a new value. If the user cancels the interaction,
* returns 0. Otherwise, returns the new value.
* (value) The initial value of the gauge.
* (range) The range of the gauge values.
* (double) The new value, or 0 if cancelled.
 */
public static double Request_range_(final double value, double range[]) {
	double newValue = 0;
	IsrGaugeModel model = Value_range_(value, range);
	final java.awt.Frame frame = new java.awt.Frame();
	IsrGaugeView view = (IsrGaugeView) model.createGaugeView();
	final java.awt.Dialog dialog = new java.awt.Dialog(frame, "Gauge", true);
	dialog.setResizable(false);
	dialog.add("Center", (java.awt.Component ) view);
	dialog.add("South", model._okCancelButtons(dialog));
	dialog.addWindowListener(new java.awt.event.WindowAdapter() {
		public void windowClosing(java.awt.event.WindowEvent e) {
			model.cancel();
			e.getWindow().dispose();  // End the window.
		}
	});
	dialog.pack();
	try {Thread.sleep(0);} catch (Exception e) {}; // We need a short nap.
	// Notifies dependents so the new view shows the initial value before the dialog appears.
	model.changed();
	_ShowAtMousePoint(dialog);
	frame.dispose();
	if (model.accepted) newValue = model.value();
	return newValue;
}
public static IsrGaugeModel Value_(double value) {
	// Creates a new gauge model on the given value.
	// Uses a default range.
	// (value) New value.
	// (GaugeModel) A new gauge model.
	return Value_range_(value, null);
}
public static IsrGaugeModel Value_range_(double value, double[] range) {
	// Creates a new gauge model on the given value and range.
	// (value) New value.
	// (range) New range.
	// (GaugeModel) A new gauge model.
	IsrGaugeModel model = new IsrGaugeModel();
	model.value_(value);
	model.range_(range);
	return model;
}
public java.awt.Panel _okCancelButtons(final java.awt.Dialog dialog) {
	java.awt.Panel base = new java.awt.Panel();
	final IsrGaugeModel model = this;  // Needed in inner class.
	base.add("West", new java.awt.Button("OK") {
		// In the AWT 1.0 event model, returning true marks the event as handled.
		public boolean action(java.awt.Event evt, Object arg) {
			model.accept();
			dialog.dispose();
			return true;
		}
	});				
	base.add("East", new java.awt.Button("Cancel") {
	    public boolean action(java.awt.Event evt, Object arg) {
		   	model.cancel();
			dialog.dispose();
			return true;
	    }
	});
	return base;
}
/** Accept interactive changes to model.
* Called when OK button of interactive gauge is pressed.
 */
public void accept() {
	accepted = true;
}
/** Cancel interactive changes to model.
* Called when CANCEL button of interactive gauge is pressed.
 */
public void cancel() {
}
/**
 * A nonzero default view mode gives a Swing view, and zero gives an AWT view. Both are bound to
 * the value and value_ accessors with the current range.
 */
public StView createGaugeView() {
	if (GetDefaultViewMode() != 0) {
		IsrGaugeView gaugeView = new IsrGaugeViewSwing();
		gaugeView.on_get_put_valuesMinMaxDivideRound_(this, $("value"), $("value_"), range());
		return gaugeView;
	} else {
		return IsrGaugeViewAwt.On_get_put_valuesMinMaxDivideRound_(this, $("value"),$("value_"), range());
	}
}
public StView defaultView() {
	// Overridden to answer a new instance of the default view for the model.
	// This view is opened by self open. GaugeModel return GaugeView.
	// (StView) A new instance of a view suited to the model.
	return createGaugeView();
}
public IsrGaugeModel initialize() {
	// Initialize the inner state of the model.
	// The model is returned from the method.
	// (GaugeModel) The initialized model.
	return this;
}
public void printOn_(java.io.Writer aWriter) throws java.io.IOException {
	// Print the gauge model on the given character stream.
	// (aWriter) The character stream on which to print.
	super.printOn_(aWriter);
	// For example, a value of 20 appends " on: 20.0".
	aWriter.write(" on: ");
	aWriter.write(Double.toString(value()));
}
/**
 * The default is {0, 100, 10, 1}, passed to views as min, max, divide and round. The stored array
 * is returned itself, so changes by callers affect this model.
 */
public double[] range() { 
	// Answer the range for the gauge.
	// If no range currently exists, a default range is constructed.
	// (double[]) The range for the gauge.
	if (gaugeRange == null || java.util.Arrays.equals(gaugeRange, new double[4])) {
		gaugeRange = new double[4];
		gaugeRange[0] = 0.0;
		gaugeRange[1] = 100.0;
		gaugeRange[2] = 10.0;
		gaugeRange[3] = 1.0;
	}
	return gaugeRange; 
}
public void range_(double[] newRange) { 
	// Set the range for the gauge.
	// (newRange) The new range for the gauge.
	gaugeRange = newRange; 
}
public double value() { 
	// Return the value of the gauge.
	// (double) The value of the gauge.
	return gaugeValue; 
}
public void value_(double aNumber) { 
	// Set the value of the gauge.
	// (aNumber) New value.
	gaugeValue = aNumber; 
	// Every set notifies dependents, even when the value is unchanged.
	changed_($("value"));
}
protected String windowTitle() {
	return "Gauge";
}
}
