/*
 * Sample routines that load a folder of images into the image database. Example1 asks the user for
 * a folder and a properties file and gets a database from those properties. For each image it
 * builds an original (the file's raw bytes, from CreateOriginalImage) and a JPEG thumbnail (from
 * CreateThumbnailImage), stores them and reports progress as it goes. The helpers print I/O errors
 * and answer null instead of throwing.
 */
package sra.isr.image.database;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Properties;

import sra.isr.image.objects.IsrImageFileInfo;
import sra.isr.image.objects.IsrImageFolder;
import sra.isr.image.objects.IsrImageObject;
import sra.isr.image.streams.IsrImageStream;
import sra.isr.image.streams.IsrJpegImageStream;
import sra.isr.interfaces.progress.IsrProgress;
import sra.isr.system.support.IsrTestExamples;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StDialog;
import sra.smalltalk.StImage;

/**
 * このクラスは、画像データーベースのテストサンプルです。
 *
 */
public class IsrImageDatabaseTestExamples extends IsrTestExamples {

/**
 * Reads the image file in 1024-byte chunks into memory; bytes stays null if reading fails, since
 * it is only set after the loop ends.
 */
static byte[] CreateOriginalImage(IsrImageObject aObject) {
	byte[] bytes = null;
	InputStream stream = null;
	ByteArrayOutputStream buffer = null;
	try {
		stream = new FileInputStream(aObject.asFilename());
		buffer = new ByteArrayOutputStream();
		byte[] temp = new byte[1024];
		int length;
		while ((length = stream.read(temp)) != -1) {
			buffer.write(temp, 0, length);
		}
		bytes = buffer.toByteArray();
	} catch (IOException e) {
		System.out.println(e.getMessage());
		e.printStackTrace();
	} finally {
		try {
			if (stream != null) {
				stream.close();
				stream = null;
			}
			if (buffer != null) {
				buffer.flush();
				buffer.close();
				buffer = null;
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	return bytes;
}

static byte[] CreateThumbnailImage(IsrImageObject aObject) {
	byte[] bytes = null;
	IsrImageStream stream = null;
	try {
		StImage image = aObject.iconImage();
		Rectangle area = aObject.iconArea();
		// The thumbnail is sized to the icon area and filled from the icon image starting at that
		// area's location, so only that region is kept.
		StImage thumbnail = new StImage(area.width, area.height);
		thumbnail =
			thumbnail.copy_from_in_rule_(
				thumbnail.bounds(),
				area.getLocation(),
				image,
				3);
		// The JPEG is encoded into memory, and its bytes are taken after the stream has been
		// flushed and closed.
		ByteArrayOutputStream temp = new ByteArrayOutputStream();
		stream = IsrJpegImageStream.On_(temp);
		stream.nextPutImage_(thumbnail);
		stream.flush();
		stream.close();
		stream = null;
		bytes = temp.toByteArray();
	} catch (IOException e) {
		System.out.println(e.getMessage());
		e.printStackTrace();
	} finally {
		if (stream != null) {
			stream = null;
		}
	}
	return bytes;
}

public static boolean Example1() {
	IsrImageFolder folder = IsrImageFolder.FromUser();
	if (folder == null) {
		return false;
	}
	String file = StDialog.Request_("Enter file name of isr.peoperties, then Ok");
	if (file == null) {
		return false;
	}
	Properties properties = new Properties();
	try {
		File temp = new File(file);
		// A missing path or a directory ends the example with false before anything is stored.
		if (!temp.exists() || temp.isDirectory()) {
			return false;
		}
		// A failed load is printed, and the example answers false.
		FileInputStream in = new FileInputStream(temp);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	} catch (IOException e) {
		System.out.println(e.getMessage());
		e.printStackTrace();
		return false;
	}
	final IsrImageObject[] objects = folder.imageObjects();
	final int length = objects.length;
	// The properties loaded above decide which database instance is used; the stores below all go
	// through it.
	final IsrImageDatabase database = IsrImageDatabase.GetInstance(properties);
	IsrProgress progress = new IsrProgress();
	progress.do_(
		new StBlockClosure() {
			public Object value_(Object aObject) {
				IsrProgress progress = (IsrProgress)aObject;
				progress.message_("Store image ...");
				// k runs one ahead of i so progress reaches 1.0 on the last image, e.g. the third
				// of four images sets 0.75.
				for (int i = 0, k = 1; i < length; i++, k++) {
					IsrImageObject object = objects[i];
					progress.message_(new StringBuffer("Store image ... ").append(object.fileName()).toString());
					IsrImageFileInfo original = new IsrImageFileInfo();
					IsrImageFileInfo thumbnail = new IsrImageFileInfo();
					original.setContentType("image/jpeg");
					original.setBytes(CreateOriginalImage(object));
					thumbnail.setContentType("image/jpeg");
					thumbnail.setBytes(CreateThumbnailImage(object));
					// A failed store is printed and the loop moves on to the next image; the
					// example still answers true.
					try {
						database.storeImage(object, original, thumbnail);
					} catch (SQLException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
					}
					progress.value_((float)(k) / length);
				}
				return null;
			}
		});
	return true;
}

/**
 * Only constructs an instance; Example1 is not called from here.
 */
public static void main(String[] args) {
	new IsrImageDatabaseTestExamples();
}

}
