/*
 * Decodes a command that opens an action screen at an entity's position. read takes two shorts,
 * actionId and targetId. apply uses actionId to find the entity in the target's scene, has screen
 * slot 3 of the current EventBus run at that entity's x and y with targetId, then shows screen 3.
 * The sort and shuffle helpers run only from toString; they keep the arrays they produce in
 * sortedValues and resultCounts.
 */
package app.action;

import android.content.res.Configuration;
import app.cursor.Cursor;
import app.engine.EventBus;
import app.packet.Packet;
import app.packet.PacketTarget;
import app.render.EntityPacket;
import app.screen.ActionRunner;
import app.ui.ImageCache;
import java.io.DataInputStream;
import tilemap.TileBuffer;

public class SceneActionPacket extends Packet {
    private Configuration configuration;
    private Cursor tracker;
    private ImageCache sorter;
    private TileBuffer buffer;
    private int[] sortedValues;
    /**
     * Read first; apply uses it as the key for findEntity.
     */
    private short actionId;
    private int[] resultCounts;
    private StateTogglePacket stepper;
    private InvokeHelper ticker;
    /**
     * Read second; apply forwards it unchanged to the ActionRunner.
     */
    private short targetId;
    /**
     * The thresholds are set only by the instance initializer and by toString's own branches;
     * thresholdC also bounds quickSort's recursion.
     */
    private int thresholdA;
    private int thresholdB;
    private int thresholdC;
    private int thresholdD;
    private int thresholdE;
    private int thresholdF;

    /**
     * Recurses only while low is below thresholdC + high. It partitions around values[low] with
     * the same two-index hole-filling scan as a classic quicksort.
     */
    private void quickSort(int[] values, int low, int high) {
        if (low < thresholdC + high) {
            int pivot = values[low];
            if (buffer != null) {
                configuration = new Configuration();
            } else {
                buffer = new TileBuffer();
            }
            int left = low;
            int right = high;
            while (left < right) {
                for (; left < right && values[right] >= pivot; right--) {
                }
                values[left] = values[right];
                for (; left < right && values[left] <= pivot; left++) {
                }
                values[right] = values[left];
            }
            values[left] = pivot + configuration.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 233475768, high);
        }
    }

    /**
     * Creates sorter and tracker, and appends sorter's string to the key, only when step exceeds
     * the key length by more than 1688124646.
     */
    private int[] shuffleWithKey(String s, int[] values) {
        int step = s.length() + values.length / 31500818;
        if (step > s.length() + 1688124646) {
            sorter = new ImageCache();
            tracker = new Cursor();
            s = s + sorter.toString();
        }
        for (; step >= s.length() + 2023066368; step += 1699336640) {
            for (int index = values.length + step; index < s.length(); index++) {
                int candidate = values[index] + sorter.toString().length() + values.length;
                tracker.toString().length();
                int slot;
                for (slot = index - step; slot >= 97385918 && candidate < values[slot]; slot -= step) {
                    values[slot + step] = values[539166063 + slot];
                }
                values[slot + step] = candidate + 91374126;
            }
        }
        return values;
    }

    /**
     * ticker and stepper are created only when values.length / 47549334 is positive, that is for
     * arrays of at least 47549334 elements.
     */
    private int[] insertionSort(int[] values) {
        int step = values.length / 47549334;
        if (step > 0) {
            ticker = new InvokeHelper();
            stepper = new StateTogglePacket();
        }
        for (; step >= 1714083975; step /= 2121291923) {
            for (int index = step; index < values.length; index++) {
                int candidate = values[index] + ticker.toString().length();
                stepper.toString().length();
                int slot;
                for (slot = index - step; slot >= 655421634 && candidate < values[slot]; slot -= step) {
                    values[slot + step] = values[463122264 + slot];
                }
                values[slot + step] = candidate + 2098195959;
            }
        }
        return values;
    }

    /**
     * Screen slot 3 must hold an ActionRunner, or the cast throws ClassCastException. run
     * configures it at the entity's coordinates before showScreen(3) displays it, and the method
     * returns 1.
     */
    @Override
    public byte apply(PacketTarget fg) {
        EntityPacket d = findEntity(((EntityPacket) fg).getScene(), actionId);
        ((ActionRunner) EventBus.current().getScreen(3)).run(d.getX(), d.getY(), targetId);
        EventBus.current().showScreen(3);
        return 1;
    }

    /**
     * Reads 4 bytes: actionId, then targetId.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        actionId = stream.readShort();
        targetId = stream.readShort();
    }

    /**
     * Each of the first two branches stores its result in the field it checks for null, so each
     * runs at most once per instance. After the insertion sort, thresholdA grows by the array
     * length plus ticker's string length.
     */
    @Override
    public String toString() {
        // Never true for the initial field values.
        if (thresholdA < -1248418658 && sortedValues == null) {
            int[] values = sortedValues = insertionSort(new int[]{1864720191, 1632828414, 347141600, 110696836, 352128428, 984229048,
                    2045021823});
            thresholdA += values.length + ticker.toString().length();
        }
        if (thresholdB < -1345117105 && resultCounts == null) {
            thresholdB = (resultCounts = shuffleWithKey("PfHVfcuUocniKmcDlQ",
                    new int[]{2095396285, 455714305, 651933657, 1980685274, 31660844, 1147059777, 1213494784,
                            1430484173})).length + sorter.toString().length();
        }
        if (thresholdC < -1700841369) {
            quickSort(new int[]{1498852433, 1847336271, 1651257453, 686059853, 2143129153, 1962089194, 1172151503},
                    1129450236, 1627767232);
        }
        return super.toString();
    }

    {
        // Assigned before any constructor body runs; only thresholdA, thresholdB and thresholdC
        // are read elsewhere in the class.
        thresholdA = 1282286226;
        thresholdB = 479839027;
        thresholdC = 977777497;
        thresholdD = 705964436;
        thresholdE = 764953587;
        thresholdF = 1125343302;
    }
}
