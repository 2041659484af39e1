package com.tordario.notification;

import com.tordario.TextureList;

/**
 * Each kind of notice and the icon drawn beside its text.
 */
public enum NotificationList {
    GEMS(TextureList.GEM),
    MONEY(TextureList.COIN),
    POWER_UP(TextureList.SHOP_POWER),
    AMMO_UP(TextureList.SHOP_AMMO),
    PLANT(TextureList.FREE_TILE),
    SAVE(TextureList.SAVE_ICON),
    BIRD_EVOLVING(TextureList.CHRISTMAS_HAT),
    WATER_PLANTS(TextureList.WATERING_CAN);

    public TextureList icon;

    NotificationList(TextureList icon) {
        this.icon = icon;
    }
}
