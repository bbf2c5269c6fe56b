/*
 * Checks the toggle button from its examples in both view modes, where mode 0 must build the AWT
 * view and mode 1 the Swing one. A click flips the model's value, and a text or image visual is
 * kept as given. A press that is released after leaving the button leaves the value unchanged.
 */
package sra.isr.interfaces.button;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseEvent;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.smalltalk.StApplicationModel;

class IsrButtonModelTest extends Gui {

	private static Component openedButton(int mode) {
		Component view = (Component) find(frameWith(IsrButtonView.class), IsrButtonView.class);
		// Guards that the default view mode chose the expected toolkit before any clicks are made.
		assertEquals(mode == 0 ? IsrButtonViewAwt.class : IsrButtonViewSwing.class, view.getClass());
		return view;
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example1TextButtonTogglesOnClick(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrButtonModelTestExamples.Example1();
		Component view = openedButton(mode);
		IsrButtonModel model = (IsrButtonModel) ((IsrButtonView) view).model();
		assertEquals("Test", model.visual());
		click(view, 5, 5);
		assertTrue(model.value());
		click(view, 5, 5);
		assertFalse(model.value());
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example2ImageButtonTogglesOnClick(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrButtonModelTestExamples.Example2();
		Component view = openedButton(mode);
		IsrButtonModel model = (IsrButtonModel) ((IsrButtonView) view).model();
		assertTrue(model.visual() instanceof Image);
		// The image button's view takes its width from the image.
		assertEquals(((Image) model.visual()).getWidth(null), view.getWidth());
		click(view, 5, 5);
		assertTrue(model.value());
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void releaseOutsideTheButtonRunsNoAction(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrButtonModelTestExamples.Example1();
		Component view = openedButton(mode);
		IsrButtonModel model = (IsrButtonModel) ((IsrButtonView) view).model();
		mouse(view, MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1_DOWN_MASK);
		// The pointer leaves with the button still held and is released 500 pixels away, so the
		// release falls outside the view.
		mouse(view, MouseEvent.MOUSE_EXITED, 500, 5, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(view, MouseEvent.MOUSE_RELEASED, 500, 5, 0);
		assertFalse(model.value());
	}
}
