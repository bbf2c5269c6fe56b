/*
 * Looks up the original uploaded image for a key in the database and rethrows any SQLException as
 * an IsrServletException.
 */
package sra.isr.servlet.image;

import java.sql.SQLException;

import sra.isr.image.objects.IsrImageFileInfo;
import sra.isr.servlet.basic.IsrServletException;

public class IsrGetOriginalImageServlet extends IsrGetImageServlet {


//
// methods
//
protected IsrImageFileInfo getImageFileInfo(int key) throws IsrServletException {
	try {
		return getDatabase().getOriginalImageInfo(key);
	}	catch (SQLException e) {
		throw new IsrServletException(e);
	}
}
}
