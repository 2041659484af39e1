package com.tordario.audio;

/**
 * location is the file name under Sounds/; AudioManager adds the ".wav" ending.
 */
public enum SoundsList {
	BUTTON_CLICK("button_click"),
	WARNING("warning"),
	EARN_COIN("earn_coin"),
	EARN_GEM("earn_gem"),
	UPGRADE("upgrade"),
	CROP_BREAKING("crop_breaking"),
	BULLET_SHOT("bullet_shot"),
	BIRD_HURT("bird_hurt"),
	BIRD_DYING("bird_dying");

	public String location;

	SoundsList(String location) {
		this.location = location;
	}
}
