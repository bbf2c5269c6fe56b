/*
 * Swing panel that draws the model's colour plate 10 pixels in from its corner, framed by a
 * one-pixel black border, and shows a popup menu on request. Its preferred size is the plate plus
 * 22 pixels each way. `rebuildComponent` builds a `JPopupMenu` from the "NineColorsMenu" submenu
 * of the new model's default menu. `showPopupMenu` enables the first three menu components
 * according to the cell under the point and sets the model's selected area. A "colors" change
 * repaints the plate immediately while the panel is showing.
 */
package sra.isr.interfaces.nineColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPopupMenu;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StController;
import sra.smalltalk.StImage;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuViewForSwing;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewJPanel;

public class Isr9ColorsViewSwing 
extends StViewJPanel 
implements Isr9ColorsView {

	protected JPopupMenu popupMenu;

	// System-n-Display
	protected void buildComponent ()
		{ setPreferredSize(new Dimension(22 + plateArea().width, 22 + plateArea().height)); }

	// Updatable
	public Color[] colors ()
		{ return getModel().colors(); }

	// PleatDefaults
	protected StController defaultController ()
		{ return new Isr9ColorsController(); }

	// Updatable
	protected StModel defaultModel ()
		{ return new Isr9ColorsModel(); }

	// System-n-Display
	public void displayOn_ (Graphics graphics)
		{ displayPlateOn_(graphics); }

	public void displayPlateOn_ (Graphics graphics) {
		if (!isShowing()) return;

		Rectangle plateArea = plateArea();

		// The clip is one pixel larger than the plate on each side so that the frame below fits
		// inside it.
		graphics.clipRect(plateArea.x - 1, plateArea.y - 1,
						  plateArea.width + 2, plateArea.height + 2);
		plate().displayOn_at_(graphics, plateArea.getLocation());

		graphics.setColor(Color.black);
		// `drawRect` spans width+1 pixels, so width+1 places the border one pixel outside every
		// plate edge.
		graphics.drawRect(plateArea.x - 1, plateArea.y - 1,
						  plateArea.width + 1, plateArea.height + 1);
		}

	// ModelAccess
	public Isr9ColorsModel getModel () { return (Isr9ColorsModel)model(); }

	// Updatable
	public StImage plate ()
		{ return getModel().plate(); }

	public Rectangle plateArea () {
		Rectangle plateArea = plate().bounds();
		
		// The plate is placed 10 pixels in; the 22 extra pixels in `buildComponent` leave room for
		// this offset, the border and a margin.
		plateArea.translate(10, 10);
		return plateArea;
		}

	// SystemBuilder
	protected void rebuildComponent (StModel oldModel, StModel newModel) {
		StMenu nineColorMenu;

		nineColorMenu = ((Isr9ColorsModel)newModel).defaultMenu();
		if (nineColorMenu != null) {
			nineColorMenu = (StMenu)nineColorMenu.getItem("NineColorsMenu");
			// The popup is kept in the field but not added to the panel; `show` positions it
			// relative to this panel. When the new model has no default menu, the field keeps its
			// earlier value.
			popupMenu = StMenuViewForSwing.CreateJPopupMenu(nineColorMenu);
			}
		}

	// ModelAccess
	public void setModel (Isr9ColorsModel model)
		{ model_(model); }

	// ModelSensitivity
	public void showPopupMenu (Point location) {
		if (popupMenu == null) {
			return;
			}
		if (plateArea().contains(location)) {
			// The point is converted to fractions of the plate in floating point. For a plate 91
			// high at y 10, a click at y 100 gives 90/90 = 1.0, the bottom row.
			double xRel = ((location.x - plateArea().getLocation().x)/
						   (plateArea().width - 1.0));
			double yRel = ((location.y - plateArea().getLocation().y)/
						   (plateArea().height - 1.0));
			int index = getModel().indexAt_(new Isr2dPoint(xRel, yRel));
			// Items 0 and 1 require a colour in the cell under the point; item 2 requires a
			// buffered colour.
			popupMenu.getComponentAtIndex(0).setEnabled(getModel().at_(index) != null);
			popupMenu.getComponentAtIndex(1).setEnabled(getModel().at_(index) != null);
			popupMenu.getComponentAtIndex(2).setEnabled(getModel().bufferColor() != null);
			getModel().selectedArea_(index);
			}
		else {
			// A point off the plate clears the selection to -1 and disables all three items, yet
			// the menu still opens.
			getModel().selectedArea_(-1);
			popupMenu.getComponentAtIndex(0).setEnabled(false);
			popupMenu.getComponentAtIndex(1).setEnabled(false);
			popupMenu.getComponentAtIndex(2).setEnabled(false);
			}
		
		popupMenu.show(this, location.x, location.y);
		}
	
	// ChangeNotification
	public void update_(DependentEvent anEvent) {
		Graphics graphics;
		
		if (!isShowing()) return;
		
		// Only the "colors" aspect repaints, through a new Graphics that the finally block always
		// disposes.
		if (anEvent.getAspect() == $("colors")) {
			graphics = getGraphics();
			try { displayPlateOn_(graphics); }
			finally { graphics.dispose(); }
			}
		}
}
