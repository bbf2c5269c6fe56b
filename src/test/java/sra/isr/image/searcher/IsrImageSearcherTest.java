/*
 * Checks the image searcher through its window and its model. The UI tests write three solid JPEGs
 * into a temporary folder and open the searcher in AWT or Swing mode. They set criteria with the
 * searcher's buttons, give the folder path at the prompt, and read the file names the image
 * browser shows. The model tests call distance_freehandColors_ and search_ directly on solid
 * images. The expected distances are worked by hand from their colours, and they also check how
 * criteria combine and how the cut-off filters and orders the results.
 */
package sra.isr.image.searcher;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.image.browser.IsrImageBrowserView;
import sra.isr.image.objects.IsrImageAuxiliary;
import sra.isr.image.objects.IsrImageObject;
import sra.isr.image.support.IsrImageProcessor;
import sra.isr.interfaces.button.IsrButtonView;
import sra.isr.interfaces.colors.IsrColorChoiceView;
import sra.isr.interfaces.gauge.IsrGaugeView;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StImage;

class IsrImageSearcherTest extends Gui {

	/**
	 * A fresh temporary directory for each test; folder() writes the images into it, and its path
	 * is what answer types into the folder prompts.
	 */
	@TempDir
	File dir;

	private void folder() throws Exception {
		// a.jpg is white and b.jpg red, both 90 by 60, while c.jpg is green at 60 by 90, so colour
		// and shape criteria can tell the three apart.
		jpeg(new File(dir, "a.jpg"), 90, 60, Color.white);
		jpeg(new File(dir, "b.jpg"), 90, 60, new Color(230, 30, 30));
		jpeg(new File(dir, "c.jpg"), 60, 90, Color.green);
	}

	/** The button view whose model is that button of the searcher. */
	private static Component view(Frame frame, Object button) {
		// Matches by identity of the model, so the view of each of the searcher's buttons is found
		// even though all share one view class; no match fails the test.
		for (IsrButtonView v : findAll(frame, IsrButtonView.class)) if (v.model() == button) return (Component) v;
		throw new AssertionError();
	}

	private static String[] names(IsrImageObject[] objects) {
		String[] names = new String[objects.length];
		// Keeps the browser's order, so comparing arrays also checks the ranking.
		for (int i = 0; i < objects.length; i++) names[i] = objects[i].fileName();
		return names;
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example1SwitchesEditsAndSearchesAFolderItAsksFor(int mode) throws Exception {
		folder();
		// Mode 0 opens the AWT views and mode 1 the Swing ones; the test runs once for each.
		StApplicationModel.SetDefaultViewMode(mode);
		IsrImageSearcherTestExamples.Example1();
		Frame frame = frameWith(IsrImageSearcherView.class);
		IsrImageSearcher searcher = find(frame, IsrImageSearcherView.class).getModel();
		click(view(frame, searcher.typicalColorSwitch()), 5, 5);
		assertTrue(searcher.typicalColorSwitch().value());
		click(view(frame, searcher.typicalColorButton()), 5, 5);
		window(Frame.class, f -> find(f, IsrColorChoiceView.class) != null);
		// A second press on the colour button while its chooser is open must not open another
		// chooser, which the count of chooser frames checks.
		click(view(frame, searcher.typicalColorButton()), 5, 5);
		assertEquals(1, showing().stream().filter(w -> w instanceof Frame && find((Frame) w, IsrColorChoiceView.class) != null).count());
		searcher.typicalColorModel().color_(Color.green);
		click(view(frame, searcher.cutOffButton()), 5, 5);
		IsrGaugeView cutOff = find(window(Frame.class, f -> find(f, IsrGaugeView.class) != null), IsrGaugeView.class);
		Rectangle border = cutOff.gaugeBorder();
		// Pressing halfway up the gauge border sets the cut-off to 0.5.
		mouse((Component) cutOff, MouseEvent.MOUSE_PRESSED, border.x + 2, border.y + border.height / 2, MouseEvent.BUTTON1_DOWN_MASK);
		assertEquals(0.5, searcher.cutOffModel().value(), 1e-9);

		// The search button asks for a folder, so the click runs through async, answer gives the
		// temp folder path and presses OK, and get waits for the click to finish.
		FutureTask<Object> search = async(() -> { click(view(frame, searcher.imageSearchButton()), 5, 5); return null; });
		answer(dir.getPath(), "OK");
		get(search);
		IsrImageBrowserView browser = find(window(Frame.class, f -> f.getTitle().equals("Image Browser")), IsrImageBrowserView.class);
		// With green as the typical colour and a cut-off of 0.5, only the green c.jpg is kept.
		assertArrayEquals(new String[] {"c.jpg"}, names(browser.getModel().imageObjects()));
		assertTrue(browser.getModel().slaveFlag());
	}

	@Test
	void example2SearchesTheFolderFromTheUserAndReusesItsBrowser() throws Exception {
		folder();
		// Example2 asks for the folder itself, so it runs through async while answer supplies the
		// path.
		FutureTask<Boolean> example = async(IsrImageSearcherTestExamples::Example2);
		answer(dir.getPath(), "OK");
		get(example);
		IsrImageSearcher searcher = find(frameWith(IsrImageSearcherView.class), IsrImageSearcherView.class).getModel();
		searcher.imageSearch();
		Frame browser = window(Frame.class, f -> f.getTitle().equals("Image Browser"));
		// With no criterion switched on, every image is kept, in the order a, b, c.
		assertArrayEquals(new String[] {"a.jpg", "b.jpg", "c.jpg"}, names(find(browser, IsrImageBrowserView.class).getModel().imageObjects()));
		searcher.typicalColorSwitch().value_(true);
		searcher.typicalColorModel().color_(Color.red);
		searcher.imageSearch();
		// Turning on red as the typical colour ranks the red b.jpg first.
		assertEquals("b.jpg", names(find(browser, IsrImageBrowserView.class).getModel().imageObjects())[0]);
		// Still two windows, the searcher and one browser, so the second search reuses the browser
		// the first one opened.
		assertEquals(2, showing().size());
	}

	@Test
	void theMenuButtonChoosesTheFolderAndSearches() throws Exception {
		folder();
		IsrImageSearcherTestExamples.Example1();
		Frame frame = frameWith(IsrImageSearcherView.class);
		IsrImageSearcher searcher = find(frame, IsrImageSearcherView.class).getModel();
		// Pressing the menu button shows the searcher's menu; item 0 asks for the folder, hence
		// async and answer, and item 1 runs the search.
		mouse(view(frame, searcher.menuButton()), MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1_DOWN_MASK);
		FutureTask<Object> choose = async(() -> { fire(searcher.menu.getItem(0)); return null; });
		answer(dir.getPath(), "OK");
		get(choose);
		fire(searcher.menu.getItem(1));
		assertEquals(3, find(window(Frame.class, f -> f.getTitle().equals("Image Browser")), IsrImageBrowserView.class).getModel().imageObjects().length);
	}

	private static IsrImageObject solid(int width, int height, Color color) {
		// A block of one colour gives each measure a known value, so the expected distances can be
		// worked by hand.
		return IsrImageAuxiliary.OriginalImage_(IsrImageProcessor.Fill_color_(new StImage(width, height), color));
	}

	@Test
	void eachCriterionMeasuresAsTheDatabaseDoes() {
		IsrImageSearcher searcher = new IsrImageSearcher();
		IsrImageObject image = solid(200, 100, new Color(102, 153, 204));
		// With every criterion off, the distance is -1.
		assertEquals(-1, searcher.distance_freehandColors_(image, null), 1e-9);

		searcher.typicalColorSwitch().value_(true);
		searcher.typicalColorModel().color_(new Color(112, 153, 184));
		// Against (102, 153, 204), the typical colour differs by 10, 0 and 20 per channel, and
		// their mean of 10 over 255 is the expected distance.
		assertEquals(10 / 255.0, searcher.distance_freehandColors_(image, null), 1e-9);
		searcher.typicalColorSwitch().value_(false);

		searcher.averageGraySwitch().value_(true);
		searcher.averageGrayModel().value_(50);
		// The expected distance is the gap between 127, taken for gauge value 50, and 102, taken
		// for this image, over 255.
		assertEquals((127 - 102) / 255.0, searcher.distance_freehandColors_(image, null), 1e-9);
		searcher.averageGraySwitch().value_(false);

		searcher.nineColorsSwitch().value_(true);
		searcher.nineColorsModel().at_put_(0, new Color(102, 153, 174));
		// Only cell 0 is set; its channel gaps of 0, 0 and 30 average 10, so the eight empty cells
		// add nothing to the expected distance.
		assertEquals(10 / 255.0, searcher.distance_freehandColors_(image, null), 1e-9);
		searcher.nineColorsSwitch().value_(false);

		searcher.iconAreaSwitch().value_(true);
		// The area criterion is left at its default, for which the expected gap from the 200 by
		// 100 image is 43 over 255.
		assertEquals((170 - 127) / 255.0, searcher.distance_freehandColors_(image, null), 1e-9);
		searcher.iconAreaSwitch().value_(false);

		searcher.centerSpectraSwitch().value_(true);
		searcher.centerSpectraModel().xy_(new Isr2dPoint(0.0, image.centerSpectra().y()));
		// Only x differs, by the image's x truncated to 255 steps; halving that gap shows the two
		// coordinates are averaged.
		assertEquals((int) (image.centerSpectra().x() * 255) / 2.0 / 255.0, searcher.distance_freehandColors_(image, null), 1e-9);
		searcher.centerSpectraSwitch().value_(false);

		// A blank drawing has nine white colours: (153 + 102 + 51) / 3 = 102 from the image's.
		searcher.freehandImageSwitch().value_(true);
		// An image is kept while its distance is at most 1 minus the cut-off: 102/255 passes at a
		// cut-off of 1 - 102/255 and fails at 1 - 101/255.
		searcher.cutOffModel().value_(1.0 - 102 / 255.0);
		assertEquals(1, searcher.search_(new IsrImageObject[] {image}).length);
		searcher.cutOffModel().value_(1.0 - 101 / 255.0);
		assertEquals(0, searcher.search_(new IsrImageObject[] {image}).length);
	}

	@Test
	void twoCriteriaWeighEquallyAndTheCutOffKeepsTheNearOnesBestFirst() {
		IsrImageSearcher searcher = new IsrImageSearcher();
		IsrImageObject wide = solid(200, 100, new Color(102, 153, 204));
		IsrImageObject square = solid(100, 100, new Color(102, 153, 153));
		IsrImageObject far = solid(100, 100, Color.black);
		searcher.typicalColorSwitch().value_(true);
		searcher.typicalColorModel().color_(new Color(112, 153, 184));
		searcher.iconAreaSwitch().value_(true);
		// Two criteria are averaged: typical colour 10 and icon area 43 give 26.5 over 255 for the
		// wide image.
		assertEquals((10 + 43) / 2.0 / 255.0, searcher.distance_freehandColors_(wide, null), 1e-9);
		// With the cut-off at its default, every image is returned nearest first, whatever the
		// input order.
		assertArrayEquals(new IsrImageObject[] {square, wide, far}, searcher.search_(new IsrImageObject[] {far, wide, square}));

		// A cut-off at exactly the wide image's 26.5 keeps it and drops black; at 26, only the
		// square remains.
		searcher.cutOffModel().value_(1.0 - (10 + 43) / 2.0 / 255.0);
		assertArrayEquals(new IsrImageObject[] {square, wide}, searcher.search_(new IsrImageObject[] {far, wide, square}));
		searcher.cutOffModel().value_(1.0 - 26 / 255.0);
		assertArrayEquals(new IsrImageObject[] {square}, searcher.search_(new IsrImageObject[] {far, wide, square}));

		searcher.typicalColorSwitch().value_(false);
		searcher.iconAreaSwitch().value_(false);
		// With no criterion on, the input comes back whole and in its own order, even though the
		// cut-off of 26/255 is still set.
		assertArrayEquals(new IsrImageObject[] {far, wide, square}, searcher.search_(new IsrImageObject[] {far, wide, square}));
	}
}
