package sra.isr.image.searcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.image.browser.IsrImageBrowser;
import sra.isr.image.objects.IsrImageAuxiliary;
import sra.isr.image.objects.IsrImageFolder;
import sra.isr.image.objects.IsrImageObject;
import sra.isr.interfaces.area.IsrAreaModel;
import sra.isr.interfaces.button.IsrButtonModel;
import sra.isr.interfaces.colors.IsrColorChoiceHSB;
import sra.isr.interfaces.colors.IsrColorChoiceModel;
import sra.isr.interfaces.freehand.IsrFreehandModel;
import sra.isr.interfaces.gauge.IsrGaugeModel;
import sra.isr.interfaces.nineColors.Isr9ColorsModel;
import sra.isr.interfaces.spot.IsrSpotModel;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuViewForAwt;
import sra.smalltalk.StSortedCollection;
import sra.smalltalk.StView;

/**
 * Searches a folder of images by the criteria that are switched on: typical colour, average gray,
 * nine colours, icon area, center of spectra and a freehand image. Each criterion is edited in the
 * window of its model; the matches are shown, best first, in an image browser.
 */
public class IsrImageSearcher extends StApplicationModel {
	protected IsrImageFolder imageFolder;
	protected IsrImageBrowser imageBrowser;
	protected IsrColorChoiceModel typicalColorModel;
	protected IsrGaugeModel averageGrayModel;
	protected Isr9ColorsModel nineColorsModel;
	protected IsrAreaModel iconAreaModel;
	protected IsrSpotModel centerSpectraModel;
	protected IsrFreehandModel freehandImageModel;
	protected IsrGaugeModel cutOffModel;
	protected IsrButtonModel menuButton, imageSearchButton, cutOffButton;
	protected IsrButtonModel typicalColorSwitch, averageGraySwitch, nineColorsSwitch, iconAreaSwitch, centerSpectraSwitch, freehandImageSwitch;
	protected IsrButtonModel typicalColorButton, averageGrayButton, nineColorsButton, iconAreaButton, centerSpectraButton, freehandImageButton;
	protected PopupMenu menu;

public IsrImageSearcher() {
	super();
}
/**
 * A searcher on a folder that the user names, or null when the user cancels.
 */
public static IsrImageSearcher FromUser() {
	IsrImageFolder folder = IsrImageFolder.FromUser();
	if (folder == null) return null;
	IsrImageSearcher searcher = new IsrImageSearcher();
	searcher.imageFolder = folder;
	return searcher;
}
public StView defaultView() {
	// view mode 0 selects the AWT view
	if (GetDefaultViewMode() == 0) return new IsrImageSearcherViewAwt();
	return new IsrImageSearcherViewSwing();
}
protected String windowTitle() {
	return "Image Searcher";
}
public IsrColorChoiceModel typicalColorModel() {
	if (typicalColorModel == null) typicalColorModel = new IsrColorChoiceHSB();
	return typicalColorModel;
}
/**
 * The average gray in percent, 0..100.
 */
public IsrGaugeModel averageGrayModel() {
	if (averageGrayModel == null) averageGrayModel = new IsrGaugeModel();
	return averageGrayModel;
}
public Isr9ColorsModel nineColorsModel() {
	if (nineColorsModel == null) nineColorsModel = new Isr9ColorsModel();
	return nineColorsModel;
}
/**
 * The extent, width against height; it starts square, since 0@0 has no ratio.
 */
public IsrAreaModel iconAreaModel() {
	if (iconAreaModel == null) iconAreaModel = IsrAreaModel.Xy_(new Isr2dPoint(0.5, 0.5));
	return iconAreaModel;
}
public IsrSpotModel centerSpectraModel() {
	if (centerSpectraModel == null) centerSpectraModel = IsrSpotModel.Xy_(new Isr2dPoint(0.5, 0.5));
	return centerSpectraModel;
}
public IsrFreehandModel freehandImageModel() {
	if (freehandImageModel == null) freehandImageModel = new IsrFreehandModel();
	return freehandImageModel;
}
/**
 * The similarity, 0..1, that a match must reach.
 */
public IsrGaugeModel cutOffModel() {
	if (cutOffModel == null) cutOffModel = IsrGaugeModel.Value_range_(0.0, new double[] {0.0, 1.0, 10.0, 0.01});
	return cutOffModel;
}
/**
 * An on/off switch: a click toggles it.
 */
protected IsrButtonModel _switch() {
	return IsrButtonModel.Value_visual_action_(false, "", new StBlockClosure() {
		public Object value_(Object button) {
			IsrButtonModel aSwitch = (IsrButtonModel) button;
			aSwitch.value_(!aSwitch.value());
			return null;
		}
	});
}
/**
 * A button that opens the window of the model, or brings it to the front.
 */
protected IsrButtonModel _button_opening_(String label, final StApplicationModel aModel) {
	return IsrButtonModel.Value_visual_action_(false, label, new StBlockClosure() {
		public Object value_(Object button) {
			_openOrRaise_(aModel);
			return null;
		}
	});
}
protected void _openOrRaise_(StApplicationModel aModel) {
	Frame[] frames = aModel.builder().frames();
	for (int i = 0; i < frames.length; i++) {
		if (frames[i].isShowing()) frames[i].toFront(); else frames[i].show();
	}
	if (frames.length == 0) aModel.open();
}
public IsrButtonModel typicalColorSwitch() {
	if (typicalColorSwitch == null) typicalColorSwitch = _switch();
	return typicalColorSwitch;
}
public IsrButtonModel averageGraySwitch() {
	if (averageGraySwitch == null) averageGraySwitch = _switch();
	return averageGraySwitch;
}
public IsrButtonModel nineColorsSwitch() {
	if (nineColorsSwitch == null) nineColorsSwitch = _switch();
	return nineColorsSwitch;
}
public IsrButtonModel iconAreaSwitch() {
	if (iconAreaSwitch == null) iconAreaSwitch = _switch();
	return iconAreaSwitch;
}
public IsrButtonModel centerSpectraSwitch() {
	if (centerSpectraSwitch == null) centerSpectraSwitch = _switch();
	return centerSpectraSwitch;
}
public IsrButtonModel freehandImageSwitch() {
	if (freehandImageSwitch == null) freehandImageSwitch = _switch();
	return freehandImageSwitch;
}
public IsrButtonModel typicalColorButton() {
	if (typicalColorButton == null) typicalColorButton = _button_opening_("typical color", typicalColorModel());
	return typicalColorButton;
}
public IsrButtonModel averageGrayButton() {
	if (averageGrayButton == null) averageGrayButton = _button_opening_("average luminance", averageGrayModel());
	return averageGrayButton;
}
public IsrButtonModel nineColorsButton() {
	if (nineColorsButton == null) nineColorsButton = _button_opening_("nine colors", nineColorsModel());
	return nineColorsButton;
}
public IsrButtonModel iconAreaButton() {
	if (iconAreaButton == null) iconAreaButton = _button_opening_("image extent", iconAreaModel());
	return iconAreaButton;
}
public IsrButtonModel centerSpectraButton() {
	if (centerSpectraButton == null) centerSpectraButton = _button_opening_("center spectra", centerSpectraModel());
	return centerSpectraButton;
}
public IsrButtonModel freehandImageButton() {
	if (freehandImageButton == null) freehandImageButton = _button_opening_("freehand image", freehandImageModel());
	return freehandImageButton;
}
public IsrButtonModel cutOffButton() {
	if (cutOffButton == null) cutOffButton = _button_opening_("cut off", cutOffModel());
	return cutOffButton;
}
public IsrButtonModel imageSearchButton() {
	if (imageSearchButton == null) {
		imageSearchButton = IsrButtonModel.Value_visual_action_(false, "search", new StBlockClosure() {
			public Object value_(Object button) {
				imageSearch();
				return null;
			}
		});
	}
	return imageSearchButton;
}
public IsrButtonModel menuButton() {
	if (menuButton == null) {
		menuButton = IsrButtonModel.Value_visual_action_(false, "menu", new StBlockClosure() {
			public Object value_value_(Object button, Object event) {
				menuButtonAction((MouseEvent) event);
				return null;
			}
		});
	}
	return menuButton;
}
/**
 * Pops up the menu at the press point; it is built, and added to the button, on the first press.
 */
public void menuButtonAction(MouseEvent event) {
	Point l = event.getPoint();
	Component aView = event.getComponent();
	if (menu == null) {
		StMenu aMenu = new StMenu("ImageSearcherMenu");
		aMenu.add(createMenuItem("image folder", "openImageFolder"));
		aMenu.add(createMenuItem("search", "imageSearch"));
		menu = StMenuViewForAwt.CreatePopupMenu(aMenu);
		aView.add(menu);
	}
	menu.show(aView, l.x, l.y);
}
/**
 * Asks for the folder to search; a cancel keeps the folder.
 */
public void openImageFolder() {
	IsrImageFolder folder = IsrImageFolder.FromUser();
	if (folder != null) imageFolder = folder;
}
/**
 * Searches the folder, which is asked for when there is none, and shows the matches in the image
 * browser of this searcher.
 */
public void imageSearch() {
	if (imageFolder == null) openImageFolder();
	if (imageFolder == null) return;
	IsrImageObject[] matches = search_(imageFolder.imageObjects());
	if (imageBrowser == null) {
		imageBrowser = IsrImageBrowser.ImageObjects_(matches);
		imageBrowser.slaveFlag_(true);
	} else {
		imageBrowser.imageObjects_(matches);
	}
	_openOrRaise_(imageBrowser);
}
/**
 * The images whose similarity, 1 - distance, reaches the cut off, best first. With no criterion
 * switched on, every image matches, in its order.
 */
public IsrImageObject[] search_(IsrImageObject[] imageObjects) {
	final Color[] freehandColors = freehandImageSwitch().value() ? IsrImageAuxiliary.OriginalImage_(freehandImageModel().getImage()).nineColors() : null;
	Vector matches = new Vector();
	for (int i = 0; i < imageObjects.length; i++) {
		double distance = distance_freehandColors_(imageObjects[i], freehandColors);
		if (distance < 0 || 1.0 - distance >= cutOffModel().value()) matches.addElement(new Object[] {imageObjects[i], new Double(distance)});
	}
	Object[] sorted = new StSortedCollection(new StBlockClosure() {
		public Object value_value_(Object one, Object two) {
			return new Boolean(((Double) ((Object[]) one)[1]).doubleValue() <= ((Double) ((Object[]) two)[1]).doubleValue());
		}
	}, matches)._asArray();
	IsrImageObject[] answer = new IsrImageObject[sorted.length];
	for (int i = 0; i < sorted.length; i++) answer[i] = (IsrImageObject) ((Object[]) sorted[i])[0];
	return answer;
}
/**
 * The distance, 0..1, of the image from the criteria switched on, measured as IsrImageDatabase
 * does: per criterion the mean absolute difference on 0..255, the criteria weighed equally, divided
 * by 255. Answers -1 when no criterion is on.
 */
public double distance_freehandColors_(IsrImageObject anImage, Color[] freehandColors) {
	Vector terms = new Vector();
	if (typicalColorSwitch().value()) {
		terms.addElement(_ColorDifference(new Color[] {typicalColorModel().color()}, new Color[] {anImage.typicalColor()}));
	}
	double gray = averageGrayModel().value();
	if (averageGraySwitch().value() && gray >= 0.0 && gray <= 100.0) {
		// The database keeps the red of the average colour as the luminance.
		terms.addElement(new Double(Math.abs(anImage.averageColor().getRed() - (int) (gray * 255.0 / 100.0))));
	}
	if (nineColorsSwitch().value()) {
		Double term = _ColorDifference(nineColorsModel().colors(), anImage.nineColors());
		if (term != null) terms.addElement(term);
	}
	if (iconAreaSwitch().value()) {
		Isr2dPoint extent = iconAreaModel().xy();
		Rectangle area = anImage.iconArea();
		terms.addElement(new Double(Math.abs(area.width * 255 / (area.width + area.height) - (int) (extent.x() * 255.0 / (extent.x() + extent.y())))));
	}
	if (centerSpectraSwitch().value()) {
		Isr2dPoint center = centerSpectraModel().xy();
		Isr2dPoint imageCenter = anImage.centerSpectra();
		terms.addElement(new Double((Math.abs((int) (imageCenter.x() * 255.0) - (int) (center.x() * 255.0))
			+ Math.abs((int) (imageCenter.y() * 255.0) - (int) (center.y() * 255.0))) / 2.0));
	}
	if (freehandColors != null) terms.addElement(_ColorDifference(freehandColors, anImage.nineColors()));
	if (terms.isEmpty()) return -1;
	double sum = 0;
	for (int i = 0; i < terms.size(); i++) sum += ((Double) terms.elementAt(i)).doubleValue();
	return sum / terms.size() / 255.0;
}
/**
 * The mean absolute difference of the red, green and blue of the wanted colours from the colours
 * in the same places; null when no colour is wanted.
 */
protected static Double _ColorDifference(Color[] wanted, Color[] colors) {
	double sum = 0;
	int count = 0;
	for (int i = 0; i < wanted.length; i++) {
		if (wanted[i] == null) continue;
		sum += Math.abs(wanted[i].getRed() - colors[i].getRed()) + Math.abs(wanted[i].getGreen() - colors[i].getGreen())
			+ Math.abs(wanted[i].getBlue() - colors[i].getBlue());
		count += 3;
	}
	return count == 0 ? null : new Double(sum / count);
}
}
