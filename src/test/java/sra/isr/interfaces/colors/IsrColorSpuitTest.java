/*
 * Shows a magenta frame at a known place on screen and points at its centre while the spuit
 * example picks a colour. It then expects a separate swatch window painted in that colour.
 */
package sra.isr.interfaces.colors;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;

import sra.isr.Gui;

class IsrColorSpuitTest extends Gui {

	@Test
	void example1PicksAColorFromTheScreenAndShowsASwatch() throws Exception {
		Color magenta = new Color(200, 30, 150);
		Frame source = showColor(magenta, new Rectangle(300, 300, 120, 120));
		FutureTask<Boolean> example = async(IsrColorSpuitTestExamples::Example1);
		pointOnScreen(360, 360);
		assertTrue(get(example));

		Frame swatch = window(Frame.class, f -> f != source && f.getWidth() >= 100);
		Point p = find(swatch, Canvas.class).getLocationOnScreen();
		// Polls up to 100 times at 100 ms for the swatch to be painted before the final check.
		for (int i = 0; i < 100 && !magenta.equals(pixel(p.x + 50, p.y + 50)); i++) pause(100);
		assertEquals(magenta, pixel(p.x + 50, p.y + 50));
	}
}
