/* Stand-in for the sra.smalltalk framework library: a model that holds one value. */
package sra.smalltalk;

public class StValueHolder extends StModel {
	protected Object value;

public StValueHolder(Object anObject) {
	value = anObject;
}
public Object value() {
	return value;
}
public void value_(Object anObject) {
	value = anObject;
	changed_($("value"));
}
public int _intValue() {
	return ((Number) value).intValue();
}
}
