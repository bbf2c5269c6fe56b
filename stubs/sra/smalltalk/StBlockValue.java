/* Stand-in for the sra.smalltalk framework library: a value computed by a block from its arguments. */
package sra.smalltalk;

public class StBlockValue extends StModel {
	protected StBlockClosure block;
	protected StObject[] arguments;

public static StBlockValue Block_arguments_(StBlockClosure aBlock, StObject[] anArray) {
	StBlockValue aValue = new StBlockValue();
	aValue.block = aBlock;
	aValue.arguments = anArray;
	return aValue;
}
}
