/*
 * Browses an array of image objects and keeps a Vector of selected Integer positions into that
 * array. Static factories build a browser from a directory name, a folder the user picks, a folder
 * or an array, and they all end in imageObjects_, which also resets the selection. The selection
 * methods replace the index Vector and announce only the indexes whose state changed, worked out
 * by xorIndexes_with_. The menu actions read the selection in ascending order through
 * selectedImages and then either show it in two lazily made display models or copy it under a
 * progress block into a directory the user names. When the window closes, the frames of both
 * display models are hidden before the superclass handles the event.
 */
package sra.isr.image.browser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import sra.isr.image.objects.IsrImageFolder;
import sra.isr.image.objects.IsrImageObject;
import sra.isr.image.streams.IsrImageStream;
import sra.isr.image.streams.IsrJpegImageStream;
import sra.isr.interfaces.display.IsrDisplayModel;
import sra.isr.interfaces.progress.IsrProgress;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StDialog;
import sra.smalltalk.StImage;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuModel;
import sra.smalltalk.StObject;
import sra.smalltalk.StSortedCollection;
import sra.smalltalk.StView;

public class IsrImageBrowser extends StApplicationModel
{

	/**
	 * Selected indexes are positions in this array, so replacing it through imageObjects_ clears
	 * the selection so no index outlives its array.
	 */
	protected IsrImageObject[] imageObjects;
	/**
	 * Holds Integer positions in insertion order; it may be null until selectedIndexes() creates
	 * it, so code that reads the field directly relies on an earlier call to that accessor.
	 */
	protected Vector selectedIndexes;
	/**
	 * Flipped by indexOnOff, which then sends a plain changed(); no other method here reads it.
	 */
	protected boolean indexFlag;
	/**
	 * When true, windowClosing closes without asking the user to confirm.
	 */
	protected boolean slaveFlag;

	protected IsrDisplayModel displayModelForOriginal;
	protected IsrDisplayModel displayModelForAttributes;

/**
 * Builds the folder from the name and then goes through ImageFolder_, so its selection state
 * starts out like every other factory's.
 */
public static IsrImageBrowser DirectoryName_(String directoryName)
{
	IsrImageFolder imageFolder;
	
	imageFolder = IsrImageFolder.DirectoryName_(directoryName);

	return IsrImageBrowser.ImageFolder_(imageFolder);

}

/**
 * Returns null when the user cancels the folder choice, so callers such as openImageBrowser must
 * check for null before opening.
 */
public static IsrImageBrowser FromUser()
{
	IsrImageFolder imageFolder;

	imageFolder = IsrImageFolder.FromUser();

	if (imageFolder == null)
		{
		return null;
		}
	else
		{
		return IsrImageBrowser.ImageFolder_(imageFolder);
		}
	
}

public static IsrImageBrowser ImageFolder_(IsrImageFolder imageFolder)
{

	IsrImageObject[] imageObjects;
	
	imageObjects = imageFolder.imageObjects();
	
	return IsrImageBrowser.ImageObjects_(imageObjects);

}

/**
 * On a new browser the field is null, so any non-null array differs from it; imageObjects_ then
 * stores the array, makes an empty selection and announces the change.
 */
public static IsrImageBrowser ImageObjects_(IsrImageObject[] imageObjects)
{
	IsrImageBrowser browser;

	browser = new IsrImageBrowser();

	browser.imageObjects_(imageObjects);

	return browser;
}

/**
 * Calls selectedIndexes() first so the Vector exists before the field is used directly; an index
 * already present is ignored because Integer compares by value, and no change is announced.
 */
public void addSelectedIndex_(int anInt)
{
	Integer anInteger;

	anInteger = new Integer(anInt);

	if (! selectedIndexes().contains(anInteger))
		{
		selectedIndexes.addElement(anInteger);
		}

}

private Object assert_do_ensure_(StBlockClosure aStBlockClosure, StBlockClosure aStBlockClosure2, StBlockClosure aStBlockClosure3) {return null;}

/**
 * Puts in a new Vector instead of emptying the old one, so a Vector a caller already holds keeps
 * its contents; no change is announced.
 */
public Vector clearSelectedIndexes()
{
	selectedIndexes = new Vector();

	return selectedIndexes;
}

/**
 * Each item pairs a label with the name of a method of this class, such as "select all" with
 * selectAll; the separators split opening, viewing, selecting and saving.
 */
protected StMenuModel defaultMenu()
{
	StMenuModel menuBar;
	StMenu menu;

	menuBar = new StMenuModel();

	menu = new StMenu("ImageBrowserMenu");

	menu.add(createMenuItem("open", "openImageBrowser"));
		
	menu.addSeparator();

	menu.add(createMenuItem("original", "showOriginalImages"));
	menu.add(createMenuItem("attributes", "showImageAttributes"));
		
	menu.addSeparator();
		
	menu.add(createMenuItem("select all", "selectAll"));
	menu.add(createMenuItem("select indexes", "selectIndexes"));
	menu.add(createMenuItem("index on/off", "indexOnOff"));
		
	menu.addSeparator();

	menu.add(createMenuItem("save selections", "saveSelections"));
	menu.add(createMenuItem("html selections", "htmlSelections"));

	menuBar.add(menu);
		
	return menuBar;
}

/**
 * Mode 0 gives the AWT view; any other mode gives the Swing view.
 */
public StView defaultView()
{
	if (GetDefaultViewMode() == 0)
		{
		return new IsrImageBrowserApplicationViewAwt();
		}
	else
		{
		return new IsrImageBrowserApplicationViewSwing();
		}
}

/**
 * Returns null when the user cancels, enters nothing, names an existing plain file or declines to
 * reuse an existing directory; it never creates the directory, so both callers run mkdirs
 * themselves.
 */
protected File directoryToSave()
{
	String newStr = "";
	
	newStr = StDialog.Request_("Enter directory name to save selections, then accept or CR", newStr);

	if (newStr == null)
		{
		return null;
		}

	if (newStr.length() == 0)
		{
		return null;
		}

	File file = null;

	file = new File(newStr);

	if (file.exists() && (! file.isDirectory()))
		{
		StDialog.Warn_(newStr + " is not directory");
		return null;
		}

	if (file.exists() && (! StDialog.Confirm_(newStr + " already exists. Do you want to go head?")))
		{
		return null;
		}

	// When the platform separator is a colon, a relative name is given a leading separator before
	// the File is rebuilt.
	if (File.separator.equals(":"))
		{
		if ((! file.isAbsolute()) && (! file.toString().startsWith(File.separator)))
			{
			newStr = File.separator + newStr; 
			file = new File(newStr);
			}
		}

	if (! file.toString().endsWith(File.separator))
		{
		newStr = file.toString() + File.separator;
		file = new File(newStr);
		}

	return file;
}

/**
 * Made once on first use and then shared, so showImageAttributes keeps reusing the same windows
 * instead of opening new ones.
 */
public IsrDisplayModel displayModelForAttributes()
{
	if (displayModelForAttributes == null)
		{
		displayModelForAttributes = IsrDisplayModel.Visual_("");
		}
	return displayModelForAttributes;
}

/**
 * Made once on first use and shared by every call to showOriginalImages.
 */
public IsrDisplayModel displayModelForOriginal()
{
	if (displayModelForOriginal == null)
		{
		displayModelForOriginal = IsrDisplayModel.Visual_("");
		}
	return displayModelForOriginal;
}

/**
 * Writes a small web gallery: byte copies go in bigs, JPEG thumbnails of the icon images in
 * smalls, and index.htm links each thumbnail to its copy. It does nothing when the selection is
 * empty or the user gives no directory.
 */
public void htmlSelections()
{
	final IsrImageObject[] objects = selectedImages();

	if (objects.length == 0)
		{
		return;
		}

	final File directory = directoryToSave();

	if (directory == null)
		{
		return;
		}

	if (! directory.exists())
		{
		directory.mkdirs();
		}

	final String bigs = "bigs";
	final String smalls = "smalls";
	final String html = "index.htm";

	// Given a subdirectory name, returns the File for directory plus that name; it creates the
	// directory when nothing is there and deletes a non-directory found under that name.
	StBlockClosure mkDirAsFn = new StBlockClosure()
		{
		public Object value_(Object object)
			{
			String filename;
			File subdir;

			filename = directory.toString();

			if (! filename.endsWith(File.separator))
				{
				filename = filename + File.separator;
				}

			filename = filename + object;

			subdir = new File(filename);

			if (subdir.exists())
				{
				if (! subdir.isDirectory())
					{
					subdir.delete();
					}
				}
			else
				{
				subdir.mkdir();
				}

			filename = subdir.toString();

			if (! filename.endsWith(File.separator))
				{
				filename = filename + File.separator;
				}

			subdir = new File(filename);

			return subdir;
			}
		};

	// Both subdirectories are prepared before the progress block starts, so every copy in the loop
	// targets a path that has already been handled.
	final File bigDir = (File) mkDirAsFn.value_(bigs);
	final File smallDir = (File) mkDirAsFn.value_(smalls);

	final int size = objects.length;

	(new IsrProgress()).do_
		(
		new StBlockClosure()
			{
			public Object value_(Object object)
				{
				IsrProgress progress = (IsrProgress) object;

				progress.message_("html selections ...");

				Vector infos = new Vector(size);

				for (int i = 0; i < size; i++)
					{
					IsrImageObject imageObject = objects[i];

					// Reports the share of items done; with four images the values are 0.25, 0.5,
					// 0.75 and 1.0.
					progress.value_((float) (i + 1) / ((float) size));

					File oldFile = imageObject.asFilename();

					String filename = null;

					File bigFile = null;

					// big
					{
						filename = bigDir.toString();

						if (! filename.endsWith(File.separator))
							{
							filename = filename + File.separator;
							}

						filename = filename + imageObject.fileName();

						bigFile = new File(filename);

						InputStream inputStream = null;
						OutputStream outputStream = null;

						try
							{
							// Copies one byte at a time through buffered streams; an IOException
							// is printed and the loop goes on, so one failed file does not stop
							// the rest.
							inputStream = new BufferedInputStream(new FileInputStream(oldFile));
							outputStream = new BufferedOutputStream(new FileOutputStream(bigFile));

							for (int c = inputStream.read(); c != -1; c = inputStream.read())
								{
								outputStream.write(c);
								}
							}
						catch (IOException e)
							{
							System.out.println(e.getMessage());
							e.printStackTrace();
							}
						finally
							{
							try
								{
								if (inputStream != null)
									{
									inputStream.close();
									inputStream = null;
									}
								if (outputStream != null)
									{
									outputStream.flush();
									outputStream.close();
									outputStream = null;
									}
								}
							catch (IOException e)
								{
								System.out.println(e.getMessage());
								e.printStackTrace();
								}
							}

						}

					File smallFile = null;

					// small
					{

						StImage image = imageObject.iconImage();

						filename = smallDir.toString();

						if (! filename.endsWith(File.separator))
							{
							filename = filename + File.separator;
							}

						filename = filename + imageObject.fileName();

						smallFile = new File(filename);

						IsrImageStream imageStream = null;

						try
							{
							// The name is lowercased, so ".JPG" also matches; any other extension
							// leaves the stream null and raises an IOException that is caught
							// below, so no thumbnail is written, yet the entry is still added to
							// infos.
							filename = smallFile.toString().toLowerCase();

							if (filename.endsWith(".jpg") || filename.endsWith(".jpeg"))
								{
								imageStream = IsrJpegImageStream.On_(new FileOutputStream(smallFile));
								}

							if (imageStream == null)
								{
								throw new IOException("unknown image format");
								}

							imageStream.nextPutImage_(image);
							}
						catch (IOException e)
							{
							System.out.println(e.getMessage());
							e.printStackTrace();
							}
						finally
							{
							try
								{
								if (imageStream != null)
									{
									imageStream.flush();
									imageStream.close();
									imageStream = null;
									}
								}
							catch (IOException e)
								{
								System.out.println(e.getMessage());
								e.printStackTrace();
								}
							}

						}

					// infos gets exactly one pair per object, in the same order as objects, so the
					// HTML loop can read infos.elementAt(i) alongside objects[i].
					String[] infoStrings = new String[2];
					
					infoStrings[0] = bigFile.getName();

					infoStrings[1] = smallFile.getName();

					infos.addElement(infoStrings);

					}

				String filename = directory.toString();

				if (! filename.endsWith(File.separator))
					{
					filename = filename + File.separator;
					}

				filename = filename + html;

				File htmlFile = new File(filename);

				// Marks the HTML stage with a value just past one, for example 5/4 = 1.25 for four
				// images.
				progress.value_((float) (size + 1) / ((float) size));

				BufferedWriter writer = null;

				StringWriter stringWriter = null;
				PrintWriter string = null;

				try
					{

					stringWriter = new StringWriter();

					string = new PrintWriter(stringWriter);

					string.println("<HTML>");
					string.println("<HEAD>");

					// The pattern uses the 12-hour "h" with no AM/PM marker.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd, h:mm:ss");

					string.print("<TITLE>Images (");
					string.print(dateFormat.format(new Date()));
					string.println(")</TITLE>");

					string.println("</HEAD>");

					string.println("<BODY BGCOLOR=\"#FFFFFF\">");

					string.println("");

					// WIDTH and HEIGHT come from the icon image bounds, which match the thumbnail
					// that was encoded from that same icon.
					for (int i = 0; i < size; i++)
						{

						IsrImageObject imageObject = objects[i];

						String[] infoStrings = (String[]) infos.elementAt(i);

						string.print("<A HREF=\"" + bigs + "/" + infoStrings[0] + "\" TARGET=\"_blank\">");
						string.print("<IMG SRC=\"" + smalls + "/" + infoStrings[1] + "\" BORDER=0");
						string.print(" WIDTH=" + imageObject.iconImage().bounds().width);
						string.print(" HEIGHT=" + imageObject.iconImage().bounds().height);
						string.print(" HSPACE=2 VSPACE=2");
						string.println("></A>");

						}

					string.println("");

					string.println("</BODY>");
					string.println("</HTML>");

					string.flush();

					// The page is first built in memory and then written in one go through an
					// OutputStreamWriter with no charset given, so the platform default encoding
					// applies.
					writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(htmlFile)));

					writer.write(stringWriter.toString());

					}
				catch (IOException e)
					{
					System.out.println(e.getMessage());
					e.printStackTrace();
					}
				finally
					{
					// The file writer is flushed and closed first; if close throws, the in-memory
					// writers after it are not closed, which costs nothing since they hold no
					// file.
					try
						{
						if (writer != null)
							{
							writer.flush();
							writer.close();
							writer = null;
							}
						if (string != null)
							{
							string.close();
							string = null;
							}
						if (stringWriter != null)
							{
							stringWriter.close();
							stringWriter = null;
							}
						}
					catch (IOException e)
						{
						System.out.println(e.getMessage());
						e.printStackTrace();
						}
					}

				return null;
				}
			}
		);
	
}

public IsrImageObject[] imageObjects()
{
	return imageObjects;
}

/**
 * Compares by identity, so passing the same array again does nothing even if its elements changed;
 * a different array clears the selection and announces "imageObjects".
 */
public void imageObjects_(IsrImageObject[] newObjects)
{
	if (imageObjects != newObjects)
		{
		setImageObjects_(newObjects);
		clearSelectedIndexes();
		changed_(StObject.$("imageObjects"));
		}
}

public boolean indexFlag()
{
	return indexFlag;
}

public void indexFlag_(boolean aBooleanValue)
{
	indexFlag = aBooleanValue;
}

public void indexOnOff()
{
	indexFlag_(! indexFlag());
	changed();
}

/**
 * Opens a second, separate browser on a folder the user picks; this browser's state is not
 * touched.
 */
public void openImageBrowser()
{
	StApplicationModel imageBrowser = IsrImageBrowser.FromUser();
	if (imageBrowser == null) {return;}
	imageBrowser.open();
}

/**
 * removeElement takes out the first equal Integer, which is the only one as long as additions go
 * through addSelectedIndex_; no change is announced.
 */
public void removeSelectedIndex_(int anInt)
{
	Integer anInteger;

	anInteger = new Integer(anInt);

	if (selectedIndexes().contains(anInteger))
		{
		selectedIndexes.removeElement(anInteger);
		}

}

/**
 * Copies each selected file into the chosen directory under the same file name, then returns the
 * image objects read back from that directory, which can include images that were already there.
 * It returns null when nothing is selected or the user cancels.
 */
public IsrImageObject[] saveSelections()
{
	final IsrImageObject[] objects = selectedImages();

	if (objects.length == 0)
		{
		return null;
		}

	final File directory = directoryToSave();

	if (directory == null)
		{
		return null;
		}

	if (! directory.exists())
		{
		directory.mkdirs();
		}

	final int size = objects.length;

	(new IsrProgress()).do_
		(
		new StBlockClosure()
			{
			public Object value_(Object object)
				{
				IsrProgress progress = (IsrProgress) object;

				progress.message_("save selections ...");

				for (int i = 0; i < size; i++)
					{

					IsrImageObject imageObject = objects[i];

					progress.value_((float) (i + 1) / ((float) size));

					File oldFile = imageObject.asFilename();

					String filename = null;

					File newFile = null;

					{
						filename = directory.toString();

						if (! filename.endsWith(File.separator))
							{
							filename = filename + File.separator;
							}

						filename = filename + imageObject.fileName();

						newFile = new File(filename);

						InputStream inputStream = null;
						OutputStream outputStream = null;

						try
							{
							inputStream = new BufferedInputStream(new FileInputStream(oldFile));
							outputStream = new BufferedOutputStream(new FileOutputStream(newFile));

							for (int c = inputStream.read(); c != -1; c = inputStream.read())
								{
								outputStream.write(c);
								}
							}
						catch (IOException e)
							{
							System.out.println(e.getMessage());
							e.printStackTrace();
							}
						finally
							{
							try
								{
								if (inputStream != null)
									{
									inputStream.close();
									inputStream = null;
									}
								if (outputStream != null)
									{
									outputStream.flush();
									outputStream.close();
									outputStream = null;
									}
								}
							catch (IOException e)
								{
								System.out.println(e.getMessage());
								e.printStackTrace();
								}
							}

						}

					}

				return null;
				}
			}
		);

	// Rereads the target directory after the progress block, so the returned objects point at the
	// copies and not at the original files.
	return IsrImageFolder.DirectoryName_(directory.toString()).imageObjects();
	
}

/**
 * The old selection is cloned before being replaced so it can be compared; with four images and
 * old {1,3}, the new set is {0,1,2,3} and the announced change is {0,2}.
 */
public void selectAll()
{
	Vector oldIndexes = (Vector) selectedIndexes.clone();

	selectedIndexes_(new Vector());

	for(int i = 0; i < imageObjects().length; i++)
		{
		selectedIndexes().addElement(new Integer(i));
		}

	Vector xorIndexes = xorIndexes_with_(selectedIndexes(), oldIndexes);
	
	changed_with_(StObject.$("selectedIndexes"), xorIndexes);

}

/**
 * Replaces the selection with the indexes that match any entered pattern; cancelling or entering
 * nothing leaves the selection and announces nothing.
 */
public void selectIndexes()
{
	String newStr = "";

	newStr = StDialog.Request_("Enter indexes, then accept. Wild cards (*?[-]) are allowrd", newStr);

	if (newStr == null)
		{
		return;
		}

	if (newStr.length() == 0)
		{
		return;
		}

	// Splits the entry at the folder's divider characters, so several patterns can be entered at
	// once.
	Vector indexStrings = IsrImageFolder.Separate_dividers_(newStr, IsrImageFolder.Dividers());

	Vector oldIndexes = (Vector) selectedIndexes.clone();
	Vector newIndexes = new Vector();

	// Indexes are zero-based positions, compared as decimal text against each entered pattern. An
	// index that matches more than one pattern is added once.
	for (int i = 0; i < imageObjects().length; i++)
		{
		for (Enumeration e = indexStrings.elements(); e.hasMoreElements(); )
			{
			newStr = (String) e.nextElement();
			if (IsrImageFolder.StringMatch_and_(String.valueOf(i), newStr))
				{
				newIndexes.addElement(new Integer(i));
				break;
				}
			}
		}

	selectedIndexes_(newIndexes);

	// Passing the clone as the second argument matters, because xorIndexes_with_ appends to that
	// Vector.
	Vector xorIndexes = xorIndexes_with_(selectedIndexes(), oldIndexes);
	
	changed_with_(StObject.$("selectedIndexes"), xorIndexes);

	return;
}

public IsrImageObject[] selectedImages()
{

	Vector images = null;
	images = new Vector();

	// An empty selection gives an empty array, never null.
	if (selectedIndexes().size() == 0)
		{
		return new IsrImageObject[0];
		}

	StBlockClosure stBlock = null;

	stBlock = new StBlockClosure()
		{
		// Returns true when the first index is not larger than the second, which sorts ascending;
		// a selection of [5,2,7] yields images 2, 5 and 7 in that order.
		public Object value_value_(Object firstValue, Object secondValue)
			{

			Integer first = (Integer) firstValue;

			Integer second = (Integer) secondValue;

			return new Boolean(first.intValue() <= second.intValue());
			}
		};

	Object[] objects = (new StSortedCollection(stBlock, selectedIndexes()))._asArray();

	for (int i = 0; i < objects.length; i++)
		{
		images.addElement(imageObjects()[((Integer) objects[i]).intValue()]);
		}

	IsrImageObject[] imageArray = null;

	imageArray = new IsrImageObject[images.size()];

	images.copyInto(imageArray);

	return imageArray;
}

public Vector selectedIndexes()
{
	if (selectedIndexes == null)
		{
		clearSelectedIndexes();
		}
	return selectedIndexes;
}

public void selectedIndexes_(Vector aVector)
{
	selectedIndexes = aVector;
}

protected void setImageObjects_(IsrImageObject[] newObjects)
{
	imageObjects = newObjects;
}

/**
 * Reuses the single attributes display model. Each existing frame gets the first image's
 * attributes and title and is brought to the front or shown; with no frame, the model opens one.
 * Then each later selection replaces the visual and title in turn, so for a selection {2,5,7} the
 * window ends up showing image 7.
 */
public void showImageAttributes()
{

	Frame frame = null;
	
	IsrImageObject[] objects = selectedImages();

	if (objects.length == 0)
		{
		return;
		}

	IsrImageObject object = objects[0];

	IsrDisplayModel model = displayModelForAttributes();
	
	String title = object.fileName().toString();

	Frame[] frames = model.builder().frames();

	for(int i = 0; i < frames.length; i++)
		{
		model.visual_(object.imageAttributes().image());
		frame = frames[i];
		frame.setTitle(title);
		if (frame.isShowing())
			{
			frame.toFront();
			}
		else
			{
			frame.show();
			}
		}

	if (frames.length == 0)
		{
		model.visual_(object.imageAttributes().image());
		frame = model.open();
		frame.setTitle(title);
		}

	// frame is the last frame from the loop above or the one just opened, so only that frame's
	// title follows the later images.
	if (objects.length > 1)
		{
		for (int i = 1; i < objects.length; i++)
			{
			object = objects[i];
			title = object.fileName().toString();
			model.visual_(object.imageAttributes().image());
			frame.setTitle(title);
			}
		}

}

/**
 * Opens one new window per selected image and never reuses displayModelForAttributes.
 */
public void showNewImageAttributes()
{
	
	IsrImageObject[] objects = selectedImages();

	if (objects.length == 0)
		{
		return;
		}

	for (int i = 0; i < objects.length; i++)
		{
		IsrImageObject object = objects[i];
		String title = object.fileName().toString();
		IsrDisplayModel.OpenVisual_label_(object.imageAttributes().image(), title);
		}

}

/**
 * Like showNewImageAttributes but shows each original image, one new window per selection.
 */
public void showNewOriginalImages()
{
	
	IsrImageObject[] objects = selectedImages();

	if (objects.length == 0)
		{
		return;
		}

	for (int i = 0; i < objects.length; i++)
		{
		IsrImageObject object = objects[i];
		String title = object.fileName().toString();
		IsrDisplayModel.OpenVisual_label_(object.originalImage().image(), title);
		}

}

/**
 * Works like showImageAttributes but on the shared original-image model, so after several
 * selections the last one is shown.
 */
public void showOriginalImages()
{

	Frame frame = null;
	
	IsrImageObject[] objects = selectedImages();

	if (objects.length == 0)
		{
		return;
		}

	IsrImageObject object = objects[0];

	IsrDisplayModel model = displayModelForOriginal();
	
	String title = object.fileName().toString();

	Frame[] frames = model.builder().frames();

	for(int i = 0; i < frames.length; i++)
		{
		model.visual_(object.originalImage().image());
		frame = frames[i];
		frame.setTitle(title);
		if (frame.isShowing())
			{
			frame.toFront();
			}
		else
			{
			frame.show();
			}
		}

	if (frames.length == 0)
		{
		model.visual_(object.originalImage().image());
		frame = model.open();
		frame.setTitle(title);
		}

	if (objects.length > 1)
		{
		for (int i = 1; i < objects.length; i++)
			{
			object = objects[i];
			title = object.fileName().toString();
			model.visual_(object.originalImage().image());
			frame.setTitle(title);
			}
		}

}

public boolean slaveFlag()
{
	return slaveFlag;
}

public void slaveFlag_(boolean aBooleanValue)
{
	slaveFlag = aBooleanValue;
}

/**
 * A slave browser closes at once; otherwise a confirmation appears at the window's top-right
 * corner (screen x plus width, same y), and declining keeps everything open. On either closing
 * path both display models' frames are hidden before the superclass closes the window.
 */
public void windowClosing(WindowEvent e_)
{
	if (slaveFlag())
		{

		IsrDisplayModel[] models =
			new IsrDisplayModel[]
			{
			displayModelForOriginal(),
			displayModelForAttributes()
			};

		for (int i = 0; i < models.length; i++)
			{
			Frame[] frames = models[i].builder().frames();
			for(int j = 0; j < frames.length; j++)
				{
				frames[j].setVisible(false);
				}
			}
	
		super.windowClosing(e_);

		}
	else
		{
	
		Component windowComponent = e_.getWindow();

		Point locationOnScreen = windowComponent.getLocationOnScreen();
		Dimension sizeOfWindow = windowComponent.getSize();

		if (StDialog.Confirm_("Really close?",
				     false,
				     new Point
				     	(
					locationOnScreen.x + sizeOfWindow.width,
					locationOnScreen.y
					)
				    ))
			{

			IsrDisplayModel[] models = 
				new IsrDisplayModel[]
				{
				displayModelForOriginal(),
				displayModelForAttributes()
				};

			for (int i = 0; i < models.length; i++)
				{
				Frame[] frames = models[i].builder().frames();
				for(int j = 0; j < frames.length; j++)
					{
					frames[j].setVisible(false);
					}
				}

			super.windowClosing(e_);

			}
		}

}

protected String windowTitle()
{
	return "Image Browser";
}

/**
 * Returns the symmetric difference of two index Vectors in the order of yIndexes followed by
 * xIndexes; for x {0,1,2,3} and y {1,3} the common part is {1,3} and the result is {0,2}. It
 * appends every element of xIndexes to yIndexes, so callers pass a copy they do not need
 * afterwards.
 */
public Vector xorIndexes_with_(Vector xIndexes, Vector yIndexes)
{
	Vector bothIndexes = null;

	bothIndexes = new Vector();

	for (Enumeration e = yIndexes.elements(); e.hasMoreElements(); )
		{
		Integer anInteger = (Integer) e.nextElement();
		if (xIndexes.contains(anInteger))
			{
			bothIndexes.addElement(anInteger);
			}
		}
		
	for (Enumeration e = xIndexes.elements(); e.hasMoreElements(); )
		{
		Integer anInteger = (Integer) e.nextElement();
		yIndexes.addElement(anInteger);
		}
		
	Vector xorIndexes = null;

	xorIndexes = new Vector();

	for (Enumeration e = yIndexes.elements(); e.hasMoreElements(); )
		{
		Integer anInteger = (Integer) e.nextElement();
		if (! bothIndexes.contains(anInteger))
			{
			xorIndexes.addElement(anInteger);
			}
		}

	return xorIndexes;
}
}
