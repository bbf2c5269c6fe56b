package sra.isr.geometry.basic;

import sra.isr.geometry.abstracts.IsrGeometry;
import sra.smalltalk.SmalltalkException;

/**
 * Abstract Class - Geometric elements such as points and vectors 
 * exist in abstract meta-space whilst their instances exist in 
 * Cartesian or affine coordinate space.
 * This class and its behaviors support that notion.
 * 
 */

public abstract class IsrPoint extends IsrGeometry {

	/**
	 * This radical behavior answers the abs of this geometric element.
	 * 
	 * @return IsrPoint
	 */
	public abstract IsrPoint abs();

	/**
	 * This radical behavior answers this geometric element's coordinates in 
	 * the form of an array.
	 * 
	 * @return NumberCollection
	 */
	public abstract double[] asArray();

	/**
	 * See the specification of StObject::generality().
	 * 
	 * @return int
	 */
	public abstract int generality();

	/**
	 * Subclasses are responsible for answering the hash code.
	 * 
	 * @return int
	 */
	public int hashCode() { throw SmalltalkException.SubclassResponsibility(); }

	/**
	 * This behavior answers this geometric element's length, i.e. its rho.
	 * 
	 * @return double
	 */
	public double length() { return this.rho(); }

	/**
	 * This behavior answers the norm (rho) of this geometric element.
	 * 
	 * @return double
	 */
	public abstract double rho();
}
