/* Stand-in for the sra.smalltalk framework library: keeps the windows that an application model opened. */
package sra.smalltalk;

import java.awt.Frame;
import java.util.Vector;

public class StUIBuilder {
	protected Vector frames = new Vector();

/** All windows of the model, hidden ones included. */
public Frame[] frames() {
	Frame[] answer = new Frame[frames.size()];
	frames.copyInto(answer);
	return answer;
}
}
