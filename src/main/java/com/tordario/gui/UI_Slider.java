/*
 * A horizontal slider whose value runs from 0 to 100 across rect, with its label drawn centred
 * above. While the pointer is held inside rect, update sets value from the pointer's x, clamps it,
 * and moves the handle and the darkened fill to match. clicked is raised only on the frame such a
 * hold begins. render draws the label, then the half-transparent track, the fill and the handle.
 */
package com.tordario.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.tordario.CropDefense;

public class UI_Slider extends UI_Element {

    private boolean pastClicked;
    private boolean currentClicked;

    private Vector3 touchPoint;

    private float textWidth;
    private float textHeight;
    private String name;

    private BitmapFont font;

    private Rectangle darkRect;

    private Color buttonColour;
    private Rectangle button;
    private Color rectColour;

    private float value;
    private float min;
    private float max;

    public UI_Slider(int x, int y, int width, int height, String text, BitmapFont font) {
        super(x, y, width, height);

        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);
        textWidth = layout.width;
        textHeight = layout.height;

        touchPoint = new Vector3();
        buttonColour = Color.WHITE;

        // darkRect starts at full width and is trimmed on every update to the value's share of
        // rect.
        darkRect = new Rectangle(rect.x, rect.y, width, height);
        // The handle is 20 units wide and as tall as the track; its left edge follows value.
        button = new Rectangle(rect.x, rect.y, 20, rect.height);
        rectColour = Color.BLACK;

        min = 0;
        max = 100;

        // Starts in the middle, at 50.
        value = max / 2f;

        currentClicked = false;

        this.name = text;
        this.font = font;

    }

    @Override
    public void update(float delta) {
        super.update(delta);

        clicked = false;
        currentClicked = false;
        touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
        CropDefense.stateManager.getCurrentState().stateCamera.unproject(touchPoint);

        if (Gdx.input.isTouched() && rect.contains(touchPoint.x, touchPoint.y)) {
            currentClicked = true;
            // The pointer position becomes a percentage of track width: a rect at x 100 with width
            // 200 and a touch at x 150 give (50 / 200) * 100 = 25. Because rect.contains already
            // bounds x, the clamp acts only at the edges.
            value = ((touchPoint.x - rect.x) / rect.width) * 100;
            if (value > max) value = max;
            if (value < min) value = min;
        }

        if (pastClicked != currentClicked)
            if (currentClicked)
                clicked = true;

        // At value 100 the handle's left edge is at the track's right end, so the handle extends
        // 20 units past it.
        button.x = rect.x + rect.width * (value / 100f);
        darkRect.width = rect.width * (value / 100f);

        pastClicked = currentClicked;
    }

    public void render(Batch batch, ShapeRenderer renderer) {

        batch.begin();
        // The label sits two text heights above the top of the track, centred horizontally.
        font.draw(batch, name, rect.getX() + rect.getWidth() / 2 - textWidth / 2, rect.getY() + rect.getHeight() + textHeight * 2);
        batch.end();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        renderer.begin(ShapeRenderer.ShapeType.Filled);
        // Track and fill are both half-transparent black, so the filled part, drawn twice, looks
        // darker.
        renderer.setColor(rectColour.r, rectColour.g, rectColour.b, 0.5f);
        renderer.rect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        renderer.rect(darkRect.getX(), darkRect.getY(), darkRect.getWidth(), darkRect.getHeight());
        renderer.setColor(buttonColour);
        renderer.rect(button.x, button.y, button.getWidth(), button.getHeight());
        renderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

    }

    /**
     * The value is not clamped; the handle and fill move to it on the next update.
     */
    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return this.value;
    }
}
