/* Stand-in for the sra.smalltalk framework library: a menu bar, whose items are menus. */
package sra.smalltalk;

public class StMenuModel extends StMenu {

public StMenuModel() {
	super("");
}
}
