/*
 * AWT canvas of 226×60 split into horizontal thirds: the message in the top third, a diamond
 * marker in the middle, and a 0–100 tick scale at the bottom. Every value or message change
 * redraws all three thirds into an offscreen image, which is then copied to the screen in one
 * `drawImage`. In popup mode, "start" wraps the canvas in a new Frame shown at the mouse, and
 * "end" disposes that frame and removes the view from the model's dependents.
 */
package sra.isr.interfaces.progress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;

import sra.smalltalk.DependentEvent;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StModel;
import sra.smalltalk.StSymbol;
import sra.smalltalk.StViewCanvas;

public class IsrProgressViewAwt 
extends StViewCanvas 
implements IsrProgressView {

	/**
	 * This is non-null only between "start" and "end" in popup mode.
	 */
	protected Frame popupDialog;
	protected boolean isPopupDialog;

	// System-n-Display
	protected void buildComponent ()
		{ setSize(226, 60); }

	// PleatDefaults
	protected StModel defaultModel ()
		{ return new IsrProgress(); }

	// Updatable
	public void displayMessageOn_ (Graphics graphics) {
		String message;
		Font oldFont, font;
		FontMetrics fontMetrics;
		int messageWidth, messageHeight, messageAscent;
		Rectangle visibleArea, boundingBox, messageArea, messageBox;
		
		message = getModel().message();

		oldFont = graphics.getFont();
		// The text uses the current font's name and style at size 16.
		font = new Font(oldFont.getName(), oldFont.getStyle(), 16);
		graphics.setFont(font);
		fontMetrics = graphics.getFontMetrics();
		messageWidth = fontMetrics.stringWidth(message);
		messageHeight = fontMetrics.getHeight();
		messageAscent = fontMetrics.getAscent();
		messageBox = new Rectangle(0, 0, messageWidth, messageHeight);
		// The box is as wide as the scale, so the message starts at the scale's left edge. At
		// width 226, its x is 113 - 100 = 13.
		boundingBox = new Rectangle(0, 0, 201, messageBox.height);
		visibleArea = new Rectangle(0, 0, getSize().width, getSize().height);
		// This is the top third, for example 226×20 at the origin.
		messageArea = new Rectangle(visibleArea.width, visibleArea.height/3);
		
		boundingBox.translate((messageArea.x + messageArea.width/2) -
							  (boundingBox.x + boundingBox.width/2),
							  (messageArea.y + messageArea.height) -
							  (boundingBox.y + boundingBox.height));
		// The message sits at the box's left edge and bottom. Text wider than 201 pixels runs past
		// the box and is cut only by the messageArea clip.
		messageBox.translate(boundingBox.x - messageBox.x,
							 (boundingBox.y + boundingBox.height) -
							 (messageBox.y + messageBox.height));

		graphics.setClip(messageArea.x, messageArea.y, messageArea.width,
						 messageArea.height);
		graphics.clearRect(messageArea.x, messageArea.y, messageArea.width,
						   messageArea.height);
		graphics.setColor(Color.black);
		// `drawString` expects a baseline, so the ascent is added to the box's top.
		graphics.drawString(message, messageBox.x,
							messageBox.y + messageAscent);
		}

	public void displayOn_ (Graphics graphics) {
		Dimension size;
		Image image;
		Graphics imageGraphics;

		size = getSize();
		// `createImage` returns null while the canvas is not displayable, so this path expects a
		// displayed canvas.
		image = createImage(size.width, size.height);
		imageGraphics = image.getGraphics();
		try {
			displayMessageOn_(imageGraphics);
			displayScaleOn_(imageGraphics);
			displayValueOn_(imageGraphics);
			}
		finally {
			// Whatever was drawn is copied even if a step throws, and then the offscreen resources
			// are released.
			graphics.drawImage(image, 0, 0, this);
			imageGraphics.dispose();
			image.flush();
			}
		}

	public void displayScaleOn_ (Graphics graphics) {
		Rectangle scaleArea, visibleArea, scaleArea2;
		int x, interval;

		scaleArea = new Rectangle(0, 0, 201, 10);
		visibleArea = new Rectangle(0, 0, getSize().width, getSize().height);
		// This is the bottom third: y = 60/3*2 = 40, height 20.
		scaleArea2 = new Rectangle(0, visibleArea.height/3*2,
								  visibleArea.width, visibleArea.height/3);
		// This centres the scale horizontally and places it at the third's top: x = 113 - 100 =
		// 13, y = 40.
		scaleArea.translate((scaleArea2.x + scaleArea2.width/2) -
							(scaleArea.x + scaleArea.width/2),
							scaleArea2.y - scaleArea.y);
		
		graphics.setClip(scaleArea2.x, scaleArea2.y, scaleArea2.width,
						 scaleArea2.height);
		graphics.clearRect(scaleArea2.x, scaleArea2.y, scaleArea2.width,
						   scaleArea2.height);
		// Tick length grows with divisibility: plain ticks span y+6 to y+8, multiples of 10 start
		// at y+2, and 0, 50 and 100 span the full 10 pixels.
		graphics.setColor(Color.black);
		// One tick per unit, two pixels apart
		for (x = scaleArea.x, interval = 0;
			 interval <= 100;
			 interval++, x += 2)
			if (interval % 5 != 0) graphics.drawLine(x, scaleArea.y + 6,
																x, scaleArea.y + 8);
			else if (interval % 10 != 0) {
				// Multiples of 5 that are not multiples of 10 start at y+4; of these, 25 and 75
				// also reach y+10, marking the quarters.
				if (interval % 25 != 0) graphics.drawLine(x, scaleArea.y + 4,
																	x, scaleArea.y + 8);
				else graphics.drawLine(x, scaleArea.y + 4,
											 x, scaleArea.y + 10);
				}
			else if (interval % 50 != 0) graphics.drawLine(x, scaleArea.y + 2,
																	 x, scaleArea.y + 8);
			else graphics.drawLine(x, scaleArea.y,
												 x, scaleArea.y + 10);
		}

	public void displayValueOn_ (Graphics graphics) {
		float value;
		Rectangle valueArea, visibleArea, sliderArea, slideArea;
		int x, y, xPos, yPos, width, height;
		Polygon trianglePoly;

		value = getModel().value();
		valueArea = new Rectangle(0, 0, 6, 12);
		sliderArea = new Rectangle(0, 0, 201, 10);
		visibleArea = new Rectangle(0, 0, getSize().width, getSize().height);
		// This is the middle third: y = 20, height 20.
		slideArea = new Rectangle(0, visibleArea.height/3, visibleArea.width,
								  visibleArea.height/3);
		// The 201-wide slider is centred and bottom-aligned in the middle third: x = 13, y = 20 +
		// 20 - 10 = 30.
		sliderArea.translate((slideArea.x + slideArea.width/2) -
							 (sliderArea.x + sliderArea.width/2),
							 slideArea.y + slideArea.height -
							 (sliderArea.y + sliderArea.height));
		// The 6×12 marker is centred on the slider's left end with its bottom on the slider's
		// bottom: x = 10, y = 28.
		valueArea.translate(sliderArea.x - (valueArea.x + valueArea.width/2),
							(sliderArea.y + sliderArea.height) -
							(valueArea.y + valueArea.height));
		// 200 pixels per unit matches the scale's two pixels per tick; value 0.5 moves the marker
		// 100 pixels so it sits above tick 50. The -1 lifts it one pixel.
		valueArea.translate((int)(value*200),
							-1);

		x = valueArea.x;
		y = valueArea.y;
		width = valueArea.width;
		height = valueArea.height;
		xPos = x + width/2;
		yPos = y;
		trianglePoly = new Polygon();
		// Top, right, bottom and left points form a diamond; repeating the first point closes the
		// `drawPolyline` outline.
		trianglePoly.addPoint(xPos, yPos);
		trianglePoly.addPoint(xPos + width/2, yPos + height/2);
		trianglePoly.addPoint(xPos, yPos + height);
		trianglePoly.addPoint(xPos - width/2, yPos + height/2);
		trianglePoly.addPoint(xPos, yPos);
		
		graphics.setClip(slideArea.x, slideArea.y, slideArea.width,
						 slideArea.height);
		// Clearing the whole middle third erases the previous marker before the new one is drawn.
		graphics.clearRect(slideArea.x, slideArea.y, slideArea.width,
						   slideArea.height);
		graphics.setColor(Color.gray);
		graphics.fillPolygon(trianglePoly);
		graphics.setColor(Color.black);
		graphics.drawPolyline(trianglePoly.xpoints, trianglePoly.ypoints,
							  trianglePoly.npoints);
		}

	// ModelAccess
	public IsrProgress getModel ()
		{ return (IsrProgress)model(); }

	// Updatable
	public boolean isPopupDialog () { return isPopupDialog; }

	protected void isPopupDialog_ (boolean flag)
		{ isPopupDialog = flag; }

	// ModelAccess
	public void setModel (IsrProgress aModel)
		{ model_(aModel); }

	/**
	 * This sets the same field as `isPopupDialog_`; `IsrProgress.do_` calls it before binding its
	 * model.
	 */
	public void setPopupDialog (boolean flag)
		{ isPopupDialog = flag; }

	// ChangeNotification
	public void update_ (DependentEvent anEvent) {
		StSymbol aspect;
		Graphics graphics;

		aspect = anEvent.getAspect();

		if (aspect == $("start") && isPopupDialog()) {
			popupDialog = new Frame("Progress");
			popupDialog.setLayout(new BorderLayout());
			popupDialog.add("Center", this);
			popupDialog.setSize(getSize());
			popupDialog.pack();
			StApplicationModel._ShowAtMousePoint(popupDialog);
			try { Thread.sleep(1); }
			catch (Exception e) {}
			}

		if (aspect == $("end") && isPopupDialog()) {
			// Close the dialog and detach from the model once progress ends
			popupDialog.dispose();
			popupDialog = null;
			model().removeDependent_(this);
			}

		// Value and message changes both repaint the entire canvas through `displayOn_`, not only
		// the third that changed.
		if (aspect == $("value")) {
			graphics = getGraphics();
			try { displayOn_(graphics); }
			finally { graphics.dispose(); }
			}

		if (aspect == $("message")) {
			graphics = getGraphics();
			try { displayOn_(graphics); }
			finally { graphics.dispose(); }
			}
		}
}
