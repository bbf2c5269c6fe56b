/* Stand-in for the sra.smalltalk framework library: builds AWT menus from menu models. */
package sra.smalltalk;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class StMenuViewForAwt {

public static PopupMenu CreatePopupMenu(StMenu aMenu) {
	PopupMenu aPopupMenu = new PopupMenu(aMenu.label);
	_Fill(aPopupMenu, aMenu);
	return aPopupMenu;
}
static MenuBar CreateMenuBar(StMenu aMenu) {
	MenuBar aMenuBar = new MenuBar();
	for (int i = 0; i < aMenu.items.size(); i++) aMenuBar.add((Menu) _Item((StMenuItem) aMenu.items.elementAt(i)));
	return aMenuBar;
}
private static void _Fill(Menu anAwtMenu, StMenu aMenu) {
	for (int i = 0; i < aMenu.items.size(); i++) {
		StMenuItem anItem = (StMenuItem) aMenu.items.elementAt(i);
		if (anItem == null) anAwtMenu.addSeparator(); else anAwtMenu.add(_Item(anItem));
	}
}
private static MenuItem _Item(final StMenuItem anItem) {
	MenuItem anAwtItem;
	if (anItem instanceof StMenu) {
		anAwtItem = new Menu(anItem.label);
		_Fill((Menu) anAwtItem, (StMenu) anItem);
	} else if (anItem instanceof StRadioButtonMenuItem) {
		final StRadioButtonMenuItem aRadioItem = (StRadioButtonMenuItem) anItem;
		final CheckboxMenuItem aCheckbox = new CheckboxMenuItem(anItem.label, aRadioItem.selected);
		// A checkbox item sends no action, so its selection is passed on as one; the model of the
		// group then tells which box stays checked.
		aCheckbox.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			aRadioItem.setSelected(true);
			for (int i = 0; i < anItem.listeners.size(); i++) ((ActionListener) anItem.listeners.elementAt(i)).actionPerformed(new ActionEvent(aCheckbox, ActionEvent.ACTION_PERFORMED, anItem.actionCommand));
			Menu aParent = (Menu) aCheckbox.getParent();
			for (int i = 0; i < aParent.getItemCount(); i++) {
				if (aParent.getItem(i) instanceof CheckboxMenuItem) ((CheckboxMenuItem) aParent.getItem(i)).setState(aParent.getItem(i) == aCheckbox);
			}
		}
		});
		anAwtItem = aCheckbox;
	} else {
		anAwtItem = new MenuItem(anItem.label);
		for (int i = 0; i < anItem.listeners.size(); i++) anAwtItem.addActionListener((ActionListener) anItem.listeners.elementAt(i));
	}
	anAwtItem.setActionCommand(anItem.actionCommand);
	anAwtItem.setEnabled(anItem.enabled);
	return anAwtItem;
}
}
