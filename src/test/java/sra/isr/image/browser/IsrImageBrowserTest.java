/*
 * Tests the image browser in its AWT view (mode 0) and its Swing view (mode 1) by driving the real
 * windows. Most tests build five JPEGs in a temporary folder, run Example1 on a thread of its own
 * because it blocks on a modal folder dialog, answer that dialog from the test thread, and then
 * find the browser view in its frame. Clicks reach the view as synthetic mouse events at cell
 * middles worked out from its column count, and popup items are fired directly. Gui's after-each
 * hook disposes every window and resets the view mode to 0, so the mode a test sets does not carry
 * over. The last two tests use the model alone, with no view.
 */
package sra.isr.image.browser;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.FutureTask;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.isr.image.objects.IsrImageObject;
import sra.isr.interfaces.display.IsrDisplayView;
import sra.smalltalk.StApplicationModel;

class IsrImageBrowserTest extends Gui {

	/**
	 * JUnit gives each test a fresh folder; the JPEGs and the saved and HTML outputs all go here.
	 */
	@TempDir
	File dir;

	/** Starts Example1 on a folder of five JPEGs, the first one green, and answers its painted view. */
	private IsrImageBrowserView open(int mode) throws Exception {
		// Set before Example1 runs so that the browser it opens uses this mode; the first test
		// checks that mode 0 gives the AWT view.
		StApplicationModel.SetDefaultViewMode(mode);
		Color[] colors = {Color.green, Color.yellow, Color.cyan, Color.white, Color.pink};
		// Widths run 120, 130, 140, 150, 160 and all are 90 high; img2 is therefore 140 wide,
		// which the double-click test checks as the width of the display view.
		for (int i = 0; i < 5; i++) jpeg(new File(dir, "img" + i + ".jpg"), 120 + 10 * i, 90, colors[i]);
		// Example1 waits on the folder dialog, so it runs on a daemon thread while this thread
		// answers it; get then waits up to 20 seconds for Example1 to return.
		FutureTask<Boolean> example = async(IsrImageBrowserTestExamples::Example1);
		answer(dir.getPath(), "OK");
		get(example);
		IsrImageBrowserView view = find(frameWith(IsrImageBrowserView.class), IsrImageBrowserView.class);
		// Polls up to 100 times at 50 ms, about 5 seconds, until the view's off-screen graphics
		// field is set; the view is returned even if it is still null.
		for (int i = 0; i < 100 && offScreen(view) == null; i++) pause(50);
		return view;
	}

	private static Object offScreen(IsrImageBrowserView view) {
		// Any view that is not the AWT class is cast to the Swing class.
		return view instanceof IsrImageBrowserViewAwt ? ((IsrImageBrowserViewAwt) view).offScreenGraphics : ((IsrImageBrowserViewSwing) view).offScreenGraphics;
	}

	/** The middle of cell i. */
	private static Point cell(IsrImageBrowserView view, int i) {
		int columns = view instanceof IsrImageBrowserViewAwt ? ((IsrImageBrowserViewAwt) view).columns() : ((IsrImageBrowserViewSwing) view).columns();
		// Cells are 52 pixels square and 26 is half of that; with 3 columns, cell 4 is column 1,
		// row 1, so its middle is (78, 78).
		return new Point((i % columns) * 52 + 26, (i / columns) * 52 + 26);
	}

	private static void clickOn(IsrImageBrowserView view, int i, int modifiers, int count) {
		Point p = cell(view, i);
		// Only a MOUSE_CLICKED event is sent, with no press or release; for a right-button mask,
		// Gui.mouse picks button 3 and clears the mask, as a real click would.
		mouse((Component) view, MouseEvent.MOUSE_CLICKED, p.x, p.y, modifiers, count);
	}

	/** Opens the popup menu with a right press, which enables "original" only with a selection, and chooses the item of that label. */
	private static void choose(IsrImageBrowserView view, String label) {
		// A right press is the popup trigger in Gui.mouse; (5, 5) lies inside cell 0, and the
		// enabled state is checked only after this press.
		mouse((Component) view, MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON3_DOWN_MASK);
		boolean selected = !view.getModel().selectedIndexes().isEmpty();
		if (view instanceof IsrImageBrowserViewAwt) {
			java.awt.PopupMenu menu = ((IsrImageBrowserViewAwt) view).popupMenu;
			// Item 2 must be enabled exactly when the model has selected indexes.
			assertEquals(selected, menu.getItem(2).isEnabled());
			for (int k = 0; k < menu.getItemCount(); k++) {
				MenuItem item = menu.getItem(k);
				// There is no break, so every item carrying that label is fired, each on the event
				// thread through fire.
				if (item.getLabel().equals(label)) fire(item);
			}
		} else {
			assertEquals(selected, ((IsrImageBrowserViewSwing) view).popupMenu.getComponent(2).isEnabled());
			for (Component c : ((IsrImageBrowserViewSwing) view).popupMenu.getComponents()) {
				// doClick runs through invokeAndWait, so an item that opens a modal dialog holds
				// this call until the dialog closes.
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(label)) onEdt(((JMenuItem) c)::doClick);
			}
		}
	}

	private static FutureTask<Object> chooseLater(IsrImageBrowserView view, String label) {
		// Items that open a dialog would block choose, so it runs on another thread while the test
		// answers the dialog and then waits on the task.
		return async(() -> { choose(view, label); return null; });
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example1ShowsTheThumbnailsOfTheFolder(int mode) throws Exception {
		IsrImageBrowserView view = open(mode);
		assertEquals(mode == 0 ? IsrImageBrowserViewAwt.class : IsrImageBrowserViewSwing.class, view.getClass());
		IsrImageObject[] images = view.getModel().imageObjects();
		assertEquals(5, images.length);
		assertEquals("img4.jpg", images[4].fileName());
		// whichIndex_ must map the middle of cell 2 back to index 2.
		assertEquals(2, view.whichIndex_(cell(view, 2)));
		Point p = ((Component) view).getLocationOnScreen();
		Point first = cell(view, 0);
		// Reads the screen 15 pixels left of cell 0's middle and expects img0's green background;
		// the thresholds leave room for JPEG loss.
		Color shown = pixel(p.x + first.x - 15, p.y + first.y);
		assertTrue(shown.getGreen() > 200 && shown.getRed() < 60 && shown.getBlue() < 60, shown.toString());
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void clickSelectsAndShiftClickToggles(int mode) throws Exception {
		IsrImageBrowserView view = open(mode);
		// Kept so that the last check can prove the model answers a different Vector after the
		// selection changes.
		Vector selected = view.getModel().selectedIndexes();
		clickOn(view, 1, 0, 1);
		// A shift click adds to the selection, and a later shift click on a selected cell removes
		// it again.
		clickOn(view, 3, MouseEvent.SHIFT_DOWN_MASK, 1);
		assertEquals(List.of(1, 3), view.getModel().selectedIndexes());
		clickOn(view, 1, MouseEvent.SHIFT_DOWN_MASK, 1);
		assertEquals(List.of(3), view.getModel().selectedIndexes());
		clickOn(view, 4, 0, 1);
		// A right click leaves the selection of 4 unchanged.
		clickOn(view, 2, MouseEvent.BUTTON3_DOWN_MASK, 1);
		assertEquals(List.of(4), view.getModel().selectedIndexes());
		assertNotSame(selected, view.getModel().selectedIndexes());
	}

	@Test
	void doubleClickShowsTheOriginalOrWithCtrlTheAttributesAndWithShiftInANewWindow() throws Exception {
		IsrImageBrowserView view = open(0);
		clickOn(view, 2, 0, 1);
		// The second click carries count 2, and the double click opens a frame titled with the
		// file name whose display view is 140 wide, the width of img2.
		clickOn(view, 2, 0, 2);
		Frame original = window(Frame.class, f -> f.getTitle().equals("img2.jpg"));
		assertEquals(140, ((Component) find(original, IsrDisplayView.class)).getWidth());
		// A ctrl double click opens a second frame with the same title.
		clickOn(view, 2, MouseEvent.CTRL_DOWN_MASK, 2);
		assertEquals(2, showing().stream().filter(w -> w instanceof Frame && ((Frame) w).getTitle().equals("img2.jpg")).count());
		clickOn(view, 2, 0, 2);
		clickOn(view, 2, MouseEvent.SHIFT_DOWN_MASK, 2);
		clickOn(view, 2, MouseEvent.SHIFT_DOWN_MASK | MouseEvent.CTRL_DOWN_MASK, 2);
		// The three double clicks above raise the count of img2.jpg frames from two to four.
		assertEquals(4, showing().stream().filter(w -> w instanceof Frame && ((Frame) w).getTitle().equals("img2.jpg")).count());
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void thePopupMenuSelectsShowsAndSaves(int mode) throws Exception {
		IsrImageBrowserView view = open(mode);
		IsrImageBrowser model = view.getModel();
		choose(view, "select all");
		assertEquals(List.of(0, 1, 2, 3, 4), model.selectedIndexes());
		FutureTask<Object> select = chooseLater(view, "select indexes");
		// The text "[13] 4" must select indexes 1, 3 and 4.
		answer("[13] 4", "OK");
		get(select);
		assertEquals(List.of(1, 3, 4), model.selectedIndexes());
		choose(view, "index on/off");
		assertTrue(model.indexFlag());
		choose(view, "original");
		// With 1, 3 and 4 selected, "original" must bring up a frame for img4.jpg.
		window(Frame.class, f -> f.getTitle().equals("img4.jpg"));

		File saved = new File(dir, "saved");
		FutureTask<Object> save = chooseLater(view, "save selections");
		answer(saved.getPath(), "OK");
		get(save);
		// Saving copies the selected files byte for byte, and the unselected img0 is not written.
		assertArrayEquals(Files.readAllBytes(new File(dir, "img3.jpg").toPath()), Files.readAllBytes(new File(saved, "img3.jpg").toPath()));
		assertFalse(new File(saved, "img0.jpg").exists());

		File html = new File(dir, "html");
		FutureTask<Object> page = chooseLater(view, "html selections");
		answer(html.getPath(), "OK");
		get(page);
		// The HTML export writes a bigs copy, a non-empty smalls copy and an index.htm that links
		// each small image to its big one.
		assertTrue(new File(html, "bigs/img1.jpg").exists());
		assertTrue(new File(html, "smalls/img1.jpg").length() > 0);
		String index = new String(Files.readAllBytes(new File(html, "index.htm").toPath()));
		assertTrue(index.contains("<A HREF=\"bigs/img4.jpg\" TARGET=\"_blank\"><IMG SRC=\"smalls/img4.jpg\""), index);

		FutureTask<Object> another = chooseLater(view, "open");
		answer(saved.getPath(), "OK");
		get(another);
		// The new browser on the saved folder must hold a view other than the first one, so
		// reusing the old frame would fail.
		window(Frame.class, f -> f.getTitle().equals("Image Browser") && find(f, IsrImageBrowserView.class) != view);
	}

	@Test
	void closingAsksReallyCloseAndHidesTheDisplayWindows() throws Exception {
		IsrImageBrowserView view = open(0);
		Frame browser = frameWith(IsrImageBrowserView.class);
		clickOn(view, 0, 0, 1);
		clickOn(view, 0, 0, 2);
		Frame original = window(Frame.class, f -> f.getTitle().equals("img0.jpg"));
		// invokeLater is used because the closing handler shows a modal Yes/No dialog; an
		// invokeAndWait call would block before this thread could answer it.
		EventQueue.invokeLater(() -> browser.dispatchEvent(new WindowEvent(browser, WindowEvent.WINDOW_CLOSING)));
		answer(null, "No");
		// Lets the events queued after "No" run before the window is checked.
		sync();
		assertTrue(browser.isShowing());
		EventQueue.invokeLater(() -> browser.dispatchEvent(new WindowEvent(browser, WindowEvent.WINDOW_CLOSING)));
		answer(null, "Yes");
		// Closing happens on the event thread after "Yes", so the test polls up to about 5
		// seconds; the display frame must be hidden along with the browser.
		for (int i = 0; i < 100 && browser.isShowing(); i++) pause(50);
		assertFalse(browser.isShowing());
		assertFalse(original.isShowing());
	}

	@Test
	void xorIndexesAnswersTheIndexesInOnlyOneOfTheTwo() {
		Vector y = new Vector(List.of(1, 3));
		// 0 and 2 are only in the first vector and 3 only in the second; the expected order puts
		// the second vector's extras first.
		assertEquals(List.of(3, 0, 2), new IsrImageBrowser().xorIndexes_with_(new Vector(List.of(0, 1, 2)), y));
	}

	@Test
	void selectedImagesComeInFolderOrder() throws Exception {
		for (int i = 0; i < 4; i++) jpeg(new File(dir, "p" + i + ".jpg"), 60, 40, Color.gray);
		// Builds the model alone; indexes are added as 3, 0, 2, yet selectedImages must answer
		// them in folder order.
		IsrImageBrowser browser = IsrImageBrowser.DirectoryName_(dir.getPath());
		browser.addSelectedIndex_(3);
		browser.addSelectedIndex_(0);
		browser.addSelectedIndex_(2);
		IsrImageObject[] selected = browser.selectedImages();
		assertEquals("p0.jpg", selected[0].fileName());
		assertEquals("p2.jpg", selected[1].fileName());
		assertEquals("p3.jpg", selected[2].fileName());
	}
}
