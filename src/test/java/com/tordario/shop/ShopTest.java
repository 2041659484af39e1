/*
 * Plays the shop phase with TestGame taps on a farm started before each test, reaching the game's
 * private hud, shop and tile grid through TestGame.field. The tests cover seed paging, planting
 * and paying, unlocking with gems, selling grown crops, the bin, upgrades and packs bought through
 * billing. They also check that NEXT DAY writes myfile.json and that a new TestGame(true) loads
 * the same farm from it. Warnings are read as hud timers that have not yet timed out.
 */
package com.tordario.shop;

import com.badlogic.gdx.Gdx;
import com.tordario.TestGame;
import com.tordario.billing.BillingManager;
import com.tordario.crop.CropList;
import com.tordario.crop.implementations.oneuse.Carrot;
import com.tordario.crop.implementations.oneuse.Grass;
import com.tordario.crop.implementations.oneuse.Wheat;
import com.tordario.crop.implementations.reuseable.TomatoPlant;
import com.tordario.hud.Hud;
import com.tordario.states.GameState;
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
 * The shop phase as a player taps it: seeds at (133|299|465, 828), the arrows at 25 and 575, tabs
 * at y 976, NEXT DAY at (150, 671), CANCEL or the bin at (450, 671), tile (x, y) at its centre.
 */
public class ShopTest {
	private TestGame test;
	private GameState game;
	private Hud hud;
	private Shop shop;
	private TileGrid grid;

	@Before
	public void startAFarm() {
		test = new TestGame();
		game = test.startFarm();
		hud = TestGame.field(game, "hud");
		shop = TestGame.field(game, "shop");
		grid = TestGame.field(game, "tileGrid");
	}

	/**
	 * Tiles are 100 pixels square, so tile (x, y) is tapped at its centre; for example, tile (4,
	 * 2) is at (450, 250).
	 */
	private void tapTile(int x, int y) {
		test.tap(50 + 100 * x, 50 + 100 * y);
	}

	private boolean warningShown(String timer) {
		return !TestGame.<Timer>field(hud, timer).hasTimedOut();
	}

	@Test
	public void seedPagesTurnWithinTheirThreePages() {
		// Three forward taps across three pages stop at the last page, index 2.
		for (int i = 0; i < 3; i++) {
			test.tap(575, 828);
		}
		assertEquals(2, shop.cropGrid.getCurrentPage());
		assertEquals(3, shop.cropGrid.getTotalPages());
		test.tap(25, 828);
		assertEquals(1, shop.cropGrid.getCurrentPage());
	}

	@Test
	public void aChosenCropIsPlantedOnAFreeTileForItsPriceAndCanBeDropped() {
		hud.setMoney(5);
		// Choosing GRASS turns on the free-tile display. Tapping tile (0, 0) then plants it and
		// takes its buyPrice from the 5 money.
		test.tap(133, 828);
		assertEquals("GRASS", shop.cropGrid.getSelectedName());
		assertTrue(shop.showFreeTiles);
		tapTile(0, 0);
		assertTrue(grid.getTile(0, 0).getCrop() instanceof Grass);
		assertEquals(5 - CropList.GRASS.buyPrice, hud.getMoney());

		// Tapping the chosen seed again clears the choice. Choosing it and then tapping CANCEL at
		// (450, 671) also clears it and hides the free tiles.
		test.tap(133, 828);
		assertNull(shop.cropGrid.getSelectedName());
		test.tap(133, 828);
		test.tap(450, 671);
		assertNull(shop.cropGrid.getSelectedName());
		assertFalse(shop.showFreeTiles);

		// With 0 money a chosen crop is not planted on tile (0, 2), and the money warning starts.
		hud.setMoney(0);
		test.tap(133, 828);
		tapTile(0, 2);
		assertNull(grid.getTile(0, 2).getCrop());
		assertTrue(warningShown("moneyWarningTimer"));
	}

	@Test
	public void aLockedCropIsUnlockedWithGemsAndNotChosen() {
		// One gem short, tapping WHEAT leaves it locked and starts the gems warning.
		hud.setGems(CropList.WHEAT.unlockPrice - 1);
		test.tap(299, 828);
		assertTrue(shop.cropGrid.getCurrentGrid().get(0).get(1).isLocked());
		assertTrue(warningShown("gemsWarningTimer"));

		hud.setGems(CropList.WHEAT.unlockPrice);
		// The 90 frames let the gems warning time out before the second tap. The exact price then
		// unlocks WHEAT, spends every gem and selects nothing.
		test.frames(90);
		test.tap(299, 828);
		assertFalse(shop.cropGrid.getCurrentGrid().get(0).get(1).isLocked());
		assertEquals(0, hud.getGems());
		assertFalse(warningShown("gemsWarningTimer"));
		assertNull(shop.cropGrid.getSelectedName());
	}

	@Test
	public void fullyGrownCropsSellAndReusableOnesStepBack() {
		// Both crops are forced to their last stage. The sum of the two sell prices equals the
		// money afterwards, so this farm starts with 0 money.
		grid.plant(0, 0, new Carrot());
		grid.getTile(0, 0).getCrop().setGrowthState(CropList.CARROTS.maxGrowthStage);
		grid.plant(1, 0, new TomatoPlant());
		grid.getTile(1, 0).getCrop().setGrowthState(CropList.TOMATOES.maxGrowthStage);
		tapTile(0, 0);
		tapTile(1, 0);
		assertNull(grid.getTile(0, 0).getCrop());
		assertEquals(CropList.TOMATOES.maxGrowthStage - 1, grid.getTile(1, 0).getCrop().getGrowthState());
		assertEquals(CropList.CARROTS.sellPrice + CropList.TOMATOES.sellPrice, hud.getMoney());
	}

	@Test
	public void theBinRemovesCropsUntilItIsPressedAgain() {
		// The bin stays on across taps until (450, 671) is pressed again. After that, tapping tile
		// (2, 1) leaves its grass in place.
		test.tap(450, 671);
		assertTrue(shop.isUsingBin());
		tapTile(1, 1);
		assertNull(grid.getTile(1, 1).getCrop());
		test.tap(450, 671);
		assertFalse(shop.isUsingBin());
		tapTile(2, 1);
		assertTrue(grid.getTile(2, 1).getCrop() instanceof Grass);
	}

	@Test
	public void upgradesCostMoreEachStageAndRefillAmmo() {
		// The tab at (300, 976) shows upgrades. Damage costs 100 and then 200, capacity costs 75,
		// and ammo reads 15 after the capacity buy.
		test.tap(300, 976);
		hud.setMoney(1000);
		test.tap(133, 828);
		test.tap(133, 828);
		assertEquals(2, hud.getBulletDamageStage());
		assertEquals(1000 - 100 - 200, hud.getMoney());
		test.tap(299, 828);
		assertEquals(2, hud.getBulletCapacityStage());
		assertEquals(1000 - 100 - 200 - 75, hud.getMoney());
		assertEquals(15, hud.getAmmo());

		// 99 is below the next capacity price, so the stage and money stay the same and the money
		// warning starts.
		hud.setMoney(99);
		test.tap(299, 828);
		assertEquals(2, hud.getBulletCapacityStage());
		assertEquals(99, hud.getMoney());
		assertTrue(warningShown("moneyWarningTimer"));
	}

	@Test
	public void packsAreBoughtThroughBillingOnlyWhenPaid() {
		// The tab at (500, 976) shows packs. While billing answers unpaid, a "Purchase Failed"
		// notice shows, no gems arrive and buyingLocked is clear again afterwards.
		test.tap(500, 976);
		test.tap(133, 828);
		assertTrue(TestGame.notices().contains("Purchase Failed"));
		assertEquals(0, hud.getGems());
		assertFalse(BillingManager.buyingLocked);

		// Once purchases are answered as paid, the first pack adds GEM_1's gems and the first
		// entry on the next page adds COINS_1's coins. The gem count is expected in the save file
		// as well.
		test.store.setAnswerPaid(true);
		test.tap(133, 828);
		assertEquals(RealMoneyList.GEM_1.numberOfItem, hud.getGems());
		test.tap(575, 828);
		test.tap(133, 828);
		assertEquals(RealMoneyList.COINS_1.numberOfItem, hud.getMoney());
		assertTrue(Gdx.files.local("myfile.json").readString().contains("\"gems\":" + RealMoneyList.GEM_1.numberOfItem));
	}

	@Test
	public void nextDaySavesAndStartsTheDay() {
		// NEXT DAY writes the save file, turns on defending and queues birds.
		test.tap(150, 671);
		assertTrue(Gdx.files.local("myfile.json").exists());
		assertTrue(TestGame.<Boolean>field(game, "defending"));
		assertFalse(TestGame.<List<?>>field(game, "birdsToSpawn").isEmpty());
	}

	@Test
	public void theNextStartLoadsWhatWasSaved() {
		// The first WHEAT tap spends the gems to unlock it and the second chooses it. It is
		// planted on tile (4, 2) for its buyPrice, and 100 goes on the first upgrade. Crop and
		// tile health are set before NEXT DAY saves.
		hud.setMoney(1000);
		hud.setGems(CropList.WHEAT.unlockPrice);
		test.tap(299, 828);
		test.tap(299, 828);
		tapTile(4, 2);
		test.tap(300, 976);
		test.tap(133, 828);
		grid.getTile(4, 2).getCrop().setHealth(7);
		grid.getTile(4, 2).setHealth(12);
		test.tap(150, 671);

		// A second game starts with TestGame(true) and is expected to load the file the first game
		// wrote.
		new TestGame(true);
		GameState loaded = (GameState) com.tordario.CropDefense.stateManager.getState(com.tordario.CropDefense.GAME);
		Hud loadedHud = TestGame.field(loaded, "hud");
		Shop loadedShop = TestGame.field(loaded, "shop");
		TileGrid loadedGrid = TestGame.field(loaded, "tileGrid");
		assertFalse(TestGame.<Boolean>field(loaded, "firstTimePlaying"));
		assertEquals(hud.getDay(), loadedHud.getDay());
		assertEquals(1000 - CropList.WHEAT.buyPrice - 100, loadedHud.getMoney());
		assertEquals(0, loadedHud.getGems());
		assertEquals(1, loadedHud.getBulletDamageStage());
		assertEquals(1, loadedHud.getBulletCapacityStage());
		assertFalse(loadedShop.cropGrid.getCurrentGrid().get(0).get(1).isLocked());
		assertTrue(loadedShop.cropGrid.getCurrentGrid().get(0).get(2).isLocked());
		assertTrue(loadedGrid.getTile(4, 2).getCrop() instanceof Wheat);
		assertEquals(7, loadedGrid.getTile(4, 2).getCrop().getHealthBar().getCurrentHealth(), 0.01);
		assertEquals(12, loadedGrid.getTile(4, 2).getCurrentHealth(), 0.01);
		// Tile (2, 1) holding a stage 1 crop and tile (0, 0) being empty come from the starting
		// farm, not from anything this test did.
		assertEquals(1, loadedGrid.getTile(2, 1).getCrop().getGrowthState());
		assertNull(loadedGrid.getTile(0, 0).getCrop());
	}
}
