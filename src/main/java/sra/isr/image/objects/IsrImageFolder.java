/*
 * Represents one directory of JPEG images and keeps the image objects for its files in a
 * serialized catalog file named by defaultCatalog inside that directory. imageObjects() builds the
 * list lazily through updateImageObjectsAux. That method lists the .jpg files and reads the
 * catalog. It reuses entries whose stored date still matches the file and creates objects for the
 * rest. It rewrites the catalog when anything differs. The catalog layout is shared by the write
 * side (writeHeader_, writeImageObjects_) and the read side (readHeader_, readImageObjects_):
 * header bytes, an int count, then that many objects. Static helpers pick a directory through a
 * dialog, split text on whitespace and match wildcard patterns.
 */
package sra.isr.image.objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sra.isr.interfaces.progress.IsrProgress;
import sra.smalltalk.SmalltalkException;
import sra.smalltalk.StAssociation;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StDialog;
import sra.smalltalk.StInterval;
import sra.smalltalk.StObject;
import sra.smalltalk.StSortedCollection;
import sra.smalltalk.StValueHolder;

public class IsrImageFolder extends StObject {
	protected String directoryName;
	/**
	 * Cached result of updateImageObjectsAux; null means not built yet or flushed, which makes
	 * imageObjects() rebuild it.
	 */
	protected IsrImageObject[] imageObjects;
	/**
	 * Last directory accepted by FromUser, shared by all instances and offered as the default in
	 * the next prompt.
	 */
	protected static String selection;

public static IsrImageFolder DirectoryName_(String aString) {
	IsrImageFolder instance;
	
	instance = new IsrImageFolder();
	// setDirectoryName_ returns null for a path that is not a directory, but that result is
	// ignored here, so the instance comes back with directoryName still null.
	instance.setDirectoryName_(aString);
	return instance;
}

public static String Dividers() {
	char[] whites;
	
	// Space, tab, newline and form feed; carriage return is not among them.
	whites = new char[]{' ', '\t', '\n', '\f'};
	return new String(whites);
}

public static IsrImageFolder FromUser() {
	String dirName;
	String reply;
	File dir;
	
	if (selection != null) {
		dirName = selection;
	}
	else {
		dirName = "images";
	}
	// A cancelled dialog gives null, which ends the request with no folder.
	reply = StDialog.Request_("Enter directory name of JPEG images, then Ok", dirName);
	if (reply == null) {
		return null;
	}
	dir = new File(reply);
	if (!(dir.exists())) {
		StDialog.Warn_(reply + " does not exist.");
		return null;
	}
	if (!(dir.isDirectory())) {
		StDialog.Warn_(reply + " is not directory.");
		return null;
	}
	// Stored only after both checks pass, so a rejected entry never becomes the next default.
	selection = reply;
	return DirectoryName_(reply);
}

public static Vector Separate_dividers_(String text, String dividers) {
	Vector dticks;
	int tindex;
	Vector tintervals;
	StInterval interval;
	Vector result;
	int start;
	int stop;

	// dticks collects boundary positions: 0 for the start, index+1 for each divider, and length+1
	// for the end, so every token lies between two neighbouring ticks. Example: in "ab c" the
	// divider at index 2 gives ticks 0, 3, 5, intervals 0..2 and 3..4, and substrings "ab" (0 to
	// 2) and "c" (3 to 4).
	dticks = new Vector();
	dticks.addElement(new Integer(0));
	tindex = 1;
	for (int index1 = 0; index1 < text.length(); index1 ++) {
		if (dividers.indexOf(text.charAt(index1)) != -1) {
			dticks.addElement(new Integer(tindex));
		};
		tindex++;
	};
	dticks.addElement(new Integer((text.length() + 1)));
	tintervals = new Vector();
	for (int index1 = 0; index1 < (dticks.size() - 1); index1 ++) {
		start = ((Integer)(dticks.elementAt(index1))).intValue();
		stop = ((Integer)(dticks.elementAt((index1 + 1)))).intValue();
		// stop - 1 is the index of the divider that ends the token, or the text length for the
		// last one; substring uses it as an exclusive end.
		tintervals.addElement(new StInterval(start,(stop - 1)));
	};
	result = new Vector();
	for (int index1 = 0; index1 < (tintervals.size()); index1 ++) {
		interval = (StInterval)(tintervals.elementAt(index1));
		// An interval also counts the divider that ends it, so a size of 1 is an empty token.
		if ((interval.size()) > 1) {
			result.addElement(text.substring(interval.first(),interval.last()));
		}
	};
	return result;
}

public static boolean StringMatch_and_(String s, String pattern) {
	// The '\0' sentinels let the matcher find the end of either string without length checks; a
	// '\0' inside an input therefore ends it early.
	s = s + "\0";
	pattern = pattern + "\0";
	return StringMatch_sIndex_and_pIndex_(s,0,pattern,0);
}

// Wildcard match supporting '?', '*' and '[...]' character sets with ranges; both strings end with '\0'.
public static boolean StringMatch_sIndex_and_pIndex_(String s, int sindex, String pattern, int pindex) {
	char prev;
	boolean ok;
	int c;
	char pc;

	// Each call consumes one character of s and one of pattern and decides from the pattern
	// character; the indices passed on are already advanced.
	c = s.charAt(sindex);
	sindex = sindex + 1;
	pc = pattern.charAt(pindex);
	pindex = pindex + 1;
	if (pc == '[') {
        ok = false;
        prev = '\u00ff';
        pc = pattern.charAt(pindex);
        pindex = pindex + 1;
        while (true) {
            if (pc == '\0') {
				break;
            };
            if (pc == ']') {
				break;
            } else {
                if (pc == '-') {
                    // For a range such as S-T, c must lie between prev and the character after
                    // '-', which is then skipped so it is not read as a plain member.
                    if ((prev <= c)  &  (c <= (pattern.charAt(pindex)))) {
                        ok = true;
                    };
                    pindex = pindex + 1;
                } else {
                    prev= pc;
                    if (c == pc) {
                        ok = true;
                    }
                }
            };
            pc = pattern.charAt(pindex);
            pindex = pindex + 1;
	   };
        // Without a closing ']' the loop stops at the pattern's '\0', this block is skipped, and
        // the end-of-pattern test below decides the result.
        if (pc == ']') {
            if (ok == true) {
                return StringMatch_sIndex_and_pIndex_(s,sindex,pattern,pindex);
            } else {
                return false;
            }
        }
    };
	if (pc ==  '?') {
        // '?' matches any single character except the terminator.
        if (c != 0) {
            return StringMatch_sIndex_and_pIndex_(s,sindex,pattern,pindex);
        } else {
            return false;
        }
    };
	if (pc ==  '*') {
        // A '*' that ends the pattern matches the rest of s at once.
        if (pattern.charAt(pindex) == 0) {
            return true;
        } else {
            // Step back to the character just consumed so the star can match zero characters, then
            // try the rest of the pattern at each later position of s.
            sindex = sindex - 1;
            while (s.charAt(sindex) != '\0') {
                if (StringMatch_sIndex_and_pIndex_(s,sindex,pattern,pindex) == true) {
                    return true;
                };
                sindex = sindex + 1;
			};
            return false;
        }
    };
    if (pc == '\0') {
        if (c == '\0') {
            return true;
        } else {
            return false;
        }
    };
    // Any other pattern character must equal the current character of s.
    if (pc != c) {
        return false;
    } else {
        if (c != 0) {
            return StringMatch_sIndex_and_pIndex_(s,sindex,pattern,pindex);
        } else {
            return false;
        }
     }
}

public File asFilename() {
	return new File(directoryName());
}

/**
 * Joins directory, platform separator and name into one path; any exception is rethrown wrapped in
 * SmalltalkException.
 */
public File asFilenameWith_(String aString) {
	StringWriter sw;
	
	try {
	sw = new StringWriter();
	sw.write(directoryName());
	sw.write(File.separator);
	sw.write(aString);
	sw.flush();
	return new File(sw.toString());
	}
	catch (Exception ex) {
		throw new SmalltalkException(ex);
	}
}

private Object assert_do_ensure_(StBlockClosure errBlock, StBlockClosure block, StBlockClosure ensureBlock) {
	return null;
}

/**
 * File name of the catalog, resolved inside this folder's directory by updateImageObjectsAux and
 * flushImageObjects.
 */
public String defaultCatalog() {
	return "JCatalog.idx";
}

public String directoryName() {
	return directoryName;
}

public void errorCanNotRead() {
	SmalltalkException.Error("can't read the catalog");
}

public void errorCanNotWrite() {
	SmalltalkException.Error("can't write the catalog");
}

public void flushImageObjects() {
	File flushFile;
	
	// Deleting the catalog as well as clearing the cache makes the next imageObjects() call create
	// every image object anew instead of reusing stored ones.
	flushFile = new File(asFilename().toString(),defaultCatalog());
	if (flushFile.exists()) {
		flushFile.delete();
	};
	imageObjects = null;
}

protected boolean hasMagicNumber_stream_(byte[] number, InputStream s) throws Exception {
	String numberString;
	String stringBytes;
	byte[] bytes;
	int bytesRead;
	
	// A single read of number.length bytes: a short read leaves zero bytes in the buffer so the
	// comparison fails, and end of stream returns false. Both arrays become strings with the
	// platform default charset before comparing.
	bytes = new byte[number.length];
	bytesRead = s.read(bytes);
	if (bytesRead != -1) {
		stringBytes = new String(bytes);
		numberString = new String(number);
		return stringBytes.equals(numberString);
	}
	else {
		return false;
	}
}

public IsrImageObject[] imageObjects() {
	if (imageObjects == null) {
		updateImageObjects();
	}
	return imageObjects;
}

public boolean readHeader_(InputStream s) throws Exception {
	// These bytes must match what writeHeader_ writes ahead of the object count.
	if (hasMagicNumber_stream_("JCatalog".getBytes(),s)) {
		return true;
	}
	else {
		errorCanNotRead();
		return false;
	}
}

/**
 * Objects go into a local vector that is returned even when reading stops early, so the caller may
 * get a partial list, and on a bad header an empty one.
 */
public Vector readImageObjects_(final InputStream s) throws Exception {
	final Vector imageObjects;
	
	imageObjects = new Vector();
	try {
		new IsrProgress().do_(new StBlockClosure() {
			public Object value_(Object pd2) {
				int nObjects;
				IsrImageObject nextObject;
				ObjectInputStream ois;
				IsrProgress pd;
				
				pd = (IsrProgress)pd2;
				pd.message_("reading catalog ... ");
				ois = null;
				try {
					ois = new ObjectInputStream(s);
					// A catalog holds image objects alone; objects of any other class are refused.
					ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("sra.isr.image.objects.IsrImageObject;sra.smalltalk.StObject;sra.smalltalk.StImage;sra.isr.geometry.**;java.awt.Color;java.awt.Rectangle;!*"));
					if (!(readHeader_(ois))) {
	    				return null;
						}
					int index2 = 1;
					nObjects = ois.readInt();
					for (int count = 0; count < nObjects; count ++) {
						// index2 starts at 1, so the bar reaches 1.0 on the last object; 4 objects
						// report 0.25, 0.5, 0.75, 1.0. With a count of 0 the loop body never runs,
						// so nothing is divided by zero.
						pd.value_(((float)(index2)/(float)(nObjects)));
						nextObject = (IsrImageObject)(ois.readObject());
						imageObjects.addElement(nextObject);
						index2 = (index2 +1);
						};
				}
				catch (Exception ex) {
					SmalltalkException.Error(new StringBuffer().append("reading error:").append(ex).toString());
				}
				finally {
					try {
						if (ois != null) {
							ois.close();
							ois = null;
						}
					}
					catch (IOException ioex) {
					};
				};
				return null;
				}
		});
	}
	catch (Exception ex) {
		};
	// Exceptions escaping the progress block are dropped just above, so whatever was added before
	// a failure is returned.
	return imageObjects;
}

protected IsrImageFolder setDirectoryName_(String aString) {
	String tString;
	File file;
	
	tString = aString.toString();
	// One trailing separator is removed, except when the path is a single character, so a root
	// such as "/" stays as it is.
	if (tString.length() > 1) {
		if (tString.charAt(tString.length() - 1) == File.separatorChar) {
			tString = tString.substring(0,tString.length() - 1);
		}
	};
	file = new File(tString);
	// The field is left unchanged when the path is not an existing directory.
	if (!(file.isDirectory())) {
		return null;
		};
	if (File.pathSeparator == ":") {
		if ((!file.isAbsolute()) && (tString.charAt(0) != File.separatorChar)) {
			tString = File.separator + tString;
		}
	};
	directoryName = tString;
	return this;
}

/**
 * imageObjects() only returns the field here, because updateImageObjectsAux has just set it.
 */
public IsrImageObject[] updateImageObjects() {
	updateImageObjectsAux();
	return imageObjects();
}

// Rebuilds the image list from the JPEG files, reusing catalog entries whose modification date
// is unchanged, and rewrites the catalog when anything changed.
public IsrImageObject[] updateImageObjectsAux() {
	String[] fileNames;
	Vector files;
	Object[] fileArray;
	Enumeration enumeration;
	final IsrImageFolder imagesFolder;
	String defaultCatalogName;
	File catalogFile;
	final Hashtable csIntersection;
	Object[] objects;
	FileOutputStream catalogOut;
	final StValueHolder writeMaster;
	Vector catalogObjects;
	final Vector collectedObjects;
	Hashtable catalog;
	FileInputStream catalogIn;
	Hashtable csSums;
	String fileKey;
	File fileTemp;
	Vector catalogEntry;
	IsrImageObject nextObject;
	final StSortedCollection sortedFileKeys;
	final int countDown;

	// The progress block below needs this folder, and inside an anonymous class this refers to the
	// block, so a final alias is taken.
	imagesFolder = this;
	fileNames = asFilename().list();
	files = new Vector(fileNames.length);
	for (int index1 = 0; index1 < fileNames.length; index1 ++) {
		String fileName = fileNames[ index1 ];
		// Only names ending in .jpg, in any letter case, count as images.
		if (fileName.toLowerCase().endsWith(".jpg")) {
			files.addElement(fileName);
		}
	};
	csSums = new Hashtable(files.size());
	fileArray = new Object[files.size()];
	files.copyInto(fileArray);
	for (int index1 = 0; index1 < fileArray.length; index1 ++) {
		String elementName = (String)fileArray[ index1 ];
		fileTemp = asFilenameWith_(elementName);
		// Each csSums entry has the two-element shape of a catalog entry, [lastModified, null], so
		// first elements can be compared directly.
		catalogEntry = new Vector(2);
		catalogEntry.addElement(new Long(fileTemp.lastModified()));
		catalogEntry.addElement(null);
		csSums.put(elementName,catalogEntry);
	};
	defaultCatalogName = new StringBuffer().append(asFilename().toString()).append(File.separator).toString();
	catalogFile = new File(defaultCatalogName,defaultCatalog());
	if (catalogFile.exists()) {
		try {
			catalogObjects = null;
			catalogIn = null;
			try {
				catalogIn = new FileInputStream(catalogFile);
				catalogObjects = readImageObjects_(catalogIn);
			}
			catch (Exception ex) {
			}
			finally {
				try {
					if (catalogIn != null) {
						catalogIn.close();
						catalogIn = null;
					}
				}
				catch (IOException ioex) {
				};
			};
			// If opening the file failed, catalogObjects is still null, the size call throws, and
			// the outer catch falls back to an empty catalog.
			if ((catalogObjects.size()) >= 1) {
				catalog = new Hashtable(catalogObjects.size());
				for (Enumeration enu = catalogObjects.elements(); enu.hasMoreElements() ;) {
					nextObject = (IsrImageObject)enu.nextElement();
					catalogEntry = new Vector(2);
					catalogEntry.addElement(new Long(nextObject.modifiedDate()));
					catalogEntry.addElement(nextObject);
					// Keyed by the file name stored in each object; a later object with the same
					// name replaces the earlier one.
					catalog.put(nextObject.fileName(),catalogEntry);
				}
			}
			else {
				catalog = new Hashtable();
			}
		}
		catch (Exception ex) {
			catalog = new Hashtable();
			}
	}
	else {
		catalog = new Hashtable();
		};
	csIntersection = new Hashtable();
	// writeMaster is held in a value holder because the progress block must change it and locals
	// captured by an anonymous class must be final.
	writeMaster = new StValueHolder(new Boolean(false));
	enumeration = catalog.keys();
	while (enumeration.hasMoreElements()) {
		fileKey = (String)enumeration.nextElement();
		catalogEntry = (Vector)catalog.get(fileKey);
		// An entry is kept only when its file still exists and the stored date equals the file's
		// current lastModified. A stale or vanished entry marks the catalog for rewriting.
		// Example: a file modified since the catalog was written has a new timestamp, so its entry
		// is dropped and a new object is built below.
		if (csSums.containsKey(fileKey) && ((Vector)(csSums.get(fileKey))).firstElement().equals(catalogEntry.firstElement())) {
			csIntersection.put(fileKey,catalogEntry);
			}
		else {
			writeMaster.value_(new Boolean(true));
			}
		};
	collectedObjects = new Vector(csSums.size());
	// Orders associations by file name ascending with String.compareTo, so imageObjects comes out
	// in name order.
	sortedFileKeys = new StSortedCollection(new StBlockClosure() {
		public Object value_value_(Object p1, Object p2) {
			String elem2;
			String elem1;
			elem1 = (String)((StAssociation)p1).key();
			elem2 = (String)((StAssociation)p2).key();
			return new Boolean(elem1.compareTo(elem2) <= 0);
		}
	});
	// Iterates csSums, not the catalog, so the result has one object per .jpg name currently in
	// the directory.
	for (Enumeration enu = csSums.keys(); enu.hasMoreElements() ;) {
		fileKey = (String)enu.nextElement();
		catalogEntry = (Vector)csSums.get(fileKey);
		sortedFileKeys.add_(new StAssociation(fileKey,catalogEntry));
		}
	countDown = sortedFileKeys.size();
	new IsrProgress().do_(new StBlockClosure() {
		public Object value_(Object pd2) {
			StAssociation nextAssoc;
			IsrImageObject imageObject;
			Object[] associations;
			int count;
			IsrProgress pd;
			
			pd = (IsrProgress)pd2;
			count = 1;
			pd.message_("check catalog ... ");
			associations = sortedFileKeys._asArray();
			for (int index2 = 0; index2 < associations.length; index2 ++) {
				nextAssoc = (StAssociation)associations[ index2 ];
				if (csIntersection.containsKey(nextAssoc.key())) {
					// Stored objects were written with no folder, so the folder is attached again.
					imageObject = (IsrImageObject)(((Vector)(csIntersection.get(nextAssoc.key()))).lastElement());
					imageObject.setImageFolder_(imagesFolder);
					}
				else {
					// A file with no matching catalog entry gets a new object and forces the
					// catalog to be rewritten.
					imageObject = IsrImageObject.FileName_imageFolder_(((String)(nextAssoc.key())),imagesFolder);
					writeMaster.value_(new Boolean(true));
					};
				pd.message_(new StringBuffer().append("check catalog ... ").append(imageObject.fileName()).toString());
				// Caches are built for reused objects as well as new ones.
				imageObject.makeCaches();
				pd.value_(((float)(count)/(float)(countDown)));
				collectedObjects.addElement(imageObject);
				count = (count +1);
				};
			return null;
			}
	});
	objects = new Object[collectedObjects.size()];
	collectedObjects.copyInto(objects);
	// The field must be set before the catalog is written: writeImageObjects_ reads imageObjects
	// and imageObjects(), and with the field still null that call would start another rebuild.
	imageObjects = new IsrImageObject[objects.length];
	for (int index1 = 0; index1 < imageObjects.length; index1 ++) {
		imageObjects[ index1 ] = (IsrImageObject)objects[index1];
		}
	// Write errors are dropped; the in-memory list is returned either way.
	if (((Boolean)(writeMaster.value())).booleanValue()) {
		catalogOut = null;
		try {
			catalogOut = new FileOutputStream(catalogFile);
			writeImageObjects_(catalogOut);
		}
		catch (Exception ex) {
			}
		finally {
			try {
				if (catalogOut != null) {
					catalogOut.flush();
					catalogOut.close();
					catalogOut = null;
				}
			}
			catch (IOException ex) {
				}
		}
	}
	return imageObjects;
}

/**
 * Callers write this before the object count, the order readHeader_ and readImageObjects_ expect.
 */
public void writeHeader_(OutputStream s) throws Exception {
	s.write("JCatalog".getBytes());
}

public void writeImageObjects_(final OutputStream s) throws Exception {
	try {
		new IsrProgress().do_(new StBlockClosure() {
			public Object value_(Object pd2) {
				IsrProgress pd;
				ObjectOutputStream oos;
				int objectCount;
				StObject nextObject;
				IsrImageObject coreObject;
				
				pd = (IsrProgress)pd2;
				pd.message_("writing catalog ... ");
				oos = null;
				try {
					oos = new ObjectOutputStream(s);
					writeHeader_(oos);
					// Reads the field directly, so imageObjects must already be set, as
					// updateImageObjectsAux ensures.
					objectCount = imageObjects.length;
					int index = 1;
					oos.writeInt(objectCount);
					for (int count = 0; count < objectCount; count ++) {
						nextObject = imageObjects()[count];
						pd.value_(((float)(index)/(float)(objectCount)));
						// The folder link is cleared on the copy, not on the entry in
						// imageObjects, so the catalog holds no folder and updateImageObjectsAux
						// attaches one after reading.
						coreObject = (IsrImageObject)(nextObject.copy());
						coreObject.makeCaches();
						coreObject.setImageFolder_(null);
						oos.writeObject(coreObject);
						index = (index +1);
						};
				}
				catch (Exception ex) {
					SmalltalkException.Error(new StringBuffer().append("writing error:").append(ex).toString());
				}
				finally {
					try {
						if (oos != null) {
							oos.flush();
							oos.close();
							oos = null;
						}
					}
					catch (Exception ex) {
						};
				};
				return null;
			}
		});
	}
	catch (Exception ex) {
		}
}

}
