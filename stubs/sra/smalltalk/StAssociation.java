/* Stand-in for the sra.smalltalk framework library: a key and its value. */
package sra.smalltalk;

public class StAssociation extends StObject {
	protected Object key;
	protected Object value;

public StAssociation(Object aKey, Object aValue) {
	key = aKey;
	value = aValue;
}
public Object key() {
	return key;
}
public Object value() {
	return value;
}
}
