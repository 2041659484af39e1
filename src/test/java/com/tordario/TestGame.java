package com.tordario;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.pay.android.googleplay.AndroidGooglePlayPurchaseManager;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.tordario.billing.BillingManager;
import com.tordario.states.State;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Runs the game without a window, as NOTES.md describes: headless files and audio, a GL20 that
 * says shaders compiled and linked, a scripted Input (screen pixels equal game units, y down), and
 * a Net that records each request and its listener. Local files land in surefire's working folder
 * under target/.
 */
public class TestGame {
	public static final float DELTA = 1 / 60f;

	public static int touchX, touchY;
	public static boolean touched, justTouched, backPressed, backJustPressed;
	/** An internal music path whose loading fails, as a missing file does; null for none. */
	public static String missingMusic;
	public static final List<Net.HttpRequest> requests = new ArrayList<>();
	public static final List<Net.HttpResponseListener> listeners = new ArrayList<>();
	/** The Music made for each internal path. */
	public static final Map<String, Music> music = new HashMap<>();

	public final ActivityRequestHandler handler = mock(ActivityRequestHandler.class);
	public final AndroidGooglePlayPurchaseManager store = new AndroidGooglePlayPurchaseManager(null, 0);
	public final CropDefense game;

	/** Sets up the backends and starts a fresh game; saved files are removed first unless kept. */
	public TestGame(boolean keepFiles) {
		setUpGdx();
		if (!keepFiles) {
			for (String file : new String[]{"myfile.json", "settingsFile.json", "savedRequests.txt"}) {
				Gdx.files.local(file).delete();
			}
		}
		BillingManager.buyingLocked = false;
		BillingManager.init(store);
		game = new CropDefense(handler, "test-uid");
		game.create();
		awaitTracking();
	}

	/** Waits for Track's resending thread, which create() starts. */
	public static void awaitTracking() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith("com.tordario.tracking.Track")) {
				try {
					thread.join(5000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	public TestGame() {
		this(false);
	}

	public static void setUpGdx() {
		GdxNativesLoader.load();
		touched = justTouched = backPressed = backJustPressed = false;
		synchronized (requests) {
			requests.clear();
			listeners.clear();
			music.clear();
		}
		Gdx.app = mock(Application.class);
		Gdx.files = new HeadlessFiles();
		Audio audio = mock(Audio.class);
		when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
		when(audio.newMusic(any())).thenAnswer(i -> {
			if (((FileHandle) i.getArgument(0)).path().equals(missingMusic)) {
				throw new GdxRuntimeException("no such file");
			}
			Music made = mock(Music.class);
			boolean[] playing = {false};
			doAnswer(call -> playing[0] = true).when(made).play();
			doAnswer(call -> playing[0] = false).when(made).pause();
			when(made.isPlaying()).thenAnswer(call -> playing[0]);
			music.put(((FileHandle) i.getArgument(0)).path(), made);
			return made;
		});
		Gdx.audio = audio;
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> putStatus(i.getArgument(1), i.getArgument(2), GL20.GL_COMPILE_STATUS)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> putStatus(i.getArgument(1), i.getArgument(2), GL20.GL_LINK_STATUS)).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(CropDefense.cameraScaleX);
		when(graphics.getHeight()).thenReturn(CropDefense.cameraScaleY);
		when(graphics.getDeltaTime()).thenReturn(DELTA);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		when(input.getX()).thenAnswer(i -> touchX);
		when(input.getY()).thenAnswer(i -> touchY);
		when(input.isTouched()).thenAnswer(i -> touched);
		when(input.isTouched(0)).thenAnswer(i -> touched);
		when(input.justTouched()).thenAnswer(i -> justTouched);
		when(input.isKeyPressed(Input.Keys.BACK)).thenAnswer(i -> backPressed);
		when(input.isKeyJustPressed(Input.Keys.BACK)).thenAnswer(i -> backJustPressed);
		Gdx.input = input;
		Net net = mock(Net.class);
		doAnswer(i -> {
			synchronized (requests) {
				requests.add(i.getArgument(0));
				listeners.add(i.getArgument(1));
			}
			return null;
		}).when(net).sendHttpRequest(any(), any());
		Gdx.net = net;
	}

	private static Object putStatus(int pname, IntBuffer params, int statusName) {
		params.put(0, pname == statusName ? 1 : 0);
		return null;
	}

	/** A private field of the game's own classes, read as the tests need it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void setField(Object owner, String name, Object value) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the notices on show. */
	public static List<String> notices() {
		List<String> texts = new ArrayList<>();
		for (Object notice : TestGame.<List<?>>field(com.tordario.states.GameState.notificationManager, "notifications")) {
			texts.add(field(notice, "text"));
		}
		return texts;
	}

	/** A Random whose nextInt answers value, or bound - 1 where value is out of range. */
	public static Random fixedRandom(int value) {
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return Math.min(value, bound - 1);
			}
		};
	}

	public static State state() {
		return CropDefense.stateManager.getCurrentState();
	}

	/** PLAY from the menu, and NO to the tutorial of a first game: the farm's shop. */
	public com.tordario.states.GameState startFarm() {
		tap(300, 657);
		tap(450, 390);
		return (com.tordario.states.GameState) state();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
		}
	}

	/** Presses at a point in game units for one frame, then releases for one frame. */
	public void tap(float x, float y) {
		press(x, y);
		release();
	}

	public void press(float x, float y) {
		moveTo(x, y);
		touched = justTouched = true;
		game.render();
		justTouched = false;
	}

	public void moveTo(float x, float y) {
		touchX = (int) x;
		touchY = (int) (CropDefense.cameraScaleY - y);
	}

	public void back() {
		backPressed = backJustPressed = true;
		game.render();
		backPressed = backJustPressed = false;
	}

	public void release() {
		touched = false;
		game.render();
	}

	/** The content of every request sent so far. */
	public static List<String> sent() {
		List<String> contents = new ArrayList<>();
		synchronized (requests) {
			for (Net.HttpRequest request : requests) {
				contents.add(request.getUrl() + "?" + request.getContent());
			}
		}
		return contents;
	}

	public static boolean sentContaining(String part) {
		for (String content : sent()) {
			if (content.contains(part)) {
				return true;
			}
		}
		return false;
	}
}
