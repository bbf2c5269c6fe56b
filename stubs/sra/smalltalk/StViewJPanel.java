/* Stand-in for the sra.smalltalk framework library: the base of the Swing views. */
package sra.smalltalk;

import java.awt.Graphics;
import javax.swing.JPanel;

public class StViewJPanel extends JPanel implements StView {
	protected StModel model;
	protected StController controller;

/** Builds the component first, then binds the default controller unless buildComponent set one. */
public StViewJPanel() {
	super();
	buildComponent();
	controller();
}
public static StSymbol $(String aString) {
	return StObject.$(aString);
}
protected void buildComponent() {
}
protected StController defaultController() {
	return null;
}
protected StModel defaultModel() {
	return null;
}
protected void rebuildComponent(StModel oldModel, StModel newModel) {
}
public StController controller() {
	if (controller == null) controller = defaultController();
	if (controller != null) controller.view_(this);
	return controller;
}
/** Answers the model, taking the default model when none has been set. */
public StModel model() {
	if (model == null && (model = defaultModel()) != null) model.addDependent_(this);
	return model;
}
public void model_(StModel newModel) {
	StModel oldModel = model;
	if (oldModel == newModel) return;
	if (oldModel != null) oldModel.removeDependent_(this);
	model = newModel;
	if (newModel != null) newModel.addDependent_(this);
	rebuildComponent(oldModel, newModel);
	repaint();
}
protected void paintComponent(Graphics g) {
	super.paintComponent(g);
	displayOn_(g);
}
public void displayOn_(Graphics g) {
	displayBorderOn_(g);
}
public void displayBorderOn_(Graphics g) {
}
public void update_(DependentEvent anEvent) {
	repaint();
}
public void release() {
	if (model != null) model.removeDependent_(this);
}
}
