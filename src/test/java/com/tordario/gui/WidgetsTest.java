package com.tordario.gui;

import com.tordario.CropDefense;
import com.tordario.TestGame;
import com.tordario.crop.implementations.oneuse.Carrot;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WidgetsTest {

	@Test
	public void sliderTakesItsValueFromWhereItIsTouched() {
		TestGame test = new TestGame();
		UI_Slider slider = new UI_Slider(100, 100, 200, 50, "VOLUME", CropDefense.hudFont);
		test.moveTo(150, 120);
		TestGame.touched = true;
		slider.update(TestGame.DELTA);
		assertEquals(25, slider.getValue(), 0.01);

		test.moveTo(400, 120);
		slider.update(TestGame.DELTA);
		assertEquals(25, slider.getValue(), 0.01);
	}

	@Test
	public void listGivesTheCropOfThePressedEntry() {
		TestGame test = new TestGame();
		UI_List list = new UI_List(0, 0, 600, 500);
		list.update(TestGame.DELTA);
		assertNull(list.getSelectedCrop());

		test.moveTo(107, 139);
		TestGame.touched = TestGame.justTouched = true;
		list.update(TestGame.DELTA);
		assertTrue(list.getSelectedCrop() instanceof Carrot);
	}
}
