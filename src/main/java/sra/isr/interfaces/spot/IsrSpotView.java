package sra.isr.interfaces.spot;

import java.awt.Rectangle;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing spot views.
 */
public interface IsrSpotView extends StView {
	Rectangle plateArea();

	void setModel(IsrSpotModel model);
}
