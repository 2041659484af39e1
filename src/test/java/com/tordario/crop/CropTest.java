/*
 * Checks crop growth, damage and selling through the Crop API, with a TestGame built before each
 * test and the shared random source fixed to a roll of 0. The grow helper feeds each crop its own
 * growthTime as the elapsed time on every update. The tests then read the growth stage and health
 * bar to see a crop rise a stage at a time, step back or die when damaged, and either go or step
 * back when sold.
 */
package com.tordario.crop;

import com.tordario.CropDefense;
import com.tordario.TestGame;
import com.tordario.crop.base.Crop;
import com.tordario.crop.implementations.oneuse.Grass;
import com.tordario.crop.implementations.reuseable.Strawberry;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CropTest {

	@Before
	public void setUp() {
		new TestGame();
		// Every growth roll succeeds (0 < growthChance).
		CropDefense.random = TestGame.fixedRandom(0);
	}

	/**
	 * Runs two updates per timeout, each with the crop's growthTime as the delta and the given
	 * bonus; for example, 8 timeouts give 16 updates.
	 */
	private static void grow(Crop crop, int bonus, int timeouts) {
		for (int i = 0; i < timeouts * 2; i++) {
			crop.update(crop.getCropEnum().growthTime, bonus);
		}
	}

	@Test
	public void aCropGrowsAStageEachFullHealthBarAndStopsAtItsLast() {
		Crop grass = new Grass();
		grow(grass, 0, 8);
		assertEquals(0, grass.getGrowthState());
		// The ninth timeout (updates 17 and 18) is the one expected to lift grass to stage 1, with
		// its health bar starting again at 1.
		grow(grass, 0, 1);
		assertEquals(1, grass.getGrowthState());
		assertEquals(1, grass.getHealthBar().getCurrentHealth(), 0.01);
		grow(grass, 0, 40);
		assertTrue(grass.isFullyGrown());
		assertEquals(CropList.GRASS.maxGrowthStage, grass.getGrowthState());

		Crop dry = new Grass();
		// With every roll fixed at 0, a bonus of minus growthChance is expected to leave no roll
		// that succeeds, so health stays at its starting 1 after 20 timeouts.
		grow(dry, -CropList.GRASS.growthChance, 20);
		assertEquals(1, dry.getHealthBar().getCurrentHealth(), 0.01);
	}

	@Test
	public void anEatenCropStepsBackAndDiesAtItsFirstStage() {
		Crop grass = new Grass();
		grass.setGrowthState(1);
		grass.getHealthBar().takeDamage(5);
		// A zero delta and zero bonus keep growth out of this update. Stage 1 grass with 5 damage
		// is expected to drop to stage 0 with health 8, and a further 20 damage at stage 0 kills
		// it.
		grass.update(0, 0);
		assertEquals(0, grass.getGrowthState());
		assertEquals(8, grass.getHealthBar().getCurrentHealth(), 0.01);
		assertFalse(grass.isDead());
		grass.getHealthBar().takeDamage(20);
		grass.update(0, 0);
		assertTrue(grass.isDead());
	}

	@Test
	public void aOneUseCropGoesWhenSoldAndAReusableOneStepsBack() {
		// Selling one-use grass returns true. A strawberry at its last stage returns false, falls
		// one stage and has its health reset from 6 to 1.
		assertTrue(new Grass().sell());
		Crop strawberry = new Strawberry();
		strawberry.setGrowthState(CropList.STRAWBERRY.maxGrowthStage);
		strawberry.setHealth(6);
		assertFalse(strawberry.sell());
		assertEquals(CropList.STRAWBERRY.maxGrowthStage - 1, strawberry.getGrowthState());
		assertEquals(1, strawberry.getHealthBar().getCurrentHealth(), 0.01);
	}
}
