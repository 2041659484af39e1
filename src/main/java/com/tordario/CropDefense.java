/*
 * libGDX application listener that keeps game-wide state in static fields: fonts, the sprite
 * sheet, the Random, the state manager, the uid and the ad handler, which other classes read
 * through CropDefense. create loads everything in order: fonts, then the sprite sheet, audio and
 * the screen states. The sprite sheet must exist before TextureList or Helpers.loadSprites first
 * build regions from it. Each render frame advances the music loop, updates and draws the current
 * state, and turns ads on or off when the state changes.
 */
package com.tordario;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.tordario.audio.AudioManager;
import com.tordario.audio.MusicList;
import com.tordario.states.AboutState;
import com.tordario.states.GameState;
import com.tordario.states.HowToPlayState;
import com.tordario.states.Menu;
import com.tordario.states.OptionsState;
import com.tordario.states.StateLoader;
import com.tordario.states.StateManager;
import com.tordario.tracking.EventType;
import com.tordario.tracking.Track;

import java.util.ArrayList;
import java.util.Random;

public class CropDefense extends ApplicationAdapter {
	public static Texture gameTexture;
	public static Random random;
	public static int cameraScaleX = 600;
	public static int cameraScaleY = 1066;
	public static String UID;
	private FreeTypeFontGenerator.FreeTypeFontParameter parameter;
	public static BitmapFont titleFont, hudFont, menuButtonFont, warningFont, shopButtonFont, shopEntryFont;


	//States
	private ArrayList<StateLoader> stateLoaders;
	public static StateManager stateManager;
	/**
	 * IDs passed to each state's constructor and compared with stateID in render.
	 */
	public static int LOADING = 0, MENU = 1, GAME = 2, STORE = 3, SCORES = 4, SETTINGS = 5, HOW_TO_PLAY = 6, ABOUT = 7;
	public static ActivityRequestHandler requestHandler;

	/**
	 * Writes into static fields, so only the most recently built instance's handler and uid are
	 * visible.
	 */
	public CropDefense(ActivityRequestHandler requestHandler, String uid) {
		this.requestHandler = requestHandler;
		this.UID = uid;
	}

	@Override
	public void create () {
		// One generator and one parameter object serve all six fonts; the generator is disposed
		// only after the last font is made.
		FreeTypeFontGenerator g = new FreeTypeFontGenerator(Gdx.files.internal("pixel.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
		titleFont = generateFont(g, param, Color.WHITE, 70, 5);
		hudFont = generateFont(g, param, Color.WHITE, 20, 3);
		warningFont = generateFont(g, param, Color.RED, 30, 3);
		menuButtonFont = generateFont(g, param, Color.WHITE, 35, 3);
		shopButtonFont = generateFont(g, param, Color.WHITE, 25, 2);
		shopEntryFont = generateFont(g, param, Color.WHITE, 20, 2);
		g.dispose();

		gameTexture = new Texture("SpriteSheet.png");//Sprites
		// Catching the back key delivers it to the game instead of letting Android close the
		// activity.
		Gdx.input.setCatchBackKey(true);
		random = new Random();

		AudioManager.init();

		//Load all of the game states
		stateManager = new StateManager();
		// Menu is the only state added with true.
		stateManager.addState(new Menu(MENU), true);
		stateManager.addState(new GameState(GAME), false);
		stateManager.addState(new OptionsState(SETTINGS), false);
		stateManager.addState(new HowToPlayState(HOW_TO_PLAY), false);
		stateManager.addState(new AboutState(ABOUT), false);

		AudioManager.playMusic(MusicList.STEM_1, false);

		Track.event(EventType.APP_OPEN);
		Track.retrySendingRequests();
	}

	@Override
	public void render () {
		AudioManager.continueMusicLoop();
		// Each frame updates the current state with the elapsed seconds before drawing it.
		stateManager.getCurrentState().update(Gdx.graphics.getDeltaTime());
		stateManager.getCurrentState().render();
		// Ads are only shown on the menu, settings and about screens
		if(stateManager.checkForStateChange()){
			int id = stateManager.getCurrentState().stateID;
			// For example, a change to GAME (2) calls showAds(false), while a change to MENU (1)
			// calls showAds(true).
			if(id == MENU || id == SETTINGS || id == ABOUT){
				requestHandler.showAds(true);
			}else{
				requestHandler.showAds(false);
			}
		}
	}
	
	@Override
	public void pause () {
		super.pause();
	}

	@Override
	public void dispose () {
		// Records APP_PAUSE before the states are disposed.
		Track.event(EventType.APP_PAUSE);
		stateManager.dispose();
	}

	/**
	 * Sets color, size and borderWidth on the shared param before each call, so any other settings
	 * carry over between fonts.
	 */
	private BitmapFont generateFont(FreeTypeFontGenerator gen, FreeTypeFontGenerator.FreeTypeFontParameter param, Color c, int size, int borderWidth){
		param.color = c;
		param.size = size;
		param.borderWidth = borderWidth;
		return gen.generateFont(param);
	}
}
