/*
 * AWT counterpart of the Swing spot panel: a "spot" Checkbox above an AWT spot view, at fixed
 * bounds with no layout manager and with the view tied to one IsrSpotModel. The getters create
 * their parts lazily, and initialize, called from both constructors, adds them and connects the
 * view to the model. The spot and xy accessors forward to the model, and the check box state is
 * read and set on its own. Errors during creation are printed to standard output.
 */
package sra.isr.interfaces.spot;

import java.awt.Component;

import sra.isr.geometry.basic.Isr2dPoint;

public class IsrSpotPanel extends java.awt.Panel {

	private IsrSpotModel spotModel = null;
	private IsrSpotView spotView = null;
	private java.awt.Checkbox spotSwitch = null;
	
	public IsrSpotPanel() { initialize(); }
	public IsrSpotPanel(java.awt.LayoutManager layout) { super(layout); initialize();}

	private void _connSpotViewSetTarget() {
		try {
			// getSpotModel creates the model if needed, so the view is bound to the same instance
			// the panel's accessors use.
			this.getSpotView().setModel(this.getSpotModel());
		} catch (java.lang.Throwable ivjExc) {
			_handleException(ivjExc);
		}
	}
	/**
	 * Handle uncaught exception
	 */
	private void _handleException(Throwable exception) {

		// A failure is printed but not thrown, leaving the getter's field null.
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
	
	public java.awt.Checkbox getSpotSwitch() {
		if (spotSwitch == null) {
			try {
				spotSwitch = new java.awt.Checkbox();
				spotSwitch.setName("SpotSwitch");
				spotSwitch.setLabel("spot");
				// The check box spans y=2 to 27, and the view below it starts at y=26 and is 123
				// pixels square, both within 127x151.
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
				spotView = new IsrSpotViewAwt();
				((Component) spotView).setName("SpotViewAwt");
				((Component) spotView).setBounds(2, 26, 123, 123);
			} catch (java.lang.Throwable ivjExc) {
				_handleException(ivjExc);
			}
		}
		return spotView;
	}
	
	private void initialize() {
		try {
			this.setName("IsrSpotPanel");
			// A null layout keeps the fixed bounds from the getters.
			this.setLayout(null);
			this.setSize(127, 151);
			this.add(getSpotSwitch(), getSpotSwitch().getName());
			this.add((java.awt.Component) getSpotView(), ((java.awt.Component) getSpotView()).getName());
			_initConnections();
		} catch (java.lang.Throwable ivjExc) {
			_handleException(ivjExc);
		}
	}

	/**
	 * Rebinds the view as well, so the display follows the new model.
	 */
	public void setSpotModel(IsrSpotModel isrSpotModelNEW) {
		this.spotModel=isrSpotModelNEW;
		this.getSpotView().setModel(isrSpotModelNEW);
	}
	
	public Isr2dPoint spot() { return this.xy();}
	/**
	 * AWT Checkbox uses getState and setState where the Swing version uses isSelected and
	 * setSelected.
	 */
	public boolean spotSwitch() { return this.getSpotSwitch().getState();	}  
	public void spotSwitch_(boolean aBoolean) { this.getSpotSwitch().setState(aBoolean);	}

	public void spot_(Isr2dPoint aPoint) {	this.xy_(aPoint); 		}

	public Isr2dPoint xy() { return this.getSpotModel().xy(); }
	public void xy_(Isr2dPoint aPoint) { this.getSpotModel().xy_(aPoint); 	}
}
