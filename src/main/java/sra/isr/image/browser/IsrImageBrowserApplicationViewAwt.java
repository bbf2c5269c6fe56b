/*
 * Puts the image browser canvas in an AWT scroll pane and keeps the canvas bound to this panel's
 * model. buildComponent creates the canvas and hands it the current model. When the model is
 * replaced, rebuildComponent passes it down, so the panel and the canvas share one browser.
 */
package sra.isr.image.browser;

import java.awt.BorderLayout;
import java.awt.ScrollPane;

import sra.smalltalk.StModel;
import sra.smalltalk.StViewPanel;

public class IsrImageBrowserApplicationViewAwt extends StViewPanel
		implements IsrImageBrowserApplicationView {
	protected IsrImageBrowserViewAwt imageBrowserView;

	protected void buildComponent() {
		this.setLayout(new BorderLayout());
		ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		// Fixes the starting viewport size; the canvas derives its column count from this viewport
		// width.
		scrollPane.setSize(335, 230);
		imageBrowserView = new IsrImageBrowserViewAwt();
		imageBrowserView.model_(this.getModel());
		scrollPane.add(imageBrowserView);
		this.add(scrollPane, BorderLayout.CENTER);
	}

	protected StModel defaultModel() {
		return new IsrImageBrowser();
	}

	public IsrImageBrowser getModel() {
		return (IsrImageBrowser) model();
	}

	protected void rebuildComponent(StModel oldModel, StModel newModel) {
		IsrImageBrowser model = (IsrImageBrowser) model();
		imageBrowserView.model_(model);
	}

	public void setModel(IsrImageBrowser model) {
		model_(model);
	}
}
