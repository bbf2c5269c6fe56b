/*
 * Example that picks a color, fills a 100 by 100 pixel image with it and displays the image; main
 * only constructs the example class.
 */
package sra.isr.interfaces.colors;

import java.awt.Color;

import sra.isr.system.support.IsrTestExamples;
import sra.smalltalk.StImage;

public class IsrColorSpuitTestExamples extends IsrTestExamples {

public static boolean Example1() {
  Color c = IsrColorSpuit.Request();
  int pix[] = new int[10000];
  for(int i = 0; i < pix.length; i++)
    pix[i] = c.getRGB();
  StImage image = new StImage(100, 100, pix);
  image._display();
  return true;
}
public static void main(String[] args) {
 new IsrColorSpuitTestExamples();
}

}
