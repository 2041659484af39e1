/*
 * Runs the main play screen of the farm game. The defending flag switches it between a shop phase
 * and a defending phase. Each update sends input to the first-time tutorial prompt, the pause
 * overlay or the game itself: shopping handles buying, selling, unlocks, upgrades and purchases
 * until Continue starts a day, then defend advances time, bullets, birds, grass and clouds until
 * the day counter changes and hands control back to shopping. Render draws the matching scene,
 * later layers over earlier ones. Progress is kept in a local JSON file that saveGame writes and
 * the constructor reads through loadSave; a failed load shows the tutorial prompt.
 */
package com.tordario.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.tordario.CropDefense;
import com.tordario.Helpers;
import com.tordario.Mob.Bird;
import com.tordario.Mob.BirdLevels;
import com.tordario.TextureList;
import com.tordario.audio.AudioManager;
import com.tordario.audio.SoundsList;
import com.tordario.billing.BillingManager;
import com.tordario.bullet.Bullet;
import com.tordario.cloud.Cloud;
import com.tordario.crop.CropList;
import com.tordario.crop.implementations.oneuse.Grass;
import com.tordario.gui.UI_Button;
import com.tordario.hud.Hud;
import com.tordario.hud.ToolSelection;
import com.tordario.hud.ToolSelectionUI;
import com.tordario.item.implementations.Gem;
import com.tordario.notification.NotificationList;
import com.tordario.notification.NotificationManager;
import com.tordario.shop.RealMoneyList;
import com.tordario.shop.Shop;
import com.tordario.shop.UpgradeList;
import com.tordario.tile_grid.TileGrid;
import com.tordario.timer.Timer;
import com.tordario.tracking.EventType;
import com.tordario.tracking.Track;

import java.util.ArrayList;

/**
 * Game screen state; the static fields below are shared with the rest of the program through the
 * class rather than an instance.
 */
public class GameState extends State {

    /**
     * Slingshot pull length, in world units, that must be exceeded before a release fires; shorter
     * pulls use no ammo.
     */
    private int minShootDistance = 50;
    /**
     * Lower end of the pull range that is mapped onto bullet speed, starting equal to the fire
     * threshold.
     */
    private int shortShootDistance = minShootDistance;
    /**
     * Upper end of the pull range; together with the speed bounds below it is passed to
     * Helpers.map to turn pull distance into launch speed.
     */
    private int longShootDistance = 150;
    private int minBulletSpeed = 100;
    private int maxBulletSpeed = 600;

    /**
     * Day length handed to the Hud, also used by createBirds to size the waves: 60 gives 60/10 - 1
     * = 5 bird groups spread over 50 seconds.
     */
    private int daysLength = 60;
    /**
     * Passed to every Bullet.update call, so each bullet's path is shaped by this value each
     * frame.
     */
    private float gravity = 10;

    private TextureRegion skyFade = TextureList.SKY_FADE.getTexture();
    /**
     * A sixth of the camera width, so the six sky-fade tiles drawn in render span the full screen
     * width.
     */
    private int tileWidth = CropDefense.cameraScaleX/6;
    /**
     * Black at 70% alpha, used as the dimming overlay behind the tutorial prompt and the pause
     * text.
     */
    private Color dimColour = new Color(0, 0, 0, 0.7f);

    /**
     * Interval between bird releases during a day; createBirds replaces it with the wave length
     * divided by the number of queued birds.
     */
    private Timer birdSpawnTimer = new Timer(4);
    private Timer cloudSpawnTimer = new Timer(30, true);
    /**
     * Checked once per interval; each time it fires, a grass weed appears on a random tile with a
     * 1 in grassSpawnChance chance.
     */
    private Timer grassSpawnTimer = new Timer(1);
    /**
     * Used as the bound of nextInt, so 15 gives a 1 in 15 chance (only a roll of 0) per grass
     * timer tick.
     */
    private int grassSpawnChance = 15;

    /**
     * Last day number seen by defend; when the Hud reports a different current day, the defending
     * phase ends.
     */
    private int pastDay;
    private int birdTracker;
    /**
     * Highest bird level announced so far; createBirds raises it and shows the evolving notice
     * only when a rolled level beats it.
     */
    public static int oldBirdLevel;

    /**
     * Set from outside this class to ask for a save; shopping writes the file on its next call and
     * clears the flag.
     */
    public static boolean saveLevel;

    /**
     * Stops a release from firing more than once: it is set after each shot attempt and when a day
     * starts, and cleared by the next touch.
     */
    private boolean alreadyShot;

    private ShapeRenderer shapeRenderer;

    /**
     * Not read or written by any method of this class.
     */
    private boolean maintenance;

    private TileGrid tileGrid;

    private Hud hud;
    private Shop shop;

    private boolean defending;

    /**
     * True while the tutorial prompt is up; it blocks all other input and rendering until one of
     * its two buttons is clicked.
     */
    private boolean firstTimePlaying;
    private ArrayList<String> firstTimePlayingText;
    /**
     * Pixel widths of each prompt line, measured once in the constructor so render can centre the
     * text without measuring it every frame.
     */
    private ArrayList<Float> firstTimePlayingTextWidths;
    private float firstTimeTextMaxWidth;
    private float firstTimeTextMaxHeight;
    private UI_Button goToTutorialButton;
    private UI_Button ignoreTutorialButton;

    private ToolSelectionUI toolSelectionUI;

    private UI_Button pausePlayButton;
    private boolean paused;
    private String pausedText;
    private float pausedTextWidth;

    private ArrayList<Bullet> bullets;

    private ArrayList<Bird> birds;
    private ArrayList<Bird> birdsToSpawn;

    public static NotificationManager notificationManager;

    private ArrayList<Cloud> clouds;

    /**
     * Half the screen height: touches below it aim the slingshot or water, and dragging above it
     * cancels the shot.
     */
    private int slingShotYBound;
    /**
     * True once the slingshot anchor has been fixed for the current touch; cleared on release or
     * when the finger moves above the bound.
     */
    private boolean toolPlaced;
    /**
     * Anchor point of the slingshot in world coordinates; shots fly along the line from the finger
     * through this point.
     */
    private Vector3 slingShotPlacedPosition;
    private Vector3 fingerStart;
    private Vector3 fingerCurrent;

    /**
     * True while the water warning notification is showing, so defend adds it once and fades it
     * once rather than every frame.
     */
    private boolean waterPlantsWarning;

    /**
     * Builds the Hud, Shop and TileGrid before calling loadSave, because loadSave writes into all
     * three; a load that returns false marks this as a first play.
     */
    public GameState(int id) {
        super(id);

        oldBirdLevel = 0;
        birdTracker = 0;

        shapeRenderer = new ShapeRenderer();

        // Six columns by five rows, the same sizes the grass spawn roll and the tile scans use
        // through getWidth and getHeight.
        tileGrid = new TileGrid(0, 0, 6, 5);
        hud = new Hud(0, CropDefense.cameraScaleY-50, CropDefense.cameraScaleX, 50, daysLength);
        shop = new Shop(hud);

        defending = false;

        // One layout is reused for all measurements, so after the loop its height is that of the
        // last line measured.
        final GlyphLayout layout = new GlyphLayout();

        firstTimePlaying = !loadSave();

        firstTimePlayingText = new ArrayList<String>() {{
            add("It's your first time playing!");
            add("Want to see a tutorial?");
        }};

        firstTimePlayingTextWidths = new ArrayList<Float>();

        firstTimeTextMaxWidth = 0;
        for (int i=0; i<firstTimePlayingText.size(); i++) {
            layout.setText(CropDefense.shopEntryFont, firstTimePlayingText.get(i));

            firstTimePlayingTextWidths.add(layout.width);

            if (layout.width > firstTimeTextMaxWidth) {
                firstTimeTextMaxWidth = layout.width;
            }
        }
        // Total text block height, taken as the last line's height times the line count, used to
        // place the first line above the screen centre.
        firstTimeTextMaxHeight = layout.height * firstTimePlayingText.size();

        // A new player gets three grass crops on row 1 at growth states 0, 1 and 2, so the stages
        // can be seen at once.
        if (firstTimePlaying) {
            tileGrid.getTile(1, 1).plant(new Grass());
            tileGrid.getTile(2, 1).plant(new Grass());
            tileGrid.getTile(2, 1).getCrop().setGrowthState(1);
            tileGrid.getTile(3, 1).plant(new Grass());
            tileGrid.getTile(3, 1).getCrop().setGrowthState(2);

        }

        goToTutorialButton = new UI_Button(0, 350, 300, 80, null, "YES", CropDefense.shopEntryFont);
        ignoreTutorialButton = new UI_Button(300, 350, 300, 80, null, "NO", CropDefense.shopEntryFont);

        toolSelectionUI = new ToolSelectionUI(CropDefense.cameraScaleX-107, CropDefense.cameraScaleY-270);

        pausePlayButton = new UI_Button(CropDefense.cameraScaleX-100, CropDefense.cameraScaleY-160, 100, 100, TextureList.PAUSE.getTexture());
        // A clear button colour leaves only the pause or play icon visible.
        pausePlayButton.setButtonColour(Color.CLEAR);

        paused = false;

        pausedText = "PAUSED";
        layout.setText(CropDefense.titleFont, pausedText);
        pausedTextWidth = layout.width;

        bullets = new ArrayList<Bullet>();

        birds = new ArrayList<Bird>();
        birdsToSpawn = new ArrayList<Bird>();

        notificationManager = new NotificationManager();

        clouds = new ArrayList<Cloud>();
        // Starts the day with one cloud already in view rather than waiting 30 seconds for the
        // first one from the spawn timer.
        clouds.add(new Cloud(200, CropDefense.cameraScaleY - 200));

        slingShotYBound = CropDefense.cameraScaleY/2;
        toolPlaced = false;
        slingShotPlacedPosition = new Vector3(0, 0, 0);

        fingerStart = new Vector3(0, 0, 0);
        fingerCurrent = new Vector3(0, 0, 0);

        // Gives the billing code the Hud it should update when a purchase completes.
        BillingManager.hud = hud;

        waterPlantsWarning = false;
    }

    /**
     * Checks the modes in priority order: tutorial prompt, then pause, then the back key, then
     * normal play. While paused only the pause button is updated, so time, birds and bullets stop.
     */
    public void update(float delta) {
        super.update(delta);

        if (firstTimePlaying) {
            goToTutorialButton.update(delta);
            ignoreTutorialButton.update(delta);

            // Both buttons close the prompt; YES also resets the how-to-play state and switches to
            // it.
            if (ignoreTutorialButton.isClicked()) {
                firstTimePlaying = false;
            }

            if (goToTutorialButton.isClicked()) {
                firstTimePlaying = false;
                CropDefense.stateManager.getState(CropDefense.HOW_TO_PLAY).reset();
                CropDefense.stateManager.enterState(CropDefense.HOW_TO_PLAY);
            }
        } else if (paused) {
            pausePlayButton.update(delta);
        } else if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            leaveState();
        } else {
            hud.update(delta);

            notificationManager.update(delta);

            // Each of the three tool branches updates the pause button and tool selector and runs
            // defend; watering and fertilizing add a tile action on top. Any other case runs the
            // shop.
            if (toolSelectionUI.getCurrentSelection() == ToolSelection.SLINGSHOT && defending) {
                pausePlayButton.update(delta);

                toolSelectionUI.update(delta);

                defend(delta);
            } else if (toolSelectionUI.getCurrentSelection() == ToolSelection.WATERING_CAN && defending) {
                pausePlayButton.update(delta);

                toolSelectionUI.update(delta);

                defend(delta);
                watering(delta);
            } else if (toolSelectionUI.getCurrentSelection() == ToolSelection.FERTILIZER && defending) {
                pausePlayButton.update(delta);

                toolSelectionUI.update(delta);

                defend(delta);
                fertilizing(delta);
            } else {
                shopping(delta);
            }
        }

        // Runs after the branches so a click caught while paused or while defending toggles pause
        // and swaps the icon to match the new state.
        if (pausePlayButton.isClicked()) {
            paused = !paused;
            pausePlayButton.setImage(paused ? TextureList.PLAY.getTexture() : TextureList.PAUSE.getTexture());
        }
    }

    /**
     * Draws in layers, each later call painting over earlier ones: sky, clouds, tiles, crops,
     * birds, health bars, tool previews, bullets, HUD, tool selector, pause overlay and finally
     * the pause button.
     */
    public void render() {
        super.render();

        batch.setProjectionMatrix(stateCamera.combined);

        Gdx.gl.glClearColor(0f, 0.7f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());

        if (firstTimePlaying) {
            // Blending is turned on only for the translucent dim rectangle and turned off again,
            // so later opaque shapes draw as before.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(dimColour);
            shapeRenderer.rect(0, 0, CropDefense.cameraScaleX, CropDefense.cameraScaleY);
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);

            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(Color.WHITE);
            // A white band 230 high with a 200-high dark band inside it leaves a 15-unit white
            // border above and below the prompt.
            shapeRenderer.rect(0, CropDefense.cameraScaleY/2-115, CropDefense.cameraScaleX, 230);
            shapeRenderer.setColor(Color.DARK_GRAY);
            shapeRenderer.rect(0, CropDefense.cameraScaleY/2-100, CropDefense.cameraScaleX, 200);
            shapeRenderer.end();

            goToTutorialButton.render(batch, shapeRenderer);
            ignoreTutorialButton.render(batch, shapeRenderer);

            batch.begin();

            for (int i=0; i<firstTimePlayingText.size(); i++) {
                // Each line is centred using its stored width and placed 50 units below the one
                // before, starting maxHeight above the screen middle.
                CropDefense.shopEntryFont.draw(batch, firstTimePlayingText.get(i), CropDefense.cameraScaleX/2 - firstTimePlayingTextWidths.get(i)/2, CropDefense.cameraScaleY/2 + firstTimeTextMaxHeight - i*50);
            }

            batch.end();
        } else {
            batch.begin();

            // Six tiles of tileWidth each (a sixth of the screen) cover the full width at height
            // 500.
            for (int i = 0; i < 6; i++) {
                batch.draw(skyFade, tileWidth * i, 500, tileWidth, tileWidth);
            }

            batch.end();

            if (defending) {
                batch.begin();

                for (Cloud c : clouds) {
                    c.render(batch);
                }

                batch.end();

                tileGrid.renderTiles(batch, shapeRenderer);

                tileGrid.renderCrops(batch, shapeRenderer);

                batch.begin();

                for (Bird b : birds) {
                    b.render(batch);
                }

                batch.end();

                for (Bird b : birds) {
                    b.renderHealthBar(shapeRenderer);
                }

                // Tool previews are drawn only while the first finger is down, the game is not
                // paused and an anchor has been placed for this touch.
                if (Gdx.input.isTouched(0) && !paused && toolPlaced) {
                    if (toolSelectionUI.getCurrentSelection() == ToolSelection.SLINGSHOT && hud.getAmmo() != 0) {
                        // Below the bound the slingshot sits at the anchor with two 13-wide bands
                        // from its prongs (38 units either side, 13 down) to the finger; above the
                        // bound a grey slingshot follows the finger to show the shot is cancelled.
                        if (fingerCurrent.y < slingShotYBound) {
                            batch.begin();

                            batch.draw(TextureList.SLINGSHOT.getTexture(), slingShotPlacedPosition.x - 60, slingShotPlacedPosition.y - 120, 120, 120);

                            batch.end();

                            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                            shapeRenderer.setColor(Color.BLACK);
                            shapeRenderer.rectLine(slingShotPlacedPosition.x + 38, slingShotPlacedPosition.y - 13, fingerCurrent.x, fingerCurrent.y, 13);
                            shapeRenderer.rectLine(slingShotPlacedPosition.x - 38, slingShotPlacedPosition.y - 13, fingerCurrent.x, fingerCurrent.y, 13);
                            shapeRenderer.end();
                        } else {
                            batch.begin();

                            batch.draw(TextureList.SLINGSHOT_GREY.getTexture(), fingerCurrent.x - 60, fingerCurrent.y - 120, 120, 120);

                            batch.end();
                        }
                    }

                    if (toolSelectionUI.getCurrentSelection() == ToolSelection.WATERING_CAN) {
                        if (fingerCurrent.y < slingShotYBound) {
                            batch.begin();

                            // The can is drawn with its origin at 0,0 and rotated 45 degrees,
                            // offset 60 units right of the finger.
                            batch.draw(TextureList.WATERING_CAN.getTexture(), fingerCurrent.x + 60, fingerCurrent.y - 60, 0, 0, 120, 120, 1, 1, 45);

                            batch.end();
                        }
                    }
                }

                batch.begin();

                for (Bullet b : bullets) {
                    b.render(batch);
                }

                batch.end();

                hud.render(batch, shapeRenderer);

                toolSelectionUI.render(batch, shapeRenderer);

                if (paused) {
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                    shapeRenderer.setColor(dimColour);
                    shapeRenderer.rect(0, 0, CropDefense.cameraScaleX, CropDefense.cameraScaleY);
                    shapeRenderer.end();
                    Gdx.gl.glDisable(GL20.GL_BLEND);

                    batch.begin();
                    CropDefense.titleFont.draw(batch, pausedText, CropDefense.cameraScaleX/2 - pausedTextWidth/2, CropDefense.cameraScaleY/2);
                    batch.end();
                }

                pausePlayButton.render(batch, shapeRenderer);
            } else {
                tileGrid.renderTiles(batch, shapeRenderer);

                // The free-tile markers are drawn after the tiles and before the crops, so the
                // crops cover them.
                if (shop.showFreeTiles) {
                    tileGrid.renderFreeTiles(batch);
                }

                tileGrid.renderCrops(batch, shapeRenderer);

                tileGrid.renderSellIcons(batch);

                hud.render(batch, shapeRenderer);

                shop.render(shapeRenderer, batch);
            }

            // Notifications are drawn last in both phases so they appear over the whole scene.
            notificationManager.render(batch);
        }
    }

    private void watering(float delta) {
        doActionOnTile(delta);
    }

    private void fertilizing(float delta) {
        doActionOnTile(delta);
    }

    /**
     * checkTilePresses must run first so each tile button's clicked state is current for this
     * frame. Every tile is then checked; with the watering can a clicked tile is hydrated, while
     * the fertilizer branch does nothing.
     */
    private void doActionOnTile(float delta) {
        tileGrid.checkTilePresses(delta);

        for (int y=0; y<tileGrid.getHeight(); y++) {
            for (int x=0; x<tileGrid.getWidth(); x++) {
                if (tileGrid.getTile(x, y).getButton().isClicked()) {
                    if (toolSelectionUI.getCurrentSelection() == ToolSelection.WATERING_CAN) {
                        tileGrid.getTile(x, y).hydrate();
                    } else if (toolSelectionUI.getCurrentSelection() == ToolSelection.FERTILIZER) {

                    }
                }
            }
        }
    }

    /**
     * Advances one frame of a day. When the Hud's current day differs from pastDay the day ends in
     * the same call: ammo is refilled, notifications and bullets are cleared, and birds are
     * flagged dead with their items removed, so the removal loop below drops them without paying
     * out gems. Clearing defending makes the next update run the shop.
     */
    private void defend(float delta) {
        hud.updateTime(delta);

        tileGrid.update(delta);

        // The two checks form a latch: the notification is added when the grid first becomes
        // dehydrated and faded when it recovers, once each.
        if (tileGrid.isDehydrated() && !waterPlantsWarning) {
            notificationManager.addNotification((int) toolSelectionUI.getX() - 200, (int) toolSelectionUI.getCenterY(), "Water your farm! -->", NotificationList.WATER_PLANTS);
            waterPlantsWarning = true;
        }

        if (!tileGrid.isDehydrated() && waterPlantsWarning) {
            waterPlantsWarning = false;
            notificationManager.fadeOutWaterNotification();
        }

        if (hud.getCurrentDay() != pastDay) {
            birdTracker = 0;
            defending = false;
            pastDay = hud.getCurrentDay();
            hud.setAmmo(hud.getBulletCapacity());

            waterPlantsWarning = false;

            notificationManager.removeAllNotifications();

            for (Bird b : birds) {
                b.clearItem();
                b.setDead(true);
            }

            // Removes every bullet from the end of the list backwards, which leaves it empty.
            for (int i=bullets.size()-1; i>-1; i--) {
                bullets.remove(i);
            }
        }

        // Iterates backwards so removing bullet i does not shift the bullets still to be visited.
        // A bullet more than 100 units outside the screen on any side is dropped.
        for (int i=bullets.size()-1; i>-1; i--) {
            bullets.get(i).update(delta, gravity);

            // if bullet is out of bound, remove it
            if (bullets.get(i).getCircle().x < -100 || bullets.get(i).getCircle().y < -100 || bullets.get(i).getCircle().x > CropDefense.cameraScaleX + 100 || bullets.get(i).getCircle().y > CropDefense.cameraScaleY + 100) {
                bullets.remove(i);
            } else {
                // check for intersections with birds
                for (int j=birds.size() - 1; j>-1; j--) {
                    // A bullet hits at most one bird: after it is removed the break leaves the
                    // bird loop, so index i is not read again for a bullet that is gone.
                    if (birds.get(j).getRect().contains(bullets.get(i).getCircle())) {
                        birds.get(j).takeHit(bullets.get(i).getDamage());

                        bullets.remove(i);
                        break;
                    }
                }
            }
        }

        birdSpawnTimer.update(delta);

        // Releases one queued bird per timeout, first in first out, until the queue is empty.
        if (birdSpawnTimer.hasTimedOut()) {
            birdSpawnTimer.reset();

            if (birdsToSpawn.size() > 0) {
                birds.add(birdsToSpawn.get(0));
                birdsToSpawn.remove(0);
            }
        }


        grassSpawnTimer.update(delta);

        if (grassSpawnTimer.hasTimedOut()) {
            grassSpawnTimer.reset();

            // nextInt(15) equals 0 for one value in 15, so on average one tick in fifteen tries to
            // place grass; occupied tiles are left as they are.
            if (CropDefense.random.nextInt(grassSpawnChance) == 0) {
                int rx = CropDefense.random.nextInt(tileGrid.getWidth());
                int ry = CropDefense.random.nextInt(tileGrid.getHeight());

                if (tileGrid.getTile(rx, ry).getCrop() == null) {
                    tileGrid.plant(rx, ry, new Grass());
                }
            }
        }

        for (int i=birds.size() - 1; i>=0; i--) {
            birds.get(i).update(delta);

            // Dead birds are removed here; a bird that carried a gem adds one gem and shows a +1
            // notice at the centre of its rectangle.
            if (birds.get(i).isDead()) {
                if (birds.get(i).getItem() != null) {
                    if (birds.get(i).getItem().getItemType() == TextureList.GEM) {
                        hud.setGems(hud.getGems() + 1);
                        notificationManager.addNotification((int)(birds.get(i).getRect().getX() + birds.get(i).getRect().getWidth()/2), (int)(birds.get(i).getRect().getY() + birds.get(i).getRect().getHeight()/2), "1", NotificationList.GEMS);
                    }
                }

                birds.remove(i);
            }
        }

        cloudSpawnTimer.update(delta);

        if (cloudSpawnTimer.hasTimedOut()) {
            cloudSpawnTimer.reset();

            // New clouds enter at the right edge, at a height from 20 to 319 units above the
            // screen middle.
            clouds.add(new Cloud(CropDefense.cameraScaleX, CropDefense.cameraScaleY/2 + 20 + CropDefense.random.nextInt(300)));
        }

        for (int i=clouds.size()-1; i>=0; i--) {
            clouds.get(i).update(delta);

            // Iterates backwards so removing an off-screen cloud does not skip the next one.
            if (clouds.get(i).isOffScreen()) {
                clouds.remove(i);
            }
        }

        // set current finger tracking
        if (Gdx.input.isTouched(0)) {
            // Raw screen coordinates are stored first and then converted to world coordinates by
            // unproject, which also flips the y axis, so comparisons with slingShotYBound work in
            // world space.
            fingerCurrent.set(Gdx.input.getX(), Gdx.input.getY(), 0);

            if (alreadyShot) {
                fingerStart.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                alreadyShot = false;
            }

            stateCamera.unproject(fingerCurrent);

            // The anchor is fixed at the first touched point below the bound and stays there while
            // the finger moves, so the pull is measured from where the touch began.
            if (fingerCurrent.y < slingShotYBound && !toolPlaced) {
                slingShotPlacedPosition.x = fingerCurrent.x;
                slingShotPlacedPosition.y = fingerCurrent.y;

                toolPlaced = true;
            }
        } else {
            toolPlaced = false;
        }

        // Dragging to or above the bound clears the anchor, so a return below it starts a new
        // anchor at the finger's position.
        if (fingerCurrent.y >= slingShotYBound) {
            toolPlaced = false;
        }



        // shoot
        if (toolSelectionUI.getCurrentSelection() == ToolSelection.SLINGSHOT && !Gdx.input.isTouched(0) && !alreadyShot && fingerCurrent.y <= slingShotYBound) {
            alreadyShot = true;

            if (hud.getAmmo() > 0) {
                float bulletAngle = 0;
                float distance = 0;
                float bulletPower = 0;

                distance = Helpers.distance(slingShotPlacedPosition.x, slingShotPlacedPosition.y, fingerCurrent.x, fingerCurrent.y);

                // Pulls of 50 units or less do nothing and keep the ammo; a longer pull spends one
                // round.
                if (distance > minShootDistance) {
                    hud.setAmmo(hud.getAmmo() - 1);

                    // The angle is measured from the finger toward the anchor, so the bullet
                    // starts at the finger and flies back through the anchor, away from the pull.
                    // Its value is used in degrees, turned to x and y speed with cos and sin.
                    bulletAngle = Helpers.getAngleTo(fingerCurrent.x, fingerCurrent.y, slingShotPlacedPosition.x, slingShotPlacedPosition.y);
                    // Pull distance between 50 and 150 is mapped onto launch speed between 100 and
                    // 600, so longer pulls shoot faster.
                    bulletPower = Helpers.map(distance, shortShootDistance, longShootDistance, minBulletSpeed, maxBulletSpeed);

                    bullets.add(new Bullet((int) fingerCurrent.x, (int) fingerCurrent.y, 10, hud.getBulletDamage(), (float) Math.cos(Math.toRadians(bulletAngle)) * bulletPower, (float) Math.sin(Math.toRadians(bulletAngle)) * bulletPower));
                    AudioManager.playSound(SoundsList.BULLET_SHOT);
                }
            } else {
                // A release with no ammo only starts the HUD's ammo warning.
                hud.startAmmoWarning();
            }
        }
    }

    /**
     * Runs the shop between days. Tile presses are refreshed before updateTilesPressed reads them,
     * and each shop page's clicks are handled only while that page is shown.
     */
    private void shopping(float delta) {
        shop.update(delta);

        if (saveLevel) {
            saveGame();
            saveLevel = false;
        }

        // Pressing Continue saves, then starts a day. alreadyShot is set so the release of this
        // very tap does not fire the slingshot in the first defend frame.
        if (shop.isContinueClicked()) {
            saveGame();

            alreadyShot = true;
            shop.closeShop();
            defending = true;
            createBirds();
            shop.showFreeTiles = false;

            Track.event(EventType.LEVEL_UP, Integer.toString(hud.getCurrentDay()), Integer.toString(hud.getMoney()));

            notificationManager.addNotification(CropDefense.cameraScaleX/2, CropDefense.cameraScaleY/2 - 35, "Game Saved!", NotificationList.SAVE);
        }

        // Must run before updateTilesPressed so the tile buttons report this frame's clicks.
        tileGrid.checkTilePresses(delta);

        updateTilesPressed();

        if (shop.currentPage == 0) {
            for (int y = 0; y < shop.cropGrid.getCurrentGrid().size(); y++) {
                for (int x = 0; x < shop.cropGrid.getCurrentGrid().get(y).size(); x++) {
                    if (shop.cropGrid.getCurrentGrid().get(y).get(x) != null) {
                        // unlock a locked crop
                        if (shop.cropGrid.getCurrentGrid().get(y).get(x).getButton().isClicked() && shop.cropGrid.getCurrentGrid().get(y).get(x).isLocked()) {
                            // pay with gems
                            if (hud.getGems() >= shop.cropGrid.getCurrentGrid().get(y).get(x).getUnlockCost()) {
                                hud.setGems(hud.getGems() - shop.cropGrid.getCurrentGrid().get(y).get(x).getUnlockCost());
                                shop.cropGrid.getCurrentGrid().get(y).get(x).setLocked(false);
                                Track.event(EventType.UNLOCK_CROP, shop.cropGrid.getCurrentGrid().get(y).get(x).getName(), Integer.toString(hud.getMoney()));
                            } else {
                                hud.startGemsWarning();
                            }
                        }
                    }
                }
            }
        }

        if (shop.currentPage == 1) {
            for (int y = 0; y < shop.upgradeGrid.getCurrentGrid().size(); y++) {
                for (int x = 0; x < shop.upgradeGrid.getCurrentGrid().get(y).size(); x++) {
                    if (shop.upgradeGrid.getCurrentGrid().get(y).get(x) != null) {
                        if (shop.upgradeGrid.getCurrentGrid().get(y).get(x).getButton().isClicked() && shop.upgradeGrid.getSelectedName() != null) {
                            // upgradeSomething reports whether the upgrade was bought. In either
                            // case the selection is cleared and ammo is refilled to the current
                            // capacity, which picks up a capacity upgrade at once.
                            if (!hud.upgradeSomething(UpgradeList.valueOf(shop.upgradeGrid.getSelectedName()))) {
                                hud.startMoneyWarning();
                            } else {
                                Track.event(EventType.PURCHASE_UPGRADE, shop.upgradeGrid.getSelectedName(), Integer.toString(hud.getMoney()));
                                AudioManager.playSound(SoundsList.UPGRADE);
                            }

                            shop.clearSelected();
                            hud.setAmmo(hud.getBulletCapacity());
                        }
                    }
                }
            }
        }

        if (shop.currentPage == 2) {
            for (int y=0; y<shop.realMoneyGrid.getCurrentGrid().size(); y++) {
                for (int x=0;x<shop.realMoneyGrid.getCurrentGrid().get(y).size(); x++) {
                    if (shop.realMoneyGrid.getCurrentGrid().get(y).get(x).getButton().isClicked()) {
                        RealMoneyList item = RealMoneyList.valueOf(shop.realMoneyGrid.getCurrentGrid().get(y).get(x).getName());
                        System.out.println(item.iap.sku);

                        // Only one purchase may be in progress: the first click sets the lock and
                        // starts it, later clicks only play the warning sound while the lock is
                        // set.
                        if (!BillingManager.buyingLocked) {
                            BillingManager.buyingLocked = true;
                            BillingManager.purchaseManager.purchase(item.iap.sku);
                        } else {
                            AudioManager.playSound(SoundsList.WARNING);
                        }

                        shop.clearSelected();
                    }
                }
            }
        }
    }

    /**
     * Queues a day's birds in daysLength/10 - 1 groups (5 for 60). Each group's level is a random
     * value from 0 to sqrt(day)/1.25 rounded down, clamped to the defined levels; for day 9 that
     * is sqrt(9)/1.25 = 2.4, so levels 0 to 2.
     */
    private void createBirds() {
        int numberOfBirdGroups = (daysLength/10) - 1;

        for (int i=0; i<numberOfBirdGroups; i++) {
            int birdLevel = (int) (Math.sqrt(hud.getCurrentDay())/1.25);
            int birdLevelNum = CropDefense.random.nextInt(birdLevel + 1);

            if (birdLevelNum < 0) {
                birdLevelNum = 0;
            }

            if (birdLevelNum > BirdLevels.values().length-1) {
                birdLevelNum = BirdLevels.values().length-1;
            }

            // A level above the highest seen raises oldBirdLevel first, which keeps birdLevelNum
            // no greater than oldBirdLevel for the group-size formula below.
            if (birdLevelNum > oldBirdLevel) {
                oldBirdLevel = birdLevelNum;

                notificationManager.addNotification(CropDefense.cameraScaleX/2, CropDefense.cameraScaleY/2, "The birds are evolving!", NotificationList.BIRD_EVOLVING);
            }

            // Lower-level groups can be larger: with oldBirdLevel 2 and level 0 the bound is 3/1 =
            // 3, giving 1 to 3 birds, while a level-2 group gets 3/3 = 1 bird. The quotient is at
            // least 1 because birdLevelNum never exceeds oldBirdLevel here.
            int birdsInGroup = CropDefense.random.nextInt((oldBirdLevel + 1)/(birdLevelNum+1)) + 1;

            for (int j=0; j<birdsInGroup; j++) {
                birdsToSpawn.add(new Bird(CropDefense.random.nextInt(CropDefense.cameraScaleX), CropDefense.cameraScaleY - 50, tileGrid, BirdLevels.values()[birdLevelNum]));
            }
        }

        // Every group adds at least one bird, so the queue is not empty and one random queued bird
        // gets the gem.
        int gemBirdIndex = CropDefense.random.nextInt(birdsToSpawn.size());
        birdsToSpawn.get(gemBirdIndex).setItem(new Gem());

        birdSpawnTimer.reset();
        // Spreads the queue over daysLength - 10 seconds using integer division: 5 birds give a
        // 10-second gap, 12 birds give 50/12 = 4.
        birdSpawnTimer.setNewTime((daysLength - 10)/birdsToSpawn.size());
    }

    /**
     * For each clicked tile, a fully grown crop is sold first; sell returning true clears the
     * tile, otherwise the crop stays. Then the bin removes any crop, or an empty tile on the crop
     * page gets the selected crop. A tile cleared by selling is empty again, so the same click can
     * plant a new crop if the player can pay.
     */
    private void updateTilesPressed() {
        for (int y=0; y<tileGrid.getHeight(); y++) {
            for (int x=0; x<tileGrid.getWidth(); x++) {
                if (tileGrid.getTile(x, y).getButton().isClicked()) {
                    if (tileGrid.getTile(x, y).getCrop() != null) {
                        if (tileGrid.getTile(x, y).getCrop().isFullyGrown()) {
                            hud.setMoney(hud.getMoney() + tileGrid.getTile(x, y).getCrop().getCropEnum().sellPrice);

                            notificationManager.addNotification(tileGrid.getTile(x, y).getCenterX(), tileGrid.getTile(x, y).getCenterY(), "+" + tileGrid.getTile(x, y).getCrop().getCropEnum().sellPrice, NotificationList.MONEY);
                            if (tileGrid.getTile(x, y).getCrop().sell()) {
                                tileGrid.plant(x, y, null);
                            }
                        }
                    }

                    if (shop.isUsingBin()) {
                        if (tileGrid.getTile(x, y).getCrop() != null) {
                            tileGrid.plant(x, y, null);
                            AudioManager.playSound(SoundsList.CROP_BREAKING);
                        }
                    } else if (tileGrid.getTile(x, y).getCrop() == null && shop.currentPage == 0 && shop.cropGrid.getSelectedName() != null) {
                        // The price is taken before the crop is created through reflection on its
                        // enum's class; a creation failure is only printed.
                        if (hud.getMoney() >= CropList.valueOf(shop.cropGrid.getSelectedName()).buyPrice) {
                            hud.setMoney(hud.getMoney() - CropList.valueOf(shop.cropGrid.getSelectedName()).buyPrice);
                            AudioManager.playSound(SoundsList.BUTTON_CLICK);

                            Track.event(EventType.BUY_CROP, shop.cropGrid.getSelectedName(), Integer.toString(hud.getMoney()));

                            try {
                                tileGrid.plant(x, y, CropList.valueOf(shop.cropGrid.getSelectedName()).classType.newInstance());
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        } else {
                            hud.startMoneyWarning();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the file exists and holds day, money, gems, ammo_stage, bullet_stage
     * and crop_states, each checked inside the previous one. Values read before a missing key stay
     * applied even though false is returned. The grid is read as grid[y][0][x].tile, and each crop
     * and hydration entry is in its own try block, so a bad tile is skipped without stopping the
     * load.
     */
    private boolean loadSave() {
        if (Gdx.files.local("myfile.json").exists()) {
            System.out.println("LOADING GAME");

            String text = Gdx.files.local("myfile.json").readString();

            JsonReader reader = new JsonReader();
            JsonValue baseValue = reader.parse(text);

            baseValue = baseValue.get("savedGame");

            if (baseValue.has("day")) {
                hud.setDay(baseValue.getInt("day"));
                pastDay = hud.getDay();
                // Uses the same formula as createBirds for the highest level possible on this day,
                // so the evolving notice after a load fires only for a level above it. Day 16
                // gives sqrt(16)/1.25 = 3.2, so 3.
                oldBirdLevel = (int)(Math.sqrt(hud.getCurrentDay())/1.25);

                if (baseValue.has("money")) {
                    hud.setMoney(baseValue.getInt("money"));

                    if (baseValue.has("gems")) {
                        hud.setGems(baseValue.getInt("gems"));

                        if (baseValue.has("ammo_stage")) {
                            hud.setBulletCapacityStage(baseValue.getInt("ammo_stage"));

                            if (baseValue.has("bullet_stage")) {
                                hud.setBulletDamageStage(baseValue.getInt("bullet_stage"));

                                if (baseValue.has("crop_states")) {
                                    shop.cropGrid.setUsingJson(baseValue.get("crop_states"));
                                    hud.setAmmo(hud.getBulletCapacity());

                                    // set grid
                                    for (int y=0; y< baseValue.get("grid").size; y++) {
                                        for (int x=0; x<baseValue.get("grid").get(y).get(0).size; x++) {
                                            // crops
                                            if (baseValue.get("grid").get(y).get(0).get(x).get("tile").get("crop").has("crop_name")) {
                                                try {
                                                    tileGrid.plant(x, y, CropList.valueOf(baseValue.get("grid").get(y).get(0).get(x).get("tile").get("crop").getString("crop_name")).classType.newInstance());
                                                    tileGrid.getTile(x, y).getCrop().setGrowthState(baseValue.get("grid").get(y).get(0).get(x).get("tile").get("crop").getInt("growth_stage"));
                                                    tileGrid.getTile(x, y).getCrop().setHealth(baseValue.get("grid").get(y).get(0).get(x).get("tile").get("crop").getFloat("crop_health"));
                                                } catch (Exception e) {

                                                }
                                            }
                                            // hydration
                                            if (baseValue.get("grid").get(y).get(0).get(x).get("tile").has("hydration")) {
                                                try {
                                                    tileGrid.getTile(x, y).setHealth(baseValue.get("grid").get(y).get(0).get(x).get("tile").get("hydration").getFloat("meter"));
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                    }

                                    return true;
                                } else {
                                      return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds the save JSON by joining strings around the fragments from cropGrid.getJson and
     * tileGrid.getJson, which loadSave reads back under the crop_states and grid keys. The file is
     * overwritten in full each time, not appended to.
     */
    private void saveGame() {
        System.out.println("SAVING GAME");

        FileHandle handle = Gdx.files.local("myfile.json");

        String base = "{\"savedGame\": " + "{\"day\":" + hud.getDay() + ",\"ammo_stage\":" + hud.getBulletCapacityStage() + ",\"bullet_stage\":" + hud.getBulletDamageStage() + ",\"gems\":" + hud.getGems() + ",\"money\": " + hud.getMoney() + ", " + shop.cropGrid.getJson() + ", " + tileGrid.getJson() + "}}";

        System.out.println(base);

        handle.writeString(base, false);
    }

    /**
     * Only closes the shop; the game keeps running in its current phase.
     */
    private void leaveState() {
        shop.closeShop();
    }
}
