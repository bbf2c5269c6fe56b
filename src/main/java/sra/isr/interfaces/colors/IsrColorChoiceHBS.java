/*
 * Color model whose plate spans hue across and brightness down, with saturation on the side bar.
 * Plate images, one per saturation step, and bar images, one per hue step, are built once when the
 * class loads. The inherited plate() and bar() pick one by z and by xy.x. The accessors translate
 * between these coordinates and HSB, inverting axes so the top-left corner is full brightness and
 * saturation.
 */
package sra.isr.interfaces.colors;

import java.awt.Color;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.StColorValue;
import sra.smalltalk.StImage;

public class IsrColorChoiceHBS extends IsrColorChoiceModel {

private static StImage[] plates = _InitializePlates();
private static StImage[] bars = _InitializeBars();

/**
 *	This is an instance creation method.
 *	@return Color
 */

public static Color Request() {
	return Request_(Color.white);
}

/**
 *	This is an instance creation method.
 *	@param color Color
 *	@return Color
 */

public static Color Request_(Color color) {
	return IsrColorChoiceModel._Request_(color, new IsrColorChoiceHBS());
}

/**
 *	Builds one saturation bar image per hue step.
 */

static StImage[] _InitializeBars() {

	int gap = IsrColorChoiceModel._Gap();
	int intervals = IsrColorChoiceModel._Intervals();
	// With 100 intervals and a gap of 2 there are 50 steps, each drawn as a band two pixels tall
	// across the bar's 16-pixel width.
	int zIntervals = intervals / gap;
	int hIntervals = intervals / gap;
	int barWidth = IsrColorChoiceModel._barArea().width;
	StImage[] array = new StImage[hIntervals];

	for (int h = 0; h < hIntervals; h++) {
		int[] pixels = new int[intervals * barWidth];
		for (int z = 0; z < zIntervals; z++) {
			Color color = Color.getHSBColor(
				(float)((double)h / hIntervals),
				(float)(1.0 - (double)z / zIntervals),
				(float)1.0);
			for (int row = 0; row < gap; row++) {
				for (int col = 0; col < barWidth; col++) {
					// Pixels are stored row by row, barWidth per row; for z = 3, row = 1 and width
					// 16, the band row starts at index 16 * 7 = 112.
					pixels[barWidth * (z * gap + row) + col] = color.getRGB();
				}
			}
		}
		array[h] = new StImage(barWidth, intervals, pixels);
	}

	return array;
	
}

/**
 *	Builds one hue/brightness plate image per saturation step.
 */

static StImage[] _InitializePlates() {

	int gap = IsrColorChoiceModel._Gap();
	int intervals = IsrColorChoiceModel._Intervals();
	int hIntervals = intervals / gap;
	int yIntervals = intervals / gap;
	int zIntervals = intervals / gap;
	StImage[] array = new StImage[zIntervals];

	for (int h = 0; h < zIntervals; h++) {
		int[] pixels = new int[intervals * intervals];
		for (int y = 0; y < yIntervals; y++) {
			for (int x = 0; x < hIntervals; x++) {
				Color color = Color.getHSBColor(
					(float)((double)x / hIntervals),
					(float)(1.0 - (double)h / zIntervals),
					(float)(1.0 - (double)y / yIntervals));
				for (int row = 0; row < gap; row++) {
					for (int col = 0; col < gap; col++) {
						// Each step fills a gap-by-gap block of the 100-wide image; for y = 3, row
						// = 1, x = 4, col = 0 the index is 100 * 7 + 8 = 708.
						pixels[intervals * (y * gap + row) + x * gap + col] = color.getRGB();
					}
				}
			}
		}
		array[h] = new StImage(intervals, intervals, pixels);
	}

	return array;
	
}

public StImage[] bars() {
	return IsrColorChoiceHBS.bars;
}

public double brightness() {
	// Plate rows run from bright at the top to dark at the bottom, so y = 0 means brightness 1.0.
	return 1.0 - this.xy().y();
}

public void brightness_(double value) {
	Isr2dPoint point2d = new Isr2dPoint(this.xy().x(), 1.0 - value);
	this.xy_(point2d);
}

public void color_(Color color) {

	// z is set before xy, and each setter fires its own change before the final color
	// notification; pure red, for example, gives z = 0 and xy = (0, 0).
	this.z_(1.0F - StColorValue._GetSaturation(color));

	Isr2dPoint point2d = new Isr2dPoint(
		StColorValue._GetHue(color),
		1.0F - StColorValue._GetBrightness(color));
		
	this.xy_(point2d);
	this.changed_($("color"));
	
}

public double hue() {
	return this.xy().x();
}

public void hue_(double value) {
	Isr2dPoint point2d = new Isr2dPoint(value, this.xy().y());
	this.xy_(point2d);
}

public StImage[] plates() {
	return IsrColorChoiceHBS.plates;
}

public double saturation() {
	return 1.0 - this.z();
}

public void saturation_(double value) {
	this.z_(1.0 - value);
}

}
