package sra.isr.interfaces.freehand;

import java.awt.Rectangle;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing freehand canvases.
 */
public interface IsrFreehandView extends StView {
	Rectangle plateArea();
}
