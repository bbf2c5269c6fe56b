package sra.isr.servlet.basic;

import com.sun.mail.util.BASE64DecoderStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sra.isr.image.database.IsrImageDatabase;
import sra.isr.image.objects.IsrImageFileInfo;
import sra.isr.system.support.IsrSystem;

public abstract class IsrServlet extends HttpServlet {
	protected static String ENCODING = null;
	protected IsrImageDatabase database = null;
	//---------------------------------------------------------------------
	public static String DefaultEncoding() {
		return "ISO-8859-1";
	}
	/**---------------------------------------------------------------------
	 * Answer the default Java encoding.
	 * Answer the encoding property set as a system property as 
	 *		"file.encoding".
	 * You can set the property in startup parameters like 
	 *		"-Dfile.encoding=Cp1252" or "-Dfile.encoding=MS932".
	 * If the property is not set, this method answers one specified by
	 *		DefaultEncoding()
	 * ---------------------------------------------------------------------
	 */
	public static String Encoding() {
		if (ENCODING == null) {
			ENCODING = System.getProperty("file.encoding");
			if (ENCODING==null)
				ENCODING = DefaultEncoding();
		}
		return ENCODING;
	}
	/**---------------------------------------------------------------------
	 * Answer the content type of this servlet.
	 * This method is invoked in a general subclass.
	 * e.g.  text/html; charset=ISO-8859-1
	 * ---------------------------------------------------------------------
	 */
	public String contentType() {
		return "text/html; charset=" + Encoding();
	}
	/**---------------------------------------------------------------------
	 * Answrr the [ authentication name, passsord ]
	 * e.g.
	 * 		{"username", "password"}
	 * ---------------------------------------------------------------------
	 */
	public String[] decodeAuthorizationString(String authHeader) {
		String[] authArray = new String[2];
		if (authHeader != null) {
			byte[] basicAuth = authHeader.substring(
				authHeader.indexOf(' ')+1).getBytes();
			byte basicAuthByteArray[] =
				BASE64DecoderStream.decode(basicAuth);
			String plainAuth = new String(basicAuthByteArray);
			// When this string contains null chars, cut them off
			int index = plainAuth.indexOf('\u0000');
			if (index >= 0)
				plainAuth = plainAuth.substring(0, index);
			index = plainAuth.indexOf(':');
			// With no colon there is no name and password; both stay null.
			if (index >= 0) {
				authArray[0] = plainAuth.substring(0, index);
				authArray[1] = plainAuth.substring(index+1);
			}
		}
		return authArray;
	}
	/**---------------------------------------------------------------------
	 * The GET request process.
	 * ---------------------------------------------------------------------
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, java.io.IOException {

		try {
			doGetProcess(req, res);
		} catch (IsrServletException e) {
			setError(res, e);
		}
	}
	/**---------------------------------------------------------------------
	 * The GET request process that must be overridden by a subclass that 
	 * actually analyzes a GET request and responses to it.
	 * ---------------------------------------------------------------------
	 */
	protected void doGetProcess(HttpServletRequest req, HttpServletResponse res)
		throws IsrServletException, ServletException, java.io.IOException {
	}
	/**---------------------------------------------------------------------
	 * The POST request process.
	 * ---------------------------------------------------------------------
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, java.io.IOException {

		try {
			doPostProcess(req, res);
		} catch (IsrServletException e) {
			setError(res, e);
		}
	}
	/**---------------------------------------------------------------------
	 * The POST request process that must be overridden  by a subclass that 
	 * actually analyzes a POST request and responses to it.
	 * ---------------------------------------------------------------------
	 */
	protected void doPostProcess(HttpServletRequest req, HttpServletResponse res)
		throws IsrServletException, ServletException, java.io.IOException {
	}
	/**---------------------------------------------------------------------
	 * Answer the default document type.
	 * ---------------------------------------------------------------------
	 */
	public String doctype() {
		return "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">";
	}
	/**---------------------------------------------------------------------
	 * Answer the database.
	 * ---------------------------------------------------------------------
	 */
	protected IsrImageDatabase getDatabase() {
		if (database==null)
			database = IsrImageDatabase.GetInstance(loadProperties());
		return database;
	}
	/**---------------------------------------------------------------------
	 * Answer the package name of this servlet.
	 * (e.g. "sra.isr.servlet.basic" answered from the servlet class 
	 * "sra.isr.servlet.basic.IsrServlet")
	 * Subclasses may overload this method if necessary.
	 * ---------------------------------------------------------------------
	 */
	public String getPackageName() {
		String fullName = getClass().getName();
		return fullName.substring(0, fullName.lastIndexOf('.'));
	}
	/**---------------------------------------------------------------------
	 * Answer the paramerte parser.
	 * ---------------------------------------------------------------------
	 */
	protected IsrParamParser getParamParser(HttpServletRequest req) 
			throws IsrServletException {
		return new IsrParamParser(req);
	}
	protected String getParameter(HttpServletRequest req, String propName)
		throws IOException, ServletException {
		String value = req.getParameter(propName);
		if (value==null || value.length()==0)
			throw new ServletException("The property '"
			+ propName + "' is missing");
		return new String(value.getBytes("8859_1"),
						  IsrParamParser.Encoding());
	}
	/**---------------------------------------------------------------------
	 * A method to be invoked in initilizing. Overload this method 
	 * for a customized initialization.
	 * ---------------------------------------------------------------------
	 */
	public void init() throws ServletException {
		super.init();
		System.setProperty("java.awt.headless", "true");
	}
	/**---------------------------------------------------------------------
	 * Answer if the specified authentication name and passsord 
	 * are allowed to access to database.
	 * ---------------------------------------------------------------------
	 */
	protected boolean isAuthenticate(String name, String paswd) {
		return true;
	}
	/**---------------------------------------------------------------------
	 * Answer if the authentication is correct.
	 * ---------------------------------------------------------------------
	 */
	protected boolean isAuthenticate(HttpServletRequest req,
				HttpServletResponse res) {
		
		String authHeader = req.getHeader("Authorization");
		String[] authArray = decodeAuthorizationString(authHeader);

		if (!this.isAuthenticate(authArray[0], authArray[1])) {
			res.setHeader("WWW-Authenticate",
				"BASIC realm=\"" +
				IsrSystem.System() + IsrSystem.Version() + "\"");
			res.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return false;
		} else {
			return true;
		}
	}
	/**---------------------------------------------------------------------
	 * Answer whether debug.
	 * If debug, the detailed error message is answered.
	 * Subclasses May overload this method if necessary.
	 * ---------------------------------------------------------------------
	 */
	public boolean isDebug() {
		return false;
	}
	/**---------------------------------------------------------------------
	 * Answer initial properties.
	 * ---------------------------------------------------------------------
	 */
	public Properties loadProperties() {
		Properties properties = new Properties();
		InputStream istream = null;
		try {
			istream = getServletContext().getResourceAsStream("/WEB-INF/isr.properties");
			properties.load(istream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (istream != null) {
					istream.close();
					istream = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}
	/**---------------------------------------------------------------------
	 * A comfirming to the servlet specification: This is same as
	 * 		servletContext().log(String, Exception)
	 * ---------------------------------------------------------------------
	 */
	public void log(String message, Exception e) {
		e.printStackTrace();
		this.getServletContext().log(message, e);
	}
	/**---------------------------------------------------------------------
	 * A helper: Set the response body with the byte codes of the file.
	 * ---------------------------------------------------------------------
	 */
	protected void setBody(HttpServletResponse res, File file)
		throws java.io.IOException {

		res.setContentType(contentType());
		InputStream istream = null;
		OutputStream ostream = null;
		try {
			istream = new BufferedInputStream(new FileInputStream(file));
			ostream = new BufferedOutputStream(res.getOutputStream());
			int c;
			byte[] d = new byte[4096];
			while ((c = istream.read(d)) != -1)
				ostream.write(d, 0, c);
		} finally {
			if (istream != null)
				istream.close();
			if (ostream != null) {
				ostream.flush();
				ostream.close();
			}
		}
	}
	/**---------------------------------------------------------------------
	 * A helper: Set the response body with the byte codes of the string.
	 * ---------------------------------------------------------------------
	 */
	protected void setBody(HttpServletResponse res, String value)
		throws IOException {

		res.setContentType(contentType());
		String encoding = res.getCharacterEncoding();
		OutputStreamWriter ostreamWriter =
			new OutputStreamWriter(res.getOutputStream(), encoding);
		PrintWriter writer = new PrintWriter(ostreamWriter);
		try {
			writer.print(value);
		} finally {
			writer.flush();
			writer.close();
		}
	}
	/**---------------------------------------------------------------------
	 * A helper: Set the response body with the byte codes of fileInfo.
	 * ---------------------------------------------------------------------
	 */
	protected void setBody(HttpServletResponse res, IsrImageFileInfo fileInfo)
		throws IOException {

		res.setContentType(fileInfo.getContentType());
		InputStream istream = null;
		OutputStream ostream = null;
		try {
			ostream = new BufferedOutputStream(res.getOutputStream());
			ostream.write(fileInfo.getBytes());
		} finally {
			if (istream != null)
				istream.close();
			if (ostream != null) {
				ostream.flush();
				ostream.close();
			}
		}
	}
	/**---------------------------------------------------------------------
	 * A helper: Set the response body with the byte codes of the byte array.
	 * ---------------------------------------------------------------------
	 */
	protected void setBody(HttpServletResponse res, byte[] bytes)
		throws java.io.IOException {

		res.setContentType(contentType());
		InputStream istream = null;
		OutputStream ostream = null;
		try {
			ostream = new BufferedOutputStream(res.getOutputStream());
			ostream.write(bytes);
		} finally {
			if (istream != null)
				istream.close();
			if (ostream != null) {
				ostream.flush();
				ostream.close();
			}
		}
	}
	/**---------------------------------------------------------------------
	 * A helper: Set a prepared message in the response body.
	 * ---------------------------------------------------------------------
	 */
	protected void setError(HttpServletResponse res, IsrServletException e)
		throws IOException {

		if (isDebug())
			log(e.getMessage(), e);

		int statusCode = e.getStatusCode();
		if (statusCode != 0)
			res.setStatus(statusCode);
		else
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

		setNoCache(res);
		res.setContentType("text/html; charset=" + Encoding());
		String encoding = res.getCharacterEncoding();
		OutputStreamWriter ostreamWriter =
			new OutputStreamWriter(res.getOutputStream(), encoding);
		PrintWriter writer = new PrintWriter(ostreamWriter);

		try {
			writer.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
			writer.println("<HTML>");
			writer.println("<HEAD>");
			writer.println(
				"<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset="
				+ encoding + "\">");
			writer.println(
				"<TITLE>ImageSearcher for Web [Fatal Error]</TITLE>");
			writer.println("</HEAD>");
			writer.println("");
			writer.println("<BODY BGCOLOR=\"#FFFFFF\" TEXT=\"#000000\">");
			writer.println(
				"<H4>The '"
				+ getServletName()
				+ "' returns the following message.</H4>");
			writer.println(
				"<P>"
				+ e.getMessage()
				+ "</P>");
			if (isDebug()) {
				writer.println("");
				writer.println("<BLOCKQUOTE><PRE>");
				e.printStackTrace(writer);
				writer.println("</PRE></BLOCKQUOTE>");
			}
			writer.println("</BODY>");
			writer.println("</HTML>");
		} finally {
			writer.flush();
			writer.close();
		}
	}
	/**---------------------------------------------------------------------
	 * A helper: Set non-cache mode in the response header.
	 * ---------------------------------------------------------------------
	 */
	protected void setNoCache(HttpServletResponse res) {
		res.setHeader("Pragma", "no-cache");
		res.setHeader("Cache-Control", "no-cache");
		res.setDateHeader("Expires", 0);
	}
}
