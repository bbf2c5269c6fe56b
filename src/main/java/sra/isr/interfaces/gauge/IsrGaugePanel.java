package sra.isr.interfaces.gauge;

import sra.smalltalk.StObject;

/**
 * Example of building a panel containing a gauge.
 */
public class IsrGaugePanel extends java.awt.Panel {
	/**
	 * Components are created lazily by their getters. A failed creation is printed and leaves the
	 * getter returning null.
	 */
	private IsrGaugeModel gaugeModel = null;
	private IsrGaugeView gaugeView = null;
	private java.awt.Checkbox gaugeSwitch = null;
/**
 * Creates the panel.
 */
public IsrGaugePanel() {
	super();
	initialize();
}
/**
 * Creates the panel with the given layout.
 * @param layout java.awt.LayoutManager
 */
public IsrGaugePanel(java.awt.LayoutManager layout) {
	super(layout);
	initialize();
}
private void _connGaugeViewSetTarget() {
	/* Set the target from the source */
	try {
		getGaugeView().setModel(getGaugeModel());
	} catch (java.lang.Throwable ivjExc) {
		_handleException(ivjExc);
	}
}
/**
 * Print the given exception to stdout.
 * @param exception java.lang.Throwable
 */
private void _handleException(java.lang.Throwable exception) {
	exception.printStackTrace(System.out);
}
/**
 * Wire the gauge view to its model.
 */
private void _initConnections() throws java.lang.Exception {
	_connGaugeViewSetTarget();
}
/**
 * Return the gaugeSwitch's selection state.
 * @return boolean
 */
public boolean gaugeSwitch() {
	return getGaugeSwitch().getState();
}
/**
 * Set the value of the gaugeSwitch's selection state.
 * @param aBoolean The new value.
 */
public void gaugeSwitch_(boolean aBoolean) {
	getGaugeSwitch().setState(aBoolean);
}
/**
 * Return the gaugeModel's value.
 * @return double
 */
public double gaugeValue() {
	return getGaugeModel().value();
}
/**
 * Set the value of the gaugeModel's value.
 * @param aDouble double The new value.
 */
public void gaugeValue_(double aDouble) {
	getGaugeModel().value_(aDouble);
}
/**
 * Return the GaugeModel property value.
 * @return sra.isr.interfaces.gauge.IsrGaugeModel
 */
public IsrGaugeModel getGaugeModel() {
	if (gaugeModel == null) {
		try {
			IsrGaugeModel aGaugeModel;
			aGaugeModel = new sra.isr.interfaces.gauge.IsrGaugeModel();
			setGaugeModel(aGaugeModel);
		} catch (java.lang.Throwable ivjExc) {
			_handleException(ivjExc);
		}
	}
	return gaugeModel;
}
/**
 * Return the gauge switch, creating it on first use.
 * @return java.awt.Checkbox
 */
public java.awt.Checkbox getGaugeSwitch() {
	if (gaugeSwitch == null) {
		try {
			gaugeSwitch = new java.awt.Checkbox();
			gaugeSwitch.setName("GaugeSwitch");
			gaugeSwitch.setLabel("gauge");
			gaugeSwitch.setBounds(2, 2, 130, 25);
		} catch (java.lang.Throwable ivjExc) {
			_handleException(ivjExc);
		}
	}
	return gaugeSwitch;
}
/**
 * Return the GaugeView property value.
 * @return sra.isr.interfaces.gauge.IsrGaugeView
 */
protected IsrGaugeView getGaugeView() {
	if (gaugeView == null) {
		try {
			gaugeView = new IsrGaugeViewAwt();
			((java.awt.Component) gaugeView).setName("GaugeViewAwt");
			((java.awt.Component) gaugeView).setBounds(17, 26, 100, 180);
		} catch (java.lang.Throwable ivjExc) {
			_handleException(ivjExc);
		}
	}
	return gaugeView;
}
/**
 * Create the gaugePanel, add its components (the gauge switch and
 * the gaugeView) to it and assign the model to the gaugeView.
 * Initialize this composite component.
 */
private void initialize() {
	try {
		setName("IsrGaugePanel");
		setLayout(null);
		setSize(127, 212);
		add(getGaugeSwitch(), getGaugeSwitch().getName());
		add((java.awt.Component) getGaugeView(), ((java.awt.Component) getGaugeView()).getName());
		_initConnections();
	} catch (java.lang.Throwable ivjExc) {
		_handleException(ivjExc);
	}
}
/**
 * Connect the GaugeModel to the GaugeView.
 * @param model The new value for the property.
 * @see getGaugeModel
 */
public void setGaugeModel(IsrGaugeModel model) {
	gaugeModel = model;
	getGaugeView().on_get_put_valuesMinMaxDivideRound_(model, StObject.$("value"), StObject.$("value_"), model.range());
}
}
