/*
 * Example methods open a display model on a text string or on a generated 100 by 100 gradient
 * image.
 */
package sra.isr.interfaces.display;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

import sra.isr.system.support.IsrTestExamples;

public class IsrDisplayModelTestExamples extends IsrTestExamples {

public static boolean Example1() {
	IsrDisplayModel model;

	model = new IsrDisplayModel();
	model.visual_("Visual");
	model.open();
	return(true);
	}

public static boolean Example2() {
	IsrDisplayModel model;

	model = new IsrDisplayModel();
	model.visual_(IsrDisplayModelTestExamples.Image1());
	model.open();
	return(true);
	}

protected static Image Image1() {
	int width;
	int height;
	int[] buffer;
	int index;

	width = 100;
	height = 100;
	buffer = new int[width*height];
	index = 0;
	for (int i = 0; i < height; i++) {
		// Red rises down the rows and blue across the columns, from 0 to 255; row 99 gives r =
		// 99*255/99 = 255, and column 49 gives b = 12495/99 = 126.
		int r = i*255/(height - 1);
		for (int j = 0; j < width; j++) {
			int b = j*255/(width - 1);
			// Alpha 0xFF keeps each pixel opaque, and green stays 0.
			buffer[index++] = 0xFF000000 | (r << 16) | b;
		}
	}
	return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, buffer, 0, width));
}

public static void main(String[] args) {
	new IsrDisplayModelTestExamples();
}
}
