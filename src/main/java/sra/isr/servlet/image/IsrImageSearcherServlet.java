/*
 * Runs an image search from GET parameters and passes the hits to a browser page through the
 * session. Each search criterion is parsed by its own helper, which gives null or -1.0 when its
 * parameter is absent or empty, and all six criteria go to the database search together. The
 * result array is stored under the session attribute "results" before the redirect to page 1 of
 * imageBrowser.jsp, so that page can read it from the same session.
 */
package sra.isr.servlet.image;

import java.awt.Color;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.servlet.basic.IsrParamParser;
import sra.isr.servlet.basic.IsrServletException;
import sra.isr.servlet.basic.IsrServletWithSession;

public class IsrImageSearcherServlet extends IsrServletWithSession {


//
// methods
//
protected void doGetProcess(HttpServletRequest req, HttpServletResponse res,
HttpSession ses) throws IsrServletException, ServletException, IOException {
	Hashtable[] result = null;

	IsrParamParser pp = getParamParser(req);
	Color typical = getTypicalColor(pp.getParameter("typical"));
	double averageGrayScale =
		getAverageLuminance(pp.getParameter("luminance"));
	Color[] nineColors = getNineColors(pp.getParameters());
	Isr2dPoint iconArea = getIconArea(pp.getParameter("extent"));
	Isr2dPoint centerSpectra
		= getCenterSpectra(pp.getParameter("center"));
	double cutOff = getCutOff(pp.getParameter("cutoff"));

	try {
		result = getDatabase().search(
			typical, averageGrayScale,
			nineColors, iconArea, centerSpectra, cutOff);
	}	catch (SQLException e) {
		throw new IsrServletException(e);
	}
	ses.setAttribute("results", result);
	res.sendRedirect(req.getContextPath() + "/imageBrowser.jsp?page=1");
}

protected double getAverageLuminance(String s) {
	double d = -1.0;
	if ((s != null) && 0 != s.length()) d = new Double(s).doubleValue();
	return d;
}

protected Isr2dPoint getCenterSpectra(String s) {
	Isr2dPoint p = null;

	if ((s != null) && 0 != s.length()) {
		// The value is two numbers joined by '@', so "12.5@30" gives the point (12.5, 30.0); with
		// no '@', indexOf returns -1 and substring(0, -1) throws.
		int index = s.indexOf('@');
		double d1 = new Double(s.substring(0, index)).doubleValue();
		double d2 = new Double(s.substring(index + 1)).doubleValue();
		p = new Isr2dPoint(d1, d2);
	}
	return p;
}

protected double getCutOff(String s) {
	double d = -1.0;
	if ((s != null) && 0 != s.length()) d = new Double(s).doubleValue();
	return d;
}

protected Isr2dPoint getIconArea(String s) {
	Isr2dPoint p = null;

	if ((s != null) && 0 != s.length()) {
		int index = s.indexOf('@');
		double d1 = new Double(s.substring(0, index)).doubleValue();
		double d2 = new Double(s.substring(index + 1)).doubleValue();
		p = new Isr2dPoint(d1, d2);
	}
	return p;
}

protected Color[] getNineColors(Hashtable ht) {
	Color[] result = null;
	Color c;

	for (int i = 0; i < 9; i++) {
		String s = (String)ht.get("color" + (i + 1));
		c = null;
		if ((s != null) && 0 != s.length()) {
			c = new Color(Integer.parseInt(s));
		}
		if (c != null) {
			// The array is created only when the first colour is found, so a request with no
			// colour parameters returns null rather than nine nulls; each colour keeps its slot,
			// so a request with only color3 fills just result[2].
			if (result == null) { result = new Color[9]; }
			result[i] = c;
		}
	}
	return result;
}

protected Color getTypicalColor(String s) {
	Color c = null;
	// Color(int) reads the value as 0xRRGGBB, so "16711680" gives pure red.
	if ((s != null) && 0 != s.length()) c = new Color(Integer.parseInt(s));
	return c;
}

protected boolean isAssociatedSessionOfGet() { return true; }
}
