package sra.isr.image.support;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import sra.smalltalk.StAssociation;
import sra.smalltalk.StImage;

/**
 * The image processing on which the features of an image rest: icons, fills, colour histograms,
 * spectra, palettes, shapes, thinning and border tracing.
 */
public class IsrImageProcessor {

/**
 * Answers the picture scaled into a size by size icon, its longer side filling the icon and the
 * rest a white margin: the icon first, the scale last but one and, last, the rectangle where the
 * picture lies in the icon. A null picture gives a white icon with an empty rectangle.
 */
public static Vector Icon3_size_(StImage original, int size) {
	Vector answer = new Vector();
	StImage icon = new StImage(size, size);
	Rectangle iconArea = new Rectangle(0, 0, 0, 0);
	double scale = 0.0;
	if (original != null && original.width() * original.height() > 0) {
		scale = size / (double) Math.max(original.width(), original.height());
		int width = Math.max(1, (int) Math.round(original.width() * scale));
		int height = Math.max(1, (int) Math.round(original.height() * scale));
		iconArea = new Rectangle((size - width) / 2, (size - height) / 2, width, height);
		StImage scaled = new StImage(original.image().getScaledInstance(width, height, Image.SCALE_AREA_AVERAGING));
		icon.copy_from_in_rule_(iconArea, new Point(0, 0), scaled, 3);
	}
	answer.addElement(icon);
	answer.addElement(new Double(scale));
	answer.addElement(iconArea);
	return answer;
}
/** The picture scaled into a size by size icon with a white margin. */
public static StImage Icon_size_(StImage original, int size) {
	return (StImage) Icon3_size_(original, size).firstElement();
}
/** Keeps the pixels of the figure where the mask is black; the rest becomes transparent white. */
public static StImage _MakeImage_Shape_(StImage figure, StImage shapeMask) {
	StImage answer = new StImage(figure.width(), figure.height());
	for (int y = 0; y < figure.height(); y++) {
		for (int x = 0; x < figure.width(); x++) {
			boolean inShape = (shapeMask.getPixel(x, y) & 0xFFFFFF) == 0;
			answer.setPixel(x, y, inShape ? figure.getPixel(x, y) : 0x00FFFFFF);
		}
	}
	return answer;
}
/** Paints the part of the rectangle that lies in the image and answers the same image. */
public static StImage Fill_rectangle_color_(StImage image, Rectangle aRectangle, Color aColor) {
	if (image.image() == null) return image;
	Graphics2D g = image.image().createGraphics();
	g.setComposite(AlphaComposite.Src);
	g.setColor(aColor);
	g.fillRect(aRectangle.x, aRectangle.y, aRectangle.width, aRectangle.height);
	g.dispose();
	return image;
}
public static StImage Fill_color_(StImage image, Color aColor) {
	return Fill_rectangle_color_(image, image.bounds(), aColor);
}
/**
 * Answers the colours of the image, each channel quantized to the six levels 0, 51, ... 255, as
 * associations of the colour and its share of the pixels, the most frequent first.
 */
public static Object[] ColorHistogram_(StImage image) {
	Hashtable counts = new Hashtable();
	int[] pixels = image.getPixels();
	for (int i = 0; i < pixels.length; i++) {
		Color quantized = new Color(_Quantize(pixels[i] >> 16), _Quantize(pixels[i] >> 8), _Quantize(pixels[i]));
		Integer count = (Integer) counts.get(quantized);
		counts.put(quantized, new Integer(count == null ? 1 : count.intValue() + 1));
	}
	Object[] colors = counts.keySet().toArray();
	Arrays.sort(colors, new Comparator() {
		public int compare(Object one, Object two) {
			int byCount = ((Integer) counts.get(two)).compareTo((Integer) counts.get(one));
			return byCount != 0 ? byCount : Integer.compare(((Color) one).getRGB(), ((Color) two).getRGB());
		}
	});
	Object[] answer = new Object[colors.length];
	for (int i = 0; i < colors.length; i++) {
		answer[i] = new StAssociation(colors[i], new Double(((Integer) counts.get(colors[i])).intValue() / (double) pixels.length));
	}
	return answer;
}
private static int _Quantize(int channel) {
	return Math.round((channel & 0xFF) / 51.0f) * 51;
}
/** The darkness of a pixel, 0 for white and 1 for black. */
private static double _Darkness(int argb) {
	return 1.0 - (((argb >> 16) & 0xFF) + ((argb >> 8) & 0xFF) + (argb & 0xFF)) / 765.0;
}
/** For each column, in x order, the association of x and the mean darkness of the column, 0..1. */
public static Object[] XSpectrum_(StImage image) {
	Object[] answer = new Object[image.width()];
	for (int x = 0; x < image.width(); x++) {
		double sum = 0;
		for (int y = 0; y < image.height(); y++) sum += _Darkness(image.getPixel(x, y));
		answer[x] = new StAssociation(new Integer(x), new Double(image.height() == 0 ? 0 : sum / image.height()));
	}
	return answer;
}
/** For each row, in y order, the association of y and the mean darkness of the row, 0..1. */
public static Object[] YSpectrum_(StImage image) {
	Object[] answer = new Object[image.height()];
	for (int y = 0; y < image.height(); y++) {
		double sum = 0;
		for (int x = 0; x < image.width(); x++) sum += _Darkness(image.getPixel(x, y));
		answer[y] = new StAssociation(new Integer(y), new Double(image.width() == 0 ? 0 : sum / image.width()));
	}
	return answer;
}
/** The 256 grays, index i being (i, i, i). */
public static Color[] GrayPalette256() {
	Color[] palette = new Color[256];
	for (int i = 0; i < palette.length; i++) palette[i] = new Color(i, i, i);
	return palette;
}
public static Color[] _WhiteBlackPalette() {
	return new Color[] {Color.white, Color.black};
}
/** The shape of the figure: black where it is opaque, white where it is transparent. */
public static StImage Shape_(StImage image) {
	StImage answer = new StImage(image.width(), image.height());
	for (int y = 0; y < image.height(); y++) {
		for (int x = 0; x < image.width(); x++) {
			if ((image.getPixel(x, y) >>> 24) != 0) answer.setPixel(x, y, Color.black.getRGB());
		}
	}
	return answer;
}
/** True where the pixel is dark: black once the image is made black and white. */
private static boolean[][] _Black(StImage image) {
	boolean[][] black = new boolean[image.width()][image.height()];
	for (int y = 0; y < image.height(); y++) {
		for (int x = 0; x < image.width(); x++) black[x][y] = _Darkness(image.getPixel(x, y)) > 0.5;
	}
	return black;
}
private static boolean _At(boolean[][] black, int x, int y) {
	return x >= 0 && y >= 0 && x < black.length && y < black[0].length && black[x][y];
}
/** Thins the black parts of the image to lines one pixel wide (Zhang-Suen), black on white. */
public static StImage MakeThin_(StImage image) {
	boolean[][] black = _Black(image);
	// P2 .. P9 clockwise from north.
	int[][] offsets = {{0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};
	boolean changed = true;
	while (changed) {
		changed = false;
		for (int pass = 0; pass < 2; pass++) {
			Vector removed = new Vector();
			for (int x = 0; x < image.width(); x++) {
				for (int y = 0; y < image.height(); y++) {
					if (!black[x][y]) continue;
					boolean[] n = new boolean[8];
					int neighbours = 0;
					for (int i = 0; i < 8; i++) {
						n[i] = _At(black, x + offsets[i][0], y + offsets[i][1]);
						if (n[i]) neighbours++;
					}
					int transitions = 0;
					for (int i = 0; i < 8; i++) if (!n[i] && n[(i + 1) % 8]) transitions++;
					boolean first = pass == 0 ? !(n[0] && n[2] && n[4]) && !(n[2] && n[4] && n[6])
						: !(n[0] && n[2] && n[6]) && !(n[0] && n[4] && n[6]);
					if (neighbours >= 2 && neighbours <= 6 && transitions == 1 && first) removed.addElement(new Point(x, y));
				}
			}
			for (int i = 0; i < removed.size(); i++) {
				Point p = (Point) removed.elementAt(i);
				black[p.x][p.y] = false;
			}
			changed = changed || !removed.isEmpty();
		}
	}
	StImage answer = new StImage(image.width(), image.height());
	for (int x = 0; x < image.width(); x++) {
		for (int y = 0; y < image.height(); y++) if (black[x][y]) answer.setPixel(x, y, Color.black.getRGB());
	}
	return answer;
}
/**
 * Traces the borders of the black parts of the image, outer borders and the borders of holes,
 * each as a closed polyline of Point[] in image coordinates.
 */
public static Object[] TraceBorder_(StImage image) {
	boolean[][] black = _Black(image);
	boolean[][] traced = new boolean[image.width()][image.height()];
	Point[] around = EightPoints();
	Vector polylines = new Vector();
	for (int y = 0; y < image.height(); y++) {
		for (int x = 0; x < image.width(); x++) {
			if (!black[x][y] || _At(black, x - 1, y) || traced[x][y]) continue;
			Vector polyline = new Vector();
			Point start = new Point(x, y);
			Point current = start;
			// The search around each pixel starts next to the white pixel it was entered from.
			int from = 0;
			int firstMove = -1;
			for (int steps = 0; steps <= 4 * image.width() * image.height(); steps++) {
				polyline.addElement(current);
				traced[current.x][current.y] = true;
				int move = -1;
				for (int i = 1; i <= 8 && move < 0; i++) {
					int d = (from + i) % 8;
					if (_At(black, current.x + around[d].x, current.y + around[d].y)) move = d;
				}
				if (move < 0) break;
				if (current.equals(start) && move == firstMove) break;
				if (firstMove < 0) firstMove = move;
				current = new Point(current.x + around[move].x, current.y + around[move].y);
				from = (move + 5) % 8;
			}
			Point[] points = new Point[polyline.size()];
			polyline.copyInto(points);
			polylines.addElement(points);
		}
	}
	return polylines.toArray();
}
/** The offsets of the eight neighbours of a pixel, clockwise from the west. */
public static Point[] EightPoints() {
	return new Point[] {new Point(-1, 0), new Point(-1, -1), new Point(0, -1), new Point(1, -1),
		new Point(1, 0), new Point(1, 1), new Point(0, 1), new Point(-1, 1)};
}
}
