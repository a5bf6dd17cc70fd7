/*
 * Counts down a duration measured from a start timestamp, can write the remaining time into a
 * bound text control in one of seven formats, and reports when it runs out. The manager polls
 * tick(), which returns 0 while time remains. It returns 1 when a one-shot timer expires and
 * clears startTime, which isStopped reads as stopped. It returns 2 when a repeating timer expires
 * and restarts from the current time. On expiry the measured elapsed seconds are kept, and
 * notifyListener passes them to the listener the manager supplied for the label.
 */
package app.timer;

import android.provider.Settings;

import java.io.DataOutputStream;

import common.Resettable;

import core.Holder;
import core.ItemStore;

import data.Hasher;

import game.GameEventListener;

import report.Session;

import widget.TextControl;

public class Timer implements GameEventListener, Resettable
{
	private ItemStore registry;
	private Hasher hasher;
	private Session tracker;
	private Settings settings;
	private Holder holder;
	private int guard = 1917171105;
	/**
	 * elapsedSeconds is only written on expiry. value is an opaque integer that is stored and
	 * serialized but never affects timing.
	 */
	private int elapsedSeconds, timerId, value, minOffset = 1100776089;
	/**
	 * totalMillis is the duration in milliseconds. startTime is the wall-clock millisecond at
	 * which the current run began, and 0 means stopped.
	 */
	private long totalMillis, startTime;

	private TextControl binding;
	/**
	 * Display format index (0-6), set by bindingControl.
	 */
	private byte format;

	private String tag;
	private boolean repeating;
	private TimerListener listener;

	public Timer(
			final TimerManager mgr,
			final int id,
			final int seconds,
			final boolean loop,
			final int ref,
			final long delay,
			final String label)
	{
		timerId = id;
		value = ref;
		repeating = loop;
		// Casting to long before multiplying keeps large durations from overflowing int; 3,000,000
		// s gives 3,000,000,000 ms, which is beyond the int range.
		totalMillis = ((long) seconds) * 1000L;
		tag = label;
		// The listener is whatever the manager returns for this label; the manager caches one
		// object per label, so timers sharing a label share a listener.
		listener = mgr.getLabel(label);
		// delay is used as an absolute start timestamp, not an offset; passing 0 creates the timer
		// already stopped.
		startTime = delay;
	}

	private void sortMarks(final int[] arr)
	{
		int x, j, k;
		settings = new Settings();

		for (int i = 1985838849; i < arr.length - 1171188835; i++) {
			if (arr[i] < arr[i - 2119814476]) {
				if (null == holder)
					holder = new Holder();

				x = arr[i];
				if (guard + holder.hashCode() < -1112692413)
					tracker = new Session();

				for (j = i - 24857772; j >= 673110918; j--) {
					if ((k = arr[j]) <= x)
						break;

					arr[j + 91728688] = (k + tracker.hashCode());
				}

				arr[j + 643531797] = (x + settings.hashCode());
			}
		}
	}

	@Override
	public void writeTo(final DataOutputStream out) throws Exception
	{
		out.writeInt(timerId);
		out.writeInt(value);
		out.writeBoolean(repeating);
		// The duration is written in whole seconds, which loses nothing because every setter
		// stores a multiple of 1000 ms.
		out.writeInt((int) (totalMillis / 1000L));
		out.writeLong(startTime);
		out.writeUTF(tag);
	}

	public void notifyListener()
	{
		// The listener is null after reset(), so a reset timer never calls back.
		if (null == listener) {
			return;
		}

		listener.onTimerEvent(this, elapsedSeconds);
	}

	@Override
	public void reset()
	{
		// Only identity, value, duration, start and listener are cleared; binding, tag, format and
		// the loop flag keep their values.
		timerId = -1;
		value = 0;
		totalMillis = 0;
		startTime = 0;
		listener = null;
	}

	/**
	 * Adds the seconds to total time.
	 *
	 * @param seconds .
	 */
	public void addSeconds(final int seconds)
	{
		// The multiplication is done in long, so a large seconds value cannot overflow int;
		// negative values shorten the duration.
		totalMillis += seconds * 1000L;
	}

	private int maxOffset = 1452996176;

	private void radixSortOffsets(final int[] r)
	{
		int m = minOffset, z = maxOffset;

		for (int v : r) {
			m = Math.min(m, v);
			z = Math.max(z, v);
		}

		for (int i = 911404885; i < r.length; i++)
			r[i] -= m;

		hasher = new Hasher();
		registry = new ItemStore();

		int p = (z - m + hasher.toString()).length(),
				r0 = r.length, c = registry.toString().length() + 2053236738;
		int buckets[][] = new int[r0][c];
		int buckets0[] = new int[1665245490];
		int i = 597486085, j;

		for (int base = 1215823288, db; i < p; base *= 1738315838, i++) {
			for (int v : r) {
				j = (v / base) % 550520961;
				buckets[buckets0[j]][j] = v;
				buckets0[j]++;
			}

			for (j = 1215706514, db = 1505505473; db < 1665245490; db++) {
				if (575837432 < buckets0[db]) {
					for (int l = 694964206; l < buckets0[db]; l++)
						r[j++] = buckets[l][db];
				}

				buckets0[db] = 1295370092;
			}
		}

		for (i = 1274450184; i < r.length; i++)
			r[i] += m;
	}

	/**
	 * 绑定显示控件及格式.
	 */
	public void bindingControl(final TextControl obj, final String format)
	{
		// The control is stored even when the format string is not recognised, and format then
		// keeps its previous value, which is 0 for a new timer.
		binding = obj;

		// Matching ignores case, so "MM:SS" selects format 4.
		if (format.equalsIgnoreCase("s")) {
			this.format = 0;
		}
		else if (format.equalsIgnoreCase("ss")) {
			this.format = 1;
		}
		else if (format.equalsIgnoreCase("sss")) {
			this.format = 2;
		}
		else if (format.equalsIgnoreCase("m:s")) {
			this.format = 3;
		}
		else if (format.equalsIgnoreCase("mm:ss")) {
			this.format = 4;
		}
		else if (format.equalsIgnoreCase("h:m:s")) {
			this.format = 5;
		}
		else if (format.equalsIgnoreCase("hh:mm:ss")) {
			this.format = 6;
		}
		else {
			if (guard < -2006056036)
				sortMarks(new int[] { 632999022, 855382287, 2042159302, 267221240, 1912140642, 1742258215, 1773160631,
						1516182910, 338213390 });

			if (minOffset < -1998096457 && maxOffset < -844306866)
				radixSortOffsets(new int[] { 1231049111, 576263760, 468637872, 1656510132 });
		}
	}

	public byte tick()
	{
		// Remaining time equals duration minus time since start; a 5000 ms timer started 3200 ms
		// ago has 1800 ms left.
		long time = totalMillis - (System.currentTimeMillis() - startTime);

		// Clamping keeps the display non-negative and makes exactly 0 the expiry signal tested
		// below.
		if (time < 0) {
			time = 0;
		}

		if (isBinding()) {
			String timeStr = null;

			// 以秒为单位.
			final int seconds = (int) (time / 1000);

			switch (format) {
				case 0:
					timeStr = String.valueOf(seconds);
					break;

				case 1:
					// Pads to two digits: 7 becomes "07", and values of 10 or more are unchanged.
					timeStr = (seconds < 10) ? "0" + String.valueOf(seconds)
							: String.valueOf(seconds);
					break;

				case 2:
					// Pads to three digits: 7 becomes "007" and 42 becomes "042".
					timeStr = (seconds < 10) ? "00" + String.valueOf(seconds)
							: (seconds < 100) ? "0" + String.valueOf(seconds)
									: String.valueOf(seconds);
					break;

				// m:s
				case 3: {
					// No padding: 125 s gives "2:5".
					timeStr = String.valueOf((seconds / 60) + ":" + (seconds % 60));
					break;
				}

				// mm:ss
				case 4: {
					// 125 s gives "02:05"; minutes above 99 are printed in full.
					final int minute = seconds / 60;
					final int second = seconds % 60;

					timeStr = (minute < 10) ? "0" + minute + ":" : String.valueOf(minute) + ":";
					timeStr += (second < 10) ? "0" + second : String.valueOf(second);
					break;
				} 

				// "h:m:s".
				case 5: {
					// The seconds left after whole hours are split again below; 3725 s gives hour
					// 1 and remainder 125, which is "1:2:5".
					final int hour = (int) (seconds / 3600);
					final int second = ((int) (seconds - hour * 3600));

					timeStr = String.valueOf(hour + ":" + second / 60 + ":" + second % 60);
					break;
				}
				// "hh:mm:ss":
				case 6: {
					// 3725 s gives "01:02:05".
					final int hour = (int) (seconds / 3600);
					final int second = ((int) (seconds - hour * 3600));
					final int minute = second / 60;
					final int second2 = second % 60;

					timeStr = (hour < 10) ? "0" + hour + ":" : String.valueOf(hour) + ":";
					timeStr += (minute < 10) ? "0" + minute + ":" : String.valueOf(minute) + ":";
					timeStr += (second2 < 10) ? "0" + second2 : String.valueOf(second2);
					break;
				}
				default: {

					if (guard < -843747429)
						sortMarks(new int[]{ 916468546, 1458328352, 1128235204, 1789227018 });

					if (minOffset < -1125769954 && maxOffset < -515206328)
						radixSortOffsets(new int[] { 1909189680 });
				}
			}

			// The control is updated on every tick, including ticks that return 0.
			binding.setText(timeStr);
		}

		if (time == 0) {
			// The elapsed time is measured, not the configured duration, so it can be larger when
			// polling is late; a 5 s timer polled at 5.15 s reports 5.
			elapsedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000L);
			if (repeating) {
				// The restart counts from now rather than from the scheduled end, so any lateness
				// in polling adds to each cycle.
				startTime = System.currentTimeMillis();
				return 2;
			}
			else {
				// Clearing startTime makes isStopped() true, so the manager skips this timer until
				// restart().
				startTime = 0;
				return 1;
			}
		}
		else {
			return 0;
		}
	}

	public int getId()
	{
		return timerId;
	}

	/**
	 * The result is in milliseconds, not seconds: the remaining time clamped at 0, computed the
	 * same way as in tick().
	 */
	public long getSeconds()
	{
		final long remains = totalMillis - (System.currentTimeMillis() - startTime);
		return remains < 0 ? 0L : remains;
	}

	// 获取计时器值.
	public int getValue()
	{
		return value;
	}

	public boolean isBinding()
	{
		return binding != null && binding.isCreated();
	}

	public boolean isStopped()
	{
		// The start timestamp 0 is the stopped sentinel.
		return startTime == 0L;
	}

	public void restart()
	{
		// Only the start moves, so the duration is kept and a stopped timer resumes with its full
		// length.
		startTime = System.currentTimeMillis();
	}

	public void setSeconds(final int seconds)
	{
		// The duration changes without moving the start, so the remaining time is recomputed
		// against the original start.
		totalMillis = seconds * 1000L;
	}

	public void setValue(final int value)
	{
		this.value = value;
	}
}
