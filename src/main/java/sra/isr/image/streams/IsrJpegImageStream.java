package sra.isr.image.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stream of JPEG images; IsrJava2JpegImageStream is the default codec.
 */
public abstract class IsrJpegImageStream extends IsrImageStream {

public static IsrImageStream On_(InputStream aStream) throws IOException {
	return IsrJava2JpegImageStream.On_(aStream);
}
public static IsrImageStream On_(OutputStream aStream) throws IOException {
	return IsrJava2JpegImageStream.On_(aStream);
}
}
