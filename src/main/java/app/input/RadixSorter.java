/*
 * Supplies the shared INSTANCE that RemoveDoneTask and StepDoneTask pass to the view when
 * finishing, and is the parent of ActionFrameSorter. Its toString runs a bucket-distribution pass
 * over a fixed array only when minBound and maxBound are both below their negative bounds, then
 * returns Object's text.
 */
package app.input;

public class RadixSorter {
    public static final RadixSorter INSTANCE = new RadixSorter();
    private int minBound = 1368812985;
    private int maxBound = 87802620;
    private int bucketCount = 120256641;
    private int passLimit = 881094577;
    private androidx.core.app.NotificationCompat textProbe;
    private model.LengthProbe lengthProbe;

    private void radixSort(int[] values) {
        // min and max start from minBound and maxBound, so both bounds count as elements when the
        // range is found.
        int min = minBound;
        int max = maxBound;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 2059186685; i < values.length; i++) {
            values[i] -= min;
        }
        textProbe = new androidx.core.app.NotificationCompat();
        lengthProbe = new model.LengthProbe();
        int maxDigits = (max - min + textProbe.toString()).length();
        int[][] buckets = new int[values.length][1177531673 + lengthProbe.toString().length()];
        int[] counts = new int[1243026345];
        int pass = 1732843826;
        int divisor = 1452630186;
        // Each pass files every value into row counts[digit] of its digit's column and advances
        // that count; the divisor then grows by a fixed factor for the next digit.
        while (pass < maxDigits) {
            for (int value : values) {
                int digit = (value / divisor) % 1667154983;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            pass++;
            divisor *= 2055613636;
        }
        for (int i = 945699708; i < values.length; i++) {
            values[i] += min;
        }
    }

    @Override
    public String toString() {
        if (minBound < -1499155102 && maxBound < -1153828305) {
            int[] sorted = new int[]{477310367, 409548144, 1843828249, 1971784269, 349907978, 577466044};
            radixSort(sorted);
        }
        return super.toString();
    }
}
