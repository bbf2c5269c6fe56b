/* Stand-in for com.sun.image.codec.jpeg, gone from the JDK and served by no registry: a JPEG
 * decoder and encoder that do the work through javax.imageio. */
package com.sun.image.codec.jpeg;

import java.io.InputStream;
import java.io.OutputStream;

public class JPEGCodec {

public static JPEGImageDecoder createJPEGDecoder(InputStream anInputStream) {
	return new JPEGImageDecoder(anInputStream);
}
public static JPEGImageEncoder createJPEGEncoder(OutputStream anOutputStream) {
	return new JPEGImageEncoder(anOutputStream);
}
}
