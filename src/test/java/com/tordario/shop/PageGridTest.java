/*
 * Builds a two-page PageGrid of 100-pixel cells before each test. Its tests check that paging
 * stays in range, that a press selects only unlocked entries, and that locked flags survive a JSON
 * round trip. The press helper sends one touch frame and then one frame with no touch, and returns
 * what the touch frame's update reported.
 */
package com.tordario.shop;

import com.badlogic.gdx.utils.JsonReader;
import com.tordario.TestGame;
import com.tordario.crop.CropList;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PageGridTest {
	private TestGame test;
	private PageGrid grid;

	@Before
	public void setUp() {
		test = new TestGame();
		// Two pages of three 100x200 cells from (0, 0): GRASS and a locked WHEAT, then CARROTS.
		grid = new PageGrid(0, 0, 3, 1, 300, 200, 100, 200);
		grid.addNewPage();
		grid.addNewEntryToPage(new CropEntry(0, 0, 1, 1, CropList.GRASS, false), 0, 0, 0);
		grid.addNewEntryToPage(new CropEntry(0, 0, 1, 1, CropList.WHEAT, true), 0, 1, 0);
		grid.addNewEntryToPage(new CropEntry(0, 0, 1, 1, CropList.CARROTS, false), 1, 0, 0);
	}

	/**
	 * The second update, with both flags cleared, leaves no touch held over for the next press.
	 */
	private boolean press(int x, int y) {
		test.moveTo(x, y);
		TestGame.touched = TestGame.justTouched = true;
		boolean selected = grid.update(TestGame.DELTA);
		TestGame.touched = TestGame.justTouched = false;
		grid.update(TestGame.DELTA);
		return selected;
	}

	@Test
	public void pagesTurnWithinTheirBounds() {
		// Going back from page 0 stays on 0, and two forwards on two pages stop at 1. The third
		// cell of page 1 is null because only CARROTS was added there.
		grid.backAPage();
		assertEquals(0, grid.getCurrentPage());
		grid.forwardAPage();
		grid.forwardAPage();
		assertEquals(1, grid.getCurrentPage());
		assertEquals(2, grid.getTotalPages());
		assertNull(grid.getCurrentGrid().get(0).get(2));
	}

	@Test
	public void onlyAnUnlockedEntryIsSelectedAndTheSelectionKeepsItsPage() {
		// x 150 falls in the second cell (100 to 200), which holds the locked WHEAT, and x 250
		// falls in the empty third cell; neither press selects anything. x 50 hits GRASS.
		assertFalse(press(150, 100));
		assertNull(grid.getSelectedName());
		assertFalse(press(250, 100));

		assertTrue(press(50, 100));
		assertEquals("GRASS", grid.getSelectedName());
		assertEquals(0, grid.selectedXIndex);
		// Turning the page resets selectedXIndex to -1 but keeps the selected name. Pressing the
		// first cell on page 1 then replaces GRASS with CARROTS.
		grid.forwardAPage();
		assertEquals(-1, grid.selectedXIndex);
		assertEquals("GRASS", grid.getSelectedName());
		assertTrue(press(50, 100));
		assertEquals("CARROTS", grid.getSelectedName());

		grid.clearSelected();
		assertNull(grid.getSelectedName());
		assertEquals(-1, grid.selectedYIndex);
	}

	@Test
	public void lockedStatesRoundTripThroughJson() {
		grid.getCurrentGrid().get(0).get(0).setLocked(true);
		grid.getCurrentGrid().get(0).get(1).setLocked(false);
		// getJson gives a member fragment, so braces are added around it to make an object whose
		// crop_states key can be parsed.
		String json = "{" + grid.getJson() + "}";

		// Rebuilding the grid restores the defaults, GRASS unlocked and WHEAT locked, so the
		// flipped states read below can only have come from the JSON.
		setUp();
		grid.setUsingJson(new JsonReader().parse(json).get("crop_states"));
		assertTrue(grid.getCurrentGrid().get(0).get(0).isLocked());
		assertFalse(grid.getCurrentGrid().get(0).get(1).isLocked());
		grid.forwardAPage();
		assertFalse(grid.getCurrentGrid().get(0).get(0).isLocked());
	}
}
