/* Stand-in for the sra.smalltalk framework library: a collection kept in the order of its sort block. */
package sra.smalltalk;

import java.util.Vector;

public class StSortedCollection extends StObject {
	protected StBlockClosure sortBlock;
	protected Vector elements = new Vector();

public StSortedCollection(StBlockClosure aBlock) {
	sortBlock = aBlock;
}
public StSortedCollection(StBlockClosure aBlock, Vector aVector) {
	this(aBlock);
	for (int i = 0; i < aVector.size(); i++) add_(aVector.elementAt(i));
}
/** Inserts the object after every element that the sort block lets precede it. */
public void add_(Object anObject) {
	int index = 0;
	while (index < elements.size() && ((Boolean) sortBlock.value_value_(elements.elementAt(index), anObject)).booleanValue()) index++;
	elements.insertElementAt(anObject, index);
}
public Object[] _asArray() {
	return elements.toArray();
}
public int size() {
	return elements.size();
}
}
