/* Stand-in for the sra.smalltalk framework library: the integers from start to stop. */
package sra.smalltalk;

public class StInterval extends StObject {
	protected int start;
	protected int stop;

public StInterval(int startInteger, int stopInteger) {
	start = startInteger;
	stop = stopInteger;
}
public int size() {
	return Math.max(0, stop - start + 1);
}
public int first() {
	return start;
}
public int last() {
	return stop;
}
}
