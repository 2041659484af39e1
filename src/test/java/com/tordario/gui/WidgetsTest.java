/*
 * Drives the slider, crop list and texture button by moving TestGame's simulated pointer and
 * setting its touch flags, then reads each widget's value, selected crop or position. Each test
 * builds its own TestGame first.
 */
package com.tordario.gui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
		// The slider spans x 100 to 300, so a touch at x 150 is a quarter of the way along its
		// 200-pixel width, which gives 25.
		slider.update(TestGame.DELTA);
		assertEquals(25, slider.getValue(), 0.01);

		// With the touch still held, moving to x 400, past the slider's right edge, is expected to
		// leave the value at 25.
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

		// A list placed 200 further right is pressed 200 further right, at 307, and still yields a
		// Carrot, so the hit test follows the list's position.
		list = new UI_List(200, 0, 600, 500);
		test.moveTo(307, 139);
		list.update(TestGame.DELTA);
		assertTrue(list.getSelectedCrop() instanceof Carrot);
	}

	@Test
	public void buttonImageFitsInsideTheButton() {
		new TestGame();
		UI_Button button = new UI_Button(0, 0, 16, 16, new TextureRegion(CropDefense.gameTexture, 0, 0, 32, 16));
		button.setupTextureButton();
		// A 32 by 16 region in a 16 by 16 button is expected to be placed at x 1.6 and y 4.8 once
		// setupTextureButton runs.
		assertEquals(1.6f, button.getX(), 0.01f);
		assertEquals(4.8f, button.getY(), 0.01f);
	}
}
