/*
 * Puts the Swing image browser view in a scroll pane and keeps it bound to this panel's model.
 * buildComponent creates the view with the current model before it is placed in the viewport.
 * rebuildComponent hands any replacement model to the same view, so both always share one browser.
 */
package sra.isr.image.browser;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import sra.smalltalk.StModel;
import sra.smalltalk.StViewJPanel;

public class IsrImageBrowserApplicationViewSwing extends StViewJPanel
		implements IsrImageBrowserApplicationView {
	protected IsrImageBrowserViewSwing imageBrowserView;

	protected void buildComponent() {
		this.setLayout(new BorderLayout());
		imageBrowserView = new IsrImageBrowserViewSwing();
		imageBrowserView.model_(this.getModel());
		// Horizontal scrolling is turned off and only vertical scrolling is offered, so the inner
		// view must fit its content to the width it is given.
		JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setPreferredSize(new Dimension(335, 230));
		scrollPane.setViewportView(imageBrowserView);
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
