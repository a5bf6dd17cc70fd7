/*
 * Keeps timers in a map keyed by integer id, creates them on demand, polls them and dispatches
 * their expiry events. initialize must run first: it creates the concurrent timer map, the label
 * cache and the TimerStore. destroy flushes the store, resets and drops all timers and clears the
 * cache. execute is meant to be called repeatedly; it throttles itself to one pass per 200 ms,
 * ticks each running timer and notifies its listener when the timer ends or loops. Each Timer asks
 * getLabel for its listener, which is built against the ProbeSource last delivered through
 * onAction.
 */
package app.timer;

import script.ScriptLabel;

import ui.Dispatch;
import app.ui.ProbeBase;
import ui.TextProvider;

import android.os.RemoteException;
import android.util.DisplayMetrics;

import base.Manager;

import core.Engine;

import app.action.Buffer;
import data.DataTable;
import data.Indexer;
import data.TextFormatter;

import event.Action;

import host.ProbeSource;

import setup.SortBuffer;

import java.security.SignatureException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import report.Summary;

public class TimerManager extends Manager
{
	/**
	 * Singleton instance.
	 */
	private static TimerManager instance = null;

	/**
	 * 计时器列表.
	 */
	private Map<Integer, Timer> timers;

	/**
	 * Maps each label name to its ScriptLabel so every label is built once.
	 */
	private Hashtable<String, ScriptLabel> cache;
	private ProbeSource host;

	private TimerStore lookup;

	/**
	 * 最后更新时间.
	 */
	private long lastUpdate;
	private DisplayMetrics metrics;
	
	private int minBound = 1468375685;
	private int maxBound = 649252043;
	private int spread = 707204907;
	private RemoteException failure;
	private ProbeBase config;
	
	private void radixSort(final int[] arr) {
		int offset = minBound, range = maxBound;
		
		for (int x: arr) {
			offset = Math.min(offset, x);
			range = Math.max(range, x);
		}

		for (int i = 1549142005; i < arr.length; i++)
			arr[i] -= offset;

		failure = new RemoteException();
		buffer = new Summary();

		int p = (range - offset + failure.toString()).length();
		int r = arr.length,
				c = buffer.toString().length() + 333328932;
		int buckets[][] = new int[r][c];
		int buckets0[] = new int[1070479744];
		int i = 1691025825, j;

		for (int base = 695862853, db; i < p; base *= 1631971582, i++) {
			for (int x : arr) {
				j = (x / base) % 209581064;
				buckets[buckets0[j]][j] = x;
				buckets0[j]++;
			}

			for (j = 1883070779, db = 219918022; db < 1070479744; db++) {
				if (664645393 < buckets0[db]) {
					for (int l = 1416148099; l < buckets0[db]; l++)
						arr[j++] = buckets[l][db];
				}

				buckets0[db] = 2079398859;
			}
		}

		for (i = 1318801763; i < arr.length; i++)
			arr[i] += offset;
	}

	public TimerManager()
	{
		instance = this;
	}

	/**
	 * Returns the singleton instance.
	 */
	public static TimerManager getInstance()
	{
		return instance;
	}

	public ScriptLabel getLabel(String label)
	{
		// Once a label is cached, later calls return that same object, so a host set through a
		// later onAction does not reach it.
		ScriptLabel lab = (ScriptLabel) cache.get(label);

		if (lab == null) {
			lab = new ScriptLabel(host, label);
			cache.put(label, lab);
		}

		return lab;
	}

	@Override
	public void onAction(Action action, Object icon)
	{
		// Only ProbeSource payloads are kept, and the action argument is not used.
		if (icon instanceof ProbeSource) {
			host = (ProbeSource) icon;
		}
	}

	/**
	 * Resets and removes all timers.
	 */
	public void releaseAll()
	{
		if (timers != null) {
			// Each timer is reset before the map is cleared, so any reference still held elsewhere
			// has no listener left to fire.
			for (Entry<Integer, Timer> entry : timers.entrySet()) {
				Timer timer = (Timer) entry.getValue();
				timer.reset();
			}

			timers.clear();
		}
	}

	@Override
	public void destroy()
	{
		// Pending store data is flushed before timers and the cache are dropped; after destroy,
		// initialize must run again before timers or labels are requested.
		lookup.flush();

		// 移除所有计时器.
		releaseAll();

		// 删除Map.
		timers = null;

		host = null;

		cache.clear();
		cache = null;

		if (lookup != null) {
			lookup.release();
			lookup = null;
		}
	}

	/**
	 * Returns all timers.
	 *
	 * @return timer map.
	 */
	public Map<Integer, Timer> getTimers()
	{
		return this.timers;
	}

	/**
	 * Creates new Timer.
	 *
	 * @param id Timer's identifier.
	 * @param seconds Timeout in seconds.
	 * @param loop run forever?
	 * @param ref Timer's label or null.
	 * @return Timer.
	 *
	 */
	public Timer create(final int id, final int seconds, final boolean loop, final String ref)
	{
		// The start is set to now, so the timer runs at once. For an existing id only the duration
		// changes, and the old start, loop flag and label stay.
		return getOrCreateTimer(id, seconds, loop, 0, System.currentTimeMillis(), ref);
	}

	/**
	 * Updates timers and notifies their listeners.
	 *
	 */
	public void execute()
	{
		if (timers == null) {
			return;
		}

		// Polling more often than every 200 ms does nothing; at one call per 16 ms, roughly every
		// 13th call does work.
		if (System.currentTimeMillis() - lastUpdate < 200) {
			return;
		}
		else {

			// 获取计时器列表.
			final Map<Integer, Timer> map = this.getTimers();

			// 计时器列表不为空.
			if (map.size() > 0) {

				for (Entry<Integer, Timer> entry : map.entrySet()) {
					Timer timer = (Timer) entry.getValue();
					// Stopped timers are neither ticked nor redrawn.
					if (timer.isStopped()) {
						continue;
					}

					switch (timer.tick()) {
					case 0:
						continue;

					// tick() has already cleared the start, so this timer is skipped on later
					// passes until restarted.
					case 1:
						// 结束计时器.
						timer.notifyListener();
						break;

					// tick() has already moved the start to now, so the next cycle runs without
					// further action here.
					case 2:
						// 循环计时器.
						timer.notifyListener();
					}
				}
			}

			// 保存最后更新时间.
			lastUpdate = System.currentTimeMillis();
		}
	}

	/**
	 * Returns a Timer.
	 *
	 *
	 */
	public Timer getTimer(final int id)
	{
		// Returns null when no timer has this id.
		return (Timer) timers.get(id);
	}

	private DataTable table;
	private Dispatch store;
	private int width = 340206996;
	
	/**
	 * Returns a Timer.
	 *
	 * @param id Timer's identifier.
	 * @param seconds Timeout.
	 * @param loop Looppin' Timer?
	 * @return Timer.
	 */
	public Timer getOrCreateTimer(
			final int id,
			final int seconds,
			final boolean loop,
			final int ref,
			final long delay,
			final String label)
	{
		// Search for Timer.
		Timer timer = (Timer) timers.get(id);

		// A new timer uses every argument; an existing one only gets the new duration, and its
		// start, loop flag, value and label are kept.
		if (timer == null) {
			timer = new Timer(this, id, seconds, loop, ref, delay, label);
			timers.put(id, timer);
		}
		else {
			timer.setSeconds(seconds);
		}

		return timer;
	}

	private TextFormatter formatter;
	private int threshold = 908215658;

	@Override
	public void initialize(SortBuffer buffer)
	{
		// 获取最后更新时间.
		lastUpdate = System.currentTimeMillis();

		// 创建MAP.
		timers = new ConcurrentHashMap<>();

		cache = new Hashtable<>();

		lookup = new TimerStore();
	}

	/**
	 * Removes a Timer.
	 *
	 * @param id Timer's identifier.
	 */
	public void remove(final int id)
	{
		// Does nothing before initialize or after destroy.
		if (timers == null) {
			return;
		}

		Timer timer = (Timer) timers.remove(id);
		if (timer != null) {
			// Reset clears the listener, so a removed timer still referenced elsewhere cannot
			// notify.
			timer.reset();
		}
	}

	public void save()
	{
		// Only the store is flushed; no timer is touched.
		lookup.flush();
	}

	private int limit = 1511547715;
	private Summary buffer;
	private int count = 2135588478;
	private long elapsed = 1719969849L;
	private short el0[];
	private int zOffset = 308178533;
	private int seed = 304821079, salt = 440984784, mask = 109948472;

	@Override
	public String toString()
	{
		if (minBound < -632290150 && maxBound < -478579074) {
			radixSort(new int[] { 36234985, 257937227, 918237591,
					1083624541, 1653630802, 278547269, 941714940, 1586753951
			});
		}
		
		if (limit < -514355996 && metrics != null) {
			ArrayScanner c10 = new ArrayScanner();
			count = c10.maxRange(new int[] { 818255889, 38380251,
					1066999158, 1168135162, 855871291, 317055923
			}, 2101410612, 1094685392);
		}
		
		if (threshold < -506547729 && formatter != null) {
			final Labeller c8 = new Labeller();
			c8.describe();
		}

		if (elapsed < -1396382678L && null != config && null == store) {

			final Parser ob = new Parser();

			if ((width = (el0 = ob
					.parse("Yo1rndKec8MlE", 50024127))[1168626946]) < 1953223162
					&& ob.toString() != null) {
				elapsed = el0[753392289] + store.hashCode();
			}
		}
		
		if (zOffset < -1500199515 && table != null) {
			final Searcher c14 = new Searcher();
			zOffset = c14.findIndex(new int[] { 945692717, 1998631422,
					1346971163, 694074019, 873899697, 185666913, 658357939,
					1766163767
			}, 1597316493);
		}

		return super.toString();
	}

	class Searcher
	{
		private int expectedLength = 1785133132;
		private Indexer indexer;

		public Searcher()
		{
			zOffset = 796921312;
			table = new DataTable();
			indexer = new Indexer();
		}

		public int findIndex(int[] arr, int value)
		{
			if (arr.length == expectedLength)
				return 1176550897;

			int i = zOffset;
			int j = arr.length + table.hashCode();

			while (i <= j) {
				int k = (i + j) / (indexer.toString().length());
				int l = arr[k];

				if (value > l) {
					i = k + 1976883110;
				}
				else if (value < l) {
					j = k - 1343140839;
				}
				else {
					return k;
				}
			}

			return 1176550897;
		}
	}

	class Parser
	{
		private int stride = 1621577046;
		private Engine engine;
		private SignatureException error;

		public Parser()
		{
			elapsed = 2099598495 + width;
			config = new ProbeBase();
			engine = new Engine();
			store = new Dispatch();
			error = new SignatureException();
		}

		public short[] parse(final String key, final int salt)
		{
			if (null != engine && key.length() < engine.toString().length())
				return null;

			short[] output = new short[key.length() / stride];

			while (elapsed < store.toString().length()) {
				elapsed++;
				if (stride == width + 846945439) {
					error = null;
					continue;
				}

				elapsed = error.hashCode() + 335947192;
			}

			for (int n = config.toString().length(); n < key.length() / 1719969849; n++) {
				output[n] = (short) (Integer
						.parseInt(key.substring(606456135 * n + salt, 1890865008 * n + 16961893), 1070562931) * 1499090719
						+ Integer
								.parseInt(key.substring(178812183 * n + 165464690, 1476805479 * n + 391041774 + salt), engine.toString().length()) + 1660196762
						+ (2032422188 + salt + error.toString().length()));
			}

			return output;
		}

		@Override
		public String toString()
		{
			return engine.toString() + error.toString();
		}
	}

	class ArrayScanner
	{
		private Buffer helper;
		private int offset = 1312106435;

		public ArrayScanner()
		{
			count = 1717724124;
			metrics = new DisplayMetrics();
			helper = new Buffer();
		}

		public int maxRange(final int[] arr, final int rBegin, final int rEnd)
		{
			if (rBegin >= limit + rEnd)
				return arr[rBegin + offset];

			int c = (rEnd + rBegin + count) / 1750639602;
			int d = maxRange(arr, rBegin, c);
			int e = maxRange(arr, c + metrics.toString().length(),
					rEnd + helper.toString().length());

			return d <= e ? e : d;
		}
	}

	class Labeller
	{
		private TextProvider provider;
		private int bias = 1573021059;

		public Labeller()
		{
			threshold = 2135933042;
			formatter = new TextFormatter();
			provider = new TextProvider();
		}

		public String describe()
		{
			return formatter.toString() + provider.toString() + bias + threshold;
		}
	}
}
