package com.tordario;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Helpers {

	/**
	 * Gets angle between two points in degrees.
	 */
	public static double getAngleTo(int x1, int y1, int x2, int y2) {
		// The result is in degrees in (-180, 180], with 0 along +x. For example, (0,0) to (0,1)
		// gives 90.
		return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	/**
	 * Gets angle between two points in degrees.
	 */
	public static float getAngleTo(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	public static float distance(float x1, float y1, float x2, float y2){
		float a = x1 - x2;
		float b = y1 - y2;
		return (float) Math.sqrt( (a*a) + (b*b) );
	}

	/**
	 * Returns three 8x8 frames from columns colX..colX+2 of row rowY. It needs gameTexture to be
	 * loaded.
	 */
	public static ArrayList<TextureRegion> loadSprites(int colX, int rowY){
		ArrayList<TextureRegion> textures = new ArrayList<TextureRegion>();

		TextureRegion texture = new TextureRegion(CropDefense.gameTexture, Helpers.getSpriteCoord(colX), Helpers.getSpriteCoord(rowY), 8, 8);
		textures.add(texture);
		texture = new TextureRegion(CropDefense.gameTexture, Helpers.getSpriteCoord(colX + 1), Helpers.getSpriteCoord(rowY), 8, 8);
		textures.add(texture);
		texture = new TextureRegion(CropDefense.gameTexture, Helpers.getSpriteCoord(colX + 2), Helpers.getSpriteCoord(rowY), 8, 8);
		textures.add(texture);

		return textures;
	}

	/**
	 * Returns true if two points are within a certain distance of each other (including diagonally).
	 */
	public static boolean coordinatesAreCloseEnough(float x1, float y1, float x2, float y2, int distance) {
		// This is a square test with strict bounds. A point exactly distance away on one axis is
		// not close, but a corner up to distance*√2 away is.
		return (x1 > x2 - distance && x1 < x2 + distance) && (y1 > y2 - distance && y1 < y2 + distance);
	}

	/**
	 * Returns true if two points are within a certain distance of each other (including diagonally).
	 */
	public static boolean coordinatesAreCloseEnough(int x1, int y1, int x2, int y2, int distance) {
		return (x1 > x2 - distance && x1 < x2 + distance) && (y1 > y2 - distance && y1 < y2 + distance);
	}

	public static int getSpriteCoord(int tileCoord){
		// Tiles are 8 px with a 1 px border and a 1 px gap between them. Tile 0 starts at 1, tile
		// 1 at 10, tile 2 at 19.
		return tileCoord * 8 + 1 + tileCoord;
	}

	public static float map(float value, float inputMin, float inputMax, float outputMin, float outputMax) {
		// The mapping is linear and unclamped. map(5,0,10,100,200) gives 150. Equal input bounds
		// divide by zero.
		return (outputMin + (((value - inputMin) / (inputMax - inputMin)) * (outputMax - outputMin)));
	}

}
