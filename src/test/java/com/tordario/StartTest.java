package com.tordario;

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
}
