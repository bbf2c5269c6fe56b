/*
 * Hand-run examples: Example1 opens the full editor, Example2 edits a user-chosen image in the
 * modal dialog and shows the result, and Example3 puts the AWT freehand panel in a plain frame.
 */
package sra.isr.interfaces.freehand;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sra.isr.system.support.IsrTestExamples;
import sra.smalltalk.StImage;

public class IsrFreehandTestExamples extends IsrTestExamples {
	
public static boolean Example1() {
	new IsrFreehandModel().open();
	return true;
}
public static boolean Example2() {
	StImage request = IsrFreehandModel.Request_(StImage._FromUser().image());
	// Request_ answers null after Cancel or closing, so nothing is displayed.
	if (request == null) return true;
	request._display();
	return true;
}
public static boolean Example3() {
	Frame frame = new java.awt.Frame();
	java.awt.Panel freehandPanel = new sra.isr.interfaces.freehand.IsrFreehandImagePanel();
	frame.add(freehandPanel);
	frame.setSize(freehandPanel.getSize());
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			e.getWindow().dispose();
		}
	});
	// Replaces the earlier size, padding the 208 by 206 panel by 10 and 30 pixels for the frame's
	// borders and title bar.
	frame.setSize(freehandPanel.getSize().width + 10, freehandPanel.getSize().height + 30);
	frame.setVisible(true);
	return true;
}
public static void main(String[] args) {
	new IsrFreehandTestExamples();
}
}
