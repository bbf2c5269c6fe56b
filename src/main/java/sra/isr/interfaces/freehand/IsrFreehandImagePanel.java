package sra.isr.interfaces.freehand;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 A Panel provides key functionaliy of Smalltalk--Project--Supporting at 
 graphic user interface. 
*/

public class IsrFreehandImagePanel extends Panel {
	private IsrFreehandModel freehandModel = null;
	private IsrFreehandApplicationView freehandView = null;
	private Checkbox freehandSwitch = null;
/**
 * This is the AWT counterpart of the Swing panel. Both constructors end in initialize, which sets
 * a null layout, so the children keep the bounds set in their getters.
 */
public IsrFreehandImagePanel() {
	super();
	initialize();
}
/**
 * Create a new IsrFreehandPanel with the specified LayoutManager.
 */
public IsrFreehandImagePanel(LayoutManager layout) {
	super(layout);
	initialize();
}
/**
 * Connection helper method
 */

private void _connFreehandViewSetTarget()
{
	try {
		getFreehandView().setModel(getFreehandModel());	
	} catch (Throwable ex) {
		_handleException(ex);
	}
}
/**
 * Handle exceptions
 */
private void _handleException(Throwable e)
{
	// Failures are only printed, and a getter that failed returns null.
	e.printStackTrace(System.out);
}
/**
 * Initialize connections to do the actual work
 */

private void _initConnections() throws Exception
{
	_connFreehandViewSetTarget();
}
	
public Image freehandImage() {
	return getFreehandModel().currentPixmap();
}
public void freehandImage_(Image freehandImage_) {
	getFreehandModel().setImage(freehandImage_);
}
	
public boolean freehandSwitch() {
	return getFreehandSwitch().getState();
}
public void freehnadSwitch_(boolean freehnadSwitch_) {
	getFreehandSwitch().setState(freehnadSwitch_);
}
/**
 * Return the FreehandModel property value.
 * @return sra.isr.interfaces.freehand.IsrFreehandModel
 */
public IsrFreehandModel getFreehandModel() {
	if (freehandModel == null) {
		try {
			freehandModel = new sra.isr.interfaces.freehand.IsrFreehandModel();
		} catch (java.lang.Throwable e) {
			_handleException(e);
		}
	}
	return freehandModel;
}
/**
 * Return the FreehandSwitch property value.
 * @return java.awt.Checkbox
 */
public Checkbox getFreehandSwitch() {
	if (freehandSwitch == null) {
		try {
			freehandSwitch = new java.awt.Checkbox();
			freehandSwitch.setName("FreehandSwitch");
			freehandSwitch.setLabel("freehand");
			freehandSwitch.setBounds(2, 2, 123, 25);
		} catch (java.lang.Throwable e) {
			_handleException(e);
		}
	}
	return freehandSwitch;
}
/**
 * Return the FreehandView property value.
 * @return sra.isr.interfaces.freehand.IsrFreehandApplicationView
 */
protected IsrFreehandApplicationView getFreehandView() {
	if (freehandView == null) {
		try {
			// The view is cast to Component for naming, sizing and adding, so it must be one.
			freehandView = new sra.isr.interfaces.freehand.IsrFreehandApplicationViewAwt();
			((Component) freehandView).setName("FreehandViewAwt");
			((Component) freehandView).setBounds(2, 28, 201, 178);
		} catch (java.lang.Throwable e) {
			_handleException(e);
		}
	}
	return freehandView;
}
/**
 * Initialize this container. 
 */
private void initialize() {
	try {
		setName("IsrFreehandPanel");
		// The bounds fit the 208 by 206 panel: the switch spans y 2 to 27, and the view spans y 28
		// to 206 and x 2 to 203.
		setLayout(null);
		setSize(208, 206);
		add(getFreehandSwitch(), getFreehandSwitch().getName());
		add((Component) getFreehandView(), ((Component) getFreehandView()).getName());
		// This runs only after both children exist, and binds the view to the lazily created
		// model.
		_initConnections();
	} catch (java.lang.Throwable e) {
		_handleException(e);
	}
}
/**
 * Set the FreehandModel property, which is a IsrFreehandModel containing the aspect of
 * this object.  @param newValue sra.isr.interfaces.freehand.IsrFreehandModel
 */
public void setFreehandModel(IsrFreehandModel newValue) {
	// Use this rather than the field, so the view follows the new model.
	this.freehandModel = newValue;
	getFreehandView().setModel(newValue);
}
}
