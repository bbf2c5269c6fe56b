/* Stand-in for the sra.smalltalk framework library: colour constants and conversions. */
package sra.smalltalk;

import java.awt.Color;

public class StColorValue {
	public static final Color Black = Color.black;
	public static final Color VeryLightGray = new Color(212, 212, 212);

/** A gray whose three components are the brightness, 0..1. */
public static Color Brightness_(double brightness) {
	return new Color((float) brightness, (float) brightness, (float) brightness);
}
private static float[] _Hsb(Color aColor) {
	return Color.RGBtoHSB(aColor.getRed(), aColor.getGreen(), aColor.getBlue(), null);
}
public static double _GetHue(Color aColor) {
	return _Hsb(aColor)[0];
}
public static double _GetSaturation(Color aColor) {
	return _Hsb(aColor)[1];
}
public static double _GetBrightness(Color aColor) {
	return _Hsb(aColor)[2];
}
public static boolean _IsGray(Color aColor) {
	return aColor.getRed() == aColor.getGreen() && aColor.getGreen() == aColor.getBlue();
}
}
