package com.tordario.billing;

/**
 * One store product per pack. BillingManager tells gem packs from coin packs by "gem" or "coin"
 * in the sku.
 */
public enum InAppPurchases {
    GEMS_1("gems_pack_1"),
    GEMS_2("gems_pack_2"),
    GEMS_3("gems_pack_3"),
    COINS_1("coins_pack_1"),
    COINS_2("coins_pack_2"),
    COINS_3("coins_pack_3");

    public String sku;

    InAppPurchases(String sku) {
        this.sku = sku;
    }
}
