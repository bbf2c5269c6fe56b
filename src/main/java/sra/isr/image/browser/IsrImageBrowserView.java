/*
 * Declares what the controller and application panels need from a browser view: drawing one cell,
 * mapping a point to a cell index (-1 for none), showing the popup, and access to the model.
 */
package sra.isr.image.browser;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sra.smalltalk.StView;

public interface IsrImageBrowserView extends StView {
	void displayImageAt_on_clip_(int index, Graphics g, Rectangle d);

	void displayOn_imageAt_clippingBox_(Graphics g, int index, Rectangle    b);

	IsrImageBrowser getModel();

	void setModel(IsrImageBrowser model);

	void showPopupMenu(Point point);

	int whichIndex_(Point point);
}
