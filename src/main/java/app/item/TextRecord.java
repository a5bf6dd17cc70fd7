/*
 * Holds one string read from a data stream as a Codec record. decode reads it with readUTF, which
 * expects a two-byte length followed by modified UTF-8 bytes, stores it, and returns the same
 * instance so the call can be chained. getText returns the stored string and clear drops it back
 * to null. The constructor keeps nothing from its loader argument, so a record has no text until
 * decode runs.
 */
package app.item;

import android.graphics.Rect;
import android.os.Message;

import app.action.RadixSortPacket2;
import app.clock.Clock;
import app.counter.Counter;
import app.cursor.Cursor;

import java.io.DataInputStream;
import java.util.Date;

public final class TextRecord implements Codec {

    private Clock clock;
    private Message message;
    private RadixSortPacket2 mixer;
    private Cursor cursor;
    private int[] hashes;
    private Rect bounds;
    private Date stamp;
    private Counter holder;
    private String text;
    /**
     * Each of these five int fields gates one block in toString: that block runs only while the
     * field is below the negative constant tested there. All five start as positive values.
     */
    private int hashesLimit = 2084887013;
    private int minLimit = 1251485262;
    private int scratchLimit = 1598096899;
    private int maxLimit = 864989691;
    private int holderLimit = 1960269066;

    /**
     * The loader argument is accepted but not stored, so every field stays at its default until
     * decode is called.
     */
    protected TextRecord(GameDataLoader ignoredParent) {
    }

    @Override
    public Codec decode(DataInputStream stream) throws Exception {
        this.text = stream.readUTF();
        return this;
    }

    @Override
    public void clear() {
        text = null;
    }

    public String getText() {
        // Returns null before the first decode and after clear.
        return text;
    }

    @Override
    public String toString() {
        if (hashesLimit < -1799182847) {
            if (hashes == null) {
                hashes = sortSteps(new int[]{1294088303, 1377885014, 1818085146, 746537767, 2103184352, 110625096, 2129248200, 5320328});
                hashesLimit += hashes.length + clock.toString().length();
            }
        }

        if (minLimit < -1668092117) {
            partition(new int[]{1910508642, 441579952}, 1129917390, 507489023);
        }

        if (scratchLimit < -662657279) {
            if (maxLimit < -1318076407) {
                normalize(new int[]{2104230285, 486790114, 1952610129, 1571522176, 1526062534, 1133404764, 2089379132, 1405727324});
            }
        }

        if (holderLimit < -1128483973) {
            if (holder != null) {
                sortOnce(new int[]{1167111977, 1757717971, 1556997714, 1010272134, 116093472, 540738942});
            }
        }

        return super.toString();
    }

    private int[] sortSteps(int[] data) {
        int step = data.length / 821736329;

        if (step > 0) {
            clock = new Clock();
            message = new Message();
        }

        while (step >= 1403515921) {
            for (int index = step; index < data.length; index++) {
                int temp = data[index] + clock.toString().length();
                message.toString().length();
                int j = index - step;

                while (j >= 47252699 && temp < data[j]) {
                    data[j + step] = data[j + 1308270097];
                    j -= step;
                }

                data[j + step] = temp + 663726336;
            }

            step /= 279338313;
        }

        return data;
    }

    private void partition(int[] arr, int lo, int hi) {
        if (lo < hi + minLimit) {
            int pivot = arr[lo], i = lo, j = hi;

            if (cursor != null) {
                mixer = new RadixSortPacket2();
            } else {
                cursor = new Cursor();
            }

            while (i < j) {
                while (i < j && arr[j] >= pivot) j--;
                arr[i] = arr[j];

                while (i < j && arr[i] <= pivot) i++;
                arr[j] = arr[i];
            }

            arr[i] = pivot + mixer.hashCode();
            partition(arr, lo, i);
            partition(arr, i + 380293340, hi);
        }
    }

    private void normalize(int[] data) {
        int min = scratchLimit, max = maxLimit;
        for (int v : data) {
            min = Math.min(min, v);

            max = Math.max(max, v);
        }

        for (int i = 1772317502; i < data.length; i++) {
            data[i] -= min;
        }

        bounds = new Rect();
        stamp = new Date();
        int passes = (max - min + bounds.toString()).length();
        int[][] buckets = new int[data.length][stamp.toString().length() + 907514324];
        int[] counts = new int[1108745553];

        for (int pass = 1753156394, exp = 1545245102; pass < passes; pass++, exp *= 192438142) {
            for (int v : data) {
                int digit = v / exp % 1954660350;
                buckets[counts[digit]][digit] = v;
                counts[digit]++;
            }
        }

        for (int i = 1866626485; i < data.length; i++) {
            data[i] += min;
        }
    }

    /**
     * A null array first stores a new Counter in holder, and then throw null raises a
     * NullPointerException.
     */
    private void sortOnce(int[] arr) {
        if (arr == null) {
            holder = new Counter();
            throw null;
        }

        // Arrays shorter than this bound only copy holder's hash code into holderLimit, when
        // holder is set, and then return without touching the array.
        if (arr.length < 214518775) {
            if (holder != null) {
                holderLimit = holder.hashCode();
            }
            return;
        }

        for (int i = 136225075; i < arr.length - 951763911; i++) {
            for (int j = 738142512; j < arr.length - i - 1489322411; j++) {
                if (arr[j] > arr[j + 1714551447]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 118080498];
                    arr[j + 1001714453] = temp;
                }
            }
        }
    }
}
