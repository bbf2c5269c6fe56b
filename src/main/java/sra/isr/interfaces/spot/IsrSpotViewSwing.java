package sra.isr.interfaces.spot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StController;
import sra.smalltalk.StImage;
import sra.smalltalk.StModel;
import sra.smalltalk.StViewJPanel;

public class IsrSpotViewSwing extends StViewJPanel implements IsrSpotView {

	/**---------------------------------------------------------------------
	 * Create a new <code>IsrSpotViewSwing</code>.
	 * ---------------------------------------------------------------------
	 */
	public IsrSpotViewSwing() {
	}
	/**---------------------------------------------------------------------
	 * Set the component's preferred size.
	 * This method is ordinarily called during construction to initialize 
	 * the component's size.
	 * ---------------------------------------------------------------------
	 */
	protected void buildComponent() {
		setPreferredSize(new Dimension(plateArea().width+22, plateArea().height+22));
	}
	/**---------------------------------------------------------------------
	 * Answer the component's controller class.
	 * This method is ordinarily called during construction to initialize 
	 * the component's controller field.
	 * ---------------------------------------------------------------------
	 */
	protected StController defaultController() {
		return new IsrSpotController();
	}
	/**---------------------------------------------------------------------
	 * Answer the component's model class.
	 * This method is ordinarily called during construction to initialize 
	 * the component's model field.
	 * ---------------------------------------------------------------------
	 */
	protected StModel defaultModel() {
		return new IsrSpotModel();
	}
	/**---------------------------------------------------------------------
	 * Draw this component on the specifeid graphics context.
	 * ---------------------------------------------------------------------
	 */
	public void displayOn_(Graphics g) {
		displayPlateOn_(g);
		displayXYOn_(g);
	}
	/**---------------------------------------------------------------------
	 * Draw the plate area on the specifeid graphics context.
	 * ---------------------------------------------------------------------
	 */
	public void displayPlateOn_(Graphics g) {
		if (!isShowing()) return;
		Rectangle r = plateArea();
		g.clipRect(r.x-1, r.y-1, r.width+2, r.height+2);
		plate().displayOn_at_(g, r.getLocation());
		g.setColor(Color.black);
		g.drawRect(r.x-1, r.y-1, r.width+1, r.height+1);
	}
	/**---------------------------------------------------------------------
	 * Draw the spot character on the specifeid graphics context.
	 * ---------------------------------------------------------------------
	 */
	public void displayXYOn_(Graphics g) {
		if (!isShowing()) return;
		Rectangle r = plateArea();
		g.clipRect(r.x-1, r.y-1, r.width+2, r.height+2);
		Point p = new Point((int)(xy().x() * (r.width-1)),
						(int)(xy().y() * (r.height-1)));
		p = new Point(p);
		p.translate(r.x, r.y);
		g.setColor(Color.white);
		for (int i = 0; i < 360; i += 15) {
			g.drawArc(p.x-4, p.y-4, 8, 8, i, 15);
			if (g.getColor()==Color.white)
				g.setColor(Color.black);
			else
				g.setColor(Color.white);
		}
	}
	/**---------------------------------------------------------------------
	 * Answer the view's model.
	 * ---------------------------------------------------------------------
	 */
	public IsrSpotModel getModel() {
		return (IsrSpotModel)model();
	}
	/**---------------------------------------------------------------------
	 * Answer the model's image.
	 * ---------------------------------------------------------------------
	 */
	public StImage plate() {
		return getModel().plate();
	}
	/**---------------------------------------------------------------------
	 * Answer the plate area.
	 * ---------------------------------------------------------------------
	 */
	public Rectangle plateArea() {
		Rectangle r = plate().bounds();
		r.translate(10, 10);
		return r;
	}
	/**---------------------------------------------------------------------
	 * Set the specified model as the component's model.
	 * ---------------------------------------------------------------------
	 */
	public void setModel(IsrSpotModel model) {
		model_(model);
	}
	/**---------------------------------------------------------------------
	 * Update this component with the specified event.
	 * For example, when the model's aspect (e.g. xy) 
	 * is changed, this component calls this method with the 
	 * aspect-specific event to notify it to synchronize with the model.
	 * ---------------------------------------------------------------------
	 */
	public void update_(DependentEvent change) {
		if (!isShowing()) return;
		if (change.getAspect() == $("xy")) {
			Graphics g = getGraphics();
			try {
				displayPlateOn_(g);
				displayXYOn_(g);
			} finally {
				 g.dispose();
			}
		}
	}
	/**---------------------------------------------------------------------
	 * Answer the model's XY.
	 * ---------------------------------------------------------------------
	 */
	public Isr2dPoint xy() {
		return getModel().xy();
	}
}
