/*
 * Plays the defending day with TestGame on a farm started before each test, reaching the game's
 * private birds, queued birds and stones through TestGame.field. Each test first taps NEXT DAY.
 * Frames, taps and slingshot pulls then drive bird release, firing, watering, self-sowing grass,
 * pausing and the end of the day.
 */
package com.tordario.states;

import com.tordario.CropDefense;
import com.tordario.Mob.Bird;
import com.tordario.Mob.BirdLevels;
import com.tordario.TestGame;
import com.tordario.bullet.Bullet;
import com.tordario.crop.implementations.oneuse.Grass;
import com.tordario.hud.Hud;
import com.tordario.hud.ToolSelection;
import com.tordario.hud.ToolSelectionUI;
import com.tordario.item.implementations.Gem;
import com.tordario.tile_grid.TileGrid;
import com.tordario.timer.Timer;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The day as a player plays it: the tool button at (543, 846) and the tool below it at (543, 741),
 * pause at (550, 956), tile (x, y) at its centre, the slingshot pulled in the lower half.
 */
public class DayTest {
	private TestGame test;
	private GameState game;
	private Hud hud;
	private TileGrid grid;
	private List<Bird> birds, birdsToSpawn;
	private List<Bullet> bullets;

	@Before
	public void startADay() {
		test = new TestGame();
		game = test.startFarm();
		hud = TestGame.field(game, "hud");
		grid = TestGame.field(game, "tileGrid");
		birds = TestGame.field(game, "birds");
		birdsToSpawn = TestGame.field(game, "birdsToSpawn");
		bullets = TestGame.field(game, "bullets");
	}

	private void nextDay() {
		test.tap(150, 671);
	}

	/**
	 * Press, move, one frame so the drag is seen, then release; the release is when a stone may be
	 * fired.
	 */
	private void pull(int fromX, int fromY, int toX, int toY) {
		test.press(fromX, fromY);
		test.moveTo(toX, toY);
		test.frames(1);
		test.release();
	}

	@Test
	public void birdGroupsAreQueuedOneWithAGemStrongerAsTheDaysPassAndReleased() {
		// Starting from day 2 with every roll at its maximum, at least five birds are expected in
		// the queue. The last one carries a Gem, oldBirdLevel becomes 1 and the evolving notice
		// shows.
		hud.setDay(2);
		TestGame.setField(game, "pastDay", 2);
		CropDefense.random = TestGame.fixedRandom(Integer.MAX_VALUE);
		nextDay();
		assertTrue(birdsToSpawn.size() >= 5);
		assertTrue(birdsToSpawn.get(birdsToSpawn.size() - 1).getItem() instanceof Gem);
		assertEquals(1, GameState.oldBirdLevel);
		assertTrue(TestGame.notices().contains("The birds are evolving!"));

		// After 12 seconds of 60 frames some birds have been released and none are lost, since
		// live plus still-queued birds equals the number first queued.
		int queued = birdsToSpawn.size();
		test.frames(60 * 12);
		assertFalse(birds.isEmpty());
		assertEquals(queued, birds.size() + birdsToSpawn.size());
	}

	@Test
	public void aPullFiresAStoneOppositeForOneAmmoAndItKillsAGemBird() {
		nextDay();
		birdsToSpawn.clear();
		Bird bird = new Bird(250, 400, grid, BirdLevels.BIRD_1);
		bird.setItem(new Gem());
		birds.add(bird);
		int ammo = hud.getAmmo();

		// A 20-pixel pull fires nothing. A 200-pixel pull downward costs one ammo and fires one
		// stone upward. Within 40 frames that stone kills the gem bird at (250, 400), which adds
		// one gem and removes the stone.
		pull(300, 300, 300, 280);
		assertTrue(bullets.isEmpty());
		pull(300, 300, 300, 100);
		assertEquals(ammo - 1, hud.getAmmo());
		assertEquals(1, bullets.size());
		test.frames(40);
		assertTrue(birds.isEmpty());
		assertEquals(1, hud.getGems());
		assertTrue(bullets.isEmpty());

		// With 0 ammo a pull fires nothing and starts the ammo warning.
		hud.setAmmo(0);
		pull(300, 300, 300, 150);
		assertTrue(bullets.isEmpty());
		assertFalse(TestGame.<Timer>field(hud, "ammoWarningTimer").hasTimedOut());
	}

	@Test
	public void theWateringCanFillsATappedTileAndADryFarmIsWarned() {
		nextDay();
		ToolSelectionUI tools = TestGame.field(game, "toolSelectionUI");
		// The tool button and then the tool below it switch to the watering can. Tapping tile (0,
		// 0) at (50, 50) then raises its meter from 3 to 15.
		test.tap(543, 846);
		test.tap(543, 741);
		assertEquals(ToolSelection.WATERING_CAN, tools.getCurrentSelection());
		grid.getTile(0, 0).setHealth(3);
		test.tap(50, 50);
		assertEquals(15, grid.getTile(0, 0).getCurrentHealth(), 0.01);

		// With every tile at 0 water, two frames are enough for the water notice to show. After
		// waterAll, 150 frames clear it, and the same two taps switch back to the slingshot.
		for (int y = 0; y < grid.getHeight(); y++) {
			for (int x = 0; x < grid.getWidth(); x++) {
				grid.getTile(x, y).setHealth(0);
			}
		}
		test.frames(2);
		assertTrue(TestGame.notices().contains("Water your farm! -->"));
		grid.waterAll();
		test.frames(150);
		assertFalse(TestGame.notices().contains("Water your farm! -->"));

		test.tap(543, 846);
		test.tap(543, 741);
		assertEquals(ToolSelection.SLINGSHOT, tools.getCurrentSelection());
	}

	@Test
	public void grassSowsItselfOnAnEmptyTile() {
		nextDay();
		// The roll is fixed at 0 only after the day starts, and 130 frames are then enough for
		// grass to appear on empty tile (0, 0).
		CropDefense.random = TestGame.fixedRandom(0);
		assertNull(grid.getTile(0, 0).getCrop());
		test.frames(130);
		assertTrue(grid.getTile(0, 0).getCrop() instanceof Grass);
	}

	@Test
	public void pauseStopsTheDayAndPlayResumesIt() {
		nextDay();
		Timer clock = TestGame.field(hud, "dayNightTimer");
		// While paused, dayNightTimer does not move for 60 frames. After the second tap, 60 frames
		// move it more than 0.9 past the paused time.
		test.tap(550, 956);
		float paused = clock.getCurrentTime();
		test.frames(60);
		assertEquals(paused, clock.getCurrentTime(), 0.0001);
		test.tap(550, 956);
		test.frames(60);
		assertTrue(clock.getCurrentTime() > paused + 0.9f);
	}

	@Test
	public void atTheDaysEndBirdsAndStonesGoAmmoRefillsAndTheShopReturns() {
		// The bird and stone are added 30 seconds in, and 31 more seconds end the day. Both are
		// then gone, defending is off, the day reads 1 and ammo is back from 2 to capacity.
		nextDay();
		hud.setAmmo(2);
		test.frames(60 * 30);
		birds.add(new Bird(100, 900, grid, BirdLevels.BIRD_1));
		bullets.add(new Bullet(300, 300, 10, 1, 0, 0));
		test.frames(60 * 31);
		assertEquals(1, hud.getDay());
		assertFalse(TestGame.<Boolean>field(game, "defending"));
		assertTrue(birds.isEmpty());
		assertTrue(bullets.isEmpty());
		assertEquals(hud.getBulletCapacity(), hud.getAmmo());
	}
}
