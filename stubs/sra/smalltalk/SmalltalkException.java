/* Stand-in for the sra.smalltalk framework library: its unchecked error. */
package sra.smalltalk;

public class SmalltalkException extends RuntimeException {

public SmalltalkException(String message) {
	super(message);
}
public SmalltalkException(Throwable cause) {
	super(cause);
}
/** Reports the error and returns, so the caller goes on. */
public static void Error(String message) {
	System.err.println("Error: " + message);
}
public static SmalltalkException SubclassResponsibility() {
	return new SmalltalkException("subclass responsibility");
}
}
