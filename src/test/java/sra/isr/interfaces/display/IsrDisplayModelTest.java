/*
 * Opens each display example in both toolkits and checks that the view is exactly as wide as what
 * it shows. For Example1 that is the extent of the string "Visual", and for Example2 it is 100
 * pixels for the image.
 */
package sra.isr.interfaces.display;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Image;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import sra.isr.Gui;
import sra.smalltalk.StApplicationModel;
import sra.smalltalk.SystemResourceSupport;

class IsrDisplayModelTest extends Gui {

	@ParameterizedTest
	@CsvSource({"Example1,0", "Example2,0", "Example1,1", "Example2,1"})
	void examplesShowAStringOrAnImageAtItsSize(String example, int mode) throws Exception {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrDisplayModelTestExamples.class.getMethod(example).invoke(null);
		IsrDisplayView view = find(frameWith(IsrDisplayView.class), IsrDisplayView.class);
		assertEquals(mode == 0 ? IsrDisplayViewAwt.class : IsrDisplayViewSwing.class, view.getClass());
		Object visual = ((IsrDisplayModel) view.model()).visual();
		// The string width is measured rather than fixed, so the check does not depend on the
		// font.
		int width = visual instanceof Image ? 100 : SystemResourceSupport._getStringExtentFor_("Visual", null).x;
		assertTrue(example.equals("Example1") ? "Visual".equals(visual) : visual instanceof Image);
		assertEquals(width, ((Component) view).getWidth());
	}
}
