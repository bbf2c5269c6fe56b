/*
 * Handles mouse presses on the nine-colors view. A press of the menu button opens the popup menu.
 * A press inside the plate area is normalized to fractions of that area, then mapped to a cell by
 * the model's indexAt_, and the cell gets a newly picked color through at_put_. With Shift held,
 * IsrColorChoiceSBH is asked directly. Otherwise IsrColorSpuit is tried first, and
 * IsrColorChoiceSBH is the fallback if it throws.
 */
package sra.isr.interfaces.nineColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.interfaces.colors.IsrColorChoiceSBH;
import sra.isr.interfaces.colors.IsrColorSpuit;
import sra.smalltalk.StController;
import sra.smalltalk.StView;

// Controller
public class Isr9ColorsController
	extends StController
	implements MouseListener, MouseMotionListener
{
	/**
	 * Registers for both press and motion events on the view; the view must be an AWT Component or
	 * the cast fails.
	 */
	protected void buildListener(StView view) {
		Component target = (Component)view;
		target.addMouseListener(this);
		target.addMouseMotionListener(this);
	}

	protected Isr9ColorsModel getModel() { return (Isr9ColorsModel) model(); }

	protected Isr9ColorsView getView() { return (Isr9ColorsView) view(); }

	public void mouseMoved(MouseEvent $evt) {
		super.mouseMoved($evt);
	}

	public void mousePressed(MouseEvent $evt) {
		// Get view
		Isr9ColorsView view = getView();
		Point pos = $evt.getPoint();

		// Menu
		if (isMenuButtonPressed_($evt)) {
			// A press of the menu (right) button opens the popup menu and never changes a color.
			view.showPopupMenu(pos);
			return;
		}

		// Get model
		Isr9ColorsModel model = getModel();

		// Select area
		if (view.plateArea().contains(pos)) {
			// Get area
			double wFactor = (pos.x-view.plateArea().getLocation().x)/((double)view.plateArea().width-1);
			double hFactor = (pos.y-view.plateArea().getLocation().y)/((double)view.plateArea().height-1);
			Isr2dPoint posF = new Isr2dPoint(wFactor, hFactor);
			int index = model.indexAt_(posF);
			// -1 means the press fell on a line between cells, so nothing changes.
			if (index == -1) return;

			// Get new color from user
			Color c = null;
			if ($evt.isShiftDown())
			{
				c = IsrColorChoiceSBH.Request();
				if (c == null) return;
			}
			else
			{
				try {
					c = IsrColorSpuit.Request();
				}
				catch (Throwable ex) {
					// When the spuit request fails, the chooser opens on the cell's current color
					// if it has one.
					Color current = model.at_(index);
					c =
						current == null
					? IsrColorChoiceSBH.Request()
					: IsrColorChoiceSBH.Request_(current);
				}
				if (c == null) return;
			}

			// Set new color
			model.at_put_(index, c);

			// Event managed
			$evt.consume();
		}
	}
}
