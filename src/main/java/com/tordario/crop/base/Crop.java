/*
 * Base for planted crops, which uses a health bar as a growth progress meter. Each timer timeout
 * may add a point, a full bar advances one growth stage, and an empty bar steps back one.
 * Subclasses supply rendering and may change what selling does.
 */
package com.tordario.crop.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.CropDefense;
import com.tordario.audio.AudioManager;
import com.tordario.audio.SoundsList;
import com.tordario.crop.CropList;
import com.tordario.health_bar.HealthBar;
import com.tordario.timer.Timer;

public abstract class Crop {
    protected CropList thisCropEnum;
    protected HealthBar healthBar;
    protected Timer growTimer;
    protected int growthState;

    public Crop(CropList thisCropEnum) {
        this.thisCropEnum = thisCropEnum;
        this.growthState = 0;
        healthBar = new HealthBar(10,0,0,100,10,0);
        // Progress starts at 1 rather than 0, because update treats 0 or less as losing a stage.
        healthBar.setCurrentHealth(1);
        healthBar.setBackColour(Color.DARK_GRAY);
        healthBar.setHealthColour(Color.GREEN);
        growTimer = new Timer(thisCropEnum.growthTime);
        growTimer.setRandomTime();
    }

    public void update(float deltaTime, int bonusGrowthChance) {
        growTimer.update(deltaTime);
        if (growTimer.hasTimedOut()) {
            growTimer.reset();
            if (CropDefense.random.nextInt(100) < thisCropEnum.growthChance + bonusGrowthChance) {
                setHealth(getHealthBar().getCurrentHealth() + 1);
            }
        }
        if (healthBar.getCurrentHealth() >= healthBar.getMaxHealth()) {
            growthState++;
            healthBar.setCurrentHealth(1);


        }
        // An emptied bar loses a stage and refills to two below max. At stage 0 the stage goes to
        // -1, is clamped back to 0, and health stays empty, which is the case isDead reports.
        if (healthBar.getCurrentHealth() <= 0) {
            growthState--;
            if (growthState >= 0) {
                healthBar.setCurrentHealth(healthBar.getMaxHealth() - 2);
            }
        }
        // Clamping comes last so both branches above may overshoot; growthState always ends within
        // 0 to maxGrowthStage.
        if (growthState > thisCropEnum.maxGrowthStage) growthState = thisCropEnum.maxGrowthStage;
        if (growthState < 0) growthState = 0;
    }

    public abstract void render(Batch b, ShapeRenderer shapeRenderer, int xPos, int yPos, int size);

    /**
     * The base version only plays the coin sound and returns true; ReusableCrop overrides it to
     * return false.
     */
    public boolean sell(){
            AudioManager.playSound(SoundsList.EARN_COIN);
            return true;
    }

    public boolean isDead(){
        return getHealthBar().getCurrentHealth() <= 0 && growthState == 0;
    }

    public HealthBar getHealthBar() {
        return healthBar;
    }

    public CropList getCropEnum() {
        return thisCropEnum;
    }

    public int getGrowthState() {
        return growthState;
    }

    public void setGrowthState(int newGrowthState) {
        this.growthState = newGrowthState;
    }

    public void setHealth(float value){
        getHealthBar().setCurrentHealth(value);
    }

    public boolean isFullyGrown() {
        return getGrowthState() == thisCropEnum.maxGrowthStage;
    }
}
