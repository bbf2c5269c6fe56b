package sra.isr.interfaces.gauge;

import sra.smalltalk.StController;
import sra.smalltalk.StView;

/**
 * Controller that sets the gauge value from mouse presses and drags.
 */
public class IsrGaugeController extends StController  implements  java.awt.event.MouseListener, java.awt.event.MouseMotionListener {
public IsrGaugeController() {
	super();
}
/**
 * The motion listener is required as well, because drags arrive only through mouseDragged.
 */
protected void buildListener(StView aView) {
	// overridden to setup mouse listeners
	java.awt.Component view_ = (java.awt.Component)aView;
	view_.addMouseListener(this);
	view_.addMouseMotionListener(this);
}
protected IsrGaugeView getView() {
	//  Optional API convenience method that simply returns view()
	//  needed to cast view into the gauge type.
	return (IsrGaugeView) this.view();
}
/**
 * A drag behaves like a press, so the value follows the pointer only while it stays inside the
 * gauge border. Points outside the border are ignored, not clamped.
 */
public void mouseDragged(java.awt.event.MouseEvent e) {
	/* The user has moved the mouse while holding down a mouse button.
	 * We ignore such events if associated with a menu.
	 */
	if (isMenuButtonPressed_(e)) return;
	// A drag is processed the same as a mouse press.
	mousePressed(e);
}
public void mousePressed(java.awt.event.MouseEvent e) {
	/* The mouse has been pressed on the gauge view.
	 * We ignore such events if associated with a menu.
	 */
	if (isMenuButtonPressed_(e)) return;
	// If the point lies within the gauge border,
	// the view sets the value from it.
	java.awt.Point ppress = e.getPoint();
	IsrGaugeView view = getView();
	if (view.gaugeBorder().contains(ppress)) view.setValue_(ppress);
}
}
