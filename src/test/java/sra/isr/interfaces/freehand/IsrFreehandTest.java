/*
 * Drives the freehand drawing editor with mouse strokes on its canvas and clicks on its tool
 * buttons. It then reads pixels from the model's image to check brush width, colour, eraser,
 * screen scissors and spuit. The tool button views are fields of the AWT or Swing application
 * view, so each test picks them by mode. Screen picks are started through async, with
 * pointOnScreen supplying the point or region. The modal request answers a drawing on OK and null
 * on Cancel.
 */
package sra.isr.interfaces.freehand;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.isr.interfaces.colors.IsrColorChoiceModel;
import sra.isr.interfaces.colors.IsrColorChoiceView;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StImage;

class IsrFreehandTest extends Gui {

	/** Draws a stroke on the canvas, in plate coordinates. */
	private static void stroke(IsrFreehandView view, int x1, int y1, int x2, int y2) {
		Rectangle plate = view.plateArea();
		// Press, drag and release are all sent, so the model sees a complete stroke ending where
		// the drag stopped.
		mouse((Component) view, MouseEvent.MOUSE_PRESSED, plate.x + x1, plate.y + y1, MouseEvent.BUTTON1_DOWN_MASK);
		mouse((Component) view, MouseEvent.MOUSE_DRAGGED, plate.x + x2, plate.y + y2, MouseEvent.BUTTON1_DOWN_MASK);
		mouse((Component) view, MouseEvent.MOUSE_RELEASED, plate.x + x2, plate.y + y2, 0);
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example1DrawsWithTheBrushInTheChosenWidthAndErases(int mode) throws Exception {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrFreehandTestExamples.Example1();
		IsrFreehandApplicationView editor = find(frameWith(IsrFreehandApplicationView.class), IsrFreehandApplicationView.class);
		IsrFreehandModel model = (IsrFreehandModel) editor.model();
		IsrFreehandView canvas = find((java.awt.Container) editor, IsrFreehandView.class);
		stroke(canvas, 20, 20, 100, 20);
		StImage drawing = model.getImage();
		// The stroke runs along y = 20, so its middle is black, while 10 pixels below stays white
		// at the default width.
		assertEquals(Color.black.getRGB(), drawing.getPixel(60, 20));
		assertEquals(Color.white.getRGB(), drawing.getPixel(60, 30));

		Component brush = mode == 0 ? ((IsrFreehandApplicationViewAwt) editor).brushButtonView : ((IsrFreehandApplicationViewSwing) editor).brushButtonView;
		mouse(brush, MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1_DOWN_MASK);
		PopupMenu widths = model.brushMenu;
		// Pressing the brush button opens the model's width menu, and the item labelled 16 is
		// fired directly.
		for (int i = 0; i < widths.getItemCount(); i++) if (widths.getItem(i).getLabel().equals("16")) fire(widths.getItem(i));
		assertEquals(16, model.lineWidth());
		stroke(canvas, 20, 100, 100, 100);
		// At width 16, the line along y = 100 covers y = 107, 7 pixels off its centre.
		assertEquals(Color.black.getRGB(), model.getImage().getPixel(60, 107));

		Component eraser = mode == 0 ? ((IsrFreehandApplicationViewAwt) editor).eraserButtonView : ((IsrFreehandApplicationViewSwing) editor).eraserButtonView;
		click(eraser, 5, 5);
		// After the eraser button is clicked, the first stroke's pixel reads white again.
		assertEquals(Color.white.getRGB(), model.getImage().getPixel(60, 20));
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void theColourButtonOpensTheColourChooserAndShowsItsColour(int mode) throws Exception {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrFreehandTestExamples.Example1();
		IsrFreehandApplicationView editor = find(frameWith(IsrFreehandApplicationView.class), IsrFreehandApplicationView.class);
		IsrFreehandModel model = (IsrFreehandModel) editor.model();
		Component color = mode == 0 ? ((IsrFreehandApplicationViewAwt) editor).colorButtonView : ((IsrFreehandApplicationViewSwing) editor).colorButtonView;
		click(color, 5, 5);
		window(Frame.class, f -> find(f, IsrColorChoiceView.class) != null);
		IsrColorChoiceModel colors = model.colorModel();
		colors.color_(Color.red);
		// The colour button's icon follows the chooser model, so its pixel at (8, 8) turns red
		// once the chooser's colour is set.
		assertEquals(Color.red.getRGB(), new StImage((java.awt.Image) model.colorButton().visual()).getPixel(8, 8));
		stroke(find((java.awt.Container) editor, IsrFreehandView.class), 30, 30, 60, 30);
		assertEquals(Color.red.getRGB(), model.getImage().getPixel(45, 30));
	}

	@Test
	void scissorsAndSpuitTakeARegionAndAColourFromTheScreen() throws Exception {
		showColor(Color.green, new Rectangle(600, 400, 90, 90));
		IsrFreehandTestExamples.Example1();
		IsrFreehandApplicationViewAwt editor = find(frameWith(IsrFreehandApplicationView.class), IsrFreehandApplicationViewAwt.class);
		IsrFreehandModel model = editor.getModel();
		FutureTask<Object> scissors = async(() -> { click(editor.scissorsButtonView, 5, 5); return null; });
		// The region lies inside the green frame, so the captured drawing is green at (75, 75).
		pointOnScreen(610, 410, 680, 480);
		get(scissors);
		assertEquals(Color.green.getRGB(), model.getImage().getPixel(75, 75));

		showColor(Color.orange, new Rectangle(300, 400, 60, 60));
		FutureTask<Object> spuit = async(() -> { click(editor.spuitButtonView, 5, 5); return null; });
		// Pointing at the orange square's centre makes orange the brush colour.
		pointOnScreen(330, 430);
		get(spuit);
		assertEquals(Color.orange, model.color());
	}

	@Test
	void example2AnswersTheDrawingOnOkAndNullOnCancel() throws Exception {
		showColor(Color.yellow, new Rectangle(600, 400, 90, 90));
		FutureTask<Boolean> example = async(IsrFreehandTestExamples::Example2);
		// The region is pointed out before the drawing dialog is looked for, and the stroke is
		// then drawn in that dialog.
		pointOnScreen(600, 400, 690, 490);
		Dialog dialog = dialog();
		stroke(find(dialog, IsrFreehandView.class), 10, 75, 140, 75);
		press(dialog, "OK");
		assertTrue(get(example));
		// After OK, the drawing is shown in a window whose first component prefers a width of 150.
		assertEquals(150, window(Frame.class, f -> f.getWidth() >= 150).getComponent(0).getPreferredSize().width);

		FutureTask<StImage> request = async(() -> IsrFreehandModel.Request_(null));
		press(dialog(), "Cancel");
		assertNull(get(request));
	}

	@Test
	void example3PanelDrawsIntoItsModel() {
		IsrFreehandTestExamples.Example3();
		IsrFreehandImagePanel panel = find(frameWith(IsrFreehandImagePanel.class), IsrFreehandImagePanel.class);
		stroke(find(panel, IsrFreehandView.class), 10, 10, 50, 50);
		// The diagonal from (10, 10) to (50, 50) passes through (30, 30).
		assertEquals(Color.black.getRGB(), panel.getFreehandModel().getImage().getPixel(30, 30));
	}
}
