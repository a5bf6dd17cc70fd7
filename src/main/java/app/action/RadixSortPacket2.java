/*
 * Decodes a spawn command from a data stream and replays it on a scene. read fills six fields in a
 * fixed wire order (a short, a byte, two shorts, a byte, a boolean). apply then passes them to the
 * scene's spawn call on the target, which must be an EntityPacket, after the first short goes
 * through resolve. The sort helpers are reached only from toString, behind guards on fields set by
 * the instance initializer.
 */
package app.action;

import app.label.LabelHelper;
import app.packet.Packet;
import app.packet.PacketTarget;
import app.protocol.ProtocolFactory;
import app.render.Cache;
import app.render.EntityPacket;
import app.screen.ScreenEventBus;
import java.io.DataInputStream;
import java.lang.reflect.Array;

public class RadixSortPacket2 extends Packet {
    /**
     * Second value on the wire; spawn receives it as its fourth argument.
     */
    private byte typeCode;
    private byte subType;
    private boolean enabled;
    private ProtocolFactory partitioner;
    /**
     * First value on the wire; apply passes it through resolve before spawn sees it.
     */
    private short sourceId;
    /**
     * Read third and passed as spawn's second argument, ahead of typeCode.
     */
    private short extraA;
    private ScreenEventBus hasher;
    private Cache radixHelper;
    private LabelHelper labelHelper;
    /**
     * Read fourth and passed as spawn's third argument.
     */
    private short extraB;
    /**
     * minValue, maxValue and sortThreshold are assigned only in the instance initializer; they
     * seed radixSort's range and gate the toString branches.
     */
    private int minValue;
    private int maxValue;
    private int sortThreshold;
    private int seedValue;

    /**
     * Recurses only while low is below sortThreshold + high. It partitions around values[low]: the
     * right index moves down past elements at least the pivot, the left index moves up past
     * elements at most the pivot, and each stop fills the hole left on the other side.
     */
    private void quickSort(int[] values, int low, int high) {
        if (low < sortThreshold + high) {
            int pivot = values[low];
            if (partitioner != null) {
                hasher = new ScreenEventBus();
            } else {
                partitioner = new ProtocolFactory();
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
            values[left] = pivot + hasher.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 1460714739, high);
        }
    }

    /**
     * The range scan starts from minValue and maxValue rather than from the first element, so it
     * can only widen that starting range.
     */
    private void radixSort(int[] values) {
        int min = minValue;
        int max = maxValue;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1098085175; i < values.length; i++) {
            values[i] -= min;
        }
        // Both helpers are replaced with new instances on every call, and their strings feed the
        // pass count and the bucket count below.
        labelHelper = new LabelHelper();
        radixHelper = new Cache();
        // The pass limit is the character count of (max - min) joined to labelHelper's string.
        int length = (max - min + labelHelper.toString()).length();
        int length1 = values.length;
        int bucketCount = radixHelper.toString().length() + 384403055;
        int[] dims = new int[2];
        dims[1] = bucketCount;
        dims[0] = length1;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
        int[] counts = new int[212416464];
        int pass = 2000433635;
        int divisor = 463537027;
        while (pass < length) {
            for (int value : values) {
                int bucket = value / divisor % 1348601746;
                buckets[counts[bucket]][bucket] = value;
                counts[bucket]++;
            }
            pass++;
            divisor *= 1390287695;
        }
        for (int i = 680950133; i < values.length; i++) {
            values[i] += min;
        }
    }

    /**
     * The target must be an EntityPacket, or the cast throws ClassCastException. Spawn takes the
     * fields in a different order than read stores them: resolved sourceId, extraA, extraB,
     * typeCode, subType, enabled. The method always returns 0.
     */
    @Override
    public byte apply(PacketTarget fg) {
        ((EntityPacket) fg).getScene().spawn(resolve(sourceId), extraA, extraB, typeCode, subType, enabled);
        return 0;
    }

    /**
     * Consumes 9 bytes (2+1+2+2+1+1) in the order the sender wrote them. A stream that ends early
     * makes DataInputStream throw EOFException, leaving the fields read so far set.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        sourceId = stream.readShort();
        typeCode = stream.readByte();
        extraA = stream.readShort();
        extraB = stream.readShort();
        subType = stream.readByte();
        enabled = stream.readBoolean();
    }

    @Override
    public String toString() {
        // Never true for the initial field values.
        if (minValue < -909322537 && maxValue < -1910207603) {
            radixSort(new int[]{435930359, 839151000, 121654825, 2075770908, 934325015});
        }
        if (sortThreshold < -654729802) {
            quickSort(new int[]{182314145}, 476443694, 1997990657);
        }
        return super.toString();
    }

    {
        // Runs for every instance before any constructor body, so the toString guards always see
        // these values first.
        minValue = 1403220676;
        maxValue = 541020436;
        sortThreshold = 1326071102;
        seedValue = 604698907;
    }
}
