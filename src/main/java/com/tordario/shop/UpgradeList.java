/*
 * Catalogue of upgrades, each with a display name, shop icon, starting cost and the multiplier
 * that prices later stages, plus a starting value and a per-stage increase.
 */
package com.tordario.shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tordario.TextureList;

public enum UpgradeList {
    /**
     * Icons are fetched when the enum is first loaded, so TextureList must be usable by then.
     */
    UPGRADE_SLINGSHOT_POWER("Power", TextureList.SHOP_POWER.getTexture(), 100, 1, 2.0, 1),
    UPGRADE_AMMO_SPACE("Ammo", TextureList.SHOP_AMMO.getTexture(), 50, 5, 1.5, 5);

    private String name;
    public TextureRegion icon;

    public int firstCost;
    public int firstValue;
    public double costIncrement;
    public int upgradeIncrement;

    UpgradeList(String name, TextureRegion icon, int firstCost, int firstValue, double costIncrement, int upgradeIncrement) {
        this.name = name;
        this.icon = icon;

        this.firstCost = firstCost;
        this.firstValue = firstValue;
        this.costIncrement = costIncrement;
        this.upgradeIncrement = upgradeIncrement;
    }

    public String getName() {
        return name;
    }
}
