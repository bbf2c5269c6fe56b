package sra.isr.interfaces.colors;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 	The IsrColorChoicePanel is a very simple panel for editing and feedback of color values.
	It expects default or user defined color selection models implementing the model protocol.
	By default the panel uses a HSB selector.

	@see IsrColorChoiceHSB
	@see IsrColorChoiceHBS
	@see IsrColorChoiceSBH
*/

public class IsrColorChoicePanel extends Panel
{
	private IsrColorChoiceModel	colorChoiceModel = null;
	private IsrColorChoiceView	colorChoiceView = null;
	private Checkbox			colorChoiceSwitch = null;
	
	public IsrColorChoicePanel()
	{
		super();
		initialize();
	}
	
	public IsrColorChoicePanel(LayoutManager layout)
	{
		super(layout);
		initialize();
	}

	/**
	 * Binds the view to the current model. A failure is only printed, so the view keeps whatever
	 * model it had before.
	 */
	private void _connColorChoiceViewSetTarget()
	{
		//	Connection from ColorChoiceView.setTarget to ColorChoiceModel

		try
		{
			getColorChoiceView().setModel(getColorChoiceModel());
		} catch (java.lang.Throwable ivjExc)
		{
			_handleException(ivjExc);
		}
	}
	private void _handleException(java.lang.Throwable exception)
	{
		exception.printStackTrace(System.out);
	}
	private void _initConnections() throws java.lang.Exception
	{
		_connColorChoiceViewSetTarget();
	}
	
	public java.awt.Color color()
	{
		return this.getColorChoiceModel().color();
	}
	
/**		Returns ( colorChoiceSwitch() ) or sets ( colorChoiceSwitch_(aBoolean) ) 
 	the state of the color choice checkbox.
*/

	public boolean colorChoiceSwitch()
	{
		return this.getColorChoiceSwitch().getState();
	}
	
	public void colorChoiceSwitch_(boolean aBoolean)
	{
		this.getColorChoiceSwitch().setState(aBoolean);
	}
	
	public void color_(java.awt.Color aColor)
	{
		this.getColorChoiceModel().color_(aColor);
	}
	
/**		The colorChoicModel is the source of the color selection model. 
 	By default an instance of the class IsrColorChoiceHSB is used.
*/
	
	public IsrColorChoiceModel getColorChoiceModel()
	{
		// Created on first use. If construction throws, null is returned and the next call tries
		// again.
		if (colorChoiceModel == null)
		{
			try
			{
				colorChoiceModel = new IsrColorChoiceHSB();
			} catch (java.lang.Throwable exception)
			{
				_handleException(exception);
			}
		}
		return colorChoiceModel;
	}

/**		The colorChoiceSwitch is the "color choice" checkbox of the panel.
*/

	public Checkbox getColorChoiceSwitch()
	{
		if (colorChoiceSwitch == null)
		{
			try
			{
				colorChoiceSwitch = new Checkbox();
				colorChoiceSwitch.setName("ColorSwitch");
				colorChoiceSwitch.setLabel("color choice");
				// Absolute bounds take effect because initialize sets a null layout, even when the
				// constructor was given a LayoutManager.
				colorChoiceSwitch.setBounds(2, 2, 123, 25);
			} catch (java.lang.Throwable exception)
			{
				_handleException(exception);
			}
		}
		return colorChoiceSwitch;
	}

/**		The colorChoiceView is the visualisation of the color selection model. 
 	By default an instance of the class IsrColorChoiceViewAwt is used.
*/

	protected IsrColorChoiceView getColorChoiceView()
	{
		if (colorChoiceView == null)
		{
			try
			{
				// The cast to Component in the next lines holds only while the default view is an
				// AWT component.
				colorChoiceView = new IsrColorChoiceViewAwt();
				((Component) colorChoiceView).setName("ColorChoiceViewAwt");
				((Component) colorChoiceView).setBounds(2, 26, 230, 125);
			} catch (java.lang.Throwable exception)
			{
				_handleException(exception);
			}
		}
		return colorChoiceView;
	}
	
	private void initialize()
	{
		try
		{
			setName("IsrColorChoicePanel");
			setLayout(null);
			setSize(234, 153);
			// Each getter creates and names its component before the name is read for add.
			this.add(this.getColorChoiceSwitch(), this.getColorChoiceSwitch().getName());
			this.add((Component) this.getColorChoiceView(), ((Component) this.getColorChoiceView()).getName());
			// Wiring runs after the view is added, so the view already exists when it gets the
			// model.
			this._initConnections();
		} catch (java.lang.Throwable exception)
		{
			this._handleException(exception);
		}
	}
	
	/**
	 * The new model is handed to the view unchanged, so panel and view share one model instance.
	 */
	public void setColorChoiceModel(IsrColorChoiceModel aModel)
	{
		colorChoiceModel = aModel;
		getColorChoiceView().setModel(aModel);
	}
}
