/*
 * Drives the menu, options, about, tutorial and how-to-play screens with TestGame taps and back
 * presses. It checks the state manager's history, the saved audio settings, the prompt before
 * deleting a save, and what is sent on dispose. Mockito checks ad display on the test's handler
 * and the site opening on Gdx.net, and TestGame.sentContaining checks the tracking requests.
 */
package com.tordario.states;

import com.badlogic.gdx.Gdx;
import com.tordario.CropDefense;
import com.tordario.TestGame;
import com.tordario.audio.AudioManager;
import com.tordario.crop.implementations.oneuse.Grass;
import com.tordario.tile_grid.TileGrid;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class ScreensTest {
	/**
	 * The address the studio logo is expected to open from both the menu and the about screen.
	 */
	private static final String SITE = "https://www.pixelfern.example/";

	@Test
	public void menuButtonsOpenTheirScreensAndBackReturns() {
		TestGame test = new TestGame();
		// The menu buttons sit at x 300: play at y 657, options at 562 and about at 467. Entering
		// the game hides ads.
		test.tap(300, 657);
		assertTrue(TestGame.state() instanceof GameState);
		assertTrue(TestGame.sentContaining("eventType=STATE_ENTER&label=" + CropDefense.GAME));
		verify(test.handler, atLeastOnce()).showAds(false);

		test.back();
		assertTrue(TestGame.state() instanceof Menu);
		test.tap(300, 562);
		assertTrue(TestGame.state() instanceof OptionsState);
		assertTrue(TestGame.sentContaining("eventType=STATE_ENTER&label=" + CropDefense.SETTINGS));
		test.back();
		// Clearing the recorded calls first limits the never() check to the visit to the about
		// screen, which shows ads.
		clearInvocations(test.handler);
		test.tap(300, 467);
		assertTrue(TestGame.state() instanceof AboutState);
		assertTrue(TestGame.sentContaining("eventType=STATE_ENTER&label=" + CropDefense.ABOUT));
		verify(test.handler).showAds(true);
		verify(test.handler, never()).showAds(false);

		// After back returns from settings to about, holding the backPressed flag for five frames
		// is expected to leave the about screen in place.
		CropDefense.stateManager.enterState(CropDefense.SETTINGS);
		test.back();
		TestGame.backPressed = true;
		test.frames(5);
		TestGame.backPressed = false;
		assertTrue(TestGame.state() instanceof AboutState);
	}

	@Test
	public void studioLogoOpensTheSiteFromMenuAndAbout() {
		TestGame test = new TestGame();
		test.tap(300, 160);
		verify(Gdx.net).openURI(SITE);
		assertTrue(TestGame.sentContaining("eventType=TORDARIO_LOGO_CLICK"));

		test.tap(300, 467);
		clearInvocations(Gdx.net);
		test.tap(300, 490);
		verify(Gdx.net).openURI(SITE);
	}

	@Test
	public void stateHistoryGoesBackInOrderAndRejectsUnknownStates() {
		new TestGame();
		StateManager manager = CropDefense.stateManager;
		// Going back with no history stays on Menu. After that, each back undoes one enterState in
		// reverse order.
		manager.goBackState();
		assertTrue(manager.getCurrentState() instanceof Menu);

		manager.enterState(CropDefense.SETTINGS);
		manager.enterState(CropDefense.ABOUT);
		manager.goBackState();
		assertTrue(manager.getCurrentState() instanceof OptionsState);
		manager.goBackState();
		assertTrue(manager.getCurrentState() instanceof Menu);
		// If enterState did not throw, the AssertionError raised here is itself an Error, but its
		// message differs, so assertEquals still fails the test.
		try {
			manager.enterState(CropDefense.SCORES);
			throw new AssertionError("an unknown state was entered");
		} catch (Error expected) {
			assertEquals("Couldn't find the state!", expected.getMessage());
		}
	}

	@Test
	public void mutedMusicAndSoundsAreSavedAndComeBackAtTheNextStart() {
		TestGame test = new TestGame();
		test.tap(300, 562);
		// In options, y 590 toggles music and y 490 toggles sounds. Muting music pauses stem_1,
		// and both flags are written to settingsFile.json as false.
		test.tap(300, 590);
		assertTrue(AudioManager.isMusicMuted());
		verify(TestGame.music.get("Music/stem_1.ogg")).pause();
		test.tap(300, 490);
		assertTrue(AudioManager.areSoundsMuted());
		assertEquals("{\"savedSettings\": {\"music\": false, \"sounds\":false}}", Gdx.files.local("settingsFile.json").readString());

		// Two restarts keep both muted. In the second, the options tap turns music back on and
		// plays stem_1.
		new TestGame(true);
		assertTrue(AudioManager.isMusicMuted());
		assertTrue(AudioManager.areSoundsMuted());
		test = new TestGame(true);
		test.tap(300, 562);
		test.tap(300, 590);
		assertFalse(AudioManager.isMusicMuted());
		verify(TestGame.music.get("Music/stem_1.ogg"), atLeastOnce()).play();
	}

	@Test
	public void deleteSaveAsksFirstAndOnlyWhileASaveExists() {
		TestGame test = new TestGame();
		test.tap(300, 562);
		// With no save file, the delete button at y 690 shows no warning. With a save, (450, 395)
		// keeps it and (150, 395) deletes it, after which playing counts as a first time again.
		test.tap(300, 690);
		assertFalse(TestGame.<Boolean>field(TestGame.state(), "showingDeleteWarning"));

		Gdx.files.local("myfile.json").writeString("{\"savedGame\": {}}", false);
		test.tap(300, 690);
		test.tap(450, 395);
		assertTrue(Gdx.files.local("myfile.json").exists());
		test.tap(300, 690);
		test.tap(150, 395);
		assertFalse(Gdx.files.local("myfile.json").exists());

		test.back();
		test.tap(300, 657);
		assertTrue(TestGame.<Boolean>field(TestGame.state(), "firstTimePlaying"));
	}

	@Test
	public void firstPlayAsksForTheTutorialAndNoLeavesThreeGrassTiles() {
		TestGame test = new TestGame();
		test.tap(300, 657);
		assertTrue(TestGame.<Boolean>field(TestGame.state(), "firstTimePlaying"));
		// Declining the tutorial at (450, 390) plants grass on tiles 1 to 3 of row 1 at stages 0,
		// 1 and 2, and leaves tile (0, 1) empty.
		test.tap(450, 390);
		assertFalse(TestGame.<Boolean>field(TestGame.state(), "firstTimePlaying"));
		TileGrid grid = TestGame.field(TestGame.state(), "tileGrid");
		for (int x = 1; x <= 3; x++) {
			assertTrue(grid.getTile(x, 1).getCrop() instanceof Grass);
			assertEquals(x - 1, grid.getTile(x, 1).getCrop().getGrowthState());
		}
		assertNull(grid.getTile(0, 1).getCrop());
	}

	@Test
	public void howToPlayPagesThroughTenPanelsAndShowsTheSlingshotDemo() {
		TestGame test = new TestGame();
		test.tap(300, 657);
		// Accepting at (150, 390) opens how-to-play. Eight taps on next at (450, 50) reach panel
		// 8, whose slingshot demo is given up to 400 frames to fire a stone.
		test.tap(150, 390);
		assertTrue(TestGame.state() instanceof HowToPlayState);
		HowToPlayState howToPlay = (HowToPlayState) TestGame.state();
		for (int panel = 1; panel <= 8; panel++) {
			test.tap(450, 50);
		}
		assertEquals(8, (int) TestGame.<Integer>field(howToPlay, "currentPanel"));
		List<?> bullets = TestGame.field(howToPlay, "bullets");
		for (int frame = 0; frame < 400 && bullets.isEmpty(); frame++) {
			test.frames(1);
		}
		assertFalse(bullets.isEmpty());

		test.tap(450, 50);
		assertEquals(9, (int) TestGame.<Integer>field(howToPlay, "currentPanel"));
		test.tap(150, 50);
		assertEquals(8, (int) TestGame.<Integer>field(howToPlay, "currentPanel"));
		// Two more next taps from panel 8 go past the last panel and back to Menu. After reset,
		// previous at (150, 50) on the first panel also returns to Menu.
		test.tap(450, 50);
		test.tap(450, 50);
		assertTrue(TestGame.state() instanceof Menu);

		CropDefense.stateManager.enterState(CropDefense.HOW_TO_PLAY);
		howToPlay.reset();
		test.tap(150, 50);
		assertTrue(TestGame.state() instanceof Menu);
	}

	@Test
	public void disposeTracksThePauseAndDisposesTheScreens() {
		TestGame test = new TestGame();
		// Disposing the game sends an APP_PAUSE event and empties the state manager's
		// loadedStates.
		test.game.dispose();
		assertTrue(TestGame.sentContaining("eventType=APP_PAUSE"));
		assertTrue(TestGame.<List<?>>field(CropDefense.stateManager, "loadedStates").isEmpty());
	}
}
