/*
 * Controller subclass for the image searcher whose listener-building hook only casts the given
 * view to a Component and registers nothing.
 */
package sra.isr.image.searcher;

import java.awt.Component;

import sra.smalltalk.StController;
import sra.smalltalk.StView;

/**
 * IsrImageSearcherController
 *******************************************************************/
public class IsrImageSearcherController extends StController {

/**
 * buildListener()
 *******************************************************************/
protected  void buildListener(StView view){

	// The cast throws ClassCastException if the view is not an AWT Component.
	Component c = (Component)view;

}

}
