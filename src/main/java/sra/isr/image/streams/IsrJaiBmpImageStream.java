/*
 * Reads and writes BMP images through the JAI codec classes. The two On_ factories pair a new
 * instance with an input or output stream through IsrImageStream.On_. nextImage decodes the
 * stream, copies the pixels into a BufferedImage and wraps it in an StImage. nextPutImage_ turns
 * the image into a JAI source and encodes it as BMP. Both methods keep the last image in
 * imageObject.
 */
package sra.isr.image.streams;

import com.sun.media.jai.codec.BMPEncodeParam;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.ImageEncoder;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

import sra.smalltalk.StImage;

public class IsrJaiBmpImageStream extends IsrBmpImageStream{

    public static IsrImageStream On_( InputStream aStream )
	throws IOException {
	return IsrImageStream.On_( new IsrJaiBmpImageStream(), aStream );
    }
    public static IsrImageStream On_( OutputStream aStream )
	throws IOException {
	return IsrImageStream.On_( new IsrJaiBmpImageStream(), aStream );
    }
    /**
     * With no input stream nothing is decoded, and the method returns whatever imageObject already
     * held.
     */
    public StImage nextImage() throws IOException {	
	if (inStream  != null) {
		ImageDecoder imageDecoder = 
			ImageCodec.createImageDecoder("BMP", 
							inStream, 
						        new BMPEncodeParam());
		RenderedImage image = imageDecoder.decodeAsRenderedImage();
		// The decoded pixels are copied into a new compatible raster, so the BufferedImage owns
		// its own data; false means the alpha is not premultiplied.
		WritableRaster raster = image.getData().createCompatibleWritableRaster();
		BufferedImage copyOfImage = new BufferedImage(image.getColorModel(), 
							image.copyData(raster), 
							false, 
							null);
		imageObject = new StImage( copyOfImage );
	}
	return imageObject;
    }  
    public void nextPutImage_(StImage anImage) throws IOException {
	if(outStream != null){		

		imageObject = anImage;

		ParameterBlock params = new ParameterBlock();
		params.add(anImage.image()) ;
	
		// The "awtImage" operation wraps the AWT image from anImage as a RenderedOp that the JAI
		// encoder can take.
		RenderedOp image = JAI.create("awtImage", params);

		// Encode the pixel value into BMP format.
		ImageEncoder imageEncoder = 
			ImageCodec.createImageEncoder("BMP", 
							outStream, 
							new BMPEncodeParam());
		imageEncoder.encode(image);
	}
    }
}
