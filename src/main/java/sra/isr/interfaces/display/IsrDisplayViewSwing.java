/*
 * Paints the model's visual on a Swing panel, either as a stretched or centred Image or as centred
 * black text taken from its toString form. It keeps its preferred size, current size and property
 * listeners in step with the model.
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
import sra.smalltalk.StViewJPanel;
import sra.smalltalk.SystemResourceSupport;

public class IsrDisplayViewSwing extends StViewJPanel implements IsrDisplayView {
	//[[[begin definition
	protected boolean resizable;
	//]]]end definition

protected Dimension _getPreferredSizeOf(Object aVisual) {
	if (aVisual instanceof Image) {
		Image image;

		image = (Image) aVisual;
		return new Dimension(image.getWidth(null), image.getHeight(null));
	} else {
		String aString;
		if (aVisual instanceof String) {
			aString = (String) aVisual;
		} else {
			aString = aVisual.toString();
		}
		Point point = SystemResourceSupport._getStringExtentFor_(aString, null);
		return new Dimension(point.x, point.y);
	}
}

public void adjustSize() {
	Dimension preferred;

	preferred = this._getPreferredSizeOf(this.getModel().visual());
	// Setting the preferred size as well as the current size lets Swing layout managers, which
	// read the preferred size, keep the panel at the visual's extent.
	this.setPreferredSize(preferred);
	this.setSize(preferred);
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
		// When resizable, the image is scaled to the panel's full size; otherwise it keeps its
		// pixel size and is centred, and is cropped evenly if it is larger than the panel.
		if (this.isResizable()) {
			aGraphics.drawImage(image, 0, 0, this.getSize().width, this.getSize().height, null);
		} else {
			aGraphics.drawImage(image, (this.getSize().width - image.getWidth(null))/2,
				(this.getSize().height - image.getHeight(null))/2, null);
		}
	} else {
		String actual;
		FontMetrics metrics;

		if (visual instanceof String) {
			actual = (String) visual;
		} else {
			actual = visual.toString();
		}
		metrics= aGraphics.getFontMetrics();
		aGraphics.setColor(Color.black);
		// The x offset centres the string width, and adding the ascent before halving centres the
		// ascent band; for example, width 100 and string width 30 give x = 35.
		aGraphics.drawString(actual, (this.getSize().width - metrics.stringWidth(actual)) / 2,
			(this.getSize().height + metrics.getAscent()) / 2);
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
	// The panel repaints first so the new stretch mode shows, then reports the old and new values
	// to property listeners.
	this.firePropertyChange("resizable", new Boolean(oldValue), new Boolean(b));
}

public void setVisual(Object aVisual) {
	this.getModel().visual_(aVisual);
	}

public void update_(DependentEvent evt) {
	if (evt.getAspect() == $("visual")) {
		this.repaint();
		this.firePropertyChange("visual", null, this.getVisual());
	} else {
		super.update_(evt);
	}
}
}
