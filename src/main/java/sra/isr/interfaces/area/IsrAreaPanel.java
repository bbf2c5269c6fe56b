/*
 * Builds an AWT panel that pairs a checkbox labeled "area" with an AWT area view, placed by fixed
 * bounds in a null layout. Each part is created lazily by its getter. Both constructors call
 * initialize, which adds the parts and then binds the view to the model. The point accessors
 * forward to the model, whose change notice makes the view redraw. Construction failures are
 * printed to standard output instead of being thrown.
 */
package sra.isr.interfaces.area;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Panel;

import sra.isr.geometry.basic.Isr2dPoint;

public class IsrAreaPanel
	extends Panel
{
	/**
	 * Created on first use by getAreaModel, or supplied by setAreaModel.
	 */
	private IsrAreaModel ivjareaModel = null;
	private IsrAreaView ivjareaView = null;
	private Checkbox ivjareaSwitch = null;

/**
 * An IsrAreaPanel is a Panel for selecting a point in a prescribed area.
 */


public IsrAreaPanel() {
	super();
	initialize();
}



public IsrAreaPanel( LayoutManager layout ) {
	super( layout );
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
	return getAreaSwitch().getState();
}

public void areaSwitch_( boolean aBoolean ) {
	getAreaSwitch().setState( aBoolean );
}

public void area_( Isr2dPoint aPoint ) {
	xy_( aPoint );
}


public IsrAreaModel getAreaModel() {
	// A failed construction prints the error and leaves null, so the next call tries again.
	if( ivjareaModel == null ) {
		try {
			ivjareaModel = new IsrAreaModel();
		} catch( Throwable ivjExc ) {
			_handleException( ivjExc );
		}
	}
	return ivjareaModel;
}



public Checkbox getAreaSwitch() {
	if( ivjareaSwitch == null ) {
		try {
			ivjareaSwitch = new Checkbox();
			ivjareaSwitch.setName("AreaSwitch");
			ivjareaSwitch.setLabel("area");
			// The checkbox holds the top 25 pixels, and the view begins at y 26 beneath it.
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
			ivjareaView = new IsrAreaViewAwt();
			((Component)ivjareaView).setName( "AreaViewAwt" );
			((Component)ivjareaView).setBounds( 2, 26, 123, 123 );
		} catch( Throwable ivjExc ) {
			_handleException( ivjExc );
		}
	}
	return ivjareaView;
}



private void initialize() {
	try {
		setName( "IsrAreaPanel" );
		setLayout( null );
		// 127 by 151 reaches the view's far edges, 2+123 and 26+123, plus 2 pixels.
		setSize( 127, 151 );
		add( getAreaSwitch(), getAreaSwitch().getName() );
		add( (Component)getAreaView(), ((Component)getAreaView()).getName() );

		// Linking waits until both parts exist and have been added.
		_initConnections();
	} catch( Throwable ivjExc ) {
		_handleException( ivjExc );
	}
}



public void setAreaModel( IsrAreaModel anIsrAreaModel ) {
	ivjareaModel = anIsrAreaModel;
	// The view is rebound too, otherwise it would go on showing the previous model.
	getAreaView().setModel( anIsrAreaModel );
}



public Isr2dPoint xy() {
	return getAreaModel().xy();
}

public void xy_( Isr2dPoint aPoint ) {
	getAreaModel().xy_( aPoint );
}

}
