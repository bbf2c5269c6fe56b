/* Stand-in for the applet host of a web browser, which Java 17 no longer has (no plug-in, no
 * appletviewer): it runs one applet in a frame, on the page whose URL it is given and at the size
 * that the page's applet tag gives it, and prints the URL that showDocument would send the
 * browser to. */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext {
	protected Applet applet;
	protected URL documentBase;

/** Runs the applet of the class named first on the page of the URL given second. */
public static void main(String[] args) throws Exception {
	new AppletViewer((Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance(), new URL(args[1]));
}
public AppletViewer(Applet anApplet, URL aPage) {
	applet = anApplet;
	documentBase = aPage;
	applet.setStub(this);
	final Frame frame = new Frame(anApplet.getClass().getName());
	frame.add(applet);
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			applet.stop();
			applet.destroy();
			frame.dispose();
		}
	});
	applet.init();
	applet.start();
	Dimension size = _SizeOnPage(aPage, anApplet.getClass().getName());
	if (size != null) applet.setPreferredSize(size);
	frame.pack();
	frame.setVisible(true);
}
/** The width and height of the applet's tag on the page, or null when the page gives none. */
protected static Dimension _SizeOnPage(URL aPage, String className) {
	try (InputStream in = aPage.openStream()) {
		Matcher tag = Pattern.compile("<applet[^>]*code=\"" + Pattern.quote(className) + "(\\.class)?\"[^>]*>", Pattern.CASE_INSENSITIVE).matcher(new String(in.readAllBytes()));
		if (!tag.find()) return null;
		Matcher width = Pattern.compile("width=\"(\\d+)\"", Pattern.CASE_INSENSITIVE).matcher(tag.group());
		Matcher height = Pattern.compile("height=\"(\\d+)\"", Pattern.CASE_INSENSITIVE).matcher(tag.group());
		if (!width.find() || !height.find()) return null;
		return new Dimension(Integer.parseInt(width.group(1)), Integer.parseInt(height.group(1)));
	} catch (IOException e) {
		return null;
	}
}
public boolean isActive() {
	return true;
}
public URL getDocumentBase() {
	return documentBase;
}
public URL getCodeBase() {
	try {
		return new URL(documentBase, ".");
	} catch (MalformedURLException e) {
		return documentBase;
	}
}
public String getParameter(String name) {
	return null;
}
public AppletContext getAppletContext() {
	return this;
}
public void appletResize(int width, int height) {
	applet.setSize(width, height);
}
public AudioClip getAudioClip(URL url) {
	return null;
}
public Image getImage(URL url) {
	return java.awt.Toolkit.getDefaultToolkit().getImage(url);
}
public Applet getApplet(String name) {
	return null;
}
public Enumeration<Applet> getApplets() {
	return Collections.enumeration(Collections.singletonList(applet));
}
public void showDocument(URL url) {
	showDocument(url, "_self");
}
/** Prints the URL that a browser would now show. */
public void showDocument(URL url, String target) {
	System.out.println(url);
}
public void showStatus(String status) {
}
public void setStream(String key, InputStream stream) {
}
public InputStream getStream(String key) {
	return null;
}
public Iterator<String> getStreamKeys() {
	return Collections.emptyIterator();
}
}
