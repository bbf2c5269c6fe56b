/*
 * Runs each searcher applet, the AWT one and the Swing one, inside the AppletViewer host on
 * searcher.html. It works against the web application that IsrImageServletsTest starts in Jetty,
 * sharing that class's statically imported server, base URL and HTTP client. Criteria are set on
 * the applet's searcher panel by reflection and the search button is pressed. The test then checks
 * both the URL the host prints and the keys that URL finds.
 */
package sra.isr.servlet.image;

import static org.junit.jupiter.api.Assertions.*;
import static sra.isr.servlet.image.IsrImageServletsTest.*;

import java.applet.Applet;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.util.List;

import javax.swing.JApplet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import appletviewer.AppletViewer;
import sra.isr.Gui;

/**
 * Both applets in the stand-in applet host, on the page that holds them, against the search
 * servlet in Jetty.
 */
class IsrImageSearcherAppletsTest {

	@BeforeAll
	static void start() throws Exception {
		// The servlets make the JVM headless unless AWT is already up; the applets need a display.
		assertFalse(GraphicsEnvironment.isHeadless());
		startJetty();
	}

	@AfterAll
	static void stop() throws Exception {
		stopJetty();
	}

	@AfterEach
	void closeWindows() throws Exception {
		Gui.closeAll();
		// emptyTheTable is an instance method, so a fresh test instance is made to clear the rows
		// after each search.
		new IsrImageServletsTest().emptyTheTable();
	}

	/** Calls the setter of that name on the searcher panel of the applet. */
	static void set(Object panel, String name, Object... values) throws Exception {
		for (java.lang.reflect.Method m : panel.getClass().getMethods()) {
			// Matches by name and argument count. A one-argument setter must also take the value's
			// class or a primitive, which invoke unboxes into; no match throws an AssertionError
			// naming the setter.
			if (m.getName().equals(name) && m.getParameterCount() == values.length && (values.length != 1 || m.getParameterTypes()[0].isInstance(values[0]) || m.getParameterTypes()[0].isPrimitive())) {
				m.invoke(panel, values);
				return;
			}
		}
		throw new AssertionError(name);
	}

	@ParameterizedTest
	@CsvSource({"IsrImageSearcherApplet, ImageSearcher", "IsrImageSearcherJApplet, servlet/sra.isr.servlet.image.IsrImageSearcherServlet"})
	void searchSendsTheBrowserToTheServletWithTheSwitchedOnCriteria(String appletClass, String path) throws Exception {
		pkey(store(jpeg(60, 30, Color.yellow)));
		String cyan = pkey(store(jpeg(30, 60, Color.cyan)));
		Applet applet = (Applet) Class.forName("sra.isr.image.searcher." + appletClass).getDeclaredConstructor().newInstance();
		new AppletViewer(applet, new URL(base + "searcher.html"));
		Object panel = applet.getClass().getMethod("getImageSearcherPane").invoke(applet);
		set(panel, "setTypicalColor", Color.cyan);
		set(panel, "setTypicalColorSwitch", true);
		set(panel, "setIconArea", 1.0, 2.0);
		set(panel, "setIconAreaSwitch", true);
		set(panel, "setAverageGray", 40.0);
		set(panel, "setCenterSpectra", 0.2, 0.8);
		set(panel, "setNineColors", (Object) new Color[] {Color.red, null, null, null, null, null, null, null, null});
		set(panel, "setCutOff", 0.6);

		// printed captures what AppletViewer.showDocument prints; the two applets pad their button
		// label differently.
		String url = Gui.printed(() -> { Gui.press(applet, applet instanceof JApplet ? "  search  " : "   search   "); return null; }).trim();
		// Only the switched-on criteria and the cut-off reach the URL: average gray, center
		// spectra and the nine colors are set with no switch call and leave no parameter.
		assertEquals(base + path + "?typical=" + Color.cyan.getRGB() + "&extent=1.0@2.0&cutoff=0.6", url);
		assertEquals(List.of(cyan), search(url));
	}
}
