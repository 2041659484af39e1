/*
 * Drives the main menu by polling the PLAY, options and ABOUT buttons plus a studio logo. Each of
 * these records a tracking event and then switches state or opens a web page. Alongside input,
 * update advances a three-frame bird animation and moves a list of clouds. It adds a cloud at the
 * right edge each time the spawn timer fires and drops any cloud reported off screen. render draws
 * the buttons first, then the two-line title, a bird on each side of the first word and the
 * clouds, all in one batch pass. Title widths are measured once in the constructor for centring.
 */
package com.tordario.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.CropDefense;
import com.tordario.Helpers;
import com.tordario.cloud.Cloud;
import com.tordario.gui.UI_Button;
import com.tordario.timer.Timer;
import com.tordario.tracking.EventType;
import com.tordario.tracking.Track;

import java.util.ArrayList;

public class Menu extends State{

    /**
     * Index of the current bird frame, kept between 0 and 2 to match the three regions in bird.
     */
    private int animationState;

    private ShapeRenderer shapeRenderer;
    private UI_Button playButton, optionsButton, aboutButton, tordarioLogo, storeButton, scoresButton, howToPlayButton;
    private Texture texture;

    // for the title
    private String titleCrop;
    private String titleDefense;
    private float titleCropWidth, titleCropHeight, titleDefenseWidth, titleDefenseHeight;
    private Timer birdAnimationTimer, cloudSpawnTimer;

    private ArrayList<TextureRegion> bird;
    // stores all the clouds
    private ArrayList<Cloud> clouds;

    public Menu(int stateID) {
        super(stateID);
        CropDefense.requestHandler.showAds(true);
        shapeRenderer = new ShapeRenderer();

        titleCrop = "CROP";
        titleDefense = "DEFENCE";

        // create the play button
        playButton = new UI_Button(CropDefense.cameraScaleX / 2 - 200, 620, 400, 75, null, "PLAY", CropDefense.menuButtonFont);

        // create the options button
        optionsButton = new UI_Button(CropDefense.cameraScaleX / 2 - 200, 525, 400, 75, null, "Options", CropDefense.menuButtonFont);

        // create the about button
        aboutButton = new UI_Button(CropDefense.cameraScaleX / 2 - 200, 430, 400, 75, null, "ABOUT", CropDefense.menuButtonFont);


        // create the studio logo
        Texture tordarioLogoTexture = new Texture("Tordario.png");
        tordarioLogo = new UI_Button(CropDefense.cameraScaleX / 2 - tordarioLogoTexture.getWidth() / 2, 120, tordarioLogoTexture.getWidth(), tordarioLogoTexture.getHeight(), tordarioLogoTexture, "");
        tordarioLogo.setButtonColour(null);

         //get the title widths for dimension when rendering text on the screen
        GlyphLayout glyphLayout = new GlyphLayout();
        // Widths are measured with the same titleFont that render uses, so the centring arithmetic
        // matches the drawn text.
        glyphLayout.setText(CropDefense.titleFont, titleCrop);
        titleCropWidth = glyphLayout.width;
        titleCropHeight = glyphLayout.height;

        glyphLayout.setText(CropDefense.titleFont, titleDefense);
        titleDefenseWidth = glyphLayout.width;
        titleDefenseHeight = glyphLayout.height;

        birdAnimationTimer = new Timer(0.1f);
        cloudSpawnTimer = new Timer(38, true);

        bird = new ArrayList<TextureRegion>(){{
            // Three 8 by 8 regions of the shared game texture, positioned via
            // Helpers.getSpriteCoord, are played in order as the bird animation.
            add(new TextureRegion(CropDefense.gameTexture, Helpers.getSpriteCoord(5), Helpers.getSpriteCoord(0), 8, 8));
            add(new TextureRegion(CropDefense.gameTexture, Helpers.getSpriteCoord(6), Helpers.getSpriteCoord(0), 8, 8));
            add(new TextureRegion(CropDefense.gameTexture, Helpers.getSpriteCoord(7), Helpers.getSpriteCoord(0), 8, 8));
        }};

        for(TextureRegion texture:
        bird){
            // Each frame is flipped once here; render draws the second bird with a negative
            // width, mirroring it back, so the two birds face each other.
            texture.flip(true,false);
        }

        clouds = new ArrayList<>();
        // One cloud is placed at x 200 from the start, so the sky has a cloud before the spawn
        // timer first fires.
        clouds.add(new Cloud(200, 920));
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // update buttons
        playButton.update(dt);
        optionsButton.update(dt);
        aboutButton.update(dt);
        tordarioLogo.update(dt);

        if(playButton.isClicked()){
            // Each navigation click records a STATE_ENTER event carrying the target state ID
            // before the state is switched.
            Track.event(EventType.STATE_ENTER, Integer.toString(CropDefense.GAME),  "");
            CropDefense.stateManager.enterState(CropDefense.GAME);
        }
        if(optionsButton.isClicked()){
            Track.event(EventType.STATE_ENTER, Integer.toString(CropDefense.SETTINGS),  "");
            CropDefense.stateManager.enterState(CropDefense.SETTINGS);
        }
        if(aboutButton.isClicked()){
            Track.event(EventType.STATE_ENTER, Integer.toString(CropDefense.ABOUT),  "");
            CropDefense.stateManager.enterState(CropDefense.ABOUT);
        }
        if(tordarioLogo.isClicked()){
            Track.event(EventType.TORDARIO_LOGO_CLICK);
            Gdx.net.openURI("https://www.pixelfern.example/");
        }


        // run timer for bird animation
        birdAnimationTimer.update(dt);
        // On each timeout the frame index advances and wraps: 0, 1, 2, then back to 0.
        if(birdAnimationTimer.hasTimedOut()){
            birdAnimationTimer.reset();
            animationState ++;
            // if state is over max
            if(animationState > 2){
                animationState = 0;
            }
        }
        // move the clouds
        for(int i = clouds.size() - 1; i > -1; i --){
            clouds.get(i).update(dt);
            if(clouds.get(i).isOffScreen()){
                clouds.remove(i);
            }
        }

        cloudSpawnTimer.update(dt);
        // New clouds enter at the right screen edge at the same height, 920, as the first cloud.
        if(cloudSpawnTimer.hasTimedOut()){
            cloudSpawnTimer.reset();
            clouds.add(new Cloud(CropDefense.cameraScaleX, 920));
        }
    }

    @Override
    public void render() {
        super.render();
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        // render buttons
        playButton.render(batch, shapeRenderer);
        optionsButton.render(batch, shapeRenderer);
        aboutButton.render(batch, shapeRenderer);
        tordarioLogo.render(batch, shapeRenderer);

        // draw the title
        batch.begin();

        CropDefense.titleFont.draw(batch, titleCrop, CropDefense.cameraScaleX / 2 - titleCropWidth / 2, CropDefense.cameraScaleY - 200);
        CropDefense.titleFont.draw(batch, titleDefense, CropDefense.cameraScaleX / 2 - titleDefenseWidth / 2, CropDefense.cameraScaleY - 270);

        // render the bird
        batch.draw(bird.get(animationState), CropDefense.cameraScaleX / 2 - titleCropWidth / 2 - 90, CropDefense.cameraScaleY - 265, 80, 80);

        // render the flipped bird
        batch.draw(bird.get(animationState), CropDefense.cameraScaleX / 2 + titleCropWidth / 2 - 5 + 80, CropDefense.cameraScaleY - 265, -80, 80);

        // loop clouds and render to the screen
        for(Cloud cloud: clouds){
            cloud.render(batch);
        }
        batch.end();

    }
}
