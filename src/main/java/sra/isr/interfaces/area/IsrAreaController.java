/*
 * Turns mouse input on an area view into a normalized point stored in the view's model.
 * buildListener registers this controller as both mouse and motion listener on the view component.
 * A press inside the view's plate rectangle is scaled to the 0..1 range and handed to the model's
 * xy_, and a drag inside the plate reuses that same press path. Menu-button presses and drags are
 * ignored, and plain moves only switch the cursor.
 */
package sra.isr.interfaces.area;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.interfaces.cursors.IsrCursors;
import sra.smalltalk.StController;
import sra.smalltalk.StView;

public class IsrAreaController 
	extends StController 
	implements MouseListener,
		MouseMotionListener
{

/**
 * An IsrAreaController is a StController for an IsrAreaModel.
 */


protected void buildListener( StView aView ) {
	// The view must be an AWT Component, or this cast throws.
	Component c = (Component)aView;
	c.addMouseListener( this );
	c.addMouseMotionListener( this );
}



protected IsrAreaModel getModel() {
	return (IsrAreaModel)model();
}
protected IsrAreaView getView() {
	return (IsrAreaView)view();
}



public void mouseDragged( MouseEvent e ) {
	if( isMenuButtonPressed_(e) ) return;
	IsrAreaView view = getView();
	// Dragging outside the plate leaves the last stored point unchanged.
	if( view.plateArea().contains(e.getPoint()) ) {
		mousePressed( e );
	}
}



public void mouseMoved( MouseEvent e ) {
	IsrAreaView view = getView();
	if( view.plateArea().contains(e.getPoint()) ) {
		((Component)view).setCursor( IsrCursors.CrossCursor() );
	}
	else {
		((Component)view).setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
	}
}



public void mousePressed( MouseEvent e ) {
	if( isMenuButtonPressed_(e) ) return;
	Point p = e.getPoint();
	IsrAreaView view = getView();
	Rectangle plateArea = view.plateArea();
	if( plateArea.contains(p) ) {
		// normalize the point to the 0..1 range of the plate
		p.x -= plateArea.getLocation().x;
		p.y -= plateArea.getLocation().y;
		// Dividing by width minus one maps both edge pixels exactly to 0 and 1: with a 101-pixel
		// plate, offset 50 gives 0.5 and offset 100 gives 1.0.
		double x = p.x/(plateArea.width-1.0);
		double y = p.y/(plateArea.height-1.0);
		Isr2dPoint aPoint = new Isr2dPoint( x, y );
		getModel().xy_( aPoint );
	}
}

}
