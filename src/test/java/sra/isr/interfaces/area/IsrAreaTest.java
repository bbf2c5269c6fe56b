/*
 * Drives the area editor, which maps a press on its plate to an extent from 0 to 1 on each axis.
 * The tests open it through the examples in AWT and Swing modes, as a modal request and inside a
 * panel. Each one presses at offsets from the plate's corner and checks the model's point.
 */
package sra.isr.interfaces.area;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.StApplicationModel;

class IsrAreaTest extends Gui {

	private static void pressOnPlate(IsrAreaView view, int dx, int dy) {
		// Offsets are from the plate's top-left corner; in these tests 100 pixels map to 1.0, so
		// (75, 50) reads as (0.75, 0.5).
		Rectangle plate = view.plateArea();
		mouse((Component) view, MouseEvent.MOUSE_PRESSED, plate.x + dx, plate.y + dy, MouseEvent.BUTTON1_DOWN_MASK);
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example1SetsTheExtentByMouse(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrAreaTestExamples.Example1();
		IsrAreaView view = find(frameWith(IsrAreaView.class), IsrAreaView.class);
		assertEquals(mode == 0 ? IsrAreaViewAwt.class : IsrAreaViewSwing.class, view.getClass());
		pressOnPlate(view, 75, 50);
		assertEquals("(0.75 , 0.5)", ((IsrAreaModel) view.model()).xy().toString());
	}

	@Test
	void example2RequestAnswersTheExtentOnOkAndNullOnCancel() throws Exception {
		FutureTask<Isr2dPoint> request = async(() -> IsrAreaModel.Request_(new Isr2dPoint(.5, .5)));
		Dialog dialog = dialog();
		pressOnPlate(find(dialog, IsrAreaView.class), 25, 100);
		press(dialog, "OK");
		// A press 100 pixels down still counts and gives the edge value 1.0.
		assertEquals("(0.25 , 1.0)", get(request).toString());

		request = async(() -> IsrAreaModel.Request_(null));
		press(dialog(), "Cancel");
		assertNull(get(request));
	}

	@Test
	void example3PanelEditsItsModel() {
		IsrAreaTestExamples.Example3();
		IsrAreaView view = find(find(frameWith(IsrAreaPanel.class), IsrAreaPanel.class), IsrAreaView.class);
		pressOnPlate(view, 100, 100);
		assertEquals("(1.0 , 1.0)", ((IsrAreaModel) view.model()).xy().toString());
	}

	@Test
	void pressesOutsideThePlateLeaveTheExtent() {
		IsrAreaTestExamples.Example1();
		IsrAreaView view = find(frameWith(IsrAreaView.class), IsrAreaView.class);
		pressOnPlate(view, 10, 10);
		// A press 3 pixels left of the plate leaves the extent from the earlier press at (0.1,
		// 0.1).
		pressOnPlate(view, -3, 50);
		assertEquals("(0.1 , 0.1)", ((IsrAreaModel) view.model()).xy().toString());
	}
}
