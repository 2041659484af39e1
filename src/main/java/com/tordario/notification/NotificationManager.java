/*
 * Keeps a list of short on-screen notices, each an icon and a line of text, that the game adds at
 * a point and then steps and draws every frame. update ages each notice and lifts it, and removes
 * it once SHOW_TIME seconds have passed. render draws every notice with its opacity falling from 1
 * to 0 over that time. A WATER_PLANTS notice is held still and fully opaque until
 * fadeOutWaterNotification marks it fading, and from then on it ages like the others.
 */
package com.tordario.notification;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.tordario.CropDefense;

import java.util.ArrayList;

/**
 * Short notices centred on a point: each rises and fades out, then goes. A WATER_PLANTS notice
 * stays until fadeOutWaterNotification.
 */
public class NotificationManager {

    /**
     * Seconds a notice lives once it is aging; its alpha reaches 0 at this age.
     */
    private static final float SHOW_TIME = 2f;
    /**
     * Units per second a notice climbs, so over its 2 seconds it rises 60 units.
     */
    private static final float RISE_SPEED = 30f;
    private static final int ICON_SIZE = 30;

    private ArrayList<Notification> notifications = new ArrayList<Notification>();
    private GlyphLayout layout = new GlyphLayout();

    public void addNotification(int x, int y, String text, NotificationList type) {
        notifications.add(new Notification(x, y, text, type));
    }

    public void update(float delta) {
        // Walks backwards so that remove(i) does not shift the notices still to be visited.
        for (int i = notifications.size() - 1; i >= 0; i--) {
            Notification n = notifications.get(i);
            // An unfaded water notice neither ages nor rises, so it stays at full opacity in its
            // place.
            if (n.type == NotificationList.WATER_PLANTS && !n.fading) {
                continue;
            }
            n.time += delta;
            n.y += RISE_SPEED * delta;
            if (n.time >= SHOW_TIME) {
                notifications.remove(i);
            }
        }
    }

    /**
     * Begins and ends the batch itself.
     */
    public void render(Batch batch) {
        BitmapFont font = CropDefense.shopEntryFont;
        batch.begin();
        for (Notification n : notifications) {
            // At time 0.5 the alpha is 1 - 0.5 / 2 = 0.75.
            float alpha = 1f - n.time / SHOW_TIME;
            layout.setText(font, n.text);
            // Centres the icon, the 5-unit gap and the text as one block on n.x: for text 100
            // wide, left is n.x - 67.5.
            float left = n.x - (layout.width + ICON_SIZE + 5) / 2f;
            batch.setColor(1f, 1f, 1f, alpha);
            batch.draw(n.type.icon.getTexture(), left, n.y - ICON_SIZE / 2f, ICON_SIZE, ICON_SIZE);
            font.setColor(1f, 1f, 1f, alpha);
            font.draw(batch, n.text, left + ICON_SIZE + 5, n.y + layout.height / 2f);
        }
        // Puts white back on the batch and on the shared font so later drawing is not faded.
        batch.setColor(Color.WHITE);
        font.setColor(Color.WHITE);
        batch.end();
    }

    public void fadeOutWaterNotification() {
        for (Notification n : notifications) {
            if (n.type == NotificationList.WATER_PLANTS) {
                n.fading = true;
            }
        }
    }

    public void removeAllNotifications() {
        notifications.clear();
    }

    private static class Notification {
        float x, y, time;
        String text;
        NotificationList type;
        boolean fading;

        Notification(float x, float y, String text, NotificationList type) {
            this.x = x;
            this.y = y;
            this.text = text;
            this.type = type;
        }
    }
}
