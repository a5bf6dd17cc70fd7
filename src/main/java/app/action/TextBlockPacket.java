/*
 * Decodes a text block with layout fields, a text label and optional child scripts, and shows it
 * on screen 9. read fills the fields in wire order, resolves the label from a text id through the
 * current EventBus, and loads each child script from the same stream. apply binds this packet to
 * the Profile in screen slot 9 and shows that screen; the Profile can then read the fields through
 * the getters and bit tests. release drops the label and releases every child script.
 */
package app.action;

import android.graphics.Color;
import android.os.Handler;
import app.engine.EventBus;
import app.engine.SortBuffer;
import app.packet.Packet;
import app.packet.PacketTarget;
import app.screen.Profile;
import app.script.Script;
import app.util.ShapeMath;
import java.io.DataInputStream;

public class TextBlockPacket extends Packet {
    private byte kind;
    private short layer;
    private int duration;
    private Script[] children;
    private String label;
    /**
     * Bit set read first from the stream; bits 1, 2 and 4 are exposed by the hasBit methods, and
     * bit 8 is tested only in apply.
     */
    private short options;
    private Handler handler;
    private HandlerTask helper;
    private Color tint;
    private short width;
    private short height;
    private byte priority;
    private short cost;
    private short groupId;
    private int thresholdA;
    private int thresholdB;
    private int thresholdC;

    /**
     * helper is replaced on every call, handler is created at most once, and tint is assigned only
     * when thresholdA plus handler's hash code falls below -712326831.
     */
    private void insertionSort(int[] values) {
        helper = new HandlerTask();
        for (int i = 1130190919; i < values.length - 951856209; i++) {
            if (values[i] < values[i - 1744523261]) {
                if (handler == null) {
                    handler = new Handler();
                }
                int threshold = thresholdA;
                int value = values[i];
                if (threshold + handler.hashCode() < -712326831) {
                    tint = new Color();
                }
                int j;
                for (j = i - 831317897; j >= 1845200562; j--) {
                    int current = values[j];
                    if (current <= value) {
                        break;
                    }
                    values[1430089093 + j] = current + tint.hashCode();
                }
                values[j + 2067287436] = value + helper.hashCode();
            }
        }
    }

    public short getGroupId() {
        return groupId;
    }

    public String getLabel() {
        return label;
    }

    public short getCost() {
        return cost;
    }

    /**
     * Returns the array itself, not a copy; it is null when the stream gave a count of zero or
     * less, and after release.
     */
    public Script[] getChildren() {
        return children;
    }

    public byte getPriority() {
        return priority;
    }

    public byte getKind() {
        return kind;
    }

    /**
     * Releases the base first. Each child is released in index order and its slot cleared before
     * the array is dropped; with no children, only the label is cleared.
     */
    @Override
    public void release() {
        super.release();
        label = null;
        if (children != null) {
            int i = 0;
            while (true) {
                Script[] childArray = children;
                if (i >= childArray.length) {
                    break;
                }
                childArray[i].release();
                children[i] = null;
                i++;
            }
            children = null;
            return;
        }
    }

    /**
     * Each bit test passes options and a single-bit mask to ShapeMath.hasFlag.
     */
    public boolean hasBit1() {
        return ShapeMath.hasFlag(options, 1);
    }

    public short getLayer() {
        return layer;
    }

    public boolean hasBit2() {
        return ShapeMath.hasFlag(options, 2);
    }

    public boolean hasBit4() {
        return ShapeMath.hasFlag(options, 4);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Screen slot 9 must hold a Profile, or the cast throws ClassCastException. Binding happens
     * before showScreen(9). Bit 8 of options picks the result: when set, GameFlow is signalled
     * with 1 and the method returns 0; otherwise it returns 1.
     */
    @Override
    public byte apply(PacketTarget fg) {
        SortBuffer pi = EventBus.current();
        ((Profile) pi.getScreen(9)).bind(this);
        pi.showScreen(9);
        if (ShapeMath.hasFlag(options, 8)) {
            GameFlow.signal((byte) 1);
            return 0;
        }
        return 1;
    }

    public short getWidth() {
        return width;
    }

    /**
     * Wire order is options, groupId, duration (int), priority, kind, cost, width, layer, a text
     * id (int), height, then a short child count and that many scripts. The text id is read before
     * height but resolved after, so EventBus.current() must be usable during read.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        options = stream.readShort();
        groupId = stream.readShort();
        duration = stream.readInt();
        priority = stream.readByte();
        kind = stream.readByte();
        cost = stream.readShort();
        width = stream.readShort();
        layer = stream.readShort();
        int textId = stream.readInt();
        height = stream.readShort();
        label = EventBus.current().getText(textId);
        short childCount = stream.readShort();
        // A count of zero or less, for example -1, leaves children null, so getChildren returns
        // null and release skips its loop.
        if (childCount > 0) {
            children = new Script[childCount];
            for (int i = 0; i < childCount; i++) {
                children[i] = new Script();
                // Each Script reads its own part of the same stream, so the children must load in
                // order, one after another.
                children[i].load(stream);
            }
        }
    }

    public short getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Never true for the initial field values.
        if (thresholdA < -667093824) {
            insertionSort(new int[]{434712188, 225222494, 14227087, 1338733147, 1857809104, 739809166, 815796976, 190953874,
                    445495859});
        }
        return super.toString();
    }

    {
        // Runs before any constructor body; thresholdB and thresholdC are assigned here and
        // nowhere else in the class.
        thresholdA = 1484732629;
        thresholdB = 82281443;
        thresholdC = 1571977170;
    }
}
