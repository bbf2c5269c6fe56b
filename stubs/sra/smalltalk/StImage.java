/* Stand-in for the sra.smalltalk framework library (not served by any registry): an image of ARGB
 * pixels, kept in a BufferedImage and serialized as its pixels. */
package sra.smalltalk;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StImage extends StObject {
	protected transient BufferedImage image;

/** An opaque white image. */
public StImage(int width, int height) {
	image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	Graphics g = image.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, width, height);
	g.dispose();
}
/** An image of the given ARGB pixels, row by row. */
public StImage(int width, int height, int[] pixels) {
	_setPixels(width, height, pixels);
}
/** A copy of the pixels of the image, waiting until it is loaded. */
public StImage(Image anImage) {
	PixelGrabber aGrabber = new PixelGrabber(anImage, 0, 0, -1, -1, true);
	try {
		aGrabber.grabPixels();
	} catch (InterruptedException e) {
		throw new SmalltalkException(e);
	}
	_setPixels(aGrabber.getWidth(), aGrabber.getHeight(), (int[]) aGrabber.getPixels());
}
private void _setPixels(int width, int height, int[] pixels) {
	image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	image.setRGB(0, 0, width, height, pixels, 0, width);
}
public static StImage _FromUser() {
	return new StImage(SystemInterface.Current()._regionFromUser());
}
/** The live image that holds the pixels. */
public BufferedImage image() {
	return image;
}
public int width() {
	return image.getWidth();
}
public int height() {
	return image.getHeight();
}
public Rectangle bounds() {
	return new Rectangle(0, 0, width(), height());
}
public int getPixel(int x, int y) {
	return image.getRGB(x, y);
}
public void setPixel(int x, int y, int argb) {
	image.setRGB(x, y, argb);
}
public int[] getPixels() {
	return image.getRGB(0, 0, width(), height(), null, 0, width());
}
public Object copy() {
	return new StImage(width(), height(), getPixels());
}
public void displayOn_at_(Graphics g, Point aPoint) {
	g.drawImage(image, aPoint.x, aPoint.y, null);
}
/** Opens a window that shows the image. */
public void _display() {
	final Frame aFrame = new Frame();
	aFrame.add(new Canvas() {
		public void paint(Graphics g) {
			displayOn_at_(g, new Point(0, 0));
		}
		public Dimension getPreferredSize() {
			return new Dimension(width(), height());
		}
	});
	aFrame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			aFrame.dispose();
		}
	});
	aFrame.pack();
	aFrame.setVisible(true);
}
private void writeObject(ObjectOutputStream out) throws IOException {
	out.defaultWriteObject();
	out.writeInt(width());
	out.writeInt(height());
	out.writeObject(getPixels());
}
private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	int width = in.readInt();
	int height = in.readInt();
	_setPixels(width, height, (int[]) in.readObject());
}
}
