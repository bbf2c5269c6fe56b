/* Stand-in for com.sun.image.codec.jpeg, gone from the JDK and served by no registry: writes a JPEG
 * through javax.imageio. */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class JPEGImageEncoder {
	protected OutputStream output;

JPEGImageEncoder(OutputStream anOutputStream) {
	output = anOutputStream;
}
public void encode(BufferedImage anImage) throws IOException {
	if (!ImageIO.write(anImage, "jpeg", output)) throw new IOException("no JPEG writer");
}
}
