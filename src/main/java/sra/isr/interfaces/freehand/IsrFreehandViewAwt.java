package sra.isr.interfaces.freehand;

import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewCanvas;

/**
 * AWT canvas that shows the model's plate image inside a one-pixel black border, offset 10 pixels
 * from the top-left corner.
 */
public class IsrFreehandViewAwt extends StViewCanvas implements IsrFreehandView {

	public IsrFreehandViewAwt() {
		super();
	}
	protected StController defaultController() {
		// overridden to provide concrete implementation.
		return new IsrFreehandController();
	}
	protected StModel defaultModel() {
		// overridden to provide concrete implementation.
		return new IsrFreehandModel();
	}
	public void displayOn_(java.awt.Graphics g) {
		// Paint whole view.
		// (g) Graphics context to paint the view.
		displayPlateOn_(g);
	}
	/**
	 * The clip is one pixel larger on every side than the plate so that the border fits. For a
	 * 200x150 plate at (10,10), the clip is (9,9,202,152) and the border runs from 9 to 210.
	 */
	public void displayPlateOn_(java.awt.Graphics g) {
		// Draw the plate on the given graphics context.
		// (g) The graphics context in which to draw the plate.
		if (!isShowing()) return;
		
		java.awt.Rectangle plate = plateArea();
		g.clipRect(plate.x - 1, plate.y - 1, plate.width + 2, plate.height + 2);
		g.drawImage(plate(), plate.x, plate.y, this);
		g.setColor(java.awt.Color.black);
		g.drawRect(plate.x - 1, plate.y - 1, plate.width + 1, plate.height + 1);
	}
	public IsrFreehandModel getModel() {
		// Returns current model object for the view.
		return (IsrFreehandModel) model();
	}
	public java.awt.Image plate() {
		// Return the plate on which this view draws.
		return getModel().plate();
	}
	/**
	 * The size comes from the current plate image. A 200x150 image gives (10,10,200,150).
	 */
	public java.awt.Rectangle plateArea() {
		// Answer the rectangle between plate and border edges.
		java.awt.Rectangle rect = new java.awt.Rectangle(0,0,
		plate().getWidth(this),plate().getHeight(this));
		rect.translate(10,10);
		return rect;
	}
	public void release() {
		// Release the receiver.
		getModel().release();
		setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));  // Refresh cursor.
	}
	public void setModel(IsrFreehandModel aModel) {
		// Set a new model object for the view.
		// (aModel) The model for this view.
		model_(aModel);
	}
	public void update_(sra.smalltalk.DependentEvent e) {
		// Receive a change in the model.
		// (e) Change in model.
		if (!isShowing()) return;
		// The aspect is compared by identity, so this matches only if $ returns the same object
		// for the same name.
		if (e.getAspect() == $("plate")) {
			// The isShowing check above keeps getGraphics from being called when the component is
			// off screen.
			java.awt.Graphics g = getGraphics();
			try {
				displayPlateOn_(g);
			} finally {
				g.dispose();  // Must dispose every time you get a graphics.
			}
		}
		
	}
}
