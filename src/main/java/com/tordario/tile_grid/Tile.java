package com.tordario.tile_grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.tordario.CropDefense;
import com.tordario.Mob.Mob;
import com.tordario.TextureList;
import com.tordario.crop.base.Crop;
import com.tordario.gui.UI_Button;
import com.tordario.health_bar.HealthBar;
import com.tordario.timer.Timer;

/**
 * Owns one square grid cell: its screen rectangle, a hydration meter and the crop planted on it,
 * if any.
 */
public class Tile {
	
	private int tileX, tileY;
	
	public Rectangle rect;
	
	private Crop crop;
	
	private HealthBar hydrationMeter;
	private Timer hydrationTimer;
	
	private int dehydrateChance;
	private int[] growthBoosts;
	
	private boolean occupied;
	
	private UI_Button button;
	
	private Mob mob;
	
	private int hydrationState;
	private int hydrationMax;
	
	/**
	 * Size depends on xTiles only, so tiles are square and yTiles does not affect their size.
	 */
	public Tile(int xOffset, int yOffset, int x, int y, int xTiles, int yTiles) {
		//determines the tile width and position based on screen width and how many tiles it is
		rect = new Rectangle(
			xOffset + (CropDefense.cameraScaleX / xTiles) * x, 
			yOffset + (CropDefense.cameraScaleX / xTiles) * y, 
			CropDefense.cameraScaleX / xTiles, CropDefense.cameraScaleX / xTiles);
		
		//init
		hydrationMeter = new HealthBar(15);
		// Starts at 8, so a new tile is in the middle hydration state (1).
		hydrationMeter.setCurrentHealth(8);
		hydrationTimer = new Timer(1);
		// Random start within the one-second period (0.00 to 0.99) so tiles do not all roll their
		// drying chance on the same frame.
		hydrationTimer.setRandomTime();
		dehydrateChance = 5;
		growthBoosts = new int[] {-10, -5, 2};
		updateHydrationState();
		occupied = false;
		
		tileX = x;
		tileY = y;
		
		button = new UI_Button((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight(), false, false);
	}
	
	public void update(float dt) {
		//count down the timer that drives the drying out of the tile
		hydrationTimer.update(dt);
		
		//each time the timer runs out there is a 5% chance (more with a crop planted) that moisture drops by one
		if (hydrationTimer.hasTimedOut()) {
			hydrationTimer.reset();
			// With a crop the threshold is 7.5, so nextInt values 0 to 7 pass: 8 in 100 instead of
			// 5 in 100.
			if (CropDefense.random.nextInt(100) < dehydrateChance * (crop == null? 1 : 1.5)) {
				setHealth(getCurrentHealth() - 1);
			}
		}
		
		//if it is too dry, set the meter to minimum 0
		if (hydrationMeter.getCurrentHealth() < 0) {
			// This clamp also lets TileGrid, which counts tiles at exactly 0, see a tile that
			// dropped below 0 as dried out.
			hydrationMeter.setCurrentHealth(0);
		}
		
		updateHydrationState();
		
		//if it has a crop, update  its growth using it 
		if (crop != null) {
			// growthBoosts needs one entry per hydration state, so state 0, 1 or 2 passes -10, -5
			// or 2.
			crop.update(dt, growthBoosts[hydrationState]);
		}
	}
	
	//sets the hydration state on a scale of 0 to 2, which determines what texture the mud will use
	private void updateHydrationState() {
		// For whole values, a meter of 11 to 15 gives state 2, 6 to 10 gives 1, and 5 or less
		// gives 0.
		if (hydrationMeter.getCurrentHealth() > 10) {
			hydrationState = 2;
		} else if (hydrationMeter.getCurrentHealth() > 5) {
			hydrationState = 1;
		} else {
			hydrationState = 0;
		}
	}
	
	public Tile setBird(Mob bird) {
		this.mob = bird;
		return this;
	}
	
	public Tile setOccupied(boolean newValue) {
		occupied = newValue;
		return this;
	}
	
	public boolean getOccupied() {
		return occupied;
	}
	
	public void renderTile(Batch batch, ShapeRenderer renderer) {
		// Relies on three mud textures declared one after another in TextureList, starting at
		// MUD1. Height is drawn with the width because tiles are square.
		batch.draw(TextureList.values()[TextureList.MUD1.ordinal() + hydrationState].getTexture(), 
			rect.getX(), rect.getY(), getWidth(), getWidth());
	}
	
	public void renderSelectionTile(Batch batch) {
		if (crop == null) {
			batch.draw(TextureList.FREE_TILE.getTexture(), rect.getX(), rect.getY(), getWidth(), getWidth());
		}
	}
	
	public void renderSellIcon(Batch batch) {
		if (crop != null) {
			if (getCrop().getGrowthState() == getCrop().getCropEnum().maxGrowthStage) {
				// Coin is drawn 20 px right of and above the centre, only once the crop is fully
				// grown.
				batch.draw(TextureList.COIN.getTexture(), getCenterX() + 20, getCenterY() + 20, 40, 40);
			}
		}
	}

	public void renderTimeIcon(Batch batch) {
		if (crop != null) {
			if (getCrop().getGrowthState() != getCrop().getCropEnum().maxGrowthStage) {
				// Clock is drawn 20 px in from the tile's bottom-left corner while the crop is
				// still growing.
				batch.draw(TextureList.CLOCK.getTexture(), getCenterX() - getWidth() / 2 + 20, getCenterY() - getWidth() / 2 + 20, 40, 40);
			}
		}
	}

	public void renderCrop(Batch batch, ShapeRenderer renderer, int xOffset, int yOffset) {
		if (crop != null) {
			//render crop in the center of the tile, with a small addition for geometry sake
			crop.render(batch, renderer, xOffset, yOffset + getWidth() / 4, (int) rect.getWidth());
		}
	}
	
	//instantly hydrates the tile
	public void hydrate() {
		hydrationMeter.setCurrentHealth(hydrationMeter.getMaxHealth());
		updateHydrationState();
	}
	
	/**
	 * No clamp happens here; update clamps values below 0 on the next frame.
	 */
	public void setHealth(float hp) {
		hydrationMeter.setCurrentHealth(hp);
		updateHydrationState();
	}
	
	public float getCurrentHealth() {
		return hydrationMeter.getCurrentHealth();
	}

	public void checkButtonPress(float dt) {
		button.update(dt);
	}
	
	public int getTileX() {
		return tileX;
	}
	
	public int getTileY() {
		return tileY;
	}
	
	public Crop getCrop() {
		return crop;
	}
	
	public void plant(Crop crop) {
		this.crop = crop;
	}
	
	public int getCenterX() {
		return (int) (rect.getX() + rect.getWidth() / 2);
	}
	
	public int getCenterY() {
		return (int) (rect.getY() + rect.getHeight() / 2);
	}
	
	public int getX() {
		return (int) rect.getX();
	}
	
	public int getY() {
		return (int) rect.getY();
	}
	
	public int getWidth() {
		return (int) rect.getWidth();
	}
	
	public int getHeight() {
		return (int) rect.getHeight();
	}
	
	public String getJsonString() {
		if (crop != null) {
			// A tile without a crop writes an empty "crop" object; numbers are written as string
			// concatenation renders them.
			return "{\"tile\": {" + "\"hydration\": {" + "\"meter\": " + hydrationMeter.getCurrentHealth() + "}, " + "\"crop\": {" + "\"crop_name\": \"" + getCrop().getCropEnum().name() + "\"," + "\"growth_stage\": " + getCrop().getGrowthState() + ", \"crop_health\": " + getCrop().getHealthBar().getCurrentHealth() + 
				"}}}";
		} else {
			return "{\"tile\": {" + "\"hydration\": {" + "\"meter\": " + hydrationMeter.getCurrentHealth() + "}, " + "\"crop\": {}}}";
		}
	}
	
	public UI_Button getButton() {
		return button;
	}
	
	public Mob getBird() {
		return mob;
	}
}
