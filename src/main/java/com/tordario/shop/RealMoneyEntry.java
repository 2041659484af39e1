package com.tordario.shop;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.tordario.billing.BillingManager;

/**
 * A gem or coin pack: its icon, how many it gives, and the store's price when the store gives
 * one.
 */
public class RealMoneyEntry extends ShopEntry {
    public RealMoneyList realMoneyType;

    public RealMoneyEntry(int x, int y, int width, int height, RealMoneyList realMoneyType) {
        super(x, y, width, height, realMoneyType.icon, true);

        this.realMoneyType = realMoneyType;
    }

    @Override
    public void renderItem(Batch batch, BitmapFont font, float fontHeight, float spacing) {
        batch.draw(icon, x, iconY, width, width);

        font.draw(batch, "x" + realMoneyType.numberOfItem, x, textY);

        String price = BillingManager.getLocalPrice(realMoneyType.iap);
        if (price != null) {
            font.draw(batch, price, x, textY - 35);
        }
    }

    @Override
    public String getName() {
        return realMoneyType.name();
    }
}
