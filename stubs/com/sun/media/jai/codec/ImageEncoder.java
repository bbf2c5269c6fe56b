/* Stand-in for the JAI codecs (com.sun.media.jai.codec), which no registry serves: writes an image
 * through javax.imageio, without alpha where the format has none. */
package com.sun.media.jai.codec;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class ImageEncoder {
	protected String format;
	protected OutputStream output;

ImageEncoder(String formatName, OutputStream anOutputStream) {
	format = formatName;
	output = anOutputStream;
}
public void encode(RenderedImage anImage) throws IOException {
	RenderedImage written = anImage;
	if (!"PNG".equalsIgnoreCase(format) && anImage.getColorModel().hasAlpha()) {
		BufferedImage opaque = new BufferedImage(anImage.getWidth(), anImage.getHeight(), BufferedImage.TYPE_INT_RGB);
		opaque.createGraphics().drawRenderedImage(anImage, null);
		written = opaque;
	}
	if (!ImageIO.write(written, format, output)) throw new IOException("no writer for " + format);
}
}
