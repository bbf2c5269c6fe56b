/* Stand-in for the JAI codecs (com.sun.media.jai.codec), which no registry serves: reads an image
 * through javax.imageio. */
package com.sun.media.jai.codec;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class ImageDecoder {
	protected InputStream input;

ImageDecoder(InputStream anInputStream) {
	input = anInputStream;
}
public RenderedImage decodeAsRenderedImage() throws IOException {
	BufferedImage image = ImageIO.read(input);
	if (image == null) throw new IOException("no image in the stream");
	return image;
}
}
