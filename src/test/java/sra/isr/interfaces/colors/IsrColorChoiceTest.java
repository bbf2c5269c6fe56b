/*
 * Exercises the colour chooser, whose plate sets a point xy, whose bar sets z and whose hue area
 * takes a typed value. Three chooser models map xy and z to hue, saturation and brightness in
 * different orders. Examples are called by name through reflection, so one parameterised test
 * covers each in both toolkits. Modal requests run through async while the dialog is driven.
 */
package sra.isr.interfaces.colors;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import sra.isr.Gui;
import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.StApplicationModel;

class IsrColorChoiceTest extends Gui {

	private static void pressAt(IsrColorChoiceView view, Rectangle area, int dx, int dy) {
		mouse((Component) view, MouseEvent.MOUSE_PRESSED, area.x + dx, area.y + dy, MouseEvent.BUTTON1_DOWN_MASK);
	}

	@ParameterizedTest
	@CsvSource({"Example1,0", "Example2,0", "Example3,0", "Example1,1", "Example2,1", "Example3,1"})
	void examplesChooseByPlateBarAndTypedValues(String example, int mode) throws Exception {
		StApplicationModel.SetDefaultViewMode(mode);
		IsrColorChoiceTestExamples.class.getMethod(example).invoke(null);
		IsrColorChoiceView view = find(frameWith(IsrColorChoiceView.class), IsrColorChoiceView.class);
		assertEquals(mode == 0 ? IsrColorChoiceViewAwt.class : IsrColorChoiceViewSwing.class, view.getClass());
		IsrColorChoiceModel model = (IsrColorChoiceModel) view.model();
		// On these plates 99 pixels span the full range, so (33, 66) gives xy of (1/3, 2/3), and a
		// bar press 99 pixels down gives z of 1.0.
		pressAt(view, view.plateArea(), 33, 66);
		pressAt(view, view.barArea(), 3, 99);
		assertEquals(1.0 / 3, model.xy().x(), 1e-9);
		assertEquals(2.0 / 3, model.xy().y(), 1e-9);
		assertEquals(1.0, model.z(), 1e-9);

		Rectangle hue = view.hueArea();
		// The hue area asks for a typed value, so the press runs through async while answer types
		// 0.5 and confirms.
		FutureTask<Object> typing = async(() -> { pressAt(view, hue, hue.width / 2, hue.height / 2); return null; });
		answer("0.5", "OK");
		get(typing);
		assertEquals(0.5, model.hue(), 1e-9);
	}

	@ParameterizedTest
	@CsvSource({"IsrColorChoiceHBS,OK", "IsrColorChoiceHSB,OK", "IsrColorChoiceSBH,OK", "IsrColorChoiceHSB,Cancel"})
	void examples4to6RequestAColor(String modelClass, String button) throws Exception {
		FutureTask<Object> request = async(() -> Class.forName("sra.isr.interfaces.colors." + modelClass).getMethod("Request_", Color.class).invoke(null, Color.green));
		Dialog dialog = dialog();
		IsrColorChoiceView view = find(dialog, IsrColorChoiceView.class);
		IsrColorChoiceModel model = (IsrColorChoiceModel) view.model();
		assertEquals(Color.green, model.color());
		pressAt(view, view.plateArea(), 20, 70);
		press(dialog, button);
		// OK answers the model's current colour and Cancel answers null; either way, the plate
		// press has already moved the model off green.
		assertEquals(button.equals("OK") ? model.color() : null, get(request));
		assertNotEquals(Color.green, model.color());
	}

	@Test
	void example7PanelChoosesAColor() {
		IsrColorChoiceTestExamples.Example7();
		IsrColorChoicePanel panel = find(frameWith(IsrColorChoicePanel.class), IsrColorChoicePanel.class);
		IsrColorChoiceView view = find(panel, IsrColorChoiceView.class);
		// A press at the plate's bottom-left corner comes out as pure red in this panel.
		pressAt(view, view.plateArea(), 0, 99);
		assertEquals(Color.red, panel.color());
	}

	@ParameterizedTest
	@CsvSource({"IsrColorChoiceHSB,0.25,0.5,0.875", "IsrColorChoiceHBS,0.25,0.875,0.5", "IsrColorChoiceSBH,0.125,0.25,0.5"})
	void theModelsMapPlateAndBarToHueSaturationAndBrightness(String modelClass, float hue, float saturation, float brightness) throws Exception {
		IsrColorChoiceModel model = (IsrColorChoiceModel) Class.forName("sra.isr.interfaces.colors." + modelClass).getDeclaredConstructor().newInstance();
		model.xy_(new Isr2dPoint(0.25, 0.5));
		model.z_(0.125);
		// The expected colours show each model's mapping from xy (0.25, 0.5) and z 0.125: HSB
		// reads hue from x, saturation from y and brightness as 1 - z; HBS swaps the last two; SBH
		// takes hue from z, saturation from x and brightness from y.
		assertEquals(Color.getHSBColor(hue, saturation, brightness), model.color());
		Color orange = new Color(200, 120, 40);
		// Setting a colour and reading it back must return it unchanged for each model.
		model.color_(orange);
		assertEquals(orange, model.color());
	}
}
