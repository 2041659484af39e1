/*
 * Drives a Bird against a real TileGrid inside a TestGame. One test follows the bird as it claims
 * a planted tile, eats the crop and leaves; the other checks that hits lower its health until it
 * dies.
 */
package com.tordario.Mob;

import com.tordario.TestGame;
import com.tordario.crop.implementations.oneuse.Grass;
import com.tordario.tile_grid.Tile;
import com.tordario.tile_grid.TileGrid;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BirdTest {

	@Test
	public void aBirdClaimsACropTileLandsAndEatsItThenFliesOn() {
		new TestGame();
		TileGrid grid = new TileGrid(0, 0, 6, 5);
		grid.plant(2, 1, new Grass());
		Tile tile = grid.getTile(2, 1);
		Bird bird = new Bird(150, 150, grid, BirdLevels.BIRD_10);
		bird.locationIteration = 2;

		bird.update(TestGame.DELTA);
		assertTrue(tile.getOccupied());
		// Capped at 600 frames, which is ten seconds at DELTA, so a bird that never eats ends the
		// loop and fails the asserts below instead of hanging.
		for (int frame = 0; frame < 600 && tile.getCrop() != null; frame++) {
			bird.update(TestGame.DELTA);
			grid.update(TestGame.DELTA);
		}
		assertEquals(tile.rect.getX(), bird.getX(), 15);
		assertNull(tile.getCrop());
		// A few more frames let the bird release the tile once the crop is gone.
		for (int frame = 0; frame < 3; frame++) {
			bird.update(TestGame.DELTA);
		}
		assertFalse(tile.getOccupied());
		assertFalse(bird.gotCrop);
		bird.dispose();
	}

	@Test
	public void hitsHurtAndKill() {
		new TestGame();
		Bird bird = new Bird(0, 0, new TileGrid(0, 0, 6, 5), BirdLevels.BIRD_2);
		// A BIRD_2 bird survives the first hit of 1 and dies on the second.
		bird.takeHit(1);
		assertFalse(bird.isDead());
		bird.takeHit(1);
		assertTrue(bird.isDead());
	}
}
