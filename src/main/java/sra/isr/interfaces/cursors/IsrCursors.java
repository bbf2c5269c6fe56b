package sra.isr.interfaces.cursors;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Cursors and the 16 by 16 tool icons. The icon art is missing, so the icons are blank
 * placeholders.
 */
public class IsrCursors {

public static Cursor CrossCursor() {
	return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
}
public static Cursor BrushCursor() {
	return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
}
/** A blank, transparent 16 by 16 icon in place of the missing art. */
protected static Image _BlankIcon() {
	return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
}
public static Image BrushCursorImage() {
	return _BlankIcon();
}
public static Image EraserCursorImage() {
	return _BlankIcon();
}
public static Image ScissorsCursorImage() {
	return _BlankIcon();
}
public static Image SpuitCursorImage() {
	return _BlankIcon();
}
}
