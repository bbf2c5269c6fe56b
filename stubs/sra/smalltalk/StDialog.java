/* Stand-in for the sra.smalltalk framework library: modal requests, confirmations and warnings. */
package sra.smalltalk;

import java.awt.Point;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class StDialog {

/** Shows the pane in a modal dialog, at the point when one is given, and answers the chosen value. */
private static Object _Show(JOptionPane aPane, String title, Point aPoint) {
	JDialog aDialog = aPane.createDialog(null, title);
	if (aPoint != null) aDialog.setLocation(aPoint);
	aDialog.setVisible(true);
	aDialog.dispose();
	return aPane.getValue();
}
public static String Request_(String message) {
	return Request_(message, "", null);
}
public static String Request_(String message, String initialAnswer) {
	return Request_(message, initialAnswer, null);
}
/** Answers the text entered, or null when cancelled. */
public static String Request_(String message, String initialAnswer, Point aPoint) {
	JOptionPane aPane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
	aPane.setWantsInput(true);
	aPane.setInitialSelectionValue(initialAnswer);
	if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(_Show(aPane, "Request", aPoint))) return null;
	return (String) aPane.getInputValue();
}
public static boolean Confirm_(String message) {
	return Confirm_(message, true, null);
}
/** Answers true for yes; the default answer is the one chosen by the Enter key. */
public static boolean Confirm_(String message, boolean defaultAnswer, Point aPoint) {
	Object[] answers = {"Yes", "No"};
	JOptionPane aPane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, answers, answers[defaultAnswer ? 0 : 1]);
	return answers[0].equals(_Show(aPane, "Confirm", aPoint));
}
public static void Warn_(String message) {
	_Show(new JOptionPane(message, JOptionPane.WARNING_MESSAGE), "Warning", null);
}
}
