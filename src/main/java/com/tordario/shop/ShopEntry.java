/*
 * Base for one cell of a shop grid: holds its rectangle, a UI_Button covering it, and positions
 * derived from it for the icon, caption, lock and gem. setDimensions recomputes those positions
 * and setLocation calls it, so moving or resizing keeps them in step. Subclasses draw their
 * unlocked look and defer to renderItem here when locked.
 */
package com.tordario.shop;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tordario.TextureList;
import com.tordario.gui.UI_Button;

public abstract class ShopEntry {
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected float textPadding;
    protected boolean locked;

    protected int lockSize;
    protected int lockX;
    protected int lockY;

    protected int unlockCost;
    protected int gemSize;
    protected int gemX;
    protected int gemY;

    protected float iconY;
    protected float textY;

    protected UI_Button button;
    protected TextureRegion icon;

    public ShopEntry(int x, int y, int width, int height, TextureRegion icon, boolean buttonSound) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.lockSize = width;

        this.gemSize = 35;

        // Created before setLocation, which moves it.
        button = new UI_Button(x, y, width, height, buttonSound);
        this.textPadding = 5f;
        this.icon = icon;

        this.locked = false;

        setLocation(x, y);
        setDimensions(width, height);
    }

    public void update(float deltaTime) {
        button.update(deltaTime);
    }

    public void renderItem(Batch batch, BitmapFont font, float fontHeight, float spacing) {
        // Draws nothing when unlocked. The locked look is a lock over the icon square, a gem below
        // the caption line and a "???" caption.
        if (locked) {
            batch.draw(TextureList.SHOP_LOCK.getTexture(), lockX, lockY, lockSize, lockSize);
            batch.draw(TextureList.GEM.getTexture(), x, textY - fontHeight - gemSize - spacing, gemSize, gemSize);

            font.draw(batch, "???", x, textY);
        }
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;

        button.setLocation(x, y);
        setDimensions(width, height);
    }

    public UI_Button getButton() {
        return button;
    }

    /**
     * The icon is a width-sized square at the top of the cell, with text starting just below it.
     * For a 130 by 195 cell at y 0, iconY is 65 and textY is 60. lockX equals x because lockSize
     * equals width, and lockY is 65.
     */
    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        this.lockSize = width;

        button.setDimensions(width, height);

        iconY = y + (height - width);
        textY = iconY - textPadding;

        lockX = x + (width / 2) - (lockSize/2);
        lockY = y + height - lockSize;

        gemX = (int) (x + textPadding);
        gemY = y + lockSize - gemSize - 10;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Locked entries click silently.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;

        button.setButtonSound(!locked);
    }

    public int getUnlockCost() {
        return unlockCost;
    }

    public abstract String getName();
}
