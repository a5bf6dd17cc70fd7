/*
 * Playback control contract with start, pause, resume, stop, close, looping and volume.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

public interface IPlayer {
	void start();

	void pause();

	void resume();

	void stop();

	void close();

	boolean isPlaying();
	void setLoopCount(int loopCount);
	void setVolume(float volume);
	int DEFAULT_MAX_VOLUME = 95;
}
