package sra.isr.interfaces.button;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

import sra.isr.system.support.IsrTestExamples;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;

/**
 * This class contains button test examples.
 */
public class IsrButtonModelTestExamples extends IsrTestExamples {

public IsrButtonModelTestExamples() {
  super();
}
public static boolean Example1() {
//
//  Create a model and open it. Button's value is a boolean, the visual part
//  is a string, and the action toggles the value.
//

  //Define the action block.
  StBlockClosure aBlock = new StBlockClosure() {
    // The block receives the model as its single argument and toggles its value.
    public Object value_(Object aModel) {
      IsrButtonModel bModel = (IsrButtonModel) aModel;
      bModel.value_(!bModel.value());
      return bModel;
    }
  };

  //Define button state and visual.
  String aStr = "Test";
  IsrButtonModel button = new IsrButtonModel();
  button.value_(false);
  button.visual_(aStr);
  button.action_(aBlock);

  //Open the button test.
  button.open();

  return true;
}
public static boolean Example2() {
//
//  Create a model and open it. Button's value is a boolean, the visual part
//  is an image, and the action toggles the value.
//

  //Define the action block.
  StBlockClosure aBlock = new StBlockClosure() {
    public Object value_(Object aModel) {
      IsrButtonModel bModel = (IsrButtonModel) aModel;
      bModel.value_(!bModel.value());
      return bModel;
    }
  };

  //Define button state and visual.
  IsrButtonModel button = new IsrButtonModel();
  button.value_(false);
  button.visual_(Image1());
  button.action_(aBlock);

  //Open the button test.
  button.open();

  return true;
}
protected static Image Image1() {
//
//  Create a rectangle image with red (vertical) and blue (horizontal)
//  color gradients.
//

  int w = 100;
  int h = 100;
  // ARGB pixels in row-major order; index runs across a row before moving down.
  int[] pix = new int[w * h];
  int index = 0;
  for (int y = 0; y < h; y++) {
    // Red rises from 0 on the top row to 255 on the bottom. With h = 100, row 33 gives 33*255/99 =
    // 85.
    int red = y * 255 / (h - 1);
    for (int x = 0; x < w; x++) {
      int blue = x * 255 / (w - 1);
      // Alpha 0xFF makes every pixel opaque and green stays 0. Red 85 with blue 255 gives
      // 0xFF5500FF.
      pix[index++] = (0xFF << 24) | (red << 16) | blue;
    }
  }
  // Offset 0 and scan width w match the row-major fill above.
  return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(w, h, pix, 0, w));
}
public static void main(String[] args) {
  new IsrButtonModelTestExamples();
}

}
