package com.tordario.shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tordario.TextureList;
import com.tordario.billing.InAppPurchases;

/**
 * Packs sold for real money: the store product, how many gems or coins it gives, and its shop
 * icon. Icons are fetched during enum initialisation, so TextureList must be loaded first.
 */
public enum RealMoneyList {
    GEM_1(InAppPurchases.GEMS_1, 10, TextureList.SHOP_GEMS_1.getTexture()),
    GEM_2(InAppPurchases.GEMS_2, 50, TextureList.SHOP_GEMS_2.getTexture()),
    GEM_3(InAppPurchases.GEMS_3, 150, TextureList.SHOP_GEMS_3.getTexture()),
    COINS_1(InAppPurchases.COINS_1, 500, TextureList.SHOP_COINS_1.getTexture()),
    COINS_2(InAppPurchases.COINS_2, 2500, TextureList.SHOP_COINS_2.getTexture()),
    COINS_3(InAppPurchases.COINS_3, 7500, TextureList.SHOP_COINS_3.getTexture());

    public InAppPurchases iap;
    public int numberOfItem;
    public TextureRegion icon;

    RealMoneyList(InAppPurchases iap, int numberOfItem, TextureRegion icon) {
        this.iap = iap;
        this.numberOfItem = numberOfItem;
        this.icon = icon;
    }
}
