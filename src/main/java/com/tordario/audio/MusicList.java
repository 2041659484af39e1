package com.tordario.audio;

/**
 * location is the whole internal path of the stem. AudioManager's loop counts on stems longer than
 * 15.9 seconds.
 */
public enum MusicList {
	STEM_1("Music/stem_1.ogg"),
	STEM_2("Music/stem_2.ogg"),
	STEM_3("Music/stem_3.ogg");

	public String location;

	MusicList(String location) {
		this.location = location;
	}
}
