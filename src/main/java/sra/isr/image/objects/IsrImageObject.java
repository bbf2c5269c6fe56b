/*
 * Wraps one image file in a folder and derives from it a small icon plus a set of visual features:
 * average and typical colors, a 3x3 grid of dominant colors, x and y spectra with their weighted
 * center, and an error-diffused black-and-white rendering. Almost every feature starts from
 * iconImage(), which loads the file through originalImage(), shrinks it with
 * IsrImageProcessor.Icon3_size_ to a defaultSize square and records the occupied iconArea. Each
 * cached getter fills its field on first call and keeps it until flushCaches() clears all of them;
 * makeCaches() forces every cache at once. imageAttributes() composes twelve of the feature images
 * into one 4x3 sheet.
 */
package sra.isr.image.objects;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.image.streams.IsrImageStream;
import sra.isr.image.streams.IsrJpegImageStream;
import sra.isr.image.support.IsrImageProcessor;
import sra.isr.interfaces.progress.IsrProgress;
import sra.smalltalk.SmalltalkException;
import sra.smalltalk.StAssociation;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StColorValue;
import sra.smalltalk.StImage;
import sra.smalltalk.StObject;

/**
 * Holds the file identity (name, folder, modification time) alongside the derived caches; none of
 * the cache fields is marked transient, so whatever they hold at the time is part of the
 * serialized state.
 */
public class IsrImageObject extends StObject implements Serializable {

	protected String fileName;
	protected IsrImageFolder imageFolder;
	/**
	 * Read from File.lastModified() only when the name and folder are set, so it stays 0 if the
	 * file did not exist then.
	 */
	protected long modifiedDate;
	protected StImage iconImage;
	/**
	 * Always assigned together with iconImage; every color feature samples only this rectangle
	 * rather than the whole defaultSize square.
	 */
	protected Rectangle iconArea;
	protected Color[] nineColors;
	protected Color averageColor;
	protected Color typicalColor;
	protected Isr2dPoint centerSpectra;
	protected StImage xSpectrum, ySpectrum;
	protected StImage renderingImage;
	private static final long serialVersionUID = -1849240035520800010L;

/**
 * IsrImageObject class>>defaultSize.
 */
public static int DefaultSize() {

	// Edge length of the icon in pixels; imageAttributes() builds its sheet from it, giving 4*50+5
	// by 3*50+4, that is 205 by 154 pixels.
	return 50;
}

/**
 * IsrImageObject class>>fileName_imageFolder_.
 */
public static IsrImageObject FileName_imageFolder_(String aFileName, IsrImageFolder anIsrImageFolder) {

	// The modification date is read immediately, so the file should already exist when the
	// instance is created.
	IsrImageObject newInstance = new IsrImageObject();
	newInstance.setFileName_imageFolder_(aFileName, anIsrImageFolder);
	
	return newInstance;
}

public IsrImageObject() {
}

/**
 * IsrImageObject>>asFilename.
 */
public File asFilename() {

	// With no folder the name is resolved as given, relative names against the process working
	// directory.
	if (imageFolder() == null) {
		return new File(fileName());
	} else {
		return imageFolder().asFilenameWith_(fileName());
	}
}

/**
 * IsrImageObject>>assert:do:ensure:.
 */
private Object assert_do_ensure_(StBlockClosure errBlock, StBlockClosure block, StBlockClosure ensureBlock) {
	return null;
}

/**
 * IsrImageObject>>averageColor.
 */
public Color averageColor() {
	// Lazily averages each channel over iconArea only. Example: a 2x1 area holding (255,0,0) and
	// (0,0,255) sums to 255,0,255 with count 2, and Math.round(127.5f) gives (128,0,128).
	if (averageColor == null) {
		Color newInstance;
		Rectangle rectangle;
		newInstance = null;

		averageColor: {
			StImage icon = iconImage();
			rectangle = this.iconArea();
			int sumRed = 0;
			int sumGreen = 0;
			int sumBlue = 0;
			for (int tmpY = rectangle.y; tmpY < (rectangle.y + rectangle.height); tmpY++) {
				for (int tmpX = rectangle.x; tmpX < (rectangle.x + rectangle.width); tmpX++) {
					Color color = (Color) icon.valueAtPoint_(new Point(tmpX, tmpY));
					sumRed += color.getRed();
					sumGreen += color.getGreen();
					sumBlue += color.getBlue();
				}
			}
			int count = (rectangle.width * rectangle.height);
			// An empty iconArea yields white instead of dividing by zero.
			if (count == 0) {
				newInstance = (Color.white);
				break averageColor;
			}
			Integer avgRed = Math.round((sumRed / (float) count));
			Integer avgGreen = Math.round((sumGreen / (float) count));
			Integer avgBlue = Math.round((sumBlue / (float) count));
			newInstance = (new Color(avgRed, avgGreen, avgBlue));
		}
		averageColor = newInstance;
	}
	return averageColor;
}

/**
 * IsrImageObject>>averageGray.
 */
public Color averageGray() {

	// Not cached: each call converts the cached average color to its brightness and back to a
	// gray.
	return StColorValue.Brightness_(StColorValue._GetBrightness(averageColor()));
}

/**
 * IsrImageObject>>binaryImage.
 */
public StImage binaryImage() {

	// Recomputed from the icon on every call.
	return iconImage().convertToPalette_(IsrImageProcessor._WhiteBlackPalette());
}

/**
 * IsrImageObject>>centerSpectra.
 */
public Isr2dPoint centerSpectra() {
	// The empty branch means the cached point is returned. Otherwise, for each axis, the spectrum
	// entries map an Integer position to a Double weight, and the center is the first position
	// where the running weight exceeds half the total, divided by the entry count. Example:
	// weights 1,1,1,1 at positions 0..3 total 4; the running sums 1,2,3 first pass 2 at position
	// 2, giving 2/4 = 0.5.
	if (centerSpectra != null) {
	} else {
		double gravity;
		double gravity2;

		Object[] xSpectrumLocal = IsrImageProcessor.XSpectrum_(iconImage());
		// Building the spectrum images here too fills the xSpectrum and ySpectrum caches as a side
		// effect.
		if (xSpectrum == null) {
			xSpectrum = (xSpectrum_height_(xSpectrumLocal, iconImage().height()));
		}
		Object[] ySpectrumLocal = IsrImageProcessor.YSpectrum_(iconImage());
		if (ySpectrum == null) {
			ySpectrum = (ySpectrum_width_(ySpectrumLocal, iconImage().width()));
		}

		double sum = 0;
		int i = 0;
		for (i = 0; i < xSpectrumLocal.length; i++) {
			double value = ((Double) ((StAssociation) xSpectrumLocal[i]).value()).doubleValue();
			sum += value;
		}
		double sum2 = 0;
		for (i = 0; i < ySpectrumLocal.length; i++) {
			double value = ((Double) ((StAssociation) ySpectrumLocal[i]).value()).doubleValue();
			sum2 += value;
		}

		gravity = 0;
		double adjustedGravity = -1;
		for (i = 0; i < xSpectrumLocal.length; i++) {
			double value = ((Double) ((StAssociation) xSpectrumLocal[i]).value()).doubleValue();
			gravity += value;
			// The comparison is strict, so a running sum exactly equal to half does not yet pick a
			// position, and the -1 check keeps only the first hit.
			if (gravity > (0.5 * sum) && adjustedGravity == -1) {
				int position = ((Integer) ((StAssociation) xSpectrumLocal[i]).key()).intValue();
				adjustedGravity = position / (double) xSpectrumLocal.length;
			}
		}
		// Reached when the weights sum to zero or the spectrum is empty; the center then defaults
		// to the middle.
		if (adjustedGravity == -1) {
			adjustedGravity = 0.5;
		}
		gravity2 = 0;
		double adjustedGravity2 = -1;
		for (i = 0; i < ySpectrumLocal.length; i++) {
			double value = ((Double) ((StAssociation) ySpectrumLocal[i]).value()).doubleValue();
			gravity2 += value;
			if (gravity2 > (0.5 * sum2) && adjustedGravity2 == -1) {
				int position = ((Integer) ((StAssociation) ySpectrumLocal[i]).key()).intValue();
				adjustedGravity2 = position / (double) ySpectrumLocal.length;
			}
		}
		if (adjustedGravity2 == -1) {
			adjustedGravity2 = 0.5;
		}
		centerSpectra = new Isr2dPoint(adjustedGravity, adjustedGravity2);
	}
	return centerSpectra;
}

/**
 * IsrImageObject>>defaultSize.
 */
public int defaultSize() {

	return IsrImageObject.DefaultSize();
}

/**
 * IsrImageObject>>fileName.
 */
public String fileName() {

	return fileName;
}

/**
 * IsrImageObject>>flushCaches.
 */
protected void flushCaches() {

	// Keeps fileName, imageFolder and modifiedDate, so the next feature call reloads and rescales
	// the file.
	iconImage               = null;
	iconArea                = null;
	nineColors              = null;
	averageColor            = null;
	typicalColor            = null;
	centerSpectra           = null;
	xSpectrum               = null;
	ySpectrum               = null;
	renderingImage          = null;
}

/**
 * IsrImageObject>>grayImage.
 */
public StImage grayImage() {

	return iconImage().convertToPalette_(IsrImageProcessor.GrayPalette256());
}

/**
 * IsrImageObject>>iconArea.
 */
public Rectangle iconArea() {
	// iconArea has no computation of its own; it is set only as a by-product of building the icon.
	if (iconArea == null) {
		this.iconImage();
	}
	return iconArea;
}

/**
 * IsrImageObject>>iconImage.
 */
public StImage iconImage() {
	if (iconImage == null) {
		// Icon3_size_ returns a Vector whose first element is the scaled image and whose last is
		// the occupied rectangle.
		Vector icon = IsrImageProcessor.Icon3_size_(originalImage(), defaultSize());
		iconImage = (((StImage) icon.firstElement()));
		iconArea = (((Rectangle) icon.lastElement()));
		// A defaultSize-square mask starts fully white; marking iconArea black below tells
		// _MakeImage_Shape_ which part of the icon is real picture.
		int[] whitePixels = new int[defaultSize() * defaultSize()];
		for (int i = 0; i < whitePixels.length; ++i) {
			whitePixels[i] = 16777215;
		}
		StImage whiteRectangle = new StImage(defaultSize(), defaultSize(), whitePixels);

		IsrImageProcessor.Fill_rectangle_color_(whiteRectangle, iconArea, Color.black);
		iconImage = (IsrImageProcessor._MakeImage_Shape_(iconImage, whiteRectangle));
	}
	return iconImage;
}

/**
 * IsrImageObject>>imageAttributes.
 */
public StImage imageAttributes() {

	// Each cell is defaultSize square; column c is shifted right by c+1 pixels and row r down by
	// r+1, leaving one-pixel gray gutters between and around the cells, hence the +5 and +4 in the
	// sheet size.
	int defaultSize       = defaultSize();
	StImage collocation = new StImage(defaultSize * 4 + 5, defaultSize * 3 + 4);
	Graphics canvas = collocation.image().getGraphics();
	if (canvas instanceof java.awt.Graphics2D) ((java.awt.Graphics2D)canvas).setBackground(Color.white);

	//fill background with gray
	canvas.setColor(Color.gray);
	canvas.fillRect(0, 0, defaultSize * 4 + 5, defaultSize * 3 + 4);

	//line 1
	Rectangle allocationSlot = iconImage().bounds();
	// Each translate subtracts the current origin, so the slot is moved to the absolute cell
	// origin (defaultSize*column, defaultSize*row); its size is never used.
	allocationSlot.translate(defaultSize * 0 - allocationSlot.x, defaultSize * 0 - allocationSlot.y);
	iconImage().displayOn_at_(canvas, new Point(allocationSlot.x + 1, allocationSlot.y + 1));

	allocationSlot.translate(defaultSize * 1 - allocationSlot.x, defaultSize * 0 - allocationSlot.y);
	grayImage().displayOn_at_(canvas, new Point(allocationSlot.x + 2, allocationSlot.y + 1));

	allocationSlot.translate(defaultSize * 2 - allocationSlot.x, defaultSize * 0 - allocationSlot.y);
	this.ySpectrum().displayOn_at_(canvas, new Point(allocationSlot.x + 3, allocationSlot.y + 1));

	allocationSlot.translate(defaultSize * 3 - allocationSlot.x, defaultSize * 0 - allocationSlot.y);
	binaryImage().displayOn_at_(canvas, new Point(allocationSlot.x + 4, allocationSlot.y + 1));

	//line 2
	allocationSlot.translate(defaultSize * 0 - allocationSlot.x, defaultSize * 1 - allocationSlot.y);
	this.imageNineColors().displayOn_at_(canvas, new Point(allocationSlot.x + 1, allocationSlot.y + 2));

	allocationSlot.translate(defaultSize * 1 - allocationSlot.x, defaultSize * 1 - allocationSlot.y);
	this.xSpectrum().displayOn_at_(canvas, new Point(allocationSlot.x + 2, allocationSlot.y + 2));

	allocationSlot.translate(defaultSize * 2 - allocationSlot.x, defaultSize * 1 - allocationSlot.y);
	this.imageCenterSpectra().displayOn_at_(canvas, new Point(allocationSlot.x + 3, allocationSlot.y + 2));

	allocationSlot.translate(defaultSize * 3 - allocationSlot.x, defaultSize * 1 - allocationSlot.y);
	this.renderingImage().displayOn_at_(canvas, new Point(allocationSlot.x + 4, allocationSlot.y + 2));

	//line 3
	allocationSlot.translate(defaultSize * 0 - allocationSlot.x, defaultSize * 2 - allocationSlot.y);
	this.imageTypicalColor().displayOn_at_(canvas, new Point(allocationSlot.x + 1, allocationSlot.y + 3));

	allocationSlot.translate(defaultSize * 1 - allocationSlot.x, defaultSize * 2 - allocationSlot.y);
	this.imageTypicalGray().displayOn_at_(canvas, new Point(allocationSlot.x + 2, allocationSlot.y + 3));

	allocationSlot.translate(defaultSize * 2 - allocationSlot.x, defaultSize * 2 - allocationSlot.y);
	this.imageAverageColor().displayOn_at_(canvas, new Point(allocationSlot.x + 3, allocationSlot.y + 3));

	allocationSlot.translate(defaultSize * 3 - allocationSlot.x, defaultSize * 2 - allocationSlot.y);
	this.imageAverageGray().displayOn_at_(canvas, new Point(allocationSlot.x + 4, allocationSlot.y + 3));

	return collocation;
}

/**
 * IsrImageObject>>imageAverageColor.
 */
public StImage imageAverageColor() {

	// A white image the size of the icon with only iconArea painted, so the swatch keeps the
	// icon's shape.
	StImage collocation = new StImage(iconImage().width(), iconImage().height());

	IsrImageProcessor.Fill_rectangle_color_(collocation, collocation.bounds(), Color.white);
	IsrImageProcessor.Fill_rectangle_color_(collocation, iconArea(), averageColor());

	return collocation;
}

/**
 * IsrImageObject>>imageAverageGray.
 */
public StImage imageAverageGray() {

	StImage collocation = new StImage(iconImage().width(), iconImage().height());

	IsrImageProcessor.Fill_rectangle_color_(collocation, collocation.bounds(), Color.white);
	IsrImageProcessor.Fill_rectangle_color_(collocation, iconArea(), averageGray());

	return collocation;
}

/**
 * IsrImageObject>>imageCenterSpectra.
 */
public StImage imageCenterSpectra() {

	// The center fractions are scaled by bounds origin plus extent; when the bounds start at 0
	// this is fraction times size. Example: 0.5 on a 50-pixel icon gives 25, so the black square
	// is (23,23,4,4) and the white fill (24,24,2,2) leaves a hollow one-pixel outline.
	Rectangle centerPoint = new Rectangle(
 Math.round(
 ((float) (centerSpectra().x()) * (iconImage().bounds().x + iconImage()
															.bounds()
															.width))),
									  Math.round(
										  ((float) (centerSpectra().y()) * (iconImage().bounds().y + iconImage()
																				.bounds()
																				.height))),
									  0,
									  0);

	Rectangle centerArea = new Rectangle(
						 	centerPoint.x - 2,
						 	centerPoint.y - 2,
						 	centerPoint.width + 4,
						 	centerPoint.height + 4);
	StImage collocation = new StImage(iconImage().width(), iconImage().height());
	IsrImageProcessor.Fill_rectangle_color_(collocation, collocation.bounds(), Color.white);
	IsrImageProcessor.Fill_rectangle_color_(collocation, centerArea, Color.black);

	centerArea = new Rectangle(
						centerArea.x + 1,
						centerArea.y + 1,
						centerArea.width - 2,
						centerArea.height - 2);
	IsrImageProcessor.Fill_rectangle_color_(collocation, centerArea, Color.white);

	return collocation;
}

/**
 * IsrImageObject>>imageFolder.
 */
public IsrImageFolder imageFolder() {

	return imageFolder;
}

/**
 * IsrImageObject>>imageNineColors.
 */
public StImage imageNineColors() {

	StImage collocation = new StImage(iconImage().width(), iconImage().height());

	IsrImageProcessor.Fill_rectangle_color_(collocation, collocation.bounds(), Color.white);

	// nineAreas() is recomputed on each access here, while nineColors() returns its cache after
	// the first pass.
	for (int i = 0; i < nineAreas().length; ++i) {
		IsrImageProcessor.Fill_rectangle_color_(collocation, nineAreas()[i], nineColors()[i]);
	}
	return collocation;
}

/**
 * IsrImageObject>>imageTracePolylines.
 */
public StImage imageTracePolylines() {

	// Not cached: the borders are traced again on every call and drawn in black with their points
	// in order.
	Object[] polylines = tracePolylines();
	StImage collocation = new StImage(iconImage().width(), iconImage().height());
	Graphics canvas = collocation.image().getGraphics();
	if (canvas instanceof java.awt.Graphics2D) ((java.awt.Graphics2D)canvas).setBackground(Color.white);

	for (int i = 0; i < polylines.length; ++i) {
		Point[] point       = (((Point[]) polylines[i]));
		int[] xPoints = new int[point.length];
		int[] yPoints = new int[point.length];
		for (int j = 0; j < point.length; ++j) {
			xPoints[j] = point[j].x;
			yPoints[j] = point[j].y;
		}

		canvas.setColor(Color.black);
		canvas.drawPolyline(xPoints, yPoints, xPoints.length);
	}
	return collocation;
}

/**
 * IsrImageObject>>imageTypicalColor.
 */
public StImage imageTypicalColor() {

	StImage collocation = new StImage(iconImage().width(), iconImage().height());

	IsrImageProcessor.Fill_rectangle_color_(collocation, collocation.bounds(), Color.white);
	IsrImageProcessor.Fill_rectangle_color_(collocation, iconArea(), typicalColor());

	return collocation;
}

/**
 * IsrImageObject>>imageTypicalGray.
 */
public StImage imageTypicalGray() {

	StImage collocation = new StImage(iconImage().width(), iconImage().height());

	IsrImageProcessor.Fill_rectangle_color_(collocation, collocation.bounds(), Color.white);
	IsrImageProcessor.Fill_rectangle_color_(collocation, iconArea(), typicalGray());

	return collocation;
}

/**
 * IsrImageObject>>makeCaches.
 */
public void makeCaches() {

	// The icon is built first so every later step reuses it, and centerSpectra() runs before
	// xSpectrum() and ySpectrum(), which then find their caches already filled.
	this.iconImage();
	this.iconArea();
	this.nineColors();
	this.averageColor();
	this.typicalColor();
	centerSpectra();
	xSpectrum();
	ySpectrum();
	this.renderingImage();
}

/**
 * IsrImageObject>>modifiedDate.
 */
public long modifiedDate() {

	return modifiedDate;
}

/**
 * IsrImageObject>>nineAreas.
 */
public Rectangle[] nineAreas() {
	Point p2;
	Point p1;
	Point[] edgePoint;
	Rectangle[] nineAreas;

	// Splits iconArea into thirds, rounding each edge. Example: width 50 gives edges 0, 17, 33,
	// 50, so column widths 17, 16, 17; clamping to the area size keeps rounding from passing the
	// edge.
	Isr2dPoint unitPoint = new Isr2dPoint(iconArea().width / 3.0, iconArea().height / 3.0);
	edgePoint = new Point[4];
	edgePoint[0] = new Point(Math.round((float) unitPoint.x() * 0.0f), Math.round((float) unitPoint.y() * 0.0f));
	edgePoint[1] = new Point(Math.round((float) unitPoint.x() * 1.0f), Math.round((float) unitPoint.y() * 1.0f));
	edgePoint[2] = new Point(Math.round((float) unitPoint.x() * 2.0f), Math.round((float) unitPoint.y() * 2.0f));
	edgePoint[3] = new Point(Math.round((float) unitPoint.x() * 3.0f), Math.round((float) unitPoint.y() * 3.0f));
	for (int i = 0; i < 4; i++) {
		edgePoint[i] = new Point(Math.min(edgePoint[i].x, iconArea().width), Math
														 .min(edgePoint[i].y, iconArea().height));
	}
	nineAreas = new Rectangle[9];
	for (int i = 0; i < edgePoint.length - 1; i++) {
		for (int j = 0; j < edgePoint.length - 1; j++) {
			p1 = new Point(edgePoint[j].x, edgePoint[i].y);
			p2 = new Point(edgePoint[j + 1].x, edgePoint[i + 1].y);
			Rectangle subArea = new Rectangle(p1.x, p1.y, p2.x - p1.x, p2.y - p1.y);
			subArea.translate(iconArea().x, iconArea().y);
			// Stored row by row: index i*3+j is row i, column j, already shifted to the icon's
			// coordinates.
			nineAreas[i * 3 + j] = subArea;
		}
	}
	return nineAreas;
}

/**
 * IsrImageObject>>nineColors.	"list of dominant colors by location in 3x3 icon"
 */
public Color[] nineColors() {
	// For each of the nine areas the sub-image's color histogram is scanned for the most frequent
	// color that is not gray; if only grays occur, the most frequent color overall is taken, and
	// white if the histogram yields none. Ties keep the first color met because the comparison is
	// strict.
	if (nineColors == null) {
		StImage image = iconImage();

		Color majorColor = null;
		Color[] nineColors = new Color[9];
		Rectangle[] areas = nineAreas();

		for (int i = 0; i < areas.length; i++) {
			Rectangle subarea = areas[i];

			StImage subImage = new StImage((subarea.width), (subarea.height));
			// A zero-sized area skips the pixel copy, leaving an empty sub-image for the
			// histogram.
			if ((subImage.bounds().width * subImage.bounds().height) > 0) {
				subImage.copy_from_in_rule_(subImage.bounds(), new Point(subarea.x, subarea.y), image, 3);
			}
			Object[] colorHistogram = IsrImageProcessor.ColorHistogram_(subImage);

			double mostFrequencyValue = 0;
			majorColor = null;
			Color color = null;

			for (int j = 0; j < colorHistogram.length; j++) {
				StAssociation entry = (StAssociation) colorHistogram[j];
				double frequency = ((Double) entry.value()).doubleValue();
				color = ((Color) entry.key());

				if (frequency > mostFrequencyValue && !StColorValue._IsGray(color)) {
					majorColor = color;
					mostFrequencyValue = frequency;
				}
			}

			if (majorColor == null) {
				mostFrequencyValue = 0;
				majorColor = null;

				for (int j = 0; j < colorHistogram.length; j++) {
					StAssociation entry = (StAssociation) colorHistogram[j];
					double frequency = ((Double) entry.value()).doubleValue();
					color = ((Color) entry.key());
					if (frequency > mostFrequencyValue) {
						majorColor = color;
						mostFrequencyValue = frequency;
					}
				}
			}

			if (majorColor == null) {
				majorColor = (Color.white);
			}
			nineColors[i] = majorColor;
		}

		this.nineColors = nineColors;
	}
	return nineColors;
}

/**
 * IsrImageObject>>originalImage.
 */
public StImage originalImage() {

	// Not cached: each call reads the file again. Only names ending in ".jpg", in any case, are
	// read; any other name prints a message and returns null.
	StImage newInstance;
	Image newImage;

	newInstance = null;

	originalImage: {
		IsrImageStream strm = null;
		String _fileName = asFilename().getAbsolutePath();

		if (_fileName.toLowerCase().endsWith(".jpg")) {
			try {
				File f = new File(_fileName);
				{
					strm = IsrJpegImageStream.On_(new FileInputStream(f));
					final IsrImageStream openedStream = strm;

					StImage readImage = null;
					// Files larger than 0x1F400 bytes (128000) are read under a progress
					// indicator; smaller ones are read directly.
					if (f.length() > (0x1F400L)) {
						IsrProgress progress = new IsrProgress();
						// Forwards each numeric progress value the stream reports to the
						// indicator.
						strm.compute_(new StBlockClosure() {
							public Object value_(Object anObject2) {
								progress.value_((((Number) anObject2)).floatValue());
								return null;
							}
						});
						progress.message_("reading" + f.getName());
						// progress.do_ runs the block and its result becomes the image; a read
						// IOException is reported through SmalltalkException.Error.
						readImage = ((StImage) progress.do_(new StBlockClosure() {
							public Object value_(Object anObject2) {
								try {
									progress.value_(0.0f);
									progress.value_(1.0f);
									progress.value_(0.0f);
									return openedStream.nextImage();
								} catch (IOException ex) {
									SmalltalkException
										.Error("reading error:" + ex);
									return null;
								}
							}
						}));
					} else {
						readImage = strm.nextImage();
					}
					newInstance = readImage;
				}
			} catch (Exception ex) {
				// Any exception on the JPEG path, including a missing file, falls back to the AWT
				// toolkit loader, and the MediaTracker blocks until loading ends.
				Frame tmpFrame = new Frame();
				newImage = tmpFrame.getToolkit().getImage(_fileName);
				MediaTracker tracker = new MediaTracker(tmpFrame);
				tracker.addImage(newImage, 0);
				try {
					tracker.waitForAll();
				} catch (InterruptedException ie) {
					System.err.println("image load interrupted.");
					newInstance = null;
					break originalImage;
				}
				int status = tracker.statusAll(false);

				// An errored or aborted load gives null rather than a partial image.
				if ((status & MediaTracker.ERRORED) != 0 || (status & MediaTracker.ABORTED) != 0) {
					System.err.println("could not load image.");
					newInstance = null;
					break originalImage;
				}
				newInstance = (new StImage(newImage));
			} finally {
				// The stream is closed on every path; a failure while closing is ignored.
				if (strm != null) {
					try {
						strm.close();
						strm = null;
					} catch (IOException ioe) {}
				}
			}
		} else {
			System.err.println("unknown image format");

			newInstance = null;
		}
	}

	return newInstance;
}

/**
 * IsrImageObject>>renderingImage.
 */
public StImage renderingImage() {
	// Cached; the icon is error-diffused to the white/black palette once.
	if (renderingImage == null) {
		renderingImage = iconImage()
			._convertToPalette_RenderedByErrorDiffusion(IsrImageProcessor._WhiteBlackPalette());
	}
	return renderingImage;
}

/**
 * IsrImageObject>>setFileName:imageFolder:.
 */
protected IsrImageObject setFileName_imageFolder_(String aString, IsrImageFolder anIsrImageFolder) {

	fileName           = aString;
	imageFolder        = anIsrImageFolder;
	// Must follow both assignments because asFilename() resolves the name against the folder.
	modifiedDate      = (asFilename()).lastModified();
	return null;
}

/**
 * IsrImageObject>>setImageFolder:.
 */
public void setImageFolder_(IsrImageFolder anIsrImageFolder) {

	// Only replaces the folder; modifiedDate and the caches are left as they are.
	imageFolder = anIsrImageFolder;
}

/**
 * IsrImageObject>>shapeImage.
 */
public StImage shapeImage() {

	// Recomputed from the icon on every call.
	return IsrImageProcessor.Shape_(iconImage());
}

/**
 * IsrImageObject>>thinImage.
 */
public StImage thinImage() {

	// Recomputed from the icon on every call.
	return IsrImageProcessor.MakeThin_(iconImage());
}

/**
 * IsrImageObject>>tracePolylines.
 */
public Object[] tracePolylines() {

	Object[] allBorderPolylines = IsrImageProcessor.TraceBorder_(iconImage());

	Vector allValidPolylines = new Vector();
	Point[] polyline;

	for (int i = 0; i < allBorderPolylines.length; ++i) {
		polyline = ((Point[]) allBorderPolylines[i]);
		// Polylines of four points or fewer are dropped; the rest keep their traced order.
		if (polyline.length > 4) {
			allValidPolylines.addElement(polyline);
		}
	}

	Object[] polylines = new Object[allValidPolylines.size()];
	allValidPolylines.copyInto(polylines);

	return polylines;
}

/**
 * IsrImageObject>>typicalColor.	"average of 9 colors"
 */
public Color typicalColor() {
	// Averages the nine dominant colors; nineColors() always yields nine non-null entries, so the
	// fixed divisor 9 fits. Example: eight white and one black give 255*8/9 = 226.67 per channel,
	// rounded to (227,227,227).
	if (typicalColor == null) {
		int sumRed = 0;
		int sumGreen = 0;
		int sumBlue = 0;
		Color[] nineColors = nineColors();

		for (int i = 0; i < nineColors.length; i++) {
			Color c = nineColors[i];
			sumRed += c.getRed();
			sumGreen += c.getGreen();
			sumBlue += c.getBlue();
		}

		typicalColor = new Color(Math.round(sumRed / 9f), Math.round(sumGreen / 9f), Math.round(sumBlue / 9f));
	}
	return typicalColor;
}

/**
 * IsrImageObject>>typicalGray.
 */
public Color typicalGray() {

	// Not cached: converts the typical color to its brightness and back to a gray on every call.
	return StColorValue.Brightness_(StColorValue._GetBrightness(typicalColor()));
}

/**
 * IsrImageObject>>xSpectrum.
 */
public StImage xSpectrum() {
	// Shares its cache with centerSpectra(), whichever of the two runs first.
	if (xSpectrum == null) {
		xSpectrum = (xSpectrum_height_(
	IsrImageProcessor.XSpectrum_(iconImage()),
	iconImage().height()));
	}
	return xSpectrum;
}

/**
 * IsrImageObject>>xSpectrum:height:.
 */
protected StImage xSpectrum_height_(Object[] _xSpectrum, int _height) {

	// The image is as wide as the spectrum has entries; each entry draws a black column at its key
	// position hanging from the top, its length the weight times the height. Example: weight 0.5
	// with height 50 draws a 25-pixel bar.
	StImage collocation	    = new StImage(_xSpectrum.length, _height);
	Graphics canvas = collocation.image().getGraphics();
	if (canvas instanceof java.awt.Graphics2D) ((java.awt.Graphics2D)canvas).setBackground(Color.white);

	for (int i = 0; i < _xSpectrum.length; ++i) {
		int x             = ((Integer) ((StAssociation) _xSpectrum[i]).key()).intValue();
		int value          = Math.round(((Double) ((StAssociation) _xSpectrum[i]).value()).floatValue() * _height);
		canvas.setColor(Color.black);
		canvas.fillRect(x, 0, 1, value);
	}

	return collocation;
}

/**
 * IsrImageObject>>ySpectrum.
 */
public StImage ySpectrum() {
	if (ySpectrum == null) {
		ySpectrum = (ySpectrum_width_(
	IsrImageProcessor.YSpectrum_(iconImage()),
	iconImage().width()));
	}
	return ySpectrum;
}

/**
 * IsrImageObject>>ySpectrum:width:.
 */
protected StImage ySpectrum_width_(Object[] _ySpectrum, int _width) {

	// The transpose of the x version: one row per entry, each a black bar from the left edge whose
	// length is the weight times the width.
	StImage collocation = new StImage(_width, _ySpectrum.length);
	Graphics canvas = collocation.image().getGraphics();
	if (canvas instanceof java.awt.Graphics2D) ((java.awt.Graphics2D)canvas).setBackground(Color.white);

	for (int i = 0; i < _ySpectrum.length; ++i) {
		int y           = ((Integer) ((StAssociation) (_ySpectrum[i])).key()).intValue();
		int value        = Math.round(((Double) ((StAssociation) _ySpectrum[i]).value()).floatValue() * _width);
		canvas.setColor(Color.black);
		canvas.fillRect(0, y, value, 1);
	}
	return collocation;
}

}
