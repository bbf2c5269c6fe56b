/*
 * Swing panel that places a "spot" check box above a Swing spot view, both at fixed positions with
 * no layout manager and with the view tied to one IsrSpotModel. Each part is created lazily by its
 * getter, and initialize, called from every constructor, adds them and connects the view to the
 * model. The point accessors forward to the model, and the check box state is exposed separately
 * without the panel acting on it. Errors during creation are printed to standard output instead of
 * thrown.
 */
package sra.isr.interfaces.spot;

import java.awt.Component;
import java.awt.LayoutManager;

import sra.isr.geometry.basic.Isr2dPoint;

public class IsrSpotJPanel extends javax.swing.JPanel {

	private IsrSpotModel spotModel = null;
	private IsrSpotView spotView = null;
	private javax.swing.JCheckBox spotSwitch = null;
	
	public IsrSpotJPanel() { initialize(); }
	public IsrSpotJPanel(LayoutManager layout) { super(layout); initialize();}
	public IsrSpotJPanel(LayoutManager layout, boolean isDoubleBuffered) { super(layout, isDoubleBuffered); initialize(); }	
	public IsrSpotJPanel(boolean isDoubleBuffered) { super(isDoubleBuffered); initialize(); }

	private void _connSpotViewSetTarget() {
		try {
			// Calling getSpotModel here creates the model on first use, so the view and the panel
			// share the same instance.
			this.getSpotView().setModel(this.getSpotModel());
		} catch (java.lang.Throwable ivjExc) {
			_handleException(ivjExc);
		}
	}
	/**
	 * Handle uncaught exception
	 */
	private void _handleException(Throwable exception) {

		// Because errors are only printed, a getter whose creation failed leaves its field null
		// and returns null.
		exception.printStackTrace(System.out);
	}
	
	private void _initConnections() throws Exception {
		_connSpotViewSetTarget();
	}
	
	public IsrSpotModel getSpotModel() {
		if (spotModel == null) {
			try {
				spotModel = new sra.isr.interfaces.spot.IsrSpotModel();
			} catch (java.lang.Throwable ivjExc) {
				_handleException(ivjExc);
			}
		}
		return spotModel;
	}
	
	public javax.swing.JCheckBox getSpotSwitch() {
		if (spotSwitch == null) {
			try {
				spotSwitch = new javax.swing.JCheckBox();
				spotSwitch.setName("SpotSwitch");
				spotSwitch.setText("spot");
				// The check box fills the strip from y=2 to 27, above the 123x123 view at y=26,
				// both inside the 127x151 panel.
				spotSwitch.setBounds(2, 2, 123, 25);
			} catch (java.lang.Throwable ivjExc) {
				_handleException(ivjExc);
			}
		}
		return spotSwitch;
	}
	
	protected IsrSpotView getSpotView() {
		if (spotView == null) {
			try {
				spotView = new IsrSpotViewSwing();
				((Component) spotView).setName("SpotViewSwing");
				((Component) spotView).setBounds(2, 26, 123, 123);
			} catch (java.lang.Throwable ivjExc) {
				_handleException(ivjExc);
			}
		}
		return spotView;
	}
	
	private void initialize() {
		try {
			this.setName("IsrSpotJPanel");
			// With no layout manager, the setBounds values in the getters decide where the parts
			// appear.
			this.setLayout(null);
			this.setSize(127, 151);
			this.add(getSpotSwitch(), getSpotSwitch().getName());
			this.add((Component) getSpotView(), ((Component) getSpotView()).getName());
			_initConnections();
		} catch (java.lang.Throwable ivjExc) {
			_handleException(ivjExc);
		}
	}

	/**
	 * Rebinds the view as well, so the view and later xy() calls both use the new model.
	 */
	public void setSpotModel(IsrSpotModel isrSpotModelNEW) {
		this.spotModel=isrSpotModelNEW;
		this.getSpotView().setModel(isrSpotModelNEW);
	}
	
	public Isr2dPoint spot() { return this.xy();}
	public boolean spotSwitch() { return this.getSpotSwitch().isSelected();	}  
	public void spotSwitch_(boolean aBoolean) { this.getSpotSwitch().setSelected(aBoolean);	}

	public void spot_(Isr2dPoint aPoint) {	this.xy_(aPoint); 		}

	/**
	 * Reads through getSpotModel, which creates a default model if none exists yet.
	 */
	public Isr2dPoint xy() { return this.getSpotModel().xy(); }
	public void xy_(Isr2dPoint aPoint) { this.getSpotModel().xy_(aPoint); 	}
}
