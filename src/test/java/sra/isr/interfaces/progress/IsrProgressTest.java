/*
 * Checks a progress model and its views under view modes 0 and 1. Example1 must pop up a window
 * titled "Progress" and leave nothing showing afterwards, and Example2 must show its progress
 * inside the window it opens. The model must announce only real changes of a value within 0 to 1.
 * openedWhile records the titles of frames opened during a run through a global AWT listener.
 */
package sra.isr.interfaces.progress;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StObject;

class IsrProgressTest extends Gui {

	/** The titles of the windows opened while the examples run. */
	private static List<String> openedWhile(Runnable r) {
		List<String> titles = new ArrayList<>();
		AWTEventListener listener = e -> {
			// Only frames count: a Dialog is no Frame, so dialogs opened during the run are not
			// recorded.
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof Frame) titles.add(((Frame) e.getSource()).getTitle());
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
		try {
			r.run();
			sync();
		} finally {
			// Removed in finally so that a failing run leaves no listener adding titles during
			// later tests.
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		}
		return titles;
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example1PopsUpAProgressWindowForTheRunOnly(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		assertEquals(List.of("Progress"), openedWhile(IsrProgressTestExamples::Example1));
		assertTrue(showing().isEmpty());
	}

	@ParameterizedTest
	@ValueSource(ints = {0, 1})
	void example2ShowsTheProgressInTheOpenedWindow(int mode) {
		StApplicationModel.SetDefaultViewMode(mode);
		assertFalse(openedWhile(IsrProgressTestExamples::Example2).contains("Progress"));
		IsrProgressView view = find(frameWith(IsrProgressView.class), IsrProgressView.class);
		IsrProgress model = (IsrProgress) view.model();
		assertEquals(1.0f, model.value());
		assertEquals("1.0", model.message());
	}

	@Test
	void onlyChangedValuesWithinZeroToOneAreAnnounced() {
		IsrProgress model = new IsrProgress();
		List<String> aspects = new ArrayList<>();
		model.addDependent_(new StObject() {
			public void update_(DependentEvent e) {
				aspects.add(e.getAspect().toString());
			}
		});
		// Trace: 0.5 is announced as "value" and its repeat is no change. 1.5 and NaN fall outside
		// 0 to 1 and leave 0.5, and the repeated "half" adds just one "message".
		model.value_(0.5f);
		model.value_(0.5f);
		model.value_(1.5f);
		model.value_(Float.NaN);
		model.message_("half");
		model.message_("half");
		assertEquals(List.of("value", "message"), aspects);
		assertEquals(0.5f, model.value());
	}
}
