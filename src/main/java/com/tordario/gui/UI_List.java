/*
 * A light-grey panel holding a 3-by-2 grid of 170-unit square crop buttons, each a UI_ListEntry
 * wrapping a newly created crop. The constructor spaces the boxes with equal margins and builds
 * each crop from its CropList class type. update forwards to every entry, and getSelectedCrop then
 * reports the crop whose button fired that frame. render draws the panel behind the entries.
 */
package com.tordario.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.crop.CropList;
import com.tordario.crop.base.Crop;

import java.util.ArrayList;

public class UI_List extends UI_Element {

    private ArrayList<UI_ListEntry> listEntries = new ArrayList<UI_ListEntry>();
    private int boxHeight = 170;

    private int topY;
    private int xMargin;
    private int yMargin;

    public UI_List(int x, int y, int width, int height) {
        super(x, y, width, height);

        this.topY = y + height;

        // Splits the space left by three boxes into four equal gaps: width 600 gives (600 - 510) /
        // 4 = 22 with integer division, and a width below 510 gives negative margins and
        // overlapping boxes.
        this.xMargin = (width - (boxHeight * 3)) / 4;
        // Two rows leave three vertical gaps: height 400 gives (400 - 340) / 3 = 20.
        this.yMargin = (height - (boxHeight * 2)) / 3;

        // One texture, loaded by internal path, is shared by all six entries.
        Texture texture = new Texture("badlogic.jpg");

        // If a crop class cannot be instantiated, the stack trace is printed and the remaining
        // entries are skipped; entries added before the failure stay.
        try {
            // In the top row, y sits one box and one margin below topY; the second row goes down a
            // further box and margin.
            listEntries.add(new UI_ListEntry(x + xMargin * 1 + boxHeight * 0, topY - boxHeight - yMargin, boxHeight, boxHeight, texture, CropList.GRASS.classType.newInstance()));
            listEntries.add(new UI_ListEntry(x + xMargin * 2 + boxHeight * 1, topY - boxHeight - yMargin, boxHeight, boxHeight, texture, CropList.WHEAT.classType.newInstance()));
            listEntries.add(new UI_ListEntry(x + xMargin * 3 + boxHeight * 2, topY - boxHeight - yMargin, boxHeight, boxHeight, texture, CropList.GRASS.classType.newInstance()));

            listEntries.add(new UI_ListEntry(x + xMargin * 1 + boxHeight * 0, topY - boxHeight * 2 - yMargin * 2, boxHeight, boxHeight, texture, CropList.CARROTS.classType.newInstance()));
            listEntries.add(new UI_ListEntry(x + xMargin * 2 + boxHeight * 1, topY - boxHeight * 2 - yMargin * 2, boxHeight, boxHeight, texture, CropList.WHEAT.classType.newInstance()));
            listEntries.add(new UI_ListEntry(x + xMargin * 3 + boxHeight * 2, topY - boxHeight * 2 - yMargin * 2, boxHeight, boxHeight, texture, CropList.ONIONS.classType.newInstance()));
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        for (UI_ListEntry entry : listEntries)
            entry.update(delta);

    }

    /**
     * Returns the crop of the first entry whose button raised clicked in the last update, or null,
     * so it must be called after update in the same frame. The same crop instance is returned each
     * time.
     */
    public Crop getSelectedCrop() {

        for (UI_ListEntry entry : listEntries) {

            if (entry.button.isClicked())
                return entry.crop;

        }

        return null;
    }

    public void render(ShapeRenderer renderer, Batch batch) {

        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(Color.LIGHT_GRAY);
        renderer.rect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        renderer.end();

        for (UI_ListEntry entry : listEntries)
            entry.render(batch, renderer);
    }

    public int getY() {
        return (int) rect.getY();
    }
}
