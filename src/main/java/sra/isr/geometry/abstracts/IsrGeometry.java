package sra.isr.geometry.abstracts;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.SmalltalkException;
import sra.smalltalk.StObject;

/**
 * This abstract class models the abstract notion of "geometry".
 * 
 */

public abstract class IsrGeometry extends StObject {

	/**
	 * This class-scope property defines a standard value for the minimal 
	 * distance recognized between two points - which is otherwise considered
	 * to be coincidental.
	 */
	public static final double ACCURACY = 1e-12;

	/**
	 * Answer the value of the minimal distance recognized between two points - 
	 * which is otherwise considered to be coincidental.
	 * 
	 * @return double
	 */
	public static final double Accuracy() { return ACCURACY; }

	/**
	 * See the specification of IsrGeometry::asGlobalGeometry().
	 * 
	 * @return IsrGeometry
	 */
	public IsrGeometry asGlobalGeometry() { return this; }

	/**
	 * See the specification of IsrGeometry::distanceFrom_().
	 * 
	 * @param anIsrPoint (Isr2dPoint)
	 * @return double
	 */
	public double distanceFromPoint_(Isr2dPoint anIsrPoint) { throw SmalltalkException.SubclassResponsibility(); }

	/**
	 * See the specification of IsrGeometry::is2d.
	 * 
	 * @return boolean
	 */
	public boolean is2d() { return false; }

	/**
	 * See the specification of IsrGeometry::is3d().
	 * 
	 * @return boolean
	 */
	public boolean is3d() { return false; }

	/**
	 * See the specification of IsrGeometry::isCurve().
	 * 
	 * @return boolean
	 */
	public boolean isCurve() { return false; }

	/**
	 * See the specification of IsrGeometry::isGeometry().
	 * 
	 * @return boolean
	 */
	public boolean isGeometry() { return true; }

	/**
	 * See the specification of IsrGeometry::isGlocalGeometry().
	 * 
	 * @return boolean
	 */
	public boolean isGlocalGeometry() { return true; }

	/**
	 * See the specification of IsrGeometry::isSurface().
	 * 
	 * @return boolean
	 */
	public boolean isSurface() { return false; }

	/**
	 * See the specification of IsrGeometry::isTopology()
	 * 
	 * @return boolean
	 */
	public boolean isTopology() { return false; }
}
