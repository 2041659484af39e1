/*
 * Checks tracking requests: Track.event builds a URL carrying uid, event, eventType, label, extra
 * and time. A request whose listener reports failure is appended to savedRequests.txt followed by
 * a #, and the next start resends it and empties the file. Requests and listeners are read from
 * TestGame's recorded lists in matching order.
 */
package com.tordario.tracking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.tordario.TestGame;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrackTest {
	/**
	 * The base every tracking request URL is expected to start with.
	 */
	private static final String TRACKER = "https://www.studio.example/api/cropdefence/api/tracking/track.php";

	@Test
	public void eventsCarryUidEventTypeLabelAndExtra() {
		new TestGame();
		Track.event(EventType.BUY_CROP, "GRASS", "5");
		List<String> sent = TestGame.sent();
		String last = sent.get(sent.size() - 1);
		// time comes last and changes on every call, so only the prefix up to time= is compared.
		assertTrue(last, last.startsWith(TRACKER + "?uid=test-uid&event=app.event&eventType=BUY_CROP&label=GRASS&extra=5&time="));
	}

	@Test
	public void aFailedRequestIsStoredThenResentAndEmptiedAtTheNextStart() throws Exception {
		new TestGame();
		// The first request is sent during startup, and failing it through its own listener stores
		// its URL followed by a #.
		String stored = TestGame.sent().get(0);
		TestGame.listeners.get(0).failed(new IOException("no route"));
		FileHandle file = Gdx.files.local("savedRequests.txt");
		assertEquals(stored + "#", file.readString());

		new TestGame(true);
		Net.HttpResponseListener resent = null;
		// The resent request is found by matching its URL, and its listener sits at the same index
		// as the request.
		for (int i = 0; i < TestGame.requests.size(); i++) {
			if (TestGame.requests.get(i).getUrl().equals(stored)) {
				resent = TestGame.listeners.get(i);
			}
		}
		assertTrue(resent != null);
		assertEquals("", file.readString());

		// A failed resend is stored again, so the file once more holds the URL and a #.
		resent.failed(new IOException("no route"));
		assertEquals(stored + "#", file.readString());
	}
}
