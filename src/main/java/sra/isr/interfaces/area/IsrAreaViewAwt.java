/*
 * Draws the area model on an AWT canvas: the shared plate image, inset 10 pixels, and a marker at
 * the current point. displayOn_ paints the plate first and then the marker, so the marker stays on
 * top. update_ repaints both immediately when the model reports an "xy" change. The default
 * controller turns clicks on the plate back into model updates, so this view and its controller
 * meet only through the model and plateArea.
 */
package sra.isr.interfaces.area;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StController;
import sra.smalltalk.StImage;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewCanvas;

public class IsrAreaViewAwt 
	extends StViewCanvas 
	implements IsrAreaView
{

/**
 * An IsrAreaViewAwt is a StViewCanvas on an IsrAreaModel.
 */


protected void buildComponent() {
	// 22 is the 10-pixel inset on each side plus the 1-pixel border line on each side; with a
	// 101-pixel plate that is 123.
	this.setSize( plateArea().width+22, plateArea().height+22 );
}




protected StController defaultController() {
	return( new IsrAreaController() );
}



protected StModel defaultModel() {
	return( new IsrAreaModel() );
}



public void displayOn_( Graphics g ) {
	displayPlateOn_( g );
	displayXYOn_( g );
}



public void displayPlateOn_( Graphics g ) {
	if( !isShowing() ) return;
	
	Rectangle plateArea = plateArea();
	// The clip takes in the one-pixel border drawn just outside the plate.
	g.clipRect( plateArea.x-1, plateArea.y-1, plateArea.width+2, plateArea.height+2 );
	plate().displayOn_at_( g, plateArea.getLocation() );

	g.setColor( Color.black );
	g.drawRect( plateArea.x-1, plateArea.y-1, plateArea.width+1, plateArea.height+1 );
}



public void displayXYOn_( Graphics g ) {
	if( !isShowing() ) return;
	
	Rectangle plateArea = plateArea();
	g.clipRect( plateArea.x-1, plateArea.y-1, plateArea.width+2, plateArea.height+2 );
	// Scales the 0..1 point to pixels inside the plate; (0.5,0.5) on a 101-pixel plate gives
	// (50,50), which becomes (60,60) after the 10-pixel inset.
	Point xyFlipped =
		new Point(
			(int)(xy().x()*(plateArea.width-1)),
			(int)(xy().y()*(plateArea.height-1))
		);
	Point xy = new Point( xyFlipped );
	xy.translate( plateArea.x, plateArea.y );

	// dashed circle of alternating white and black arcs
	g.setColor( Color.white );
	// 24 arcs of 15 degrees alternate white and black, so the 8-pixel ring shows on both light and
	// dark pixels.
	for( int angle=0; angle<360; angle+=15 ) {
		g.drawArc( xy.x-4, xy.y-4, 8, 8, angle, 15 );
		if( g.getColor() == Color.white ) {
			g.setColor( Color.black );
		} else {
			 g.setColor( Color.white );
		}
	}

	// The rectangle runs from the plate's top-left corner to the point, marking the chosen extent.
	Rectangle viewport = new Rectangle( 0, 0, xyFlipped.x, xyFlipped.y );
	viewport.translate( plateArea.x, plateArea.y );
	
	g.setColor( Color.black );
	g.drawRect( viewport.x, viewport.y, viewport.width, viewport.height );
}



public IsrAreaModel getModel() {
	return( (IsrAreaModel)model() );
}



public StImage plate() {
	return( getModel().plate() );
}



public Rectangle plateArea() {
	Rectangle answer = plate().bounds();
	answer.translate( 10, 10 );
	return( answer );
}



public void setModel( IsrAreaModel anIsrAreaModel ) {
	model_( anIsrAreaModel );
}



/**
 * Does nothing while the canvas is not on screen, since there is nowhere to draw.
 */
public void update_( DependentEvent aParameter ) {
	if( !isShowing() ) return;
	
	if( aParameter.getAspect() == $("xy" ) ) {
		// Draws outside the paint cycle with the component's own Graphics, which the finally block
		// always disposes.
		Graphics g = this.getGraphics();
		try {
			displayPlateOn_( g );
			displayXYOn_( g );
		} finally {
			g.dispose();
		}
	}
}



public Isr2dPoint xy() {
	return( getModel().xy() );
}

}
