package sra.isr.servlet.basic;

public abstract class IsrServletWithXML extends IsrServlet {
	/**---------------------------------------------------------------------
	 * Answer the content type of this servlet.
	 * This method is invoked in a general subclass.
	 * e.g.  text/xml; charset=ISO-8859-1
	 * ---------------------------------------------------------------------
	 */
	public String contentType() {
		return "text/xml; charset=" + Encoding();
	}
	/**---------------------------------------------------------------------
	 * Answer the default document type.
	 * You may overload this method to change the document type(DTD) of 
	 * this servlet.
	 * ---------------------------------------------------------------------
	 */
	public String doctype() {
		return "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\">";
	}
}
