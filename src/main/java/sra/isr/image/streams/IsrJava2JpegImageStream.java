/*
 * Reads and writes JPEG images with the com.sun.image.codec.jpeg classes instead of JAI. nextImage
 * decodes straight into a BufferedImage. nextPutImage_ repaints the image into a 3-byte BGR buffer
 * and encodes that buffer. The last image is kept in imageObject.
 */
package sra.isr.image.streams;

import com.sun.image.codec.jpeg.JPEGCodec;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sra.smalltalk.StImage;

public class IsrJava2JpegImageStream extends IsrJpegImageStream{

    public static IsrImageStream On_( InputStream aStream )
	throws IOException {
	return IsrImageStream.On_( new IsrJava2JpegImageStream(), aStream );
    }
    public static IsrImageStream On_( OutputStream aStream )
	throws IOException {
	return IsrImageStream.On_( new IsrJava2JpegImageStream(), aStream );
    }
    /**
     * When inStream is null no decode happens, and the previous imageObject is returned.
     */
    public StImage nextImage() throws IOException {	
	if (inStream  != null) {
		// The decoder yields a BufferedImage directly, so no raster copy is needed here.
		BufferedImage bufferedImage = JPEGCodec.createJPEGDecoder(inStream).decodeAsBufferedImage();
		imageObject = new StImage( bufferedImage );
	}
	return imageObject;
    }
    public void nextPutImage_(StImage anImage) throws IOException {
	if(outStream != null){		

		imageObject = anImage;

		int w = imageObject.width();
		int h = imageObject.height();

		BufferedImage bufferedImage = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
		// setRGB reads the int array from getPixels starting at offset 0 with a row stride of w; a
		// 3x2 image, for example, needs 6 ints. The TYPE_3BYTE_BGR buffer keeps no alpha.
		bufferedImage.setRGB(0,0,w,h,imageObject.getPixels(),0,w);

		JPEGCodec.createJPEGEncoder(outStream).encode(bufferedImage);
	}
    }
}
