package com.tordario.item.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.tordario.TextureList;

/**
 * Something a mob carries. It is drawn centred on the given point, inside the caller's batch.
 */
public abstract class Item {

    private TextureList itemType;
    private int size = 40;

    public Item(TextureList itemType) {
        this.itemType = itemType;
    }

    public void render(Batch batch, float x, float y) {
        batch.draw(itemType.getTexture(), x - size / 2f, y - size / 2f, size, size);
    }

    public TextureList getItemType() {
        return itemType;
    }
}
