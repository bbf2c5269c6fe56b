/*
 * Tests the vertical gauge, where a press inside its border sets the value from the height of the
 * press. The value snaps to the range's increments when the range has them. The tests cover the
 * examples in both toolkits, the modal request, and a panel pairing a switch with the gauge. They
 * also cover presses outside the border, drags, and ranges given without increments or with the
 * maximum first.
 */
package sra.isr.interfaces.gauge;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.smalltalk.StApplicationModel;

class IsrGaugeTest extends Gui {

	/** Presses the gauge at a quarter of its height from the top, which means three quarters of its range. */
	private static void pressAtThreeQuarters(IsrGaugeView view) {
		Rectangle border = view.gaugeBorder();
		// x is 2 pixels inside the border, so the press counts as inside.
		mouse((Component) view, MouseEvent.MOUSE_PRESSED, border.x + 2, border.y + border.height / 4, MouseEvent.BUTTON1_DOWN_MASK);
	}

	@ParameterizedTest
	@CsvSource({"Example1,0,75", "Example2,0,50", "Example3,0,0.8", "Example1,1,75", "Example2,1,50", "Example3,1,0.8"})
	void examplesSetTheValueByMousePress(String example, int mode, double expected) throws Exception {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrGaugeTestExamples.class.getMethod(example).invoke(null);
		IsrGaugeView view = find(frameWith(IsrGaugeView.class), IsrGaugeView.class);
		assertEquals(mode == 0 ? IsrGaugeViewAwt.class : IsrGaugeViewSwing.class, view.getClass());
		pressAtThreeQuarters(view);
		// The same press gives each example its own value, 75, 50 or 0.8, according to that
		// example's range.
		assertEquals(expected, ((IsrGaugeModel) view.model()).value(), 1e-9);
	}

	@ParameterizedTest
	@CsvSource({"OK,80", "Cancel,0"})
	void example4RequestAnswersTheValueOnOkAndZeroOnCancel(String button, double expected) throws Exception {
		// The range is passed as it stands; pressing at three quarters yields 80 here while
		// Example1 yields 75, so this range rounds differently.
		double[] range = {0.0, 100.0, 10.0, 10};
		FutureTask<Double> request = async(() -> IsrGaugeModel.Request_range_(45.0, range));
		Dialog dialog = dialog();
		pressAtThreeQuarters(find(dialog, IsrGaugeView.class));
		press(dialog, button);
		// Cancel answers 0, not the starting value of 45.
		assertEquals(expected, get(request), 1e-9);
	}

	@Test
	void example5PanelHoldsASwitchAndAGauge() {
		IsrGaugeTestExamples.Example5();
		IsrGaugePanel panel = find(frameWith(IsrGaugePanel.class), IsrGaugePanel.class);
		assertEquals("gauge", panel.getGaugeSwitch().getLabel());
		pressAtThreeQuarters(find(panel, IsrGaugeView.class));
		assertEquals(75, panel.gaugeValue(), 1e-9);
	}

	@Test
	void pressesOutsideTheBorderAreIgnoredAndDragsFollowThePointer() {
		IsrGaugeTestExamples.Example1();
		IsrGaugeView view = find(frameWith(IsrGaugeView.class), IsrGaugeView.class);
		Rectangle border = view.gaugeBorder();
		// 5 pixels left of the border is outside, so the value keeps Example1's starting 20.
		mouse((Component) view, MouseEvent.MOUSE_PRESSED, border.x - 5, border.y + 10, MouseEvent.BUTTON1_DOWN_MASK);
		assertEquals(20, ((IsrGaugeModel) view.model()).value(), 1e-9);
		// The drag moves the value to 50 even though the press that began it was ignored.
		mouse((Component) view, MouseEvent.MOUSE_DRAGGED, border.x + 2, border.y + border.height / 2, MouseEvent.BUTTON1_DOWN_MASK);
		assertEquals(50, ((IsrGaugeModel) view.model()).value(), 1e-9);
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void aRangeWithoutIncrementsKeepsTheExactValue(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrGaugeModel.Value_range_(0.0, new double[] {0.0, 1.0, 4.0, 0.0}).open();
		IsrGaugeView view = find(frameWith(IsrGaugeView.class), IsrGaugeView.class);
		Rectangle border = view.gaugeBorder();
		mouse((Component) view, MouseEvent.MOUSE_PRESSED, border.x + 2, border.y + 3, MouseEvent.BUTTON1_DOWN_MASK);
		// Without increments, a press 3 pixels below the top gives exactly 1 - 3/height, with no
		// rounding.
		assertEquals(1.0 - 3.0 / border.height, ((IsrGaugeModel) view.model()).value(), 1e-9);
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void aRangeGivenMaxFirstSnapsToItsIncrements(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrGaugeModel.Value_range_(0.0, new double[] {100.0, 0.0, 10.0, 1.0}).open();
		IsrGaugeView view = find(frameWith(IsrGaugeView.class), IsrGaugeView.class);
		pressAtThreeQuarters(view);
		// With maximum and minimum swapped, the press at three quarters still gives 75.
		assertEquals(75, ((IsrGaugeModel) view.model()).value(), 1e-9);
	}
}
