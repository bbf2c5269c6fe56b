/*
 * Holds the nine colors of a 3x3 grid and renders them into a 101x101 plate image of 33-pixel
 * cells separated by 1-pixel black lines, where empty (null) cells show a checkered tile. Changes
 * go through colors_ or at_put_, which drop the cached plate and broadcast a "colors" change so
 * views redraw. Views turn clicks into cells with indexAt_. Cut, copy and paste act on
 * selectedArea through one buffer color. Request_ shows a modal dialog and returns the colors only
 * after OK. doScissors takes all nine colors from an image the user supplies.
 */
package sra.isr.interfaces.nineColors;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.Writer;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.image.support.IsrImageProcessor;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StAssociation;
import sra.smalltalk.StColorValue;
import sra.smalltalk.StImage;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuModel;
import sra.smalltalk.StObject;
import sra.smalltalk.StView;
import sra.smalltalk.SystemInterface;

// Model: 9 Colors
public class Isr9ColorsModel
	extends StApplicationModel
{
	/**
	 * Entries run row by row, 0 top-left to 8 bottom-right; null marks an empty cell.
	 */
	protected Color[]	colors;
	/**
	 * Rendering built by plate(); set to null whenever colors change so it is rebuilt.
	 */
	protected StImage	plate;
	/**
	 * Set only by accept(); Request_ reads it after the dialog closes to choose between the colors
	 * and null.
	 */
	private 	boolean	accepted	= false;
	/**
	 * Cell that cut, copy and paste act on; as an int field it starts at 0, the top-left cell.
	 */
	protected 	int		selectedArea;
	/**
	 * One-slot clipboard for cut, copy and paste; at_put_ overwrites it too.
	 */
	protected 	Color	bufferColor;

	public static Isr9ColorsModel Colors_(Color[] colors)
	{
		// Copy
		Color[] colorsCopy = new Color[9];
		// Copies the first nine entries so later changes to the caller's array don't reach the
		// model; a shorter array or null throws.
		for (int i=0;i<=8;i++) colorsCopy[i] = colors[i];

		// Build model
		Isr9ColorsModel model = new Isr9ColorsModel();
		model.colors_(colorsCopy);

		// Return model
		return model;
	}

	public static Color[] Request_(Color[] colors)
	{
		// Build model
		Isr9ColorsModel model = new Isr9ColorsModel();
		// Unlike Colors_, the caller's array is stored as-is, so edits in the dialog write into
		// it; null starts with nine empty cells via colors().
		model.colors_(colors);

		// Answer
		Color[] answer = null;

		// Build dialog
		Frame frame = new Frame();
		Isr9ColorsView view = (Isr9ColorsView) model.colorsView();
		Dialog dialog = new Dialog(frame, "9 Colors", true);
		dialog.setResizable(false);
		dialog.add("Center", (Component) view);
		dialog.add("South", model._okCancelButtons(dialog));

		// Add window-listener
		final Isr9ColorsModel model0 = model;
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent $evt) {
				model0.cancel();
				$evt.getWindow().dispose();
			}
		});

		// Update dialog
		dialog.pack();
		try {
			Thread.sleep(0);
		}
		catch (Exception ex) {
			;
		}
		// Notifies dependents so the view paints the current colors before the dialog appears.
		model.changed();

		// Open
		StApplicationModel._ShowAtMousePoint(dialog);
		frame.dispose();

		// Answer is accepted
		if (model.accepted) {
			// Get answer
			answer = model.colors();
		}

		// Answer colors
		return answer;
	}

	/**
	 * Builds a 4x4 checkerboard of 2x2 light (brightness 0.9) and dark (0.45) blocks that plate()
	 * repeats over empty cells.
	 */
	public static StImage Tile()
	{
		StImage answer = new StImage(4,4);
		int lighterColor = StColorValue.Brightness_(0.9).getRGB();
		int darkerColor = StColorValue.Brightness_(0.45).getRGB();
		answer.setPixel(0, 0, lighterColor);
		answer.setPixel(1, 0, lighterColor);
		answer.setPixel(2, 0, darkerColor);
		answer.setPixel(3, 0, darkerColor);
		answer.setPixel(0, 1, lighterColor);
		answer.setPixel(1, 1, lighterColor);
		answer.setPixel(2, 1, darkerColor);
		answer.setPixel(3, 1, darkerColor);
		answer.setPixel(0, 2, darkerColor);
		answer.setPixel(1, 2, darkerColor);
		answer.setPixel(2, 2, lighterColor);
		answer.setPixel(3, 2, lighterColor);
		answer.setPixel(0, 3, darkerColor);
		answer.setPixel(1, 3, darkerColor);
		answer.setPixel(2, 3, lighterColor);
		answer.setPixel(3, 3, lighterColor);
		return answer;
	}

	/**
	 * Splits bounds into a 3x3 grid in row order using integer division, so leftover pixels at the
	 * right and bottom fall outside every cell; width 10 gives columns 0-3, 3-6 and 6-9, leaving
	 * column 9 unused. Cells are shifted by the bounds' origin.
	 */
	private Rectangle[] _nineAreas_(Rectangle bounds)
	{
		// Answer
		Rectangle[] answer = new Rectangle[9];

		// Three divisions
		Point delta = new Point(bounds.width/3, bounds.height/3);

		// Four reference points
		Point[] ps = new Point[4];
		ps[0] = new Point(delta.x*0, delta.y*0);
		ps[1] = new Point(delta.x*1, delta.y*1);
		ps[2] = new Point(delta.x*2, delta.y*2);
		ps[3] = new Point(delta.x*3, delta.y*3);

		// Outer limit
		for (int i=0;i<4;++i) {
			ps[i] = new Point(
				Math.min(ps[i].x, bounds.width),
				Math.min(ps[i].y, bounds.height));
		}

		// Calculate rectangle positions
		for (int yc=0;yc<ps.length-1;++yc) {
			for (int xc=0;xc<ps.length-1;++xc) {
				// Corner
				Point pA = new Point(ps[xc].x, ps[yc].y);

				// Far corner
				Point pB = new Point(ps[xc+1].x, ps[yc+1].y);

				// Calculate area
				Rectangle area = new Rectangle(pA.x, pA.y, pB.x-pA.x, pB.y-pA.y);
				area.translate(bounds.x, bounds.y);

				// Add to answers
				answer[yc*3+xc] = area;
			}
		}

		// Answer answer
		return answer;
	}

	/**
	 * For each cell, copies that part of the image and takes the histogram key with the largest
	 * value among non-gray colors. If every color is gray, it takes the largest overall, and an
	 * empty histogram gives white.
	 */
	private Color[] _nineColors_(StImage image)
	{
		// Answer
		Color[] answer = new Color[9];

		// Calculate areas
		Rectangle[] areas = _nineAreas_(image.bounds());

		// Process areas
		for (int i=0;i<areas.length;i++) {
			// Get area
			Rectangle area = areas[i];

			// Copy area
			StImage aux = new StImage(area.width, area.height);
			aux = aux.copy_from_in_rule_(aux.bounds(), area.getLocation(), image, 3);

			// Obtain color histogram
			Object[] histogram = IsrImageProcessor.ColorHistogram_(aux);

			// Select a color
			double max = 0.0;
			Color color = null;
			for (int j=0;j<histogram.length;j++) {
				StAssociation asoc = (StAssociation)histogram[j];
				Color candidate = (Color)asoc.key();
				// Gray means equal red, green and blue, so black and white count as gray too.
				boolean isGray = candidate.getRed() == candidate.getGreen() && candidate.getGreen() == candidate.getBlue();
				if ((Double)asoc.value() > max && !isGray) {
					// New maximum found
					color = candidate;
					max = (Double)asoc.value();
				}
			}

			// When all colors are gray, select the most frequent one
			if (color == null) {
				max = 0.0;
				color = null;
				for (int j=0;j<histogram.length;j++) {
					StAssociation asoc = (StAssociation)histogram[j];
					if ((Double)asoc.value() > max) {
						// New maximum found
						color = (Color)asoc.key();
						max = (Double)asoc.value();
					}
				}
			}

			// When no color is available, select white
			color = color == null ? Color.white : color;

			// Set color
			answer[i] = color;
		}

		// Answer answer
		return answer;
	}

	/**
	 * Both buttons close the dialog; only OK sets accepted, so Request_ can tell them apart.
	 */
	public Panel _okCancelButtons(final Dialog dialog)
	{
		// Model
		final Isr9ColorsModel model = this;

		// OK/Cancel panel
		Panel panel = new Panel();
		panel.add("West",
			new Button("OK")
			{
				public boolean action(Event evt, Object obj)
				{
					model.accept();
					dialog.dispose();
					return true;
				}
			}
		);

		// Cancel button
		panel.add("East",
			new Button("Cancel")
			{
				public boolean action(Event evt, Object obj)
				{
					model.cancel();
					dialog.dispose();
					return true;
				}
			}
		);

		// Answer panel
		return panel;
	}

	public void accept()
	{ this.accepted = true; }

	public void cancel()
	{ ; }

	/**
	 * Fixed 33-pixel cells of the 101x101 plate starting at 0, 34 and 68, leaving 1-pixel lines at
	 * 33 and 67; any index outside 0..8 gives null.
	 */
	public Rectangle areaAt_(int index)
	{
		if 		(index == 0) 	return new Rectangle( 0, 0, 33, 33);
		else if (index == 1) 	return new Rectangle(34, 0, 33, 33);
		else if (index == 2) 	return new Rectangle(68, 0, 33, 33);
		else if (index == 3) 	return new Rectangle( 0,34, 33, 33);
		else if (index == 4) 	return new Rectangle(34,34, 33, 33);
		else if (index == 5) 	return new Rectangle(68,34, 33, 33);
		else if (index == 6) 	return new Rectangle( 0,68, 33, 33);
		else if (index == 7) 	return new Rectangle(34,68, 33, 33);
		else if (index == 8) 	return new Rectangle(68,68, 33, 33);
		else 					return null;
	}

	/**
	 * Throws for an index outside 0..8.
	 */
	public Color at_(int index)
	{ return this.colors()[index]; }

	public void at_put_(int index, Color color)
	{
		colors()[index] = color;
		bufferColor_(color);
		this.plate = null;
		changed_(StObject.$("colors"));
	}

	public Color bufferColor()
	{ return bufferColor; }

	public void bufferColor_(Color color)
	{ this.bufferColor = color; }

	public Color[] colors()
	{
		// Creates nine empty cells on first use, so callers never get null.
		if (this.colors == null) this.colors = new Color[9];
		return this.colors;
	}

	public StView colorsView()
	{
		// Answer value
		StView view = defaultView();
		// Binds the new view to this model before returning it.
		view.model_(this);
		return view;
	}

	public void colors_(Color[] newColors)
	{
		this.colors = newColors;
		this.plate = null;
		changed_(StObject.$("colors"));
	}

	protected StMenuModel defaultMenu()
	{
		// Answer menu model
		StMenuModel answer = new StMenuModel();

		// Base menu
		StMenu menu = new StMenu("NineColorsMenu");

		// Edit
		menu.add(createMenuItem("cut",			"doCut"			));
		menu.add(createMenuItem("copy",			"doCopy"		));
		menu.add(createMenuItem("paste",		"doPaste"		));
		menu.add(createMenuItem("clear",		"doClear"		));
		menu.add(createMenuItem("scissors",		"doScissors"	));
		// Check capabilities for some menu items
		try {
			// If this throws, the fifth item, scissors at index 4, is disabled; inserting items
			// above it would disable the wrong one.
			SystemInterface.Current();
		} catch (Throwable ex) {
			menu.getItem(4).setEnabled(false);
		}

		// Separator
		menu.addSeparator();

		// Colors
		menu.add(createMenuItem("colors", 		"doColors"		));

		// Add menu
		answer.add(menu);

		// Answer menu model
		return answer;
	}

	public StView defaultView()
	{
		// Mode: Awt
		if (StApplicationModel.GetDefaultViewMode() == 0) return new Isr9ColorsViewAwt();

		// Mode: Swing
		else return new Isr9ColorsViewSwing();
	}

	public void doClear()
	{ colors_(new Color[9]); }

	public void doColors()
	{
		// Prints each cell to standard output as "index: color" or "index: null".
		for (int i=0;i<=8;i++)
		{
			String text = null;
			Color element = this.colors()[i];
			if (element == null) text = "null";
			else text = element.toString();
			String message = "";
			message = message+Integer.toString(i)+": ";
			message = message+text;
			System.out.println(message);
		}
	}

	public void doCopy()
	{
		int index = this.selectedArea();
		// A selection outside 0..8, such as -1, makes copy, cut and paste do nothing.
		boolean breakTest = (index < 0) || (index > 8);
		if (breakTest) return;
		Color color = at_(index);
		bufferColor_(color);
	}

	public void doCut()
	{
		int index = this.selectedArea();
		boolean breakTest = (index < 0) || (index > 8);
		if (breakTest) return;
		Color color = at_(index);
		at_put_(index, null);
		// at_put_ has just set the buffer to null, so the removed color is stored after it.
		bufferColor_(color);
	}

	public void doPaste()
	{
		int index = this.selectedArea();
		boolean breakTest = (index < 0) || (index > 8);
		if (breakTest) return;
		Color color = bufferColor();
		// Pasting a null buffer empties the cell.
		at_put_(index, color);
	}

	public void doScissors()
	{
		StImage image = StImage._FromUser();
		// Images under 3 pixels in either direction would give zero-size cells, so they are
		// ignored.
		if 		(image.width()	< 3) 	return;
		else if (image.height() < 3) 	return;
		Color[] colors = _nineColors_(image);
		for (int i=0;i<colors.length;i++)
		{
			Color color = colors[i];
			at_put_(i, color);
		}
	}

	public int indexAt_(Isr2dPoint rPoint)
	{
		// Scales the fractions to plate pixels: (0.5, 0.5) on 101x101 gives (50,50), inside cell 4
		// at 34..66. A point on a line, such as x=33, is in no cell and gives -1.
		int 	pi = (int)(rPoint.x()*(plate().width()-1));
		int 	pj = (int)(rPoint.y()*(plate().height()-1));
		Point 	ps = new Point(pi, pj);

		for (int i=0;i<=8;++i)
		{
			Rectangle area = areaAt_(i);
			if (area.contains(ps)) return i;
		}

		return -1;
	}

	public StImage plate()
	{
		// Cached copy
		if (plate != null) return plate;

		// Total area
		StImage answer = IsrImageProcessor.Fill_color_(new StImage(101,101), Color.black);

		// Draw figures
		for (int i=0;i<=8;i++)
		{
			// Obtain figure color
			Color color = at_(i);

			// Paint figure
			StImage box = null;
			if (color == null) {
				// Tile
				box = Tile();
			}
			else {
				// Image with only one pixel
				box = new StImage(1,1);
				box.setPixel(0, 0, color.getRGB());
			}

			// Tile frame to answer
			answer = answer.tile_from_in_rule_(areaAt_(i), new Point(0, 0), box, 3);
		}

		// Answer answer
		return answer;
	}

	public void printOn_(Writer aWriter)
	throws IOException
	{
		super.printOn_(aWriter);
		aWriter.write(" on: ");
		aWriter.write(this.colors().toString());
	}

	public int selectedArea()
	{ return selectedArea; }

	/**
	 * Any value outside 0..8 turns cut, copy and paste into no-ops.
	 */
	public void selectedArea_(int index)
	{ this.selectedArea = index; }

	protected String windowTitle()
	{ return "9 Colors"; }
}
