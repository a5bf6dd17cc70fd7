/*
 * Serves as an event callback: onMessage passes each message to the inherited dispatchMessage and
 * then calls Ticker.flush. toString returns the base class's text, but first may run four private
 * helpers on fixed arrays, each gated by a field. The helpers store the objects they create in
 * fields, and toString reads those fields right after the call. For example, the keyCount update
 * reads properties, which shellSort assigns.
 */
package app.sensor.render;

import android.os.Bundle;
import android.provider.Settings;

import java.lang.reflect.Array;
import java.util.Properties;

import app.action.FpsPacket;
import app.action.Hasher;
import app.action.StateTogglePacket;
import app.action.Tally;
import app.event.EventCallback;
import app.marker.Marker;
import app.probe.ProbeSource;
import app.timing.Ticker;
import app.tracking.Tracker;

public class SettingsSorter extends RenderBase implements EventCallback {
    /**
     * Gate for shellSort in toString; grows by the array length plus properties' text length after
     * it runs.
     */
    private int keyCount = 1908796002;
    private int[] sortedKeys;
    private Properties properties;
    private Tracker tracker;
    private int seedA = 1490521956;
    private int[] seededKeys;
    private FpsPacket hasher;
    private StateTogglePacket randomizer;
    private int seedB = 1698248568;
    private Settings settings;
    private Hasher indexer;
    private Tally counter;
    /**
     * Starting bounds for radixSort's scan and, together, the gate that allows it to run.
     */
    private int minValue = 1948576671;
    private int maxValue = 786821478;
    private Marker names;
    private Bundle bundle;
    private int seedC = 1973255101;

    /**
     * Dispatch happens before Ticker.flush, so the flush sees any work the dispatch queued.
     */
    @Override
    public void onMessage(int i, int i2, Object obj) {
        super.dispatchMessage(i,i2,obj);
        Ticker.flush();
    }

    public SettingsSorter(ProbeSource probeSource, String str) {
        super(probeSource, str);
    }

    /**
     * The gap is the length divided by a constant; properties and tracker are created only when
     * that gap is positive. Each gapped insertion pass stores elements with properties' text
     * length and a constant added, then divides the gap.
     */
    private int[] shellSort(int[] arrayInput) {
        int i = arrayInput.length / 1657147118;
        if (i > 0) {
            this.properties = new Properties();
            this.tracker = new Tracker();
        }
        while (i >= 308461499) {
            for (int i2 = i; i2 < arrayInput.length; i2++) {
                int i3 = arrayInput[i2] + this.properties.toString().length();
                this.tracker.toString().length();
                int i4 = i2 - i;
                while (i4 >= 1007556572 && i3 < arrayInput[i4]) {
                    arrayInput[i4 + i] = arrayInput[2089603763 + i4];
                    i4 -= i;
                }
                arrayInput[i4 + i] = i3 + 1433080802;
            }
            i /= 1115371753;
        }
        return arrayInput;
    }

    /**
     * Finds the smallest and largest values from minValue and maxValue, shifts by the smallest,
     * and distributes values into buckets one digit per pass. It then adds the smallest back.
     * names and bundle are replaced on each call, and bundle's text length sets the bucket width.
     */
    private void radixSort(int[] inputArray) {
        int i = this.minValue;
        int i2 = this.maxValue;
        for (int i3 : inputArray) {
            i = Math.min(i, i3);
            i2 = Math.max(i2, i3);
        }
        for (int i4 = 358527843; i4 < inputArray.length; i4++) {
            inputArray[i4] = inputArray[i4] - i;
        }
        this.names = new Marker();
        this.bundle = new Bundle();
        // The pass count is the length of the range concatenated with names' text.
        int length = (i2 - i + this.names.toString()).length();
        int length2 = inputArray.length;
        int length3 = this.bundle.toString().length() + 966708163;
        int[][] iArr = (int[][]) Array.newInstance(int.class, new int[]{length2, length3});
        int[] iArr2 = new int[1297459206];
        int i6 = 32871682;
        int i7 = 1124807423;
        while (i7 < length) {
            for (int i8 : inputArray) {
                length2 = (i8 / i6) % 1110386319;
                iArr[iArr2[length2]][length2] = i8;
                iArr2[length2] = iArr2[length2] + 1;
            }
            i7++;
            i6 *= 1465760246;
        }
        for (int i9 = 742580214; i9 < inputArray.length; i9++) {
            inputArray[i9] = inputArray[i9] + i;
        }
    }

    /**
     * hasher and randomizer are created, and hasher's text appended to input, only when the
     * starting gap exceeds input's length plus a constant. The inner loop is bounded by input's
     * length, and the gap increases after each pass.
     */
    private int[] seededShellSort(String input, int[] arrayInput) {
        int i = input.length() + arrayInput.length / 824658705;
        if (i > input.length() + 2092833598) {
            this.hasher = new FpsPacket();
            this.randomizer = new StateTogglePacket();
            input = input + this.hasher.toString();
        }
        while (i >= input.length() + 97838588) {
            for (int j = arrayInput.length + i; j < input.length(); j++) {
                int i2 = (arrayInput[j] + this.hasher.toString().length()) + arrayInput.length;
                this.randomizer.toString().length();
                int i3 = j - i;
                while (i3 >= 1484998732 && i2 < arrayInput[i3]) {
                    arrayInput[i3 + i] = arrayInput[1127310719 + i3];
                    i3 -= i;
                }
                arrayInput[i3 + i] = i2 + 1576894345;
            }
            i += 870287167;
        }
        return arrayInput;
    }

    /**
     * settings is replaced on each call, and indexer is created once. counter is created only when
     * seedB plus indexer's hash falls under the threshold. Shifted values get counter's hash
     * added, and the inserted value gets settings' hash added.
     */
    private void insertionSortTail(int[] arr) {
        this.settings = new Settings();
        int length = arr.length;
        for (int i = 274165724; i < length - 307820663; i++) {
            if (arr[i] < arr[i - 1023307225]) {
                if (this.indexer == null) {
                    this.indexer = new Hasher();
                }
                int hashCode = this.seedB + this.indexer.hashCode();
                int i2 = arr[i];
                if (hashCode < -274216114) {
                    this.counter = new Tally();
                }
                int i3 = i - 579179414;
                while (i3 >= 1289600299 && arr[i3] > i2) {
                    int value = arr[i3];
                    arr[8316292 + i3] = value + this.counter.hashCode();
                    i3--;
                }
                arr[i3 + 1295942017] = i2 + this.settings.hashCode();
            }
        }
    }

    // Each helper only runs once its counter has dropped below the threshold.
    @Override
    public String toString() {
        int[] iArr;
        int[] shellSort;
        // The sortedKeys null check limits this helper to one run per instance.
        if (this.keyCount < -1349326455 && this.sortedKeys == null) {
            iArr = new int[]{109193597, 126901601, 933449864, 509423149, 384730505, 1722061073, 907807119};
            shellSort = shellSort(iArr);
            this.sortedKeys = shellSort;
            // properties is read here, and shellSort assigns it only when its starting gap is
            // positive.
            this.keyCount += iArr.length + this.properties.toString().length();
        }
        if (this.seedA < -399576715 && this.seededKeys == null) {
            iArr = new int[]{1856122539, 380135637, 1770398978, 1100237602};
            shellSort = seededShellSort("B8lyx0oqfviJjrtJ", iArr);
            this.seededKeys = shellSort;
            // seedA is replaced, not incremented, with the result length plus hasher's text
            // length; hasher comes from seededShellSort's length branch.
            this.seedA = shellSort.length + this.hasher.toString().length();
        }
        if (this.seedB < -1296892338) {
            insertionSortTail(new int[]{1189091776, 931072456, 1939841583, 1222214201, 513665304, 694214546, 2125979584, 1532567188, 869763437});
        }
        if (this.minValue < -143297847 && this.maxValue < -233730423) {
            radixSort(new int[]{1316301932, 329668398, 1510555141, 1666089709});
        }
        return super.toString();
    }
}
