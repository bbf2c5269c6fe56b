package sra.isr.interfaces.gauge;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.SmalltalkException;
import sra.smalltalk.StAssociation;
import sra.smalltalk.StColorValue;
import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StSymbol;
import sra.smalltalk.StViewCanvas;
import sra.smalltalk.SystemResourceSupport;

/**
 * Implementation of <code>IsrGaugeView</code> using AWT (Abstract Window Toolkit).
 */
public class IsrGaugeViewAwt
	extends StViewCanvas
	implements IsrGaugeView
{
	// Accessing
	protected StSymbol	getSelector;
	protected StSymbol  putSelector;
	protected double	minValue;
	protected double	maxValue;
	protected int		divideValue;
	protected double	roundValue;
	protected Vector	scalesLayout;
	/**
	 * Static, so every gauge view shares these three colors, and changing one affects all
	 * instances on their next paint.
	 */
	protected static Color _ForegroundColor = StColorValue.Black;
	protected static Color _SelectionForegroundColor	= SystemColor.controlLtHighlight;
	protected static Color _SelectionBackgroundColor	= SystemColor.textHighlight;
/**
 * Create and initialize the receiver using the specified arguments.
 *
 *	<code><b>
 *	IsrGaugeViewAwt.On_get_put_valuesMinMaxDivideRound_(aModel, getSelector, putSelector, valuesMinMaxDivideRound)
 *	</b></code>
 *
 */
public static IsrGaugeViewAwt On_get_put_valuesMinMaxDivideRound_(
	IsrGaugeModel model,
	StSymbol getSelector,
	StSymbol putSelector,
	double[] valuesMinMaxDivideRound)
{
	IsrGaugeViewAwt instance;
	instance = new IsrGaugeViewAwt();
	instance.on_get_put_valuesMinMaxDivideRound_(model, getSelector, putSelector, valuesMinMaxDivideRound);
	return instance;
}
/**
 * Build and arrange the subcomponents of the receiver
 */
protected void buildComponent()
{
	// set component size
	setSize( 100, 180 );
}
/**
 * If no controller is passed, then use the default controller class IsrGaugeController.
 *
 */
protected StController defaultController()
{
	return new IsrGaugeController();
}
public Rectangle defaultMargin()
{
	// Read as insets, not as a rectangle: x is the left, y the top, width the right and height the
	// bottom margin. With the 100 x 180 size from buildComponent this leaves an 80 x 160 drawing
	// area.
	return new Rectangle(10, 10, 10, 10);
}
protected StModel defaultModel()
{
	return new IsrGaugeModel();
}
/**
 * Display the gauge border.
 */
@Override
public void displayBorderOn_(Graphics canvas)
{
	// Do nothing if not currently connected to display
	if (!isShowing())
	{
		return;
	}
	// Top and left edges use brightness 0.25 and bottom and right edges use 0.75, so the two pairs
	// are drawn in different shades.
	Rectangle bounds = gaugeBorder();
	canvas.setColor( StColorValue.Brightness_( 0.75 ));
	canvas.drawLine(
		bounds.x, bounds.y + bounds.height,
		bounds.x + bounds.width, bounds.y + bounds.height);
	canvas.setColor( StColorValue.Brightness_( 0.75 ));
	canvas.drawLine(
		bounds.x + bounds.width, bounds.y,
		bounds.x + bounds.width, bounds.y + bounds.height );
	canvas.setColor( StColorValue.Brightness_( 0.25 ));
	canvas.drawLine(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y);
	canvas.setColor( StColorValue.Brightness_( 0.25 ));
	canvas.drawLine(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height);
}
/**
 * Display on specified <code>canvas</code>.
 */
@Override
public void displayOn_(Graphics canvas)
{
	// The value bar is painted last. Its fill stays one pixel inside the border lines, so it never
	// covers them.
	displayBorderOn_(canvas);
	displayScalesOn_(canvas);
	displayValueOn_(canvas);
}
/**
 * Display <code>gaugeScales</code> graphically.
 * Usage:  Does not modify the graphics context other than setting the drawing color.
 */
public void displayScalesOn_(Graphics aCanvas)
{
	// Do nothing if not currently connected to a display
	if ( !isShowing() )
		return;
	Rectangle canvasBounds = new Rectangle( 0, 0, getBounds().width, getBounds().height );
	Rectangle componentMargin = defaultMargin();
	//	Create column cell area, adjusted for margins.
	Rectangle cellBounds =
		new Rectangle(
			canvasBounds.x + componentMargin.x,
			canvasBounds.y + componentMargin.y,
			canvasBounds.width - componentMargin.width - componentMargin.x,
			canvasBounds.height - componentMargin.height - componentMargin.y );
	Point scalesExtent = gaugeScalesExtent();
	// Display each label
	FontMetrics scalesFontMetrics = SystemResourceSupport.getFontMetrics( SystemResourceSupport.getFont() );
	String aLabel;
	int labelWidth;
	int labelHeight;
	Enumeration elements = gaugeScales().elements();
	while ( elements.hasMoreElements() )
	{
		StAssociation labelAssociation = (StAssociation)elements.nextElement();
		aLabel = labelAssociation.key().toString();
		labelWidth = scalesFontMetrics.stringWidth( aLabel );
		labelHeight = scalesFontMetrics.getAscent();
		double normal = ((Double)labelAssociation.value()).doubleValue();
		// Label offsets are measured down from the cell top, so normal 1.0 lands at the top and
		// 0.0 at the bottom. For a 160-pixel cell and normal 0.25: 160 - 40 = 120.
		int spacing = cellBounds.height - (int)( cellBounds.height * normal );
		// Right-aligns each label against the widest label width cached in the scale extent.
		Point labelPosition = new Point( cellBounds.x + (scalesExtent.x - labelWidth), spacing + cellBounds.y );
		// Moving the baseline down by half the ascent centers the text vertically on its tick.
		Point textPosition = new Point( labelPosition.x, labelPosition.y + (labelHeight / 2) );
		aCanvas.setColor( _ForegroundColor );
		aCanvas.drawString( aLabel, textPosition.x, textPosition.y );
		Point tickMarkPosition = new Point( cellBounds.x + (scalesExtent.x), spacing + cellBounds.y );
		aCanvas.setColor( _ForegroundColor );
		// The tick spans 3 to 7 pixels right of the label column. The border starts 13 pixels
		// right of it, which leaves a 6-pixel gap.
		aCanvas.drawLine( tickMarkPosition.x + 3, tickMarkPosition.y, tickMarkPosition.x + 7, tickMarkPosition.y );
	}	// end while...
}
/**
 * Display model value in gauge bar graphically.
 */
public void displayValueOn_(Graphics canvas)
{
	// Do nothing if not currently connected to display
	if (!isShowing())
	{
		return;
	}
	// normalize value
	double normal = (getValue() - minValue) / (maxValue - minValue);
	// recompute gauge area bounds
	Rectangle gaugeBounds = gaugeBorder();
	// Moves the origin one pixel right and down and shrinks the size by one, so the fill covers
	// only pixels strictly between the border lines.
	Rectangle gaugeArea = 
		new Rectangle(
			gaugeBounds.x + 1,
			gaugeBounds.y + 1,
			gaugeBounds.width - 1,
			gaugeBounds.height - 1);
	// compute upper & lower cell areas
	Rectangle upperCellBounds = 
		new Rectangle(
			gaugeArea.x,
			gaugeArea.y,
			gaugeArea.width,
			gaugeArea.height - (int)(gaugeArea.height * normal));
	// Given the full area height, this cell relies on the intersection below to clip it at the
	// area bottom. For height 159 and normal 0.25: the upper cell is 159 - 39 = 120, and the lower
	// cell is clipped to 39.
	Rectangle lowerCellBounds =
		new Rectangle(
			upperCellBounds.x,
			upperCellBounds.y + upperCellBounds.height,
			gaugeArea.width,
			gaugeArea.height);
	// render upper gauge area
	canvas.setColor(_SelectionForegroundColor);
	Rectangle area = upperCellBounds.intersection(gaugeArea);
	canvas.fillRect(area.x, area.y, area.width, area.height);
	// render lower gauge area
	canvas.setColor(_SelectionBackgroundColor);
	area = lowerCellBounds.intersection(gaugeArea);
	canvas.fillRect(area.x, area.y, area.width, area.height);
}
/**
 * Answer <code>Rectangle</code> describing outside area for receiver border.
 */
public Rectangle gaugeBorder()
{
	// Create area for rendering canvas.
	Rectangle canvasBounds =
		new Rectangle(
			0,
			0,
			getBounds().width,
			getBounds().height );
	Rectangle componentMargin = defaultMargin();
	Rectangle componentBounds =
		new Rectangle(
			canvasBounds.x + componentMargin.x,
			canvasBounds.y + componentMargin.y,
			canvasBounds.width - componentMargin.x - componentMargin.width,
			canvasBounds.height - componentMargin.y - componentMargin.height);
	int bgxbegin = componentBounds.x + gaugeScalesExtent().x + 13;	// 13pxl padding
	Rectangle borderBounds =
		new Rectangle(
			bgxbegin,
			componentBounds.y,
			componentBounds.width - gaugeScalesExtent().x - 13,		// 13pxl padding
			componentBounds.height);
	return borderBounds;
}
/**
 * Answer <code>Vector</code> of labels for receiver scale.
 */
public Vector gaugeScales()
{
	// The cached layout always holds two elements, the label Vector first and the extent Point
	// last. This accessor and gaugeScalesExtent depend on that order.
	return (Vector)scalesLayout().firstElement();
}
/**
 * Answer <code>Point</code> describing extents of layout for labels in receiver scale.
 */
public Point gaugeScalesExtent()
{
	return (Point)scalesLayout().lastElement();
}
/**
 * Answer the receivers model.
 */
public IsrGaugeModel getModel()
{
	return (IsrGaugeModel)model();
}
/**
 * Answer model value.
 */
public double getValue()
{
	// The model's getter is the method named by 'getSelector'.
	double result;
	try {
		// The getter must answer a Double. Any failure, including a failed cast, is rethrown
		// wrapped in SmalltalkException.
		result =
			(Double)model()
				.perform_(
					getSelector
						.toString());	// call model's "getter" method.
	} catch (Exception ipe) {
		throw new SmalltalkException(ipe);
	}
	return result;
}
/**
 * Initialize the receiver with the specified <code>model</code> and arguments.
 */
public void on_get_put_valuesMinMaxDivideRound_(
	IsrGaugeModel model,
	StSymbol getSelector,
	StSymbol putSelector,
	double[] valuesMinMaxDivideRound)
{
	double bound1 = valuesMinMaxDivideRound[0];
	double bound2 = valuesMinMaxDivideRound[1];
	double dividePart = valuesMinMaxDivideRound[2];
	double increments = valuesMinMaxDivideRound[3];
	model_(model);
	this.getSelector = getSelector;
	this.putSelector = putSelector;
	// The two bounds are sorted, so they may be passed in either order.
	this.minValue = Math.min(bound1, bound2);
	this.maxValue = Math.max(bound2, bound1);
	// Math.rint rounds halves to even (2.5 gives 2), and the result is kept at least 1. With 1,
	// the scale shows only the min and max labels.
	this.divideValue = Math.max((int)Math.rint(dividePart), 1);
	// Negative increments become 0, which turns off snapping in putValue_.
	this.roundValue = Math.min(maxValue - minValue, Math.max(increments, 0.0));
	// Clearing the cache first forces a rebuild. Without it, scalesLayout() would keep the labels
	// of the previous range.
	this.scalesLayout = null;
	scalesLayout();
}
public void putValue_(double newValue)
{
	// Snaps to the nearest multiple of roundValue. With roundValue 5, 37 gives rint(7.4) * 5 = 35.
	if ( roundValue == 0.0 )
		getModel().value_( newValue );
	else
		getModel().value_( Math.rint(newValue / roundValue) * roundValue );
}
/**
 * Answer a Vector of association objects that describe valueNorm to label for scale bar.
 * Hint: see #displayScalesOn_.  This will only be calculated once.
 */
private Vector scalesLayout()
{
	if (scalesLayout == null)
	{
		Vector labelsLayout = new Vector();
		labelsLayout.addElement( new StAssociation(new Double(minValue), new Double(0.0)) );

		Font scalesFont = SystemResourceSupport.getFont();
		Point scalesExtent = SystemResourceSupport._getStringExtentFor_(Double.toString(minValue), scalesFont);

		for (int i = 1; i <= (divideValue - 1); i++)
		{
			double labelValue = this.minValue + ((this.maxValue - this.minValue) * i) / this.divideValue;
			double labelValueRelative = ((double)i) / this.divideValue;
			labelsLayout.addElement(
				new StAssociation(
					new Double(labelValue),
					new Double(labelValueRelative)));
			Point labelExtent = SystemResourceSupport._getStringExtentFor_(Double.toString(labelValue), scalesFont);
			scalesExtent =
				new Point(
					Math.max(scalesExtent.x, labelExtent.x),
					Math.max(scalesExtent.y, labelExtent.y));
		}
		labelsLayout.addElement(
			new StAssociation(
				new Double(maxValue),
				new Double(1.0)));
		Point labelExtent = SystemResourceSupport._getStringExtentFor_(Double.toString(maxValue), scalesFont);
		scalesExtent =
			new Point(
				Math.max(scalesExtent.x, labelExtent.x),
				Math.max(scalesExtent.y, labelExtent.y));

		scalesLayout = new Vector(2);
		scalesLayout.addElement(labelsLayout);
		scalesLayout.addElement(scalesExtent);
	}
	return scalesLayout;
}
public void setModel(IsrGaugeModel aModel)
{
	model_(aModel);
}
/**
 * Set the model value from a position within the gauge, such as the current mouse position.
 */
public void setValue_( Point currentMousePosition )
{
	Rectangle gaugeViewBorder = gaugeBorder();
	// Only the y fraction is used. For border y 10, height 160 and mouse y 50: 0.25 flips to 0.75,
	// giving 75 on a 0..100 gauge. Points outside the border give fractions outside 0..1, and
	// putValue_ does not clamp them.
	Isr2dPoint position =
		new Isr2dPoint(
			((double)(currentMousePosition.x - gaugeViewBorder.x)) / gaugeViewBorder.width,
			((double)(currentMousePosition.y - gaugeViewBorder.y)) / gaugeViewBorder.height);
			
	double newValueRelative = 1.0 - position.y();
	double newValue = minValue + ((maxValue - minValue) * newValueRelative);
	putValue_( newValue );
}
/**
 * Handle a view update in response to receiver <code>model</code> state change.
 */
@Override
public void update_(DependentEvent aspect)
{
	// Do nothing if not currently connected to display
	if (!isShowing())
	{
		return;
	}
	// Only redraw when the gauge's value aspect changed
	if (aspect.getAspect() == getSelector)
	{
		// Only the value bar is repainted. The context from getGraphics is disposed in finally,
		// even if painting throws.
		Graphics canvas = getGraphics();
		try
		{
			displayValueOn_(canvas);
		}
		finally
		{
			canvas.dispose();
		}
	}
}
}
