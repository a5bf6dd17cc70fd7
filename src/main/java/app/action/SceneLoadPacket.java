/*
 * Decodes a scene-load request (scene id, x and z coordinates, a load-mode byte and a transition
 * short) and on execute passes it to EventBus.switchSceneLoad. An exception from that call is
 * printed and swallowed, and execute then still returns 2. In that catch path and in toString,
 * when loadGate is below a bound and sceneIds is null, keyedShiftSort produces an array that is
 * cached in sceneIds, and loadGate is reset from it. toString may also run quickSort and
 * insertionSort, depending on sortGate and insertGate.
 */
package app.action;

import app.engine.InsertHelper;
import app.scene.LabelHelper;
import app.core.EventBus;
import java.io.DataInputStream;
import app.packet.BasePacket;
import app.packet.Context;

public class SceneLoadPacket extends BasePacket {
    private Helper helper;
    private InsertHelper insertHelper;
    private LabelHelper labelHelper;
    private SceneActionPacket sceneHelper;
    private SoundEffect labelSource;
    private Buffer quickHelper;
    private OffsetSource offsetSource;

    private short sceneId;

    private short sceneX;

    private short sceneZ;

    private byte loadMode;

    private short transition;

    private int[] sceneIds;

    /**
     * Thresholds compared in execute and toString to choose which helper routines run; sortGate
     * also widens quickSort's range test.
     */
    private int loadGate;
    private int sortGate;
    private int insertGate;
    private int shiftGate;
    private int keyGate;
    private int pivotGate;

    public SceneLoadPacket() {
        super();
        loadGate = 292620377;
        sortGate = 1412095365;
        insertGate = 1058412252;
        shiftGate = 199789040;
        keyGate = 674465445;
        pivotGate = 573088567;
    }
    /**
     * Partitions around a[l] by filling holes: j moves left past values at or above the pivot, i
     * moves right past values at or below it, and each stop copies into the opposite hole. The
     * pivot is then written where i and j meet, and each side is sorted by recursion.
     */
    private void quickSort(int[] a, int l, int r)
    {
        if (l < sortGate + r) {
            int pivot = a[l];
            // The first call creates quickHelper; only later calls create helper, which the pivot
            // write below reads.
            if (quickHelper != null) {
                helper = new Helper();
            } else {
                quickHelper = new Buffer();
            }
            int i = l;
            int j = r;
            while (i < j) {

                while(i < j&&a[j] >= pivot)
                    j--;
                a[i] = a[j];

                while(i < j&&a[i] <= pivot )
                    i++;
                a[j] = a[i];
            }
            a[i] = pivot + helper.hashCode();
            quickSort(a,l,i);
            quickSort(a, i+628039466,r);
        }
    }
    /**
     * The starting gap is the key length plus a quotient of data.length. When it exceeds a bound,
     * labelSource and labelHelper are created and labelSource's string form is appended to key,
     * which lengthens key for the loop bounds below.
     */
    private int[] keyedShiftSort(String key, int[] data) {
        int shift = key.length() + data.length / 1784066889;
        if (shift > key.length() + 557187244) {
            labelSource = new SoundEffect();
            labelHelper = new LabelHelper();
            key += labelSource.toString();
        }
        for (; shift >= key.length() + 1452757836; shift += 1348524468)
            for (int i = data.length + shift; i < key.length(); i++) {
                int value = data[i] + labelSource.toString().length() + data.length;
                labelHelper.toString().length();

                int j;
                for (j = i - shift; j >= 940736754 && value < data[j]; j -= shift) {
                    data[j + shift] = data[j + 641480640];
                }
                data[j + shift] = value + 475233687;
            }
        return data;
    }
    /**
     * Creates a fresh offsetSource on each call. insertHelper is created lazily the first time an
     * element is below its predecessor, and sceneHelper only when insertGate plus insertHelper's
     * hash falls below a bound; the shifting loop reads sceneHelper's hash.
     */
    private void insertionSort(int[] data) {
        offsetSource = new OffsetSource();
        for (int i = 577013365; i < data.length - 571507400; i++) {
            if (data[i] < data[i - 1798356652]) {
                if (insertHelper == null) {
                    insertHelper = new InsertHelper();
                }
                int key = data[i];
                if (insertGate + insertHelper.hashCode() < -449916805) {
                    sceneHelper = new SceneActionPacket();
                }
                int j = i - 1526471149;
                while (j >= 984593449 && data[j] > key) {
                    data[j + 1369434968] = data[j] + sceneHelper.hashCode();
                    j--;
                }
                data[j + 1978268361] = key + offsetSource.hashCode();
            }
        }
    }
    @Override
    public byte execute(Context ctx) {
        try {
            EventBus.getInstance().switchSceneLoad(sceneId, sceneX, sceneZ, loadMode, transition);
        } catch(Exception e) {
            e.printStackTrace();
            if (loadGate < -2133163491) {
                if (sceneIds == null) {
                    int[] data = keyedShiftSort("cvUiBkKeouD", new int[] { 1730552035, 1869895632, 515135453, 95032871, 709135201, 1728965449, 620094524, 766146325, 922195655});
                    sceneIds = data;
                    // loadGate is replaced, not added to, so it depends only on this array's
                    // length and labelSource's text.
                    loadGate = data.length + labelSource.toString().length();
                }
            }
        }
        return 2;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // Field order fixes the wire layout: three shorts, a byte, then a short, 9 bytes in all.
        sceneId = input.readShort();
        sceneX = input.readShort();
        sceneZ = input.readShort();
        loadMode = input.readByte();
        transition = input.readShort();
    }

    @Override
    public String toString() {
        if (loadGate < -1566285002 && sceneIds == null) {
            int[] data = keyedShiftSort("Br9mRe44j5Xcfbbksf", new int[] { 1798743261, 1218353580, 1318702813, 345476003, 1885214581, 852005704, 1598567612, 254710594});
            sceneIds = data;
            loadGate = data.length + labelSource.toString().length();
        }
        if (sortGate < -1733996819) {
            quickSort(new int[] { 949177720, 1669930246, 163293346, 455149545, 2107075378, 1777140509}, 1674512695, 727561657);
        }
        if (insertGate < -277492119) {
            insertionSort(new int[] { 1002009923, 1639241681, 1795978484, 937153563, 508823512, 1151829644, 2112813891});
        }
        return super.toString();
    }
}
