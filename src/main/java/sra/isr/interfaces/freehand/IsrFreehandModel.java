/*
 * Holds a 150 by 150 freehand drawing together with the brush settings: color and line width.
 * setImage and clear change the drawing, run the empty commit hook, and notify dependents with the
 * aspect plate. The color lives in a color-choice model that is made on first use and has this
 * model as a dependent, so update_ redraws the color button's swatch. Each toolbar button wraps
 * its *ButtonAction method in a closure. Request_ runs the editor in a modal dialog.
 */
package sra.isr.interfaces.freehand;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import sra.isr.image.support.IsrImageProcessor;
import sra.isr.interfaces.button.IsrButtonModel;
import sra.isr.interfaces.colors.IsrColorChoiceModel;
import sra.isr.interfaces.colors.IsrColorChoiceSBH;
import sra.isr.interfaces.colors.IsrColorSpuit;
import sra.isr.interfaces.cursors.IsrCursors;
import sra.smalltalk.DependentEvent;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StImage;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuModel;
import sra.smalltalk.StMenuViewForAwt;
import sra.smalltalk.StObject;
import sra.smalltalk.StSymbol;
import sra.smalltalk.StView;
import sra.smalltalk.SystemInterface;

public class IsrFreehandModel extends StApplicationModel

{
	/**
	 * The drawing. It is null until currentPixmap creates a white one, and release sets it back to
	 * null.
	 */
	protected Image currentPixmap;
	/**
	 * Brush width in pixels, set from the popup width menu.
	 */
	protected int lineWidth = 4;
	protected IsrColorChoiceModel colorModel;
	protected IsrButtonModel colorButton;
	/**
	 * Only accept sets this. Request_ reads it to decide whether to return the drawing.
	 */
	private boolean accepted = false;
	protected PopupMenu brushMenu;
	
/**
 * Passes a blank 16 by 16 image rather than null, so Request_ takes the scaling path, not the
 * blank-canvas path.
 */
public static StImage Request() {
	return Request_(new StImage(16, 16).image());
}
/**
 * Opens the editor on image scaled to 150 by 150, or on a blank image when it is null, in a modal
 * dialog. Returns the drawing after OK, and null after Cancel or closing the window.
 */
public static StImage Request_(Image image) {
	StImage answer = null;
	final IsrFreehandModel model = new IsrFreehandModel();
	if (image == null) {
		model.setImage(new StImage(model.defaultSize(), model.defaultSize()).image());
	} else {
		model.setImage(IsrImageProcessor.Icon_size_(new StImage(image), model.defaultSize()).image());
	}
	Frame aFrame = new Frame();
	// The view class follows the default view mode. The cast needs defaultView to answer an
	// IsrFreehandApplicationView.
	final IsrFreehandApplicationView view = (IsrFreehandApplicationView)model.defaultView();
	view.setModel(model);
	final Dialog dialog = new Dialog(aFrame, "Gauge", true);
	dialog.setResizable(false);
	dialog.add("Center", (Component)view);
	dialog.add("South", model._okCancelButtons(dialog));
	// Closing the window counts as Cancel: accepted stays false, so the result is null.
	dialog.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			model.cancel();
			e.getWindow().dispose();
		}
	});
	dialog.pack();
	try {Thread.sleep(0);} catch (Exception e) {;}
	model.changed();
	_ShowAtMousePoint(dialog);
	aFrame.dispose();
	// This runs after _ShowAtMousePoint returns, and only the OK button sets accepted.
	if (model.accepted) answer = (StImage)model.getImage().copy();
	return answer;
}
/**
 * Builds the 23 by 23 greyed icon used when SystemInterface.Current() throws. Part of the icon is
 * placed on a cleared canvas, then each pixel equal to opaque black is turned light grey (0.7 per
 * channel).
 */
public Image _disableIconImage(Image icon) {
	int w = 23;
	int h = 23;
	int data[] = new int[w * h];
	for (int i = 0; i < data.length; i++) data[i] = 0;
	StImage background = new StImage(w,h, data);
	background.copy_from_in_rule_(new Rectangle(4,4,16,16), new Point(0,0),
			new StImage(icon), 3);
	// getRGB includes the alpha byte, so only fully opaque black matches; other dark shades are
	// kept.
	int black = Color.black.getRGB();
	int gray = (new Color(0.7f, 0.7f, 0.7f)).getRGB();
	for (int y =0; y < h; y++) {
		for (int x = 0; x < w; x++) {
			if (background.getPixel(x,y) == black) {
				background.setPixel(x,y, gray);
			}
		}
	}
		
		return background.image();
}
public void _lineWidth1() {
	_lineWidth_(1);
}
public void _lineWidth10() {
	_lineWidth_(10);
}
public void _lineWidth16() {
	_lineWidth_(16);
}
public void _lineWidth2() {
	_lineWidth_(2);
}
public void _lineWidth24() {
	_lineWidth_(24);
}
public void _lineWidth3() {
	_lineWidth_(3);
}
public void _lineWidth32() {
	_lineWidth_(32);
}
public void _lineWidth4() {
	_lineWidth_(4);
}
public void _lineWidth5() {
	_lineWidth_(5);
}
public void _lineWidth6() {
	_lineWidth_(6);
}
public void _lineWidth7() {
	_lineWidth_(7);
}
public void _lineWidth8() {
	_lineWidth_(8);
}
public void _lineWidth9() {
	_lineWidth_(9);
}
/**
 * There is no range check here. lineWidth() turns 0 back into 4 and keeps any other value.
 */
public void _lineWidth_(int newLineWidth) {
	lineWidth = newLineWidth;
}
/**
 * Both buttons dispose the dialog, using the old AWT action callback. Only OK marks the model
 * accepted, which Request_ checks afterwards.
 */
public Panel _okCancelButtons(final Dialog dialog) {
	Panel buttons = new Panel();
	final IsrFreehandModel model = this;
	buttons.add("West", new Button("OK") {
		public boolean action(Event evt, Object what) {
			model.accept();
			dialog.dispose();
			return true;
		}
	});
	buttons.add("East", new Button("Cancel") {
		public boolean action(Event evt, Object what) {
			model.cancel();
			dialog.dispose();
			return true;
		}
	});
	return buttons;
}
public void accept() {
	accepted = true;
}
/**
 * The closure gets the button and the mouse event; the event's position is where the width menu
 * appears.
 */
public IsrButtonModel brushButton() {
	return IsrButtonModel.Value_visual_action_(false, IsrCursors.BrushCursorImage(),
			new StBlockClosure() {
		public Object value_value_(Object button, Object event) {
			IsrButtonModel b = (IsrButtonModel)button;
			MouseEvent e = (MouseEvent)event;
			brushButtonAction(e);
			return null;
		}
	});
}
/**
 * The popup is built once and added to the component of the first click. Later clicks reuse it at
 * the new click point.
 */
public void brushButtonAction(MouseEvent event) {
	Point l = event.getPoint();
	Component anApplicationView = event.getComponent();
	if (brushMenu == null) {
		brushMenu = brushMenu();
		anApplicationView.add(brushMenu);
	}
	brushMenu.show(anApplicationView, l.x, l.y);
}
/**
 * Only the submenu named LineWidthMenu becomes the popup, so the widths are listed directly. Each
 * label is paired with the name of the matching _lineWidthN method.
 */
protected PopupMenu brushMenu() {
	StMenu menu = new StMenuModel();
	StMenu widthMenu = new StMenu("LineWidthMenu");
	widthMenu.add(createMenuItem("1", "_lineWidth1"));
	widthMenu.add(createMenuItem("2", "_lineWidth2"));
	widthMenu.add(createMenuItem("3", "_lineWidth3"));
	widthMenu.add(createMenuItem("4", "_lineWidth4"));
	widthMenu.add(createMenuItem("5", "_lineWidth5"));
	widthMenu.add(createMenuItem("6", "_lineWidth6"));
	widthMenu.add(createMenuItem("7", "_lineWidth7"));
	widthMenu.add(createMenuItem("8", "_lineWidth8"));
	widthMenu.add(createMenuItem("9", "_lineWidth9"));
	widthMenu.add(createMenuItem("10", "_lineWidth10"));
	widthMenu.add(createMenuItem("16", "_lineWidth16"));
	widthMenu.add(createMenuItem("24", "_lineWidth24"));
	widthMenu.add(createMenuItem("32", "_lineWidth32"));
	menu.add(widthMenu);
	return StMenuViewForAwt.CreatePopupMenu((StMenu)menu.getItem("LineWidthMenu"));
}
public void cancel() {
}
/**
 * Needs currentPixmap to be set already. It fills the default-size square white, so a larger image
 * set by setImage is only partly cleared. The Graphics is disposed even if the notification
 * throws.
 */
public void clear() {
	Graphics gc = currentPixmap.getGraphics();
	try {
		gc.setColor(Color.white);
		gc.fillRect(0,0,defaultSize(), defaultSize());
		commit();
		changed_($("plate"));
	} finally {
		gc.dispose();
	}
}
public Color color() {
	return colorModel().color();
}
public IsrButtonModel colorButton() {
	if (colorButton == null) {
		colorButton = IsrButtonModel.Value_visual_action_(false, colorImage(),
				new StBlockClosure() {
			public Object value_(Object button) {
				colorButtonAction();
				return null;
			}
		});
	}
	return colorButton;
}
/**
 * Brings each of the color model's windows forward, or shows it if hidden. A new window opens only
 * when there are none.
 */
public void colorButtonAction() {
	StApplicationModel m = colorModel();
	Frame[] openFrames = new Frame[m.builder().frames().length];
	Frame[] frames = m.builder().frames();
	for (int i =0; i < frames.length; i++) {
		if (frames[i].isShowing()) frames[i].toFront(); else frames[i].show();
	}
	if (frames.length == 0)  m.open();
}
/**
 * The swatch is white, with the inner 14 by 14 area at (1,1) in the current color, which leaves a
 * one-pixel white border.
 */
public Image colorImage() {
	StImage image = new StImage(16,16);
	Rectangle area = image.bounds();
	image = IsrImageProcessor.Fill_rectangle_color_(image, area, Color.white);
	image = IsrImageProcessor.Fill_rectangle_color_(image,
			new Rectangle(1, 1, area.width - 2, area.height -2),
			color());
	return image.image();
}
/**
 * Starts as black. Registering this model as a dependent is what routes color changes to update_.
 */
public IsrColorChoiceModel colorModel() {
	if (colorModel == null) {
		colorModel = new IsrColorChoiceSBH();
		colorModel.color_(Color.black);
		colorModel.addDependent_(this);
	}
	return colorModel;
}
public void commit() {
}
/**
 * The first call creates a blank default-size image and whitens it. clear uses the field directly,
 * so the two do not recurse.
 */
public Image currentPixmap() {
	if (currentPixmap == null) {
		currentPixmap = new StImage(defaultSize(), defaultSize()).image();
		clear();
	}
	return currentPixmap;
}
public Cursor cursor() {
	return IsrCursors.BrushCursor();
}
public int defaultSize() {
	return 150;
}
public StView defaultView() {
	// view mode 0 selects the AWT view
	if (StApplicationModel.GetDefaultViewMode() == 0) {
		return new IsrFreehandApplicationViewAwt();
	}
	return new IsrFreehandApplicationViewSwing();
}
public IsrButtonModel eraserButton() {
	return IsrButtonModel.Value_visual_action_(false, IsrCursors.EraserCursorImage(),
		new StBlockClosure() {
		public Object value_(Object button) {
			eraserButtonAction();
			return null;
		}
	});
}
public void eraserButtonAction() {
	clear();
}
/**
 * Runs commit first, then wraps the current image, creating a blank one if there is none.
 */
public StImage getImage() {
	commit();
	return new StImage(currentPixmap());
}
/**
 * Sets up a Graphics for a stroke: the current color and overwrite rather than XOR mode.
 */
public void gstate_(Graphics gc) {
	gc.setColor(color());
	gc.setPaintMode();
}
public int lineWidth() {
	if (lineWidth == 0) lineWidth = 4;
	return lineWidth;
}
public Image plate() {
	return currentPixmap();
}
/**
 * After this, the next currentPixmap call starts again with a new blank image.
 */
public void release() {
	if (currentPixmap != null) {
		commit();
		currentPixmap.flush();
		currentPixmap = null;
	 }
}
/**
 * SystemInterface.Current() is called only to see whether it throws. If it does, the icon is
 * greyed, but the action stays attached.
 */
public IsrButtonModel scissorsButton() {
	Image icon = null;
	try {
		SystemInterface.Current();
		icon = IsrCursors.ScissorsCursorImage();
	} catch (Throwable e) {
		icon = _disableIconImage(IsrCursors.ScissorsCursorImage());
	}
	return IsrButtonModel.Value_visual_action_(false, icon,
		new StBlockClosure() {
		public Object value_(Object button) {
			scissorsButtonAction();
			return null;
		}
	});
}
/**
 * Scales the user's image to 150 by 150 and draws it over the canvas. drawImage fills transparent
 * pixels with white, then setImage sends the plate notice.
 */
public void scissorsButtonAction() {
	int s = defaultSize();
	BufferedImage source = IsrImageProcessor.Icon_size_(StImage._FromUser(), s).image();
	Image dest = currentPixmap();
	Graphics graphics = dest.getGraphics();
	graphics.drawImage(source, 0,0, s,s, Color.white, null);
	graphics.dispose();
	setImage(dest);
}
/**
 * The given image becomes the canvas as it is, with no size check.
 */
public void setImage(Image image) {
	currentPixmap = image;
	commit();
    changed_($("plate"));
}
public IsrButtonModel spuitButton() {
	Image icon = null;
	try {
		SystemInterface.Current();
		icon = IsrCursors.SpuitCursorImage();
	} catch (Throwable e) {
		icon = _disableIconImage(IsrCursors.SpuitCursorImage());
	}
	return IsrButtonModel.Value_visual_action_(false, icon,
		new StBlockClosure() {
		public Object value_(Object button) {
			spuitButtonAction();
			return null;
		}
	});
}
/**
 * A null color means nothing was picked, and the current color is kept.
 */
public void spuitButtonAction() {
	Color c = IsrColorSpuit.Request();
	if (c == null) return;
	colorModel().color_(c);
}
/**
 * Aspects are compared with ==, so this relies on $ answering the same StSymbol for the same name.
 */
public void update_(DependentEvent anEvent) {
	StSymbol aspect = anEvent.getAspect();
	if (aspect == $("xy") || aspect == $("z")
			|| aspect == $("color")) {
		colorButton().visual_(colorImage());
	}
}
protected String windowTitle() {
	return "Freehand";
}
}
