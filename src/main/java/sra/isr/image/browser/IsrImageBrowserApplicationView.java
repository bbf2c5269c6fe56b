/*
 * Declares the view contract for reading and replacing an image browser model.
 */
package sra.isr.image.browser;

import sra.smalltalk.StView;

public interface IsrImageBrowserApplicationView extends StView {
	IsrImageBrowser getModel();

	void setModel(IsrImageBrowser model);
}
