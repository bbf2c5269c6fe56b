package sra.isr.interfaces.colors;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StBlockValue;
import sra.smalltalk.StImage;
import sra.smalltalk.StObject;
import sra.smalltalk.StView;

/**
 * Holds the selection as plate coordinates xy and a bar coordinate z, each expected in 0..1.
 * Subclasses decide which color component each axis stands for.
 */
public abstract class IsrColorChoiceModel extends StApplicationModel {

private Isr2dPoint xy = new Isr2dPoint(0, 0);	// plate coordinates
private double z = 0;							// bar coordinate
private boolean accepted = false;				// dialog acceptance

public IsrColorChoiceModel() {
	// This calls the subclass's color_ before the subclass's own instance fields are initialized.
	// An instance field read there would still hold its default value.
	this.color_(Color.white);
}

/**
 *	This is a class method.
 *	@return Vector
 */

public static Vector ConstantNames(){

	// Answer an array of the names of Color constants
	
	Vector array = new Vector();
	array.addElement($("black"));
	array.addElement($("blue"));
	array.addElement($("brown"));
	array.addElement($("chartreuse"));
	array.addElement($("cyan"));
	array.addElement($("darkCyan"));
	array.addElement($("darkGray"));
	array.addElement($("darkGreen"));
	array.addElement($("darkMagenta"));
	array.addElement($("darkRed"));
	array.addElement($("olive"));
	array.addElement($("gray"));
	array.addElement($("green"));
	array.addElement($("lightYellow"));
	array.addElement($("lightGray"));
	array.addElement($("magenta"));
	array.addElement($("navy"));
	array.addElement($("orange"));
	array.addElement($("orchid"));
	array.addElement($("paleGreen"));
	array.addElement($("pink"));
	array.addElement($("purple"));
	array.addElement($("red"));
	array.addElement($("royalBlue"));
	array.addElement($("salmon"));
	array.addElement($("lightCyan"));
	array.addElement($("springGreen"));
	array.addElement($("veryDarkGray"));
	array.addElement($("veryLightGray"));
	array.addElement($("white"));
	array.addElement($("yellow"));
	return array;
}

/**
 *	This is a class method.
 *	@return int
 */

protected static int _Gap() {
	// The width in pixels of one step in the plate and bar images.
	return 2;
}

/**
 *	This is a class method.
 *	@return int
 */

protected static int _Intervals() {
	// The plate is 100x100 pixels, and the bar is 100 tall. With gap 2, this gives 50 color steps.
	return 100;
}

/**
 *	This is an instance creation method.
 *	@param color Color
 *	@param model IsrColorChoiceModel
 *	@return Color
 */

public static Color _Request_(final Color color, final IsrColorChoiceModel model) {

	// Create a Java dialog style ColorChoice dialog

	Frame frame = new Frame();
	
	IsrColorChoiceView view = (IsrColorChoiceView)model.defaultView();
	// The model is bound first, so the view sees the initial color set next.
	view.setModel(model);
	model.color_(color);

	final IsrColorChoiceModel dialogModel = model;		// for Java anonymous variable problem

	Color resultColor = null;

	// Modal. accepted is read right after _ShowAtMousePoint returns, so the result depends on the
	// dialog blocking there until it is closed.
	Dialog dialog = new Dialog(frame, "Color Choice", true);
	dialog.setResizable(false);
	
	((Component)view).setBounds(0, 0, 230, 125);
	
	// Top of the dialog
	dialog.add("Center", (Component)view);	
	
	// Add "accept" and "cancel" buttons to the bottom of the dialog

	dialog.add("South", model._okCancelButtons(dialog));

	dialog.addWindowListener(new WindowAdapter() {
		// Closing the window counts as cancel, leaving accepted false.
		public void windowClosing(WindowEvent e) {
			dialogModel.cancel();
			e.getWindow().dispose();
		}
	});

	dialog.pack();
	try {
		Thread.sleep(0);
	}
	catch (Exception e) { }
	dialog.pack();
	
	model.changed();
	StApplicationModel._ShowAtMousePoint(dialog);
	frame.dispose();
	// Returns null unless OK was pressed.
	if (model.accepted) resultColor = model.color();
	
	return resultColor;
}

/**
 *	This is a class method.
 *	@return Rectangle
 */

public static Rectangle _barArea() {
	// 16 pixels wide, and as tall as the plate so the two line up.
	int width = 16;
	int height = IsrColorChoiceModel._Intervals();
	return new Rectangle(0, 0, width, height);
}

/**
 *	This is an instance creation method.
 *	@param dialog Dialog
 *	@return Panel
 */

public Panel _okCancelButtons(final Dialog dialog) {

	// Create a Java panel with OK and cancel buttons replies shut the dialog

	Panel panel = new Panel();
	final IsrColorChoiceModel model = this;	// for Java anonymous variable problem

	panel.add("West", new Button("OK") {
		public boolean action(Event event, Object argument) {
			// accept() runs before dispose(), so accepted is already set when the waiting caller
			// resumes.
			model.accept();
			dialog.dispose();
			return true;
		}
	});

	panel.add("East", new Button("Cancel") {
		public boolean action(Event event, Object argument) {
			model.cancel();
			dialog.dispose();
			return true;
		}
	});

	return panel;
}

/**
 *	This is a class method.
 *	@return Rectangle
 */

public static Rectangle _plateArea() {
	int width = IsrColorChoiceModel._Intervals();
	int height = IsrColorChoiceModel._Intervals();
	return new Rectangle(0, 0, width, height);
}

public void accept() {
	this.accepted = true;
}

public StImage bar() {
	StImage[] bars = this.bars();
	// Maps x in 0..1 to index 0..length-1 by truncation. With 50 bars, x = 0.5 gives 24. An x
	// above 1 or below 0 throws an index error.
	return bars[(int)(this.xy.x() * (bars.length - 1))];
}

protected abstract StImage[] bars();

public abstract double brightness();

public abstract void brightness_(double value);

/**
 * Leaves accepted as it is; a new model starts with it false.
 */
public void cancel() {
}

public Color color() {
	// Converts through the subclass's mapping of xy and z back to hue, saturation and brightness.
	return Color.getHSBColor((float)this.hue(), (float)this.saturation(), (float)this.brightness());
}

public abstract void color_(Color color);

public StBlockValue compute_(StBlockClosure block) {
	StObject[] parms = {this};
	return StBlockValue.Block_arguments_(block, parms);
}

public StView defaultView(){
	// Mode 0 selects the AWT view; any other value selects Swing.
	if (StApplicationModel.GetDefaultViewMode() == 0) {
		return new IsrColorChoiceViewAwt();
	} else {
		return new IsrColorChoiceViewSwing();
	}
}

public abstract double hue();

public abstract void hue_(double value);

/*
 * Accessors
 */

public StImage plate() {
	StImage[] plates = this.plates();
	// Same truncating index as bar(), using z. A z outside 0..1 throws.
	return plates[(int)(this.z * (plates.length - 1))];
}

public abstract StImage[] plates();

public abstract double saturation();

public abstract void saturation_(double value);

public Isr2dPoint xy() {
	return xy;
}

public void xy_(Isr2dPoint xy) {
	this.xy = xy;
	// Dependents are notified with the aspect "xy" after every assignment, even if the value is
	// unchanged.
	this.changed_($("xy"));
}

public double z() {
	return z;
}

public void z_(double z) {
	this.z = z;
	this.changed_($("z"));
}

}
