/* Stand-in for the sra.smalltalk framework library: access to the screen, through java.awt.Robot. */
package sra.smalltalk;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.event.MouseInputAdapter;

public class SystemInterface {
	private static SystemInterface Current;
	protected Robot robot;

protected SystemInterface(Robot aRobot) {
	robot = aRobot;
}
/** The one interface to the screen; throws where no display can be had. */
public static synchronized SystemInterface Current() {
	if (Current == null) {
		try {
			Current = new SystemInterface(new Robot());
		} catch (AWTException e) {
			throw new SmalltalkException(e);
		}
	}
	return Current;
}
/** Lets the user click a point of the screen and answers the RGB of that pixel. */
public int utilColorSpuit() {
	BufferedImage aScreen = _screen();
	Rectangle aPoint = _rectangleFromUser(aScreen, false);
	return aScreen.getRGB(aPoint.x, aPoint.y);
}
/** Lets the user drag a rectangle on the screen and answers that region of it. */
BufferedImage _regionFromUser() {
	BufferedImage aScreen = _screen();
	Rectangle aRegion = _rectangleFromUser(aScreen, true);
	return aScreen.getSubimage(aRegion.x, aRegion.y, Math.max(1, aRegion.width), Math.max(1, aRegion.height));
}
private BufferedImage _screen() {
	return robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
}
/** Shows the captured screen in a modal window over the screen until the user has pointed. */
private Rectangle _rectangleFromUser(final BufferedImage aScreen, final boolean aRegion) {
	final Rectangle answer = new Rectangle();
	final JDialog aDialog = new JDialog((Frame) null, true);
	final JComponent aPane = new JComponent() {
		protected void paintComponent(Graphics g) {
			g.drawImage(aScreen, 0, 0, null);
			g.setColor(Color.red);
			if (aRegion) g.drawRect(answer.x, answer.y, answer.width, answer.height);
		}
	};
	MouseInputAdapter aListener = new MouseInputAdapter() {
		Point origin;
		public void mousePressed(MouseEvent e) {
			origin = e.getPoint();
			answer.setBounds(origin.x, origin.y, 0, 0);
			if (!aRegion) aDialog.dispose();
		}
		public void mouseDragged(MouseEvent e) {
			answer.setFrameFromDiagonal(origin, e.getPoint());
			answer.setBounds(answer.intersection(new Rectangle(aScreen.getWidth(), aScreen.getHeight())));
			aPane.repaint();
		}
		public void mouseReleased(MouseEvent e) {
			aDialog.dispose();
		}
	};
	aPane.addMouseListener(aListener);
	aPane.addMouseMotionListener(aListener);
	aPane.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	aDialog.setUndecorated(true);
	aDialog.setContentPane(aPane);
	aDialog.setBounds(0, 0, aScreen.getWidth(), aScreen.getHeight());
	aDialog.setVisible(true);
	return answer;
}
}
