package sra.isr;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;

import sra.smalltalk.StApplicationModel;

/**
 * Drives the windows of the program from a test: finds them, clicks into them and answers dialogs.
 * Each test leaves an empty screen and the Awt view mode behind.
 */
public abstract class Gui {

	@AfterEach
	void closeWindows() {
		closeAll();
		StApplicationModel.SetDefaultViewMode(0);
	}

	/** Runs a call that waits on a modal dialog in a thread of its own. */
	public static <T> FutureTask<T> async(Callable<T> call) {
		FutureTask<T> task = new FutureTask<>(call);
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return task;
	}

	public static <T> T get(FutureTask<T> task) throws Exception {
		return task.get(20, TimeUnit.SECONDS);
	}

	/** What the call prints on the standard output. */
	public static String printed(Callable<?> call) throws Exception {
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(bytes, true));
		try {
			call.call();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	/** Writes a JPEG: the background, a red disc at the upper left and a blue square at the lower right. */
	public static java.io.File jpeg(java.io.File file, int width, int height, Color background) throws java.io.IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.red);
		g.fillOval(width / 8, height / 8, width / 3, height / 3);
		g.setColor(Color.blue);
		g.fillRect(width / 2, height / 2, width / 3, height / 3);
		file.getParentFile().mkdirs();
		javax.imageio.ImageIO.write(image, "jpeg", file);
		return file;
	}

	/** Waits for a showing window of that kind that passes the test. */
	public static <T extends Window> T window(Class<T> kind, Predicate<T> test) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (kind.isInstance(w) && w.isShowing() && test.test(kind.cast(w))) {
					sync();
					return kind.cast(w);
				}
			}
			pause(50);
		}
		throw new AssertionError("no such window");
	}

	public static Dialog dialog() {
		return window(Dialog.class, d -> true);
	}

	/** The showing frame that holds a component of that kind. */
	public static Frame frameWith(Class<?> kind) {
		return window(Frame.class, f -> find(f, kind) != null);
	}

	public static List<Window> showing() {
		List<Window> answer = new ArrayList<>();
		for (Window w : Window.getWindows()) if (w.isShowing()) answer.add(w);
		return answer;
	}

	public static <T> T find(Container root, Class<T> kind) {
		List<T> all = findAll(root, kind);
		return all.isEmpty() ? null : all.get(0);
	}

	public static <T> List<T> findAll(Container root, Class<T> kind) {
		List<T> answer = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (kind.isInstance(c)) answer.add(kind.cast(c));
			if (c instanceof Container) answer.addAll(findAll((Container) c, kind));
		}
		return answer;
	}

	/** Presses the AWT or Swing button with that label. */
	public static void press(Container root, String label) {
		for (Button b : findAll(root, Button.class)) {
			if (label.equals(b.getLabel())) {
				onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
				return;
			}
		}
		for (AbstractButton b : findAll(root, AbstractButton.class)) {
			if (label.equals(b.getText())) {
				onEdt(b::doClick);
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** Fills the first text field of the window. */
	public static void type(Container root, String text) {
		TextComponent field = find(root, TextComponent.class);
		if (field != null) onEdt(() -> field.setText(text));
		else {
			JTextComponent swingField = find(root, JTextComponent.class);
			onEdt(() -> swingField.setText(text));
		}
	}

	/** Answers the next dialog: fills its field unless text is null, then presses the button. */
	public static void answer(String text, String button) {
		Dialog d = dialog();
		if (text != null) type(d, text);
		press(d, button);
	}

	/** Chooses the menu item on that path in the menu bar of the frame. */
	public static void menu(Frame frame, String... path) {
		if (frame instanceof JFrame && ((JFrame) frame).getJMenuBar() != null) {
			JMenuBar bar = ((JFrame) frame).getJMenuBar();
			Container menu = null;
			for (int i = 0; i < bar.getMenuCount(); i++) if (bar.getMenu(i).getText().equals(path[0])) menu = bar.getMenu(i);
			for (int k = 1; k < path.length; k++) {
				JMenu current = (JMenu) menu;
				menu = null;
				for (Component c : current.getMenuComponents()) {
					if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(path[k])) menu = (Container) c;
				}
			}
			AbstractButton item = (AbstractButton) menu;
			onEdt(item::doClick);
			return;
		}
		MenuBar bar = frame.getMenuBar();
		MenuItem item = null;
		for (int i = 0; i < bar.getMenuCount(); i++) if (bar.getMenu(i).getLabel().equals(path[0])) item = bar.getMenu(i);
		for (int k = 1; k < path.length; k++) {
			Menu current = (Menu) item;
			item = null;
			for (int i = 0; i < current.getItemCount(); i++) if (current.getItem(i).getLabel().equals(path[k])) item = current.getItem(i);
		}
		fire(item);
	}

	/** Sends the AWT menu item's action, as a click on it does. */
	public static void fire(MenuItem item) {
		AWTEvent event = item instanceof java.awt.CheckboxMenuItem
			? new java.awt.event.ItemEvent((java.awt.CheckboxMenuItem) item, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, item, java.awt.event.ItemEvent.SELECTED)
			: new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand());
		onEdt(() -> item.dispatchEvent(event));
	}

	public static void mouse(Component c, int id, int x, int y, int modifiers) {
		mouse(c, id, x, y, modifiers, 1);
	}

	/**
	 * Sends a mouse event as Java 17 sends it from the device: BUTTON3_DOWN_MASK stands for the right
	 * button, whose press is the popup trigger and whose release and click carry no down mask.
	 */
	public static void mouse(Component c, int id, int x, int y, int modifiers, int clickCount) {
		int button = (modifiers & MouseEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		if (id == MouseEvent.MOUSE_MOVED) button = MouseEvent.NOBUTTON;
		if (id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_CLICKED) modifiers &= ~MouseEvent.BUTTON3_DOWN_MASK;
		MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clickCount, button == MouseEvent.BUTTON3 && id == MouseEvent.MOUSE_PRESSED, button);
		onEdt(() -> c.dispatchEvent(e));
	}

	/** Presses and releases the first button at that point, as a click does. */
	public static void click(Component c, int x, int y) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, 0);
	}

	public static void onEdt(Runnable r) {
		try {
			if (EventQueue.isDispatchThread()) r.run();
			else EventQueue.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sync() {
		onEdt(() -> { });
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Shows a window of that colour at those bounds and waits until the screen shows it. */
	public static Frame showColor(Color color, Rectangle bounds) {
		Frame frame = new Frame();
		frame.add(new Canvas() {
			public void paint(Graphics g) {
				g.setColor(color);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		});
		frame.setBounds(bounds);
		frame.setVisible(true);
		for (int i = 0; i < 100 && !color.equals(pixel(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2)); i++) pause(100);
		return frame;
	}

	public static Color pixel(int x, int y) {
		try {
			return new Robot().getPixelColor(x, y);
		} catch (AWTException e) {
			throw new RuntimeException(e);
		}
	}

	/** Answers the screen shown for pointing: presses at the first point and releases at the last. */
	public static void pointOnScreen(int x, int y, int... toXY) {
		JDialog screen = window(JDialog.class, JDialog::isUndecorated);
		Component pane = screen.getContentPane();
		mouse(pane, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1_DOWN_MASK);
		if (toXY.length == 0) return;
		mouse(pane, MouseEvent.MOUSE_DRAGGED, toXY[0], toXY[1], MouseEvent.BUTTON1_DOWN_MASK);
		mouse(pane, MouseEvent.MOUSE_RELEASED, toXY[0], toXY[1], 0);
	}

	/** Disposes every window, so the next test starts on an empty screen. */
	public static void closeAll() {
		for (Window w : Window.getWindows()) onEdt(w::dispose);
	}
}
