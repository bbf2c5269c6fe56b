/* Stand-in for the sra.smalltalk framework library (not served by any registry): the root object,
 * with symbols, reflection and the dependency mechanism. */
package sra.smalltalk;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class StObject implements Cloneable, Serializable {
	private transient Vector dependents;

public StObject() {
	super();
}
public static StSymbol $(String aString) {
	return StSymbol._Of(aString);
}
public static Object _New(Class aClass) {
	try {
		return aClass.getDeclaredConstructor().newInstance();
	} catch (Exception e) {
		throw new SmalltalkException(e);
	}
}
/** Runs the public static no-argument method of that name; primitive results come boxed. */
public static Object _Perform(Class aClass, String selector) throws Exception {
	return _Invoke(aClass.getMethod(selector), null);
}
/** Runs the public no-argument method of that name on this object, inherited ones included. */
public Object perform_(String selector) throws Exception {
	return _Invoke(getClass().getMethod(selector), this);
}
private static Object _Invoke(Method aMethod, Object receiver) throws Exception {
	aMethod.setAccessible(true);
	try {
		return aMethod.invoke(receiver);
	} catch (InvocationTargetException e) {
		if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
		throw (Error) e.getCause();
	}
}
public void addDependent_(Object aDependent) {
	if (dependents == null) dependents = new Vector();
	if (!dependents.contains(aDependent)) dependents.addElement(aDependent);
}
public void removeDependent_(Object aDependent) {
	if (dependents != null) dependents.removeElement(aDependent);
}
public Vector myDependents() {
	return dependents;
}
public void changed() {
	changed_with_(null, null);
}
public void changed_(StSymbol anAspect) {
	changed_with_(anAspect, null);
}
/** Sends update_ to each dependent in the calling thread; dependents may leave while it runs. */
public void changed_with_(StSymbol anAspect, Object aParameter) {
	if (dependents == null) return;
	DependentEvent anEvent = new DependentEvent(this, anAspect, aParameter);
	Object[] receivers = dependents.toArray();
	for (int i = 0; i < receivers.length; i++) {
		if (receivers[i] instanceof StView) ((StView) receivers[i]).update_(anEvent);
		else if (receivers[i] instanceof StObject) ((StObject) receivers[i]).update_(anEvent);
	}
}
public void update_(DependentEvent anEvent) {
}
public void release() {
	dependents = null;
}
/** A shallow copy of the same class, without the dependents of the original. */
public Object copy() {
	try {
		StObject aCopy = (StObject) clone();
		aCopy.dependents = null;
		return aCopy;
	} catch (CloneNotSupportedException e) {
		throw new SmalltalkException(e);
	}
}
public void printOn_(Writer aWriter) throws IOException {
	String name = getClass().getName();
	name = name.substring(name.lastIndexOf('.') + 1);
	aWriter.write(("AEIOU".indexOf(name.charAt(0)) < 0 ? "a " : "an ") + name);
}
public String toString() {
	StringWriter aWriter = new StringWriter();
	try {
		printOn_(aWriter);
	} catch (IOException e) {
		throw new SmalltalkException(e);
	}
	return aWriter.toString();
}
}
