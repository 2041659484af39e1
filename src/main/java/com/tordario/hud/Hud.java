/*
 * Holds the player's money, gems, ammo, day count and the two upgrade stages, and draws them as a
 * strip split into four equal segments: the day with its progress bar, then gems, money and ammo.
 * Game code advances the day clock through updateTime and refreshes the progress bar and warning
 * timers through update, then calls render each frame. Purchases go through upgradeSomething,
 * which checks the stored money against a cost that grows with the upgrade's stage. A
 * start...Warning call makes the matching number draw in the warning font for about a second and
 * plays a sound.
 */
package com.tordario.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.CropDefense;
import com.tordario.Helpers;
import com.tordario.TextureList;
import com.tordario.audio.AudioManager;
import com.tordario.audio.SoundsList;
import com.tordario.health_bar.HealthBar;
import com.tordario.notification.NotificationList;
import com.tordario.shop.UpgradeList;
import com.tordario.states.GameState;
import com.tordario.timer.Timer;

public class Hud {

    public int x, y;

    private int width, height;

    private int segmentWidth;

    private float iconPadding;

    private int money, gems, currentDay;

    private int bulletDamageStage, bulletCapacityStage, ammo;

    private Timer moneyWarningTimer, gemsWarningTimer, ammoWarningTimer;

    private HealthBar timeDisplay;
    private Timer dayNightTimer;

    private float fontHeight, fontWidth, textWidth;

    private GlyphLayout layout;

    private TextureRegion moneyTexture, bulletTexture, gemTexture;

    public Hud(int x, int y, int width, int height, int cycleLength){

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // Segments come from the camera width, not the width argument, and use integer division: a
        // camera width of 802 gives segments of 200.
        segmentWidth = CropDefense.cameraScaleX / 4;

        iconPadding = 6;

        money = 0;
        gems = 0;
        currentDay = 0;
        bulletDamageStage = 0;
        bulletCapacityStage = 1;
        // Ammo starts full. Capacity stage starts at 1, so it is firstValue plus one
        // upgradeIncrement.
        ammo = getBulletCapacity();

        final float warningShowLength = 1;

        // Each warning timer is set to its full length and given a zero-time update before the
        // first frame. Render uses warningFont only while hasTimedOut is false, and the
        // start...Warning methods reset the timer to show it again.
        moneyWarningTimer = new Timer(warningShowLength);
        moneyWarningTimer.setCurrentTime(warningShowLength);
        moneyWarningTimer.update(0);

        gemsWarningTimer = new Timer(warningShowLength);
        gemsWarningTimer.setCurrentTime(warningShowLength);
        gemsWarningTimer.update(0);

        ammoWarningTimer = new Timer(warningShowLength);
        ammoWarningTimer.setCurrentTime(warningShowLength);
        ammoWarningTimer.update(0);

        // The day bar uses a max of 100 and no border, and fills only the first segment.
        timeDisplay = new HealthBar(100, x, y, segmentWidth, height, 0, Color.LIGHT_GRAY, Color.WHITE);
        dayNightTimer = new Timer(cycleLength);

        layout = new GlyphLayout();

        moneyTexture = TextureList.COIN.getTexture();
        bulletTexture = TextureList.AMMO.getTexture();
        gemTexture = TextureList.GEM.getTexture();

    }

    /**
     * The bar's health comes from Helpers.map on the timer's current and max time and the bar's
     * max of 100. HealthBar then sets its fill width to health / 100 * segmentWidth.
     */
    public void update(float deltaTime){

        //Updating displays:
        timeDisplay.setCurrentHealth(Helpers.map(dayNightTimer.getCurrentTime(), 0, dayNightTimer.getMaxTime(), 0, timeDisplay.getMaxHealth()));

        moneyWarningTimer.update(deltaTime);
        gemsWarningTimer.update(deltaTime);
        ammoWarningTimer.update(deltaTime);

    }

    /**
     * Kept apart from update, so the day clock can be paused while the display still refreshes.
     * One reset and one increment happen per timeout, whatever the size of deltaTime.
     */
    public void updateTime(float deltaTime){

        dayNightTimer.update(deltaTime);

        if(dayNightTimer.hasTimedOut()){

                dayNightTimer.reset();
                currentDay++;

        }

    }


    /**
     * The ShapeRenderer passes must end before batch.begin, because the two can't be open at the
     * same time.
     */
    public void render(Batch batch, ShapeRenderer shapeRend){

        //Rendering background:
        shapeRend.begin(ShapeRenderer.ShapeType.Filled);
        shapeRend.setColor(Color.DARK_GRAY);

        shapeRend.rect(x,y,width,height);

        shapeRend.end();

        BitmapFont usedFont = CropDefense.hudFont;

        //Current day and night cycle:
        timeDisplay.render(shapeRend, x, y);

        batch.begin();

        layout.setText(usedFont, "DAY " + currentDay);
        // textWidth and fontHeight are scratch fields, overwritten for each segment.
        textWidth = layout.width;
        fontHeight = layout.height;
        //Rendering current day text
        usedFont.draw(batch, "DAY " +  currentDay, (x + (segmentWidth / 2)) - (textWidth / 2f), (y + (height / 2)) + (fontHeight / 2f));

        // The text is measured with the same font that draws it, so a warning font of a different
        // size still stays centered.
        if(!gemsWarningTimer.hasTimedOut())
            usedFont = CropDefense.warningFont;
        else
            usedFont = CropDefense.hudFont;

        //Rendering gems text
        layout.setText(usedFont, gems + "");
        textWidth = layout.width;

        // The width to center covers the 30px icon, the padding and the number together. With a
        // 20px number and 200px segments, the group is 56 wide. The icon starts at x + 200 + 100 -
        // 28 = x + 272, and the number at x + 308.
        textWidth += iconPadding + 30;
        fontHeight = layout.height;

        // The icon is drawn as a fixed 30x30 square, 10px above the strip's bottom, whatever the
        // strip's height.
        batch.draw(gemTexture, (x + (segmentWidth)) + (segmentWidth / 2) - (textWidth / 2f), y + 10, 30, 30);
        usedFont.draw(batch, gems + "", (x + segmentWidth) + (segmentWidth / 2) - (textWidth / 2f) + 30 + iconPadding, (y + (height / 2)) + (fontHeight / 2f));

        if(!moneyWarningTimer.hasTimedOut())
            usedFont = CropDefense.warningFont;
        else
            usedFont = CropDefense.hudFont;

        layout.setText(usedFont, money + "");
        textWidth = layout.width;

        textWidth += iconPadding + 30;
        fontHeight = layout.height;

        batch.draw(moneyTexture, (x + (segmentWidth * 2)) + (segmentWidth / 2) - (textWidth / 2f), y + 10, 30, 30);
        usedFont.draw(batch, money + "", (x + (segmentWidth * 2)) + (segmentWidth / 2) - (textWidth / 2f) + 30 + iconPadding, (y + (height / 2)) + (fontHeight / 2f));

        if(!ammoWarningTimer.hasTimedOut())
            usedFont = CropDefense.warningFont;
        else
            usedFont = CropDefense.hudFont;

        layout.setText(usedFont, ammo + "");
        textWidth = layout.width;

        textWidth += iconPadding + 30;
        fontHeight = layout.height;

        batch.draw(bulletTexture, (x + (segmentWidth * 3)) + (segmentWidth / 2) - (textWidth / 2f), y + 10, 30, 30);
        usedFont.draw(batch, ammo + "", (x + (segmentWidth * 3)) + (segmentWidth / 2) - (textWidth / 2f) + 30 + iconPadding, (y + (height / 2)) + (fontHeight / 2f));

        batch.end();

    }

    public void startMoneyWarning(){

        moneyWarningTimer.reset();
        AudioManager.playSound(SoundsList.WARNING);

    }

    public void startGemsWarning(){

        gemsWarningTimer.reset();
        AudioManager.playSound(SoundsList.WARNING);

    }

    public void startAmmoWarning(){

        ammoWarningTimer.reset();
        AudioManager.playSound(SoundsList.WARNING);

    }

    public void setMoney(int value){

        money = value;

    }

    public void subtractMoney(final int value){

        money -= value;

        // Money is clamped at zero, so a cost larger than the balance just empties it.
        if(money < 0)
            money = 0;

    }

    public boolean upgradeSomething(UpgradeList whichUpgrade){

        int upgradeCost;

        switch(whichUpgrade){

            case UPGRADE_SLINGSHOT_POWER:

                // Cost is firstCost * costIncrement^stage, truncated to int. A firstCost of 10
                // with an increment of 2 at stage 3 costs 80; 50 with 1.5 at stage 1 costs 75.
                upgradeCost = (int)(whichUpgrade.firstCost * Math.pow(whichUpgrade.costIncrement, bulletDamageStage));

                // When money is short, nothing changes and false is returned. On success, the cost
                // is taken and the stage goes up, which raises the next price.
                if(money >= upgradeCost){

                    money -= upgradeCost;

                    bulletDamageStage++;
                    // The notification is placed at the center of the camera area.
                    GameState.notificationManager.addNotification(CropDefense.cameraScaleX / 2, CropDefense.cameraScaleY / 2, "Your slingshot just powered up!", NotificationList.POWER_UP);

                    return true;

                }
                else{

                    return false;

                }

            case UPGRADE_AMMO_SPACE:

                // Same formula, but the capacity stage starts at 1. The first capacity purchase
                // therefore costs firstCost * costIncrement, not firstCost.
                upgradeCost = (int)(whichUpgrade.firstCost * Math.pow(whichUpgrade.costIncrement, bulletCapacityStage));

                if(money >= upgradeCost){

                    money -= upgradeCost;

                    bulletCapacityStage++;
                    GameState.notificationManager.addNotification(CropDefense.cameraScaleX / 2, CropDefense.cameraScaleY / 2, "Your ammo case just expanded!", NotificationList.AMMO_UP);

                    return true;

                }
                else{

                    return false;

                }

        }

        // Reached for any UpgradeList constant not handled above. No money is taken.
        return false;

    }

    public void addMoney(int addition){

        money += addition;

    }

    public int getHeight(){

        return height;

    }

    public int getCurrentDay(){

        return currentDay;

    }

    public int getMoney(){

        return money;

    }

    public int getAmmo(){

        return ammo;

    }

    public void setAmmo(int value){

        ammo = value;

    }

    public void setGems(int value){

        gems = value;

    }

    public int getGems(){

        return gems;

    }

    public void setDay(int value){

        currentDay = value;

    }

    public int getDay(){

        // Returns the same field as getCurrentDay.
        return currentDay;

    }

    public void setBulletDamageStage(int value){

        bulletDamageStage = value;

    }

    public int getBulletDamageStage(){

        return bulletDamageStage;

    }

    public int getBulletDamage(){

        // Damage grows linearly with the stage. With firstValue 5 and upgradeIncrement 2, stage 3
        // gives 11.
        return UpgradeList.UPGRADE_SLINGSHOT_POWER.firstValue + (UpgradeList.UPGRADE_SLINGSHOT_POWER.upgradeIncrement * bulletDamageStage);

    }

    public void setBulletCapacityStage(int value){

        bulletCapacityStage = value;

    }

    public int getBulletCapacityStage(){

        return bulletCapacityStage;

    }

    public int getBulletCapacity(){

        // Raising the stage does not refill ammo. Callers that want a full case must call setAmmo
        // themselves.
        return UpgradeList.UPGRADE_AMMO_SPACE.firstValue + (UpgradeList.UPGRADE_AMMO_SPACE.upgradeIncrement * bulletCapacityStage);

    }

    public int getUpgradeStageOf(UpgradeList whichUpgrade){

        switch(whichUpgrade){

            case UPGRADE_SLINGSHOT_POWER:

                return bulletDamageStage;

            case UPGRADE_AMMO_SPACE:

                return bulletCapacityStage;



        }

        // Any other upgrade reports stage 0.
        return 0;

    }

}
