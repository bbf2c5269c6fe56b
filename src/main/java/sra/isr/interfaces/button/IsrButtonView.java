package sra.isr.interfaces.button;

import java.awt.Graphics;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing button views.
 */
public interface IsrButtonView extends StView {
	void adjustSize();

	void displayFalseOn_(Graphics aStream);

	void displayTrueOn_(Graphics aStream);
}
