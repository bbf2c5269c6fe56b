/* Stand-in for the sra.smalltalk framework library: radio items of which one is selected. */
package sra.smalltalk;

import java.util.Vector;

public class StButtonGroup {
	protected Vector items = new Vector();
}
