/* Stand-in for the JAI codecs (com.sun.media.jai.codec), which no registry serves: decoders and
 * encoders of a format, doing the work through javax.imageio. */
package com.sun.media.jai.codec;

import java.io.InputStream;
import java.io.OutputStream;

public class ImageCodec {

public static ImageDecoder createImageDecoder(String formatName, InputStream anInputStream, Object aParameter) {
	return new ImageDecoder(anInputStream);
}
public static ImageEncoder createImageEncoder(String formatName, OutputStream anOutputStream, Object aParameter) {
	return new ImageEncoder(formatName, anOutputStream);
}
}
