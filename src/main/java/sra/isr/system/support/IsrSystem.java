package sra.isr.system.support;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The name, version, copyright and licence of the system, and its logo.
 */
public class IsrSystem {

public static String System() {
	return "ImageSearcher";
}
public static String Version() {
	// The leading space separates name and version when IsrLauncher builds its About label as
	// System() + Version(), e.g. "About ImageSearcher 1.0".
	return " 1.0";
}
public static String Copyright() {
	return "Copyright (c) the ImageSearcher authors. All rights reserved.\n"
		+ "This software is distributed under the modified BSD license; see Help > License.";
}
public static String License() {
	// One string, with paragraphs separated by a pair of newlines.
	return "Redistribution and use in source and binary forms, with or without modification, are permitted "
		+ "provided that the following conditions are met:\n\n"
		+ "1. Redistributions of source code must retain the above copyright notice, this list of conditions "
		+ "and the following disclaimer.\n\n"
		+ "2. Redistributions in binary form must reproduce the above copyright notice, this list of conditions "
		+ "and the following disclaimer in the documentation and/or other materials provided with the distribution.\n\n"
		+ "3. Neither the name of the copyright holder nor the names of its contributors may be used to endorse "
		+ "or promote products derived from this software without specific prior written permission.\n\n"
		+ "THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS \"AS IS\" AND ANY EXPRESS OR IMPLIED "
		+ "WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A "
		+ "PARTICULAR PURPOSE ARE DISCLAIMED. IN NO EVENT SHALL THE COPYRIGHT HOLDER OR CONTRIBUTORS BE LIABLE FOR "
		+ "ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT "
		+ "LIMITED TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR PROFITS; OR BUSINESS "
		+ "INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, WHETHER IN CONTRACT, STRICT LIABILITY, OR "
		+ "TORT (INCLUDING NEGLIGENCE OR OTHERWISE) ARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF "
		+ "ADVISED OF THE POSSIBILITY OF SUCH DAMAGE.";
}
/** A blank 176 by 64 placeholder, for the logo art is missing. */
public static Image LogoImage() {
	// A new image is built on each call, so a caller that draws on its logo leaves other callers'
	// logos unchanged.
	BufferedImage logo = new BufferedImage(176, 64, BufferedImage.TYPE_INT_ARGB);
	Graphics g = logo.getGraphics();
	// A TYPE_INT_ARGB image starts fully transparent, so this fill is what makes the logo opaque
	// white.
	g.setColor(Color.white);
	g.fillRect(0, 0, 176, 64);
	// Disposing frees the graphics context; the image keeps what was drawn.
	g.dispose();
	return logo;
}
}
