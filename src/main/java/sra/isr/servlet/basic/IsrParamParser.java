/*
 * Reads the parameters and uploaded files of one HTTP request into two lazily created Hashtables,
 * which the getters then expose. The constructor picks the parsing path from the Content-Type: a
 * body with a multipart boundary is streamed part by part, and anything else is read through the
 * container's own parameter map. Text values are decoded with the per-instance encoding, which
 * falls back to a process-wide default. I/O failures leave the constructor as IsrServletException.
 */
package sra.isr.servlet.basic;

import com.oreilly.servlet.multipart.FilePart;
import com.oreilly.servlet.multipart.MultipartParser;
import com.oreilly.servlet.multipart.ParamPart;
import com.oreilly.servlet.multipart.Part;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class IsrParamParser {

	/**
	 * Default upload limit used by the constructors that take no size: 1024*1024*5 = 5,242,880
	 * bytes.
	 */
	private static int MAX_POST_SIZE = 1024*1024*5; //5MB
	/**
	 * Process-wide default encoding, filled once by Encoding() and shared by every instance that
	 * was given no encoding.
	 */
	protected static String ENCODING = null;
	/**
	 * Encoding given to the constructor; null means the default is looked up on first use by
	 * getEncoding().
	 */
	protected String encoding;
	/**
	 * Parameter name to decoded String value; a repeated name keeps only the last value put.
	 */
	protected Hashtable parameters;
	/**
	 * Form field name to a Hashtable holding the keys name, filename, content-type and content,
	 * where content is a byte array.
	 */
	protected Hashtable files;

	public IsrParamParser(HttpServletRequest request) throws IsrServletException {
		this(request, null, MAX_POST_SIZE);
	}
	public IsrParamParser(HttpServletRequest request, int maxPostSize) throws IsrServletException {
		this(request, null, maxPostSize);
	}
	public IsrParamParser(HttpServletRequest request, String encoding) throws IsrServletException {
		this(request, encoding, MAX_POST_SIZE);
	}
	public IsrParamParser(HttpServletRequest request, String encoding, int maxPostSize) throws IsrServletException{
		setEncoding(encoding);
		String contentType = request.getContentType();
		try {
		    // A boundary in the content type marks a multipart body, e.g. multipart/form-data;
		    // boundary=xyz, while a null or plain form content type goes to the container's
		    // parameter API.
		    if ((contentType != null) && (contentType.indexOf(
		    		"boundary=") != -1)) {
				parseMultiPart(request, maxPostSize);
			} else {
				parseSinglePart(request);
			}
		} catch (IOException e) {
			// I/O errors are rethrown with the original as the wrapped exception and a status code
			// of 0.
			throw new IsrServletException(e);
		}
	}
	//---------------------------------------------------------------------
	public static String DefaultEncoding() {
		return "ISO-8859-1";
	}
	/**---------------------------------------------------------------------
	 * Answer the default Java encoding to parse HTTP parameters.
	 * Answer the encoding property set as a system property as 
	 *		"default.client.encoding".
	 * You can set the property in startup parameters like 
	 *		"-Ddefault.client.encoding=JISAutoDetect".
	 * If the property is not set, this method answers one specified by
	 *		DefaultEncoding()
	 * ---------------------------------------------------------------------
	 */
	public static String Encoding() {
		// The lookup runs once; later calls return the cached value even if the system property
		// changes.
		if (ENCODING == null) {
			ENCODING = System.getProperty("default.client.encoding");
			if (ENCODING==null)
				ENCODING = DefaultEncoding();
		}
		return ENCODING;
	}
	// Access
	private String getEncoding() {
		if (encoding==null)
			encoding = Encoding();
		return encoding;
	}
	/**---------------------------------------------------------------------
	 * Answer the named file.
	 * If the file is not contained, answer <code>null</code>.
	 * ---------------------------------------------------------------------
	 */
	public Hashtable getFile(String name) {
		// Hashtable rejects a null key with an exception, so a null name answers null here instead
		// of failing.
		try {
			return (Hashtable)getFiles().get(name);
		} catch (Exception e) {
			return null;
		}
	}
	/**---------------------------------------------------------------------
	 * Answer an enuemration of file names.
	 * ---------------------------------------------------------------------
	 */
	public Enumeration getFileNames() {
		return getFiles().keys();
	}
	/**---------------------------------------------------------------------
	 * Answer all files.
	 * If no files are provided, answer an empty <code>Hashtable</code>.
	 * ---------------------------------------------------------------------
	 */
	public Hashtable getFiles() {
		if (files==null)
			files = new Hashtable();
		return files;
	}
	/**---------------------------------------------------------------------
	 * Answer the named parameter
	 * If the parameter is not contained, answer <code>null</code>
	 * ---------------------------------------------------------------------
	 */
	public String getParameter(String name) {
		try {
			return (String)getParameters().get(name);
		} catch (Exception e) {
			return null;
		}
	}
	/**---------------------------------------------------------------------
	 * Answer all paramater pairs.
	 * (e.g. "Culture","Anthropology")
	 * If no parameters are provided, answer an empty <code>Hashtable</code>.
	 * ---------------------------------------------------------------------
	 */
	public Hashtable getParameters() {
		if (parameters==null)
			parameters = new Hashtable();
		return parameters;
	}
	/**---------------------------------------------------------------------
	 * Answer an enumeration of parameter names.
	 * ---------------------------------------------------------------------
	 */
	public Enumeration getParametersNames() {
		return getParameters().keys();
	}
	// Parsing
	private void parseMultiPart(HttpServletRequest request,
			int maxPostSize) throws IOException {
		Part part;
		String name, stringValue;
		MultipartParser multiPartparser;
		ParamPart paramPart;
		FilePart filePart;
		byte[] bytes;
		multiPartparser = new MultipartParser(request, maxPostSize, true, true);

		// readNextPart answers null once the last part has been read, which ends the loop.
		while ((part = multiPartparser.readNextPart()) != null) {
			name = part.getName();
			if (part.isParam()) {
				paramPart = (ParamPart)part;
				// Unlike the single-part path, the raw part bytes are decoded directly with the
				// chosen encoding.
				stringValue = paramPart.getStringValue(getEncoding());
				getParameters().put(name, stringValue);
			} else if (part.isFile()) {
				filePart = (FilePart)part;
				// A file input sent with no file chosen arrives with an empty or missing filename;
				// such parts are skipped and never appear in files.
				if ((filePart.getFileName() != null) && (filePart.getFileName().length() != 0)) {
					ByteArrayOutputStream bos = null;
					try {
						bos = new ByteArrayOutputStream();
						filePart.writeTo(bos);
						bos.flush();
						bytes = bos.toByteArray();
					} finally {
						if (bos != null) {
							bos.close();
							bos = null;
						}
					}
					Hashtable fileInfo = new Hashtable();
					fileInfo.put("name", name);
					fileInfo.put("filename", filePart.getFileName());
					fileInfo.put("content-type", filePart.getContentType());
					fileInfo.put("content", bytes);
					// A second file under the same field name replaces the first.
					getFiles().put(name, fileInfo);
				}
			}
		}
	}
	private void parseSinglePart(HttpServletRequest request) throws IOException {
		String name;
		String values[];
		Enumeration enumeration = request.getParameterNames();
		while (enumeration.hasMoreElements()) {
			name = (String)enumeration.nextElement();
			// Only the first value of a multi-valued parameter is kept.
			values = request.getParameterValues(name);
			// The container is taken to have decoded the text as ISO-8859-1; turning it back into
			// those bytes and decoding them again with getEncoding() recovers the client's
			// characters, and with the default ISO-8859-1 the round trip leaves the value
			// unchanged.
			getParameters().put(name,
				new String(
					values[0].getBytes("8859_1"),
					getEncoding()));
		}
	}
	private void setEncoding(String newValue) {
		encoding = newValue;
	}
}
