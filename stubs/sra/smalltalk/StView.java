/* Stand-in for the sra.smalltalk framework library: what every view answers to. */
package sra.smalltalk;

public interface StView {
	StModel model();
	void model_(StModel aModel);
	StController controller();
	void update_(DependentEvent anEvent);
	void release();
}
