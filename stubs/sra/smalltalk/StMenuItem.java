/* Stand-in for the sra.smalltalk framework library: a menu item, independent of AWT and Swing. */
package sra.smalltalk;

import java.awt.event.ActionListener;
import java.util.Vector;

public class StMenuItem extends StObject {
	protected String label;
	protected String actionCommand;
	protected Vector listeners = new Vector();
	protected boolean enabled = true;

public StMenuItem(String aLabel) {
	label = aLabel;
}
public void setActionCommand(String aCommand) {
	actionCommand = aCommand;
}
public void addActionListener(ActionListener aListener) {
	listeners.addElement(aListener);
}
public void setEnabled(boolean aBoolean) {
	enabled = aBoolean;
}
}
