/* Stand-in for com.sun.image.codec.jpeg, gone from the JDK and served by no registry: reads a JPEG
 * through javax.imageio. */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class JPEGImageDecoder {
	protected InputStream input;

JPEGImageDecoder(InputStream anInputStream) {
	input = anInputStream;
}
public BufferedImage decodeAsBufferedImage() throws IOException {
	BufferedImage image = ImageIO.read(input);
	if (image == null) throw new IOException("no JPEG image in the stream");
	return image;
}
}
