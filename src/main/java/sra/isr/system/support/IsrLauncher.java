package sra.isr.system.support;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sra.isr.image.browser.IsrImageBrowser;
import sra.isr.image.searcher.IsrImageSearcher;
import sra.isr.interfaces.display.IsrDisplayModel;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StButtonGroup;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuModel;
import sra.smalltalk.StRadioButtonMenuItem;

/**
 * The program's window: the logo, a menu that opens the image browser and the image searcher, and
 * the Help menu.
 */
public class IsrLauncher extends IsrDisplayModel {

public IsrLauncher() {
	visual_(IsrSystem.LogoImage());
	open();
}
protected StMenuModel defaultMenu() {
	StMenuModel menu = new StMenuModel();
	StMenu toolsMenu = new StMenu("Tools");
	toolsMenu.add(createMenuItem("Image Browser...", "openImageBrowser"));
	toolsMenu.add(createMenuItem("Image Searcher...", "openImageSearcher"));
	menu.add(toolsMenu);
	menu.add(defaultHelpMenu());
	return menu;
}
protected StMenu defaultHelpMenu() {
	StMenu menu = new StMenu("Help");
	menu.add(createMenuItem("About...", "openAbout"));
	menu.add(createMenuItem("Copyright", "openCopyright"));
	menu.add(createMenuItem("License", "openLicense"));
	menu.addSeparator();
	StMenu viewModeMenu = new StMenu("Default View Mode");
	StButtonGroup group = new StButtonGroup();
	viewModeMenu.add(createRadioButtonMenuItem("Awt", "viewAwt", group));
	viewModeMenu.add(createRadioButtonMenuItem("Swing", "viewSwing", group));
	viewModeMenu.add(createRadioButtonMenuItem("Swing Only", "viewSwingOnly", group));
	((StRadioButtonMenuItem) viewModeMenu.getItem(GetDefaultViewMode())).setSelected(true);
	menu.add(viewModeMenu);
	return menu;
}
/** Opens an image browser on a folder that the user names; nothing opens on cancel. */
public void openImageBrowser() {
	StApplicationModel imageBrowser = IsrImageBrowser.FromUser();
	if (imageBrowser != null) imageBrowser.open();
}
/** Opens an image searcher on a folder that the user names; nothing opens on cancel. */
public void openImageSearcher() {
	StApplicationModel imageSearcher = IsrImageSearcher.FromUser();
	if (imageSearcher != null) imageSearcher.open();
}
public void openAbout() {
	IsrDisplayModel.OpenVisual_label_(IsrSystem.LogoImage(), "About " + IsrSystem.System() + IsrSystem.Version());
}
public void openCopyright() {
	_openText_title_rows_(IsrSystem.Copyright(), "Copyright", 8);
}
public void openLicense() {
	_openText_title_rows_(IsrSystem.License(), "The modified BSD license", 20);
}
/** Opens a window with the text, wrapped, in the middle of the screen. */
protected void _openText_title_rows_(String text, String title, int rows) {
	TextArea textArea = new TextArea(text, rows, 70, TextArea.SCROLLBARS_VERTICAL_ONLY);
	textArea.setEditable(false);
	Frame frame = new Frame(title);
	frame.add(textArea);
	frame.pack();
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent we) {
			we.getWindow().dispose();
		}
	});
	_showOnCenter(frame);
}
/**
 * View modes are numbered 0 for Awt, 1 for Swing and 2 for Swing Only.
 */
public void viewAwt() {
	SetDefaultViewMode(0);
}
public void viewSwing() {
	SetDefaultViewMode(1);
}
public void viewSwingOnly() {
	SetDefaultViewMode(2);
}
protected String windowTitle() {
	return IsrSystem.System();
}
}
