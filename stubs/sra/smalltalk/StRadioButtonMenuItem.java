/* Stand-in for the sra.smalltalk framework library: a menu item that is one choice of its group. */
package sra.smalltalk;

public class StRadioButtonMenuItem extends StMenuItem {
	protected boolean selected;
	protected StButtonGroup group;

public StRadioButtonMenuItem(String aLabel) {
	super(aLabel);
}
/** Selecting an item deselects the others of its group. */
public void setSelected(boolean aBoolean) {
	if (aBoolean && group != null) {
		for (int i = 0; i < group.items.size(); i++) ((StRadioButtonMenuItem) group.items.elementAt(i)).selected = false;
	}
	selected = aBoolean;
}
}
