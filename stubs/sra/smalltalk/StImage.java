/* Stand-in for the sra.smalltalk framework library (not served by any registry): an image of ARGB
 * pixels, kept in a BufferedImage (none for an empty image) and serialized as its pixels. */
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
import java.util.Arrays;

public class StImage extends StObject {
	protected transient BufferedImage image;
	protected int width;
	protected int height;

/** An opaque white image. */
public StImage(int width, int height) {
	int[] pixels = new int[Math.max(0, width * height)];
	Arrays.fill(pixels, 0xFFFFFFFF);
	_setPixels(width, height, pixels);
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
private void _setPixels(int aWidth, int aHeight, int[] pixels) {
	width = Math.max(0, aWidth);
	height = Math.max(0, aHeight);
	image = null;
	if (width * height == 0) return;
	image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	image.setRGB(0, 0, width, height, pixels, 0, width);
}
public static StImage _FromUser() {
	return new StImage(SystemInterface.Current()._regionFromUser());
}
/** The live image that holds the pixels; null for an empty image. */
public BufferedImage image() {
	return image;
}
public int width() {
	return width;
}
public int height() {
	return height;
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
	return image == null ? new int[0] : image.getRGB(0, 0, width, height, null, 0, width);
}
/** The colour of the pixel. */
public Object valueAtPoint_(Point aPoint) {
	return new Color(getPixel(aPoint.x, aPoint.y), true);
}
/**
 * Copies the block of destinationBox's size at sourceOrigin in the source into destinationBox,
 * where both images have it; the pixels replace those here. Answers this image.
 */
public StImage copy_from_in_rule_(Rectangle destinationBox, Point sourceOrigin, StImage source, int rule) {
	Rectangle box = destinationBox.intersection(bounds());
	for (int y = box.y; y < box.y + box.height; y++) {
		for (int x = box.x; x < box.x + box.width; x++) {
			int sx = x - destinationBox.x + sourceOrigin.x;
			int sy = y - destinationBox.y + sourceOrigin.y;
			if (source.bounds().contains(sx, sy)) setPixel(x, y, source.getPixel(sx, sy));
		}
	}
	return this;
}
/** Fills destinationBox with copies of the tile, laid from sourceOrigin. Answers this image. */
public StImage tile_from_in_rule_(Rectangle destinationBox, Point sourceOrigin, StImage tile, int rule) {
	Rectangle box = destinationBox.intersection(bounds());
	for (int y = box.y; y < box.y + box.height; y++) {
		for (int x = box.x; x < box.x + box.width; x++) {
			setPixel(x, y, tile.getPixel(Math.floorMod(x - sourceOrigin.x, tile.width()), Math.floorMod(y - sourceOrigin.y, tile.height())));
		}
	}
	return this;
}
/** A copy in which each pixel has the nearest colour of the palette. */
public StImage convertToPalette_(Color[] palette) {
	StImage answer = new StImage(width, height);
	for (int y = 0; y < height; y++) {
		for (int x = 0; x < width; x++) answer.setPixel(x, y, _Nearest(palette, getPixel(x, y)).getRGB());
	}
	return answer;
}
/** A copy in the colours of the palette, the error of each pixel spread to its neighbours (Floyd-Steinberg). */
public StImage _convertToPalette_RenderedByErrorDiffusion(Color[] palette) {
	StImage answer = new StImage(width, height);
	float[][] error = new float[width * height][3];
	for (int y = 0; y < height; y++) {
		for (int x = 0; x < width; x++) {
			Color wanted = new Color(getPixel(x, y));
			float[] rgb = wanted.getRGBColorComponents(null);
			for (int c = 0; c < 3; c++) rgb[c] = Math.max(0, Math.min(1, rgb[c] + error[y * width + x][c]));
			Color chosen = _Nearest(palette, new Color(rgb[0], rgb[1], rgb[2]).getRGB());
			answer.setPixel(x, y, chosen.getRGB());
			float[] got = chosen.getRGBColorComponents(null);
			for (int c = 0; c < 3; c++) {
				float e = rgb[c] - got[c];
				if (x + 1 < width) error[y * width + x + 1][c] += e * 7 / 16;
				if (y + 1 < height) {
					if (x > 0) error[(y + 1) * width + x - 1][c] += e * 3 / 16;
					error[(y + 1) * width + x][c] += e * 5 / 16;
					if (x + 1 < width) error[(y + 1) * width + x + 1][c] += e / 16;
				}
			}
		}
	}
	return answer;
}
private static Color _Nearest(Color[] palette, int rgb) {
	Color wanted = new Color(rgb);
	Color nearest = palette[0];
	int best = Integer.MAX_VALUE;
	for (int i = 0; i < palette.length; i++) {
		int dr = palette[i].getRed() - wanted.getRed();
		int dg = palette[i].getGreen() - wanted.getGreen();
		int db = palette[i].getBlue() - wanted.getBlue();
		if (dr * dr + dg * dg + db * db < best) {
			best = dr * dr + dg * dg + db * db;
			nearest = palette[i];
		}
	}
	return nearest;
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
	out.writeObject(getPixels());
}
private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	_setPixels(width, height, (int[]) in.readObject());
}
}
