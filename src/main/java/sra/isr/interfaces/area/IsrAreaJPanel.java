/*
 * Builds a Swing panel that pairs a checkbox labeled "area" with a Swing area view, placed by
 * fixed bounds in a null layout. Each part is created lazily by its getter. initialize, which
 * every constructor calls, adds both parts and then binds the view to the model through
 * _initConnections. Point reads and writes go straight to the model, so the view redraws through
 * the model's change notice. Failures while building are printed to standard output rather than
 * thrown.
 */
package sra.isr.interfaces.area;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import sra.isr.geometry.basic.Isr2dPoint;

public class IsrAreaJPanel
	extends JPanel
{
	/**
	 * Created on the first getAreaModel call and replaced by setAreaModel.
	 */
	private IsrAreaModel ivjareaModel = null;
	private IsrAreaView ivjareaView = null;
	private JCheckBox ivjareaSwitch = null;

/**
 * An IsrAreaJPanel is a JPanel for selecting a point in a prescribed area.
 */


public IsrAreaJPanel() {
	super();
	initialize();
}



public IsrAreaJPanel( LayoutManager layout ) {
	super( layout );
	initialize();
}



public IsrAreaJPanel( LayoutManager layout, boolean isDoubleBuffered ) {
	super( layout, isDoubleBuffered );
	initialize();
}



public IsrAreaJPanel( boolean isDoubleBuffered ) {
	super( isDoubleBuffered );
	initialize();
}



private void _connAreaViewSetTarget() {
	try {
		getAreaView().setModel( getAreaModel() );
	} catch( Throwable ivjExc ) {
		_handleException( ivjExc );
	}
}



private void _handleException( Throwable exception ) {
	exception.printStackTrace( System.out );
}



private void _initConnections() throws Exception {
	_connAreaViewSetTarget();
}



/**
 * area and xy are aliases, as are area_ and xy_.
 */
public Isr2dPoint area() {
	return xy();
}


public boolean areaSwitch() {
	return getAreaSwitch().isSelected();
}


public void areaSwitch_( boolean aBoolean ) {
	getAreaSwitch().setSelected( aBoolean );
}



public void area_( Isr2dPoint aPoint ) {
	xy_( aPoint );
}



public IsrAreaModel getAreaModel() {
	// If construction throws, the exception is printed and null is returned, so later callers
	// retry.
	if( ivjareaModel == null ) {
		try {
			ivjareaModel = new IsrAreaModel();
		} catch( Throwable ivjExc ) {
			_handleException( ivjExc );
		}
	}
	return ivjareaModel;
}



public JCheckBox getAreaSwitch() {
	if( ivjareaSwitch == null ) {
		try {
			ivjareaSwitch = new JCheckBox();
			ivjareaSwitch.setName( "AreaSwitch" );
			ivjareaSwitch.setText( "area" );
			// The switch takes the top 25 pixels, and the view starts just below it at y 26.
			ivjareaSwitch.setBounds( 2, 2, 123, 25 );
		} catch( Throwable ivjExc ) {
			_handleException( ivjExc );
		}
	}
	return ivjareaSwitch;
}



protected IsrAreaView getAreaView() {
	if( ivjareaView == null ) {
		try {
			ivjareaView = new IsrAreaViewSwing();
			((Component)ivjareaView).setName( "AreaViewSwing" );
			((Component)ivjareaView).setBounds( 2, 26, 123, 123 );
		} catch( Throwable ivjExc ) {
			_handleException( ivjExc );
		}
	}
	return ivjareaView;
}



private void initialize() {
	try {
		setName( "IsrAreaJPanel" );
		setLayout( null );
		// 127 by 151 is the view's right and bottom edge, 2+123 and 26+123, plus a 2-pixel margin.
		setSize( 127, 151 );
		add( getAreaSwitch(), getAreaSwitch().getName() );
		add( (Component)getAreaView(), ((Component)getAreaView()).getName() );

		// Must run after the view is added, because getAreaView and getAreaModel create the
		// objects being linked.
		_initConnections();
	} catch( Throwable ivjExc ) {
		_handleException( ivjExc );
	}
}



public void setAreaModel( IsrAreaModel anIsrAreaModel ) {
	ivjareaModel = anIsrAreaModel;
	// The view must be rebound as well, or it would keep drawing and editing the old model.
	getAreaView().setModel( anIsrAreaModel );
}



public Isr2dPoint xy() {
	return getAreaModel().xy();
}


public void xy_( Isr2dPoint aPoint ) {
	getAreaModel().xy_( aPoint );
}

}
