/*
 * Lays out a freehand drawing editor in AWT, with a single column of five tool buttons on the west
 * side and a bordered freehand canvas filling the centre. buildComponent creates the child views
 * but binds only the canvas to the model. rebuildComponent binds the canvas and gives each button
 * view its button model from the current freehand model. The brush button uses its own controller,
 * which runs its action on mouse press.
 */
package sra.isr.interfaces.freehand;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import sra.isr.interfaces.button.IsrButtonController;
import sra.isr.interfaces.button.IsrButtonModel;
import sra.isr.interfaces.button.IsrButtonViewAwt;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewPanel;
import sra.smalltalk.SystemInterface;

@SuppressWarnings("serial")
public class IsrFreehandApplicationViewAwt extends StViewPanel implements IsrFreehandApplicationView {
	//[[[begin definition
	protected IsrButtonViewAwt scissorsButtonView;
	protected IsrButtonViewAwt brushButtonView;
	protected IsrButtonViewAwt colorButtonView;
	protected IsrButtonViewAwt spuitButtonView;
	protected IsrButtonViewAwt eraserButtonView;
	protected IsrFreehandViewAwt freehandView;
	//]]]end definition

protected void buildComponent() {
	Container panel;
	Container rightPanel;

	this.setLayout(new BorderLayout());

	// Five rows by one column hold the five tool buttons added below, in order.
	panel = new Panel(new GridLayout(5, 1));

	scissorsButtonView = new IsrButtonViewAwt();
	scissorsButtonView.setSize(23, 23);
	// If SystemInterface.Current() throws anything, the scissors button is left disabled; the same
	// check guards the spuit button.
	try {
		SystemInterface.Current();
	} catch(Throwable t) {
		scissorsButtonView.setEnabled(false);
	}
	panel.add(scissorsButtonView);

	brushButtonView = new IsrButtonViewAwt() {
		@Override
		protected StController defaultController() {
			return new IsrButtonController() {
					// Entering, leaving and releasing do nothing, so the brush reacts only to
					// presses.
					@Override
					public void mouseEntered(MouseEvent aMouseEvent) {
						// Do nothing
						}

					@Override
					public void mouseExited(MouseEvent aMouseEvent) {
						// Do nothing
						}

					@Override
					public void mousePressed(MouseEvent aMouseEvent) {
						IsrButtonViewAwt view;
						IsrButtonModel model;
						StBlockClosure action;

						view = (IsrButtonViewAwt)this.getView();
						model = this.getModel();
						// Presses are ignored unless they fall inside the button's own bounds in
						// local coordinates, starting at 0,0.
						if (!(new Rectangle(0, 0, view.getBounds().width, view.getBounds().height)).contains(aMouseEvent.getPoint())) return;
						action = model.action();
						if (action != null) {
							// The action is called with as many arguments as it declares: none,
							// the button model, or the model plus the event; any other count runs
							// nothing.
							switch (action.numArgs()) {
								case 0:
									action.value();
									break;
								case 1:
									action.value_(model);
									break;
								case 2:
									action.value_value_(model, aMouseEvent);
									break;
								default:
									break;
							}
						}
						// The press is consumed even when there is no action or the argument count
						// is unsupported.
						aMouseEvent.consume();
						}

					@Override
					public void mouseReleased(MouseEvent aMouseEvent) {
						// Do nothing
						}
				};
			};
	};
	brushButtonView.setSize(23, 23);
	panel.add(brushButtonView);

	colorButtonView = new IsrButtonViewAwt();
	colorButtonView.setSize(23, 23);
	panel.add(colorButtonView);

	spuitButtonView = new IsrButtonViewAwt();
	spuitButtonView.setSize(23, 23);
	try {
		SystemInterface.Current();
	} catch(Throwable t) {
		spuitButtonView.setEnabled(false);
	}
	panel.add(spuitButtonView);

	eraserButtonView = new IsrButtonViewAwt();
	eraserButtonView.setSize(23, 23);
	panel.add(eraserButtonView);

	rightPanel = new Panel(new BorderLayout());
	rightPanel.add(panel, BorderLayout.NORTH);
	panel = StApplicationModel._PanelWithBorder();
	panel.setLayout(new BorderLayout());

	freehandView = new IsrFreehandViewAwt();
	// The canvas is sized 20 pixels larger than the model's default size in each direction, for
	// example 220 by 220 for a default size of 200.
	freehandView.setSize(this.getModel().defaultSize() + 20, this.getModel().defaultSize() + 20);
	freehandView.model_(this.getModel());
	panel.add(freehandView, BorderLayout.CENTER);

	this.add(rightPanel, BorderLayout.WEST);
	this.add(panel, BorderLayout.CENTER);
}

protected StModel defaultModel() {
	return new IsrFreehandModel();
	}

public IsrFreehandModel getModel() {
	return(IsrFreehandModel) super.model();
	}

protected void rebuildComponent(StModel oldModel, StModel newModel) {
	IsrFreehandModel freehandModel;

	// The current model is read from this view rather than from the parameters.
	freehandModel = (IsrFreehandModel) this.model();
	freehandView.model_(freehandModel);
	scissorsButtonView.model_(freehandModel.scissorsButton());
	brushButtonView.model_(freehandModel.brushButton());
	colorButtonView.model_(freehandModel.colorButton());
	spuitButtonView.model_(freehandModel.spuitButton());
	eraserButtonView.model_(freehandModel.eraserButton());
}

public void setModel(IsrFreehandModel theModel) {
	super.model_(theModel);
	}
}
