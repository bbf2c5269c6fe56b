package sra.isr.system.support;

import sra.isr.image.browser.IsrImageBrowser;
import sra.isr.image.searcher.IsrImageSearcher;
import sra.isr.interfaces.display.IsrDisplayModel;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuModel;

/**
 * The program's window: the logo, a menu that opens the image browser and the image searcher, and
 * the Help menu.
 */
public abstract class IsrLauncher extends IsrDisplayModel {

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
protected abstract StMenu defaultHelpMenu();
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
/**
 * View modes are numbered 0 for Awt, 1 for Swing and 2 for Swing Only.
 */
public void viewAwt() {
	SetDefaultViewMode(0);
}
public void viewSwingOnly() {
	SetDefaultViewMode(2);
}
protected String windowTitle() {
	return IsrSystem.System();
}
}
