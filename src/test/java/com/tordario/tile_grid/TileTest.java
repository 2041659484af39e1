/*
 * Checks a tile's water meter and its three hydration states, how watering affects crop growth on
 * a tile, and when a whole grid counts as dry. A TestGame is built before each test, and the
 * private hydrationState is read through TestGame.field.
 */
package com.tordario.tile_grid;

import com.tordario.CropDefense;
import com.tordario.TestGame;
import com.tordario.TextureList;
import com.tordario.crop.implementations.oneuse.Grass;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TileTest {

	@Before
	public void setUp() {
		new TestGame();
	}

	private static int hydrationState(Tile tile) {
		return TestGame.field(tile, "hydrationState");
	}

	@Test
	public void waterStatesFollowTheMeterAndANegativeMeterIsDry() {
		// A new tile is in state 1, a meter of 11 gives state 2 and 5 gives state 0. hydrate fills
		// the meter to 15, and a meter of -2 reads 0 after an update. The last assert pins MUD1 to
		// MUD3 as consecutive TextureList entries.
		Tile tile = new Tile(0, 0, 0, 0, 6, 5);
		assertEquals(1, hydrationState(tile));
		tile.setHealth(11);
		assertEquals(2, hydrationState(tile));
		tile.setHealth(5);
		assertEquals(0, hydrationState(tile));
		tile.hydrate();
		assertEquals(15, tile.getCurrentHealth(), 0.01);
		tile.setHealth(-2);
		tile.update(0);
		assertEquals(0, tile.getCurrentHealth(), 0.01);
		assertEquals(TextureList.MUD3.ordinal(), TextureList.MUD1.ordinal() + 2);
	}

	@Test
	public void aWateredCropGrowsWhereADryOneDoesNot() {
		// Every roll is 45: below grass's 50 + 2 when wet, not below 50 - 10 when dry; no drying.
		CropDefense.random = TestGame.fixedRandom(45);
		Tile wet = new Tile(0, 0, 0, 0, 6, 5);
		Tile dry = new Tile(0, 0, 1, 0, 6, 5);
		wet.plant(new Grass());
		dry.plant(new Grass());
		wet.hydrate();
		dry.setHealth(0);
		// Both tiles get the same 600 updates, so the fixed roll of 45 leaves the water as the
		// only difference between them.
		for (int i = 0; i < 600; i++) {
			wet.update(TestGame.DELTA);
			dry.update(TestGame.DELTA);
		}
		assertTrue(wet.getCrop().getHealthBar().getCurrentHealth() > 1);
		assertEquals(1, dry.getCrop().getHealthBar().getCurrentHealth(), 0.01);
	}

	@Test
	public void theFarmIsDryWhenHalfItsTilesAreEmptyOfWater() {
		// The 6 by 5 grid has 30 tiles. Fourteen dry tiles are under half and do not count as
		// dehydrated, but a fifteenth at -1 reaches half and does; waterAll clears it.
		TileGrid grid = new TileGrid(0, 0, 6, 5);
		for (int i = 0; i < 14; i++) {
			grid.getTile(i % 6, i / 6).setHealth(0);
		}
		grid.update(0);
		assertFalse(grid.isDehydrated());
		grid.getTile(5, 4).setHealth(-1);
		grid.update(0);
		assertTrue(grid.isDehydrated());
		grid.waterAll();
		grid.update(0);
		assertFalse(grid.isDehydrated());
	}
}
