package sra.isr.interfaces.progress;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing progress views.
 */
public interface IsrProgressView extends StView {
	void setPopupDialog(boolean flag);
}
