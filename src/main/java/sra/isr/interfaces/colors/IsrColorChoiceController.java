/*
 * Turns mouse input on a color choice view into changes on its color model. Once buildListener
 * registers this controller on the view's component, mousePressed maps a click on the plate or bar
 * to fractions from 0.0 to 1.0. A click on a hue, saturation or brightness area opens a text
 * request instead. mouseDragged reuses mousePressed, and mouseMoved only switches the cursor.
 */
package sra.isr.interfaces.colors;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.interfaces.cursors.IsrCursors;
import sra.smalltalk.StController;
import sra.smalltalk.StDialog;
import sra.smalltalk.StView;

public class IsrColorChoiceController extends StController implements MouseListener, MouseMotionListener {

/**
 * The view must be an AWT Component; the controller listens on it for both clicks and motion.
 */
protected void buildListener(StView view) {

	Component component = (Component)view;
	component.addMouseListener(this);
	component.addMouseMotionListener(this);
	
}

public void mouseDragged(MouseEvent mouseEvent) {

	Point point = mouseEvent.getPoint();
	IsrColorChoiceView view = (IsrColorChoiceView)this.view();

	// Only the plate and bar are followed while dragging, so sweeping across the text areas does
	// not open a request dialog on each drag event.
	if (view.plateArea().contains(point)
		|| view.barArea().contains(point)) this.mousePressed(mouseEvent);
	
}

public void mouseMoved(MouseEvent mouseEvent) {

	Point point = mouseEvent.getPoint();
	IsrColorChoiceView view = (IsrColorChoiceView)this.view();
	
	if (view.plateArea().contains(point)
		|| view.barArea().contains(point)
		|| view.hueArea().contains(point)
		|| view.saturationArea().contains(point)
		|| view.brightnessArea().contains(point)) {
		((Component)view).setCursor(IsrCursors.CrossCursor());
	} else {
		((Component)view).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}

public void mousePressed(MouseEvent mouseEvent) {

	if (this.isMenuButtonPressed_(mouseEvent)) return;

	Point point = mouseEvent.getPoint();
	IsrColorChoiceView view = (IsrColorChoiceView)this.view();

	// The parent's location is added to the click point so each request dialog opens near the
	// click rather than at the view's origin.
	Point viewPoint = mouseEvent.getComponent().getParent().getLocation();

	if (view.plateArea().contains(point)) {

		// Position within the plate

		double x = (point.x - view.plateArea().getLocation().x) / (view.plateArea().width - 1.0);
		double y = (point.y - view.plateArea().getLocation().y) / (view.plateArea().height - 1.0);
		Isr2dPoint point1 = new Isr2dPoint(x, y);

		((IsrColorChoiceModel)this.model()).xy_(point1);

	}
	
	if (view.barArea().contains(point)) {

		// Position within the bar

		double z = (point.y - view.barArea().getLocation().y) / (view.barArea().height - 1.0);

		((IsrColorChoiceModel)this.model()).z_(z);

	}
	
	if (view.hueArea().contains(point)) {

		// Enter a hue

		String initialHue = view.hueString();

		String string = StDialog.Request_("hue?", initialHue, new Point(viewPoint.x + point.x, viewPoint.y + point.y));
		if (string != null) {
			try {
				double value = new Double(string).doubleValue();
				// A null reply, an unparsable number or a value outside 0.0 to 1.0 leaves the
				// model unchanged; the same rule holds for saturation and brightness below.
				if (value >= 0.0 && value <= 1.0) ((IsrColorChoiceModel)this.model()).hue_(value);
			} catch (NumberFormatException e) {}
		}

	}

	if (view.saturationArea().contains(point)) {

		// Enter a saturation

		String initialSaturation = view.saturationString();

		String string = StDialog.Request_("saturation?", initialSaturation, new Point(viewPoint.x + point.x, viewPoint.y + point.y));
		if (string != null) {
			try {
				double value = new Double(string).doubleValue();
				if (value >= 0.0 && value <= 1.0) ((IsrColorChoiceModel)this.model()).saturation_(value);
			} catch (NumberFormatException e) {}
		}

	}

	if (view.brightnessArea().contains(point)) {

		// Enter a brightness

		String initialBrightness = view.brightnessString();

		String string = StDialog.Request_("brightness?", initialBrightness, new Point(viewPoint.x + point.x, viewPoint.y + point.y));
		if (string != null) {
			try {
				double value = new Double(string).doubleValue();
				if (value >= 0.0 && value <= 1.0) ((IsrColorChoiceModel)this.model()).brightness_(value);
			} catch (NumberFormatException e) {}
		}

	}

}

}
