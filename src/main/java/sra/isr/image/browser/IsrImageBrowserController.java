/*
 * Turns mouse input on the image browser view into model changes. A press with the menu button
 * opens the view's popup. A single click changes the selection through selectActivity_, and a
 * double click opens image or attribute windows depending on Control and Shift. Each selection
 * change is announced on the "selectedIndexes" aspect, and the AWT view uses that parameter to
 * repaint only those cells.
 */
package sra.isr.image.browser;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import sra.smalltalk.StController;
import sra.smalltalk.StObject;
import sra.smalltalk.StView;

public class IsrImageBrowserController extends StController
		implements MouseListener {

	protected void buildListener(StView view) {
		((Component) view).addMouseListener(this);
	}

	protected final IsrImageBrowser getModel() {
		return (IsrImageBrowser) model();
	}

	protected IsrImageBrowserView getView() {
		return (IsrImageBrowserView) view();
	}

	public void mouseClicked(MouseEvent event) {
		if (isMenuButtonPressed_(event))
			return;

		// Clicks after the second in a sequence are ignored.
		if (event.getClickCount() == 1)
			selectActivity_(event);
		else if (event.getClickCount() == 2)
			mouseDoubleClicked(event);
	}

	public void mouseDoubleClicked(MouseEvent event) {
		// Control picks attributes over original images, and Shift picks the "new" variant of
		// either.
		if (event.isControlDown()) {
			if (event.isShiftDown())
				getModel().showNewImageAttributes();
			else
				getModel().showImageAttributes();
		} else {
			if (event.isShiftDown())
				getModel().showNewOriginalImages();
			else
				getModel().showOriginalImages();
		}
	}

	public void mousePressed(MouseEvent event) {
		// The menu (right) button opens the popup.
		if (isMenuButtonPressed_(event))
			getView().showPopupMenu(event.getPoint());
	}

	public void selectActivity_(MouseEvent event) {
		if (isMenuButtonPressed_(event))
			return;

		// -1 means the point hits no image, so the selection is left as it was.
		int index = getView().whichIndex_(event.getPoint());
		if (index == -1)
			return;

		{
			IsrImageBrowser model = getModel();
			// Cloned so the selection from before the click survives the edits below and can be
			// compared at the end.
			Vector oldVector = (Vector) model.selectedIndexes().clone();

			// Shift toggles the clicked index. A plain click on an index that is already selected
			// keeps the whole selection; otherwise the selection becomes just that index.
			if (event.isShiftDown()) {
				if (model.selectedIndexes().contains(new Integer(index)))
					model.removeSelectedIndex_(index);
				else {
					model.addSelectedIndex_(index);
				}
			} else {
				if (!model.selectedIndexes().contains(new Integer(index))) {
					model.clearSelectedIndexes();
					model.addSelectedIndex_(index);
				}
			}

			// The AWT view redraws only the cells whose index is in this parameter, so it must
			// include every index that was added or removed.
			model.changed_with_(StObject.$("selectedIndexes"),
					model.xorIndexes_with_(model.selectedIndexes(), oldVector));
		}
	}
}
