/* Stand-in for the sra.smalltalk framework library: a menu of items, submenus and separators. */
package sra.smalltalk;

import java.util.Vector;

public class StMenu extends StMenuItem {
	/** The items in order; a null stands for a separator. */
	protected Vector items = new Vector();

public StMenu(String aLabel) {
	super(aLabel);
}
public void add(StMenuItem anItem) {
	items.addElement(anItem);
}
public void addSeparator() {
	items.addElement(null);
}
/** The index-th item, separators counted: a separator answers null. */
public StMenuItem getItem(int index) {
	return (StMenuItem) items.elementAt(index);
}
public StMenuItem getItem(String aLabel) {
	for (int i = 0; i < items.size(); i++) {
		StMenuItem anItem = (StMenuItem) items.elementAt(i);
		if (anItem != null && aLabel.equals(anItem.label)) return anItem;
	}
	return null;
}
}
