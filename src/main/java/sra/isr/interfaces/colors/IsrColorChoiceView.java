package sra.isr.interfaces.colors;

import java.awt.Rectangle;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing colour choice views.
 */
public interface IsrColorChoiceView extends StView {
	Rectangle plateArea();

	Rectangle barArea();

	Rectangle hueArea();

	Rectangle saturationArea();

	Rectangle brightnessArea();

	String hueString();

	String saturationString();

	String brightnessString();

	void setModel(IsrColorChoiceModel aModel);
}
