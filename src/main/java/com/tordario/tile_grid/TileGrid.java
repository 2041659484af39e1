/*
 * Builds a grid of tiles as rows (the outer list, indexed by y) of tiles (indexed by x), then each
 * frame updates every tile, clears dead crops and sets a shared dehydration flag. The render
 * methods draw tiles, crops, sell icons and free-tile markers in separate passes, and getJson
 * writes the whole grid as a JSON fragment.
 */
package com.tordario.tile_grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.CropDefense;
import com.tordario.crop.base.Crop;

import java.util.ArrayList;

public class TileGrid {
	
	private boolean dehydrated;
	
	//the grid
	private ArrayList<ArrayList<Tile>> grid = new ArrayList<ArrayList<Tile>>();
	
	//makes the grid based on x and y offset, and width and height
	public TileGrid(int xOffset, int yOffset, int xTiles, int yTiles) {
		// The outer loop makes rows, so a tile's position in the lists matches its own x and y.
		for (int y = 0; y < yTiles; y++) {
			ArrayList<Tile> line = new ArrayList<Tile>();
			for (int x = 0; x < xTiles; x++) {
				line.add(new Tile(xOffset, yOffset, x, y, xTiles, yTiles));
			}
			grid.add(line);
		}
		dehydrated = false;
	}
	
	public void update(float dt) {
		// The flag is cleared first, so it only reflects the current frame's count.
		dehydrated = false;
		int tilesEmpty = 0;
		for (int y = 0; y < grid.size(); y++) {
			for (int x = 0; x < grid.get(y).size(); x++) {
				grid.get(y).get(x).update(dt);
				// Only tiles at exactly zero hydration count as dry; Tile.update clamps negatives
				// to zero before this check.
				if (grid.get(y).get(x).getCurrentHealth() == 0) {
					tilesEmpty += 1;
				}
				if (grid.get(y).get(x).getCrop() != null) {
					if (grid.get(y).get(x).getCrop().isDead()) {
						// Dead crops are removed here, leaving the tile free for planting again.
						grid.get(y).get(x).plant(null);
					}
				}
			}
		}
		
		//if half the grid is completely dried out then mark the grid as dehydrated
		if (tilesEmpty >= (grid.size() * grid.get(0).size()) / 2) {
			// The threshold uses integer division: a 5 by 3 grid has 15 tiles, 15 / 2 = 7, so 7
			// dry tiles are enough.
			dehydrated = true;
		}
	}

	public void checkTilePresses(float dt) {
		for(int i = 0; i < getHeight(); i++) {
			for (int j = 0; j < getWidth(); j++) {
				getTile(j, i).checkButtonPress(dt);
			}
		}
	}
	
	public void renderTiles(Batch batch, ShapeRenderer renderer) {
		//loops through the grid and renders the tiles where they go 
		batch.begin();
		for (int y = 0; y < grid.size(); y++) {
			for (int x = 0; x < grid.get(y).size(); x++) {
				grid.get(y).get(x).renderTile(batch, renderer);
			}
		}
		batch.end();
	}
	
	//renders crops separate from tiles to stop weird render issues
	public void renderCrops(Batch batch, ShapeRenderer renderer) {
		// Unlike the other render passes, this one does not begin or end the batch, so the caller
		// must have it open. Rows are drawn from the highest y down, so crops in lower rows are
		// drawn over those above them.
		for (int y = grid.size() - 1; y > -1; y--) {
			for (int x = 0; x < grid.get(y).size(); x++) {
				grid.get(y).get(x).renderCrop(batch, renderer, grid.get(y).get(x).getX(), grid.get(y).get(x).getY());
			}
		}
	}
	
	public void renderSellIcons(Batch batch) {
		batch.begin();
		for (int y = 0; y < grid.size(); y++) {
			for (int x = 0; x < grid.get(y).size(); x++) {
				grid.get(y).get(x).renderSellIcon(batch);
			}
		}
		batch.end();
	}
	
	public void renderFreeTiles(Batch batch) {
		//marks every tile that has no crop planted
		batch.begin();
		for (int y = 0; y < grid.size(); y++) {
			for (int x = 0; x < grid.get(y).size(); x++) {
				grid.get(y).get(x).renderSelectionTile(batch);
			}
		}
		batch.end();
	}
	
	public Tile getRandomEmptyTileWithCrop() {
		ArrayList<Tile> availableTiles = new ArrayList<Tile>();
		for (ArrayList<Tile> listOfTiles : grid) {
			for (Tile tile : listOfTiles) {
				if (tile.getCrop() != null && !tile.getOccupied()) {
					availableTiles.add(tile);
				}
			}
		}
		// Returns null when every crop tile is occupied or no crop is planted.
		if (availableTiles.size() > 0) {
			return availableTiles.get(CropDefense.random.nextInt(availableTiles.size()));
		}
		return null;
	}
	
	public void healAll() {
		for (int x = 0; x < getWidth(); x++) {
			for (int y = 0; y < getHeight(); y++) {
				if (getTile(x, y).getCrop() != null) {
					getTile(x, y).getCrop().getHealthBar().setCurrentHealth(getTile(x, y).getCrop().getHealthBar().getMaxHealth());
				}
			}
		}
	}
	
	public String getJson() {
		StringBuilder jsonString = new StringBuilder();
		
		// Produces a named member with no enclosing braces, so the caller must embed it in a JSON
		// object.
		jsonString.append("\"grid\": [");
		
		for (int y = 0; y < grid.size(); y++) {
			jsonString.append("{\"line\": [");
			for (int x = 0; x < grid.get(y).size(); x++) {
				// The comma is skipped after the last tile of each row, and after the last row the
				// array is closed.
				if (x == grid.get(y).size() - 1) {
					jsonString.append(getTile(x, y).getJsonString());
				} else {
					jsonString.append(getTile(x, y).getJsonString());
					jsonString.append(", ");
				}
			}
			if (y == grid.size() - 1) {			
				jsonString.append("]}]");
			} else {
				jsonString.append("]},");
			}
		}
		
		return jsonString.toString();
	}
	
	public void waterAll() {
		for (int y = 0; y < grid.size(); y++) {
			for (int x = 0; x < grid.get(y).size(); x++) {
				grid.get(y).get(x).hydrate();
			}
		}
	}
	
	public void plant(int x, int y, Crop crop) {
		grid.get(y).get(x).plant(crop);
	}
	
	public Tile getTile(int x, int y) {
		// Note the argument order: x picks within a row and y picks the row.
		return grid.get(y).get(x);
	}
	
	public int getWidth() {
		// Reads the first row, so the grid needs at least one row and assumes all rows have equal
		// length.
		return grid.get(0).size();
	}
	
	public int getHeight() {
		return grid.size();
	}

	public boolean isDehydrated() {
		return dehydrated;
	}
	
}
