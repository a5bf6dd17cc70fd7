/*
 * Plays short sounds through libGDX Sound and streamed music through Music behind IPlayer. Each
 * player holds one of the two, and most methods branch on which one is non-null. Every player
 * created is put in the static sounds table so that setAllVolume, pauseAll, resumeAll and dispose
 * can reach them all; close removes a single player. The soundsPlayed list lets each sound start
 * at most once until update clears it.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class DevicePlayer implements IPlayer {

	private Sound sound;
	private Music music;
	private boolean loop;
	private long soundId;
	private boolean isPaused;

	/**
	 * The keys are the live players, and the values are their relative paths before any folder
	 * prefix is added.
	 */
	private static Hashtable<IPlayer, String> sounds = new Hashtable<IPlayer, String>();
	/**
	 * This is the shared volume from 0 to 1, applied to new players and to every sound play.
	 */
	private static float volume = 1.0f;
	private static List<IPlayer> soundsPlayed = new ArrayList<IPlayer>();
	
	public static void setAllVolume(int vol){
		// The percentage is converted, so 75 becomes 0.75.
		volume = vol / 100.0f;
		Enumeration<IPlayer> sds = sounds.keys();
		while(sds.hasMoreElements()){
			IPlayer sound = sds.nextElement();
			sound.setVolume(volume);
		}
	}
	
	public static void pauseAll(){
		Enumeration<IPlayer> sds = sounds.keys();
		while(sds.hasMoreElements()){
			IPlayer sound = sds.nextElement();
			// Only music players react to this; pause ignores sound effects.
			sound.pause();
		}
	}
	
	public static void update() {
		soundsPlayed.clear();
	}
	
	public static void resumeAll(){
		Enumeration<IPlayer> sds = sounds.keys();
		while(sds.hasMoreElements()){
			IPlayer sound = sds.nextElement();
			sound.resume();
		}
	}
	
	/**
	 * The file is looked up under the SD path first. If it is missing, sPath itself is prefixed
	 * with the first folder name and loaded as an internal file.
	 */
	public static IPlayer createSound(StringBuilder sPath){
		DevicePlayer player = new DevicePlayer();
		String path = sPath.toString();
		FileHandle fileHandle = Gdx.files.absolute(ResourceMaster.getSDPath() + path);
		if(!fileHandle.exists()) {
			sPath.insert(0, ResourceMaster.s_FolderNames[0]);
			fileHandle = Gdx.files.internal(sPath.toString());
		}
		player.sound = Gdx.audio.newSound(fileHandle);
		player.setVolume(volume);
		sounds.put(player, path);
		return player;
	}
	
	public static IPlayer createMusic(StringBuilder sPath){
		DevicePlayer player = new DevicePlayer();
		String path = sPath.toString();
		FileHandle fileHandle = Gdx.files.absolute(ResourceMaster.getSDPath() + path);
		if(!fileHandle.exists()) {
			sPath.insert(0, ResourceMaster.s_FolderNames[0]);
			fileHandle = Gdx.files.internal(sPath.toString());
		}
		player.music = Gdx.audio.newMusic(fileHandle);
		player.setVolume(volume);
		sounds.put(player, path);
		return player;
	}
	
	@Override
	public void setVolume(float vol) {
		if(music != null)
			music.setVolume(vol);
		else
			sound.setVolume(soundId, vol);
	}

	@Override
	public void setLoopCount(int loopCount) {
		// Only -1 means loop forever; any other count plays once.
		loop = loopCount == -1 ? true : false;
		// Set loop for music. Don't need for sound.
		if (music != null)
			music.setLooping(loop);
	}

	@Override
	public boolean isPlaying() {
		// Sound effects always report false; only music is queried.
		return sound != null ? false : music.isPlaying();
	}

	@Override
	public void start() {
		if (sound != null) {
			// Repeated start calls for the same sound before the next update are ignored.
			if (!soundsPlayed.contains(this)) {
				soundsPlayed.add(this);
				// The returned instance id is kept so that setVolume and stop act on this
				// playback.
				if (loop)
					soundId = sound.loop(volume);
				else
					soundId = sound.play(volume);
			}
		} else
			music.play();
	}

	@Override
	public void pause() {
		if (music != null && music.isPlaying()) {
			// isPaused is set only when music was really playing, so resume does not restart music
			// that was stopped or never started.
			music.pause();
			isPaused = true;
		}
	}

	@Override
	public void resume() {
		if (music != null && isPaused) {
			music.play();
			isPaused = false;
		}
	}

	@Override
	public void stop() {
		if (sound != null) {
			// Only the instance from the last start is stopped.
			sound.stop(soundId);
		} else {
			music.stop();
			isPaused = false;
		}
	}
	
	@Override
	public void close() {
		if(sound != null){
			sound.dispose();
			sound = null;
		}else{
			music.dispose();
			music = null;
		}
		sounds.remove(this);
	}
	
	
	public static void dispose() {
		Enumeration<IPlayer> e = sounds.keys();
		while (e.hasMoreElements()) {
			// Only DevicePlayer objects are ever put in the private table, so the cast holds.
			DevicePlayer dp = (DevicePlayer) e.nextElement();
			if (dp.sound != null) {
				dp.sound.dispose();
				dp.sound = null;
			} else {
				dp.music.dispose();
				dp.music = null;
			}
		}
		sounds.clear();
	}
}
