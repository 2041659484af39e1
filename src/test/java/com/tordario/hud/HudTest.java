/*
 * Checks upgrade prices and stage limits on a Hud given plenty of money, measuring each upgrade's
 * cost as the drop in money.
 */
package com.tordario.hud;

import com.tordario.TestGame;
import com.tordario.shop.UpgradeList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HudTest {

	/**
	 * Asserts that the upgrade went through, then returns the money before minus the money after.
	 */
	private static int pricePaid(Hud hud, UpgradeList upgrade) {
		int before = hud.getMoney();
		assertTrue(hud.upgradeSomething(upgrade));
		return before - hud.getMoney();
	}

	@Test
	public void upgradesGrowDearerEachStage() {
		new TestGame();
		Hud hud = new Hud(0, 1016, 600, 50, 60);
		hud.setMoney(10000);
		// Slingshot power doubles in price, from 100 to 200 to 400, and three buys leave bullet
		// damage at 4.
		assertEquals(100, pricePaid(hud, UpgradeList.UPGRADE_SLINGSHOT_POWER));
		assertEquals(200, pricePaid(hud, UpgradeList.UPGRADE_SLINGSHOT_POWER));
		assertEquals(400, pricePaid(hud, UpgradeList.UPGRADE_SLINGSHOT_POWER));
		assertEquals(4, hud.getBulletDamage());
		// These ammo prices fit 75 multiplied by 1.5 at each stage with the fraction dropped:
		// 112.5, 168.75 and 253.125.
		assertEquals(75, pricePaid(hud, UpgradeList.UPGRADE_AMMO_SPACE));
		assertEquals(112, pricePaid(hud, UpgradeList.UPGRADE_AMMO_SPACE));
		assertEquals(168, pricePaid(hud, UpgradeList.UPGRADE_AMMO_SPACE));
		assertEquals(253, pricePaid(hud, UpgradeList.UPGRADE_AMMO_SPACE));
		assertEquals(30, hud.getBulletCapacity());

		// After four ammo upgrades the stage is 5. With 349 money the next upgrade is refused, and
		// the money is left untouched.
		hud.setMoney(349);
		assertFalse(hud.upgradeSomething(UpgradeList.UPGRADE_AMMO_SPACE));
		assertEquals(349, hud.getMoney());
		assertEquals(5, hud.getBulletCapacityStage());
	}
}
