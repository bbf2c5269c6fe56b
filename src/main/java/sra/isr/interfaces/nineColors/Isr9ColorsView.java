package sra.isr.interfaces.nineColors;

import java.awt.Point;
import java.awt.Rectangle;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing nine colours views.
 */
public interface Isr9ColorsView extends StView {
	Rectangle plateArea();

	void setModel(Isr9ColorsModel model);

	void showPopupMenu(Point aPoint);
}
