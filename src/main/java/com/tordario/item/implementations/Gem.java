package com.tordario.item.implementations;

import com.tordario.TextureList;
import com.tordario.item.base.Item;

/**
 * A bird carrying this pays one gem when it is killed.
 */
public class Gem extends Item {

    public Gem() {
        super(TextureList.GEM);
    }
}
