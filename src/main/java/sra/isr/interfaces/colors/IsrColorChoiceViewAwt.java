/*
 * Paints a color choice model: a plate image with a ring marker at the model's xy point, a bar
 * image with pins at its z value, a swatch of the current color, and three boxes showing hue,
 * saturation and brightness. Positions are chained, each area placed relative to the one before
 * it: plate, then bar, then swatch, then the hue, saturation and brightness boxes below the
 * swatch. Every paint helper works on its own copy of the Graphics and disposes it. displayOn_
 * paints everything, while update_ repaints a subset chosen by the changed aspect.
 */
package sra.isr.interfaces.colors;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sra.smalltalk.DependentEvent;
import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewCanvas;

public class IsrColorChoiceViewAwt extends StViewCanvas implements IsrColorChoiceView
{
	protected static final Color _VeryLightGrayColor = new Color(212, 212, 212);
	
	public IsrColorChoiceViewAwt()
	{
		super();
	}
	
	/**
	 * Sits 16 pixels right of the plate with the same top edge; its size comes from the model
	 * class's static bar area.
	 */
	public Rectangle barArea()
	{
		int x = this.plateArea().x + this.plateArea().width + 16;
		int y = this.plateArea().y;
		IsrColorChoiceModel model = (IsrColorChoiceModel) model();
		Rectangle area = IsrColorChoiceModel._barArea();
		return new Rectangle(x, y, area.width, area.height);
	}
	
	private double brightness()
	{
		// Truncates to two decimals, so 0.876 becomes 87 and then 0.87; the millionth of a step keeps
		// 0.29, whose quotient falls just under 29, at 29. The result can carry float noise such as
		// 0.8700000000000001.
		return (int) (((IsrColorChoiceModel) model()).brightness() / round() + 1.0E-6) * round();
	}
	
	/**
	 * Placed 3 pixels below the saturation box; the box is 56 by 18 pixels, like the hue and
	 * saturation boxes.
	 */
	public Rectangle brightnessArea()
	{
		int x = this.saturationArea().x;
		int y = this.saturationArea().y + this.saturationArea().height + 3;
		return new Rectangle(x, y, 56, 18);
	}
	
	/**
	 * Pads or cuts to exactly four characters: 0.5 becomes "0.50", 1.0 becomes "1.00", and
	 * 0.8700000000000001 becomes "0.87".
	 */
	public String brightnessString()
	{
		String brightnessStr = String.valueOf(this.brightness());
		if (brightnessStr.length() < 4)
		{
			for (int i=brightnessStr.length(); i<4; i++)
			{
				brightnessStr = brightnessStr.concat("0");
			}
		}
		else
		{
			 brightnessStr = brightnessStr.substring(0, 4);
		}
		return brightnessStr;
	}
	
	protected void buildComponent()
	{
		this.setSize(230, 125);
	}
	
	/**
	 * Sits 16 pixels right of the bar; the hue, saturation and brightness boxes hang below it.
	 */
	private Rectangle colorArea()
	{
		int x = this.barArea().x + this.barArea().width + 16;
		int y = this.barArea().y;
		return new Rectangle(x,y,56,30);
	}
	
	protected StController defaultController()
	{
		return new IsrColorChoiceController();
	}
	
	protected StModel defaultModel()
	{
		return new IsrColorChoiceHSB();
	}
	
	/**
	 * drawRect covers width plus one pixel, so the black frame lies on the image's last column and
	 * row or just beyond them.
	 */
	private void displayBarOn_(Graphics graphics)
	{
		Graphics g = graphics.create();
		Rectangle area = this.barArea();
		this.getModel().bar().displayOn_at_(g, area.getLocation());
		g.setColor(Color.black);
		g.drawRect(area.x, area.y, area.width, area.height);
		g.dispose();
	}
	
	/**
	 * The label is centred horizontally, with its baseline half a font height above the bottom:
	 * for an 18 pixel box and a 14 pixel font it sits 11 pixels below the top. The clip is one
	 * pixel larger so the frame from drawRect is not cut off.
	 */
	private void displayBrightnessOn_(Graphics graphics)
	{
		Graphics g = graphics.create();
		Rectangle area = this.brightnessArea();
		String name = "B:".concat(this.brightnessString());
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(name);
		int height = fm.getHeight();
		Point origin
			= new Point
				(
					(area.width - width) / 2 + area.x,
					(area.height - height / 2) + area.y
				);
		g.clipRect(area.x, area.y, area.width + 1, area.height + 1);
		g.setColor(_VeryLightGrayColor);
		g.fillRect(area.x, area.y, area.width, area.height);
		g.setColor(Color.black);
		g.drawString(name, origin.x, origin.y);
		g.drawRect(area.x, area.y, area.width, area.height);
		g.dispose();
	}
	
	private void displayColorOn_(Graphics graphics)
	{
		Graphics g = graphics.create();
		Rectangle area = this.colorArea();
		g.setColor(this.getModel().color());
		g.fillRect(area.x, area.y, area.width, area.height);
		g.setColor(Color.black);
		g.drawRect(area.x, area.y, area.width, area.height);
		g.dispose();
	}
	
	private void displayHueOn_(Graphics graphics)
	{
		Graphics g = graphics.create();
		Rectangle area = this.hueArea();
		String name = "H:".concat(this.hueString());
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(name);
		int height = fm.getHeight();
		Point origin
			= new Point
				(
					(area.width - width) / 2 + area.x,
					(area.height - height / 2) + area.y
				);
		g.clipRect(area.x, area.y, area.width + 1, area.height + 1);
		g.setColor(_VeryLightGrayColor);
		g.fillRect(area.x, area.y, area.width, area.height);
		g.setColor(Color.black);
		g.drawString(name, origin.x, origin.y);
		g.drawRect(area.x, area.y, area.width, area.height);
		g.dispose();
	}
	
	/**
	 * The plate is painted before the marker and the bar before the pins, so the markers lie on
	 * top.
	 */
	public void displayOn_(Graphics graphics)
	{
		if (!isShowing()) return;
		this.displayPlateOn_(graphics);
		this.displayXYOn_(graphics);
		this.displayBarOn_(graphics);
		this.displayZOn_(graphics);
		this.displayColorOn_(graphics);
		this.displayHueOn_(graphics);
		this.displaySaturationOn_(graphics);
		this.displayBrightnessOn_(graphics);
	}
	
	private void displayPlateOn_(Graphics graphics)
	{
		Graphics g = graphics.create();
		Rectangle area = this.plateArea();
		this.getModel().plate().displayOn_at_(g, area.getLocation());
		g.setColor(Color.black);
		g.drawRect(area.x, area.y, area.width, area.height);
		g.dispose();
	}
	
	private void displaySaturationOn_(Graphics graphics)
	{
		Graphics g = graphics.create();
		Rectangle area = this.saturationArea();
		String name = "S:".concat(this.saturationString());
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(name);
		int height = fm.getHeight();
		Point origin
			= new Point
				(
					(area.width - width) / 2 + area.x,
					(area.height - height / 2) + area.y
				);
		g.clipRect(area.x, area.y, area.width + 1, area.height + 1);
		g.setColor(_VeryLightGrayColor);
		g.fillRect(area.x, area.y, area.width, area.height);
		g.setColor(Color.black);
		g.drawString(name, origin.x, origin.y);
		g.drawRect(area.x, area.y, area.width, area.height);
		g.dispose();
	}
	
	/**
	 * Maps the unit xy point onto the plate: with a width of 100, x = 0.5 gives 0.5 * 99 = 49
	 * pixels from the left edge. Clipping to the plate keeps the 8 pixel ring from spilling onto
	 * its surroundings near an edge.
	 */
	private void displayXYOn_(Graphics graphics)
	{
		Graphics g = graphics.create();
		Rectangle area = this.plateArea();
		g.clipRect(area.x, area.y, area.width, area.height);
		int x = (int) (this.getModel().xy().x() * (area.width-1) + area.x);
		int y = (int) (this.getModel().xy().y() * (area.height-1) + area.y);
		Color fgc = Color.white;
		Color bgc = Color.black;
		g.setColor(fgc);
		//	draws the marker circle in alternating white and black segments
		for (int j=0; j<360; j+=15)
		{
			g.drawArc(x-4, y-4, 8, 8, j, 15);
			if (bgc.equals(g.getColor()))
			{
				g.setColor(fgc);
			}
			else
			{
				g.setColor(bgc);
			}
		}
		g.dispose();
	}
		
	/**
	 * Clears a 4 pixel strip on each side of the bar with the background colour to erase the
	 * previous pins, then draws a small triangle on each side at z * (height - 1) below the bar's
	 * top.
	 */
	private void displayZOn_(Graphics graphics)
	{
		Graphics g = graphics.create();
		Rectangle area = this.barArea();
		Rectangle leftRect = new Rectangle(area.x - 4, area.y - 3, 4, area.height + 7);
		Rectangle rightRect = new Rectangle(area.x + area.width + 1, area.y - 3, 4, area.height + 7);
		g.setColor(this.getBackground());
		g.fillRect(leftRect.x, leftRect.y, leftRect.width, leftRect.height);
		g.fillRect(rightRect.x, rightRect.y, rightRect.width, rightRect.height);
		Point[] pattern = new Point[4];
		pattern[0] = new Point(0, 0);
		pattern[1] = new Point(3, -3);
		pattern[2] = new Point(3, 3);
		pattern[3] = new Point(0, 0);
		int z = (int) (this.getModel().z() * (area.height-1));
		Point rightPin = new Point(area.x + area.width + 1, z + area.y);
		Point leftPin = new Point(area.x - 1, z + area.y);
		int[] leftXs = new int[4];
		int[] leftYs = new int[4];
		int[] rightXs = new int[4];
		int[] rightYs = new int[4];
		for (int i=0; i<4; i++)
		{
			rightXs[i] = rightPin.x + pattern[i].x;
			rightYs[i] = rightPin.y + pattern[i].y;
			// The left pin mirrors the right one by subtracting the x offsets, so both triangles
			// point at the bar.
			leftXs[i] = leftPin.x - pattern[i].x;
			leftYs[i] = leftPin.y + pattern[i].y;
		}
		g.setColor(Color.black);
		g.drawPolyline(rightXs, rightYs, 4);
		g.drawPolyline(leftXs, leftYs, 4);
		g.dispose();
	}

	public IsrColorChoiceModel getModel()
	{
		return (IsrColorChoiceModel) model();
	}
	
	/**
	 * Uses the same two-decimal truncation as brightness.
	 */
	private double hue()
	{
		return (int) (((IsrColorChoiceModel) model()).hue() / round() + 1.0E-6) * round();
	}
	
	public Rectangle hueArea()
	{
		int x = this.colorArea().x;
		int y = this.colorArea().y + this.colorArea().height + 10;
		return new Rectangle(x,y,56,18);
	}
	
	public String hueString()
	{
		String hueStr = String.valueOf(this.hue());
		if (hueStr.length() < 4)
		{
			for (int i=hueStr.length(); i<4; i++)
			{
				hueStr = hueStr.concat("0");
			}
		}
		else
		{
			 hueStr = hueStr.substring(0, 4);
		}
		return hueStr;
	}
		
	/**
	 * The plate has a fixed origin at (10, 10); only its size comes from the model class.
	 */
	public Rectangle plateArea()
	{
		IsrColorChoiceModel model = (IsrColorChoiceModel) model();
		Rectangle area = IsrColorChoiceModel._plateArea();
		return new Rectangle(10, 10, area.width, area.height);
	}
	
	/**
	 * Step of 0.01 used by hue, saturation and brightness to cut values to two decimals.
	 */
	private double round()
	{
		return 0.01;
	}
	
	private double saturation()
	{
		return (int) (((IsrColorChoiceModel) model()).saturation() / round() + 1.0E-6) * round();
	}
	
	public Rectangle saturationArea()
	{
		int x = this.hueArea().x;
		int y = this.hueArea().y + this.hueArea().height + 3;
		return new Rectangle(x, y, 56, 18);
	}
	
	public String saturationString()
	{
		String satStr = String.valueOf(this.saturation());
		if (satStr.length() < 4)
		{
			for (int i=satStr.length(); i<4; i++)
			{
				satStr = satStr.concat("0");
			}
		}
		else
		{
			 satStr = satStr.substring(0, 4);
		}
		return satStr;
	}

	public void setModel(IsrColorChoiceModel aModel)
	{
		model_(aModel);
	}
	
	/**
	 * Painting needs a showing component, so updates are ignored while hidden. Aspects are
	 * compared by reference against the symbols from $.
	 */
	public void update_(DependentEvent event)
	{
		if (!isShowing()) return;

		// Repaints the plate to erase the old ring before drawing the new one; the bar pins are
		// left alone because z is unchanged.
		if (event.getAspect() == StViewCanvas.$("xy"))
		{
			Graphics g = this.getGraphics();
			this.displayPlateOn_(g);
			this.displayXYOn_(g);
			this.displayBarOn_(g);
			this.displayColorOn_(g);
			this.displayHueOn_(g);
			this.displaySaturationOn_(g);
			this.displayBrightnessOn_(g);
			g.dispose();
		}
			
		// A new z changes the plate image and the pins, so every part except nothing is repainted,
		// in the same order as displayOn_.
		if (event.getAspect() == StViewCanvas.$("z"))
		{
			Graphics g = this.getGraphics();
			this.displayPlateOn_(g);
			this.displayXYOn_(g);
			this.displayBarOn_(g);
			this.displayZOn_(g);
			this.displayColorOn_(g);
			this.displayHueOn_(g);
			this.displaySaturationOn_(g);
			this.displayBrightnessOn_(g);
			g.dispose();
		}
			
		// A whole new colour can move xy and z at once, so the full display is repainted.
		if (event.getAspect() == StViewCanvas.$("color"))
		{
			Graphics g = this.getGraphics();
			this.displayOn_(g);
			g.dispose();
		}
	}
}
