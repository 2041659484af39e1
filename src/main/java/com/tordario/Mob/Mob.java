/*
 * Abstract flying enemy that wanders down the screen in steps, then claims a crop tile and damages
 * its crop until the crop is gone. update moves the mob a fixed speed per call toward
 * targetX/targetY, and once within 15 units it clears the target so setNewLocation picks the next
 * one: a high band, a lower band, then a free crop tile. While perched, timer paces the damage,
 * and the claimed Tile holds a back-reference to this mob that is cleared when the crop is lost or
 * the mob dies. flightCycle is not assigned in this class, yet update and render index it, so it
 * has to be filled before either runs.
 */
package com.tordario.Mob;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.tordario.CropDefense;
import com.tordario.Helpers;
import com.tordario.TextureList;
import com.tordario.audio.AudioManager;
import com.tordario.audio.SoundsList;
import com.tordario.health_bar.HealthBar;
import com.tordario.item.base.Item;
import com.tordario.item.implementations.Gem;
import com.tordario.tile_grid.Tile;
import com.tordario.tile_grid.TileGrid;
import com.tordario.timer.Timer;

import java.util.ArrayList;
import java.util.Random;

public abstract class Mob {

    /*change width to adjust the width of the mob's hit box.*/
    private Rectangle rect;

    private TextureRegion tex;

    private double angle, speed;

    /**
     * Both -1 means there is no current target, and update then asks setNewLocation for one.
     */
    protected float targetX, targetY;

    /**
     * Counts wandering steps: 0 and 1 pick random points in screen bands, 2 tries to claim a crop
     * tile; it returns to 0 when a crop is lost or none is free.
     */
    protected int locationIteration;

    private Random rand;

    /**
     * gotCrop turns true as soon as a tile is claimed, while the mob is still flying to it; damage
     * starts only after arrival clears the target.
     */
    protected boolean dead, gotCrop;

    private double dx, dy, dpu;

    protected TileGrid grid;

    /**
     * Set together with gotCrop in setNewLocation; the tile's occupied flag and bird field point
     * back at this mob.
     */
    private Tile occupiedTile;

    private Timer timer, textureTimer;

    private HealthBar healthBar;

    private boolean facingLeft;

    private Item item;

    private TextureList hatTextureEnum;

    protected ArrayList<TextureRegion> flightCycle;

    private ArrayList<TextureRegion> peckCycle;

    private int currentTextureIndex;

    public Mob(float x, float y, float width, float height, TileGrid grid, int health, double speed, double dpu)
    {
        this.rect = new Rectangle(x, y, width, height);
        angle = 0;
        this.speed = speed;
        this.dpu = dpu;
        targetX = -1;
        targetY = -1;
        locationIteration = 0;
        rand = new Random();
        this.grid = grid;
        gotCrop = false;
        occupiedTile = null;
        // This timer paces crop damage: dpu is applied once per timeout.
        timer = new Timer(0.01f);
        textureTimer = new Timer(0.08f);
        facingLeft = true;
        // Starts at full health, and renderHealthBar draws it only once it has dropped below the
        // maximum.
        healthBar = new HealthBar(health, 0, 0, 100, 10, 0);
        healthBar.setBackColour(Color.DARK_GRAY);
        healthBar.setHealthColour(Color.GREEN);
        // 1-in-25 chance the mob carries a Gem, drawn beside it in render.
        if(CropDefense.random.nextInt(25) == 0){
            item = new Gem();
        }
        else
        {
            item = null;
        }
        // 1-in-50 chance of a hat; otherwise hatTextureEnum stays null and render draws none.
        if(CropDefense.random.nextInt(50) == 0){
            hatTextureEnum = TextureList.CHRISTMAS_HAT;
        }
    }

    public void update(float delta){
        // Movement is a fixed speed per call and does not scale with delta.
        if(targetX != -1 && targetY != -1){
            if(!Helpers.coordinatesAreCloseEnough(rect.getX(), rect.getY(), targetX, targetY, 15)){
                angle = Helpers.getAngleTo(rect.getX(), rect.getY(), targetX, targetY);
                // Angle is in degrees: for example, angle 0 with speed 2.0 gives dx 2, dy 0, which
                // also turns the sprite to face right further down.
                dx = Math.cos(Math.toRadians(angle)) * speed;
                dy = Math.sin(Math.toRadians(angle)) * speed;
                rect.x += dx;
                rect.y += dy;
            }
            else
            {
                // Arrival within 15 units clears the target, so the next call runs the branch
                // below; dx keeps its last value, so facing does not change.
                targetY = -1;
                targetX = -1;
            }
        }
        else
        {
            if(locationIteration < 3 && gotCrop == false)setNewLocation();

            if(gotCrop){
                // Each timeout deals dpu to the crop; when the crop is gone the tile is released
                // and wandering restarts from the top band.
                if(timer.hasTimedOut()){
                    timer.reset();
                    if(occupiedTile.getCrop() == null){
                        gotCrop = false;
                        locationIteration = 0;
                        grid.getTile(occupiedTile.getTileX(), occupiedTile.getTileY()).setBird(null).setOccupied(false);
                        occupiedTile = null;
                    }else{
                        grid.getTile(occupiedTile.getTileX(), occupiedTile.getTileY()).getCrop().getHealthBar().takeDamage((float)dpu);
                    }
                }
                else
                {
                    timer.update(delta);
                }
            }
        }
        // A dead mob clears the tile's occupied flag and bird reference.
        if(dead){
            if(gotCrop){
                grid.getTile(occupiedTile.getTileX(), occupiedTile.getTileY()).setOccupied(false).setBird(null);
            }
        }
        textureTimer.update(delta);
        if(textureTimer.hasTimedOut()){
            textureTimer.reset();
            currentTextureIndex ++;
            // Wraps back to the first frame after the last one.
            if(currentTextureIndex > flightCycle.size() - 1){
                currentTextureIndex = 0;
            }
        }

        // flip mutates the regions themselves, so facingLeft records their current orientation and
        // each change of direction flips every frame exactly once; dx of 0 keeps the current
        // facing.
        if(dx > 0 && facingLeft){
            facingLeft = false;
            for(int i = 0; i < flightCycle.size(); i ++){
                flightCycle.get(i).flip(true, false);
            }
        }
        else if(dx < 0 && !facingLeft){
            facingLeft = true;
            for(int i = 0; i < flightCycle.size(); i ++){
                flightCycle.get(i).flip(true, false);
            }
        }


    }

    public void render(Batch batch){
        batch.draw(flightCycle.get(currentTextureIndex), rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        if(item != null){
            if(facingLeft){
                // The item is drawn 20 units off the horizontal centre, on the side opposite to
                // the one faced.
                item.render(batch, (rect.getX() + rect.getWidth()/2) + 20, rect.getY() + rect.getWidth()/2);
            }
            else
            {
                item.render(batch, (rect.getX() + rect.getWidth()/2) - 20, rect.getY() + rect.getWidth()/2);
            }
        }
        if(hatTextureEnum != null){
            if(facingLeft){
                batch.draw(hatTextureEnum.getTexture(), rect.getX() + 20 , rect.getY() + 60, 60, 60);
            }
            else
            {
                // The hat region is flipped only for this draw and flipped back straight after, so
                // it stays in its unflipped orientation between frames.
                hatTextureEnum.getTexture().flip(true ,false);
                batch.draw(hatTextureEnum.getTexture(), rect.getX() + 30, rect.getY() + 60, 60, 60);
                hatTextureEnum.getTexture().flip(true ,false);
            }

        }


    }

    public void renderHealthBar(ShapeRenderer renderer){
        if(healthBar.getCurrentHealth() != healthBar.getMaxHealth()){
            healthBar.render(renderer, (int)rect.getX(), (int)rect.getY() - 10);
        }
    }

    public void takeHit(int damage){
        healthBar.takeDamage(damage);
        if(healthBar.getCurrentHealth() <= 0){
            AudioManager.playSound(SoundsList.BIRD_DYING);
            dead = true;
        }
        else
        {
            AudioManager.playSound(SoundsList.BIRD_HURT);
        }
    }

    /*Picks the next flight target; from the third step on, tries to land on a crop tile*/
    protected void setNewLocation(){
        int lowerX, upperX, lowerY, upperY;
        // x targets stay one mob width in from each side of the camera width.
        lowerX = (int)rect.getWidth();
        upperX = (int)(CropDefense.cameraScaleX - rect.getWidth());
        if(locationIteration == 0){
            // Example with cameraScaleY 650 and height 100: iteration 0 gives lowerY 500, upperY
            // 450; iteration 1 gives lowerY 450, upperY 350.
            lowerY = (int)(CropDefense.cameraScaleY - 50 - rect.getHeight());
            upperY = CropDefense.cameraScaleY - (CropDefense.cameraScaleY - 50) / 3;
        }
        else if(locationIteration == 1)
        {
            lowerY = CropDefense.cameraScaleY - (CropDefense.cameraScaleY - 50)/ 3;
            upperY = CropDefense.cameraScaleY - (CropDefense.cameraScaleY - 50) / 2;
        }
        else
        {
            // These zeros matter only when no crop tile is found.
            lowerY = 0;
            upperY = 0;
            Tile tile = grid.getRandomEmptyTileWithCrop();
            if(tile != null){
                targetY = tile.rect.getY();
                targetX = tile.rect.getX();
                gotCrop = true;
                occupiedTile = tile;
                // The tile is claimed before the flight, so it counts as occupied while the mob is
                // still on its way.
                occupiedTile.setOccupied(true).setBird(this);
                return;
            }
            else
            {
                // With no free crop, execution falls through with a 0..0 band, so the mob flies to
                // the bottom edge and the next step is iteration 1.
                locationIteration = 0;
            }
        }
        // abs and min accept the bounds in either order, as in the example above, and +1 makes the
        // upper bound reachable.
        targetY = rand.nextInt(Math.abs(upperY - lowerY) + 1) + Math.min(lowerY, upperY);
        // nextInt throws unless cameraScaleX is at least twice the mob width, since the bound must
        // be positive.
        targetX = rand.nextInt((upperX - lowerX) + 1) + lowerX;
        locationIteration++;
    }

    public void setItem(Item item)
    {
        this.item = item;
    }

    public void clearItem(){ item = null;}

    public boolean isDead() {
        return dead;
    }

    public float getX(){
        return rect.getX();
    }

    public float getY(){return rect.getY();}

    public void dispose(){
        // A mob draws regions of the shared sprite sheet and sets no texture of its own.
        if(tex != null){
            tex.getTexture().dispose();
        }
    }

    public Rectangle getRect(){
        return rect;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public Item getItem() {
        return item;
    }

}
