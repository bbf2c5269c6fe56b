package sra.isr.interfaces.gauge;

import sra.smalltalk.StObject;

/**
 * Example of building a panel containing a gauge.
 */
public class IsrGaugeJPanel extends javax.swing.JPanel {
	/**
	 * Each component is created on first access by its getter. If creation fails, the getter
	 * prints the error and returns null.
	 */
	private IsrGaugeModel gaugeModel = null;
	private IsrGaugeView gaugeView = null;
	private javax.swing.JCheckBox gaugeSwitch = null;
/**
 * Creates the panel.
 */
public IsrGaugeJPanel() {
	super();
	initialize();
}
/**
 * Creates the panel with the given layout.
 * @param layout java.awt.LayoutManager
 */
public IsrGaugeJPanel(java.awt.LayoutManager layout) {
	super(layout);
	initialize();
}
/**
 * Creates the panel with the given layout and buffering.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public IsrGaugeJPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	initialize();
}
/**
 * Creates the panel with the given buffering.
 * @param isDoubleBuffered boolean
 */
public IsrGaugeJPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	initialize();
}
/**
 * Binds the view to the model a second time through setModel, after setGaugeModel has already
 * bound its value accessors.
 */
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
	return getGaugeSwitch().isSelected();
}
/**
 * Set the value of the gaugeSwitch's selection state.
 * @param aBoolean The new value.
 */
public void gaugeSwitch_(boolean aBoolean) {
	getGaugeSwitch().setSelected(aBoolean);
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
 * @return javax.swing.JCheckBox
 */
public javax.swing.JCheckBox getGaugeSwitch() {
	if (gaugeSwitch == null) {
		try {
			gaugeSwitch = new javax.swing.JCheckBox();
			gaugeSwitch.setName("GaugeSwitch");
			gaugeSwitch.setText("gauge");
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
			gaugeView = new IsrGaugeViewSwing();
			((java.awt.Component) gaugeView).setName("GaugeViewSwing");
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
		setName("IsrGaugeJPanel");
		setLayout(null);
		setSize(127, 212);
		add(getGaugeSwitch(), getGaugeSwitch().getName());
		add((java.awt.Component)(getGaugeView()), ((java.awt.Component) getGaugeView()).getName());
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
