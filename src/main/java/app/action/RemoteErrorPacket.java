/*
 * Decodes a command aimed at one scene entity and sets that entity's action and state. read takes
 * a short entity id, a short opcode and a byte flag. apply finds the entity with findEntity on the
 * target's scene, calls setAction with the opcode, and calls setState with the flag and false. The
 * quick sort and shuffle helpers run only from toString when limitA or limitB are below large
 * negative bounds.
 */
package app.action;

import android.os.RemoteException;
import app.packet.Packet;
import app.packet.PacketTarget;
import app.render.EntityPacket;
import app.tracking.Tracker;
import app.ui.ImageCache;
import java.io.DataInputStream;

public class RemoteErrorPacket extends Packet {
    /**
     * Read second from the stream; apply hands it to setAction.
     */
    private short opcode;
    /**
     * Read last; setState receives it together with a constant false.
     */
    private byte flag;
    private Exception error;
    private int[] values;
    private ImageCache sorter;
    private Tracker tracker;
    private RemoteException remoteError;
    /**
     * First value on the wire; the key findEntity uses to pick the entity.
     */
    private short targetId;
    private int limitA;
    private int limitB;
    private int seedA;
    private int seedB;
    private int seedC;
    private int seedD;

    /**
     * Recurses only while low is below limitB + high. It partitions around values[low] by moving
     * the right index down and the left index up, filling each hole from the other side.
     */
    private void quickSort(int[] values, int low, int high) {
        if (low < limitB + high) {
            int pivot = values[low];
            if (error != null) {
                sorter = new ImageCache();
            } else {
                error = new Exception();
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
            values[left] = pivot + sorter.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 251556260, high);
        }
    }

    /**
     * step is the key's length plus data.length divided by 54358140; remoteError and tracker are
     * created, and the key extended, only when step exceeds the key length by more than 425684408.
     */
    private int[] shuffleWithKey(String s, int[] data) {
        int step = s.length() + data.length / 54358140;
        if (step > s.length() + 425684408) {
            remoteError = new RemoteException();
            tracker = new Tracker();
            s = s + remoteError.toString();
        }
        for (; step >= s.length() + 1625810012; step += 58844874) {
            for (int index = data.length + step; index < s.length(); index++) {
                int candidate = data[index] + remoteError.toString().length() + data.length;
                tracker.toString().length();
                int slot;
                for (slot = index - step; slot >= 38902711 && candidate < data[slot]; slot -= step) {
                    data[slot + step] = data[325178384 + slot];
                }
                data[slot + step] = candidate + 372133794;
            }
        }
        return data;
    }

    /**
     * The target must be an EntityPacket. The action is set before the state, and the method
     * always returns 0.
     */
    @Override
    public byte apply(PacketTarget fg) {
        EntityPacket d = findEntity(((EntityPacket) fg).getScene(), targetId);
        d.setAction(opcode);
        d.setState(flag, false);
        return 0;
    }

    /**
     * Reads 5 bytes, in the order targetId, opcode, flag.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        targetId = stream.readShort();
        opcode = stream.readShort();
        flag = stream.readByte();
    }

    /**
     * The first branch stores its shuffle result in values and requires values to be null, so it
     * can run at most once per instance.
     */
    @Override
    public String toString() {
        // Never true for the initial field values.
        if (limitA < -1756412186 && values == null) {
            limitA = (values = shuffleWithKey("HTneERtmmN", new int[]{30802338, 1914952974})).length
                    + remoteError.toString().length();
        }
        if (limitB < -1547907840) {
            quickSort(new int[]{403375842, 1147168499, 848231063, 1071942089, 344459835, 1192773993, 281907725}, 1295702322,
                    133109687);
        }
        return super.toString();
    }

    {
        // Sets the limits before any constructor body runs; the seed fields are assigned here and
        // nowhere else in the class.
        limitA = 681264853;
        limitB = 244804761;
        seedA = 192068697;
        seedB = 1206265914;
        seedC = 45004647;
        seedD = 1414077200;
    }
}
