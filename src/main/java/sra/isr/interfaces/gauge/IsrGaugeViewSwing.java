package sra.isr.interfaces.gauge;

import java.awt.Color;
import java.awt.Dimension;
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
import sra.smalltalk.StViewJPanel;
import sra.smalltalk.SystemResourceSupport;

/**
 * Implementation of <code>IsrGaugeView</code> using Swing.
 */
public class IsrGaugeViewSwing
	extends StViewJPanel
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
	 * Static colors are shared by every Swing gauge view, so reassigning one changes all of them.
	 */
	protected static Color 	_ForegroundColor = StColorValue.Black;
	protected static Color 	_SelectionForegroundColor	= SystemColor.controlLtHighlight;
	protected static Color 	_SelectionBackgroundColor	= SystemColor.textHighlight;
/**
 * Build and arrange the subcomponents of the receiver
 */
protected void buildComponent()
{
	// set preferred component size
	setPreferredSize( new Dimension( 100, 180 ));	
}
/**
 * If no controller is passed, then use the default controller class IsrGaugeController.
 *
 */
protected StController defaultController()
{
	return new IsrGaugeController();
}
/**
 * Answer <code>Rectangle</code> describing default margin for gauge display.
 */
public Rectangle defaultMargin()
{
	// The fields act as left, top, right and bottom insets. 180 - 10 - 10 gives a 160-pixel-high
	// scale and border.
	return new Rectangle(10, 10, 10, 10);
}
/**
 * Answer a default input data model.
 */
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
	// Painting order matters: the value fill is last and stays one pixel inside the border lines.
	displayBorderOn_(canvas);
	displayScalesOn_(canvas);
	displayValueOn_(canvas);
}
/**
 * Display <code>gaugeScales</code> graphically.
 * Usage: Does not modify the graphics context other than setting the drawing color.
 */
public void displayScalesOn_(Graphics uiCanvas)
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
		// Inverts the normalized position, because screen y grows downward. In a 160-pixel cell,
		// normal 1.0 gives offset 0 (top) and 0.0 gives 160 (bottom).
		int spacing = cellBounds.height - (int)( cellBounds.height * normal );
		Point labelPosition = new Point( cellBounds.x + (scalesExtent.x - labelWidth), spacing + cellBounds.y );
		// Half the ascent is added so each label is vertically centered on its tick.
		Point textPosition = new Point( labelPosition.x, labelPosition.y + (labelHeight / 2) );
		uiCanvas.setColor( _ForegroundColor );
		uiCanvas.drawString( aLabel, textPosition.x, textPosition.y );
		Point tickMarkPosition = new Point( cellBounds.x + (scalesExtent.x), spacing + cellBounds.y );
		uiCanvas.setColor( _ForegroundColor );
		// Ticks end 7 pixels past the widest label. The border begins at 13, so 6 pixels separate
		// them.
		uiCanvas.drawLine( tickMarkPosition.x + 3, tickMarkPosition.y, tickMarkPosition.x + 7, tickMarkPosition.y );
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
	// A one-pixel inset on left and top, with a one-pixel-smaller size, keeps the fill off all
	// four border lines.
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
	// The full-height lower cell is trimmed by the intersection below. For area height 159 and
	// normal 0.25, the upper cell is 120 and the lower cell is 39 pixels.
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
	// The border is placed inside the default margin, to the right of the scale labels.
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
	// Each call to gaugeScalesExtent builds the cached layout if it is still empty.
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
	// Element order in the cached layout is fixed: labels first, extent last.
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
		// A non-Double result or any reflective failure is rethrown as SmalltalkException.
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
	// Min and max are sorted, so the caller may pass the bounds in either order.
	this.minValue = Math.min( bound1, bound2 );
	this.maxValue = Math.max( bound2, bound1 );
	// Half values round to even, and the result is clamped to at least one division.
	this.divideValue = Math.max( (int)Math.rint( dividePart ), 1 );
	// A negative increment becomes 0, which disables rounding in putValue_.
	this.roundValue = Math.min( maxValue - minValue, Math.max( increments, 0.0 ));
	// The cache must be cleared before rebuilding, or a re-initialized view would show the old
	// labels.
	this.scalesLayout = null;
	scalesLayout();
}
public void putValue_(double newValue)
{
	// With roundValue 0.5, 3.3 becomes rint(6.6) * 0.5 = 3.5.
	if ( roundValue == 0.0 )
		getModel().value_( newValue );
	else
		getModel().value_( Math.rint(newValue / roundValue) * roundValue);
}
/**
 * Answer a Vector of association objects that describe valueNorm to label for scale bar.
 * Hint: See #displayScalesOn_.  This will only be calculated once.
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
				new Double( maxValue ),
				new Double( 1.0 )));
		Point labelExtent = SystemResourceSupport._getStringExtentFor_(Double.toString( maxValue ), scalesFont);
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
public void setValue_( java.awt.Point currentMousePosition )
{
	Rectangle gaugeViewBorder = gaugeBorder();
	Isr2dPoint position;
	// The x fraction is computed but never used. The result is not clamped, so positions past the
	// border give values beyond min or max.
	position =
		new Isr2dPoint(
			((double)(currentMousePosition.x - gaugeViewBorder.x)) / gaugeViewBorder.width,
			((double)(currentMousePosition.y - gaugeViewBorder.y)) / gaugeViewBorder.height);
	// Flip the y position: screen y grows downward, gauge values grow upward.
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
		// Only the value bar is redrawn. The graphics context is disposed in finally.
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
