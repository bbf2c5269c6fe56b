package sra.isr.interfaces.colors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sra.isr.system.support.IsrTestExamples;

public class IsrColorChoiceTestExamples extends IsrTestExamples
{

	public IsrColorChoiceTestExamples()
	{
		super();
	}

/**		Example1 simply opens an StApplicationModel for the IsrColorChoiceHBS interface.
	@see IsrColorChoiceHBS
*/

	public static boolean Example1()
	{
		new IsrColorChoiceHBS().open();
		// Always returns true. The flag does not report what the user did.
		return true;
	}
	
/**		Example2 simply opens an StApplicationModel for the IsrColorChoiceHSB interface.
	@see IsrColorChoiceHSB
*/

	public static boolean Example2()
	{
		new IsrColorChoiceHSB().open();
		return true;
	}
	
/**		Example3 simply opens an StApplicationModel for the IsrColorChoiceSBH interface.
	@see IsrColorChoiceSBH
*/

	public static boolean Example3()
	{
		new IsrColorChoiceSBH().open();
		return true;
	}

/**		Example4 prompts the user to select a color and prints the result.
	@see IsrColorChoiceHBS#Request_
*/
	
	public static boolean Example4()
	{
		// The chooser starts at green. The returned Color is printed with its toString.
		Color aColor = IsrColorChoiceHBS.Request_(Color.green);
		System.out.println(aColor);
		return true;
	}

/**		Example5 prompts the user to select a color and prints the result.
	@see IsrColorChoiceHSB#Request_
*/

	public static boolean Example5()
	{
		Color aColor = IsrColorChoiceHSB.Request_(Color.green);
		System.out.println(aColor);
		return true;
	}

/**		Example6 prompts the user to select a color and prints the result.
	@see IsrColorChoiceSBH#Request_
*/

	public static boolean Example6()
	{
		Color aColor = IsrColorChoiceSBH.Request_(Color.green);
		System.out.println(aColor);
		return true;
	}

/**		Example7 builds a frame showing an IsrColorChoicePanel. 
*/
	
	public static boolean Example7()
	{
		Frame frame = new Frame();
		Component panel = new IsrColorChoicePanel();
		frame.add(panel);
		// Overridden at the end. The second setSize adds 20 pixels to the panel height, giving
		// 234×173 for the 234×153 panel.
		frame.setSize(panel.getSize());
		frame.addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Disposes only this window. Nothing here exits the VM.
					e.getWindow().dispose();
				}
			}
		);
		frame.setSize(panel.getSize().width,panel.getSize().height + 20);
		frame.setVisible(true);
		return true;
	}

/**		Main for testing IsrColorChoice Examples.
*/
	
	public static void main(String[] args)
	{
		// Only constructs the examples object. No example is called directly here.
		new IsrColorChoiceTestExamples();
	}
}
