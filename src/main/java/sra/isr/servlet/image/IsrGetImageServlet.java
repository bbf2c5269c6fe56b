/*
 * Serves one stored image per GET request: the "pkey" parameter is parsed as an int, a subclass's
 * getImageFileInfo looks it up, and setBody writes the result.
 */
package sra.isr.servlet.image;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sra.isr.image.objects.IsrImageFileInfo;
import sra.isr.servlet.basic.IsrServlet;
import sra.isr.servlet.basic.IsrServletException;

public abstract class IsrGetImageServlet extends IsrServlet {


//
// methods
//
public String contentType() {
	return "image/jpeg";
}

protected void doGetProcess(HttpServletRequest req, HttpServletResponse res)
throws IsrServletException, ServletException, IOException {

	// Integer.parseInt throws NumberFormatException when pkey is not a plain decimal int.
	IsrImageFileInfo info = getImageFileInfo(
		Integer.parseInt(getParameter(req, "pkey")));
	setBody(res, info);
}

protected abstract IsrImageFileInfo getImageFileInfo(int key)
throws IsrServletException;
}
