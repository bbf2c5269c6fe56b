package sra.isr.interfaces.freehand;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing freehand editors.
 */
public interface IsrFreehandApplicationView extends StView {
	void setModel(IsrFreehandModel theModel);
}
