/*
 * Carries an error message, an optional wrapped cause and an optional HTTP status code from
 * servlet processing to the error response. A status code of 0 means none was given, and
 * IsrServlet.setError then answers 500. When a cause is wrapped, the stack-trace printers show
 * this exception's text followed by the cause's trace instead of this exception's own trace.
 */
package sra.isr.servlet.basic;

import java.io.PrintStream;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public class IsrServletException extends Exception{

	/**
	 * Wrapped cause, kept in its own field rather than passed to the superclass as the cause; null
	 * when none was given.
	 */
	protected Throwable exception;
	/**
	 * Stays 0 unless a constructor sets it, which callers read as no status chosen.
	 */
	protected int statusCode = 0;
	public static final int STATUS_OK = HttpServletResponse.SC_OK;
	public static final int STATUS_BAD_REQUEST = HttpServletResponse.SC_BAD_REQUEST;
	public static final int STATUS_INTERNAL_SERVER_ERROR = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;

	// Constrtors
	public IsrServletException() {
		super();
	}
	public IsrServletException(String message) {
		super(message);
	}
	public IsrServletException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}
	public IsrServletException(String message, Throwable exception) {
		super(message);
		this.exception = exception;
	}
	public IsrServletException(String message, Throwable exception, int statusCode) {
		super(message);
		this.exception = exception;
		this.statusCode = statusCode;
	}
	public IsrServletException(Throwable exception) {
		// The message is copied from the wrapped exception, so getMessage answers the same text as
		// the cause.
		super(exception.getMessage());
		this.exception = exception;
	}
	public IsrServletException(Throwable exception, int statusCode) {
		super(exception.getMessage());
		this.exception = exception;
		this.statusCode = statusCode;
	}
	//---------------------------------------------------------------------
	/**---------------------------------------------------------------------
	 * Answer the message of this error.
	 * ---------------------------------------------------------------------
	 */
	public String getMessage() {
		return super.getMessage();
	}
	public int getStatusCode() {
		return statusCode;
	}
	/**---------------------------------------------------------------------
	 * Print the stack trace.
	 * ---------------------------------------------------------------------
	 */
	public void printStackTrace() {
		printStackTrace(System.err);
	}
	/**---------------------------------------------------------------------
	 * Print the stack trace.
	 * If a contained exception exist, print the trace of the exception.
	 * ---------------------------------------------------------------------
	 */
	public void printStackTrace(PrintStream outputStream) {
		if (exception==null) {
			super.printStackTrace(outputStream);
		} else {
			// Locking the stream keeps the two parts of the output together when other threads
			// print to the same stream under its lock.
			synchronized (outputStream) {
				outputStream.println(this);
				exception.printStackTrace(outputStream);
			}
		}
	}
	/**---------------------------------------------------------------------
	 * Print the stack trace.
	 * If a contained exception exist, print the trace of the exception.
	 * ---------------------------------------------------------------------
	 */
	public void printStackTrace(PrintWriter writer) {
		if (exception==null) {
			super.printStackTrace(writer);
		} else {
			// Same as the PrintStream form: this exception's text, then the wrapped cause's trace,
			// written under the writer's lock.
			synchronized (writer) {
				writer.println(this);
				exception.printStackTrace(writer);
			}
		}
	}
}
