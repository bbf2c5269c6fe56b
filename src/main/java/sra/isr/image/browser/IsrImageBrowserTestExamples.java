package sra.isr.image.browser;

import sra.isr.system.support.IsrTestExamples;
import sra.smalltalk.StApplicationModel;

public class IsrImageBrowserTestExamples extends IsrTestExamples {

	public static boolean Example1() {
		// FromUser can give null; then nothing opens, but the example still returns true.
		StApplicationModel imageBrowser = IsrImageBrowser.FromUser();
		if (imageBrowser != null)
			imageBrowser.open();
		return true;
	}

	/**
	 * The main entry point for the application.
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(String[] args) {
		// This only constructs the examples object and never calls Example1.
		new IsrImageBrowserTestExamples();
	}
}
