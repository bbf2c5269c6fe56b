package sra.isr.interfaces.display;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing display views.
 */
public interface IsrDisplayView extends StView {
	void adjustSize();
}
