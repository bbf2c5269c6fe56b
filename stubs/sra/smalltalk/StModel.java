/* Stand-in for the sra.smalltalk framework library: the base of all models. */
package sra.smalltalk;

public class StModel extends StObject {
}
