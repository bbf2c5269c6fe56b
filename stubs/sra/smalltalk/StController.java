/* Stand-in for the sra.smalltalk framework library: the base of the controllers, which listen to
 * the mouse on their view. */
package sra.smalltalk;

import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public class StController extends StObject {
	protected StView view;

public StController() {
	super();
}
/** The model of the view, followed as the view changes models. */
public StModel model() {
	return view == null ? null : view.model();
}
public StView view() {
	return view;
}
public void view_(StView aView) {
	if (view == aView) return;
	view = aView;
	buildListener(aView);
}
/** Subclasses add themselves as listeners to the view here. */
protected void buildListener(StView aView) {
}
/** True for the menu (right) button, on its press, release, click and drag, and for the popup trigger. */
public boolean isMenuButtonPressed_(MouseEvent e) {
	return SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger();
}
public void mouseClicked(MouseEvent e) {
}
public void mouseEntered(MouseEvent e) {
}
public void mouseExited(MouseEvent e) {
}
public void mouseReleased(MouseEvent e) {
}
public void mouseDragged(MouseEvent e) {
}
public void mouseMoved(MouseEvent e) {
}
}
