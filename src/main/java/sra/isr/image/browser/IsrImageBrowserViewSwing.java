package sra.isr.image.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;

import sra.isr.image.objects.IsrImageObject;
import sra.isr.image.support.IsrImageProcessor;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StColorValue;
import sra.smalltalk.StController;
import sra.smalltalk.StImage;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuViewForSwing;
import sra.smalltalk.StModel;
import sra.smalltalk.StValueHolder;
import sra.smalltalk.StViewJPanel;

public class IsrImageBrowserViewSwing extends StViewJPanel implements IsrImageBrowserView 
{
	protected JPopupMenu popupMenu;
	protected Image offScreenImage;
	protected Graphics offScreenGraphics;
	protected Dimension offScreenSize;
/**
 * Each cell is two pixels wider and taller than the icon size, so a DefaultSize of 64 gives 66 by
 * 66 cells.
 */
public Point cellExtent() {
	//Answer the extent for each cell within the receiver's view.
	int aSize = IsrImageObject.DefaultSize();
	return new Point(aSize+2, aSize+2);
}
/**
 * Never below 1, so rows() cannot divide by zero when the viewport is narrower than one cell.
 */
public int columns() {
	//Answer the number of columns for the receiver. The receiver's number
	//of rows is computed based on the number of visible columns
	return Math.max(displayExtent().width/cellExtent().x, 1);
}
protected StController defaultController() {
	return new IsrImageBrowserController();
}
protected StModel defaultModel() {
	return new IsrImageBrowser();
}

/**
 * Assumes the receiver sits directly inside a JViewport; any other parent fails the cast.
 */
public Dimension displayExtent() {
	return ((JViewport) getParent()).getExtentSize();
}

/**
 * Centres the icon in its cell. For example, a 66-wide cell and a 40-wide icon give a display
 * origin x of 13, which is then offset by the cell's own x.
 */
public void displayImageAt_on_clip_(int index, Graphics graphics, Rectangle clippingBox) {

	StImage aStImage = images()[index].iconImage();
	Rectangle iconArea = images()[index].iconArea();

	//Translate the icon to the proper position within its parent box
	Point displayOrigin = new Point(
		clippingBox.width/2 - aStImage.width()/2,
		clippingBox.height/2 - aStImage.height()/2);

	//Translate the display origin to the proper origin with the receiver
	Point outerOffset = new Point(clippingBox.x + displayOrigin.x, clippingBox.y + displayOrigin.y);
	
	//Display the icon
	MediaTracker aTracker = new MediaTracker(this);
	aTracker.addImage(aStImage.image(), 0);
	// Passing the receiver as observer lets it be notified while the image is still loading.
	graphics.drawImage(aStImage.image(), outerOffset.x, outerOffset.y, this);
	
	//Outline the icon area
	Rectangle innerIconArea = new Rectangle(
		iconArea.x+outerOffset.x, iconArea.y+outerOffset.y, 
		iconArea.width-1, iconArea.height-1);
  	graphics.setColor(Color.black);
  	graphics.drawRect(innerIconArea.x, innerIconArea.y, 
  		 innerIconArea.width, innerIconArea.height);

	//Display the index flag if isNeeded
	if (indexFlag()) {
		Point indexOffset = new Point(clippingBox.x+1, clippingBox.y+1);
		String indexString = Integer.toString(index);

		//Translate the origin below the cell giving priority to the cells above
		indexOffset.translate(0, graphics.getFontMetrics().getAscent());
		//Draw the string outlined for visability along an edge
		graphics.setColor(Color.white);

		// Draws a white copy at each offset from EightPoints and then black on top, which outlines
		// the number so it stays readable on any icon.
		Point[] theOffsets = IsrImageProcessor.EightPoints();
		for (int i = 0; i < theOffsets.length; i++)
			graphics.drawString(indexString, indexOffset.x + theOffsets[i].x, indexOffset.y + theOffsets[i].y);
		graphics.setColor(Color.black);
		graphics.drawString(indexString, indexOffset.x, indexOffset.y);
   }
}
/**
 * The buffer is redrawn only when the size differs from offScreenSize. Setting offScreenSize to
 * null forces a full redraw, and otherwise a paint only copies the buffer.
 */
public void displayOn_(Graphics graphics) {
	Dimension viewSize = getSize();
	if (!viewSize.equals(offScreenSize)) {
		offScreenImage = createImage(viewSize.width, viewSize.height);
		offScreenGraphics = offScreenImage.getGraphics();

		loop_(new StBlockClosure() {
			public Object value_value_(Object drawingBox, Object index) {
				Rectangle aBox = (Rectangle) drawingBox;
				int index_i = ((Integer) index).intValue();
				displayOn_imageAt_clippingBox_(offScreenGraphics, index_i,aBox);
				return null;
			}
		});

		offScreenSize = viewSize;
	}
	graphics.drawImage(offScreenImage,0,0,this);
}
/**
 * Cells after the last image in the final row are still cleared, but no icon is drawn in them.
 */
public void displayOn_imageAt_clippingBox_(Graphics graphics, int index, Rectangle clippingBox) {
	Integer rightIndex = new Integer(index);

	//Clear the image area the image region to your background color
	if (selectedIndexes().contains(rightIndex)) {
		graphics.setColor(Color.red);
		graphics.fillRect(clippingBox.x, clippingBox.y, clippingBox.width, clippingBox.height);
	}
	else {
		graphics.setColor(StColorValue.VeryLightGray);
		graphics.fillRect(clippingBox.x, clippingBox.y, clippingBox.width, clippingBox.height);
	}
	//Check that there is an image at the cell specified
	if (index < imagesSize()) displayImageAt_on_clip_(index, graphics, clippingBox);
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
	return (IsrImageBrowser) model();
}
public Dimension getPreferredSize() {
	return new Dimension(columns()*cellExtent().x, rows()*cellExtent().y);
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
 * Visits cells row by row with index r*columns()+c and stops at the first non-null block answer.
 * With 3 columns of width 66, x runs 0, 66, 132, then moves back by 198 to 0 while y grows by one
 * cell height.
 */
protected Object loop_(StBlockClosure block){
	Rectangle drawingBox = new Rectangle(0,0,cellExtent().x, cellExtent().y);
	int count = 0;
	Object answer;

	for (int r = 0; r < rows(); r++) {
		for (int c = 0; c < columns(); c++) {
			if ((answer =
			   block.value_value_(drawingBox, new Integer(count))) != null)
				return answer;
			drawingBox.translate(drawingBox.width, 0);
			count++;
		}
		drawingBox.translate(-(drawingBox.width * columns()), drawingBox.height);
	}
	return null;
}
protected void rebuildComponent(StModel oldModel, StModel newModel) {
	//Build the pop-up menu for this component
	StMenu anStMenu = ((IsrImageBrowser) newModel).defaultMenu();
	// If there is no default menu, popupMenu keeps its earlier value.
	if (anStMenu != null) this.popupMenu =
	   StMenuViewForSwing.CreateJPopupMenu((StMenu) anStMenu.getItem("ImageBrowserMenu"));
}
/**
 * Rounds up, so 7 images in 3 columns need 3 rows.
 */
public int rows() {
	//Answer the number of rows for the receiver
	int c = columns();
	int rows = imagesSize()/c;

	if (((imagesSize())%c) != 0) rows = rows+1;
	return rows;
}
public Vector selectedIndexes() {
	//Answer the indices of the selected images for the receiver.
	return getModel().selectedIndexes();
}
public void setModel(IsrImageBrowser theModel) {
	this.model_(theModel);
}
public void showPopupMenu(Point point) {
	if (popupMenu != null) {
		//Check for selections and turn off properties for display
		if (getModel().selectedIndexes().size() == 0) {
			// Items 2 and 3 depend on a selection, so this relies on their position in the menu.
			popupMenu.getComponent(2).setEnabled(false);
			popupMenu.getComponent(3).setEnabled(false);
		}
		else {
			popupMenu.getComponent(2).setEnabled(true);
			popupMenu.getComponent(3).setEnabled(true);
		}
		popupMenu.show(this, point.x, point.y);
	}
}
public void update_(DependentEvent theEvent) {
//Redisplay the receivers view for the specified changes and upadtes
	if (!isShowing()) return;
	final IsrImageBrowserViewSwing swing = this;
	
	// Aspects are compared with ==, so this matches only the same object that $ answers.
	if (theEvent.getAspect() == $("selectedIndexes")) {
		final Vector indexCollection = (Vector) theEvent.getParameter();

		offScreenGraphics.clipRect(0, 0, getBounds().width, getBounds().height);
		// Only cells listed in the event are redrawn into the buffer, and the buffer is then drawn
		// straight to the screen without a repaint.
		loop_(new StBlockClosure() {
			public Object value_value_(Object drawingBox, Object index) {
				Rectangle aBox = (Rectangle) drawingBox;
				Integer rightIndex = (Integer) index;

				if (indexCollection.contains(rightIndex))
					displayOn_imageAt_clippingBox_(swing.offScreenGraphics, rightIndex.intValue(), aBox);
				return null;
			}
		});

		Graphics graphics = getGraphics();
		graphics.drawImage(offScreenImage,0,0, this);
		graphics.dispose();
		return;
	}

	if (theEvent.getAspect() == $("imageObjects")) {
		//If the images collection is changed, default to the origin for display
		((JViewport) getParent()).setViewPosition(new Point(0,0));
		offScreenSize = null;
		repaint();
		return;
	}
	
	//The default action is to repaint the full view
	offScreenSize = null;
	repaint();
}
public IsrImageObject whichImage_(Point point) {
	//Answer the image selected for the given point
	int index = whichIndex_(point);
	if (index == -1) return null;
	return images()[index];
}
public int whichIndex_(final Point point) {
	//Answer the index of the image for the given point
	Object answer = loop_(new StBlockClosure () {
		public Object value_value_(Object drawingBox, Object index) {
			Rectangle aBox = (Rectangle) drawingBox;
			int index_i = ((Integer) index).intValue();

			if (aBox.contains(point)) {
				if (index_i < imagesSize())
					return new StValueHolder(index_i);
				return new StValueHolder(-1);
			}
			return null;
		}
	});
	if (answer !=  null) return ((StValueHolder) answer)._intValue();
	return -1;
}
}
//CLASS EXPLANATION:
//This the swing version of the view portion of an image browser including the  
//behavior of displays, updates, events in this case mouse events. 
//
//STRUCTURE:
//popupMenu (JPopup) The menu items for browser appearing after a right click
//offScreenImage (Image, instance)The image of the view port in memory
//offScreenGraphics (Graphics, instance) The graphics of the offscreen image 
//offScreenSize (Dimension, instance) The size of the view port to display
//
//(see StViewJPanel, JComponent, Compenent, Object)
