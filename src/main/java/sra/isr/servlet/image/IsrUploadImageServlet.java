/*
 * Takes an uploaded image over POST, stores it with a thumbnail, and redirects to a result page.
 * doPostProcess reads the "image" file part, wraps it as the original file info and turns it into
 * an image object. createThumbnailImageInfo then cuts the icon area out of that object and encodes
 * it as JPEG bytes. storeImage hands the object, original and thumbnail to the database and
 * returns the key, which the redirect carries along with the icon width and height.
 */
package sra.isr.servlet.image;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sra.isr.image.objects.IsrImageFileInfo;
import sra.isr.image.objects.IsrImageObject;
import sra.isr.image.streams.IsrImageStream;
import sra.isr.image.streams.IsrJpegImageStream;
import sra.isr.servlet.basic.IsrParamParser;
import sra.isr.servlet.basic.IsrServlet;
import sra.isr.servlet.basic.IsrServletException;
import sra.smalltalk.StImage;

public class IsrUploadImageServlet extends IsrServlet {


//
// methods
//
public IsrImageFileInfo createThumbnailImageInfo(IsrImageObject iio)
throws IOException {
	//
	// create a thumbnail by cropping the original
	// using the function copy from in rule .
	//
	Rectangle r = iio.iconArea();
	// The blank target has the icon area's width and height, which fixes the thumbnail's size, and
	// the area's location is passed as the point to copy from.
	StImage siMask = new StImage(r.width, r.height);
	StImage siThumbnail =
		siMask.copy_from_in_rule_(
			siMask.bounds(), r.getLocation(), iio.iconImage(), 3);

	//
	// convert the thumbnail image into bytes,
	// then make an IsrImageFileInfo
	//
	IsrImageFileInfo info = new IsrImageFileInfo();
	IsrImageStream istream = null;
	ByteArrayOutputStream bos = null;

	try {
		bos = new ByteArrayOutputStream();
		istream = IsrJpegImageStream.On_(bos);
		// The flush pushes the encoded JPEG into bos before toByteArray reads it.
		istream.nextPutImage_(siThumbnail); istream.flush();
		info.setBytes(bos.toByteArray()); info.setContentType("image/jpeg");
	}	finally {
		if (bos != null) { bos.close(); bos = null; }
		if (istream != null) { istream.close(); istream = null; }
	}
	return info;
}

protected void doPostProcess(HttpServletRequest req, HttpServletResponse res)
throws IsrServletException, ServletException, IOException {
	IsrImageObject iio = null;

	//
	// get file
	//
	IsrParamParser pp = getParamParser(req);
	Hashtable file = pp.getFile("image");
	if (file == null) { throw new IsrServletException("The upload of an image file is empty."); }

	String filename = (String)file.get("filename");
	String type = (String)file.get("content-type");
	byte[] bytes = (byte[])file.get("content");

	//
	// create an IsrImageFileInfo from the content
	// of a received file
	//
	IsrImageFileInfo original = null;
	IsrImageFileInfo thumbnail = null;
	try {
		original = new IsrImageFileInfo(filename, type, bytes);
		iio = original.asImageObject();
		thumbnail = createThumbnailImageInfo(iio);
	}	catch (IOException e) {
		throw new IsrServletException(e);
	}

	//
	// store the variety of informations
	//
	int pkey = storeImage(iio, original, thumbnail);
	// The redirect carries the stored key and the icon area's size, for example
	// pkey=7&width=80&height=60.
	res.sendRedirect(req.getContextPath() + "/resultUpload.jsp?pkey=" +
		pkey + "&width=" + iio.iconArea().width +
		"&height=" + iio.iconArea().height);
	return;
}

protected int storeImage(IsrImageObject iio, IsrImageFileInfo original,
IsrImageFileInfo thumbnail )
throws IsrServletException {
	try {
		return getDatabase().storeImage(iio, original, thumbnail);
	}	catch (SQLException e) {
		throw new IsrServletException(e);
	}
}
}
