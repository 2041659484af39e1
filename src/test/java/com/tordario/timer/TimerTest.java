/*
 * Checks that a Timer counts elapsed time, reports a timeout and holds it, and starts over on
 * reset or with a new run time.
 */
package com.tordario.timer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TimerTest {

	@Test
	public void timesOutOnTheUpdateAfterItsRunTimeAndStaysUntilReset() {
		Timer timer = new Timer(1);
		// After 1.2 seconds a one-second timer has not yet timed out. The next update reports the
		// timeout and caps the current time at 1, and the timeout holds on later updates.
		timer.update(0.6f);
		timer.update(0.6f);
		assertFalse(timer.hasTimedOut());
		timer.update(0.1f);
		assertTrue(timer.hasTimedOut());
		assertEquals(1, timer.getCurrentTime(), 0.0001);
		timer.update(0.1f);
		assertTrue(timer.hasTimedOut());

		timer.reset();
		assertFalse(timer.hasTimedOut());
		assertEquals(0, timer.getCurrentTime(), 0.0001);
		// After reset, a three-second run time is still not reached at 2.1 seconds.
		timer.setNewTime(3);
		timer.update(2);
		timer.update(0.1f);
		assertFalse(timer.hasTimedOut());
	}
}
