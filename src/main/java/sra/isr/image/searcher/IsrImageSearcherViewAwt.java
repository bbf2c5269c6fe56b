/*
 * An AWT view for the image searcher. buildComponent creates the button views: a menu button on
 * top, a column of six switches on the left, six matching action buttons in the centre, and a
 * cut-off/search pair at the bottom. rebuildComponent then binds each button view to the matching
 * button model of the current searcher. defaultModel and defaultController supply a new searcher
 * and an IsrImageSearcherController. Switch row n and button row n refer to the same feature, in
 * the same order.
 */
package sra.isr.image.searcher;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.MouseEvent;

import sra.isr.interfaces.button.IsrButtonController;
import sra.isr.interfaces.button.IsrButtonModel;
import sra.isr.interfaces.button.IsrButtonViewAwt;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewPanel;

public class IsrImageSearcherViewAwt extends StViewPanel implements IsrImageSearcherView {

/**
 * Assigned in buildComponent and given models in rebuildComponent, which dereferences every one of
 * them, so buildComponent must have run first.
 */
protected IsrButtonViewAwt
  menuButtonView,
  iconAreaButtonView, iconAreaSwitchView,
  nineColorsButtonView, nineColorsSwitchView,
  typicalColorButtonView, typicalColorSwitchView,
  averageGrayButtonView, averageGraySwitchView,
  centerSpectraButtonView, centerSpectraSwitchView,
  freehandImageButtonView, freehandImageSwitchView,
  cutOffButtonView, imageSearchButtonView;

protected void buildComponent()
{
  setLayout(new BorderLayout());
  setSize(170, 160);
  
  Container menuPanel = new Panel(new BorderLayout());

  // An anonymous subclass, used only to replace the default controller of the menu button.
  menuButtonView = new IsrButtonViewAwt()
  {
    protected StController defaultController()
    {
      // the menu button fires its action on press, ignoring enter/exit/release
      return new IsrButtonController()
        {
          public void mouseEntered(MouseEvent e) { }
          public void mouseExited(MouseEvent e) { }

          public void mousePressed(MouseEvent e)
          {
            IsrButtonViewAwt view = (IsrButtonViewAwt )getView();
            IsrButtonModel model = getModel();
            // A press whose point is not inside the view's bounds does nothing and is left
            // unconsumed.
            if( !(view.getBounds().contains(e.getPoint())))
              {
                return;
              }
            StBlockClosure actionClosure = model.action();
            if(actionClosure != null) {
              // Arguments are passed by the closure's arity: 0 takes none, 1 takes the button
              // model, 2 takes the model and the mouse event. Any other arity calls nothing.
              switch(actionClosure.numArgs())
              {
                case 0:
                    actionClosure.value(); 
                    break;
                case 1:
                    actionClosure.value_(model);
                    break;
                case 2:
                    actionClosure.value_value_(model, e);
                    break;
              }
            }
            // The press is consumed even when no action is set or the arity matched no case.
            e.consume();
          }

          public void mouseReleased(MouseEvent e) { }
        };
    }
  };

  menuButtonView.setSize(180, 20);
  menuPanel.add(menuButtonView);

  // GridLayout gives each child an equal cell, so the setSize calls below only hold until layout
  // runs.
  Container switchPanel = new Panel(new GridLayout(6, 1));
  typicalColorSwitchView = new IsrButtonViewAwt();
  typicalColorSwitchView.setSize(20, 20);
  switchPanel.add(typicalColorSwitchView);

  averageGraySwitchView = new IsrButtonViewAwt();
  averageGraySwitchView.setSize(20, 20);
  switchPanel.add(averageGraySwitchView);

  nineColorsSwitchView = new IsrButtonViewAwt();
  nineColorsSwitchView.setSize(20, 20);
  switchPanel.add(nineColorsSwitchView);

  iconAreaSwitchView = new IsrButtonViewAwt();
  iconAreaSwitchView.setSize(20, 20);
  switchPanel.add(iconAreaSwitchView);

  centerSpectraSwitchView = new IsrButtonViewAwt();
  centerSpectraSwitchView.setSize(20, 20);
  switchPanel.add(centerSpectraSwitchView);

  freehandImageSwitchView = new IsrButtonViewAwt();
  freehandImageSwitchView.setSize(20, 20);
  switchPanel.add(freehandImageSwitchView);

  // Rows follow the same order as switchPanel, so each button lines up with its switch.
  Container buttonPanel = new Panel(new GridLayout(6, 1));
  typicalColorButtonView = new IsrButtonViewAwt();
  typicalColorButtonView.setSize(160, 20);
  buttonPanel.add(typicalColorButtonView);

  averageGrayButtonView = new IsrButtonViewAwt();
  averageGrayButtonView.setSize(160, 20);
  buttonPanel.add(averageGrayButtonView);

  nineColorsButtonView = new IsrButtonViewAwt();
  nineColorsButtonView.setSize(160, 20);
  buttonPanel.add(nineColorsButtonView);

  iconAreaButtonView = new IsrButtonViewAwt();
  iconAreaButtonView.setSize(160, 20);
  buttonPanel.add(iconAreaButtonView);

  centerSpectraButtonView = new IsrButtonViewAwt();
  centerSpectraButtonView.setSize(160, 20);
  buttonPanel.add(centerSpectraButtonView);

  freehandImageButtonView = new IsrButtonViewAwt();
  freehandImageButtonView.setSize(160, 20);
  buttonPanel.add(freehandImageButtonView);

  // Two equal cells side by side: cut off on the left, image search on the right.
  Container cutOffPanel = new Panel(new GridLayout(1, 2));
  cutOffButtonView = new IsrButtonViewAwt();
  cutOffButtonView.setSize(90, 20);
  cutOffPanel.add(cutOffButtonView);

  imageSearchButtonView = new IsrButtonViewAwt();
  imageSearchButtonView.setSize(90, 20);
  cutOffPanel.add(imageSearchButtonView);

  add(menuPanel, BorderLayout.NORTH);
  add(switchPanel, BorderLayout.WEST);
  add(buttonPanel, BorderLayout.CENTER);
  add(cutOffPanel, BorderLayout.SOUTH);
}

protected StController defaultController() {
  return new IsrImageSearcherController();
}

protected StModel defaultModel() {
  return new IsrImageSearcher();
}

/**
 * The cast throws ClassCastException if the view's model is not an IsrImageSearcher.
 */
public IsrImageSearcher getModel(){
  return (IsrImageSearcher )model();
}

protected void rebuildComponent(StModel oldModel, StModel newModel) 
{
  // Binds each view to the current model from model(), not to the parameters. The views and their
  // layout are kept, and only their models change.
  IsrImageSearcher model = (IsrImageSearcher )model();
  menuButtonView.model_(model.menuButton());

  typicalColorSwitchView.model_(model.typicalColorSwitch());
  averageGraySwitchView.model_(model.averageGraySwitch());
  nineColorsSwitchView.model_(model.nineColorsSwitch());
  iconAreaSwitchView.model_(model.iconAreaSwitch());
  centerSpectraSwitchView.model_(model.centerSpectraSwitch());
  freehandImageSwitchView.model_(model.freehandImageSwitch());

  typicalColorButtonView.model_(model.typicalColorButton());
  averageGrayButtonView.model_(model.averageGrayButton());
  nineColorsButtonView.model_(model.nineColorsButton());
  iconAreaButtonView.model_(model.iconAreaButton());
  centerSpectraButtonView.model_(model.centerSpectraButton());
  freehandImageButtonView.model_(model.freehandImageButton());

  cutOffButtonView.model_(model.cutOffButton());
  imageSearchButtonView.model_(model.imageSearchButton());
}

/**
 * A typed entry point that delegates to the inherited model_.
 */
public void setModel(IsrImageSearcher aModel)
{
  model_(aModel);
}
}
