/*
 * Static examples for the spot model: opening the model's own window, requesting a point through
 * its modal dialog and printing the answer, and showing an IsrSpotPanel in a plain frame that is
 * disposed on close. main only constructs an instance.
 */
package sra.isr.interfaces.spot;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.system.support.IsrTestExamples;

public class IsrSpotTestExamples extends IsrTestExamples{

	//testing
	public static boolean Example1(){//model model
		new IsrSpotModel().open();	return true;  }//_open

	public static boolean Example2() {//class request (dialog)
		Isr2dPoint aRequestedPoint;
		// Starts the dialog at the center of the unit square and prints null unless it is accepted
		// with OK.
		aRequestedPoint=IsrSpotModel.Request_(new Isr2dPoint(.5,.5));
			System.out.println(aRequestedPoint);
			
		return true;
	}
	
	public static boolean Example3(){
	Frame frame=new Frame();
	Component component =new IsrSpotPanel();
		frame.add(component);
		// This size is replaced by the setSize call further down.
		frame.setSize(component.getSize());
	
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing (WindowEvent windowEvent) {
			windowEvent.getWindow().dispose();
		}
	});
	frame.setSize(
			component.getSize().width,
			component.getSize().height+20); // 20 extra pixels of height
	frame.setVisible(true);
	return true;
	}
	
	public static void main(String[] args) {
		new IsrSpotTestExamples();
	}
}
