/*
 * Checks the first frame after create(): the menu state, a request to show the banner and an
 * APP_OPEN tracking request. It also checks that the music loop skips a stem that failed to load.
 */
package com.tordario;

import com.tordario.audio.AudioManager;
import com.tordario.audio.MusicList;
import com.tordario.states.Menu;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

public class StartTest {

	@Test
	public void startShowsTheMenuAsksForTheBannerAndTracksTheOpening() {
		TestGame test = new TestGame();
		test.frames(1);

		assertTrue(TestGame.state() instanceof Menu);
		verify(test.handler, atLeastOnce()).showAds(true);
		assertTrue(TestGame.sentContaining("eventType=APP_OPEN"));
	}

	@Test
	public void theMusicLoopPassesOverAStemThatFailedToLoad() {
		TestGame.missingMusic = "Music/stem_3.ogg";
		TestGame test = new TestGame();
		// Reset right after construction so that later TestGames load all stems.
		TestGame.missingMusic = null;
		// Stem 1 is paused by hand so the music loop moves on; with stem 3 missing, the assert
		// expects STEM_2 to be playing after two frames.
		TestGame.music.get("Music/stem_1.ogg").pause();
		test.frames(2);
		assertTrue(AudioManager.isPlaying(MusicList.STEM_2));
	}
}
