package sra.isr.interfaces.spot;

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
import sra.smalltalk.StObject;
import sra.smalltalk.StView;

/**
 * Model holding a point in the unit square, chosen on a gridded plate.
 *   instVars:   xy
 */

public class IsrSpotModel extends StApplicationModel {
/**
 * Fields
 */
protected Isr2dPoint xy;

public IsrSpotModel(){
	super();
	this.initialize();
}

protected static StImage Plate=null;

/**
 * The shared plate image: a light gray square with a dot grid every 10 pixels
 * and a small cross at the center.
 */
static StImage Plate(){
	if (Plate==null) {
		// With 101 pixels the dots at every tenth pixel cover both edges, 0 and 100. The center
		// (101-1)/2 = 50 falls on a dot.
		int plateX=101;
		int plateY=plateX;

		StImage image=new StImage(plateX,plateY);

		int streamWidth=image.width();
		int streamHeight=image.height();

		// Zero saturation at brightness 0.82 gives a light gray.
		Color plateFill= Color.getHSBColor(0,0,0.82f);

		
		for (int y=0; y<streamHeight; y++) {
			for (int x=0; x<streamWidth; x++) {
				image.setPixel(x,y,plateFill.getRGB());				
			}
		}
		
		Color lineColor=Color.black;
		for (int y=0; y<streamHeight; y++) {
			for (int x=0; x<streamWidth; x++) {
				if ((x%10==0) && (y%10==0)){
					// major gridlines
					image.setPixel(x,y,lineColor.getRGB());
					// The four neighbours of the center dot form a small cross; they stay inside
					// the image because the center is 50.
					if(x==((streamWidth-1)/2) && (y==((streamHeight-1)/2))){
						// make a target
						Point points[]={
							new Point(-1, 0),
							new Point( 0,+1),
							new Point(+1, 0),
							new Point( 0,-1)
						};
						for (int i=0; i<points.length; i++) {
							image.setPixel(x+points[i].x,y+points[i].y,lineColor.getRGB());
						}//for loc	
					}//if center
				}//if major grid lines
			}
		}//for all pixels in the stream 
		Plate=image;
	}//if static Plate==null

	return Plate;
}

public static Isr2dPoint Request_(){
	Isr2dPoint aResult;
	
	aResult=IsrSpotModel.Request_(new Isr2dPoint(0,0));
	return aResult;
}

/**
 * Opens a modal dialog to pick a point; answers the point if accepted, otherwise null.
 */
public static Isr2dPoint Request_(Isr2dPoint anIsr){

	Isr2dPoint aResult=null;
	
	final IsrSpotModel model=new IsrSpotModel();
	
		// A null start point becomes the origin.
		if(anIsr==null) model.xy_(new Isr2dPoint(0,0));
		else model.xy_(anIsr);
		
	Frame frame =new Frame();
	IsrSpotView aView=(IsrSpotView) model.defaultView();
		aView.setModel(model);
	// The result is read right after showing, so this depends on the dialog being modal. Showing
	// must return only after OK, Cancel or a close.
	final Dialog dialog= new Dialog(frame, "Area",true);
		dialog.setResizable(false);
		dialog.add("Center",(Component) aView);
		dialog.add("South",model._okCancelButtons(dialog));
	dialog.addWindowListener(new WindowAdapter() {
		public void windowClosing (WindowEvent windowEvent) {
			// cancel does nothing, so closing the window leaves accepted false and the request
			// answers null.
			model.cancel();
			windowEvent.getWindow().dispose();
		}
	});
	dialog.pack();
	
	try {Thread.currentThread().sleep(0);} catch (Exception anError){}; 
	// Notifies dependents so the view draws the initial point before the dialog appears.
	model.changed();
	StApplicationModel._ShowAtMousePoint(dialog);
	frame.dispose();

	// Clicks change xy even when the dialog is then cancelled; the point is answered only after
	// OK.
	if(model.accepted) aResult=model.xy();
	return aResult;
}

public static IsrSpotModel Xy_(Isr2dPoint anXy){
	IsrSpotModel aResult=new IsrSpotModel();
	aResult.xy_(anXy);
	return aResult;
}

public Panel _okCancelButtons(final Dialog dialog){
	Panel aResult=new Panel();
	final IsrSpotModel model =this;

	Button aButton;
		aButton=new Button("OK") {
			// accept runs before dispose, so accepted is already set when the modal show returns.
			public boolean action (Event aMessage, Object anArgument) {
				model.accept();
				dialog.dispose();
				return true;
			}//action
		};
		aResult.add("West",aButton);
	aButton=new Button("Cancel"){
		public boolean action (Event aMessage, Object anArgument) {
			model.cancel();
			dialog.dispose();
			return true;
		}//action
	};
	aResult.add("East",aButton);
	
	return aResult;
}

/**
 * Only accept sets this, and nothing resets it.
 */
private boolean accepted=false;
public void accept() {this.accepted=true;}
public void cancel() {};

    /**
	 * Answers the AWT or the Swing view according to the default view mode.
	 */
	public StView defaultView(){
		StView aResult;
		// Mode 0 selects the AWT view; any other mode selects Swing.
		if(StApplicationModel.GetDefaultViewMode()==0){aResult=new IsrSpotViewAwt();} 
		else {aResult=new IsrSpotViewSwing();}
		return aResult;
	}

public IsrSpotModel initialize(){
	// Called for its side effect: xy() fills a null point with the origin.
	this.xy();// initialize the held object
	return this;
}

public StImage plate(){ return IsrSpotModel.Plate(); }


public void printOn_(Writer aStream) throws IOException {
	super.printOn_(aStream);
	aStream.write(" on: ");
	aStream.write(this.xy().toString());
}

/**
 * Always answers an AWT view, whatever the default view mode.
 */
public IsrSpotViewAwt spotView(){
	IsrSpotViewAwt aResult=new IsrSpotViewAwt();
		aResult.model_(this);
	return aResult;	
}

protected String windowTitle() {
	return "Spot";
}

public Isr2dPoint xy(){
	// Never answers null; the origin is created on first read.
	if(this.xy==null){this.xy=new Isr2dPoint(0.0,0.0);}
	return this.xy;
}

public void xy_(Isr2dPoint anXy) {
	// Compared by identity: a distinct but equal point still notifies, while changing the held
	// point in place does not.
	if(this.xy!=anXy) {
		this.xy=anXy;
		this.changed_(StObject.$("xy"));
	}
}//xy:

}//class
