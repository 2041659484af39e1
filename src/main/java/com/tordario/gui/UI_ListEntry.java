/*
 * Pairs a crop with an image button of the same bounds and passes update and render straight to
 * that button.
 */
package com.tordario.gui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.crop.base.Crop;

public class UI_ListEntry extends UI_Element {

    public Crop crop;
    public UI_Button button;


    public UI_ListEntry(int x, int y, int width, int height, Texture texture, Crop crop) {
        super(x, y, width, height);

        this.crop = crop;
        this.button = new UI_Button(x, y, width, height, new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight()));
    }


    @Override
    public void update(float delta) {
        // super.update is not called, so this entry's own hovered and clicked stay false; callers
        // read button.isClicked instead.
        button.update(delta);
    }

    public void render(Batch batch, ShapeRenderer renderer) {
        button.render(batch, renderer);
    }

}
