/*
 * Progress model holding a fraction in 0..1 and a message string. It notifies dependents with the
 * "value" or "message" aspect only when the stored value actually changes. `do_` builds a
 * popup-mode view when nothing depends on the model, then announces "start", runs the closure and
 * announces "end", even if the closure throws.
 */
package sra.isr.interfaces.progress;

import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StView;

public class IsrProgress 
extends StApplicationModel {

	protected float progressValue = 0.0F;
	protected String progressMessage = new String();
	protected boolean stopCondition;
	protected boolean raisingFlag = false;

	// System-n-Display
	public StView defaultView () {
		// Mode 0 selects the AWT view; any other mode selects Swing.
		if (GetDefaultViewMode() == 0)
			return new IsrProgressViewAwt();
		else return new IsrProgressViewSwing();
		}

	public Object do_ (StBlockClosure aClosure) {
		IsrProgressView progressView;

		// With no dependents, a popup-mode view is created and bound to this model before "start"
		// is announced.
		if (myDependents() == null || myDependents().isEmpty()) {
			progressView = (IsrProgressView)defaultView();
			progressView.setPopupDialog(true);
			progressView.model_(this);
			}

		changed_($("start"));
		// The flag is true only while the closure runs; the finally block clears it and sends
		// "end" on normal return and on exception alike.
		raisingFlag = true;
		try { return run_(aClosure); }
		finally {
			changed_($("end"));
			raisingFlag = false;
			}
		}

	// Updatable
	public String message ()
		{ return progressMessage; }

	public void message_ (String aMessage) {
		String old;
		
		old = progressMessage;
		// The field is assigned before the comparison, so a null argument is stored and then
		// throws on `equals`.
		progressMessage = aMessage;
		if (progressMessage.equals(old)) return;
		changed_($("message"));
		}

	protected final boolean raisingFlag () { return raisingFlag; }

	// BlockClosures
	public Object run_ (StBlockClosure aClosure) {
		// A zero-argument closure is called bare; any other closure receives this model.
		return aClosure.numArgs() == 0 ? aClosure.value() :
										 aClosure.value_(this);
		}

	// Updatable
	public float value ()
		{ return progressValue; }
	
	public void value_ (float aValue) {
		float old;

		// Values outside 0..1, and NaN, are dropped without notice.
		if (!(aValue >= 0.0F && aValue <= 1.0F)) return;

		old = progressValue;
		progressValue = aValue;
		if (progressValue == old) return;
		changed_($("value"));
		}
}
