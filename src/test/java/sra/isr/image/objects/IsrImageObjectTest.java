/*
 * Tests the features worked out for an image object: the examples on temp/Img0001.jpg, icon
 * placement, colour features, the centre of spectra and traced borders. Most tests build solid
 * images in memory with IsrImageProcessor and wrap them with IsrImageAuxiliary.OriginalImage_.
 */
package sra.isr.image.objects;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import sra.isr.Gui;
import sra.isr.image.support.IsrImageProcessor;
import sra.smalltalk.StImage;

class IsrImageObjectTest extends Gui {

	@Test
	void example1ReadsTempImg0001AndShowsEveryFeature() throws Exception {
		// A 400 by 300 image scales to 50 by 37.5, so 38, centred at (50 − 38) / 2 = 6, which is
		// the rectangle Example1 must print.
		jpeg(new File("temp/Img0001.jpg"), 400, 300, Color.yellow);
		String out = printed(IsrImageObjectTestExamples::Example1);
		assertTrue(out.contains("java.awt.Rectangle[x=0,y=6,width=50,height=38]"), out);
		// Example1 leaves fourteen windows showing.
		assertEquals(14, showing().size());
	}

	@Test
	void examples2And3SerializeTheObjectAndReadItBack() throws Exception {
		jpeg(new File("temp/Img0001.jpg"), 400, 300, Color.yellow);
		assertTrue(IsrImageObjectTestExamples.Example2());
		assertTrue(IsrImageObjectTestExamples.Example3());
		Frame attributes = window(Frame.class, f -> true);
		assertEquals(new java.awt.Dimension(205, 154), attributes.getComponent(0).getPreferredSize());
	}

	@ParameterizedTest
	@CsvSource({"200,100,0,12,50,25", "100,200,12,0,25,50", "30,30,0,0,50,50"})
	void theIconKeepsTheAspectAndCentresThePicture(int width, int height, int x, int y, int w, int h) {
		IsrImageObject object = IsrImageAuxiliary.OriginalImage_(solid(width, height, Color.red));
		Rectangle area = new Rectangle(x, y, w, h);
		assertEquals(area, object.iconArea());
		StImage icon = object.iconImage();
		assertEquals(50, icon.width());
		assertEquals(Color.red.getRGB(), icon.getPixel(x + w / 2, y + h / 2));
		// The padding outside the picture is white with zero alpha.
		if (x > 0 || y > 0) assertEquals(0x00FFFFFF, icon.getPixel(0, 0));
		// The average colour must ignore that padding and stay pure red.
		assertEquals(Color.red, object.averageColor());
	}

	private static StImage solid(int width, int height, Color color) {
		StImage image = new StImage(width, height);
		return IsrImageProcessor.Fill_color_(image, color);
	}

	@Test
	void nineColorsPreferTheDominantNonGrayColourOfEachCell() {
		StImage image = solid(50, 50, Color.white);
		Color[] blocks = {Color.red, Color.green, Color.blue, Color.yellow, Color.white, Color.cyan, Color.magenta, Color.orange, Color.black};
		// The edges split 50 pixels into thirds of 17, 16 and 17.
		int[] edges = {0, 17, 33, 50};
		for (int i = 0; i < 9; i++) {
			IsrImageProcessor.Fill_rectangle_color_(image, new Rectangle(edges[i % 3], edges[i / 3], edges[i % 3 + 1] - edges[i % 3], edges[i / 3 + 1] - edges[i / 3]), blocks[i]);
		}
		// A 3 by 3 dark green patch in the white middle cell must win there over the grey white.
		IsrImageProcessor.Fill_rectangle_color_(image, new Rectangle(24, 24, 3, 3), new Color(0, 102, 0));
		IsrImageObject object = IsrImageAuxiliary.OriginalImage_(image);
		Color[] nine = object.nineColors();
		assertEquals(new Color(0, 102, 0), nine[4]);
		assertEquals(Color.black, nine[8]);
		// The orange cell must give (255, 204, 0), not Color.orange itself.
		assertEquals(new Color(255, 204, 0), nine[7]);
		assertEquals(Color.red, nine[0]);

		int[] sum = new int[3];
		for (Color c : nine) {
			sum[0] += c.getRed();
			sum[1] += c.getGreen();
			sum[2] += c.getBlue();
		}
		// The typical colour is the mean of the nine cell colours, rounded per channel.
		assertEquals(new Color(Math.round(sum[0] / 9f), Math.round(sum[1] / 9f), Math.round(sum[2] / 9f)), object.typicalColor());
	}

	@Test
	void theAverageColourCountsOnlyThePicture() {
		StImage image = solid(100, 50, Color.black);
		IsrImageProcessor.Fill_rectangle_color_(image, new Rectangle(0, 0, 50, 50), Color.white);
		IsrImageObject object = IsrImageAuxiliary.OriginalImage_(image);
		// Half white and half black averages 127.5 per channel, which gives 128.
		assertEquals(new Color(128, 128, 128), object.averageColor());
		assertEquals(new Color(128, 128, 128), object.averageGray());
	}

	@Test
	void theCenterOfSpectraIsWhereHalfTheInkIsPassed() {
		StImage image = solid(50, 50, Color.white);
		IsrImageProcessor.Fill_rectangle_color_(image, new Rectangle(10, 0, 5, 50), Color.black);
		IsrImageObject object = IsrImageAuxiliary.OriginalImage_(image);
		// The black band covers x 10 to 14, so half its ink is passed at 12, that is 12 / 50; a
		// blank white image gives 0.5.
		assertEquals(12 / 50.0, object.centerSpectra().x(), 1e-9);
		assertEquals(0.5, object.centerSpectra().y(), 0.03);
		assertEquals(0.5, IsrImageAuxiliary.OriginalImage_(solid(50, 50, Color.white)).centerSpectra().x(), 1e-9);
	}

	@Test
	void theBordersOfTheFigureAreTracedAsClosedPolylines() {
		StImage image = solid(50, 50, Color.white);
		IsrImageProcessor.Fill_rectangle_color_(image, new Rectangle(10, 10, 20, 20), Color.black);
		IsrImageProcessor.Fill_rectangle_color_(image, new Rectangle(15, 15, 5, 5), Color.white);
		Object[] polylines = IsrImageAuxiliary.OriginalImage_(image).tracePolylines();
		// The square and its hole give two borders; the outer one starts at (10, 10), is closed
		// with its first point repeated, and has 77 points.
		assertEquals(2, polylines.length);
		java.awt.Point[] outer = (java.awt.Point[]) polylines[0];
		assertEquals(outer[0], outer[outer.length - 1]);
		assertEquals(new java.awt.Point(10, 10), outer[0]);
		assertEquals(77, outer.length);
		StImage thin = IsrImageAuxiliary.OriginalImage_(image).thinImage();
		// Thinning clears the figure's corner pixel.
		assertEquals(Color.white.getRGB(), thin.getPixel(10, 10));
	}
}
