package sra.isr.interfaces.gauge;

import java.awt.Point;
import java.awt.Rectangle;

import sra.smalltalk.StSymbol;
import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing gauge views.
 */
public interface IsrGaugeView extends StView {
	Rectangle gaugeBorder();

	void on_get_put_valuesMinMaxDivideRound_(IsrGaugeModel model, StSymbol getSelector, StSymbol putSelector, double[] valuesMinMaxDivideRound);

	void setModel(IsrGaugeModel aModel);

	void setValue_(Point currentMousePosition);
}
