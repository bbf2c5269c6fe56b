package sra.isr.interfaces.gauge;

public class IsrGaugeTestExamples extends sra.isr.system.support.IsrTestExamples {
	public IsrGaugeTestExamples() {
	}
	/**
	 * Uses the default range 0 to 100.
	 */
	public static boolean Example1() {
		IsrGaugeModel.Value_(20.0).open();
		return true;
	}
	public static boolean Example2() {
		// Creates a gauge from -100 to 100 with an initial value of -20.
		double range[] = {-100.0,100.0,10.0,1.0};
		IsrGaugeModel.Value_range_(-20.0, range).open();
		return true;
	}
	public static boolean Example3() {
		// Creates a gauge from 0 to 1 with an initial value of .9.
		double range[] = {0.0,1.0,10.0,.1};
		IsrGaugeModel.Value_range_(.9, range).open();
		return true;
	}
	/**
	 * Prints the entered value, or 0.0 when the dialog is not accepted with OK.
	 */
	public static boolean Example4() {
		// Request a value from the user within the given
		// range (0 to 100).
		double range[] = {0.0,100.0,10.0,10};
		double value = IsrGaugeModel.Request_range_(45.0, range);
		System.out.println(value);
		return true;
	}
	public static boolean Example5() {
		// Create a panel containing a switch and gauge.
		 java.awt.Frame frame = new java.awt.Frame();
		 java.awt.Panel panel = new IsrGaugePanel();
		 frame.add(panel);
		 frame.setSize(panel.getSize());
		 frame.addWindowListener(new java.awt.event.WindowAdapter() {
		     public void windowClosing(java.awt.event.WindowEvent e) {
			 	e.getWindow().dispose();  // End the window.
		     }
		 });
		 // Replaces the earlier size: 127 by 232, which is the panel height of 212 plus 20.
		 frame.setSize(panel.getSize().width, panel.getSize().height + 20);
		 frame.setVisible(true);
		 return true;
	 }
	 public static void main(java.lang.String[] args) {
		 IsrGaugeTestExamples gaugeTest = new IsrGaugeTestExamples();
	}
}
