/*
 * Draws a crop as the one texture that matches its current growth stage.
 */
package com.tordario.crop.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.crop.CropList;

public abstract class OneTimeCrop extends Crop {

    public OneTimeCrop(CropList thisCropEnum) {
        super(thisCropEnum);
    }

    @Override
    public void render(Batch b, ShapeRenderer shapeRenderer, int xPos, int yPos, int size) {
        // The batch is begun and ended here, so callers must not have it already begun.
        b.begin();
        b.draw(
                thisCropEnum.growthStages.get(growthState),
                xPos,
                yPos,
                size,
                size
        );
        b.end();
    }
}
