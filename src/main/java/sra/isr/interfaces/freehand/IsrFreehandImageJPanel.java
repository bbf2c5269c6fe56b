package sra.isr.interfaces.freehand;

import java.awt.Component;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 A Panel provides key functionaliy of Smalltalk--Project--Supporting at 
 graphic user interface. 
*/

public class IsrFreehandImageJPanel extends JPanel {
	private IsrFreehandModel freehandModel = null;
	private IsrFreehandApplicationView freehandView = null;
	private JCheckBox freehandSwitch = null;
/**
 * Every constructor ends in initialize, which replaces any given layout with none, so the children
 * keep the bounds set in their getters.
 */
public IsrFreehandImageJPanel() {
	super();
	initialize();
}
/**
 * Create a new IsrFreehandJPanel with the specified LayoutManager.
 */
public IsrFreehandImageJPanel(LayoutManager layout) {
	super(layout);
	initialize();
}
/**
 * Create a new IsrFreehandJPanel with the specified LayoutManager and 
 * set its doubleBuffered property.
 */
public IsrFreehandImageJPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	initialize();
}
/**
 * Create a new IsrFreehandJPanel and 
 * set its doubleBuffered property.
 */
public IsrFreehandImageJPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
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
	// Failures are only printed. A getter that failed returns null, and later calls on it fail.
	e.printStackTrace(System.out);
}
/**
 * Initialize connections to do the actual work
 */

private void _initConnections() throws Exception
{
	_connFreehandViewSetTarget();
}
	
/**
 * The first call creates the model's 150 by 150 white image.
 */
public Image freehandImage() {
	return getFreehandModel().currentPixmap();
}
public void freehandImage_(Image freehandImage_) {
	getFreehandModel().setImage(freehandImage_);
}
	
public boolean freehandSwitch() {
	return getFreehandSwitch().isSelected();
}
public void freehnadSwitch_(boolean freehnadSwitch_) {
	getFreehandSwitch().setSelected(freehnadSwitch_);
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
 * @return javax.swing.JCheckBox
 */
public JCheckBox getFreehandSwitch() {
	if (freehandSwitch == null) {
		try {
			freehandSwitch = new javax.swing.JCheckBox();
			freehandSwitch.setName("FreehandSwitch");
			freehandSwitch.setText("freehand");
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
			freehandView = new sra.isr.interfaces.freehand.IsrFreehandApplicationViewSwing();
			((Component) freehandView).setName("FreehandViewSwing");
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
		setName("IsrFreehandJPanel");
		// Without a null layout these bounds would be replaced. They fit the 208 by 206 panel: the
		// switch spans y 2 to 27 and the view spans y 28 to 206.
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
	// Assign through here rather than the field, so the view follows the new model.
	this.freehandModel = newValue;
	getFreehandView().setModel(newValue);
}
}
