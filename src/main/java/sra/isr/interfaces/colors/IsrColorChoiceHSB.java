/*
 * Color model whose plate spans hue across and saturation down, with brightness on the side bar.
 * Plate images, one per brightness step, and bar images are built once at class load. The
 * inherited plate() indexes them by z and bar() by xy.x. The accessors map xy directly to hue and
 * saturation, and map z inverted to brightness.
 */
package sra.isr.interfaces.colors;

import java.awt.Color;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.StColorValue;
import sra.smalltalk.StImage;

public class IsrColorChoiceHSB extends IsrColorChoiceModel {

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
	return IsrColorChoiceModel._Request_(color, new IsrColorChoiceHSB());
}

/**
 *	Builds the gray brightness bar images.
 */

static StImage[] _InitializeBars() {

	int gap = IsrColorChoiceModel._Gap();
	int intervals = IsrColorChoiceModel._Intervals();
	int hIntervals = intervals / gap;
	int zIntervals = intervals / gap;
	int barWidth = IsrColorChoiceModel._barArea().width;
	// Every entry holds the same gray ramp, since saturation 0 discards hue; the array still has
	// one image per hue step so bar() can index it by xy.x as for the other model.
	StImage[] array = new StImage[hIntervals];

	for (int h = 0; h < hIntervals; h++) {
		int[] pixels = new int[intervals * barWidth];
		for (int z = 0; z < zIntervals; z++) {
					Color color = Color.getHSBColor(
						(float)1.0,
						(float)0.0,
						(float)(1.0 - (double)z / zIntervals));
					for (int row = 0; row < gap; row++) {
						for (int col = 0; col < barWidth; col++) {
							pixels[barWidth * (z * gap + row) + col] = color.getRGB();
						}
					}
		}
		array[h] = new StImage(barWidth, intervals, pixels);
	}

	return array;

}

/**
 *	Builds one hue/saturation plate image per brightness step.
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
					(float)((double)y / yIntervals),
					(float)(1.0 - (double)h / zIntervals));
				for (int row = 0; row < gap; row++) {
					for (int col = 0; col < gap; col++) {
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
	return IsrColorChoiceHSB.bars;
}

public double brightness() {
	return 1.0 - this.z();
}

public void brightness_(double value) {
	this.z_(1.0 - value);
}

public void color_(Color color) {
	// Storing 1 - brightness keeps the brightest value at z = 0, the top of the bar, matching the
	// bar images.
	this.z_(1.0F - StColorValue._GetBrightness(color));
	Isr2dPoint point2d = new Isr2dPoint(StColorValue._GetHue(color), StColorValue._GetSaturation(color));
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
	return IsrColorChoiceHSB.plates;
}

public double saturation() {
	// Saturation is stored uninverted here, so the plate's top row is unsaturated and its bottom
	// row fully saturated.
	return this.xy().y();
}

public void saturation_(double value) {
	Isr2dPoint point2d = new Isr2dPoint(this.xy().x(), value);
	this.xy_(point2d);
}

}
