/*
 * Runnable examples: Example1 opens a new searcher, and Example2 opens one from FromUser only when
 * that returns non-null.
 */
package sra.isr.image.searcher;

import sra.isr.system.support.IsrTestExamples;
import sra.smalltalk.StApplicationModel;

public class IsrImageSearcherTestExamples extends IsrTestExamples {

public static boolean Example1()
{
  (new IsrImageSearcher()).open();
  return true;
}

public static boolean Example2()
{
  StApplicationModel model = IsrImageSearcher.FromUser();
  if(model != null)
  {
    model.open();
  }
  return true;
}


public static void main(String args[])
{
	new IsrImageSearcherTestExamples();
}

}
