package sra.isr.interfaces.button;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StController;
import sra.smalltalk.StView;

/**
 * This class, a controller associated with a IsrButtonModel, is used in MVC to cause
 * the display by a concrete IsrButtonView of a pushbutton with a
 * label or image visual part. As a controller, this class assumes a mediation role.
 * Its methods are invoked for incoming mouse events on the view. It implements
 * the Smalltalk style interface for controllers.
 */
public class IsrButtonController extends StController implements MouseListener, Runnable {
/**
 * Set on press and cleared on release; the repeat thread polls it to know when to stop.
 */
protected transient volatile boolean mousePress;
/**
 * Tracks whether the pointer is over the view. The action fires on release only while this is
 * true.
 */
protected transient boolean mouseEnter;
protected transient Thread repeatThread;  
  public IsrButtonController() {
    super();
  }
protected void buildListener(StView view) {
  //Listen for mouse events.
  ((Component)view).addMouseListener(this);
}
protected IsrButtonModel getModel() {
  return (IsrButtonModel) model();
}
protected IsrButtonView getView() {
  return (IsrButtonView) view();
}
  /**
   * Repaints only during a press. It redraws the pushed look with a one-pixel black border;
   * width-1 and height-1 keep the border inside the 0-based pixel area.
   */
  public void mouseEntered(MouseEvent event) {
    IsrButtonView view = getView();
    mouseEnter = true;
    if (mousePress) {
      Graphics g = ((Component)view).getGraphics();
      view.displayTrueOn_(g);
      g.setColor(Color.black);
      Dimension sizeObj = ((Component)view).getSize();
      g.drawRect(0,0,sizeObj.width-1,sizeObj.height-1);
      g.dispose();
    }
  }
  /**
   * Leaving while pressed restores the look from the model's value. A release outside then shows
   * the real state and fires no action.
   */
  public void mouseExited(MouseEvent event) {
    IsrButtonView view = getView();
    mouseEnter = false;
    if (mousePress) {
      Graphics g = ((Component)view).getGraphics();
      if (getModel().value()) {
        view.displayTrueOn_(g);
      } else {
        view.displayFalseOn_(g);
      }
      g.dispose();
    }
  }
  /**
   * Draws straight through getGraphics so the pushed look shows at once. The context is disposed
   * after use.
   */
  public void mousePressed(MouseEvent event) {
    IsrButtonView view = getView();
    mousePress = true;
    mouseEnter = true;
    Graphics g = ((Component)view).getGraphics();
    view.displayTrueOn_(g);
    g.setColor(Color.black);
    Dimension sizeObj = ((Component)view).getSize();
    g.drawRect(0,0,sizeObj.width-1,sizeObj.height-1);
    g.dispose();
    // Only repeating buttons start a thread. It keeps running the action until a release clears
    // mousePress.
    if (getModel().repeatAction()) {
      repeatThread = new Thread(this);
      repeatThread.start();
    }  
  }
  public void mouseReleased(MouseEvent event) {
    IsrButtonView view = getView();
    IsrButtonModel model = getModel();
    if (mousePress) {
      Graphics g = ((Component)view).getGraphics();
      if (model.value()) {
        view.displayTrueOn_(g);
      } else {
        view.displayFalseOn_(g);
      }
      g.dispose();  
      mousePress = false;
    }
    if (repeatThread != null) {
      repeatThread = null;
    }    
    if (mouseEnter) {
      StBlockClosure blockObj = model.action();
      if (blockObj != null) {
        // The block's argument count picks what it gets: nothing, the model, or the model and the
        // release event. Blocks taking three or more arguments are never run.
        switch (blockObj.numArgs()) {
          case 0:
            blockObj.value();
            break;
          case 1:
            blockObj.value_(model);
            break;
          case 2:
            blockObj.value_value_(model, event);
            break;
          default:
            // block is ignored
        }
      }
      mouseEnter = false;
    }
  }
  /**
   * Repeats the model's action while the mouse button is held down.
   */
  public void run() {
    IsrButtonModel model = getModel();
    // Half a second passes before the first repeat, so a short click runs only the release action.
    try {Thread.currentThread().sleep(500);} catch (InterruptedException e) {}
    StBlockClosure blockObj = model.action();
    // The action is read once. Replacing it during a hold does not change the block being
    // repeated.
    while (mousePress && blockObj != null) {
      switch (blockObj.numArgs()) {
        case 0:
          blockObj.value();
          break;
        case 1:
          blockObj.value_(model);
          break;
        case 2:
          // No event drives a repeat, so two-argument blocks get null.
          blockObj.value_value_(model, null);
          break;
        default:
          // block is ignored
      }
      Thread.currentThread().yield();
    }
  }
}
