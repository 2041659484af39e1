/*
 * A clickable screen rectangle that can fill itself with a colour, draw a scaled image and centre
 * a text label. Each update maps the pointer through the current state's camera into world space
 * and tests it against rect. It raises clicked for exactly one frame when a press first registers,
 * and can play a click sound at that moment. render draws the colour fill, then the image, then
 * the text, all with alpha blending on; the image's draw box is computed lazily on its first
 * render. Every constructor chains down to the five-argument one, which sets white fill, no image,
 * empty text and press-start detection.
 */
package com.tordario.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tordario.CropDefense;
import com.tordario.audio.AudioManager;
import com.tordario.audio.SoundsList;

public class UI_Button extends UI_Element {

    /**
     * Whether the pointer counted as pressing the button last frame; update compares it with
     * currentClicked to find the rising edge.
     */
    private boolean pastClicked;
    /**
     * Selects the press test in update: true checks justTouched, false checks isTouched on every
     * frame.
     */
    private boolean onButtonUp;
    private boolean currentClicked;
    private boolean buttonSound;

    /**
     * Reused each frame to hold the pointer position, first in screen coordinates and then in
     * world coordinates.
     */
    private Vector3 touchPoint;

    /**
     * Draw position and size of the image, set by setupTextureButton and separate from rect.
     */
    private float x;
    private float y;

    private float width;
    private float height;

    private TextureRegion texture;
    private String text;
    private BitmapFont buttonFont;

    private Color buttonColour;

    /**
     * Measured size of text in buttonFont, used to centre the label; setText refreshes it.
     */
    private float textWidth;
    private float textHeight;

    /**
     * Set on the first render with an image so setupTextureButton runs only once; nothing here
     * resets it.
     */
    private boolean created = false;

    private int clickHeight = 10;

    public UI_Button(int x, int y, int width, int height, boolean buttonSound) {
        super(x, y, width, height);

        texture = null;
        text = "";
        touchPoint = new Vector3();
        buttonColour = Color.WHITE;
        this.onButtonUp = true;
        this.buttonSound = buttonSound;
    }

    public UI_Button(int x, int y, int width, int height, boolean onButtonUp, boolean buttonSound) {
        this(x, y, width, height, buttonSound);

        this.onButtonUp = onButtonUp;
    }

    /**
     * A null texture leaves the button without an image; otherwise the whole texture becomes one
     * region. render and setText use buttonFont, which only the seven-argument constructor sets.
     */
    public UI_Button(int x, int y, int width, int height, Texture buttonTexture, String text) {
        this(x, y, width, height, true);

        if (buttonTexture != null) {
            texture = new TextureRegion(buttonTexture, 0, 0, buttonTexture.getWidth(), buttonTexture.getHeight());
        }

        this.text = text;

    }

    public UI_Button(int x, int y, int width, int height, TextureRegion texture) {
        this(x, y, width, height, true);

        this.texture = texture;
    }

    public UI_Button(int x, int y, int width, int height, Texture buttonTexture, String text, BitmapFont font) {
        this(x, y, width, height, buttonTexture, text);


        buttonFont = font;

        // Measures the label once so render can centre it without laying it out again every frame.
        GlyphLayout layout = new GlyphLayout();
        layout.setText(buttonFont, text);
        textWidth = layout.width;
        textHeight = layout.height;
    }

    /**
     * Setup texture button render positions
     *
     */
    public void setupTextureButton() {
        // Fit on the axis that needs the smaller scale, keeping the aspect ratio, so the image
        // stays inside rect. Example: a 100x50 region in a 200x200 rect scales 2 by width and 4
        // by height, so it fits the width, scale 2, giving 200x100.
        float scale = 1;
        // Needs texture to be non-null; render calls this only inside its texture check.
        if (rect.getHeight() / texture.getRegionHeight() <= rect.getWidth() / texture.getRegionWidth())
            scale = rect.getHeight() / texture.getRegionHeight();
        else
            scale = rect.getWidth() / texture.getRegionWidth();

        // Shrinks the fitted image to 80% to leave a border, so the 200x100 fit becomes 160x80.
        height = (texture.getRegionHeight() * scale) * 0.8f;
        width = (texture.getRegionWidth() * scale) * 0.8f;

        // Centres the image box in rect: for a rect at (0,0) sized 200x200 and a 160x80 image, x =
        // 100 - 80 = 20 and y = 100 - 40 = 60.
        x = rect.getCenter(new Vector2()).x - width / 2f;
        y = rect.getCenter(new Vector2()).y - height / 2f;
    }

    /**
     * Updates the state of the button
     *
     * @param delta deltatime
     */
    @Override
    public void update(float delta) {
        // The base call sets hovered from the pointer; its clicked value is discarded just after,
        // so clicked reports only the press edge.
        super.update(delta);

        clicked = false;
        currentClicked = false;
        // Unprojecting through the current state's camera puts the pointer in the same world
        // coordinates as rect.
        touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
        CropDefense.stateManager.getCurrentState().stateCamera.unproject(touchPoint);

        if (!onButtonUp) {

            // A held touch counts on every frame, so sliding onto the button while pressed also
            // triggers it.
            if (Gdx.input.isTouched() && rect.contains(touchPoint.x, touchPoint.y)) {
                currentClicked = true;
            }
        } else {
            // justTouched is true only on the frame a touch begins, so currentClicked lasts one
            // frame per press and a touch that slides in from outside never counts.
            if (Gdx.input.justTouched() && rect.contains(touchPoint.x, touchPoint.y)) {
                currentClicked = true;
            }
        }

        // Rising edge: clicked is raised only when currentClicked turns from false to true, so a
        // held press in isTouched mode fires once, not every frame.
        if (pastClicked != currentClicked) {
            if (currentClicked) {
                if (buttonSound) {
                    AudioManager.playSound(SoundsList.BUTTON_CLICK);

                }
                clicked = true;
            }
        }

        pastClicked = currentClicked;
    }

    /**
     * Render the button
     *
     * @param batch    spritebatch
     * @param renderer shaperenderer
     */
    public void render(Batch batch, ShapeRenderer renderer) {

        // Blending lets a translucent buttonColour or image alpha show what lies beneath; it is
        // switched off again at the end.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // A null colour skips the fill, leaving only the image and text.
        if (buttonColour != null) {
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setColor(buttonColour);
            renderer.rect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
            renderer.end();
        }

        if (texture != null) {
            // The draw box is computed on first use; later setLocation, setDimensions or setImage
            // calls do not recompute it, because created stays true.
            if (!created) {
                created = true;
                setupTextureButton();
            }
            batch.begin();
            batch.draw(texture, x, y, width, height);
            batch.end();
        }

        if (!text.equals("")) {

            batch.begin();
            // BitmapFont.draw takes y as the top of the text, so adding half the text height
            // centres the label vertically in rect.
            buttonFont.draw(batch, text, rect.getX() + rect.getWidth() / 2 - textWidth / 2, rect.getY() + rect.getHeight() / 2 + textHeight / 2);
            batch.end();
        }

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    //SHOULD USE THIS INSTEAD OF DIRECT CALL SO THAT THE BUTTON CAN RE-CALCULATE THE TEXT SIZE
    public void setText(String text) {
        this.text = text;

        // Re-measures so render keeps the new label centred; buttonFont must already be set.
        GlyphLayout layout = new GlyphLayout();
        layout.setText(buttonFont, text);
        textWidth = layout.width;
        textHeight = layout.height;
    }

    //DEFINE SETTERS AND GETTERS FOR VARIABLES THAT CAN BE CHANGED FROM THE OUTSIDE
    //button colour
    public void setButtonColour(Color buttonColour) {
        this.buttonColour = buttonColour;
    }
    //button sounds
    public void setButtonSound(boolean buttonSound) {
        this.buttonSound = buttonSound;
    }
    //reset the position of this button
    public void setLocation(int x, int y) {
        rect.setX(x);
        rect.setY(y);
    }
    public void setDimensions(int width, int height) {
        rect.setWidth(width);
        rect.setHeight(height);
    }
    public void setRectY(float rectY) {
        rect.setY(rectY);
    }
    public void setImage(TextureRegion texture) {
        this.texture = texture;
    }
    /**
     * These return the image draw position, not rect's; both stay 0 until the first render with an
     * image.
     */
    public float getY() {
        return y;
    }
    public float getX() { return x; }
    public float getRectY() {
        return rect.getY();
    }
    public float getRectHeight() { return rect.getHeight(); }
}
