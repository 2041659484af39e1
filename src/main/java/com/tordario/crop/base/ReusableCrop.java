/*
 * Crops whose fully grown stage shows produce layered over the plant, and whose sale steps growth
 * back one stage.
 */
package com.tordario.crop.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.crop.CropList;

public abstract class ReusableCrop extends Crop{

    public TextureRegion produce;
    public ReusableCrop(CropList thisCropEnum) {
        super(thisCropEnum);
    }

    @Override
    public void render(Batch b, ShapeRenderer shapeRenderer, int xPos, int yPos, int size) {
        if (growthState == thisCropEnum.maxGrowthStage) {
            b.begin();
            // At max stage, the previous stage's plant texture is drawn first, then the produce
            // texture over it.
            b.draw(thisCropEnum.growthStages.get(thisCropEnum.maxGrowthStage - 1), xPos, yPos, size, size);
            b.draw(thisCropEnum.growthStages.get(thisCropEnum.maxGrowthStage), xPos, yPos, size, size);
            b.end();
        } else {
            b.begin();
            b.draw(thisCropEnum.growthStages.get(growthState), xPos, yPos, size, size);
            b.end();
        }
    }

    @Override
    public boolean sell() {
        super.sell();
        // A tomato at stage 3 drops to stage 2 with progress 1, so it can grow produce again.
        growthState--;
        getHealthBar().setCurrentHealth(1);
        return false;
    }
}
