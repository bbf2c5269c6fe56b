/*
 * Paints a color chooser from its model: a plate image with a ring marker at the model's xy point,
 * a bar image with triangle markers at its z value, a swatch of the current color, and boxes
 * showing hue, saturation and brightness cut to two decimals. The areas are laid out in a chain:
 * plate, then bar, then swatch, then the hue, saturation and brightness boxes one under another,
 * so moving one area moves every area after it. displayOn_ paints everything, and update_ repaints
 * straight onto the panel when the model reports a change to xy, z or color. Each display helper
 * draws on its own copy of the Graphics and disposes that copy, so a clip or color set in one
 * helper does not carry into the next.
 */
package sra.isr.interfaces.colors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

import sra.smalltalk.DependentEvent;
import sra.smalltalk.StController;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewJPanel;

public class IsrColorChoiceViewSwing extends StViewJPanel 
implements IsrColorChoiceView{

	protected static final Color _VeryLightGrayColor = new Color(212, 212, 212);


/**
 * Places the bar 16 pixels to the right of the plate, with the same top edge, and takes its size
 * from the model's static bar area.
 */
public Rectangle barArea() { 
	Rectangle r = plateArea();
	int x = r.x + r.width + 16;
	int y = r.y;
	IsrColorChoiceModel model = (IsrColorChoiceModel) model();
	Rectangle area = IsrColorChoiceModel._barArea();
	return new Rectangle(x, y, area.width, area.height);
}
/**
 * Truncates toward zero to a 0.01 step, e.g. 0.7368 -> 73 steps -> about 0.73; a millionth of a
 * step is added so that 0.29, whose quotient falls just under 29, stays 29 steps.
 */
private double brightness() {
	int p = (int) (((IsrColorChoiceModel) model()).brightness() / this.round() + 1.0E-6);	
	return p * this.round();
} 
public Rectangle brightnessArea() {
	Rectangle r = saturationArea();
	int x = r.x;
	int y = r.y + r.height + 3;
	return new Rectangle(x, y, 56, 18);
}
/**
 * Pads or cuts the truncated value to exactly four characters, so 0.7 becomes "0.70" and a longer
 * string that starts with 0.57 becomes "0.57".
 */
public String brightnessString() {  
	String s = String.valueOf(brightness()); 
	if(s.length() < 4) {
		int slen = s.length();
		for(; slen < 4; slen++) { s = s.concat("0"); }
		return s;
	}
	return s.substring(0,4);
}
protected void buildComponent() {
	setPreferredSize(new Dimension(230, 125));	
}

private Rectangle colorArea() { 
	Rectangle r = barArea();
	int x = r.x + r.width + 16;
	int y = r.y;
	return new Rectangle(x, y, 56, 30); 
}
protected StController defaultController() {
	return new IsrColorChoiceController();
}
protected StModel defaultModel() {
	return new IsrColorChoiceHSB();
}
private void displayBarOn_(Graphics g) {
	g = g.create();
	Rectangle r = barArea();
	getModel().bar().displayOn_at_(g, r.getLocation());
	g.setColor(Color.black);
	g.drawRect(r.x, r.y, r.width, r.height);				
	g.dispose();
}
private void displayBrightnessOn_(Graphics g) {
	g = g.create();
	Rectangle r = brightnessArea(); 
	String s = "B:".concat(brightnessString());
	FontMetrics fm = g.getFontMetrics();
	int swsize = fm.stringWidth(s);
	int fmhgt = fm.getHeight();
	// Centers the text across the box and puts the baseline half a font height above the bottom
	// edge; for example, with a box height of 18 and a font height of 14, the baseline falls 11
	// pixels below the top.
	Point p = new Point((r.width - swsize) / 2 + r.x, r.height - (fmhgt / 2) + r.y);
	// The extra pixel is needed because drawRect covers width+1 by height+1 pixels, so without it
	// the right and bottom border lines would be clipped off.
	g.clipRect(r.x, r.y, r.width+1, r.height+1);
	g.setColor(_VeryLightGrayColor);
	g.fillRect(r.x, r.y, r.width, r.height);
	g.setColor(Color.black);
	g.drawString(s, p.x, p.y); 
	g.drawRect(r.x, r.y, r.width, r.height);			
	g.dispose();
}
private void displayColorOn_(Graphics g) {
	g = g.create();
	Rectangle r = colorArea();
	g.setColor(getModel().color());
	g.fillRect(r.x, r.y, r.width, r.height);
	g.setColor(Color.black);
	g.drawRect(r.x, r.y, r.width, r.height);				
	g.dispose();
}
private void displayHueOn_(Graphics g) {
	g = g.create();
	Rectangle r = hueArea(); 
	String s = "H:".concat(hueString());
	FontMetrics fm = g.getFontMetrics();
	int swsize = fm.stringWidth(s);
	int fmhgt = fm.getHeight();
	Point p = new Point((r.width - swsize) / 2 + r.x, r.height - (fmhgt / 2) + r.y);
	g.clipRect(r.x, r.y, r.width+1, r.height+1);
	g.setColor(_VeryLightGrayColor);
	g.fillRect(r.x, r.y, r.width, r.height);
	g.setColor(Color.black);
	g.drawString(s, p.x, p.y); 
	g.drawRect(r.x, r.y, r.width, r.height);			
	g.dispose();
}
/**
 * The plate is painted before the xy ring so that the ring ends up on top of the plate image.
 */
public void displayOn_(Graphics g) {
	if(!isShowing()) return;
	this.displayPlateOn_(g);
	this.displayXYOn_(g);
	this.displayBarOn_(g);
	this.displayZOn_(g);
	this.displayColorOn_(g);
	this.displayHueOn_(g);
	this.displaySaturationOn_(g);
	this.displayBrightnessOn_(g);
}
private void displayPlateOn_(Graphics g) {
	g = g.create();
	Rectangle r = plateArea();
	getModel().plate().displayOn_at_(g, r.getLocation());
	g.setColor(Color.black);
	g.drawRect(r.x, r.y, r.width, r.height);				
	g.dispose();
}
private void displaySaturationOn_(Graphics g) {
	g = g.create();
	Rectangle r = saturationArea(); 
	String s = "S:".concat(saturationString());
	FontMetrics fm = g.getFontMetrics();
	int swsize = fm.stringWidth(s);
	int fmhgt = fm.getHeight();
	Point p = new Point((r.width - swsize) / 2 + r.x, r.height - (fmhgt / 2) + r.y);
	g.clipRect(r.x, r.y, r.width+1, r.height+1);
	g.setColor(_VeryLightGrayColor);
	g.fillRect(r.x, r.y, r.width, r.height);
	g.setColor(Color.black);
	g.drawString(s, p.x, p.y); 
	g.drawRect(r.x, r.y, r.width, r.height);		
	g.dispose();
}
private void displayXYOn_(Graphics g) {
	g = g.create();
	Rectangle r = plateArea();
	g.clipRect(r.x, r.y, r.width, r.height);
	// Scales the model's coordinate by width-1, so a value of 1.0 lands on the last pixel column
	// of the plate rather than one pixel past it.
	int x = (int) (getModel().xy().x() * (r.width - 1) + r.x);
	int y = (int) (getModel().xy().y() * (r.height - 1) + r.y);
	Color button = Color.white;
	Color cursor = Color.black;
	g.setColor(button);
	// draw the cursor circle in alternating white and black segments
	for(int i = 0; i < 360; i += 15) {
		g.drawArc(x - 4, y - 4, 8, 8, i, 15);
		if(cursor.equals(g.getColor()))
			g.setColor(button);
		else
			g.setColor(cursor);
	}
	g.dispose();
}
private void displayZOn_(Graphics g) {
	g = g.create();
	Rectangle bar = barArea();
	Rectangle r1 = new Rectangle(bar.x - 4, bar.y - 3, 4, bar.height + 7);
	Rectangle r2 = new Rectangle(bar.x + bar.width + 1, bar.y - 3, 4, bar.height + 7);
	// Fills 4-pixel strips on both sides of the bar with the background color, which erases the
	// markers from the last paint; each strip extends 3 pixels above and 4 below the bar, so it
	// covers markers drawn at either end.
	g.setColor(getBackground());
	g.fillRect(r1.x, r1.y, r1.width, r1.height);
	g.fillRect(r2.x, r2.y, r2.width, r2.height);
	// An open triangle with its tip at the origin and a base 3 pixels to the right, running from
	// -3 to +3 vertically; the fourth point repeats the first so that drawPolyline closes the
	// shape.
	Point[] p = new Point[] {new Point(0, 0), new Point(3, -3), new Point(3, 3), new Point(0, 0)};
	// z counts down from the top of the bar; for example, with a bar height of 101 and z of 0.5,
	// the markers sit 50 pixels below the bar's top edge.
	int y = (int) (getModel().z() * (bar.height - 1));
	Point p0 = new Point(bar.x + bar.width + 1, y + bar.y);
	Point p1 = new Point(bar.x - 1, y + bar.y);
	int[] xLeft = new int[4];
	int[] yLeft = new int[4];
	int[] xRight = new int[4];
	int[] yRight = new int[4];
	for(int j = 0; j < 4; j++) {
		xRight[j] = p0.x + p[j].x;
		yRight[j] = p0.y + p[j].y;
		// The x offsets are subtracted on the left side, which mirrors the triangle so that both
		// tips point in toward the bar.
		xLeft[j] = p1.x - p[j].x;
		yLeft[j] = p1.y + p[j].y;
	}
	g.setColor(Color.black);
	g.drawPolyline(xRight, yRight , 4);
	g.drawPolyline(xLeft, yLeft , 4);
	g.dispose();
}
public IsrColorChoiceModel getModel() {
	return (IsrColorChoiceModel) model();
}
private double hue() {
	int p = (int) (((IsrColorChoiceModel) model()).hue() / this.round() + 1.0E-6);	
	return p * this.round();
} 
public Rectangle hueArea() {
	Rectangle r = colorArea();
	int x = r.x;	
	int y = r.y + r.height + 10;
	return new Rectangle(x, y, 56, 18);
}
public String hueString() {  
	String s = String.valueOf(hue()); 
	if(s.length() < 4) {
		int slen = s.length();
		for(; slen < 4; slen++) { s = s.concat("0"); }
		return s;
	}
	return s.substring(0,4);
}
/**
 * Only the plate has a fixed position; every other area is placed relative to it.
 */
public Rectangle plateArea() { 
	IsrColorChoiceModel model = (IsrColorChoiceModel) model();
	Rectangle area = IsrColorChoiceModel._plateArea();
	return new Rectangle(10, 10, area.width, area.height);
}
// step used to truncate the displayed H/S/B values
private double round() {
	double steps = 100;
	return (1 / steps);
}
private double saturation() {
	int p = (int) (((IsrColorChoiceModel) model()).saturation() / this.round() + 1.0E-6);	
	return p * this.round();
} 
public Rectangle saturationArea() {
	Rectangle r = hueArea();
	int x = r.x;
	int y = r.y + r.height + 3;
	return new Rectangle(x, y, 56, 18);
}
public String saturationString() {  
	String s = String.valueOf(saturation()); 
	if(s.length() < 4) {
		int slen = s.length();
		for(; slen < 4; slen++) { s = s.concat("0"); }
		return s;
	}
	return s.substring(0,4);
}
public void setModel(IsrColorChoiceModel aModel) {
	model_(aModel);
}
/**
 * An xy change repaints everything except the z markers, a z change repaints every area, and a
 * color change goes through displayOn_.
 */
public void update_(DependentEvent anEvent) {
	if(!isShowing()) return;
	if(anEvent.getAspect() == $("xy")) {
		// The panel's own Graphics is disposed here, because each helper disposes only the copy it
		// creates.
		Graphics g = getGraphics();
		this.displayPlateOn_(g);
		this.displayXYOn_(g);
		this.displayBarOn_(g);		
		this.displayColorOn_(g);
		this.displayHueOn_(g);
		this.displaySaturationOn_(g);
		this.displayBrightnessOn_(g);
		g.dispose();
	}		
	if(anEvent.getAspect() == $("z")) {
		Graphics g = getGraphics();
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
	if(anEvent.getAspect() == $("color")) {
		Graphics g = getGraphics();
		this.displayOn_(g);
		g.dispose();
	}		
}
}
