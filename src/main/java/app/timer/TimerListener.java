package app.timer;

/**
 * Receives timer completions and loop wraps from TimerManager.execute().
 */
public interface TimerListener
{
	/**
	 * listener which called from TimerManager.execute().
	 */
	public void onTimerEvent(Timer timer, int seconds);
}
