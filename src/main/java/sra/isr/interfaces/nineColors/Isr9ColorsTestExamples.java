/*
 * Three manual demos of the nine-colors model: opening it as an application, requesting colors
 * from the modal dialog and printing them, and showing the AWT panel in a frame.
 */
package sra.isr.interfaces.nineColors;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sra.isr.system.support.IsrTestExamples;

// 9 colors example
public class Isr9ColorsTestExamples
	extends IsrTestExamples
{
	public static boolean Example1()
	{
		Isr9ColorsModel model = new Isr9ColorsModel();
		model.open();
		return true;
	}

	public static boolean Example2()
	{
		// A null argument starts with nine empty cells; null comes back when the dialog is
		// cancelled or closed.
		Color[] colors = Isr9ColorsModel.Request_(null);
		if (colors == null) return true;
		for (int i=0;i<9;++i) System.out.println(colors[i]);

		return true;
	}

	public static boolean Example3()
	{
		Frame frame = new Frame();
		Isr9ColorsPanel panel = new Isr9ColorsPanel();
		frame.add(panel);
		frame.setSize(panel.getSize());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		// Replaces the size set above with one 20 pixels taller than the panel.
		frame.setSize(panel.getSize().width,panel.getSize().height+20);
		frame.setVisible(true);

		return true;
	}

	public static void main(String[] args)
	{ new Isr9ColorsTestExamples(); }
}
