/* Stand-in for the sra.smalltalk framework library: the notice that a model sends to its dependents. */
package sra.smalltalk;

import java.util.EventObject;

public class DependentEvent extends EventObject {
	protected StSymbol aspect;
	protected Object parameter;

public DependentEvent(Object source, StSymbol anAspect, Object aParameter) {
	super(source);
	aspect = anAspect;
	parameter = aParameter;
}
/** Answers the changed aspect, or null for a plain changed(). */
public StSymbol getAspect() {
	return aspect;
}
public Object getParameter() {
	return parameter;
}
}
