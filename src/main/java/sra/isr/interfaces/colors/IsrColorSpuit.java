/*
 * Builds a Color from the int returned by the current system interface's spuit call, holding that
 * interface's lock during the call.
 */
package sra.isr.interfaces.colors;

import java.awt.Color;

import sra.smalltalk.SystemInterface;

public class IsrColorSpuit {

public static Color Request() {
	SystemInterface interf = SystemInterface.Current();
	synchronized(interf) {
		return new Color(interf.utilColorSpuit());
	}
}
}
