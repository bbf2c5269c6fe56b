/*
 * Holds one normalized point that area views draw and controllers set, and offers a modal dialog
 * for picking it. xy_ stores a new point and announces a change under the aspect "xy", which the
 * views answer by redrawing. xy lazily supplies the origin when nothing is set. The plate image is
 * built once and shared by every instance through a static field. Request_ puts a fresh model, its
 * default view and OK/Cancel buttons in a modal dialog, and returns the point only if OK was
 * pressed.
 */
package sra.isr.interfaces.area;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.Writer;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StImage;
import sra.smalltalk.StView;

public class IsrAreaModel 
	extends StApplicationModel 
{
	protected Isr2dPoint xy;
	
/**
 * An IsrAreaModel is a StApplicationModel for managing an IsrAreaView.
 */


public IsrAreaModel() {
	super();
	initialize();
}
protected static StImage Plate = null;

static StImage Plate() {
	if( Plate == null ) {
		// The plate is a 101-pixel light gray square with black dots every 10 pixels, an 11 by 11
		// grid from 0 to 100.
		int N = 101;
		StImage aForm = new StImage( N, N );
		int width = aForm.width();
		int height = aForm.height();

		Color color = Color.getHSBColor( 0F, 0F, 0.82F );
		for( int y=0; y<height; y++ ) {
			for( int x=0; x<width; x++ ) {
				aForm.setPixel( x, y, color.getRGB() );
			}
		}

		color = Color.black;
		for( int y=0; y<height; y++ ) {
			for( int x=0; x<width; x++ ) {
				if( x%10 == 0 && y%10==0 ) {
					aForm.setPixel( x, y, color.getRGB() );
					// Only the center dot at (50,50), since (101-1)/2 is 50, gets its four
					// neighbours inked to form a small cross.
					if( x==(width-1)/2 && y==(height-1)/2 ) {
						Point[] pts = {
							new Point(-1,0),
							new Point(0,1),
							new Point(1,0),
							new Point(0,-1)
						};
						for( int i=0; i<pts.length; i++ ) {
							aForm.setPixel(x+pts[i].x, y+pts[i].y, color.getRGB() );
						}
					}
				}
			}
		}

		Plate = aForm;
	}

	return(Plate);
}


public static Isr2dPoint Request_() {
	return(Request_( new Isr2dPoint(0.0,0.0) ));
}



public static Isr2dPoint Request_( Isr2dPoint initial ) {
	final IsrAreaModel model = new IsrAreaModel();
	// A null initial point falls back to the origin.
	if( initial == null ) {
		model.xy_( new Isr2dPoint(0.0,0.0) );
	}
	else {
		model.xy_( initial );
	}

	Isr2dPoint answer = null;

	Frame aFrame = new Frame();
	IsrAreaView leadView = (IsrAreaView)model.defaultView();
	leadView.setModel( model );

	final Dialog aDialog = new Dialog( aFrame, "Area", true );
	aDialog.setResizable( false );
	aDialog.add( "Center", (Component)leadView );
	aDialog.add( "South", model._okCancelButtons(aDialog) );
	aDialog.addWindowListener(
		new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				model.cancel();
				e.getWindow().dispose();
			}
		}
	);
	aDialog.pack();
	try{ Thread.sleep( 0 ); } catch( Exception ex ) {}
	// Announces the starting point so the view paints the marker before the dialog opens.
	model.changed();
	// The dialog is modal, so show returns only after OK, Cancel or the close box has disposed it.
	aDialog.show();
	aFrame.dispose();

	// Cancel and the close box only call cancel, which changes nothing, so accepted stays false
	// and null is returned.
	if( model.accepted ) {
		answer = model.xy();
	}

	return(answer);
}



public static IsrAreaModel Xy_( Isr2dPoint initialXy ) {
	IsrAreaModel answer = new IsrAreaModel();
	answer.xy_( initialXy );
	return(answer);
}



public Panel _okCancelButtons( final Dialog aDialog ) {

	Panel aPanel = new Panel();

	final IsrAreaModel model = this;
	// The buttons use the old action callback, which records the choice first and then closes the
	// dialog.
	aPanel.add( "West", new Button("OK"){
		public boolean action(Event e, Object arg) {
			model.accept();
			aDialog.dispose();
			return(true);
		}
	});
	aPanel.add( "East", new Button("Cancel"){
		public boolean action(Event e, Object arg) {
			model.cancel();
			aDialog.dispose();
			return(true);
		}
	});

	return( aPanel );
}



public void accept() {
	accepted = true;
}
/**
 * Set only by accept and never cleared, so a model stays accepted once OK has been pressed.
 */
private boolean accepted = false;



public IsrAreaViewAwt areaView() {
	IsrAreaViewAwt answer = new IsrAreaViewAwt();
	answer.model_(this);
	return(answer);
}



public void cancel() {
}



public StView defaultView() {
	// Mode 0 selects the AWT view; any other value selects the Swing view.
	if( StApplicationModel.GetDefaultViewMode() == 0 ) {
		return( new IsrAreaViewAwt() );
	}
	return( new IsrAreaViewSwing() );
}



public IsrAreaModel initialize() {
	// Calling xy here ensures a new model starts with the origin rather than null.
	xy();
	return( this );
}



public StImage plate() {
	return( Plate() );
}



public void printOn_( Writer aStream )
	throws IOException
{
	super.printOn_( aStream );

	aStream.write( " on: " );
	aStream.write( xy().toString() );
}



protected String windowTitle() {
	return( "Area" );
}



public Isr2dPoint xy() {
	if( xy == null ) {
		xy = new Isr2dPoint( 0.0, 0.0 );
	}
	return( xy );
}


public void xy_( Isr2dPoint newXy ) {
	// Compared by identity, so passing the same point object again sends no change notice, while
	// an equal but distinct point does.
	if( xy != newXy ) {
		xy = newXy;
		changed_( $("xy") );
	}
}


}
