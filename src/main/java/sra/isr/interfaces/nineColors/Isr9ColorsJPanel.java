/*
 * Swing panel that places a "nine colors" checkbox above a Swing nine-colors view at fixed pixel
 * positions, and forwards color access to the model that view shows. The getters create each part
 * lazily. initialize adds the parts and then binds the view to the model. Failures are only
 * printed to standard output and never thrown, so a getter can return null if construction failed.
 */
package sra.isr.interfaces.nineColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;

// View
public class Isr9ColorsJPanel
extends javax.swing.JPanel
{
	/**
	 * Created on first use by getNineColorsModel and replaced by setNineColorsModel.
	 */
	private Isr9ColorsModel nineColorsModel=null;

	private Isr9ColorsView nineColorsView=null;

	private JCheckBox nineColorsSwitch=null;


	public Isr9ColorsJPanel()
	{
		super();
		initialize();
	}

	public Isr9ColorsJPanel(java.awt.LayoutManager layout)
	{
		super(layout);
		initialize();
	}

	public Isr9ColorsJPanel(java.awt.LayoutManager layout,boolean isDoubleBuffered)
	{
		super(layout,isDoubleBuffered);
		initialize();
	}

	public Isr9ColorsJPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
		initialize();
	}

	private void _connNineColorsViewSetTarget()
	{
		try
		{
			// Binds the view to the model, creating either one first if needed.
			getNineColorsView().setModel(getNineColorsModel());
			return;
		}
		catch (java.lang.Throwable t)
		{
			_handleException(t);
		}

	}

	private void _handleException(java.lang.Throwable exception)
	{
		// Each exception caught in this panel ends here and is only printed, so initialization
		// carries on.
		exception.printStackTrace(System.out);
	}

	private void _initConnections()
	throws java.lang.Exception
	{
		_connNineColorsViewSetTarget();
	}

	public Color[] colors()
	{
		return getNineColorsModel().colors();
	}

	public void colors_(Color[] a)
	{
		getNineColorsModel().colors_(a);
	}

	public Isr9ColorsModel getNineColorsModel()
	{
		if (nineColorsModel == null)
		{
			try
			{
				nineColorsModel = new Isr9ColorsModel();
			}
			catch (java.lang.Throwable t)
			{
				_handleException(t);
			}
		}

		return nineColorsModel;
	}

	public JCheckBox getNineColorsSwitch()
	{
		if (nineColorsSwitch == null)
		{
			try
			{
				nineColorsSwitch = new JCheckBox();
				nineColorsSwitch.setName("NineColorsSwitch");
				nineColorsSwitch.setText("nine colors");
				// Explicit bounds are needed because initialize uses a null layout; the checkbox
				// takes the top 25 pixels and the view starts below it at y=26.
				nineColorsSwitch.setBounds(2,2,123,25);
			}
			catch (java.lang.Throwable t)
			{
				_handleException(t);
			}
		}

		return nineColorsSwitch;
	}

	protected Isr9ColorsView getNineColorsView()
	{
		if (nineColorsView == null)
		{
			try
			{
				nineColorsView = new Isr9ColorsViewSwing();
				((Component)nineColorsView).setName("NineColorsViewSwing");
				((Component)nineColorsView).setBounds(2,26,123,123);
			}
			catch (java.lang.Throwable t)
			{
				_handleException(t);
			}
		}

		return nineColorsView;
	}

	private void initialize()
	{
		try
		{
			setName("Isr9ColorsJPanel");
			// With no layout manager, children keep their own bounds; 127x151 holds the view's
			// 123x123 square at (2,26) with a 2-pixel margin.
			setLayout(null);
			setSize(127,151);
			add(getNineColorsSwitch(),getNineColorsSwitch().getName());
			add((Component)getNineColorsView(),((Component)getNineColorsView()).getName());
			// Runs after both components are added, so the view shown on screen is the one bound
			// to the model.
			_initConnections();
		}
		catch (java.lang.Throwable t)
		{
			_handleException(t);
		}

	}

	public boolean nineColorsSwitch()
	{
		return getNineColorsSwitch().isSelected();
	}

	public void nineColorsSwitch_(boolean a)
	{
		getNineColorsSwitch().setSelected(a);
	}

	public void setNineColorsModel(Isr9ColorsModel newValue)
	{
		this.nineColorsModel = newValue;
		// Rebinding is needed so the view observes the new model; setting the field alone would
		// leave the view drawing the old one.
		getNineColorsView().setModel(newValue);
	}
}
