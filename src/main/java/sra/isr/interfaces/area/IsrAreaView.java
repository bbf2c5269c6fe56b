package sra.isr.interfaces.area;

import java.awt.Rectangle;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing area views.
 */
public interface IsrAreaView extends StView {
	Rectangle plateArea();

	void setModel(IsrAreaModel anIsrAreaModel);
}
