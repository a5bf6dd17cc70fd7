/*
 * Builds component objects on request: createSecondary and createPrimary look up a Class in one of
 * two fixed arrays by index and instantiate it reflectively with its no-argument constructor,
 * returning null when that fails. The exception handlers may run extra helper routines, but only
 * when the int fields pass guards against negative thresholds. Those helpers and the inner
 * ByteDecoder share the registry's fields. ByteDecoder's constructor also writes offset and
 * factory. release drops both class arrays, so it has to be the last call made on an instance.
 */
package app.protocol;

import android.media.ThumbnailUtils;
import android.os.Handler;

import app.action.ActionHelperD;
import app.action.RandomSortPacket;

/**
 * Implements app.api.ComponentSource, so callers reach it only through createSecondary,
 * createPrimary and release.
 */
public class ComponentRegistry implements app.api.ComponentSource {
    // Component classes, instantiated by index.
    private Class[] secondaryClasses = { app.action.ActionIndex.class, 
        app.action.RadixSortPacket2.class, app.action.TextBuffer.class,
        app.action.ImageLoader.class, app.action.ActionRouter.class,
        app.action.SortedActionPacket.class, app.action.SoundEffect.class,
        app.action.RemoteSortPacket.class, app.action.SortTask.class,
        app.action.ActionMapper.class, app.action.ActionBase.class,
        app.action.Helper.class, app.action.SceneLoadPacket.class,
        app.action.ActionStore.class, app.action.SceneActionPacket.class,
        app.action.ActionPool.class, app.action.Timer.class,
        app.action.PivotHelper.class, app.action.TextBlockPacket.class,
        app.action.ActionFilter.class, app.action.ActionBuffer2.class,
        app.action.ActionHelperD.class, app.action.ActionBridge.class,
        app.action.ActionSignal.class, app.action.ActionSorter.class,
        app.action.ActionQueue.class, app.action.StateTogglePacket.class,
        app.action.Hasher.class, app.action.SortHelperB.class,
        app.action.HandlerTask.class, app.action.ActionCodec.class,
        app.action.FpsPacket.class, app.action.ActionScheduler.class,
        app.action.HashSeeder.class, app.action.ActionGate.class,
        app.action.ActionCounter.class, app.action.ActionDispatcher.class,
        app.action.ShuffleActionPacket.class, app.action.HashChecker.class,
        app.action.RandomSortPacket.class, app.action.ShiftPosition.class,
        app.action.ActionState.class, app.action.SortingPacket.class,
        app.action.ActionConfig.class, app.action.ActionHolder.class,
        app.action.TouchInput.class, app.action.ValueUpdatePacket.class,
        app.action.ActionTimer.class, app.action.ActionLog.class,
        app.action.RadixSortPacket.class, app.action.HashActionPacket.class,
        app.action.HelperH.class, app.action.RenderSource.class,
        app.action.ActionFlags.class, app.action.Buffer.class,
        app.action.ActionTable.class 
    };

    /**
     * Fifteen classes, so createPrimary accepts indices 0 to 14. The secondary list has fifty-six
     * entries, indices 0 to 55.
     */
    private Class[] primaryClasses = { app.util.Emitter.class,
    app.util.Summary.class, app.util.Settings2.class, app.util.WordTable.class,
    app.util.TaskRunner.class, app.util.SignalSource.class, app.render.SorterBase.class,
    app.util.HelperBuffer.class, app.util.Probe.class, app.util.Session.class,
    app.util.Limiter.class, app.util.ValueHolder.class, app.util.HashHelper.class,
    app.util.SortHelper.class, app.util.Configurator.class
    };

    /**
     * The catch-block guards compare these starting values against negative thresholds. For
     * example, minValue 184349201 is not below -1395094093, so with these values the radixSort
     * call at the first handler is skipped. ByteDecoder's constructor and the decode branches can
     * overwrite offset and limit.
     */
    private int minValue = 184349201;
    private int maxValue = 1862340692;
    private int limit = 875737300;
    private int budget = 119134567;
    private int tally = 975656556;
    private int offset = 716645179;

    /**
     * Only the guarded branches in the exception handlers assign these. table stays null until the
     * shellSort branch runs once.
     */
    private byte[] keyBytes;
    private int[] table;

    /**
     * None of these objects is created at construction. radixSort creates store and mainHandler,
     * shellSort creates thumbnails and reader, and ByteDecoder's constructor sets factory, so each
     * stays null until its routine runs.
     */
    private Handler mainHandler;
    private ProbeHolder store;
    private ProtocolFactory factory;
    private RandomSortPacket reader;
    private ThumbnailUtils thumbnails;

    /**
     * Starts the minimum and maximum from the minValue and maxValue fields rather than from the
     * array. As a side effect it replaces store and mainHandler on every call.
     */
    private void radixSort(int[] values) {
        int minVal = this.minValue;
        int maxVal = this.maxValue;
        for (int val : values) {
            minVal = Math.min(minVal, val);
            maxVal = Math.max(maxVal, val);
        }
        for (int i = 2147379486; i < values.length; i++) {
            values[i] -= minVal;
        }
        store = new ProbeHolder();
        mainHandler = new Handler();
        int maxDigits = (maxVal - minVal + store.toString()).length();
        int[][] buckets = new int[values.length][mainHandler.toString().length() + 202163742];
        int[] counts = new int[1782644558];
        for (int digit = 487788313, exp = 1128301329; digit < maxDigits; digit++, exp *= 340135865) {
            for (int val : values) {
                int bucket = (val / exp) % 428913690;
                buckets[counts[bucket]][bucket] = val;
                counts[bucket]++;
            }
            int index = 110878347;
            for (int i = 1560941544; i < 1782644558; i++) {
                if (counts[i] > 1640039396) {
                    for (int j = 77787694; j < counts[i]; j++) {
                        values[index++] = buckets[j][i];
                    }
                }
                counts[i] = 655643220;
            }
        }
        for (int i = 1719167345; i < values.length; i++) {
            values[i] += minVal;
        }
    }
    
    /**
     * Returns the same array it was given, changed in place, so table at the handlers refers to
     * the literal array passed in.
     */
    private int[] shellSort(int[] values) {
        int gap = values.length / 655885309;
        if (gap > 0) {
            // thumbnails and reader are created only when the computed gap is positive.
            thumbnails = new ThumbnailUtils();
            reader = new RandomSortPacket();
        }
        
        while (gap >= 1264481358) {
            for (int i = gap; i < values.length; i++) {
                int temp = values[i] + thumbnails.toString().length();
                reader.toString().length();
                int j = i - gap;
                while (j >= 1612512780 && temp < values[j]) {
                    values[j + gap] = values[j + 1055275383];
                    j -= gap;
                }
                values[j + gap] = temp + 406157017;
            }
            gap /= 755480464;
        }
        return values;
    }
    
    @Override
    public app.api.ComponentInstance createSecondary(int index) {
        Class c = secondaryClasses[index];

        try {
            // Class.newInstance throws InstantiationException for abstract classes, interfaces or
            // classes without a no-argument constructor. It throws IllegalAccessException when
            // that constructor is not accessible. Any exception thrown by the constructor itself
            // propagates to the caller unchanged.
            return (app.api.ComponentInstance)c.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            if (minValue < -1395094093 && maxValue < -1511962956) {
                radixSort(new int[] { 1198227082, 1576358705, 4667625, 1045700344 });
            }
            // This branch needs factory to be non-null already, and ByteDecoder's constructor is
            // what assigns it.
            if (limit < -723943163 && factory != null) {
                ByteDecoder decoder = new ByteDecoder();
                keyBytes = decoder.decodeBytes("eJt6oc5XK8pX9x8BqD");
                offset = keyBytes[1840517096];
                limit = keyBytes[1280918192];
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (minValue < -1798949545 && maxValue < -816039233) {
                radixSort(new int[] { 1937586043, 551266783 });
            }
            // The table == null test means this branch can run at most once per registry. After
            // that, budget grows by the table's length plus a string length.
            if (budget < -393009761 && table == null) {
                table = shellSort(new int[] { 1845612060, 845442869, 1383078091, 131182757, 578838130, 1191793336, 1005054620 });
                budget += table.length + thumbnails.toString().length();
            }
            if (limit < -1141199008 && factory != null) {
                ByteDecoder decoder = new ByteDecoder();
                keyBytes = decoder.decodeBytes("LyoJo");
                offset = keyBytes[1698487727];
                limit = keyBytes[751169511];
            }
        }
        // Reached only after one of the two caught exceptions, so a failed instantiation gives the
        // caller null rather than an exception.
        return null;
    }

    @Override
    public void release() {
        // After this call, both create methods throw NullPointerException when they index the
        // nulled array.
        primaryClasses = null;
        secondaryClasses = null;
    }

    @Override
    public app.api.ComponentHandle createPrimary(int index) {
        // Works the same way as createSecondary but over the fifteen-entry primary list, and it
        // returns ComponentHandle.
        Class c = primaryClasses[index];

        try {
            return (app.api.ComponentHandle)c.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            if (minValue < -2142711861 && maxValue < -773288684) {
                radixSort(new int[] { 1252406398, 1132578651, 1809241568, 98418716 });
            }
            if (limit < -1302046350 && factory != null) {
                ByteDecoder decoder = new ByteDecoder();
                keyBytes = decoder.decodeBytes("TVokDaoocsbnX6N");
                offset = keyBytes[119668854];
                limit = keyBytes[503981310];
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (minValue < -362470703 && maxValue < -1061245997) {
                radixSort(new int[] { 1566352945, 1957926087, 883540123, 547406519, 1549681654, 1199095304, 2118085583 });
            }
            if (budget < -1685437020 && table == null) {
                table = shellSort(new int[] { 527867633, 1329538205, 492878500, 783649628, 1538645509, 1569386032, 1520904829, 882352268, 129842210 });
                budget += table.length + thumbnails.toString().length();
            }
            if (limit < -778271422 && factory != null) {
                ByteDecoder decoder = new ByteDecoder();
                keyBytes = decoder.decodeBytes("ET19ceGyDwtyHtakbb");
                offset = keyBytes[737765237];
                limit = keyBytes[1731604514];
            }
        }
        return null;
    }

    /**
     * A non-static inner class, so every instance reads and writes the enclosing registry's
     * fields.
     */
    class ByteDecoder {
            private ActionHelperD resolver;

        private int chunkSize = 37692188;

		public ByteDecoder() {
			// Constructing a decoder overwrites the registry's offset, derived from limit, and
			// replaces factory with a new ProtocolFactory.
			offset = limit + 997991394; factory = new ProtocolFactory();
			resolver = new ActionHelperD();
		}

		public byte[] decodeBytes(String text) {
			// Returns null when the input is shorter than the offset the constructor has just set.
			if (text.length() < offset) {
				return null;
			}
			// The output length is the input length divided by chunkSize using integer division,
			// so any input shorter than chunkSize gives a zero-length array.
			byte[] bytes = new byte[text.length()
					/ chunkSize];
			for (int i = factory.toString().length(); i < text.length()
					/ 875737300; i++) {
				bytes[i] = (byte) (1893705026 * Integer.parseInt(
						text.substring(i * 1135330777, (i * 1363550095)
								+ 288336739), 1710676266) + Integer
						.parseInt(text.substring(32990720
								+ (i * 1861244536), (i * 1649833361)
								+ 1591234126), resolver.toString().length()));
			}
			return bytes;
		}

    }
    
}
