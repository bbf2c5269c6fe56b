package sra.isr.system.support;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StButtonGroup;
import sra.smalltalk.StMenu;
import sra.smalltalk.StRadioButtonMenuItem;

public class IsrJLauncher extends IsrLauncher {


//
// constructors
//
public IsrJLauncher() { super(); }


//
// building a user interface
//
protected StMenu defaultHelpMenu() {
	StMenu menu = new StMenu("Help");
	menu.add(createMenuItem("About...", "openAbout"));
	menu.add(createMenuItem("Copyright", "openCopyright"));
	menu.add(createMenuItem("License", "openLicense"));
	menu.addSeparator();

	StMenu viewModeMenu = new StMenu("Default View Mode");
	StButtonGroup bg = new StButtonGroup();
	viewModeMenu.add(createRadioButtonMenuItem(
		"Awt", "viewAwt", bg));
	viewModeMenu.add(createRadioButtonMenuItem(
		"Swing Only", "viewSwingOnly", bg));
	StRadioButtonMenuItem item = (StRadioButtonMenuItem)viewModeMenu.getItem("Swing Only");
	item.setSelected(true);
	menu.add(viewModeMenu);
	return menu;
}


//
// for isr system
//
public static void main(String[] args) {
	StApplicationModel.SetDefaultViewMode(2);
	//
	// when all windows closed
	//
	_closeToExit = true;
	// _closeToExit is set just above, before this constructor runs, so it is already in effect
	// when the launcher starts.
	new IsrJLauncher();
}


//
// methods
//
public void openCopyright () {
	JTextArea text = new JTextArea(IsrSystem.Copyright(), 0, 0);
	text.setFont(new Font("Courier", Font.PLAIN, 12));
	text.setLineWrap(true); text.setWrapStyleWord(true);
	text.setEditable(false);

	JScrollPane scrollPane = new JScrollPane(text);
	scrollPane.setVerticalScrollBarPolicy(
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	// This size fixes the visible area, and because the frame is not resizable, longer text can be
	// reached only through the vertical scroll bar, which is always shown.
	scrollPane.setPreferredSize(new Dimension(500, 160));

	JFrame frame = new JFrame("Copyright");
	frame.getContentPane().add(scrollPane);
	frame.pack(); frame.setResizable(false);

	//
	// to close a frame
	//
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent we) {
			// Disposing only this frame leaves the launcher and any other windows open.
			we.getWindow().dispose();
		}
	});
	_showOnCenter(frame);
}

public void openLicense () {
	JTextArea text = new JTextArea(IsrSystem.License (), 0, 0);
	text.setFont(new Font("Courier", Font.PLAIN, 12));
	text.setLineWrap(true); text.setWrapStyleWord(true);
	text.setEditable(false);

	JScrollPane scrollPane = new JScrollPane(text);
	scrollPane.setVerticalScrollBarPolicy(
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	scrollPane.setPreferredSize(new Dimension(600, 360));

	JFrame frame = new JFrame("The modified BSD license");
	frame.getContentPane().add(scrollPane);
	frame.pack(); frame.setResizable(false);

	//
	// to close a frame
	//
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent we) {
			we.getWindow().dispose();
		}
	});
	_showOnCenter(frame);
}
}
