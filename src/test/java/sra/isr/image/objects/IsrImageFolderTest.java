/*
 * Tests IsrImageFolder: taking a folder from the user through dialogs, warning on a missing
 * folder, splitting on dividers, wildcard matching, and the JCatalog.idx catalog that keeps image
 * features while a file's date is unchanged. The last test writes a catalog holding an object of a
 * foreign class and expects none to be read.
 */
package sra.isr.image.objects;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sra.isr.Gui;

class IsrImageFolderTest extends Gui {

	@TempDir
	File dir;

	@Test
	void example1TakesTheFolderFromTheUser() throws Exception {
		// printed swaps System.out for the whole program while Example1 runs on the background
		// thread, and the test compares the captured path.
		FutureTask<String> example = async(() -> printed(IsrImageFolderTestExamples::Example1));
		answer(dir.getPath(), "OK");
		assertEquals(dir.getPath(), get(example).trim());
	}

	@Test
	void aFolderThatDoesNotExistIsWarnedOfAndAnswersNull() throws Exception {
		FutureTask<IsrImageFolder> request = async(IsrImageFolder::FromUser);
		answer(new File(dir, "missing").getPath(), "OK");
		// The second dialog is the warning, so no text is typed and only OK is pressed.
		answer(null, "OK");
		assertNull(get(request));
	}

	@Test
	void example2TakesTheFolderTempOfTheWorkingDirectory() throws Exception {
		// Example2 uses the relative folder temp, so it is created under the working directory
		// first.
		new File("temp").mkdirs();
		assertEquals("temp", printed(IsrImageFolderTestExamples::Example2).trim());
	}

	@Test
	void example3SplitsOnTheDividers() throws Exception {
		// Leading and repeated spaces must give no empty pieces.
		assertArrayEquals(new String[] {"FF", "ff", "QQ", "qq"}, printed(IsrImageFolderTestExamples::Example3).trim().split(" +"));
		assertEquals(List.of("1", "2"), IsrImageFolder.Separate_dividers_(" 1  2", IsrImageFolder.Dividers()));
	}

	@Test
	void example4MatchesWildcards() throws Exception {
		assertEquals("true", printed(IsrImageFolderTestExamples::Example4).trim());
		// * matches any run of characters and [0-3] one character in that range; ? needs exactly
		// one character, and the pattern must cover the whole name, so "abc" fails "ab".
		assertTrue(IsrImageFolder.StringMatch_and_("Img0012.jpg", "*001[0-3].jpg"));
		assertFalse(IsrImageFolder.StringMatch_and_("Img0014.jpg", "*001[0-3].jpg"));
		assertFalse(IsrImageFolder.StringMatch_and_("ab", "a?b"));
		assertFalse(IsrImageFolder.StringMatch_and_("abc", "ab"));
	}

	@Test
	void theCatalogKeepsTheFeaturesOfFilesWhoseDateIsUnchanged() throws Exception {
		File a = jpeg(new File(dir, "a.jpg"), 120, 80, Color.yellow);
		jpeg(new File(dir, "b.JPG"), 80, 120, Color.green);
		new File(dir, "notes.txt").createNewFile();
		// The upper-case .JPG file counts and the text file does not, giving two objects with
		// a.jpg first.
		IsrImageObject[] objects = IsrImageFolder.DirectoryName_(dir.getPath()).imageObjects();
		assertEquals(2, objects.length);
		assertEquals("a.jpg", objects[0].fileName());
		assertTrue(new File(dir, "JCatalog.idx").exists());
		Color before = objects[0].typicalColor();

		long date = a.lastModified();
		jpeg(a, 120, 80, Color.cyan);
		// Restoring the old date makes the catalog answer the cached features, so the colour of
		// the yellow image stays even though the file is now cyan.
		a.setLastModified(date);
		IsrImageObject read = IsrImageFolder.DirectoryName_(dir.getPath()).imageObjects()[0];
		assertEquals(before, read.typicalColor());
		assertEquals(objects[0].iconArea(), read.iconArea());

		// A later date forces the features to be worked out again from the cyan file.
		a.setLastModified(date + 60000);
		assertNotEquals(before, IsrImageFolder.DirectoryName_(dir.getPath()).imageObjects()[0].typicalColor());
	}

	static class Stranger implements Serializable {
		/**
		 * Set only if deserialization reaches readObject.
		 */
		static boolean read;

		private void readObject(ObjectInputStream in) {
			read = true;
		}
	}

	@Test
	void aCatalogReadsNoObjectOfAnotherClass() throws Exception {
		// Writes the catalog name, an int and then the foreign object; the folder must answer no
		// objects without ever running its readObject.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "JCatalog.idx")))) {
			out.write("JCatalog".getBytes());
			out.writeInt(1);
			out.writeObject(new Stranger());
		}
		assertEquals(0, IsrImageFolder.DirectoryName_(dir.getPath()).imageObjects().length);
		assertFalse(Stranger.read);
	}
}
