/*
 * AWT panel that places a "nine colors" checkbox above an AWT nine-colors view at fixed positions,
 * and forwards color access to the model. Parts are created lazily by their getters. initialize
 * adds them and then binds the view to the model. Errors are printed to standard output rather
 * than thrown.
 */
package sra.isr.interfaces.nineColors;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;

public class Isr9ColorsPanel
extends java.awt.Panel
{
	/**
	 * Created on first use by getNineColorsModel and replaced by setNineColorsModel.
	 */
	private Isr9ColorsModel nineColorsModel=null;

	private Isr9ColorsView nineColorsView=null;

	private Checkbox nineColorsSwitch=null;


	public Isr9ColorsPanel()
	{
		super();
		initialize();
	}

	public Isr9ColorsPanel(java.awt.LayoutManager layout)
	{
		super(layout);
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
		// Exceptions are only printed here, so a failed step leaves the panel partly built instead
		// of aborting.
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

	public Checkbox getNineColorsSwitch()
	{
		if (nineColorsSwitch == null)
		{
			try
			{
				nineColorsSwitch = new Checkbox();
				nineColorsSwitch.setName("NineColorsSwitch");
				nineColorsSwitch.setLabel("nine colors");
				// Bounds matter because initialize sets a null layout; the view below starts at
				// y=26, just under this checkbox.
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
				nineColorsView = new Isr9ColorsViewAwt();
				((Component)nineColorsView).setName("NineColorsViewAwt");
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
			setName("Isr9ColorsPanel");
			// Without a layout manager, the children's own setBounds positions are used as they
			// are.
			setLayout(null);
			setSize(127,151);
			add(getNineColorsSwitch(),getNineColorsSwitch().getName());
			add((Component)getNineColorsView(),((Component)getNineColorsView()).getName());
			_initConnections();
		}
		catch (java.lang.Throwable t)
		{
			_handleException(t);
		}

	}

	public boolean nineColorsSwitch()
	{
		// Reports whether the checkbox is ticked; no other code in this panel reads it.
		return getNineColorsSwitch().getState();
	}

	public void nineColorsSwitch_(boolean a)
	{
		getNineColorsSwitch().setState(a);
	}

	public void setNineColorsModel(Isr9ColorsModel newValue)
	{
		this.nineColorsModel = newValue;
		// Rebinds the view so it draws the new model rather than the old one.
		getNineColorsView().setModel(newValue);
	}
}
