package sra.isr.system.support;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sra.isr.Gui;
import sra.isr.image.browser.IsrImageBrowserView;
import sra.isr.image.searcher.IsrImageSearcherView;
import sra.isr.image.searcher.IsrImageSearcherViewAwt;
import sra.isr.interfaces.display.IsrDisplayView;
import sra.smalltalk.StApplicationModel;

class IsrJLauncherTest extends Gui {

	@TempDir
	File dir;

	/** The launcher as its main opens it, in Swing Only mode. */
	private static JFrame launcher() {
		// Mode 2 is the Swing Only mode, and the launcher is found by taking the system name as
		// its title.
		StApplicationModel.SetDefaultViewMode(2);
		new IsrJLauncher();
		return window(JFrame.class, f -> f.getTitle().equals(IsrSystem.System()));
	}

	private static FutureTask<Object> menuLater(Frame frame, String... path) {
		// The menu item runs on another thread so that this one can answer the folder prompt it
		// opens; get then waits for the item to finish.
		return async(() -> { menu(frame, path); return null; });
	}

	@Test
	void theLauncherWindowShowsTheLogo() {
		JFrame frame = launcher();
		Object visual = ((IsrLauncher) find(frame, IsrDisplayView.class).model()).visual();
		assertEquals(176, ((Image) visual).getWidth(null));
	}

	@Test
	void itsMenuOpensTheImageBrowserAndTheImageSearcher() throws Exception {
		jpeg(new File(dir, "a.jpg"), 60, 40, Color.orange);
		JFrame frame = launcher();
		FutureTask<Object> browser = menuLater(frame, "Tools", "Image Browser...");
		answer(dir.getPath(), "OK");
		get(browser);
		assertEquals(1, find(frameWith(IsrImageBrowserView.class), IsrImageBrowserView.class).getModel().imageObjects().length);
		FutureTask<Object> searcher = menuLater(frame, "Tools", "Image Searcher...");
		answer(dir.getPath(), "OK");
		get(searcher);
		assertTrue(frameWith(IsrImageSearcherView.class) instanceof JFrame);
	}

	@Test
	void helpOpensAboutCopyrightAndLicense() {
		JFrame frame = launcher();
		menu(frame, "Help", "About...");
		menu(frame, "Help", "Copyright");
		menu(frame, "Help", "License");
		window(Frame.class, f -> f.getTitle().equals("About " + IsrSystem.System() + IsrSystem.Version()));
		window(Frame.class, f -> f.getTitle().equals("Copyright"));
		window(Frame.class, f -> f.getTitle().equals("The modified BSD license"));
	}

	@Test
	void theViewModeServesTheWindowsOpenedAfterwards() throws Exception {
		jpeg(new File(dir, "a.jpg"), 60, 40, Color.orange);
		JFrame frame = launcher();
		// Choosing Awt sets mode 0, so the searcher opened next is a plain Frame holding the AWT
		// searcher view.
		menu(frame, "Help", "Default View Mode", "Awt");
		assertEquals(0, StApplicationModel.GetDefaultViewMode());
		FutureTask<Object> searcher = menuLater(frame, "Tools", "Image Searcher...");
		answer(dir.getPath(), "OK");
		get(searcher);
		Frame opened = frameWith(IsrImageSearcherView.class);
		assertFalse(opened instanceof JFrame);
		assertNotNull(find(opened, IsrImageSearcherViewAwt.class));
	}

	@Test
	void theProgramEndsWhenItsLastWindowIsClosed() throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		// The child gets the same java and class path and shares the console through inheritIO.
		Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Closer.class.getName()).inheritIO().start();
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		// Exit 0 within the wait means the program ended by itself. Closer's own exit 3 after 30
		// seconds tells a program that stayed up apart from one that finished.
		assertEquals(0, child.exitValue());
	}

	/** Starts the program as its main does, closes the launcher window, and waits to be ended. */
	static class Closer {
		public static void main(String[] args) throws Exception {
			IsrJLauncher.main(args);
			Frame launcher = window(Frame.class, f -> f.getTitle().equals(IsrSystem.System()));
			// The closing event is dispatched on the event thread rather than from main.
			EventQueue.invokeLater(() -> launcher.dispatchEvent(new WindowEvent(launcher, WindowEvent.WINDOW_CLOSING)));
			Thread.sleep(30000);
			System.exit(3);
		}
	}
}
