/*
 * Two demonstrations that drive an `IsrProgress` through 100 steps, setting both the message and
 * the value to i/100 at each step. `Example1` relies on `do_` to create a popup view. `Example2`
 * opens the model's own window first and then runs the same loop. Both return true regardless of
 * outcome.
 */
package sra.isr.interfaces.progress;

import sra.isr.system.support.IsrTestExamples;
import sra.smalltalk.StBlockClosure;

public class IsrProgressTestExamples 
extends IsrTestExamples {

// Tests
public static boolean Example1 () {
	int size = 100;
	
	new IsrProgress().do_(new StBlockClosure () {
		public Object value_ (Object anObject) {
			float value;
			IsrProgress myModel = (IsrProgress)anObject;
			
			for (int i = 1; i <= size; i++) {
				// Float division gives 0.01, 0.02 and so on; i = 100 yields exactly 1.0, which
				// still passes `value_`'s range check.
				value = (float)i/(float)size;	
				myModel.message_(String.valueOf(value));
				myModel.value_(value);
				}
			return null;
			}
	});
	return true;
}

public static boolean Example2 () {
	int size = 100;
	IsrProgress model = new IsrProgress();
	
	model.open();
	model.do_(new StBlockClosure () {
		public Object value_ (Object anObject) {
			float value;
			IsrProgress myModel = (IsrProgress)anObject;
			
			for (int i = 1; i <= size; i++) {
				value = (float)i/(float)size;	
				myModel.message_(String.valueOf(value));
				myModel.value_(value);
				}
			return null;
			}
	});
	return true;
}

public IsrProgressTestExamples ()
	{ super(); }

public static void main (String[] args) 
	{ new IsrProgressTestExamples(); }
}
