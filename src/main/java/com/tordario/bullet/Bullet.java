/*
 * Moves a circular projectile by its velocity and a per-call gravity pull, and draws it as a
 * fixed-size sprite.
 */
package com.tordario.bullet;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.tordario.TextureList;

public class Bullet {
    private Circle circle;
    private int damage;
    private float dx, dy;

    public Bullet(int xPos, int yPos, int size, int damage, float xVel, float yVel) {

        this.circle = new Circle(xPos, yPos, size);
        this.damage = damage;
        this.dx = xVel;
        this.dy = yVel;
    }

    public void update(float delta, float gravity) {
        // Gravity is subtracted once per call and is not scaled by delta: dy 100, gravity 5 and
        // delta 0.5 give dy 95 and y rising by 47.5.
        dy -= gravity;
        circle.x += (dx * delta);
        circle.y += (dy * delta);
    }

    public void render(Batch batch) {
        batch.draw(TextureList.BULLET.getTexture(), circle.x - 15, circle.y - 15, 30, 30);
    }

    public Circle getCircle() {
        return circle;
    }

    public int getDamage() {
        return damage;
    }
}
