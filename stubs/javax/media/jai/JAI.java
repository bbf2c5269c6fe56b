/* Stand-in for Java Advanced Imaging (javax.media.jai), which no registry serves: only the
 * "awtImage" operation, which wraps an AWT image as a rendered image. */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;

public class JAI {

public static RenderedOp create(String operationName, ParameterBlock parameters) {
	if (!"awtImage".equals(operationName)) throw new IllegalArgumentException(operationName);
	return new RenderedOp((BufferedImage) parameters.getObjectParameter(0));
}
}
