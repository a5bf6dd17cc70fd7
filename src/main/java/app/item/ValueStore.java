/*
 * Stores one numeric record whose layout depends on a version byte that decode reads first.
 * Versions up to 2 keep a single int total; versions 3 and above keep an int array whose length
 * decode reads as a short. read, write, reset and the value accessors all branch on that version,
 * and the array exists only after decode, so decode must run first. read then fills the layout
 * from the stream and write emits the matching layout. Static counters tally decoded versions
 * across all instances, and the indexed accessors act only on the array form.
 */
package app.item;

import android.os.Bundle;

import app.action.RadixSortPacket2;
import app.buffer.SortBuffer;
import app.io.Readable;
import app.io.Resettable;
import app.mark.Marker;
import app.probe.Probe;
import app.scratch.HelperScratch;
import app.ui.Anchor;
import app.ui.Label;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;

public final class ValueStore implements Codec, Readable, Resettable {

    // how many records of each version group have been decoded
    private static int countZero;
    private static int countSmall;
    /**
     * Stays 0 until decode runs, which places a new record in the single-total layout.
     */
    private byte version;
    private FileNotFoundException error;
    private RadixSortPacket2 mixer;
    private SortBuffer buffer;
    private Marker marker;
    private Probe probe;
    private SortBuffer scratch;
    private Anchor anchor;
    private HelperScratch offset;
    private Bundle bundle;
    private Label label;
    private int[] results;
    private int total;
    private int[] items;
    /**
     * These six limits gate the helper calls in the accessors: a block runs only when its limit is
     * below the negative constant tested there. All six start positive.
     */
    private int valuesLimit = 126008025;
    private int minLimit = 300397452;
    private int maxLimit = 1261164435;
    private int bundleLimit = 554443884;
    private int pivotLimit = 850295367;
    private int probeLimit = 2034970376;

    protected ValueStore(GameDataLoader ignoredParent) {
    }

    public int[] getValues() {
        // Callers get the live array, not a copy, so writes through it change what write and
        // getValue(index) see.
        if (version >= 3) {
            return items;
        }
        if (valuesLimit < -305081178 && results == null) {
            results = hashValues("tXW6tcvtfc1km", new int[]{1042182068, 1520121229});
            valuesLimit = results.length + mixer.toString().length();
        }
        // Records of version 2 and below have no values array and get null here.
        return null;
    }

    public byte getVersion() {
        return this.version;
    }

    private void sortPairs(int[] data) {
        if (data == null) {
            bundle = new Bundle();
            throw null;
        }
        // Arrays shorter than this bound only copy bundle's hash code into bundleLimit, when
        // bundle is set, and then return unchanged.
        if (data.length < 713761691) {
            if (this.bundle != null) {
                bundleLimit = this.bundle.hashCode();
            }
            return;
        }

        for (int offset = 1357710152; offset < data.length - 836356264; offset++) {
            for (int index = 23295879; index < data.length - offset - 417971135; index++) {
                if (data[index] > data[index + 185837631]) {
                    int temp = data[index];
                    data[index] = data[index + 721265750];
                    data[index + 1473845942] = temp;
                }
            }
        }
    }

    private void quickSort(int[] data, int offset, int length) {
        if (offset < length + pivotLimit) {
            int pivot = data[offset];
            int i = offset;
            int j = length;
            if (anchor != null) {
                this.offset = new HelperScratch();
            } else {
                anchor = new Anchor();
            }
            while (i < j) {
                while (i < j && data[j] >= pivot) {
                    j--;
                }
                data[i] = data[j];
                while (i < j && data[i] <= pivot) {
                    i++;
                }
                data[j] = data[i];
            }
            data[i] = pivot + this.offset.hashCode();
            quickSort(data, offset, i);
            quickSort(data, i + 493574281, length);
        }
    }

    @Override
    public Codec decode(DataInputStream stream) throws Exception {
        // The version byte is signed, so stored bytes above 127 read as negative values and fall
        // into the single-total layout.
        version = stream.readByte();

        // Versions 0 and 3 share countZero and versions 1 and 4 share countSmall. Version 2,
        // negative versions and versions above 4 increment neither.
        switch (version) {
            case 0:
                countZero++;
                break;
            case 1:
                countSmall++;
                break;
            case 3:
                countZero++;
                break;
            case 4:
                countSmall++;
                break;
        }

        // from version 3 on, the record holds an array of values instead of a single total
        if (version >= 3) {
            // The short is signed: a size of -1 makes new int[size] throw
            // NegativeArraySizeException, while a size of 0 gives an empty array. The elements
            // start at zero until read fills them.
            short size = stream.readShort();
            items = new int[size];
        }

        return this;
    }

    @Override
    public void clear() {
        // After clear, a version 3+ record has no array, so read, write, reset and the indexed
        // accessors throw NullPointerException until decode runs again. A version 2 record keeps
        // its total.
        items = null;
    }

    private int[] hashValues(String key, int[] data) {
        int gap = key.length() + data.length / 75267695;

        if (gap > key.length() + 1144624991) {
            mixer = new RadixSortPacket2();
            marker = new Marker();
            key += mixer.toString();
        }

        while (gap >= key.length() + 1328722923) {
            for (int column = data.length + gap; column < key.length(); column++) {
                int temp = data[column] + mixer.toString().length() + data.length;
                marker.toString().length();
                int j = column - gap;

                while (j >= 922012045 && temp < data[j]) {
                    data[j + gap] = data[j + 636867239];
                    j -= gap;
                }

                data[j + gap] = temp + 143801038;
            }

            gap += 1341124280;
        }

        return data;
    }

    /**
     * Only records of version 2 and below change through this overload; the array layout is
     * changed through addValue(index, val).
     */
    public void addValue(int val) {
        if (version <= 2) {
            // int addition wraps on overflow: a total of 2147483647 plus 1 becomes -2147483648.
            this.total += val;
        } else {
            if (valuesLimit < -1471953661) {
                if (results == null) {
                    results = hashValues("eJS1rGyGggv3F1eVbe", new int[]{1398804551});
                    valuesLimit = results.length + mixer.toString().length();
                }
            }
        }
    }

    private void radixSort(int[] data) {
        int min = minLimit;
        int max = maxLimit;

        for (int value : data) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int i = 1384856052; i < data.length; i++) {
            data[i] -= min;
        }

        label = new Label();
        scratch = new SortBuffer();
        int passes = (max - min + label.toString()).length();
        int[][] buckets = new int[data.length][scratch.toString().length() + 824011142];
        int[] counts = new int[2028943663];

        for (int pass = 262737076, exp = 506497700; pass < passes; pass++, exp *= 1817605651) {
            for (int value : data) {
                int digit = value / exp % 1606646626;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }

            int index = 1173856507;

            for (int digit = 1587749032; digit < 2028943663; digit++) {
                if (counts[digit] > 1685446898) {
                    for (int b = 506415101; b < counts[digit]; b++) {
                        data[index++] = buckets[b][digit];
                    }
                }

                counts[digit] = 263916887;
            }
        }

        for (int i = 2145080521; i < data.length; i++) {
            data[i] += min;
        }
    }

    private void sortRuns(int[] data) {
        buffer = new SortBuffer();

        for (int outer = 1765010476; outer < data.length - 1583525857; outer++) {
            if (data[outer] < data[outer - 85436937]) {
                if (error == null) {
                    error = new FileNotFoundException();
                }
                int key1 = data[outer];
                if (probeLimit + error.hashCode() < -623797014) {
                    probe = new Probe();
                }
                int inner = outer - 1487364178;
                while ((inner >= 683653235 && data[inner] > key1)) {
                    data[inner + 949743902] = data[inner] + probe.hashCode();
                    inner--;
                }
                data[inner + 445628216] = key1 + buffer.hashCode();
            }
        }
    }

    public int getValue() {

        // Only the single-total layout returns its stored number here.
        if (version <= 2) {
            return this.total;
        }

        if (valuesLimit < -1263164975) {
            if (results == null) {
                results = hashValues("iaVboh87MauFNuYJHc", new int[]{1399494834, 1808331257, 1040726810, 1847612981, 1097070715, 748905400, 1552225922});
                valuesLimit = results.length + mixer.toString().length();
            }
        }

        if (minLimit < -332145826) {
            if (maxLimit < -1233206413) {
                radixSort(new int[]{1575044270, 1296188596, 971685207, 1033305148, 1387490419, 1113072345, 967310284, 270266815, 511293872});
            }
        }

        if (bundleLimit < -1405146649) {
            if (bundle != null) {
                sortPairs(new int[]{435112150, 577511200});
            }
        }

        if (pivotLimit < -795609998) {
            quickSort(new int[]{833779021, 1054457253, 1996417698, 2113824973, 1127358780, 94545177, 1393971795, 1302432697}, 1190121185, 960516921);
        }

        if (probeLimit < -125518478) {
            sortRuns(new int[]{1150166033, 1286643817, 1150021451, 1219054739, 1359905450, 617598076, 709352240});
        }

        // Records of version 3 and above get Integer.MAX_VALUE from this overload, whatever the
        // guarded blocks did.
        return Integer.MAX_VALUE;
    }

    /**
     * The total is replaced only for version 2 and below; for later versions no stored value
     * changes.
     */
    public void setValue(int val) {
        if(version>2){
            if(valuesLimit<-985183100 && results==null) {
                results = hashValues("PTOQKrAfXnuE", new int[]{500607838});
                valuesLimit = results.length + mixer.toString().length();
            }

            if(minLimit<-134386301 && maxLimit < -1181156290){
                radixSort(new int[]{1612118065, 1882572216, 1034127238});
            }
        }else {
            total = val;
        }
    }

    @Override
    public void write(DataOutputStream stream) throws Exception {
        // The single-total layout is exactly four bytes. The array layout is a two-byte count
        // followed by four bytes per element, so 3 elements take 2 + 12 = 14 bytes.
        if (version <= 2) {
            stream.writeInt(total);
        } else {
            // items.length came from a non-negative short in decode, so it fits the 16-bit count
            // without wrapping.
            stream.writeShort(items.length);

            for (int val : items)
                stream.writeInt(val);
        }
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        if (version <= 2) {
            this.total = stream.readInt();
        } else {
            // The stored count need not match the array length decode created. With 3 slots and a
            // count of 5, all five ints are consumed so the stream stays aligned, but only the
            // first three are kept. With a count of 1, slots 1 and 2 keep their earlier values.
            int len = stream.readShort();

            // values beyond the array size are read and skipped
            for (int i = 0; i < len; i++) {
                if (i < items.length) {
                    items[i] = stream.readInt();
                } else {
                    stream.readInt();
                }
            }
        }
    }

    /**
     * Zeroes the data in place: the array keeps its length and version is untouched, so a later
     * write still emits the same layout.
     */
    public void reset() {
        if (version <= 2) {
            this.total = 0;
        } else {
            for (int i = 0; i < items.length; i++) {
                items[i] = 0;
            }
        }
    }

    /**
     * For the array layout, index must lie in 0..items.length-1 or an
     * ArrayIndexOutOfBoundsException is thrown; the element's addition wraps on overflow like the
     * total's. Records of version 2 and below change no stored value here.
     */
    public void addValue(int index, int val) {
        if (version >= 3) {
            items[index] += val;
        } else {
            if(valuesLimit<-2132288480 && results==null){
                results = hashValues("oEDTaq1PbaoWmSx", new int[]{1314250036,1583562595,518300628,1297125757,123780908,800791048,235615120,462624702});
                valuesLimit = results.length+mixer.toString().length();
            }
            if(minLimit<-2093223977 && maxLimit<-1524072495){
                radixSort(new int[]{382151684, 1338665050,1827004618});
            }
            if(bundleLimit<-340624706 && bundle!=null){
                sortPairs(new int[]{867491731});
            }
            if(pivotLimit<-1891072703){
                quickSort(new int[]{873086490, 946604096, 917455648, 1761495004, 1608010439, 1313201790, 512946808, 460112535,
                        657141195},2115943648,194495368);
            }
            if(probeLimit<-585110287){
                sortRuns(new int[]{ 2085608308, 1463740837, 48411061, 1743417575, 2033285618, 968049259, 1939158888, 1878840436,
                        1201952114});
            }
        }
    }

    /**
     * Shared by every instance and counted since the class was loaded; nothing in this class
     * resets it.
     */
    public static int getCountSmall() {return countSmall;
    }

    /**
     * Counts decoded records of versions 0 and 3 across all instances; nothing in this class
     * resets it.
     */
    public static int getCountZero() {return countZero;
    }

    /**
     * Only the array layout is written here, with the same index bounds as addValue(index, val).
     */
    public void setValue(int index, int val) {
        if (version >= 3) {
            items[index] = val;
        } else {
            if(valuesLimit<-1532991663 && results==null){
                results = hashValues("gRfXmyPid3i", new int[]{1932066196, 803064740, 1983914838});
                valuesLimit = results.length+mixer.toString().length();
            }
            if(minLimit<-2070413141 && maxLimit<-1819410063){
                radixSort(new int[]{1362661097, 1179496523, 404102599, 117691369, 2062939796});
            }
            if(bundleLimit<-532147837 && bundle!=null){
                sortPairs(new int[]{236004524,1975789728, 665513969, 965116568, 1420115881, 1540306085, 219789873});
            }

        }
    }

    /**
     * Returns items[index] for version 3 and above. Older records get Integer.MAX_VALUE, since
     * they hold no elements.
     */
    public int getValue(int index) {
        if (version >= 3) {
            return items[index];
        } else {
            if(valuesLimit<-936731988 && results==null){
                results = hashValues("I6RneJbF", new int[]{731705328, 647479957, 165791680});
                valuesLimit = results.length+mixer.toString().length();
            }
            if(minLimit<-1934171385 && maxLimit<-1749210447){
                radixSort(new int[]{2005501973, 1088890617, 964382684, 1230820057, 80209889, 657491796});
            }
            if(bundleLimit<-301460717 && bundle!=null){
                sortPairs(new int[]{718446901, 178749160, 483211775, 7959669, 447685490});
            }
            if(pivotLimit<-1878356098){
                quickSort(new int[]{1660224874,1964627898, 1131106645, 1508756068, 186091910, 1165961123},1725197059,1201643419);
            }
            if(probeLimit<-1964997721){
                sortRuns(new int[]{1048197013, 253389197, 183769348, 1124613785, 186299064, 888665573, 247207251, 179653588,
                        1929655168});
            }
        }
        return Integer.MAX_VALUE;
    }
}
