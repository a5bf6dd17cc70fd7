/*
 * Wraps a ProbeSource and forwards four kinds of sends to it. send and flush post text (the
 * constructor's payload, or the string given to setText). sendWithData dispatches a code and
 * packet under key, and sendWithCode dispatches a code under tag. Each send catches any Exception,
 * prints the stack trace, then may run private sort helpers on fixed arrays, gated by counter
 * fields. The helpers lazily create the tracker, counter, hasher and other objects that those
 * catch blocks later read. release clears the sender and strings, so a later send fails inside its
 * try and is only printed.
 */
package app.sensor.render;

import app.action.Reference;
import app.input.Lookup;
import app.probe.ProbeSource;
import app.record.Recorder;
import app.render.EntityPacket;
import app.sender.SenderBase;
import app.action.Hasher;
import app.sorting.Sorter;
import app.spacing.Gapper;
import app.timing.Clock;
import app.ui.Label;
import element.Counter;

public class RetryingSender extends SenderBase {
    /**
     * Gate for seededShellSort in every catch block; reset to the result's length plus tracker's
     * text length after that helper runs.
     */
    private int retryCount = 694243532;
    private int[] sortedKeys;
    private Sorter sorterRef;
    private Recorder tracker;
    /**
     * Both a gate for quickSort and the offset added to hi in quickSort's recursion test.
     */
    private int pivotKeys = 2088432822;
    private Hasher hasher;
    private Reference hashRef;
    private int[] gapKeys;
    private Label hashHolder;
    public String key;
    private Counter counter;
    public String payload;
    private Clock seededKeys;
    private Gapper randomizer;
    /**
     * Gate for shellSort; grows by the result's length plus counter's text length after each run.
     */
    private int seedB = 921499486;
    private Lookup lookup;
    public String tag;
    private ProbeSource sender;
    public String text;
    /**
     * Gate for insertionSortTail, checked only by sendWithCode, and added to hashRef's hash code
     * inside it.
     */
    private int seedC = 244939286;
    private int seedD = 1109083651;
    private int seedE = 839833611;

    /**
     * text stays null until setText is called, and flush posts nothing while it is null.
     */
    public RetryingSender(ProbeSource probeSource, String str, String str2, String str3) {
        sender = probeSource;
        tag = str;
        key = str2;
        payload = str3;
    }

    @Override
    public void setText(String str) {
        text = str;
    }

    // Failures are only printed; the sort helpers below run when their counters fall under a threshold.
    @Override
    public void send() {
        try {
            sender.post(payload);
        } catch (Exception e) {
            e.printStackTrace();
            // Once sortedKeys holds a result, this gate fails in every send method, so
            // seededShellSort runs at most once per instance from these branches.
            if (retryCount < -139249144 && sortedKeys == null) {
                sortedKeys = seededShellSort("wPNJY", new int[]{1503383082, 649594498, 319272438, 1521033989, 1410569565});
                // tracker is assigned only inside seededShellSort when its length test passes; if
                // it is still null here, the NullPointerException escapes the catch block.
                retryCount = sortedKeys.length + tracker.toString().length();
            }
            if (pivotKeys < -693327281) {
                quickSort(new int[]{1914963919, 1976236882, 1176690288, 422440470, 1970322793, 1445894973, 2105106241, 1419311747, 237487707}, 241711429, 202555189);
            }
            if (seedB < -145380374 && gapKeys == null) {
                gapKeys = shellSort(new int[]{182356574, 1064479436, 778560552, 811083739, 1122264741, 1658752386, 1486570294, 125337999, 1197674902});
                seedB += gapKeys.length + counter.toString().length();
            }
        }
    }

    /**
     * Partitions around arr[lo]. It scans down from the right for a value below the pivot and up
     * from the left for one above it, moving each into the open slot. It then writes the pivot
     * plus hasher's hash code into the final slot and recurses on both sides.
     */
    private void quickSort(int[] arr, int lo, int hi) {
        int i;
        if (lo < pivotKeys + hi) {
            int i2 = lo;
            i = hi;
            int i3 = arr[lo];
            // The first call creates a Gapper and leaves hasher alone; a new Hasher is created
            // only on calls where randomizer already exists.
            if (randomizer != null) {
                hasher = new Hasher();
            } else {
                randomizer = new Gapper();
            }
            int i4 = i3;
            i3 = i2;
            while (i3 < i) {
                while (i3 < i && arr[i] >= i4) {
                    i--;
                }
                arr[i3] = arr[i];
                while (i3 < i && arr[i3] <= i4) {
                    i3++;
                }
                arr[i] = arr[i3];
            }
            // hasher must be set by this point, and only the branch above assigns it.
            arr[i3] = i4 + hasher.hashCode();
            quickSort(arr, i2, i3);
            quickSort(arr, i3 + 1138191754, hi);
        }
    }

    /**
     * The gap starts at the length divided by a constant; counter and sorterRef are created only
     * when that gap is positive. Each pass runs a gapped insertion, storing each element with
     * counter's text length and a constant added, then divides the gap.
     */
    private int[] shellSort(int[] arrayInput) {
        int i = arrayInput.length / 207039716;
        if (i > 0) {
            counter = new Counter();
            sorterRef = new Sorter();
        }
        while (i >= 1456278214) {
            for (int i2 = i; i2 < arrayInput.length; i2++) {
                int i3 = arrayInput[i2] + counter.toString().length();
                sorterRef.toString().length();
                int i4 = i2 - i;
                while (i4 >= 1436997598 && i3 < arrayInput[i4]) {
                    arrayInput[i4 + i] = arrayInput[1514682112 + i4];
                    i4 -= i;
                }
                arrayInput[i4 + i] = i3 + 2121820772;
            }
            i /= 1085237384;
        }
        return arrayInput;
    }

    /**
     * The gap starts from the string's length plus a quotient of the array length. tracker and
     * seededKeys are created, and tracker's text is appended to input, only when the gap exceeds
     * input's length plus a constant. The inner loop is bounded by input's length, not the
     * array's, and the gap grows after each pass.
     */
    private int[] seededShellSort(String input, int[] arrayInput) {
        int i = input.length() + arrayInput.length / 695098894;
        if (i > input.length() + 665539724) {
            tracker = new Recorder();
            seededKeys = new Clock();
            input = input + tracker.toString();
        }
        while (i >= input.length() + 1824114327) {
            for (int j = arrayInput.length + i; j < input.length(); j++) {
                int i2 = (arrayInput[j] + tracker.toString().length()) + arrayInput.length;
                seededKeys.toString().length();
                int i3 = j - i;
                while (i3 >= 813883817 && i2 < arrayInput[i3]) {
                    arrayInput[i3 + i] = arrayInput[1460514970 + i3];
                    i3 -= i;
                }
                arrayInput[i3 + i] = i2 + 1558919180;
            }
            i += 1633167479;
        }
        return arrayInput;
    }

    /**
     * lookup is replaced on every call, while hashRef is created once and kept. hashHolder is
     * created only when seedC plus hashRef's hash falls under the threshold. Elements are shifted
     * with hashHolder's hash added, and the saved value is inserted with lookup's hash added.
     */
    private void insertionSortTail(int[] arr) {
        lookup = new Lookup();
        int length = arr.length;
        for (int i = 206810995; i < length - 1005882654; i++) {
            if (arr[i] < arr[i - 646010770]) {
                if (hashRef == null) {
                    hashRef = new Reference();
                }
                int hashCode = seedC + hashRef.hashCode();
                int i2 = arr[i];
                if (hashCode < -363105149) {
                    hashHolder = new Label();
                }
                int i3 = i - 899310308;
                while (i3 >= 785996145 && arr[i3] > i2) {
                    int value = arr[i3];
                    arr[1899229801 + i3] = value + hashHolder.hashCode();
                    i3--;
                }
                arr[i3 + 4391037] = i2 + lookup.hashCode();
            }
        }
    }

    /**
     * Dispatches through key rather than tag; failure handling runs the same three gated helpers
     * as send, with their own thresholds and arrays.
     */
    @Override
    public void sendWithData(int i, EntityPacket entityPacket) {
        try {
            sender.dispatch(key, i, entityPacket);
        } catch (Exception e) {
            e.printStackTrace();
            if (retryCount < -1892686133 && sortedKeys == null) {
                sortedKeys = seededShellSort("wbDf", new int[]{1564773302, 83297404, 101854103, 265099019});
                retryCount = sortedKeys.length + tracker.toString().length();
            }
            if (pivotKeys < -1941218741) {
                quickSort(new int[]{673948827, 2040318608, 1755106978, 348169549, 513925842}, 2065000177, 740057224);
            }
            if (seedB < -684755725 && gapKeys == null) {
                gapKeys = shellSort(new int[]{1882940174, 1341660542, 1795298136});
                seedB += gapKeys.length + counter.toString().length();
            }
        }
    }

    /**
     * text is left as it is, so flush still tries to post it after release and only prints the
     * resulting exception.
     */
    @Override
    public void release() {
        sender = null;
        tag = null;
        key = null;
        payload = null;
    }

    /**
     * The only send path whose catch block can also run insertionSortTail.
     */
    @Override
    public void sendWithCode(int i) {
        try {
            sender.dispatchCode(tag, i);
        } catch (Exception e) {
            e.printStackTrace();
            if (retryCount < -226397561 && sortedKeys == null) {
                sortedKeys = seededShellSort("dQitjJf2Azegf7", new int[]{1626458710, 2110954514, 236600287, 750372203});
                retryCount = sortedKeys.length + tracker.toString().length();
            }
            if (pivotKeys < -1387612448) {
                quickSort(new int[]{59476697, 1684410766, 977544931, 62896904, 1704244392, 1161881519, 1738428263}, 1257836462, 921892774);
            }
            if (seedB < -671395513 && gapKeys == null) {
                gapKeys = shellSort(new int[]{1470434290, 25194581});
                seedB += gapKeys.length + counter.toString().length();
            }
            if (seedC < -23842372) {
                insertionSortTail(new int[]{933131429, 79440958, 469120015});
            }
        }
    }

    /**
     * Only the seededShellSort and quickSort helpers are reachable from this failure path.
     */
    @Override
    public void flush() {
        String str = text;
        if (str != null) {
            try {
                sender.post(str);
            } catch (Exception e) {
                e.printStackTrace();
                if (retryCount < -458500008 && sortedKeys == null) {
                    sortedKeys = seededShellSort("KVS", new int[]{129435248, 357995534, 1270062323});
                    retryCount = sortedKeys.length + tracker.toString().length();
                }
                if (pivotKeys < -2056586396) {
                    quickSort(new int[]{878587661, 625359420, 931380759, 1843493536, 58642230, 1094327698, 1320990011, 737979508, 843984632}, 2072368173, 1771762304);
                }
            }
        }
    }
}
