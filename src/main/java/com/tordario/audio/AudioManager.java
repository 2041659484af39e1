/*
 * Static audio registry; init must run before any other call, loading every SoundsList entry from
 * a .wav in the Sounds folder and every MusicList entry from its location into maps. An entry that
 * fails to load is logged and left out, and any later request to play it is silently skipped.
 * Sounds and music keep separate volumes and mute flags, and currentlyPlaying names the track that
 * pause, volume and mute changes act on. continueMusicLoop, called repeatedly, resumes tracks
 * part-way through and alternates two stems once all have stopped.
 */
package com.tordario.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.tordario.tracking.Track;

import java.util.HashMap;

public final class AudioManager {

	private static HashMap<SoundsList, Sound> loadedSounds;
	private static HashMap<MusicList, Music> loadedMusic;
	private static MusicList currentlyPlaying;
	private static float musicVolume, soundsVolume;
	/**
	 * Chooses which of STEM_2 and STEM_3 continueMusicLoop starts next; it is flipped before use,
	 * so the first switch picks STEM_3.
	 */
	private static boolean musicMuted, soundsMuted, usingLoaded1;
	
	public static void init(){
		loadedSounds = new HashMap<>();
		loadedMusic = new HashMap<>();
		musicVolume = 1.0f;
		soundsVolume = 1.0f;
		musicMuted = false;
		soundsMuted = false;
		usingLoaded1 = true;
		loadSounds();
		loadMusic();
	}
	
	private static void loadSounds(){
		for(int x = 0; x != SoundsList.values().length; x++){
			SoundsList sound = SoundsList.values()[x];
			try{
				loadedSounds.put(sound, Gdx.audio.newSound(Gdx.files.internal("Sounds/" + sound.location + ".wav")));
			}
			catch(GdxRuntimeException exception){
				Track.error("Failed to load sounds.");
			}
		}
	}
	
	private static void loadMusic(){
		for(int x = 0; x != MusicList.values().length; x++){
			MusicList music = MusicList.values()[x];
			try{
				loadedMusic.put(music, Gdx.audio.newMusic(Gdx.files.internal(music.location)));
			}
			catch(GdxRuntimeException exception){
				Track.error("Failed to load music");
			}
		}
	}
	
	/**
	 * Uses the given volume as is, ignoring soundsVolume, but still honours the mute flag.
	 */
	public static void playSound(SoundsList sound, float volume){
		if(!soundsMuted){
			Sound loaded = loadedSounds.get(sound);
			if(loaded != null){
				try{
					loaded.play(volume);
				}
				catch(Exception exception){
					Track.error("Failed to play sound");
				}
			}
		}
	}
	
	public static void playSound(SoundsList sound){
		if(!soundsMuted){
			Sound loaded = loadedSounds.get(sound);
			if(loaded != null){
				try{
					loaded.play(soundsVolume);
				}
				catch(Exception exception){
					Track.error("Failed to play sound.");
				}
			}
		}
	}
	
	/**
	 * While music is muted nothing starts and currentlyPlaying is left unchanged.
	 */
	public static void playMusic(MusicList music, boolean looping){
		if(!musicMuted){
			Music loaded = loadedMusic.get(music);
			if(loaded != null){
				try{
					loaded.setVolume(musicVolume);
					loaded.setLooping(looping);
					loaded.play();
					currentlyPlaying = music;
				}
				catch(Exception exception){
					Track.error("Failed to play music.");
				}
			}
		}
	}
	
	/**
	 * Clearing currentlyPlaying means later toggleMusic or setMusicVolume calls no longer reach
	 * this track.
	 */
	public static void pauseMusic(){
		if(currentlyPlaying != null){
			if(loadedMusic.get(currentlyPlaying).isPlaying()){
				loadedMusic.get(currentlyPlaying).pause();
				currentlyPlaying = null;
			}
		}
	}
	
	/**
	 * Applied at once to the current track and used by playMusic and continueMusicLoop for tracks
	 * started later.
	 */
	public static void setMusicVolume(float volume){
		musicVolume = volume;
		if(currentlyPlaying != null && loadedMusic.get(currentlyPlaying) != null){
			loadedMusic.get(currentlyPlaying).setVolume(musicVolume);
		}
	}
	
	public static void setSoundsVolume(float volume){
		soundsVolume = volume;
	}
	
	public static boolean isMusicMuted(){
		return musicMuted;
	}
	
	public static boolean areSoundsMuted(){
		return soundsMuted;
	}
	
	public static boolean isPlaying(MusicList music){
		Music loaded = loadedMusic.get(music);
		if(loaded != null){
			return loaded.isPlaying();
		}
		return false;
	}
	
	public static void continueMusicLoop(){
		if(!musicMuted){
			boolean isOver = true;
			for(Music loaded : loadedMusic.values()){
				// A track whose position is above 0 and at most 15.9 counts as mid-piece and is
				// resumed if paused; one outside that range still blocks a switch while it plays.
				// For example, a paused track at 8.0 is replayed, but a stopped one at 16.2 is
				// ignored.
				if(!(loaded.getPosition() > 15.9 || loaded.getPosition() <= 0.0f)){
					if(!loaded.isPlaying()){
						loaded.play();
					}
					isOver = false;
				}
				else if(loaded.isPlaying()){
					isOver = false;
					continue;
				}
			}
			if(isOver){
				// Only when no track qualified above does the next stem start.
				usingLoaded1 = !usingLoaded1;
				if(usingLoaded1){
					currentlyPlaying = MusicList.STEM_2;
				}
				else{
					currentlyPlaying = MusicList.STEM_3;
				}
				// A stem that failed to load is skipped and nothing counts as playing; the next
				// frame switches to the other one.
				Music music = loadedMusic.get(currentlyPlaying);
				if(music != null){
					music.setVolume(musicVolume);
					music.play();
				}
				else{
					currentlyPlaying = null;
				}
			}
		}
	}
	
	public static void toggleSounds(){
		soundsMuted = !soundsMuted;
	}
	
	/**
	 * Pauses or resumes only the current track; unmuting with none current stays silent until
	 * playMusic or continueMusicLoop starts one.
	 */
	public static void toggleMusic(){
		musicMuted = !musicMuted;
		if(currentlyPlaying != null){
			if(musicMuted){
				loadedMusic.get(currentlyPlaying).pause();
			}
			else{
				loadedMusic.get(currentlyPlaying).play();
			}
		}
	}
	
}
