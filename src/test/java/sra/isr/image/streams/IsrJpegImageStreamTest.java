/*
 * Writes a solid 40 by 30 image through the JPEG stream into a byte array and reads it back. The
 * writer is flushed and closed before the bytes are taken. The centre pixel is compared with a
 * tolerance of 8 per channel because JPEG compression is lossy.
 */
package sra.isr.image.streams;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import sra.isr.image.support.IsrImageProcessor;
import sra.smalltalk.StImage;

class IsrJpegImageStreamTest {

	@Test
	void aJpegWrittenIsReadBack() throws IOException {
		StImage image = IsrImageProcessor.Fill_color_(new StImage(40, 30), new Color(200, 40, 40));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		IsrImageStream out = IsrJpegImageStream.On_(bytes);
		out.nextPutImage_(image);
		out.flush();
		out.close();

		StImage read = IsrJpegImageStream.On_(new ByteArrayInputStream(bytes.toByteArray())).nextImage();
		assertEquals(40, read.width());
		assertEquals(30, read.height());
		Color center = (Color) read.valueAtPoint_(new java.awt.Point(20, 15));
		assertEquals(200, center.getRed(), 8);
		assertEquals(40, center.getGreen(), 8);
	}
}
