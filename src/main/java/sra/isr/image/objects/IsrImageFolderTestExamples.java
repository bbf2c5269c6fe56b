/*
 * Runnable examples for IsrImageFolder. They choose a directory by dialog or by name and print it,
 * split a string on the whitespace dividers, and print a wildcard match result.
 */
package sra.isr.image.objects;

import java.util.Enumeration;
import java.util.Vector;

import sra.isr.system.support.IsrTestExamples;

public class IsrImageFolderTestExamples extends IsrTestExamples {

public static boolean Example1() {
	IsrImageFolder ex;
	
	ex = IsrImageFolder.FromUser();
	System.out.println(ex.directoryName());
	return true;
}

public static boolean Example2() {
	IsrImageFolder ex;
	
	ex = IsrImageFolder.DirectoryName_("temp");
	System.out.println(ex.directoryName());
	return true;
}

public static boolean Example3() {
	Vector ex;

	ex = IsrImageFolder.Separate_dividers_("\tFF\nff QQ\tqq\f",IsrImageFolder.Dividers());
	for (Enumeration enu = ex.elements(); enu.hasMoreElements() ;) {
		String ss =(String)enu.nextElement();
		System.out.print(ss + " ");
		}
	return true;
}

public static boolean Example4() {
	// Prints true: "Im", '?' takes 'a', 'g', then '*' skips " " until [S-T] takes 'S'. After that
	// "e", "ar" by the two '?', and "che" match, and the final '*' accepts "r".
	System.out.println(IsrImageFolder.StringMatch_and_("Image Searcher","Im?g*[S-T]e??che*"));
	return true;
}

public static void main(String[] args) {
	new IsrImageFolderTestExamples();
}
}
