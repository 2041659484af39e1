/*
 * Shows one crop as a shop entry and chooses between the locked view and the buyable view on every
 * render. It names itself by its CropList constant, which PageGrid uses as the key when it saves
 * lock states.
 */
package com.tordario.shop;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.tordario.TextureList;
import com.tordario.crop.CropList;

/**
 * A seed in the shop: its icon, name and buy price in coins, or, while locked, the lock and its
 * unlock price in gems.
 */
public class CropEntry extends ShopEntry {
    public CropList cropType;

    public CropEntry(int x, int y, int width, int height, CropList cropType, boolean locked) {
        super(x, y, width, height, cropType.icon, true);

        this.cropType = cropType;
        // The locked view prints unlockCost 10 units to the right of the gem icon, at x + gemSize
        // + 10.
        this.unlockCost = cropType.unlockPrice;
        setLocked(locked);
    }

    @Override
    public void renderItem(Batch batch, BitmapFont font, float fontHeight, float spacing) {
        if (isLocked()) {
            super.renderItem(batch, font, fontHeight, spacing);
            font.draw(batch, "" + unlockCost, x + gemSize + 10, textY - 35);
        } else {
            batch.draw(icon, x, iconY, width, width);

            // The 35-square coin sits below the name row, and the price text starts 45 units right
            // of x, past the icon and a 10-unit gap.
            batch.draw(TextureList.COIN.getTexture(), x, textY - fontHeight - 35 - spacing, 35, 35);

            font.draw(batch, cropType.name, x, textY);
            font.draw(batch, "" + cropType.buyPrice, x + 35 + 10, textY - 35);
        }
    }

    @Override
    public String getName() {
        // Uses the constant's name() rather than the name field drawn above; PageGrid's getJson
        // and setUsingJson key lock states by this value.
        return cropType.name();
    }
}
