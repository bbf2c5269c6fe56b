/*
 * AWT canvas that draws the model's colour plate 10 pixels in from its corner, with a one-pixel
 * black frame around it, and shows a popup menu on request. The model supplies the plate image,
 * the colours, the cell lookup and the selection. `rebuildComponent` takes the "NineColorsMenu"
 * submenu from the new model's default menu and attaches it as an AWT popup. `showPopupMenu`
 * enables its first three items according to the cell under the point and records that cell as the
 * model's selected area. A "colors" change repaints the plate at once, but only while the canvas
 * is showing.
 */
package sra.isr.interfaces.nineColors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StController;
import sra.smalltalk.StImage;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuViewForAwt;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewCanvas;

public class Isr9ColorsViewAwt 
extends StViewCanvas 
implements Isr9ColorsView {

	protected PopupMenu popupMenu;

	// System-n-Display
	protected void buildComponent ()
		{ setSize(22 + plateArea().width, 22 + plateArea().height); }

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

		// The clip reaches one pixel past the plate on every side so that the frame drawn below is
		// not cut off.
		graphics.clipRect(plateArea.x - 1, plateArea.y - 1,
						  plateArea.width + 2, plateArea.height + 2);
		plate().displayOn_at_(graphics, plateArea.getLocation());

		graphics.setColor(Color.black);
		// `drawRect` covers width+1 pixels, so a size of width+1 puts the frame exactly one pixel
		// outside each plate edge.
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
		
		// The plate bounds are shifted 10 pixels inward. `buildComponent`'s extra 22 pixels cover
		// this offset, the frame and a margin on the far side.
		plateArea.translate(10, 10);
		return plateArea;
		}

	// SystemBuilder
	protected void rebuildComponent (StModel oldModel, StModel newModel) {
		StMenu nineColorMenu;
		// The old popup is detached first so that repeated rebuilds leave only one menu on the
		// canvas.
		if (popupMenu != null) remove(popupMenu);

		nineColorMenu = ((Isr9ColorsModel)newModel).defaultMenu();
		if (nineColorMenu != null) {
			nineColorMenu = (StMenu)nineColorMenu.getItem("NineColorsMenu");
			popupMenu = StMenuViewForAwt.CreatePopupMenu(nineColorMenu);
			this.add(popupMenu);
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
			// The point is mapped to 0..1 across the plate, using floating-point division. For a
			// plate 91 wide at x 10, a click at x 55 gives 45/90 = 0.5, and the last pixel column
			// gives 1.0.
			double xRel = ((location.x - plateArea().getLocation().x)/
						   (plateArea().width - 1.0));
			double yRel = ((location.y - plateArea().getLocation().y)/
						   (plateArea().height - 1.0));
			int index = getModel().indexAt_(new Isr2dPoint(xRel, yRel));
			// The first two items need a colour in the hit cell; the third needs a buffered
			// colour.
			popupMenu.getItem(0).setEnabled(getModel().at_(index) != null);
			popupMenu.getItem(1).setEnabled(getModel().at_(index) != null);
			popupMenu.getItem(2).setEnabled(getModel().bufferColor() != null);
			getModel().selectedArea_(index);
			}
		else {
			// Outside the plate the selection becomes -1 and every item is disabled, but the menu
			// is still shown.
			getModel().selectedArea_(-1);
			popupMenu.getItem(0).setEnabled(false);
			popupMenu.getItem(1).setEnabled(false);
			popupMenu.getItem(2).setEnabled(false);
			}
	
		popupMenu.show(this, location.x, location.y);
		}

	// ChangeNotification
	public void update_(DependentEvent anEvent) {
		Graphics graphics;

		if (!isShowing()) return;

		// Only the "colors" aspect triggers a redraw, drawn with a fresh Graphics that is disposed
		// even if drawing throws.
		if (anEvent.getAspect() == $("colors")) {
			graphics = getGraphics();
			try { displayPlateOn_(graphics); }
			finally { graphics.dispose(); }
			}
		}
}
