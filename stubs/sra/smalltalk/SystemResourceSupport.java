/* Stand-in for the sra.smalltalk framework library: the default font and text measures. */
package sra.smalltalk;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class SystemResourceSupport {
	private static final Font DefaultFont = new Font("Dialog", Font.PLAIN, 12);

public static Font getFont() {
	return DefaultFont;
}
public static FontMetrics getFontMetrics(Font aFont) {
	return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics().getFontMetrics(aFont);
}
/** The width and height of the text; a null font means the default font. */
public static Point _getStringExtentFor_(String aString, Font aFont) {
	FontMetrics metrics = getFontMetrics(aFont == null ? getFont() : aFont);
	return new Point(metrics.stringWidth(aString), metrics.getHeight());
}
}
