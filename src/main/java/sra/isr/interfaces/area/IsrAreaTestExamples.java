/*
 * Hand-run demos of the area model: a plain model window, a modal point request, and an AWT area
 * panel in its own frame. Each returns true once its window is opened.
 */
package sra.isr.interfaces.area;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.system.support.IsrTestExamples;

public class IsrAreaTestExamples 
	extends IsrTestExamples 
{

public static boolean Example1() {
	IsrAreaModel model = new IsrAreaModel();
	model.open();
	return( true );
}



public static boolean Example2() {
	// The dialog starts at the plate's center; after Cancel or closing the window, null is
	// printed.
	Isr2dPoint answer = IsrAreaModel.Request_( new Isr2dPoint(0.5,0.5) );
	System.out.println( answer );
	return( true );
}




public static boolean Example3() {
	Frame aFrame = new Frame();
	Component aComponent = new IsrAreaPanel();
	aFrame.add( aComponent );
	// This first sizing is overridden below by the panel size plus 20 pixels of height.
	aFrame.setSize( aComponent.getSize() );
	aFrame.addWindowListener(
		new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				e.getWindow().dispose();
			}
		}
	);
	Dimension size = aComponent.getSize();
	aFrame.setSize( size.width, size.height + 20 );
	aFrame.setVisible( true );
	return( true );
}



public static void main( String[] args ) {
	new IsrAreaTestExamples();
}

}
