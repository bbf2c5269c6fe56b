/*
 * Draws the area model on a Swing panel: the shared plate image, inset 10 pixels, and a marker at
 * the model's current point. displayOn_ paints the plate and then the marker over it. update_
 * repaints both at once whenever the model announces an "xy" change. Its default controller maps
 * presses on the plate back into the model, so the controller and this view share only the model
 * and plateArea. Sizing is a preferred size, so the enclosing layout can honor it.
 */
package sra.isr.interfaces.area;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StController;
import sra.smalltalk.StImage;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewJPanel;

public class IsrAreaViewSwing 
	extends StViewJPanel 
	implements IsrAreaView
{

/**
 * An IsrAreaViewSwing is a StViewJPanel on an IsrAreaModel.
 */


protected void buildComponent() {
	// 22 adds the 10-pixel inset and a 1-pixel border on each side; a 101-pixel plate gives 123 by
	// 123.
	this.setPreferredSize( 
		new Dimension(
			plateArea().width+22, plateArea().height+22
		) 
	);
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
	// The clip reaches one pixel beyond the plate so the border line is kept.
	g.clipRect( plateArea.x-1, plateArea.y-1, plateArea.width+2, plateArea.height+2 );
	plate().displayOn_at_( g, plateArea.getLocation() );

	g.setColor( Color.black );
	g.drawRect( plateArea.x-1, plateArea.y-1, plateArea.width+1, plateArea.height+1 );
}



public void displayXYOn_( Graphics g ) {
	if( !isShowing() ) return;
	
	Rectangle plateArea = plateArea();
	g.clipRect( plateArea.x-1, plateArea.y-1, plateArea.width+2, plateArea.height+2 );
	// Scales the 0..1 point onto the plate: (0.25,0.75) on a 101-pixel plate becomes (25,75), then
	// (35,85) after the inset.
	Point xyFlipped =
		new Point(
			(int)(xy().x()*(plateArea.width-1)),
			(int)(xy().y()*(plateArea.height-1))
		);
	Point xy = new Point( xyFlipped );
	xy.translate( plateArea.x, plateArea.y );

	// dashed circle of alternating white and black arcs
	Color flipColor = Color.white;
	g.setColor( flipColor );
	// The ring is 24 arcs of 15 degrees alternating white and black, visible on both light and
	// dark pixels.
	for( int angle=0; angle<360; angle+=15 ) {
		g.drawArc( xy.x-4, xy.y-4, 8, 8, angle, 15 );
		if( g.getColor() == Color.white ) {
			g.setColor( Color.black );
		} else {
			 g.setColor( Color.white );
		}
	}

	// This rectangle spans from the plate's top-left corner to the point.
	Rectangle viewport = new Rectangle( 0, 0, xyFlipped.x, xyFlipped.y );
	viewport.translate( plateArea.x, plateArea.y );
	
	flipColor = Color.black;
	g.setColor( flipColor );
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
 * Skips drawing while the panel is not showing.
 */
public void update_( DependentEvent aParameter ) {
	if( !isShowing() ) return;
	
	if( aParameter.getAspect() == $("xy" ) ) {
		// Paints directly, outside the normal repaint, and the finally block disposes the Graphics
		// even if drawing fails.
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
