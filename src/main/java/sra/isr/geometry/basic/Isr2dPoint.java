package sra.isr.geometry.basic;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * This class models a 2D geometric element together with some relevant
 * operations that the klass expose.
 * 
 */

public class Isr2dPoint extends IsrPoint
	implements Serializable {

	/**
	 * This geometric element's x-coordinate
	 */
	protected double x;

	/**
	 * This geometric element's y-coordinate
	 */
	protected double y;

	/**
	 * This geometric element's constructor.
	 * 
	 * @param anX (double)
	 * @param anY (double)
	 */
	public Isr2dPoint(double anX, double anY) { this.x = anX; this.y = anY; }

	/**
	 * This static behavior answers a new instance of this klass that is
	 * initialized from the specified array of coordinates.
	 * 
	 * @param aNumberCollection (double[])
	 * @return Isr2dPoint
	 */
	public static Isr2dPoint FromArray_(double[] aNumberCollection) {
		// The array needs at least two entries, or an ArrayIndexOutOfBoundsException is thrown;
		// entries past the second are ignored.
		return new Isr2dPoint(aNumberCollection[0], aNumberCollection[1]);
	}

	/**
	 * This static behavior answers a new instance of this klass that is
	 * initialized from the coordinates of the specified point.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return Isr2dPoint
	 */
	public static Isr2dPoint FromPoint_(Isr2dPoint anIsr2dPoint) {
		// The answer is a new instance, so later changes to either point do not reach the other.
		return new Isr2dPoint(anIsr2dPoint.x, anIsr2dPoint.y);
	}

	/**
	 * This static behavior answers a new instance of this klass that is
	 * initialized from the specified polar coordinates.
	 * 
	 * @param aDistance (double)
	 * @param aDegree (double) the angle, in radians
	 * @return Isr2dPoint
	 */
	public static Isr2dPoint Rho_theta_(double aDistance, double aDegree) {
		// The angle is in radians whatever the parameter name says; (2, pi/2) gives x near 1.2e-16
		// rather than exactly 0, and y 2.
		return new Isr2dPoint(aDistance * Math.cos(aDegree), aDistance * Math.sin(aDegree));
	}

	/**
	 * This script class answers a new instance of this class with property 
	 * values <x,y> => <1,1>.
	 * 
	 * @return Isr2dPoint
	 */
	public static Isr2dPoint Unity() { return new Isr2dPoint(1.0, 1.0); }

	/**
	 * This script class answers a new instance of this class with property 
	 * values <x,y> => <0,0>.
	 * 
	 * @return Isr2dPoint
	 */
	public static Isr2dPoint Zero() { return new Isr2dPoint(0.0, 0.0); }

	/**
	 * This radical behavior answers the abs of this geometric element's 
	 * coordinate values.
	 * 
	 * @return IsrPoint
	 */
	public IsrPoint abs() { return new Isr2dPoint(Math.abs(this.x()), Math.abs(y())); }

	/**
	 * This radical behavior answers this geometric element's coordinates in 
	 * the form of an array.
	 * 
	 * @return NumberCollection
	 */
	public double[] asArray() { return new double[] {this.x(), this.y() } ; }

	/**
	 * This behavior answers the distance, i.e., the length from this 
	 * geometric element to the specified one.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return double
	 */
	public double distance_(Isr2dPoint anIsr2dPoint) { return this.minus_(anIsr2dPoint).rho(); }

	/**
	 * Answers this geometric element divided by the specified arg.
	 * 
	 * @param aNumber (double)
	 * @return (Isr2dPoint)
	 */
	public Isr2dPoint dividedBy_(double aNumber) { return new Isr2dPoint(this.x() / aNumber, this.y() / aNumber); }

	/**
	 * This behavior answers the result of dividing this geometric point 
	 * by the specified one.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint dividedBy_(Isr2dPoint anIsr2dPoint) { 
		// A zero coordinate in the divisor gives an infinite or NaN coordinate instead of an
		// exception.
		return new Isr2dPoint(this.x()/anIsr2dPoint.x(), this.y()/anIsr2dPoint.y());
	}

	/**
	 * This behavior answers the inner product of this geometric point and the 
	 * specified one, viz. the dot product.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return double
	 */
	public double dotProduct_(Isr2dPoint anIsr2dPoint) { 
		// Homologous coordinates are multiplied first and summed next: (1,2) with (3,4) gives 3 +
		// 8 = 11.
		Isr2dPoint product = this.multipliedBy_(anIsr2dPoint);
		return product.x() + product.y();
	}

	/**
	 * Answers if the specified arg is equal to this geometric element.
	 * 
	 * @param anObject (Object)
	 * @return boolean
	 */
	public boolean equals(Object anObject) { 
		if (!(anObject instanceof Isr2dPoint))return false; 
		Isr2dPoint aPoint = (Isr2dPoint) anObject; 
		// Coordinates are compared exactly, without ACCURACY, so a NaN coordinate never makes two
		// points equal.
		return (this.x() == aPoint.x()) ? (this.y() == aPoint.y()) : false; 
	} 

	/**
	 * See the specification of StObject::generality().
	 * 
	 * @return int
	 */
	public int generality() { return 200; }

	/**
	 * Combines the folded bit patterns of the x and y coordinates.
	 * 
	 * @return int
	 */
    public int hashCode() { 
        long xBits = Double.doubleToLongBits(this.x()); 
        int xHash = (int) (xBits ^ xBits >> 32); 
        long yBits = Double.doubleToLongBits(this.y()); 
        // The x fold is arithmetically shifted right by two and OR-ed with the y fold, so x=0.0
        // yields just the folded bits of y. Points that are equal bit for bit always hash alike.
        return xHash >> 2 | (int) (yBits ^ yBits >> 32); 
    } 

	/**
	 * See the specification of protocol IsrGeometry::innerProduct_().
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return double
	 */
	public double innerProduct_(Isr2dPoint anIsr2dPoint) {
		return this.dotProduct_(anIsr2dPoint);
	}

	/**
	 * See the specification of IsrGeometry::is2d.
	 * 
	 * @return boolean
	 */
	public boolean is2d() { return true; }
	
	/**
	 * Answers whether this object is less than or equal 
	 * to the specified object.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return boolean 
	 */
	public boolean isLessThanOrEqualTo_(Isr2dPoint anIsr2dPoint) {
		// The order is taken per coordinate, so (1,3) and (2,2) are not ordered either way.
		return this.x() <= anIsr2dPoint.x() && this.y() <= anIsr2dPoint.y();
	}

	/**
	 * Answers whether this object is strictly less than the specified object.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return boolean 
	 */
	public boolean isLessThan_(Isr2dPoint anIsr2dPoint) {
		// Both coordinates must be strictly smaller; a tie on either one answers false.
		return this.x() < anIsr2dPoint.x() && this.y() < anIsr2dPoint.y();
	}

	/**
	 * Answers if this geometric element is all-zero - ie, its x and y 
	 * properties are zero.
	 * 
	 * @return boolean
	 */
	public boolean isZero() {return this.x() == 0.0 && this.y() == 0.0; }

	/**
	 * This behavior answers this geometric element with a norm that is equal to
	 * the specified value.
	 * 
	 * @param aNumber (double)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint length_(double aNumber) {
		double length = this.length();
		// Vectors no longer than ACCURACY come back unchanged rather than scaled, which avoids
		// dividing by zero; (3,4).length_(10) scales by 10/5 = 2 and gives (6,8).
		return length <= Accuracy()? this : this.multipliedBy_(aNumber/length);
	}

	/**
	 * This behavior answers a point with maximum coordinates between this 
	 * point and the argument.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint max_(Isr2dPoint anIsr2dPoint) {
		// Each coordinate is chosen apart, so the answer may match neither input: (1,5) and (3,2)
		// give (3,5).
		return new Isr2dPoint(Math.max(this.x(), anIsr2dPoint.x()), Math.max(this.y(), anIsr2dPoint.y()));
	}

	/**
	 * This behavior answers a point with minimum coordinates between this 
	 * point and the argument.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint min_(Isr2dPoint anIsr2dPoint) {
		return new Isr2dPoint(Math.min(this.x(), anIsr2dPoint.x()), Math.min(this.y(), anIsr2dPoint.y()));
	}

	/**
	 * Subtract the specified numeric value to this point and answer the value.
	 * 
	 * @param aNumber (double)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint minus_(double aNumber) {
		return new Isr2dPoint(this.x() - aNumber, this.y() - aNumber);
	}

	/**
	 * Subtract the arg to this point and answer the value.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint minus_(Isr2dPoint anIsr2dPoint) {
		return new Isr2dPoint(this.x() - anIsr2dPoint.x(), this.y() - anIsr2dPoint.y());
	}

	/**
	 * Multiply the specified arg to this point and answer the value.
	 * 
	 * @param aNumber (double)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint multipliedBy_(double aNumber) {
		return new Isr2dPoint(this.x() * aNumber, this.y() * aNumber);
	}

	/**
	 * This behavior answers the result of multiplying this geometric element 
	 * by the specified one - ie, each pair of homologous coordinates are 
	 * multiplied together.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint multipliedBy_(Isr2dPoint anIsr2dPoint) { 
		return new Isr2dPoint(this.x() * anIsr2dPoint.x(), this.y() * anIsr2dPoint.y());
	}

	/**
	 * This behavior answers a new point whose x and y coordinates are those
	 * of this point negated.
	 * 
	 * @return Isr2dPoint
	 */
	public  Isr2dPoint negated() { return Isr2dPoint.Zero().minus_(this); }

	/**
	 * This behavior answers the result of adding the specified arg to this 
	 * geometric element.
	 * 
	 * @param aNumber (double)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint plus_(double aNumber) {
		return new Isr2dPoint(this.x() + aNumber, this.y() + aNumber);
	}

	/**
	 * This behavior answers the result of adding the specified arg to this 
	 * geometric element.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return Isr2dPoint
	 */
	public Isr2dPoint plus_(Isr2dPoint anIsr2dPoint) {
		return new Isr2dPoint(this.x() + anIsr2dPoint.x(), this.y() + anIsr2dPoint.y());
	}

	/**
	 * This scripting behavior writes this point's coordinates to the 
	 * specified writer in the form "(x , y)".
	 * 
	 * @param aStream (Writer)
	 * @throws IOException 
	 */
	public void printOn_(Writer aStream) throws IOException { 
		aStream.write("("); 
		// Coordinates use Java's double formatting, so (1,2) prints as "(1.0 , 2.0)".
		aStream.write(String.valueOf(this.x())); 
		aStream.write(" , "); 
		aStream.write(String.valueOf(this.y())); 
		aStream.write(")"); 
	} 

	/**
	 * This behavior answers the cross product of this geometric element's
	 * coordinates with those of the argument.
	 * 
	 * @param anIsr2dPoint (Isr2dPoint)
	 * @return double
	 */
	public double product_(Isr2dPoint anIsr2dPoint) { 
		// This is the z part of the 3D cross product, positive when the argument lies
		// counterclockwise of this point: (1,0) with (0,1) gives 1.
		return this.x()*anIsr2dPoint.y() - this.y()*anIsr2dPoint.x();
	}

	/**
	 * This behavior answers the Euclidean norm of this geometric element.
	 * 
	 * @return double
	 */
	public double rho() { return Math.sqrt(this.dotProduct_(this)); }

	/**
	 * This behavior answers the result of rounding this geometric element's
	 * x and y properties to their nearest integers.
	 * 
	 * @return Isr2dPoint
	 */
	public Isr2dPoint rounded() {
		// Math.round answers a long, widened back to double here; halves go toward positive
		// infinity, so 2.5 becomes 3.0 and -2.5 becomes -2.0.
		return new Isr2dPoint(Math.round(this.x()), Math.round(this.y()));
	}

	/**
	 * This behavior answers the result of truncating this geometric element's
	 * x and y properties toward zero.
	 * 
	 * @return Isr2dPoint
	 */
	public Isr2dPoint truncated() {
		// Truncates toward zero: 2.7 becomes 2.0 and -2.7 becomes -2.0, while whole values stay as
		// they are.
		double x = this.x() >= 0.0 ? Math.floor(this.x()) : Math.ceil(this.x());
		double y = this.y() >= 0.0 ? Math.floor(this.y()) : Math.ceil(this.y());
		return new Isr2dPoint(x, y);
	}

	/**
	 * This behavior answers this geometric element as a unity vector, 
	 * i.e. a vector of length 1.
	 * 
	 * @return Isr2dPoint
	 */
	public Isr2dPoint unitVector() {
		// A vector of length at most ACCURACY is answered as is, so the result is then not of
		// length 1.
		return this.length_(1.0);
	}

	/**
	 * Answers this geometric element's x coordinate.
	 * 
	 * @return double
	 */
	public double x() { return this.x; }

	/**
	 * Answers this this geometric element's y coordinate.
	 * 
	 * @return double
	 */
	public double y() { return this.y; }
}
