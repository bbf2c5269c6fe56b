package sra.isr.image.searcher;

import sra.smalltalk.StView;

/**
 * View contract shared by the AWT and Swing image searcher views.
 */
public interface IsrImageSearcherView extends StView {
	IsrImageSearcher getModel();

	void setModel(IsrImageSearcher model);
}
