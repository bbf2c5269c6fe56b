/*
 * Draws the browser's images as a grid of equal cells inside an AWT scroll pane, double-buffered
 * through an offscreen image. cellExtent, columns and rows set the geometry, and loop_ walks the
 * cells row by row, so painting, partial redraws and hit testing all share one index order.
 * displayOn_ rebuilds the whole buffer only when the component size differs from offScreenSize.
 * update_ either redraws just the cells whose selection changed or clears offScreenSize to force a
 * full rebuild. The popup menu is rebuilt from the model's default menu when the model changes.
 */
package sra.isr.image.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.util.Vector;

import sra.isr.image.objects.IsrImageObject;
import sra.isr.image.support.IsrImageProcessor;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StColorValue;
import sra.smalltalk.StController;
import sra.smalltalk.StImage;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuViewForAwt;
import sra.smalltalk.StModel;
import sra.smalltalk.StValueHolder;
import sra.smalltalk.StViewCanvas;

public class IsrImageBrowserViewAwt extends StViewCanvas
		implements IsrImageBrowserView {
	protected PopupMenu popupMenu;
	protected Image offScreenImage;
	protected Graphics offScreenGraphics;
	protected Dimension offScreenSize;

	public Point cellExtent() {
		int size = IsrImageObject.DefaultSize();
		// Adds two pixels to the icon size; for example, an icon size of 64 gives 66x66 cells.
		return new Point(size + 2, size + 2);
	}

	public int columns() {
		// Counts the whole cells that fit across the viewport, but never fewer than one, so rows()
		// never divides by zero. For example, width 335 with 66-pixel cells gives 5 columns.
		return Math.max(displayExtent().width / cellExtent().x, 1);
	}

	protected StController defaultController() {
		return new IsrImageBrowserController();
	}

	protected StModel defaultModel() {
		return new IsrImageBrowser();
	}

	public Dimension displayExtent() {
		// Expects the parent to be a ScrollPane; the viewport width, not this canvas's width, sets
		// the column count.
		return ((ScrollPane) getParent()).getViewportSize();
	}

	public void displayImageAt_on_clip_(int index, Graphics g, Rectangle d) {
		StImage image = images()[index].iconImage();
		Rectangle imageExtent = images()[index].iconArea();
		// Centres the icon in the cell by taking half the cell size minus half the image size on
		// each axis.
		Point offset = new Point((d.width / 2) - (image.width() / 2),
				(d.height / 2) - (image.height() / 2));

		Point origin = new Point(d.x + offset.x, d.y + offset.y);

		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image.image(), 0);

		g.drawImage(image.image(), origin.x, origin.y, this);

		// The icon area is relative to the image origin. Width and height are reduced by one
		// because drawRect covers width+1 by height+1 pixels.
		Rectangle rect = new Rectangle(imageExtent.x + origin.x, imageExtent.y + origin.y,
				imageExtent.width - 1, imageExtent.height - 1);
		g.setColor(Color.black);
		g.drawRect(rect.x, rect.y, rect.width, rect.height);

		if (indexFlag()) {
			Point textStart = new Point(d.x + 1, d.y + 1);
			String text = Integer.toString(index);
			// Drops the baseline by the font ascent, so the top of the number sits one pixel
			// inside the cell corner.
			textStart.translate(0, g.getFontMetrics().getAscent());

			g.setColor(Color.white);
			// The number is drawn in white at each EightPoints offset, then in black on top, which
			// keeps it readable over any image.
			Point[] offsets = IsrImageProcessor.EightPoints();
			for (int i = 0; i < offsets.length; i++)
				g.drawString(text, textStart.x + offsets[i].x,
						textStart.y + offsets[i].y);
			g.setColor(Color.black);
			g.drawString(text, textStart.x, textStart.y);
		}
	}

	public void displayOn_(Graphics g) {
		Dimension size = getSize();

		// offScreenSize starts as null and never equals a real Dimension, so the first paint
		// always builds the buffer.
		if (!size.equals(offScreenSize)) {
			// recreate an offscreen image

			offScreenImage = createImage(size.width, size.height);
			offScreenGraphics = offScreenImage.getGraphics();
			// Every grid cell is painted into the buffer, including empty cells after the last
			// image.
			loop_(new StBlockClosure() {
				public Object value_value_(Object argument, Object extra) {
					Rectangle clip = (Rectangle) argument;
					int index = ((Integer) extra).intValue();
					displayOn_imageAt_clippingBox_(offScreenGraphics,
							index, clip);
					return null;
				}
			});

			offScreenSize = size;
		}

		// Copy the offscreen image back to the screen
		g.drawImage(offScreenImage, 0, 0, this);
	}

	public void displayOn_imageAt_clippingBox_(Graphics g, int index, Rectangle d) {
		// The fill also covers anything painted there before, which is what lets update_ redraw a
		// single cell in place.
		if (selectedIndexes().contains(new Integer(index))) {
			g.setColor(Color.red);
			g.fillRect(d.x, d.y, d.width, d.height);
		} else {
			g.setColor(StColorValue.VeryLightGray);
			g.fillRect(d.x, d.y, d.width, d.height);
		}

		// Cells in the last row beyond the image count get only the background.
		if (index < imagesSize()) {
			displayImageAt_on_clip_(index, g, d);
		}
	}

	protected void finalize() throws Throwable {
		if (offScreenGraphics != null) {
			offScreenGraphics.dispose();
			offScreenGraphics = null;
		}
		if (offScreenImage != null) {
			offScreenImage.flush();
			offScreenImage = null;
		}
	}

	public IsrImageBrowser getModel() {
		return (IsrImageBrowser) super.model();
	}

	public Dimension getPreferredSize() {
		// Sizes the canvas to the whole grid so the scroll pane can reach every row. For example,
		// 12 images in 5 columns of 66 pixels give 330x198.
		return new Dimension(columns() * cellExtent().x, rows() * cellExtent().y);
	}

	public IsrImageObject[] images() {
		return getModel().imageObjects();
	}

	public int imagesSize() {
		return images().length;
	}

	public boolean indexFlag() {
		return getModel().indexFlag();
	}

	/**
	 * Evaluates the block with each cell rectangle and its index, row by row,
	 * and returns the first non-null result.
	 */

	protected Object loop_(StBlockClosure block) {
		// One rectangle is moved in place for every cell, so a block must use it at once and must
		// not keep it.
		Rectangle rect = new Rectangle(0, 0, cellExtent().x, cellExtent().y);
		int index = 0;
		Object value;

		for (int r = 0; r < rows(); r++) {
			for (int c = 0; c < columns(); c++) {
				// Stops at the first non-null result; whichIndex_ relies on this to end the walk
				// at the hit cell.
				value = block.value_value_(rect, new Integer(index));
				if (value != null)
					return value;
				rect.translate(rect.width, 0);
				index = index + 1;
			}
			// Returns to the left edge and moves down one row; for example, 5 columns of 66 pixels
			// move back 330 and down 66.
			rect.translate(-(rect.width * columns()), rect.height);
		}
		return null;
	}

	/**
	 * Any previous popup is removed first, so at most one stays attached to the canvas.
	 */
	protected void rebuildComponent(StModel oldModel, StModel newModel) {
		//
		// Remove the current popupMenu from the view if one exists.
		//
		if (popupMenu != null)
			remove(popupMenu);
		//
		// Create a new popupMenu if the new model has a defaultMenu.
		//
		StMenu defaultMenu = ((IsrImageBrowser) newModel).defaultMenu();
		if (defaultMenu != null) {
			// Only the "ImageBrowserMenu" submenu of the model's default menu becomes the popup.
			popupMenu = StMenuViewForAwt.CreatePopupMenu((StMenu) defaultMenu.getItem("ImageBrowserMenu"));
			add(popupMenu);
		}
	}

	public int rows() {
		int columnCount = columns();
		// Rounds up so a partly filled last row is counted. For example, 12 images in 5 columns
		// give 2 + 1 = 3 rows; with no images the result is 0.
		int result = imagesSize() / columnCount;
		if (imagesSize() % columnCount != 0)
			result = result + 1;

		return result;
	}

	public Vector selectedIndexes() {
		return getModel().selectedIndexes();
	}

	public void setModel(IsrImageBrowser model) {
		super.model_(model);
	}

	public void showPopupMenu(Point point) {
		if (popupMenu != null) {
			// Items that need a selection are enabled only when one exists
			if (getModel().selectedIndexes().size() == 0) {
				popupMenu.getItem(2).setEnabled(false);
				popupMenu.getItem(3).setEnabled(false);
				popupMenu.getItem(9).setEnabled(false);
				popupMenu.getItem(10).setEnabled(false);
			} else {
				popupMenu.getItem(2).setEnabled(true);
				popupMenu.getItem(3).setEnabled(true);
				popupMenu.getItem(9).setEnabled(true);
				popupMenu.getItem(10).setEnabled(true);
			}

			popupMenu.show(this, point.x, point.y);
		}
	}

	public void update_(DependentEvent anEvent) {
		if (!isShowing())
			return;
		else if (anEvent.getAspect() == $("selectedIndexes")) {
			// The parameter holds the indexes whose selection changed. Only those cells are
			// redrawn into the existing buffer, which must already exist from an earlier paint.
			final Vector parameter = (Vector) anEvent.getParameter();
			final IsrImageBrowserViewAwt awt = this;

			// clipRect intersects the current clip with the full component bounds.
			offScreenGraphics.clipRect(0, 0, getBounds().width,
					getBounds().height);
			loop_(new StBlockClosure() {
				public Object value_value_(Object argument, Object extra) {
					Rectangle clip = (Rectangle) argument;
					Integer index = (Integer) extra;
					if (parameter.contains(index))
						awt.displayOn_imageAt_clippingBox_(awt.offScreenGraphics, index.intValue(),
								clip);
					return null;
				}
			});
			// Copies the patched buffer straight to the screen instead of scheduling a repaint,
			// then releases the Graphics it obtained.
			Graphics graphics = getGraphics();
			graphics.drawImage(offScreenImage, 0, 0, this);
			graphics.dispose();
		} else if (anEvent.getAspect() == $("imageObjects")) {
			// Reset the scroll position to (0,0)
			((ScrollPane) getParent()).setScrollPosition(0, 0);
			// Need to recalculate the images
			offScreenSize = null;
			// With offScreenSize cleared, the repaint makes displayOn_ rebuild every cell for the
			// new image list.
			this.repaint();
		} else {
			// Need to recalculate the images
			offScreenSize = null;
			// Any other aspect also forces a full rebuild, but leaves the scroll position
			// unchanged.
			this.repaint();
		}
	}

	public IsrImageObject whichImage_(Point aPoint) {
		// whichIndex_ reports both a miss and an empty cell as -1, so both return null here.
		int index = whichIndex_(aPoint);
		if (index == -1) {
			return null;
		} else {
			return images()[index];
		}
	}

	/**
	 * Returns the index of the cell containing aPoint, or -1 if no cell
	 * contains it or the cell holds no image.
	 */

	public int whichIndex_(final Point aPoint) {
		// A hit is wrapped in a holder because loop_ treats a null result as "keep walking". A
		// point on an empty cell still ends the walk, with -1.
		Object value = loop_(new StBlockClosure() {
			public Object value_value_(Object argument, Object extra) {
				Rectangle clip = (Rectangle) argument;
				int index = ((Integer) extra).intValue();
				if (clip.contains(aPoint))
					if (index < imagesSize())
						return new StValueHolder(index);
					else
						return new StValueHolder(-1);
				else
					return null;
			}
		});

		// A point outside every cell makes loop_ return null, which is also reported as -1.
		return value == null ? -1 : ((StValueHolder) value)._intValue();
	}
}
