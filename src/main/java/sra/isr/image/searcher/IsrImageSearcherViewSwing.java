/*
 * Builds a Swing panel for an image-searcher model, with a menu button across the top, six small
 * on/off switch views down the left, six matching action button views beside them, and two buttons
 * along the bottom. buildComponent creates and places every sub-view and then attaches the panel's
 * own controller. rebuildComponent gives each sub-view its own button model taken from the
 * IsrImageSearcher model. The switches and action buttons are added in the same order, so each
 * switch sits in the same grid row as its action button. The menu button swaps in a controller
 * that runs the model's action on mouse press.
 */
package sra.isr.image.searcher;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

import sra.isr.interfaces.button.IsrButtonController;
import sra.isr.interfaces.button.IsrButtonModel;
import sra.isr.interfaces.button.IsrButtonViewSwing;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewJPanel;

public class IsrImageSearcherViewSwing extends StViewJPanel 
								implements IsrImageSearcherView {

	protected IsrButtonViewSwing menuButtonView;

	/**
	 * Each feature has a pair of views: a switch in the left column and an action button in the
	 * centre column, each bound to a separate model in rebuildComponent.
	 */
	protected IsrButtonViewSwing iconAreaButtonView;
	protected IsrButtonViewSwing iconAreaSwitchView;

	protected IsrButtonViewSwing nineColorsButtonView;
	protected IsrButtonViewSwing nineColorsSwitchView;

	protected IsrButtonViewSwing typicalColorButtonView;
	protected IsrButtonViewSwing typicalColorSwitchView;

	protected IsrButtonViewSwing averageGrayButtonView;
	protected IsrButtonViewSwing averageGraySwitchView;
	
	protected IsrButtonViewSwing centerSpectraButtonView;
	protected IsrButtonViewSwing centerSpectraSwitchView;

	protected IsrButtonViewSwing freehandImageButtonView;
	protected IsrButtonViewSwing freehandImageSwitchView;

	protected IsrButtonViewSwing cutOffButtonView;

	protected IsrButtonViewSwing imageSearchButtonView;

	protected void buildComponent(){

		setLayout( new BorderLayout() );
		// Overall size hint for the panel; the child sizes below are also only preferred sizes,
		// and the BorderLayout and GridLayout managers stretch or shrink them to fit.
		setPreferredSize( new Dimension( 170,160 ) );

		JComponent subcom;
		JPanel panel;

		// menu button
		panel = new JPanel( new BorderLayout() );
		// Anonymous subclass whose only change is the controller, so this button acts on mouse
		// press rather than through the default IsrButtonController handling.
		menuButtonView = new IsrButtonViewSwing(){
			protected StController defaultController(){
				IsrButtonController cont = new IsrButtonController(){
					// Release, enter and exit are overridden with empty bodies, so a press is the
					// only mouse event this controller reacts to.
					public void mouseReleased( MouseEvent e){}
					public void mouseEntered ( MouseEvent e){}
					public void mouseExited  ( MouseEvent e){}
					public void mousePressed ( MouseEvent e){
						IsrButtonViewSwing v = (IsrButtonViewSwing)getView();
						IsrButtonModel     m = getModel();
						// Returns early without running the action or consuming the event when the
						// press point is not inside the rectangle from getBounds.
						if ( !v.getBounds().contains( e.getPoint() ) ){ return;}
						StBlockClosure act = m.action();
						if ( act != null ){
							// The action block gets as many arguments as it declares: 0 gets none,
							// 1 gets the button model, 2 gets the model and the mouse event; any
							// other count runs nothing.
							switch ( act.numArgs() ){
							case 0: act.value();               break;
							case 1: act.value_( m );           break;
							case 2: act.value_value_( m, e );  break;
							}
						}
						// The event is consumed even when the model has no action set.
						e.consume();
					}
				};
				return cont;
			}
		};
		subcom = menuButtonView;
		subcom.setPreferredSize( new Dimension( 180,20 ) );
		panel.add( subcom );
		add( panel, BorderLayout.NORTH );

		// On/Off Switches
		panel = new JPanel( new GridLayout(6,1) );

		typicalColorSwitchView = new IsrButtonViewSwing();
		subcom = typicalColorSwitchView;
		subcom.setPreferredSize( new Dimension( 20,20 ) );
		panel.add( subcom );

		averageGraySwitchView = new IsrButtonViewSwing();
		subcom = averageGraySwitchView;
		subcom.setPreferredSize( new Dimension( 20,20 ) );
		panel.add( subcom );

		nineColorsSwitchView = new IsrButtonViewSwing();
		subcom = nineColorsSwitchView;
		subcom.setPreferredSize( new Dimension( 20,20 ) );
		panel.add( subcom );

		iconAreaSwitchView = new IsrButtonViewSwing();
		subcom = iconAreaSwitchView;
		subcom.setPreferredSize( new Dimension( 20,20 ) );
		panel.add( subcom );

		centerSpectraSwitchView = new IsrButtonViewSwing();
		subcom = centerSpectraSwitchView;
		subcom.setPreferredSize( new Dimension( 20,20 ) );
		panel.add( subcom );

		freehandImageSwitchView = new IsrButtonViewSwing();
		subcom = freehandImageSwitchView;
		subcom.setPreferredSize( new Dimension( 20,20 ) );
		panel.add( subcom );

		add( panel, BorderLayout.WEST );


		// Action buttons
		panel = new JPanel( new GridLayout(6,1) );

		typicalColorButtonView = new IsrButtonViewSwing();
		subcom = typicalColorButtonView;
		subcom.setPreferredSize( new Dimension( 160,20 ) );
		panel.add( subcom );

		averageGrayButtonView = new IsrButtonViewSwing();
		subcom = averageGrayButtonView;
		subcom.setPreferredSize( new Dimension( 160,20 ) );
		panel.add( subcom );

		nineColorsButtonView = new IsrButtonViewSwing();
		subcom = nineColorsButtonView;
		subcom.setPreferredSize( new Dimension( 160,20 ) );
		panel.add( subcom );

		iconAreaButtonView = new IsrButtonViewSwing();
		subcom = iconAreaButtonView;
		subcom.setPreferredSize( new Dimension( 160,20 ) );
		panel.add( subcom );

		centerSpectraButtonView = new IsrButtonViewSwing();
		subcom = centerSpectraButtonView;
		subcom.setPreferredSize( new Dimension( 160,20 ) );
		panel.add( subcom );

		freehandImageButtonView = new IsrButtonViewSwing();
		subcom = freehandImageButtonView;
		subcom.setPreferredSize( new Dimension( 160,20 ) );
		panel.add( subcom );

		add( panel, BorderLayout.CENTER );


		// Bottom buttons 
		panel = new JPanel( new GridLayout(1,2) );
		cutOffButtonView = new IsrButtonViewSwing();
		subcom = cutOffButtonView;
		subcom.setPreferredSize( new Dimension( 90,20 ) );
		panel.add( subcom );

		imageSearchButtonView = new IsrButtonViewSwing();
		subcom = imageSearchButtonView;
		subcom.setPreferredSize( new Dimension( 90,20 ) );
		panel.add( subcom );

		add( panel, BorderLayout.SOUTH );

		// The panel's controller is created only after every sub-view exists and is then bound to
		// this panel.
		controller = defaultController();
		controller.view_( this );
	}

	protected StController defaultController(){
		return new IsrImageSearcherController();
	}

	protected StModel defaultModel(){
		return new IsrImageSearcher();
	}

	/**
	 * The cast assumes the model is an IsrImageSearcher, as defaultModel creates; any other model
	 * type throws ClassCastException.
	 */
	public IsrImageSearcher getModel(){
		return (IsrImageSearcher)model();
	}

	/**
	 * Binds each sub-view to the matching button model of the model now returned by getModel; the
	 * switch and button of one feature get different models, so they can show separate states.
	 */
	protected void rebuildComponent( StModel oldModel, StModel newModel ){
		IsrImageSearcher m = getModel();

		// assign the models of each subcomponent

		menuButtonView       .model_( m.menuButton() );

		typicalColorSwitchView.model_( m.typicalColorSwitch() );
		averageGraySwitchView .model_( m.averageGraySwitch() );
		nineColorsSwitchView  .model_( m.nineColorsSwitch() );
		iconAreaSwitchView    .model_( m.iconAreaSwitch() );
		centerSpectraSwitchView.model_( m.centerSpectraSwitch() );
		freehandImageSwitchView.model_( m.freehandImageSwitch() );

		typicalColorButtonView.model_( m.typicalColorButton() );
		averageGrayButtonView .model_( m.averageGrayButton() );
		nineColorsButtonView  .model_( m.nineColorsButton() );
		iconAreaButtonView    .model_( m.iconAreaButton() );
		centerSpectraButtonView.model_( m.centerSpectraButton() );
		freehandImageButtonView.model_( m.freehandImageButton() );

		cutOffButtonView.model_( m.cutOffButton() );
		imageSearchButtonView.model_( m.imageSearchButton() );
	}

	/**
	 * Typed entry point that passes the searcher to model_.
	 */
	public void setModel( IsrImageSearcher model){
		model_( model );
	}
}
