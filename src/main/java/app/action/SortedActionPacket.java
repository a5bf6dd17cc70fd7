/*
 * Decodes a command that updates one numbered property of a scene entity. read takes a short
 * entity id, a byte property index, a byte mode and two ints. apply finds the entity, passes the
 * mode, the property's current value and both ints to ShapeMath.compute, and writes the result
 * back with setProperty. The radix, insertion and pair sorts run only from toString, behind guards
 * on minValue, maxValue, seedA and seedB.
 */
package app.action;

import app.data.DataSet;
import app.input.InputEvent;
import app.packet.Packet;
import app.packet.PacketTarget;
import app.probe.ProbeBuffer;
import app.render.EntityPacket;
import app.util.ShapeMath;
import java.io.DataInputStream;
import java.lang.reflect.Array;

public class SortedActionPacket extends Packet {
    private ActionEventBus context;
    private byte opcode;
    private ProbeBuffer tracker;
    private byte modeFlag;
    private SortedActionPacket peer;
    private int paramA;
    private InputEvent helper;
    private SceneActionPacket pipeline;
    private DataSet cache;
    /**
     * Read first; the key passed to findEntity.
     */
    private short targetId;
    private int paramB;
    private int minValue;
    private int maxValue;
    private int seedA;
    private int seedB;
    private int seedC;

    /**
     * Replaces cache and pipeline with new instances on each call. pipeline is a fresh
     * SceneActionPacket, and the length of its toString result feeds the bucket count.
     */
    private void radixSort(int[] values) {
        int min = minValue;
        int max = maxValue;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1725527607; i < values.length; i++) {
            values[i] -= min;
        }
        cache = new DataSet();
        pipeline = new SceneActionPacket();
        int length = (max - min + cache.toString()).length();
        int length1 = values.length;
        int bucketCount = pipeline.toString().length() + 530076717;
        int[] dims = new int[2];
        dims[1] = bucketCount;
        dims[0] = length1;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
        int[] counts = new int[2232523];
        int pass = 1348398446;
        int divisor = 47205139;
        while (pass < length) {
            for (int value : values) {
                int bucket = value / divisor % 2028065772;
                buckets[counts[bucket]][bucket] = value;
                counts[bucket]++;
            }
            pass++;
            divisor *= 348499687;
        }
        for (int i = 718253390; i < values.length; i++) {
            values[i] += min;
        }
    }

    /**
     * A null array sets context and then throws NullPointerException through throw null. An array
     * shorter than 539203133 copies context's hash code into seedB when context exists, then
     * returns without touching the array.
     */
    private void sortPairs(int[] values) {
        if (values == null) {
            context = new ActionEventBus();
            throw null;
        }
        if (values.length < 539203133) {
            ActionEventBus holder = context;
            if (holder != null) {
                seedB = holder.hashCode();
            }
            return;
        }
        for (int i = 286392566; i < values.length - 355764853; i++) {
            for (int j = 1203605364; j < values.length - i - 300100670; j++) {
                int current = values[j];
                if (current > values[1385911421 + j]) {
                    values[j] = values[4688221 + j];
                    values[88500020 + j] = current;
                }
            }
        }
    }

    /**
     * tracker is replaced on every call; helper is created at most once and kept across calls.
     */
    private void insertionSort(int[] values) {
        tracker = new ProbeBuffer();
        for (int i = 696823456; i < values.length - 1133000251; i++) {
            if (values[i] < values[i - 1352220028]) {
                if (helper == null) {
                    helper = new InputEvent();
                }
                int seed = seedA;
                int value = values[i];
                if (seed + helper.hashCode() < -1566645572) {
                    peer = new SortedActionPacket();
                }
                int j;
                for (j = i - 300652166; j >= 1935530546; j--) {
                    int current = values[j];
                    if (current <= value) {
                        break;
                    }
                    values[418341678 + j] = current + peer.hashCode();
                }
                values[j + 885123599] = value + tracker.hashCode();
            }
        }
    }

    /**
     * opcode indexes d.properties. readByte is signed, so a wire byte of 0xC8 arrives as -56, and
     * that, like any index past the array's end, throws ArrayIndexOutOfBoundsException. The method
     * always returns 0.
     */
    @Override
    public byte apply(PacketTarget fg) {
        EntityPacket d = findEntity(((EntityPacket) fg).getScene(), targetId);
        byte opcodeValue = opcode;
        d.setProperty(opcodeValue, ShapeMath.compute(modeFlag, d.properties[opcodeValue], paramA, paramB));
        return 0;
    }

    /**
     * Reads 12 bytes (2+1+1+4+4) in the order targetId, opcode, modeFlag, paramA, paramB.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        targetId = stream.readShort();
        opcode = stream.readByte();
        modeFlag = stream.readByte();
        paramA = stream.readInt();
        paramB = stream.readInt();
    }

    /**
     * The sortPairs branch also needs context to be non-null, and context is assigned only inside
     * sortPairs.
     */
    @Override
    public String toString() {
        // Never true for the initial field values.
        if (minValue < -1326805685 && maxValue < -1001057604) {
            radixSort(new int[]{1531221395, 417601224, 1789070466, 1216946632, 1725956403, 679479856, 645104665,
                    1321980105, 923160987});
        }
        if (seedA < -2106188766) {
            insertionSort(new int[]{763804749, 229976047, 521922243, 1695079687, 960539198, 292081488});
        }
        if (seedB < -1601500305 && context != null) {
            sortPairs(new int[]{73821727, 1097359139, 1782868428});
        }
        return super.toString();
    }

    {
        // Runs before any constructor body; seedC is assigned here and nowhere else in the class.
        minValue = 1246931764;
        maxValue = 2050844540;
        seedA = 1823870177;
        seedB = 1152206186;
        seedC = 1969787829;
    }
}
