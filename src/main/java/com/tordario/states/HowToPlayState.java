/*
 * Runs a paged tutorial that shows one panel of text lines at a time, stepped through with a back
 * button and a forward button on a black bottom bar. currentPanel is the shared index: update
 * changes it on clicks, and render and the panel-specific switches read it. Pressing back on the
 * first panel or forward on the last returns to the menu, and reset puts the panel and button
 * labels back to the first page. Panel 8 also loops a slingshot demo: after a cooldown the finger
 * is pulled back, a bullet is fired, and a new random angle is chosen.
 */
package com.tordario.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.CropDefense;
import com.tordario.TextureList;
import com.tordario.bullet.Bullet;
import com.tordario.gui.UI_Button;
import com.tordario.timer.Timer;

import java.util.ArrayList;

public class HowToPlayState extends State {

    /**
     * The finger's end point is fixed, its start is derived from the end point and dragAngle, and
     * its current point moves away from the start while the drag runs.
     */
    private float fingerCurrentPositionX, fingerCurrentPositionY, fingerStartPositionX, fingerStartPositionY, fingerEndPositionX, fingerEndPositionY;
    private int dragDistance;
    private UI_Button backButton, forwardButton;
    private int currentPanel;
    private ShapeRenderer shapeRenderer;

    private ArrayList<ArrayList<String>> descriptions; // each index is a panel and the sub array holds its lines

    // cached text widths for each line of each panel
    private ArrayList<ArrayList<Float>> descriptionLengths;

    // bullets for the shooting demo
    private ArrayList<Bullet> bullets;

    private int dragAngle;
    private Timer dragFingerTimer, shootCooldownTimer;
    private TextureRegion finger;

    public HowToPlayState(int stateID){
        super(stateID);

        fingerEndPositionX = CropDefense.cameraScaleX / 2;
        fingerEndPositionY = 500;
        dragDistance = 300;

        // The two buttons split the screen width with 15 unit margins. Back starts as a gray MENU
        // button because the first panel has no previous page.
        backButton = new UI_Button(15, 15, CropDefense.cameraScaleX / 2 - 22, 70, null, "MENU", CropDefense.menuButtonFont);
        forwardButton = new UI_Button(CropDefense.cameraScaleX / 2 + 15 - 7, 15, CropDefense.cameraScaleX / 2 - 22, 70, null, "NEXT", CropDefense.menuButtonFont);
        forwardButton.setButtonColour(Color.WHITE);
        backButton.setButtonColour(Color.DARK_GRAY);

        currentPanel = 0;
        shapeRenderer = new ShapeRenderer();
        // There are ten panels, indices 0 to 9. Index 8 holds the shooting instructions and is the
        // only panel with extra behaviour in update and render.
        descriptions = new ArrayList<ArrayList<String>>(){{
            add(new ArrayList<String>(){{
                add("INTRO");
            }});
            add(new ArrayList<String>(){{
                add("PLANT CROPS");
            }});

            add(new ArrayList<String>(){{
                add("SELL CROPS");
            }});

            add(new ArrayList<String>(){{
                add("REMOVE CROPS");
            }});

            add(new ArrayList<String>(){{
                add("UPGRADE TOOLS");
            }});

            add(new ArrayList<String>(){{
                add("SELECT TOOLS");
            }});

            add(new ArrayList<String>(){{
                add("WATER PLANTS");
            }});

            add(new ArrayList<String>(){{
                add("BIRDS");
            }});

            add(new ArrayList<String>(){{
                add("SHOOT  BY  DRAGGING ");
                add("YOUR  FINGER ACROSS");
                add("ACROSS  THE  SCREEN");
                add("AND  RELEASING");
            }});
            add(new ArrayList<String>(){{
                add("UNLOCK MORE CROPS");
            }});

        }};
        descriptionLengths = new ArrayList<>();
        GlyphLayout glyphLayout = new GlyphLayout();
        // Builds a width list parallel to descriptions, so descriptionLengths.get(p).get(i) is the
        // width of line i of panel p.
        for(int i = 0; i < descriptions.size(); i ++){
            descriptionLengths.add(new ArrayList<Float>());
            for(int j = 0; j < descriptions.get(i).size(); j ++){
                glyphLayout.setText(CropDefense.menuButtonFont, descriptions.get(i).get(j));
                descriptionLengths.get(descriptionLengths.size() - 1).add(glyphLayout.width);
            }
        }

        bullets = new ArrayList<>();
        dragAngle = 80;

        workOutFingerStartPosition(dragAngle);
        // Both timers are reset together after each shot, so every demo cycle runs a cooldown and
        // then a drag.
        dragFingerTimer = new Timer(2, false);
        shootCooldownTimer = new Timer(2, false);
        finger = TextureList.FINGER.getTexture();
    }

    @Override
    public void update(float dt) {
        backButton.update(dt);
        forwardButton.update(dt);
        // Back either steps down one panel or, on panel 0, leaves for the menu. After any step
        // back the last panel is no longer current, so forward is restored to a white NEXT button.
        if(backButton.isClicked()){
            if(currentPanel > 0) {
                currentPanel --;
                forwardButton.setButtonColour(Color.WHITE);
                forwardButton.setText("NEXT");


                if(currentPanel == 0){
                   backButton.setText("MENU");
                   backButton.setButtonColour(Color.DARK_GRAY);

                }else{
                    backButton.setText("BACK");
                    backButton.setButtonColour(Color.WHITE);
                }
            }else{
                CropDefense.stateManager.enterState(CropDefense.MENU);
            }
        }
        // Forward mirrors back: on the last panel (index 9 of ten) it exits to the menu, and
        // reaching that panel relabels forward as FINISH and turns it gray.
        if(forwardButton.isClicked()){
            if(currentPanel < descriptions.size() - 1) {
                currentPanel ++;
                backButton.setButtonColour(Color.WHITE);
                backButton.setText("BACK");


                if(currentPanel == descriptions.size() - 1){
                    forwardButton.setText("FINISH");
                    forwardButton.setButtonColour(Color.DARK_GRAY);

                }else{
                    forwardButton.setText("NEXT");
                    forwardButton.setButtonColour(Color.WHITE);
                }
            }else{
                CropDefense.stateManager.enterState(CropDefense.MENU);
            }

        }

        // stuff based upon current panel
        switch (currentPanel){
            case 8:
                // first, run up the cool down timer
                shootCooldownTimer.update(dt);

                // The drag only advances once the cooldown has timed out, and render uses the same
                // condition to decide whether to draw the slingshot and finger.
                if(shootCooldownTimer.hasTimedOut()){
                    // allow the finger to drag back

                    dragFingerTimer.update(dt);
                    // if the drag is complete
                    if(dragFingerTimer.hasTimedOut()) {
                        // Resetting both timers restarts the cycle, so a fresh cooldown runs
                        // before the next drag.
                        dragFingerTimer.reset();
                        shootCooldownTimer.reset();

                        // fire the bullet
                        bullets.add(new Bullet((int) fingerCurrentPositionX, (int) fingerCurrentPositionY, 10, 10, (float) Math.cos(Math.toRadians(dragAngle)) * 1500, (float) Math.sin(Math.toRadians(dragAngle)) * 1500));

                        // nextInt(60) returns 0 to 59, so the new angle falls between 60 and 119
                        // degrees, which always points mostly upward.
                        dragAngle = CropDefense.random.nextInt(60) + 60;
                        workOutFingerStartPosition(dragAngle);
                    }else {
                        // move the finger back along the drag direction

                        fingerCurrentPositionX += Math.cos(Math.toRadians(dragAngle + 180)) * dt * 200;
                        fingerCurrentPositionY += Math.sin(Math.toRadians(dragAngle + 180)) * dt * 200;
                    }
                }else{
                    shootCooldownTimer.update(dt);
                }

                // The loop iterates backwards so that removing a bullet does not skip the next
                // one. A bullet is dropped once it is more than 100 units beyond any screen edge.
                for(int i = bullets.size() - 1; i > -1; i --){
                    bullets.get(i).update(dt, 10);
                    if(bullets.get(i).getCircle().x < -100 ||
                            bullets.get(i).getCircle().y < -100 ||
                            bullets.get(i).getCircle().x > CropDefense.cameraScaleX + 100||
                            bullets.get(i).getCircle().y > CropDefense.cameraScaleY + 100){
                        bullets.remove(i);
                    }
                }
                break;

        }
        super.update(dt);
    }

    @Override
    public void render() {
        super.render();
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());

        batch.begin();

        // render current panels description
        for(int i = 0; i < descriptions.get(currentPanel).size(); i ++){
            // Each line is centred with its cached width, and lines are stacked 50 units apart
            // starting at cameraScaleY - 200.
            CropDefense.menuButtonFont.draw(batch, descriptions.get(currentPanel).get(i), CropDefense.cameraScaleX / 2 - descriptionLengths.get(currentPanel).get(i) / 2.0f, CropDefense.cameraScaleY - 200 - 50 * i);
        }
        batch.end();

        // render UI stuff
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.BLACK);
        // A black strip 100 units tall runs along the bottom of the screen, behind the buttons
        // that occupy y 15 to 85.
        shapeRenderer.rect(0, 0, CropDefense.cameraScaleX, 100);
        shapeRenderer.end();
        backButton.render(batch, shapeRenderer);
        forwardButton.render(batch, shapeRenderer);

        // render game objects
        switch (currentPanel){
            case 8:
                //render bullets
                batch.begin();
                for(Bullet bullet: bullets){
                    bullet.render(batch);
                }
                batch.end();

                // Bullets already in flight are drawn every frame, while the slingshot, bands and
                // finger appear only during the drag phase.
                if(shootCooldownTimer.hasTimedOut()) {
                    // render slingshot
                    batch.begin();
                    // The 120 by 120 slingshot is centred on the start X, with its top edge at the
                    // start Y.
                    batch.draw(TextureList.SLINGSHOT.getTexture(), fingerStartPositionX - 120 / 2, fingerStartPositionY - 120, 120, 120);
                    batch.end();

                    // render drag line
                    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                    shapeRenderer.setColor(Color.BLACK);
                    // Two bands 13 units thick run to the current finger position from points 38
                    // units either side of the start and 13 units below it.
                    shapeRenderer.rectLine(fingerStartPositionX + 38, fingerStartPositionY - 13, fingerCurrentPositionX, fingerCurrentPositionY, 13);
                    shapeRenderer.rectLine(fingerStartPositionX - 38, fingerStartPositionY - 13, fingerCurrentPositionX, fingerCurrentPositionY, 13);
                    shapeRenderer.end();

                    batch.begin();
                    // The finger is drawn at 200 by 100, shifted 60 units left and rotated -30
                    // degrees about its lower left corner.
                    batch.draw(finger, fingerCurrentPositionX - 60, fingerCurrentPositionY, 0, 0, 200, 100, 1, 1, -30);
                    batch.end();
                }
                break;

        }
    }

    @Override
    public void reset(){
        currentPanel = 0;
        backButton.setText("MENU");
        backButton.setButtonColour(Color.DARK_GRAY);

        forwardButton.setText("NEXT");
        forwardButton.setButtonColour(Color.WHITE);
    }

    /**
     * Sets the start point from the fixed end point, angle + 180 and dragDistance, then moves the
     * current finger onto it so the next drag begins there.
     */
    private void workOutFingerStartPosition(int angle){
        fingerStartPositionX = fingerEndPositionX + (int) Math.cos(Math.toRadians(angle + 180)) * dragDistance;
        fingerStartPositionY = fingerEndPositionY + (int) Math.sin(Math.toRadians(angle + 180)) * dragDistance;
        fingerCurrentPositionX = fingerStartPositionX;
        fingerCurrentPositionY = fingerStartPositionY;
    }


}
