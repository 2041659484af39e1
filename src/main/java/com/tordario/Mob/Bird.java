package com.tordario.Mob;

import com.tordario.Helpers;
import com.tordario.tile_grid.TileGrid;

/**
 * A mob whose health, speed, damage and look come from its level. 100 square, so Mob's hat, item
 * and 100-wide health bar fit over it.
 */
public class Bird extends Mob {

    public Bird(float x, float y, TileGrid grid, BirdLevels level) {
        super(x, y, 100, 100, grid, level.health, level.speed, level.dpu);
        flightCycle = Helpers.loadSprites(level.spriteX, level.spriteY);
    }
}
