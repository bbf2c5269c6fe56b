/* Stand-in for the sra.smalltalk framework library: a block, written as an anonymous subclass that
 * overrides value_ or value_value_. */
package sra.smalltalk;

public class StBlockClosure extends StObject {

public StBlockClosure() {
	super();
}
/** 2, 1 or 0, by which of value_value_ and value_ the subclass overrides. */
public int numArgs() {
	try {
		if (getClass().getMethod("value_value_", Object.class, Object.class).getDeclaringClass() != StBlockClosure.class) return 2;
		if (getClass().getMethod("value_", Object.class).getDeclaringClass() != StBlockClosure.class) return 1;
	} catch (NoSuchMethodException e) {
		throw new SmalltalkException(e);
	}
	return 0;
}
public Object value() {
	return null;
}
public Object value_(Object anObject) {
	return null;
}
public Object value_value_(Object anObject, Object anotherObject) {
	return null;
}
}
