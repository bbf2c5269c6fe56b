/*
 * Drives the spot view, which sets a 2D point from mouse presses on its plate, in both view modes,
 * in the modal request dialog and inside a panel. pressOnPlate presses button 1 at an offset from
 * the plate's top-left corner. The assertions expect an offset of 100 pixels to map to 1.0, so
 * (50, 25) gives (0.5 , 0.25).
 */
package sra.isr.interfaces.spot;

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

class IsrSpotTest extends Gui {

	private static void pressOnPlate(IsrSpotView view, int dx, int dy) {
		Rectangle plate = view.plateArea();
		mouse((Component) view, MouseEvent.MOUSE_PRESSED, plate.x + dx, plate.y + dy, MouseEvent.BUTTON1_DOWN_MASK);
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example1SetsThePointByMouse(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrSpotTestExamples.Example1();
		IsrSpotView view = find(frameWith(IsrSpotView.class), IsrSpotView.class);
		// Mode 0 must yield the AWT view class and mode 1 the Swing one.
		assertEquals(mode == 0 ? IsrSpotViewAwt.class : IsrSpotViewSwing.class, view.getClass());
		pressOnPlate(view, 50, 25);
		assertEquals("(0.5 , 0.25)", ((IsrSpotModel) view.model()).xy().toString());
	}

	@Test
	void example2RequestAnswersThePointOnOkAndNullOnCancel() throws Exception {
		// Request_ waits for the dialog's answer, so it runs on another thread while this one
		// presses in the dialog; get then waits for its result.
		FutureTask<Isr2dPoint> request = async(() -> IsrSpotModel.Request_(new Isr2dPoint(.5, .5)));
		Dialog dialog = dialog();
		pressOnPlate(find(dialog, IsrSpotView.class), 100, 0);
		press(dialog, "OK");
		Isr2dPoint answer = get(request);
		assertEquals(1.0, answer.x(), 1e-9);
		assertEquals(0.0, answer.y(), 1e-9);

		request = async(() -> IsrSpotModel.Request_(new Isr2dPoint(.5, .5)));
		dialog = dialog();
		pressOnPlate(find(dialog, IsrSpotView.class), 10, 10);
		// Cancel answers null even though the press has moved the point.
		press(dialog, "Cancel");
		assertNull(get(request));
	}

	@Test
	void example3PanelEditsItsModel() {
		IsrSpotTestExamples.Example3();
		IsrSpotPanel panel = find(frameWith(IsrSpotPanel.class), IsrSpotPanel.class);
		IsrSpotView view = find(panel, IsrSpotView.class);
		pressOnPlate(view, 0, 100);
		Isr2dPoint xy = ((IsrSpotModel) view.model()).xy();
		assertEquals(0.0, xy.x(), 1e-9);
		assertEquals(1.0, xy.y(), 1e-9);
	}

	@Test
	void dragsOutsideThePlateLeaveThePoint() {
		IsrSpotTestExamples.Example1();
		IsrSpotView view = find(frameWith(IsrSpotView.class), IsrSpotView.class);
		pressOnPlate(view, 20, 20);
		Rectangle plate = view.plateArea();
		// A drag 3 pixels right of the plate must leave x at 0.2, the value set by the press at
		// (20, 20).
		mouse((Component) view, MouseEvent.MOUSE_DRAGGED, plate.x + plate.width + 3, plate.y + 50, MouseEvent.BUTTON1_DOWN_MASK);
		assertEquals(0.2, ((IsrSpotModel) view.model()).xy().x(), 1e-9);
	}
}
