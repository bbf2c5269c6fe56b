/*
 * Presents a small logo window whose Examples menu lists the public static no-argument methods of
 * the runtime class and runs them by reflection, printing each method name and its Boolean result
 * to standard output. defaultMenu gets the names from GetStaticMethodNamesFor and gives each item
 * the command "className#method". actionPerformed splits that command and hands it to
 * executeMethod, which shows a wait cursor on the builder's frames while the call runs. A Help
 * menu switches the application-wide default view mode among the values 0, 1 and 2. Because
 * getClass() is used throughout, a subclass gets its own examples and title.
 */
package sra.isr.system.support;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import sra.isr.interfaces.display.IsrDisplayModel;
import sra.isr.interfaces.display.IsrDisplayViewAwt;
import sra.smalltalk.SmalltalkException;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.StBlockClosure;
import sra.smalltalk.StButtonGroup;
import sra.smalltalk.StDialog;
import sra.smalltalk.StMenu;
import sra.smalltalk.StMenuItem;
import sra.smalltalk.StMenuModel;
import sra.smalltalk.StObject;
import sra.smalltalk.StRadioButtonMenuItem;
import sra.smalltalk.StSortedCollection;
import sra.smalltalk.StView;
import sra.smalltalk.StViewCanvas;

public class IsrTestExamples extends IsrDisplayModel {
	protected StMenuModel menuModel;
	
public IsrTestExamples() {
	// The window opens as soon as the object is constructed, with the logo as its visual.
	visual_(IsrSystem.LogoImage());
	open();
}
/** Executes all public static no-argument methods of a class, printing each name and result. */
public static final void ExecuteMethods(Class aClass) { 
	try {	
		String[] methodNames = GetStaticMethodNamesFor(aClass);
		for (int i=0; i < methodNames.length; i++) {
			System.out.println(methodNames[i]);
			// A method whose result is not a Boolean makes this cast fail; the exception is caught
			// below and rethrown wrapped.
			Boolean success = (Boolean)StObject._Perform(aClass, methodNames[i]);
			System.out.println("-> "+success);
		}
	} catch (Exception e) { 
		throw new SmalltalkException(e); 
	}	
}
/** Answers the sorted names of the public static no-argument methods declared by the class. */
public static final String[] GetStaticMethodNamesFor(Class aClass) {
	StBlockClosure sortBlock = new StBlockClosure() {
		public Object value_value_(Object one,Object two) {
			// The block answers true when the first name sorts before the second, so names come
			// out in ascending String.compareTo order, where uppercase letters sort before
			// lowercase.
			return new Boolean(one.toString().compareTo(two.toString()) < 0);
		}
	};
	StSortedCollection coll = new StSortedCollection(sortBlock);
	// Only methods declared by the class itself are seen, not inherited ones.
	Method[] methods = aClass.getDeclaredMethods();
	for (int i=0; i < methods.length; i++) {
		Method m = methods[i];
		if (m.getParameterTypes().length==0) {
			int modifiers = m.getModifiers();
			if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers))
				coll.add_(m.getName());
		}
	}	
	/* Copy the sorted collection into a String array */
	Object[] objs = coll._asArray();
	String[] names = new String[objs.length];
	for (int i=0; i < objs.length; i++) {
		names[i] = (String)objs[i];
	}
	return names;
}
/** Runs the example named by the action command ("className#methodName", or "className#All" for every example). */
public void actionPerformed(ActionEvent e) {
	String cmd = e.getActionCommand();
	int ix = cmd.indexOf("#");
	// A command without '#' is treated as a method name and performed on this model rather than on
	// a class.
	if (ix < 0){ //Special case for a non-class example 
		executeMethod(this,cmd);
		return;
	}
	String className = cmd.substring(0,ix);
	// The split is at the first '#', so "a.B#run" gives class "a.B" and method "run".
	String methodName = cmd.substring(ix+1,cmd.length());
	try {
		Class theClass = Class.forName(className);
		// "All" is reserved here, so a static method literally named All cannot be run on its own
		// from the menu.
		if (methodName.equals("All")) {
			String[] methodNames = GetStaticMethodNamesFor(theClass);
			for (int i = 0; i < methodNames.length; i++) {
				System.out.println(methodNames[i]);
				Boolean success = (Boolean)executeMethod(theClass,methodNames[i]);
				System.out.println("-> "+ success);
			}
			return;
		}
		System.out.println(methodName);
		Boolean success = (Boolean)executeMethod(theClass,methodName);
		System.out.println("-> "+ success);
	} catch (ClassNotFoundException ex) {
		new SmalltalkException(ex);
	}
}
/** Do a standard class-based menu creation */
protected StMenuModel defaultMenu() {
	String[] methodNames = GetStaticMethodNamesFor(getClass());
	String className = getClass().getName();
	StMenuModel menu = new StMenuModel();
	StMenu examplesMenu = new StMenu("Examples");
	StMenuItem item;
	menu.add(examplesMenu);
	item = new StMenuItem("All");
	item.setActionCommand(className+"#All");
	item.addActionListener(this);
	examplesMenu.add(item);
	examplesMenu.addSeparator();
	for(int i = 0; i < methodNames.length; i++){
		String name = methodNames[i];
		item = new StMenuItem(name);
		// The command format must match the parsing in actionPerformed.
		item.setActionCommand(className+"#"+name);
		item.addActionListener(this);
		examplesMenu.add(item);
	}
	
	StMenu helpMenu = new StMenu("Help");
	StMenu viewModeMenu = new StMenu("Default View Mode");
	StButtonGroup group = new StButtonGroup();
	viewModeMenu.add(createRadioButtonMenuItem("Awt", "viewAwt", group));
	viewModeMenu.add(createRadioButtonMenuItem("Swing", "viewSwing", group));
	viewModeMenu.addSeparator();
	viewModeMenu.add(createRadioButtonMenuItem("Swing Only", "viewSwingOnly", group));
	// Modes 0 to 2 match the values set by viewAwt, viewSwing and viewSwingOnly.
	for (int i = 0; i <= 2; i++) {
		if (StApplicationModel.GetDefaultViewMode() == i) {
			// Swing Only stands after the separator.
			StRadioButtonMenuItem rb = (StRadioButtonMenuItem) viewModeMenu.getItem(i == 2 ? 3 : i);
			rb.setSelected(true);
		}
	}
	helpMenu.add(viewModeMenu);
	menu.add(helpMenu);
	return menu;
}
public StView defaultView() {
	IsrDisplayViewAwt aView = new IsrDisplayViewAwt();
	aView.model_(this);
	aView.setSize(176,64);
	aView.setResizable(true);
	return aView;
}
public Object executeMethod(Class aClass,String methodName) {
	// The frames are read once, so the cursors restored in finally are those saved for exactly the
	// same frames, even when the call throws.
	Frame[] frames = builder().frames();
	Cursor[] oldCursors = new Cursor[frames.length];
	for (int i = 0; i < frames.length; i++) {
		oldCursors[i] = frames[i].getCursor();
		frames[i].setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	try {
		return StObject._Perform(aClass, methodName);
	} catch (Exception ex) {
		throw new SmalltalkException(ex);
	} finally {
		for (int i = 0; i < frames.length; i++) {
			frames[i].setCursor(oldCursors[i]);
		}
	}
}
public Object executeMethod(StObject aModel,String methodName) {
	Frame[] frames = builder().frames();
	Cursor[] oldCursors = new Cursor[frames.length];
	for (int i = 0; i < frames.length; i++) {
		oldCursors[i] = frames[i].getCursor();
		frames[i].setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	try {
		// This overload performs an instance method on the given model, whereas the Class overload
		// calls a static method.
		return aModel.perform_(methodName);
	} catch (Exception ex) {
		throw new SmalltalkException(ex);
	} finally {
		for (int i = 0; i < frames.length; i++) {
			frames[i].setCursor(oldCursors[i]);
		}
	}
}
public StMenuModel menuModel() {
	// Built on first request and cached, so later calls return the same menu model.
	if (menuModel == null)
		this.menuModel = defaultMenu();
	return menuModel;
}
public void viewAwt() {
	StApplicationModel.SetDefaultViewMode(0);
}
public void viewSwing() {
	StApplicationModel.SetDefaultViewMode(1);
}
public void viewSwingOnly() {
	StApplicationModel.SetDefaultViewMode(2);
}
/** Asks for confirmation before exiting; otherwise keeps the window shown. */
public void windowClosing(WindowEvent e) {
	Component win = e.getWindow();
	Point loc = win.getLocationOnScreen();
	Dimension mySize = win.getSize();
	// The dialog is placed at the window's top-right corner; getLocationOnScreen needs the window
	// to be showing.
	if (StDialog.Confirm_("Really quit?",false,new Point(loc.x+mySize.width,loc.y)))
		System.exit(0);
	else
		win.setVisible(true);
	return;

}
protected String windowTitle() {
	String theName = getClass().getName();
	// This keeps the text after the last dot, e.g. "sra.isr.system.support.IsrTestExamples" gives
	// "IsrTestExamples"; with no dot, -1 + 1 = 0 keeps the whole name.
	return theName.substring(theName.lastIndexOf('.')+1);
}
}
