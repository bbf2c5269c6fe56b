/*
 * Tests the nine-colour palette, a 3 by 3 plate whose cells are filled in several ways: by picking
 * from the screen, by a typed prompt, by cut, copy and paste from a popup menu, or all at once
 * from a screen region. The popup is the AWT or Swing one depending on the view mode, so the
 * helpers branch on the view's class. Screen picks and prompts run through async while
 * pointOnScreen or answer responds.
 */
package sra.isr.interfaces.nineColors;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.smalltalk.StApplicationModel;

class Isr9ColorsTest extends Gui {

	/** The point in the middle of cell i of the plate. */
	private static int[] cell(Isr9ColorsView view, int i) {
		Rectangle plate = view.plateArea();
		// Cells are 33 pixels wide with their middle 17 pixels in, counted row by row: cell 5 is
		// column 2, row 1, at (x + 83, y + 50).
		return new int[] {plate.x + 17 + (i % 3) * 33, plate.y + 17 + (i / 3) * 33};
	}

	private static void pick(Isr9ColorsView view, int i, int x, int y) throws Exception {
		int[] p = cell(view, i);
		// The press starts a screen pick, so it runs through async until pointOnScreen gives the
		// point.
		FutureTask<Object> press = async(() -> { mouse((Component) view, MouseEvent.MOUSE_PRESSED, p[0], p[1], MouseEvent.BUTTON1_DOWN_MASK); return null; });
		pointOnScreen(x, y);
		get(press);
	}

	/** Opens the popup menu on cell i with a right press and chooses the item with that label. */
	private static void popup(Isr9ColorsView view, int i, String label) throws Exception {
		int[] p = cell(view, i);
		get(async(() -> { mouse((Component) view, MouseEvent.MOUSE_PRESSED, p[0], p[1], MouseEvent.BUTTON3_DOWN_MASK); return null; }));
		if (view instanceof Isr9ColorsViewAwt) {
			java.awt.PopupMenu menu = ((Isr9ColorsViewAwt) view).popupMenu;
			for (int k = 0; k < menu.getItemCount(); k++) {
				MenuItem item = menu.getItem(k);
				if (item.getLabel().equals(label)) {
					// A matching item must be enabled, so a disabled copy, cut or paste fails with
					// its label.
					assertTrue(item.isEnabled(), label);
					fire(item);
				}
			}
		} else {
			for (Component c : ((Isr9ColorsViewSwing) view).popupMenu.getComponents()) {
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(label)) {
					assertTrue(c.isEnabled(), label);
					// Swing items are clicked on the event dispatch thread.
					onEdt(((JMenuItem) c)::doClick);
				}
			}
		}
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example1PicksColoursAndCutsCopiesAndPastesThem(int mode) throws Exception {
		StApplicationModel.SetDefaultViewMode(mode);
		Color teal = new Color(20, 160, 140);
		showColor(teal, new Rectangle(600, 400, 80, 80));
		Isr9ColorsTestExamples.Example1();
		Isr9ColorsView view = find(frameWith(Isr9ColorsView.class), Isr9ColorsView.class);
		assertEquals(mode == 0 ? Isr9ColorsViewAwt.class : Isr9ColorsViewSwing.class, view.getClass());
		Isr9ColorsModel model = (Isr9ColorsModel) view.model();
		pick(view, 0, 640, 440);
		assertEquals(teal, model.at_(0));

		popup(view, 0, "copy");
		popup(view, 4, "paste");
		assertEquals(teal, model.at_(4));
		popup(view, 0, "cut");
		// Cut empties cell 0 and keeps its colour for the paste into cell 8.
		assertNull(model.at_(0));
		popup(view, 8, "paste");
		assertEquals(teal, model.at_(8));

		int[] p = cell(view, 2);
		FutureTask<Object> choose = async(() -> { mouse((Component) view, MouseEvent.MOUSE_PRESSED, p[0], p[1], MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.SHIFT_DOWN_MASK); return null; });
		// A shift press opens a prompt for the colour; accepting it with OK fills cell 2 with
		// white.
		answer(null, "OK");
		get(choose);
		assertEquals(Color.white, model.at_(2));
	}

	@Test
	void example2RequestAnswersTheColoursOnOkAndNullOnCancel() throws Exception {
		FutureTask<Color[]> request = async(() -> Isr9ColorsModel.Request_(new Color[] {Color.red, null, null, null, null, null, null, null, Color.blue}));
		Dialog dialog = dialog();
		press(dialog, "OK");
		Color[] colors = get(request);
		assertEquals(Color.red, colors[0]);
		// Empty slots stay null in the answered array.
		assertNull(colors[4]);
		assertEquals(Color.blue, colors[8]);

		request = async(() -> Isr9ColorsModel.Request_(null));
		press(dialog(), "Cancel");
		assertNull(get(request));
	}

	@Test
	void example3PanelHoldsTheColoursOfItsModel() throws Exception {
		Color olive = new Color(120, 130, 20);
		showColor(olive, new Rectangle(600, 400, 80, 80));
		Isr9ColorsTestExamples.Example3();
		Isr9ColorsPanel panel = find(frameWith(Isr9ColorsPanel.class), Isr9ColorsPanel.class);
		pick(find(panel, Isr9ColorsView.class), 5, 640, 440);
		assertEquals(olive, panel.colors()[5]);
	}

	@Test
	void scissorsTakesTheDominantColourOfEachNinthOfAScreenRegion() throws Exception {
		showColor(Color.magenta, new Rectangle(600, 400, 90, 90));
		Isr9ColorsModel model = new Isr9ColorsModel();
		FutureTask<Object> scissors = async(() -> { model.doScissors(); return null; });
		pointOnScreen(600, 400, 690, 490);
		get(scissors);
		// The region is the whole magenta frame, so each of the nine 30-pixel squares is magenta.
		for (int i = 0; i < 9; i++) assertEquals(Color.magenta, model.at_(i));
	}
}
