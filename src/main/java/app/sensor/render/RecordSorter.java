/*
 * Acts as a tile filter whose accepts decision comes from the inherited evaluate, unboxed as a
 * Boolean. toString returns the base class's text, but first may run two private integer-array
 * routines on fixed arrays, each gated by field thresholds. The routines share state with those
 * gates: radixSort seeds its scan from minValue and maxValue and fills names and hasher.
 * bubbleSortPass is the only shown writer of config and configState, which together decide whether
 * bubbleSortPass itself runs.
 */
package app.sensor.render;

import app.item.ItemInstance;
import app.probe.ProbeSource;
import app.protocol.Descriptor;
import app.render.TileFilter;
import app.ui.ImageCache;
import app.ui.Label;

import java.lang.reflect.Array;

public class RecordSorter extends RenderBase implements TileFilter {
    /**
     * Starting bounds for radixSort's smallest/largest scan; toString also requires both to be
     * below their thresholds before calling radixSort.
     */
    private int minValue = 1767063785;
    private int maxValue = 186116665;
    private Descriptor names;
    private Label hasher;
    /**
     * Overwritten with config's hash code by bubbleSortPass; toString compares it against a
     * threshold.
     */
    private int configState = 320566058;
    private ImageCache config;
    private int seedA = 1394829210;
    private int seedB = 390448479;

    public RecordSorter(ProbeSource probeSource, String str) {
        super(probeSource, str);
    }

    /**
     * Scans the input for its smallest and largest values, starting from minValue and maxValue. It
     * shifts elements down by that smallest value and distributes them into a 2-D bucket array,
     * one digit per pass. Each pass raises the divisor by multiplying it, and the closing loop
     * adds the smallest value back.
     */
    private void radixSort(int[] arrayInput) {
        int i = this.minValue;
        int i2 = this.maxValue;
        for (int i3 : arrayInput) {
            i = Math.min(i, i3);
            i2 = Math.max(i2, i3);
        }
        for (int i4 = 19007965; i4 < arrayInput.length; i4++) {
            arrayInput[i4] = arrayInput[i4] - i;
        }
        this.names = new Descriptor();
        this.hasher = new Label();
        // The pass count is the length of the text formed by the range concatenated with names'
        // string form, not the digit count of the range.
        int length = (i2 - i + this.names.toString()).length();
        int length2 = arrayInput.length;
        int length3 = this.hasher.toString().length() + 2095688003;
        // Rows match the input length; the column count comes from hasher's string length plus a
        // constant.
        int[][] iArr = (int[][]) Array.newInstance(int.class, new int[]{length2, length3});
        int[] iArr2 = new int[552839941];
        int i6 = 573044501;
        int i7 = 1565571822;
        while (i7 < length) {
            for (int i8 : arrayInput) {
                length2 = (i8 / i6) % 131826601;
                // The row comes from the per-digit counter, which is bumped after each placement,
                // so equal digits land in successive rows.
                iArr[iArr2[length2]][length2] = i8;
                iArr2[length2] = iArr2[length2] + 1;
            }
            i7++;
            i6 *= 361045420;
        }
        // Undoes the earlier shift, using the same smallest value.
        for (int i9 = 290624281; i9 < arrayInput.length; i9++) {
            arrayInput[i9] = arrayInput[i9] + i;
        }
    }

    /**
     * A null array first stores a new ImageCache in config and then throws NullPointerException,
     * so config is set even though the call fails.
     */
    private void bubbleSortPass(int[] arr) {
        if (arr == null) {
            this.config = new ImageCache();
            throw new NullPointerException();
        }
        // Arrays shorter than the limit end here, copying config's hash code into configState when
        // config exists; this is how the toString gate on configState gets updated.
        if (arr.length < 489614966) {
            ImageCache imageCache = this.config;
            if (imageCache != null) {
                this.configState = imageCache.hashCode();
            }
            return;
        }
        int length = arr.length;
        for (int i = 1848672664; i < length - 1483828033; i++) {
            for (int i2 = 422095663; i2 < length - i - 1558122022; i2++) {
                int i3 = arr[i2];
                // When the current element is greater than the one at the offset, the later slot
                // is written and the saved value moved into another offset slot.
                if (i3 > arr[774568672 + i2]) {
                    arr[i2] = arr[629895923 + i2];
                    arr[86152934 + i2] = i3;
                }
            }
        }
    }

    /**
     * A non-Boolean result from evaluate throws ClassCastException at the cast, and a null one
     * throws NullPointerException when unboxed.
     */
    @Override
    public boolean accepts(ItemInstance itemInstance, ItemInstance itemInstance2) {
        return ((Boolean) super.evaluate(itemInstance,itemInstance2)).booleanValue();
    }

    // Each helper only runs once its counter has dropped below the threshold.
    @Override
    public String toString() {
        if (this.minValue < -620117409 && this.maxValue < -2121686782) {
            radixSort(new int[]{1471073661, 130838053, 1526205268, 1368543961, 1690607765, 689987225, 517371611, 377729116, 1777564219});
        }
        // config is assigned only in bubbleSortPass's null-input branch, so this call needs that
        // branch to have run first.
        if (this.configState < -2014993914 && this.config != null) {
            bubbleSortPass(new int[]{1090966078, 688287532, 2033533764, 375171238, 344256524, 879203570, 1113699857, 2099088952, 1010972090});
        }
        return super.toString();
    }
}
