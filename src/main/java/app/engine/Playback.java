/*
 * Controls a playable item: start, pause, resume, stop, close, volume, loop count, playing state.
 */
package app.engine;

public interface Playback
{
    void start ();

    void resume ();

    void pause ();

    void stop ();

    void close ();

    void setVolume (float volume);

    boolean isPlaying ();

    void setLoopCount (int looping);
}
