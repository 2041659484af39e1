/*
 * Counts elapsed time up to a fixed run time and raises a flag once it is reached, and the flag
 * stays set until reset. Callers poll hasTimedOut after update and call reset to start again.
 */
package com.tordario.timer;

import com.tordario.CropDefense;

public class Timer {

	//amount of time it takes to finish
	private float runTime;
	
	//current time passed
	private float currentTime;
	
	//true if timer is timed out
	private boolean timedOut;
	
	public Timer(float runTime, boolean timedOut) {
		this(runTime);
		this.timedOut = timedOut;
	}
	
	public Timer(float runTime) {
		this.runTime = runTime;
		this.currentTime = 0;
		this.timedOut = false;
	}
	
	
	/**
	 * The flag is set on the update after time reaches runTime: with runTime 1 and dt 0.6, times
	 * go 0.6, 1.2, then clamp to 1 and time out. A negative runTime never times out.
	 */
	public void update(float dt) {
		if (currentTime < runTime) {
			currentTime += dt;
		} else {
			currentTime = runTime;
			if (runTime >= 0) {
				timedOut = true;
			}
		}
	}
	
	//reset timer
	public void reset() {
		currentTime = 0;
		timedOut = false;
	}
	
	public void setNewTime(int newTime) {
		currentTime = 0;
		runTime = newTime;
	}
	
	public void setRandomTime() {
		// Starts at a random point in hundredths of a second, between 0 and just under runTime.
		setCurrentTime((float) (CropDefense.random.nextInt((int) (runTime * 100))) / 100);
	}
	
	public void setCurrentTime(float newTime) {
		currentTime = newTime;
	}
	
	public void setTimedOut(boolean flag) {
		timedOut = flag;
	}
	
	public boolean hasTimedOut() {
		return timedOut;
	}
	
	public float getCurrentTime() {
		return currentTime;
	}
	
	public float getMaxTime() {
		return runTime;
	}
}
