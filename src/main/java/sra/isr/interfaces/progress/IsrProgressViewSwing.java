/*
 * Draws a progress display in three horizontal bands of the panel: the message text in the top
 * third, a diamond value marker in the middle third and a tick ruler in the bottom third.
 * displayOn_ draws all three bands into an offscreen image and copies it to the target graphics in
 * one step. update_ reacts to the model's change aspects: "start" and "end" open and close a
 * hosting JFrame when the popup flag is set, while "value" and "message" repaint at once through
 * getGraphics. The popupDialog field links the start and end handling, so "end" expects "start" to
 * have created the frame first.
 */
package sra.isr.interfaces.progress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JFrame;

import sra.smalltalk.DependentEvent;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StModel;
import sra.smalltalk.StSymbol;
import sra.smalltalk.StViewJPanel;

/**
 * Swing view of an IsrProgress: a message, a ruler and a value marker.
 * instVars: popupDialog isPopupDialog 
 */
public class IsrProgressViewSwing extends StViewJPanel implements IsrProgressView {
	/**
	 *  instance vars
	 */
	protected JFrame popupDialog;
	protected boolean isPopupDialog;

	/**
	 * construction
	 */
	protected void buildComponent() {
		// 226 pixels leaves a margin around the 201-pixel ruler, and a height of 60 gives each of
		// the three bands 20 pixels.
		this.setPreferredSize(new Dimension(226, 60));

	}//buildComponent

	/**
	 * The model is an IsrProgress, which is what the cast in getModel relies on.
	 */
	protected StModel defaultModel() { return new IsrProgress();}

	/**
	 * accessing - displaying
	 */
	/** 
	 * Display the message text.
	 */
	public void displayMessageOn_(Graphics graphics) {
		String message=getModel().message();

		Font origionalFont=graphics.getFont();
		// Keeps the current font's family and style and changes only the size to 16 points.
		graphics.setFont(new Font(origionalFont.getName(),origionalFont.getStyle(),16));
		
		FontMetrics fontMetrics=graphics.getFontMetrics();

		// Same width as the ruler, so the message starts at the ruler's left edge: in a 226-wide
		// panel, x = 226/2 - 201/2 = 113 - 100 = 13.
		int rulerSize=201;
		int width=fontMetrics.stringWidth(message);
		int height=fontMetrics.getHeight();
		int basepoint=fontMetrics.getAscent();

		Rectangle r1=new Rectangle(0,0,width,height);
		// r2 is never drawn; it only serves to position the text within the band.
		Rectangle r2=new Rectangle(0,0,rulerSize,r1.height);

		Rectangle canvasRectangle=new Rectangle(0,0,this.getSize().width,this.getSize().height);
		// The width-and-height constructor places the block at 0,0, so it covers the top third:
		// 226x60 gives a 226x20 block.
		Rectangle viewBlock =new Rectangle(canvasRectangle.width,canvasRectangle.height/3);

		//layout of the value items
		// center r2 horizontally on the bottom of the top third
		r2.translate(
			viewBlock.x+viewBlock.width/2-(r2.x+r2.width/2),
			viewBlock.y+viewBlock.height-(r2.y+r2.height));
		// align r1 to the left and bottom edges of r2
		r1.translate(
			r2.x-r1.x,
			r2.y+r2.height-(r1.y+r1.height));

		// Each display method sets its own clip and clears only its own band, so the three can be
		// drawn in any order without erasing each other.
		graphics.setClip(viewBlock.x,viewBlock.y,viewBlock.width,viewBlock.height);
		graphics.clearRect(viewBlock.x,viewBlock.y,viewBlock.width,viewBlock.height);
		graphics.setColor(Color.black);

		// drawString takes the baseline, so the ascent is added to the top of r1.
		graphics.drawString(message,r1.x,r1.y+basepoint);


	}//displayMessage:

	public void displayOn_(Graphics g) {
		Dimension size=this.getSize();

		// Drawing into an offscreen image first means the three bands reach the screen in one
		// drawImage rather than one by one.
		Image image=this.createImage(size.width,size.height);
		Graphics backg=image.getGraphics();

		try{
			this.displayMessageOn_(backg);
			this.displayScaleOn_(backg);
			this.displayValueOn_(backg);
		} finally {
			// In the finally block, whatever was drawn is still copied even if a band fails, and
			// then the offscreen graphics and image are released.
			g.drawImage(image,0,0,this);
			backg.dispose();
			image.flush();
		}
	}

	/** 
	 * Display the ruler on the provided graphics context.
	 */
	public void displayScaleOn_(Graphics graphics) {

		int current;

		// 101 ticks spaced 2 pixels apart span x offsets 0 to 200, hence the width of 201.
		Rectangle r=new Rectangle(0,0,201,10);
		Rectangle canvasRectangle=new Rectangle(0,0,this.getSize().width,this.getSize().height);
		// The division is done before the multiplication: a height of 60 gives y = 40 and a band
		// height of 20, and 61 also gives 40.
		Rectangle viewBlock =new Rectangle(
			0,
			canvasRectangle.height/3*2,
			canvasRectangle.width,
			canvasRectangle.height/3
		);

		//layout of the value items
		r.translate(
			viewBlock.x+(viewBlock.width/2)-
			(r.x+r.width/2),
			viewBlock.y-r.y);

		// current starts at the ruler's left edge and moves 2 pixels for each tick.
		current=r.x;

		graphics.setClip(viewBlock.x,viewBlock.y,viewBlock.width,viewBlock.height);
		graphics.clearRect(viewBlock.x,viewBlock.y,viewBlock.width,viewBlock.height);
		graphics.setColor(Color.black);

		// Tick lengths by index: 0, 50 and 100 span the full 10 pixels; other multiples of 10 run
		// from y+2 to y+8; 25 and 75 run from y+4 to y+10; the remaining multiples of 5 run from
		// y+4 to y+8; all others run from y+6 to y+8.
		for (int i=0; i<=100; i++) {
			if(i%5==0){
				if(i % 10==0){
					if(i % 50==0){
						graphics.drawLine(current,r.y,current,r.y+10);
					
					} else {
						graphics.drawLine(current,r.y+2,current,r.y+8);
					}
				} else {
					if(i%25==0) {
						graphics.drawLine(current,r.y+4,current,r.y+10);
					} else {
						graphics.drawLine(current,r.y+4,current,r.y+8);
					}
				}
			} else {
				graphics.drawLine(current,r.y+6,current,r.y+8);
			}
			current+=2;
		}//for
	}//displayScaleOn:

	/** 
	 * Display the value
	 */
	public void displayValueOn_(Graphics graphics) {

		int rectWidth  =6;
		int rectHeight =12;
		
		// A value of 0 puts the marker on the first tick and 1 puts it 200 pixels right, on the
		// last one; 0.5 gives 100 pixels, the center tick.
		float value=getModel().value();

		Rectangle r1=new Rectangle(0,0,rectWidth,rectHeight);
		Rectangle r2=new Rectangle(0,0,201,10);

		Rectangle canvasRectangle=new Rectangle(0,0,this.getSize().width,this.getSize().height);
		// The middle band starts at height/3, which is 20 for a height of 60.
		Rectangle viewBlock =new Rectangle(
			0,
			canvasRectangle.height/3,
			canvasRectangle.width,
			canvasRectangle.height/3
		);

		//layout of the value items
		// center r2 horizontally on the bottom of the middle third
		r2.translate(
			viewBlock.x+viewBlock.width/2-
				(r2.x+r2.width/2),
			viewBlock.y+viewBlock.height-(r2.y+r2.height));
		// center r1 on the left edge of r2, aligned to its bottom
		r1.translate(
			r2.x-(r1.x+r1.width/2),
			r2.y+r2.height-(r1.y+r1.height));
		// move the marker along the ruler according to the value
		r1.translate((int)(value*200.0f),-1);

		int x=r1.x;
		int y=r1.y;
		int width=r1.width;
		int height=r1.height;

		// The diamond joins the midpoints of r1's sides, and the last point repeats the first so
		// drawPolyline closes the outline.
		Polygon p=new Polygon();			
			p.addPoint(x+(width/2),y);
			p.addPoint(x+width,y+(height/2));
			p.addPoint(x+(width/2),y+height);
			p.addPoint(x,y+(height/2));
			p.addPoint(x+(width/2),y);

		graphics.setClip(viewBlock.x,viewBlock.y,viewBlock.width,viewBlock.height);
		graphics.clearRect(viewBlock.x,viewBlock.y,viewBlock.width,viewBlock.height);
		// Fills in gray, then outlines in black over the same points.
		graphics.setColor(Color.gray);
		graphics.fillPolygon(p);
		graphics.setColor(Color.black);
		graphics.drawPolyline(p.xpoints,p.ypoints,p.npoints);
	}//displayValueOn:

	/**
	 * Throws ClassCastException if the model is not an IsrProgress.
	 */
	public IsrProgress getModel() {
		return (IsrProgress) this.model();
	}

	/**
	 * testing
	 */
	public boolean isPopupDialog() { return this.isPopupDialog; }

	/**
	 * initialize-release
	 */
	protected void isPopupDialog_(boolean aBoolean) { this.isPopupDialog=aBoolean;}

	/**
	 * Must be set before the "start" aspect arrives, or no frame is opened.
	 */
	public void setPopupDialog(boolean aBoolean) { this.isPopupDialog=aBoolean;}

	public void update_ (DependentEvent anChangeEvent){
		//overridden
		StSymbol anSymbol=anChangeEvent.getAspect();

			// Aspects are compared with ==, so this works only when $ yields the same StSymbol
			// object for the same name.
			if(anSymbol==StViewJPanel.$("start")) {
				if(this.isPopupDialog()){
					// dialog box open
					this.popupDialog=new JFrame("Progress");
					this.popupDialog.getContentPane().setLayout(new BorderLayout());
					this.popupDialog.getContentPane().add("Center",this);
					this.popupDialog.setSize(this.getSize());
					this.popupDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
					this.popupDialog.pack();
					this.getModel();
					StApplicationModel._ShowAtMousePoint(this.popupDialog);
					try {Thread.sleep(1);} catch (Exception e){};
				}
			}
			if(anSymbol==StViewJPanel.$("end")) {
				if(this.isPopupDialog()){
					// Besides closing the frame, this removes the view from the model's
					// dependents, so later changes no longer reach update_.
					this.popupDialog.dispose();
					this.popupDialog=null;
					this.model().removeDependent_(this);
				}
			}
			if(anSymbol==StViewJPanel.$("value")) {
				// Paints immediately, outside the normal paint cycle; the context from getGraphics
				// is disposed here because this code obtained it.
				Graphics g=this.getGraphics();
				try{
					this.displayOn_(g);
				} finally {
					g.dispose();
				}
			}
			// A message change triggers the same full three-band redraw as a value change.
			if(anSymbol==StViewJPanel.$("message")) {
				Graphics g=this.getGraphics();
				try{
					this.displayOn_(g);
				} finally {
					g.dispose();
				}
			}
	}//update
}//class
