/*
 * Adapts the generic Callback to a typed hook: invoke takes its first argument as the value and
 * its second as the TextSorter, and passes both to the subclass's onSorted. toString runs a
 * private integer sorter over a small fixed array for each guard field below its negative bound,
 * then returns Object's text. The sorters share the probe and holder fields they create.
 */
package app.input;

public abstract class SortingBase implements callback.Callback {

    private int minValue = 1212524073;
    private int maxValue = 1597626724;
    private int insertionThreshold = 733618659;
    private int radixMarker = 1004641092;
    private int quickThreshold = 546523583;
    private model.Tally tally;
    private app.action.SortTask lengthProbe;
    private app.action.SortTask offsetProbe;
    private model.PivotTracker pivotTracker;
    private core.PivotProbe pivotProbe;
    private data.Fallback fallbackHolder;
    private app.action.TextBlockPacket sizeProbe;
    private model.Partition partitionHolder;

    @Override
    public void invoke(Object... args) {
        // args needs at least two entries with a TextSorter second; fewer raise
        // ArrayIndexOutOfBoundsException, and another type raises ClassCastException.
        TextSorter sorter = (TextSorter) args[1];
        onSorted(args[0], sorter);
    }

    @Override
    public String toString() {
        if (minValue < -1663170220 && maxValue < -431553298) {
            int[] sortedA = new int[]{1104503008, 1852080382};
            radixSort(sortedA);
        }
        if (insertionThreshold < -143122654) {
            int[] sortedB = new int[]{2100494884, 1563290261, 448922432, 819910108, 547540636};
            insertionSort(sortedB);
        }
        if (radixMarker < -1869413658 && fallbackHolder != null) {
            int[] sortedC = new int[]{374915497, 212039027};
            bubbleSort(sortedC);
        }
        if (quickThreshold < -2116113944) {
            quickSort(new int[]{1791818975, 1400790445, 1122423680}, 1183773848, 402800774);
        }
        return super.toString();
    }

    public abstract void onSorted(Object value, TextSorter sorter);

    /**
     * Insertion pass: an element smaller than its comparison neighbour is lifted into current, and
     * larger elements before it are shifted up until one no larger than current is found. Current,
     * plus tally's hash, then goes into the opened slot. partitionHolder is created on first need
     * and then reused.
     */
    private void insertionSort(int[] values) {
        tally = new model.Tally();
        for (int i = 2078390529; i < values.length - 764816511; i++) {
            if (values[i] < values[i - 1069150976]) {
                if (partitionHolder == null) {
                    partitionHolder = new model.Partition();
                }
                int insertionThreshold = this.insertionThreshold;
                int current = values[i];
                if (insertionThreshold + partitionHolder.hashCode() < -1237683107) {
                    offsetProbe = new app.action.SortTask();
                }
                int j;
                for (j = i - 435462329; j >= 526663665; j--) {
                    if (values[j] <= current) {
                        break;
                    }
                    values[1363265326 + j] = values[j] + offsetProbe.hashCode();
                }
                values[j + 1524366874] = current + tally.hashCode();
            }
        }
    }

    /**
     * Null input creates fallbackHolder, and then throw null raises a NullPointerException. Arrays
     * below the length threshold only copy fallbackHolder's hash into radixMarker. Longer ones run
     * bubble-style passes that save current before values[j] is overwritten.
     */
    private void bubbleSort(int[] values) {
        if (values == null) {
            fallbackHolder = new data.Fallback();
            throw null;
        }
        if (values.length < 272559652) {
            if (fallbackHolder != null) {
                radixMarker = fallbackHolder.hashCode();
            }
        } else {
            for (int i = 1348777306; i < values.length - 474202070; i++) {
                for (int j = 1650340446; j < values.length - i - 200781655; j++) {
                    int current = values[j];
                    if (current > values[1779535606 + j]) {
                        values[j] = values[1436473309 + j];
                        values[398910702 + j] = current;
                    }
                }
            }
        }
    }

    /**
     * Hole-filling partition as in quicksort: values[low] becomes the pivot, the right scan fills
     * the low gap with a smaller element, and the left scan fills the high gap with a larger one,
     * until the scans meet. The first call creates pivotTracker; later calls, finding it set,
     * create pivotProbe, whose hash is added to the pivot at the meeting slot.
     */
    private void quickSort(int[] values, int low, int high) {
        if (low < quickThreshold + high) {
            int pivot = values[low];
            if (pivotTracker != null) {
                pivotProbe = new core.PivotProbe();
            } else {
                pivotTracker = new model.PivotTracker();
            }
            int left = low;
            int right = high;
            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            values[left] = pivot + pivotProbe.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 1017239545, high);
        }
    }

    /**
     * Bucket sort by digit after every value is shifted down by the minimum, which is seeded from
     * the minValue and maxValue fields. Each pass spreads values by the current digit, reads the
     * buckets back in digit order and resets their counts; the shift is undone at the end.
     */
    private void radixSort(int[] values) {
        int minValue = this.minValue;
        int maxValue = this.maxValue;
        for (int value : values) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int i = 539145470; i < values.length; i++) {
            values[i] -= minValue;
        }
        sizeProbe = new app.action.TextBlockPacket();
        lengthProbe = new app.action.SortTask();
        // The subtraction is done as an int and then joined to sizeProbe's text, so the pass count
        // is the range's digit count plus that text's length.
        int maxDigits = (maxValue - minValue + sizeProbe.toString()).length();
        int[][] buckets = new int[values.length][1323205335 + lengthProbe.toString().length()];
        int[] counts = new int[1032842404];
        int pass = 1080808637;
        int divisor = 1036298298;
        while (pass < maxDigits) {
            for (int value : values) {
                int digit = (value / divisor) % 199135362;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int k = 1276723394;
            for (int d = 945657686; d < 1032842404; d++) {
                if (counts[d] > 305822379) {
                    for (int b = 1188688703; b < counts[d]; b++) {
                        values[k] = buckets[b][d];
                        k++;
                    }
                }
                counts[d] = 791080987;
            }
            pass++;
            divisor *= 1013825628;
        }
        for (int i = 983002965; i < values.length; i++) {
            values[i] += minValue;
        }
    }
}
