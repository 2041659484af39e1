/*
 * Pins down a few Helpers results: angles in degrees, a linear map without clamping, a strict
 * closeness test and one sprite coordinate.
 */
package com.tordario;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HelpersTest {

	@Test
	public void anglesAreInDegreesFromTheFirstPointToTheSecond() {
		assertEquals(90, Helpers.getAngleTo(0f, 0f, 0f, 1f), 0.001);
		assertEquals(180, Helpers.getAngleTo(5f, 5f, 0f, 5f), 0.001);
		assertEquals(-45, Helpers.getAngleTo(0, 0, 3, -3), 0.001);
	}

	@Test
	public void mapIsLinearAndUnclamped() {
		assertEquals(150, Helpers.map(5, 0, 10, 100, 200), 0.001);
		// 300 lies outside 50..150 and the result is not clamped: (300 - 50) / 100 * 500 + 100 =
		// 1350.
		assertEquals(1350, Helpers.map(300, 50, 150, 100, 600), 0.001);
	}

	@Test
	public void closeEnoughIsAStrictSquare() {
		assertTrue(Helpers.coordinatesAreCloseEnough(14f, 14f, 0f, 0f, 15));
		// A difference equal to the limit counts as too far.
		assertFalse(Helpers.coordinatesAreCloseEnough(15f, 0f, 0f, 0f, 15));
		assertEquals(19, Helpers.getSpriteCoord(2));
	}
}
