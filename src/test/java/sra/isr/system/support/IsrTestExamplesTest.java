/*
 * Checks the examples window of the display model. All opens every example, and the Help menu's
 * view mode chooses the view of windows opened afterwards and shows as selected in a new examples
 * window. Closing the window asks before quitting.
 */
package sra.isr.system.support;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import sra.isr.Gui;
import sra.isr.interfaces.display.IsrDisplayModelTestExamples;
import sra.isr.interfaces.display.IsrDisplayView;
import sra.isr.interfaces.display.IsrDisplayViewSwing;
import sra.smalltalk.StApplicationModel;

class IsrTestExamplesTest extends Gui {

	private static Frame examplesWindow() {
		new IsrDisplayModelTestExamples();
		return window(Frame.class, f -> f.getTitle().equals("IsrDisplayModelTestExamples"));
	}

	@Test
	void allRunsEveryExample() {
		Frame examples = examplesWindow();
		menu(examples, "Examples", "All");
		window(Frame.class, f -> f != examples && find(f, IsrDisplayView.class) != null);
		// showing() must then report three windows.
		assertEquals(3, showing().size());
	}

	@Test
	void theViewModeChosenInTheHelpMenuServesWindowsOpenedAfterwards() {
		Frame examples = examplesWindow();
		menu(examples, "Help", "Default View Mode", "Swing");
		assertEquals(1, StApplicationModel.GetDefaultViewMode());
		menu(examples, "Examples", "Example1");
		Frame opened = window(Frame.class, f -> f != examples);
		assertNotNull(find(opened, IsrDisplayViewSwing.class));
		menu(examples, "Help", "Default View Mode", "Swing Only");
		new IsrDisplayModelTestExamples();
		JFrame swingOnly = window(JFrame.class, f -> f.getJMenuBar() != null);
		// The second menu's first item is the view-mode submenu, and its radio item at index 3
		// must be selected after Swing Only was chosen.
		JMenu viewModes = (JMenu) swingOnly.getJMenuBar().getMenu(1).getMenuComponent(0);
		assertTrue(((JRadioButtonMenuItem) viewModes.getMenuComponent(3)).isSelected());
	}

	@Test
	void closingAsksReallyQuitAndStaysOpenOnNo() {
		Frame examples = examplesWindow();
		// Closing goes through invokeLater because the confirmation it triggers blocks. This
		// thread finds the dialog, answers No and checks the window still shows.
		EventQueue.invokeLater(() -> examples.dispatchEvent(new WindowEvent(examples, WindowEvent.WINDOW_CLOSING)));
		assertEquals("Really quit?", find(dialog(), JOptionPane.class).getMessage());
		answer(null, "No");
		sync();
		assertTrue(examples.isShowing());
	}
}
