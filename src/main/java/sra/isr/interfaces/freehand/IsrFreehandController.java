/*
 * Turns mouse input on a freehand view into drawing on the model's current pixmap. A press inside
 * the plate stamps a dot, each drag joins the previous point to the new one with a band of lines
 * of the model's line width, and moving switches between the model's cursor and the default one.
 * Points are kept relative to the plate, and after each drawing step the pixmap is handed back to
 * the model through setImage.
 */
package sra.isr.interfaces.freehand;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import sra.smalltalk.StController;
import sra.smalltalk.StView;

public class IsrFreehandController extends StController implements MouseListener, MouseMotionListener {
	protected Point previousPoint;
	protected Point currentPoint;

public IsrFreehandController() {
	super();
	previousPoint = new Point(0, 0);
	currentPoint = new Point(0, 0);
	}

protected void buildListener(StView aView) {
	((Component)aView).addMouseListener(this);
	((Component)aView).addMouseMotionListener(this);
	}

protected final IsrFreehandModel getModel() {
	return(IsrFreehandModel) super.model();
	}

protected IsrFreehandView getView() {
	return(IsrFreehandView) super.view();
	}

@Override
public void mouseDragged(MouseEvent aMouseEvent) {
	IsrFreehandView view;
	IsrFreehandModel model;
	int lineWidth;
	Graphics g;
	Rectangle plate;
	int i;

	if (super.isMenuButtonPressed_(aMouseEvent)) return;
	view = this.getView();
	model = this.getModel();
	plate = view.plateArea();
	currentPoint = aMouseEvent.getPoint();
	// Mouse points are shifted by the plate origin so they address pixmap pixels.
	currentPoint.translate(-plate.x, -plate.y);
	g = model.currentPixmap().getGraphics();
	model.gstate_(g);
	lineWidth = model.lineWidth();
	if (previousPoint != null) {
		// A thick segment is drawn as lineWidth lines offset horizontally plus lineWidth lines
		// offset vertically; width 5 gives offsets -2 to 2, and width 4 gives -2 to 1.
		for (i = -(lineWidth/2); i < -(lineWidth/2) + lineWidth; i++) {
			g.drawLine(previousPoint.x + i, previousPoint.y, currentPoint.x + i, currentPoint.y);
			g.drawLine(previousPoint.x, previousPoint.y + i, currentPoint.x, currentPoint.y + i);
		}
	}
	// Segments are drawn even when the pointer leaves the plate, but the round cap is added only
	// inside it.
	if (plate.contains(aMouseEvent.getPoint())) {
		g.fillOval(currentPoint.x - lineWidth/2, currentPoint.y - lineWidth/2, lineWidth, lineWidth);
	}
	model.setImage(model.currentPixmap());
	previousPoint = currentPoint;
	g.dispose();
	}

public void mouseMoved(MouseEvent aMouseEvent) {
	IsrFreehandView view;

	view = this.getView();
	if (view.plateArea().contains(aMouseEvent.getPoint())) {
		((Component)view).setCursor(this.getModel().cursor());
	} else {
		((Component)view).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	}

@Override
public void mousePressed(MouseEvent aMouseEvent) {
	IsrFreehandView view;
	IsrFreehandModel model;
	Rectangle plate;
	Graphics g;
	int lineWidth;

	if (super.isMenuButtonPressed_(aMouseEvent)) return;
	view = this.getView();
	model = this.getModel();
	plate = view.plateArea();
	if (plate.contains(aMouseEvent.getPoint())) {
		currentPoint = aMouseEvent.getPoint();
		currentPoint.translate(-plate.x, -plate.y);
		g = model.currentPixmap().getGraphics();
		model.gstate_(g);
		lineWidth = model.lineWidth();
		g.fillOval(currentPoint.x - lineWidth/2, currentPoint.y - lineWidth/2, lineWidth, lineWidth);
		previousPoint = currentPoint;
		model.setImage(model.currentPixmap());
		g.dispose();
	} else {
		// A press outside the plate clears previousPoint, so the next drag draws no connecting
		// segment and only starts the stroke from there.
		previousPoint = null;
	}
	}
}
