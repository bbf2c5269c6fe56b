package sra.isr.interfaces.freehand;

import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewJPanel;

/**
 * Swing counterpart of the AWT freehand view. Painting, the plate offset and update handling are
 * identical in both and must be kept in step.
 */
public class IsrFreehandViewSwing extends StViewJPanel implements IsrFreehandView {

	public IsrFreehandViewSwing() {
		super();
	}
	/**
	 * Links the controller back to this view when the component is built.
	 */
	protected void buildComponent() {
		// overridden to provide concrete implementation.
		
		controller().view_(this);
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
	 * The clip extends one pixel past each plate edge so the border drawn at x-1 to x+width is not
	 * cut off. For a 200x150 plate this gives a clip of (9,9,202,152).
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
	 * Plate size offset by 10 pixels. A 200x150 image gives (10,10,200,150).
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
		// The aspect is matched by identity, which requires $ to return the same object for the
		// same name.
		if (e.getAspect() == $("plate")) {
			java.awt.Graphics g = getGraphics();
			try {
				displayPlateOn_(g);
			} finally {
				g.dispose();  // Must dispose every time you get a graphics.
			}
		}
		
	}
}
