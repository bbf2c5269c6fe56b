package sra.isr.interfaces.colors;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import sra.isr.Gui;

class IsrColorSpuitTest extends Gui {

	@Test
	void example1PicksAColorFromTheScreenAndShowsASwatch() throws Exception {
		Color magenta = new Color(200, 30, 150);
		Frame source = new Frame();
		source.add(new Canvas() {
			public void paint(Graphics g) {
				g.setColor(magenta);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		});
		source.setBounds(300, 300, 120, 120);
		source.setVisible(true);
		Robot robot = new Robot();
		for (int i = 0; i < 100 && !magenta.equals(robot.getPixelColor(360, 360)); i++) pause(100);

		FutureTask<Boolean> example = async(IsrColorSpuitTestExamples::Example1);
		Dialog screen = window(JDialog.class, d -> d.isUndecorated());
		mouse(((JDialog) screen).getContentPane(), MouseEvent.MOUSE_PRESSED, 360, 360, MouseEvent.BUTTON1_DOWN_MASK);
		assertTrue(get(example));

		Frame swatch = window(Frame.class, f -> f != source && f.getWidth() >= 100);
		swatch.setLocation(600, 100);
		Point p = find(swatch, Canvas.class).getLocationOnScreen();
		for (int i = 0; i < 100 && !magenta.equals(robot.getPixelColor(p.x + 50, p.y + 50)); i++) pause(100);
		assertEquals(magenta, robot.getPixelColor(p.x + 50, p.y + 50));
	}
}
