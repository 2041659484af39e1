/*
 * A background cloud that drifts left each frame and flags itself once it is far enough past the
 * left edge for its owner to drop it.
 */
package com.tordario.cloud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.tordario.CropDefense;
import com.tordario.TextureList;

public class Cloud {
    Rectangle rect;
    TextureRegion texture;
    float speed = 10;
    boolean isOffScreen;

    public Cloud(int x, int y, int textureNumber) {
        rect = new Rectangle(x, y, 200, 100);
        switch(textureNumber) {
            case 0:
                texture = TextureList.CLOUD_1.getTexture();
                break;
            case 1:
                texture = TextureList.CLOUD_2.getTexture();
                break;
            case 2:
                texture = TextureList.CLOUD_3.getTexture();
                break;
            // Any number other than 0 to 2 falls back to the first cloud texture.
            default:
                texture = TextureList.CLOUD_1.getTexture();
        }

    }

    public Cloud(int x, int y) {
        this(x, y, CropDefense.random.nextInt(3));
    }

    public void update(float delta) {
        rect.x -= speed * delta;
        // The cloud counts as off-screen once x + 2*width < 0; with width 200, that is x below
        // -400. The flag never resets.
        if (rect.getX() + (rect.getWidth() * 2) < 0) {
            isOffScreen = true;
        }
    }

    public void render(Batch batch) {
        // The width is drawn as twice the height, 200 by 100, which matches the rectangle.
        batch.draw(texture, rect.getX(), rect.getY(), rect.getHeight() * 2, rect.getHeight());
    }

    public boolean isOffScreen() {
        return isOffScreen;
    }
}
