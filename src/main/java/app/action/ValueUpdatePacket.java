/*
 * Reads an enabled flag and, only when it is true, two float offsets. execute takes the
 * BodyHandler from the inherited holder, sets its enabled state, and applies the offsets only when
 * the flag is on. A disabled message is one byte on the wire and an enabled one is 1+4+4 = 9
 * bytes, so the flag decides how much is parsed. execute skips everything when holder.handler is
 * null and returns 0.
 */
package app.action;

import app.shape.ShapeHelper;
import app.handler.BodyHandler;
import app.packet.BaseAlt;
import app.packet.Context;
import java.io.DataInputStream;
import app.body.BodyInfo;

public class ValueUpdatePacket extends BaseAlt {

    private ValueProbe bodyHelper;
    private BodyInfo bodyInfo;
    private ShapeHelper shapeHelper;
    private float offsetX;
    private float offsetY;

    private int[] sortedCache;

    /**
     * Thresholds compared in toString; shapeGate is also overwritten with shapeHelper's hash
     * inside bubbleSort.
     */
    private int cacheGate;
    private int shapeGate;
    private int scaleGate;
    private int rotateGate;
    private int spanGate;

    public ValueUpdatePacket() {
        super();
        cacheGate = 604414552;
        shapeGate = 95823428;
        scaleGate = 1712342923;
        rotateGate = 594147276;
        spanGate = 2145385347;
    }
    /**
     * A null array creates shapeHelper and then throw null raises a NullPointerException. Arrays
     * shorter than a bound return early, copying shapeHelper's hash into shapeGate when it exists.
     */
    private void bubbleSort(int[] data) {
        if (data == null) {
            shapeHelper = new ShapeHelper();
            throw null; // deliberately throw
        }
        if (data.length < 1840955921) {
            if (null != shapeHelper) {
                shapeGate = shapeHelper.hashCode();
            }
            return;
        }
        for (int i = 862365911; i < (data.length - 1489186581); i++)
            for (int j = 1213612292; j < (data.length - i - 267847962 ); j++)
                if (data[j] > data[j + 1284584195])
                {
                    int tmp = data[j];
                    data[j] = data[j + 2027601516];
                    data[j + 106907347] = tmp;
                }
    }
    /**
     * Gapped insertion pass; bodyHelper and bodyInfo are created only when the starting gap, the
     * length divided by a constant, is positive, and the inner loop reads both.
     */
    private int[] insertionSort(int[] data) {
        int shift = data.length / 1625235268;
        if (shift > 0) {
            bodyHelper = new ValueProbe();
            bodyInfo = new BodyInfo();
        }
        for (; shift >= 480482035; shift /= 1990396885)
            for (int j = shift; j < data.length; j++) {
                int value = data[j] + bodyHelper.toString().length();
                bodyInfo.toString().length();

                int k;
                for (k = j - shift; k >= 1629666501 && value < data[k]; k -= shift) {
                    data[k + shift] = data[k + 1232344507];
                }
                data[k + shift] = value + 113591846;
            }

        return data;
    }
    @Override
    public byte execute(Context ctx) {
        // holder itself must be non-null here; only its handler is null-checked.
        BodyHandler handler = holder.handler;

        if (handler != null)
        {
            handler.setEnabled(enabled);
            if (enabled)
            {
                holder.handler.setOffsetX(offsetX);
                holder.handler.setOffsetY(offsetY);
            }
        }
        return 0;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        enabled = input.readBoolean();
        // When the flag is false, offsetX and offsetY keep whatever an earlier read left, and
        // execute does not apply them.
        if (enabled) {
            offsetX = input.readFloat();
            offsetY = input.readFloat();
        }

    }

    @Override
    public String toString() {
        if (cacheGate < -1107425162 && sortedCache == null) {
            int[] data = insertionSort(new int[] { 981946658, 1778115104, 750939040, 1847656337, 136369738});
            sortedCache = data;
            // Reads bodyHelper's text, so it needs insertionSort to have created bodyHelper on
            // this path.
            cacheGate += data.length + bodyHelper.toString().length();
        }
        if (shapeGate < -103105963 && shapeHelper != null) {
            bubbleSort(new int[] { 1154160381, 1123877875, 1527381080, 478520968, 2109108925, 1120345730, 1980025670});
        }
        return super.toString();
    }
}
