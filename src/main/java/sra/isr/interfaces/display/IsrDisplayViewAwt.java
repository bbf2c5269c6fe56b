/*
 * Draws an IsrDisplayModel's visual on an AWT canvas. An Image is either stretched to the canvas
 * or centred at its own size, depending on the resizable flag, and anything else is drawn as
 * centred black text. adjustSize fits the canvas to the visual's pixel size or text extent.
 * update_ repaints and fires a "visual" property change when the model reports a new visual.
 */
package sra.isr.interfaces.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import sra.smalltalk.DependentEvent;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewCanvas;
import sra.smalltalk.SystemResourceSupport;

public class IsrDisplayViewAwt extends StViewCanvas implements IsrDisplayView {
	//[[[begin definition
	private boolean resizable;
	//]]]end definition

protected Dimension _getPreferredSizeOf(Object aVisual) {
	if (aVisual instanceof Image) {
		Image image = (Image) aVisual;
		return new Dimension(image.getWidth(null), image.getHeight(null));
	} else {
		String aString;
		if (aVisual instanceof String) {
			aString = (String) aVisual;
		} else {
			// Any non-String value is measured through its toString form, the same text displayOn_
			// draws.
			aString = aVisual.toString();
		}
		Point point = SystemResourceSupport._getStringExtentFor_(aString, null);
		return new Dimension(point.x, point.y);
	}
}

public void adjustSize() {
	this.setSize(this._getPreferredSizeOf(this.getModel().visual()));
	}

protected StModel defaultModel() {
	return new IsrDisplayModel();
	}

public void displayOn_(Graphics aGraphics) {
	Object visual;

	visual = this.getModel().visual();
	if (visual instanceof Image) {
		Image image;

		image = (Image) visual;
		if (this.isResizable()) {
			aGraphics.drawImage(image, 0, 0, this.getSize().width, this.getSize().height, null);
		} else {
			// The centring offsets go negative when the image is larger than the canvas, so it is
			// cropped evenly on both sides.
			aGraphics.drawImage(image, (this.getSize().width - image.getWidth(null)) / 2,
				(this.getSize().height - image.getHeight(null)) / 2, null);
		}
	} else {
		String actual;
		FontMetrics metrics;
		int x;
		int y;

		if (visual instanceof String) {
			actual = (String) visual;
		} else {
			actual = visual.toString();
		}
		metrics = aGraphics.getFontMetrics();
		x = (this.getSize().width - metrics.stringWidth(actual))/2;
		// Adding the ascent before halving centres the ascent band: height 40 with ascent 12 puts
		// the baseline at 26, leaving 14 pixels above the glyph tops and 14 below the baseline.
		y = (this.getSize().height + metrics.getAscent())/2;
		aGraphics.setColor(Color.black);
		aGraphics.drawString(actual, x, y);
	}
	}

public IsrDisplayModel getModel() {
	return(IsrDisplayModel) super.model();
	}

public Object getVisual() {
	return this.getModel().visual();
	}

public boolean isResizable() {
	return resizable;
	}

public void setModel(IsrDisplayModel model) {
	super.model_(model);
	}

public void setResizable(boolean b) {
	boolean oldValue = resizable;
	resizable = b;
	this.repaint();
	this.firePropertyChange("resizable", new Boolean(oldValue), new Boolean(b));
}

public void setVisual(Object aVisual) {
	this.getModel().visual_(aVisual);
	}

public void update_(DependentEvent evt) {
	if (evt.getAspect() == $("visual")) {
		this.repaint();
		// The null old value keeps the property change from being suppressed as unchanged.
		this.firePropertyChange("visual", null, this.getVisual());
	} else {
		super.update_(evt);
	}
}
}
