/*
 * Base for GUI widgets that holds a world-space rect and per-frame hovered and clicked flags.
 * update maps the pointer through the current state's camera and sets hovered while the pointer is
 * inside rect, and clicked while it is also touched; outside rect both are false. Subclasses call
 * or override update and read the flags through the getters.
 */
package com.tordario.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.tordario.CropDefense;

public abstract class UI_Element {

    protected Rectangle rect;
    /**
     * The getters unbox these Booleans, so they must not become null; the constructor sets both to
     * false.
     */
    protected Boolean hovered;
    protected Boolean clicked;

    private Vector3 touchPoint;

    public UI_Element(int x, int y, int width, int height) {
        rect = new Rectangle(x, y, width, height);

        hovered = false;
        clicked = false;

        touchPoint = new Vector3();
    }

    public void update(float delta) {
        touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
        CropDefense.stateManager.getCurrentState().stateCamera.unproject(touchPoint);

        if (rect.contains(touchPoint.x, touchPoint.y)) {

            hovered = true;

            if (Gdx.input.isTouched()) {
                clicked = true;
            } else {
                clicked = false;
            }

        } else {
            hovered = false;
            clicked = false;
        }

    }

    public boolean getHovered() {
        return hovered;
    }

    public boolean isClicked() {
        return clicked;
    }
}
