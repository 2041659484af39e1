/*
 * Shop cell for one upgrade, showing its icon, display name and current price, which grows with
 * the stage Hud reports for that upgrade.
 */
package com.tordario.shop;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.tordario.TextureList;
import com.tordario.hud.Hud;

public class UpgradeEntry extends ShopEntry {
    public UpgradeList upgradeType;

    private Hud hud;

    public UpgradeEntry(int x, int y, int width, int height, UpgradeList upgradeType, Hud hud) {
        // Passes false for the button sound, so clicks are silent from the start.
        super(x, y, width, height, upgradeType.icon, false);

        this.upgradeType = upgradeType;
        this.hud = hud;
    }

    @Override
    public void renderItem(Batch batch, BitmapFont font, float fontHeight, float spacing) {
        if (isLocked())
            super.renderItem(batch, font, fontHeight, spacing);
        else {
            batch.draw(icon, x, iconY, width, width);

            // The coin is 35 square, the same size as the base gem. The price is placed 45 to the
            // right of x to clear it.
            batch.draw(TextureList.COIN.getTexture(), x, textY - fontHeight - 35 - spacing, 35, 35);

            font.draw(batch, upgradeType.getName(), x, textY);
            // The price Hud charges: firstCost scaled by the multiplier, then truncated. Power at
            // stage 3: 100 * 8 = 800; ammo at stage 1: 50 * 1.5 = 75.
            font.draw(batch, "" + (int) (upgradeType.firstCost * Math.pow(upgradeType.costIncrement, hud.getUpgradeStageOf(upgradeType))), x + 35 + 10, textY - 35);
        }
    }

    @Override
    public String getName() {
        // Returns the constant name, such as UPGRADE_AMMO_SPACE, not the display name "Ammo".
        return upgradeType.name();
    }
}
