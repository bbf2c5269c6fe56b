/* Stand-in for the sra.smalltalk framework library (not served by any registry): the model that
 * opens its own window, with a menu bar, and answers its menu items and window events. */
package sra.smalltalk;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Panel;
import java.awt.PointerInfo;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class StApplicationModel extends StModel implements ActionListener, WindowListener {
	/** When set, the program ends once the last window of an application model is closed. */
	protected static boolean _closeToExit = false;
	/** 0 for Awt, 1 for Swing and 2 for Swing Only. */
	private static int DefaultViewMode = 0;
	private transient StUIBuilder builder;

public StApplicationModel() {
	super();
}
public static int GetDefaultViewMode() {
	return DefaultViewMode;
}
public static void SetDefaultViewMode(int aMode) {
	DefaultViewMode = aMode;
}
/** Places the window at the mouse pointer and shows it; a modal dialog returns only once closed. */
public static void _ShowAtMousePoint(Window aWindow) {
	PointerInfo pointer = MouseInfo.getPointerInfo();
	if (pointer != null) aWindow.setLocation(pointer.getLocation());
	aWindow.setVisible(true);
}
public static void _showOnCenter(Window aWindow) {
	aWindow.setLocationRelativeTo(null);
	aWindow.setVisible(true);
}
public static Panel _PanelWithBorder() {
	return new Panel() {
		public Insets getInsets() {
			return new Insets(2, 2, 2, 2);
		}
		public void paint(Graphics g) {
			Dimension size = getSize();
			g.setColor(Color.gray);
			g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
			super.paint(g);
		}
	};
}
public static JPanel _JPanelWithBorder() {
	JPanel panel = new JPanel();
	panel.setBorder(BorderFactory.createLoweredBevelBorder());
	return panel;
}
public StUIBuilder builder() {
	if (builder == null) builder = new StUIBuilder();
	return builder;
}
public StView defaultView() {
	return null;
}
protected StMenuModel defaultMenu() {
	return null;
}
public StMenuModel menuModel() {
	return defaultMenu();
}
protected String windowTitle() {
	return "";
}
/**
 * Opens the default view in a new window: a Frame, or a JFrame in Swing Only mode. The window is
 * built in the event dispatch thread, so that its layout does not race the toolkit's.
 */
public Frame open() {
	if (!EventQueue.isDispatchThread()) {
		final Frame[] answer = new Frame[1];
		try {
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					answer[0] = open();
				}
			});
		} catch (Exception e) {
			throw new SmalltalkException(e);
		}
		return answer[0];
	}
	StView aView = defaultView();
	aView.model_(this);
	Component aComponent = (Component) aView;
	if (!aComponent.isPreferredSizeSet() && aComponent.getWidth() > 0) aComponent.setPreferredSize(aComponent.getSize());
	StMenuModel aMenu = menuModel();
	Frame aFrame;
	if (GetDefaultViewMode() == 2) {
		JFrame aJFrame = new JFrame(windowTitle());
		aJFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		if (aMenu != null) aJFrame.setJMenuBar(StMenuViewForSwing.CreateJMenuBar(aMenu));
		aJFrame.getContentPane().add(aComponent);
		aFrame = aJFrame;
	} else {
		aFrame = new Frame(windowTitle());
		if (aMenu != null) aFrame.setMenuBar(StMenuViewForAwt.CreateMenuBar(aMenu));
		aFrame.add(aComponent);
	}
	aFrame.addWindowListener(this);
	aFrame.pack();
	builder().frames.addElement(aFrame);
	aFrame.setVisible(true);
	return aFrame;
}
public StMenuItem createMenuItem(String label, String selector) {
	StMenuItem anItem = new StMenuItem(label);
	anItem.setActionCommand(selector);
	anItem.addActionListener(this);
	return anItem;
}
public StRadioButtonMenuItem createRadioButtonMenuItem(String label, String selector, StButtonGroup aGroup) {
	StRadioButtonMenuItem anItem = new StRadioButtonMenuItem(label);
	anItem.setActionCommand(selector);
	anItem.addActionListener(this);
	aGroup.items.addElement(anItem);
	anItem.group = aGroup;
	return anItem;
}
/** Performs the menu item's selector on this model. */
public void actionPerformed(ActionEvent e) {
	try {
		perform_(e.getActionCommand());
	} catch (Exception ex) {
		throw new SmalltalkException(ex);
	}
}
/** Closes the window: its views leave their models, and it is disposed and forgotten. */
public void windowClosing(WindowEvent e) {
	Window aWindow = e.getWindow();
	_release(aWindow);
	builder().frames.removeElement(aWindow);
	aWindow.dispose();
	if (!_closeToExit) return;
	Window[] windows = Window.getWindows();
	for (int i = 0; i < windows.length; i++) {
		if (windows[i].isVisible()) return;
	}
	System.exit(0);
}
private static void _release(Container aContainer) {
	Component[] components = aContainer.getComponents();
	for (int i = 0; i < components.length; i++) {
		if (components[i] instanceof StView) ((StView) components[i]).release();
		if (components[i] instanceof Container) _release((Container) components[i]);
	}
}
public void windowOpened(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
}
public void windowIconified(WindowEvent e) {
}
public void windowDeiconified(WindowEvent e) {
}
public void windowActivated(WindowEvent e) {
}
public void windowDeactivated(WindowEvent e) {
}
}
