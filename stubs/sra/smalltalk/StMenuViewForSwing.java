/* Stand-in for the sra.smalltalk framework library: builds Swing menus from menu models. */
package sra.smalltalk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public class StMenuViewForSwing {

public static JPopupMenu CreateJPopupMenu(StMenu aMenu) {
	JPopupMenu aPopupMenu = new JPopupMenu(aMenu.label);
	Hashtable groups = new Hashtable();
	for (int i = 0; i < aMenu.items.size(); i++) {
		StMenuItem anItem = (StMenuItem) aMenu.items.elementAt(i);
		if (anItem == null) aPopupMenu.addSeparator(); else aPopupMenu.add(_Item(anItem, groups));
	}
	return aPopupMenu;
}
static JMenuBar CreateJMenuBar(StMenu aMenu) {
	JMenuBar aMenuBar = new JMenuBar();
	Hashtable groups = new Hashtable();
	for (int i = 0; i < aMenu.items.size(); i++) aMenuBar.add(_Item((StMenuItem) aMenu.items.elementAt(i), groups));
	return aMenuBar;
}
private static JMenuItem _Item(StMenuItem anItem, Hashtable groups) {
	JMenuItem aSwingItem;
	if (anItem instanceof StMenu) {
		aSwingItem = new JMenu(anItem.label);
		StMenu aMenu = (StMenu) anItem;
		for (int i = 0; i < aMenu.items.size(); i++) {
			StMenuItem aChild = (StMenuItem) aMenu.items.elementAt(i);
			if (aChild == null) ((JMenu) aSwingItem).addSeparator(); else ((JMenu) aSwingItem).add(_Item(aChild, groups));
		}
	} else if (anItem instanceof StRadioButtonMenuItem) {
		final StRadioButtonMenuItem aRadioItem = (StRadioButtonMenuItem) anItem;
		aSwingItem = new JRadioButtonMenuItem(anItem.label, aRadioItem.selected);
		if (!groups.containsKey(aRadioItem.group)) groups.put(aRadioItem.group, new ButtonGroup());
		((ButtonGroup) groups.get(aRadioItem.group)).add(aSwingItem);
		aSwingItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aRadioItem.setSelected(true);
		}
		});
	} else {
		aSwingItem = new JMenuItem(anItem.label);
	}
	for (int i = 0; i < anItem.listeners.size(); i++) aSwingItem.addActionListener((ActionListener) anItem.listeners.elementAt(i));
	aSwingItem.setActionCommand(anItem.actionCommand);
	aSwingItem.setEnabled(anItem.enabled);
	return aSwingItem;
}
}
