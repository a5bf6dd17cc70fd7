/*
 * Reads one int scene code. On execute it fetches slot 7 from the EventBus singleton, casts it to
 * SceneSettings, stores the code with setSceneId, then commits slot 7 and returns 1. execute works
 * only through EventBus and takes nothing from its Context. toString returns BasePacket's text
 * after up to five helper routines, each guarded by its own threshold field. Two of them cache
 * their outputs in derivedData and mappedData, so a non-null cache stops a second run.
 */
package app.action;

import app.protocol.ProbeHolder;
import app.ui.ProbeBase;
import app.scratch.HelperScratch;
import app.core.EventBus;
import app.scene.SceneSettings;
import app.source.ProbeSource;
import java.io.DataInputStream;
import java.security.SignatureException;
import app.packet.BasePacket;
import app.packet.Context;
import app.sort.HelperBuffer;
import app.sort.SortHelper;

public class SortingPacket extends BasePacket {
    private ProbeBase probeBase;
    private ProbeHolder probeHolder;
    private ProbeSource probeSource;
    private HelperScratch helperScratch;
    private HashSeeder hashSeed;
    private PivotHelper pivotHelper;

    private SignatureException lastError;
    private HelperBuffer helperBuffer;
    private SortHelper sortHelper;

    /**
     * Filled by read from a 4-byte big-endian int and written into the SceneSettings in slot 7 by
     * execute.
     */
    private int sceneCode;

    private int[] derivedData;
    private int[] mappedData;

    /**
     * Thresholds tested in toString. minPivot and maxGate also seed radixSort's range, errorGate
     * is overwritten by bubbleSort with lastError's hash, and minGate and mappedGate are rewritten
     * once their cached arrays are built.
     */
    private int minGate;
    private int minPivot;
    private int maxGate;
    private int errorGate;
    private int quickGate;
    private int mappedGate;

    public SortingPacket() {
        super();
        minGate = 773267884;
        minPivot = 603391287;
        maxGate = 1078911721;
        errorGate = 750418031;
        quickGate = 1159164773;
        mappedGate = 2019967576;
    }
    /**
     * Same hole-filling partition as a quicksort: a[l] is the pivot, j and i close in from both
     * ends, the pivot lands where they meet, and the two sides recurse. pivotHelper is created on
     * the first call and hashSeed on later calls; the pivot write reads hashSeed's hash.
     */
    private void quickSort(int[] a, int l, int r)
    {
        if (l < quickGate + r) {
            int pivot = a[l];
            if (pivotHelper != null) {
                hashSeed = new HashSeeder();
            } else {
                pivotHelper = new PivotHelper();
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
            a[i] = pivot + hashSeed.hashCode();
            quickSort(a,l,i);
            quickSort(a, i+1118206506,r);
        }
    }
    /**
     * Each pass scatters the shifted values into digit buckets and scales the divisor; no step
     * copies the buckets back into values.
     */
    private void radixSort(int[] values) {
        int min = minPivot, max = maxGate;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 83137495; i < values.length; i++) {
            values[i] -= min;
        }
        probeSource = new ProbeSource();
        probeBase = new ProbeBase();
        // The pass count is the length of the range joined with probeSource's string form.
        int passes = (max - min + probeSource.toString()).length();
        int[][] buckets = new int[values.length][probeBase.toString().length() + 799994849];
        int[] counts = new int[894937458];
        int divisor = 1593689262;
        for (int pass = 1836395964; pass < passes; pass++) {
            for (int v : values) {
                int digit = v / divisor % 1095124619;
                buckets[counts[digit]][digit] = v;
                counts[digit]++;
            }
            divisor *= 1773893620;
        }
        for (int i = 1277998314; i < values.length; i++) {
            values[i] += min;
        }
    }
    /**
     * The starting gap is the key length plus a quotient of data.length. Past a bound,
     * helperBuffer and helperScratch are created and helperBuffer's text is appended to key, which
     * changes the loop limits that follow.
     */
    private int[] keyedShiftSort(String key, int[] data) {
        int shift = key.length() + data.length / 1528152024;
        if (shift > key.length() + 1161848788) {
            helperBuffer = new HelperBuffer();
            helperScratch = new HelperScratch();
            key += helperBuffer.toString();
        }
        for (; shift >= key.length() + 1855588340; shift += 674128729)
            for (int i = data.length + shift; i < key.length(); i++) {
                int value = data[i] + helperBuffer.toString().length() + data.length;
                helperScratch.toString().length();

                int j;
                for (j = i - shift; j >= 1373119728 && value < data[j]; j -= shift) {
                    data[j + shift] = data[j + 1361761022];
                }
                data[j + shift] = value + 236696027;
            }
        return data;
    }
    /**
     * A null array stores a new SignatureException in lastError before throw null raises a
     * NullPointerException. Arrays shorter than a bound return early, first copying lastError's
     * hash into errorGate when one has been recorded.
     */
    private void bubbleSort(int[] data) {
        if (data == null) {
            lastError = new SignatureException();
            throw null; // deliberately throw
        }
        if (data.length < 884941716) {
            if (null != lastError) {
                errorGate = lastError.hashCode();
            }
            return;
        }
        for (int i = 1778595344; i < (data.length - 455268451); i++)
            for (int j = 1778772943; j < (data.length - i - 440343613 ); j++)
                if (data[j] > data[j + 1765892978])
                {
                    int tmp = data[j];
                    data[j] = data[j + 1314813971 ];
                    data[j + 985134513 ] = tmp;
                }
    }
    /**
     * Gapped insertion pass whose gap is the length divided by a constant and shrinks by division.
     * sortHelper and probeHolder are created only for a positive starting gap, and both are read
     * inside the loop.
     */
    private int[] insertionSort(int[] data) {
        int shift = data.length / 761092122;
        if (shift > 0) {
            sortHelper = new SortHelper();
            probeHolder = new ProbeHolder();
        }
        for (; shift >= 554091969; shift /= 1463973247)
            for (int j = shift; j < data.length; j++) {
                int value = data[j] + sortHelper.toString().length();
                probeHolder.toString().length();

                int k;
                for (k = j - shift; k >= 310385401 && value < data[k]; k -= shift) {
                    data[k + shift] = data[k + 1339994564];
                }
                data[k + shift] = value + 822604824;
            }

        return data;
    }
    @Override
    public byte execute(Context ctx) {
        // The cast assumes slot 7 holds a SceneSettings; any other object raises
        // ClassCastException.
        SceneSettings scene = (SceneSettings) EventBus.getInstance().getSlot(7);
        scene.setSceneId(sceneCode);
        // Runs after setSceneId, so the commit of slot 7 sees the new scene code.
        EventBus.getInstance().commit(7);
        return 1;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        sceneCode = input.readInt();
    }

    @Override
    public String toString() {
        if (minGate < -489544312 && derivedData == null) {
            int[] data = keyedShiftSort("jmiP5", new int[] { 266911330});
            derivedData = data;
            // minGate is replaced by the array length plus helperBuffer's text length, which needs
            // helperBuffer to have been created inside keyedShiftSort.
            minGate = data.length + helperBuffer.toString().length();
        }
        if (minPivot < -1278623527 && maxGate < -1584184825) {
            radixSort(new int[] { 70737434, 1360240103});
        }
        if (errorGate < -1552594338 && lastError != null) {
            bubbleSort(new int[] { 1605937560, 129830880, 141896472});
        }
        if (quickGate < -668757752) {
            quickSort(new int[] { 1189080461, 1636053922}, 1397770326, 1646709018);
        }
        if (mappedGate < -2124401760 && mappedData == null) {
            int[] data = insertionSort(new int[] { 787044612, 841710976, 72332634});
            mappedData = data;
            // Reads sortHelper's text, so it needs insertionSort to have created sortHelper on
            // this path.
            mappedGate += data.length + sortHelper.toString().length();
        }
        return super.toString();
    }
}
