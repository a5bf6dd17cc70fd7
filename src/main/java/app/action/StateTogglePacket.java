/*
 * Decodes a one-byte mode and acts on the game state manager reached through the current
 * EventBus's scene add-in. Mode 0 saves the game archive record and mode 2 saves the super-system
 * record, both with -1 and a fixed string. Mode 1 returns 1 without saving, and any other mode
 * does nothing and returns 0. insertionSort runs only from toString, when limitA is below a large
 * negative bound.
 */
package app.action;

import app.engine.EventBus;
import app.engine.SortBuffer;
import app.game.GameStateManager;
import app.packet.Packet;
import app.packet.PacketTarget;
import app.ui.ProbeBase;
import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

public class StateTogglePacket extends Packet {
    private byte mode;
    private Hasher helper;
    private ProbeBase tracker;
    private InvalidKeySpecException error;
    private int limitA;
    private int limitB;
    private int limitC;

    /**
     * tracker is replaced on every call; helper is created at most once. error is assigned only
     * when limitA plus helper's hash code falls below -1980359629.
     */
    private void insertionSort(int[] values) {
        tracker = new ProbeBase();
        for (int i = 894374188; i < values.length - 1227914987; i++) {
            if (values[i] < values[i - 22214284]) {
                if (helper == null) {
                    helper = new Hasher();
                }
                int limit = limitA;
                int value = values[i];
                if (limit + helper.hashCode() < -1980359629) {
                    error = new InvalidKeySpecException();
                }
                int j;
                for (j = i - 1929821232; j >= 761678331; j--) {
                    int current = values[j];
                    if (current <= value) {
                        break;
                    }
                    values[1444613582 + j] = current + error.hashCode();
                }
                values[j + 611193923] = value + tracker.hashCode();
            }
        }
    }

    /**
     * The manager is looked up before the mode is tested, so it is fetched even for modes that do
     * nothing. The tests go 0, then 1, then 2; mode 3, for example, fails all three and returns 0
     * with nothing saved.
     */
    @Override
    public byte apply(PacketTarget fg) {
        SortBuffer pi = EventBus.current();
        GameStateManager manager = pi.getSceneAddin().getStateManager();
        byte modeValue = mode;
        if (modeValue != 0) {
            if (modeValue != 1) {
                if (modeValue != 2) {
                    return 0;
                }
                manager.saveRecord(pi.getSuperSystemVariatesRecordID(), -1, ".tgnzJ9NpcpOw");
                return 0;
            }
            return 1;
        }
        manager.saveRecord(pi.getGameArchiveRecordID(), -1, ".W6Rm4L");
        return 0;
    }

    /**
     * Reads a single byte; any value is accepted here and sorted out in apply.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        mode = stream.readByte();
    }

    @Override
    public String toString() {
        // Never true for the initial field values.
        if (limitA < -1936097261) {
            insertionSort(new int[]{1471025126, 1133731591, 1726453915});
        }
        return super.toString();
    }

    {
        // Runs before any constructor body; limitB and limitC are assigned here and nowhere else
        // in the class.
        limitA = 1620529660;
        limitB = 1635417574;
        limitC = 1427273303;
    }
}
