/* Stand-in for Java Advanced Imaging (javax.media.jai), which no registry serves: the rendered
 * result of an operation, on the pixels of the image it wraps. */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends BufferedImage {

public RenderedOp(BufferedImage anImage) {
	super(anImage.getColorModel(), anImage.getRaster(), anImage.isAlphaPremultiplied(), null);
}
}
