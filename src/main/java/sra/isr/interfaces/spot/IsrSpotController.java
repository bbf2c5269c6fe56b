/*
 * Turns mouse input on a spot view into a point in the spot model. Presses and drags inside the
 * view's plate area are converted to fractions of the plate size and passed to the model's xy_,
 * while mouse motion only switches between a cross cursor inside the plate and the default cursor
 * outside. None of this runs unless buildListener has registered the controller on the view
 * component.
 */
package sra.isr.interfaces.spot;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.interfaces.cursors.IsrCursors;
import sra.smalltalk.StController;
import sra.smalltalk.StView;

/** 
 * Controller of a spot view: sets the model's point from mouse clicks on the plate.
 */
public class IsrSpotController extends StController implements MouseListener,MouseMotionListener {
	/*
	 *  construction
	 */
	protected void buildListener(StView aView) {
		Component component=((Component)aView);
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
	}
	
	protected IsrSpotModel getModel() { return (IsrSpotModel) this.model(); }
	protected IsrSpotView  getView()  { return (IsrSpotView) this.view(); }

	/**
	 * system entries 
	 */
	public void mouseDragged(MouseEvent event) {
		if(this.isMenuButtonPressed_(event)) return;
		// A drag is handled like a repeated press, so the point follows the mouse, but only while
		// it stays inside the plate.
		if(this.getView().plateArea().contains(event.getPoint())) this.mousePressed(event);	}

	 public void mouseMoved(MouseEvent event) {// feedback, cursor shape
		IsrSpotView anView=this.getView();
		if(anView.plateArea().contains(event.getPoint())) ((Component) anView).setCursor(IsrCursors.CrossCursor());
		else ((Component) anView).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	 	}

	public void mousePressed(MouseEvent event) {
		if(this.isMenuButtonPressed_(event)) return;
		Point point = event.getPoint();
		IsrSpotView anView=this.getView();

		if(anView.plateArea().contains(point)) {

			// Dividing by width-1 maps the last pixel to 1.0: with a plate at x=10 and width 101,
			// a click at x=110 gives 100/100 = 1.0 and x=60 gives 0.5.
			double x = ( (double) (point.x - anView.plateArea().getLocation().x)) / (anView.plateArea().width -1.0);
			double y = ( (double) (point.y - anView.plateArea().getLocation().y)) / (anView.plateArea().height-1.0);
			Isr2dPoint xy = new Isr2dPoint (x,y);
			this.getModel().xy_(xy);
		}
	}//mousePressed on:
}//controller
