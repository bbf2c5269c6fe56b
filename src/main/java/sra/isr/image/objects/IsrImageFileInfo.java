package sra.isr.image.objects;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import sra.isr.image.streams.IsrImageStream;
import sra.isr.image.streams.IsrJpegImageStream;

/**
 * An image file held in memory: its name, its content type and its bytes.
 */
public class IsrImageFileInfo {
	protected String fileName;
	protected String contentType;
	protected byte[] bytes;

public IsrImageFileInfo() {
	super();
}

public IsrImageFileInfo(String aFileName, String aContentType, byte[] aBytes) {
	fileName = aFileName;
	contentType = aContentType;
	bytes = aBytes;
}

/** Answers an image object on the decoded bytes; bytes that are no image throw IOException. */
public IsrImageObject asImageObject() throws IOException {
	IsrImageStream strm = IsrJpegImageStream.On_(new ByteArrayInputStream(bytes));
	try {
		return IsrImageAuxiliary.OriginalImage_(strm.nextImage());
	} finally {
		strm.close();
	}
}

public byte[] getBytes() {
	return bytes;
}

public void setBytes(byte[] aBytes) {
	bytes = aBytes;
}

public String getContentType() {
	return contentType;
}

public void setContentType(String aContentType) {
	contentType = aContentType;
}

}
