package sra.isr.image.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StImage;

/**
 * A stream of images on an input or an output stream; each subclass reads and writes one format.
 */
public abstract class IsrImageStream {
	protected InputStream inStream;
	protected OutputStream outStream;
	protected StImage imageObject;
	protected StBlockClosure computeBlock;
	protected float progress;

public static IsrImageStream On_(IsrImageStream aStream, InputStream anInputStream) throws IOException {
	aStream.inStream = anInputStream;
	return aStream;
}
public static IsrImageStream On_(IsrImageStream aStream, OutputStream anOutputStream) throws IOException {
	aStream.outStream = anOutputStream;
	return aStream;
}
public abstract StImage nextImage() throws IOException;

public abstract void nextPutImage_(StImage anImage) throws IOException;

public void flush() throws IOException {
	if (outStream != null) outStream.flush();
}
public void close() throws IOException {
	if (inStream != null) inStream.close();
	if (outStream != null) outStream.close();
}
/** Keeps the block to be told the progress of a read. */
public void compute_(StBlockClosure aBlock) {
	computeBlock = aBlock;
}
/** Records the fraction read so far. */
public void progress_(float aFraction) {
	progress = aFraction;
}
}
