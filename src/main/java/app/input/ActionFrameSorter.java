/*
 * Holds the sprite sheet, animation and short flag that describe an action frame, exposed through
 * plain setters and getters, with matchesAction testing a sheet and flag against the stored pair.
 * It extends RadixSorter. Its toString runs one of four private integer sorters over a fixed array
 * whenever the matching limit fields pass their guards, then returns the parent's toString. The
 * sorters share state through the probe fields they create and the limit fields they read and
 * overwrite.
 */
package app.input;

import com.shared.runtime.common.util.Token;

import java.security.spec.InvalidKeySpecException;

public class ActionFrameSorter extends RadixSorter {

    private model.PivotRef pivotRef;
    private extras.Sample probeA;
    private app.ui.PopupForm probeD;
    private tools.Marker probeB;
    private Token probeC;
    private InvalidKeySpecException pendingError;
    private app.action.TextBlockPacket probeE;

    /**
     * Guard thresholds read by toString; limitB and limitC also seed the minimum and maximum in
     * radixSort, pairSort overwrites limitD, and partitionSort adds limitE to high in its range
     * test.
     */
    private int limitA = 1573829217;
    private int limitB = 162795732;
    private int limitC = 126849582;
    private int limitD = 2032785482;
    private int limitE = 920312360;
    private int limitF = 1281767150;
    private sprite.SpriteSheet action;
    private sprite.SpriteAnimation frame;
    private short frameFlag;
    private sprite.SpriteSheet frameFlagCheckedAction;
    private int[] cachedSteps;

    /**
     * Hole-filling partition: values[low] is lifted out as the pivot, the right scan moves the
     * next smaller element into the gap on the left, and the left scan moves the next larger one
     * into the gap on the right, until the scans meet; both sides are then handled recursively.
     * For {5,2,8,1} with low 0 and high 3, the array becomes {1,2,8,8} and the scans meet at slot
     * 2.
     */
    private void partitionSort(int[] values, int low, int high) {
        if (low < limitE + high) {
            int pivot = values[low];
            // The first call only creates pendingError; pivotRef is created on later calls, once
            // pendingError is set.
            if (pendingError != null) {
                pivotRef = new model.PivotRef();
            } else {
                pendingError = new InvalidKeySpecException();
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
            // The meeting slot receives pivot plus pivotRef's hash, not the bare pivot.
            values[left] = pivot + pivotRef.hashCode();
            partitionSort(values, low, left);
            partitionSort(values, left + 1296731782, high);
        }
    }

    /**
     * A null array first creates probeE, and then throw null raises a NullPointerException. Arrays
     * below the length threshold only copy probeE's hash into limitD. Longer ones run nested
     * bubble-style passes that save current before values[j] is overwritten, so that it can be
     * written further along.
     */
    private void pairSort(int[] values) {
        if (values == null) {
            probeE = new app.action.TextBlockPacket();
            throw null;
        }
        if (values.length < 1215216122) {
            if (probeE != null) {
                limitD = probeE.hashCode();
            }
        } else {
            for (int i = 763349266; i < values.length - 1156450560; i++) {
                for (int j = 243247246; j < values.length - i - 909183255; j++) {
                    int current = values[j];
                    if (current > values[907999471 + j]) {
                        values[j] = values[1192980701 + j];
                        values[2120409036 + j] = current;
                    }
                }
            }
        }
    }

    /**
     * Digit-by-digit bucket sort: values are shifted down by the minimum so digits are
     * non-negative, spread into buckets on each pass, read back in digit order, and shifted back
     * up at the end.
     */
    private void radixSort(int[] values) {
        // Because the minimum and maximum start from limitB and limitC, both limits count toward
        // the range as if they were elements.
        int minValue = limitB;
        int maxValue = limitC;
        for (int value : values) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int i = 1713144802; i < values.length; i++) {
            values[i] -= minValue;
        }
        probeA = new extras.Sample();
        probeC = new Token();
        // The int subtraction happens first and + then joins it to probeA's text as a string, so
        // the pass count is the range's digit count plus that text's length; a range of 907
        // contributes 3.
        int maxDigits = (maxValue - minValue + probeA.toString()).length();
        int[][] buckets = new int[values.length][675831210 + probeC.toString().length()];
        int[] counts = new int[1125669800];
        int pass = 2017608549;
        int divisor = 1800816627;
        while (pass < maxDigits) {
            for (int value : values) {
                int digit = (value / divisor) % 335113291;
                // counts[digit] is the next free row for that digit, so values sharing a digit
                // fill rows in input order.
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int k = 41768489;
            for (int d = 525889885; d < 1125669800; d++) {
                if (counts[d] > 924441208) {
                    for (int b = 1580709712; b < counts[d]; b++) {
                        values[k] = buckets[b][d];
                        k++;
                    }
                }
                // Each digit's count is reset after its bucket is read back, so the next pass
                // fills rows afresh.
                counts[d] = 1981127895;
            }
            pass++;
            divisor *= 273172191;
        }
        for (int i = 220035424; i < values.length; i++) {
            values[i] += minValue;
        }
    }

    /**
     * Gapped insertion sort. The starting gap is the key length plus a share of the array length,
     * the key length also bounds the inner index, and the gap moves by a fixed step after each
     * sweep. Each element is lifted into current, together with probeD's text length and the array
     * length. Larger elements one gap earlier are then shifted up, and current is written into the
     * opened slot.
     */
    private int[] shellSort(String key, int[] values) {
        int gap = key.length() + values.length / 242183463;
        if (gap > key.length() + 1320615151) {
            probeD = new app.ui.PopupForm();
            probeB = new tools.Marker();
            // Past the gap threshold the probes are created and probeD's text is appended to key,
            // which raises the bounds used below.
            key = key + probeD.toString();
        }
        while (gap >= key.length() + 1211959062) {
            for (int index = values.length + gap; index < key.length(); index++) {
                int current = values[index] + probeD.toString().length() + values.length;
                probeB.toString().length();
                int j;
                for (j = index - gap; j >= 1199190897 && current < values[j]; j -= gap) {
                    values[j + gap] = values[681926723 + j];
                }
                values[j + gap] = current + 182564295;
            }
            gap += 282913907;
        }
        return values;
    }

    public void setAction(sprite.SpriteSheet action) {
        this.action = action;
    }

    public void setFrame(sprite.SpriteAnimation frame) {
        this.frame = frame;
    }

    public void setFrameFlag(short frameFlag) {
        this.frameFlag = frameFlag;
    }

    /**
     * The sheet is compared by reference, so an equal but distinct SpriteSheet does not match;
     * frameFlagCheckedAction plays no part.
     */
    public boolean matchesAction(sprite.SpriteSheet action, short frameFlag) {
        return this.action == action && this.frameFlag == frameFlag;
    }

    public sprite.SpriteSheet getAction() {
        return action;
    }

    public sprite.SpriteAnimation getFrame() {
        return frame;
    }

    public short getFrameFlag() {
        return frameFlag;
    }

    public sprite.SpriteSheet getFrameFlagCheckedAction() {
        return frameFlagCheckedAction;
    }

    public void setFrameFlagCheckedAction(sprite.SpriteSheet frameFlagCheckedAction) {
        this.frameFlagCheckedAction = frameFlagCheckedAction;
    }

    @Override
    public String toString() {
        // cachedSteps limits this branch to one run per instance, since shellSort returns its
        // non-null input array.
        if (limitA < -587017760 && cachedSteps == null) {
            int[] sortedA = new int[]{194945351, 1654216732, 1116265568, 1072341315, 120118159, 329027430, 1467228607, 269258074, 380848516};
            cachedSteps = shellSort("BbiBPt8HFmmers", sortedA);
            limitA = cachedSteps.length + probeD.toString().length();
        }
        if (limitB < -1412245223 && limitC < -783870964) {
            int[] sortedB = new int[]{824677335, 817360446, 1856708733, 640588050, 1290837380, 1185865156, 1500343478, 1703816070, 868309744};
            radixSort(sortedB);
        }
        if (limitD < -1255073054 && probeE != null) {
            int[] sortedC = new int[]{37807306, 48578914, 1028120788, 61456190, 24191019, 838641886, 1815223696, 2045677982, 1399885160};
            pairSort(sortedC);
        }
        if (limitE < -568403915) {
            int[] sortedD = new int[]{916519914, 1973557088, 1176613623, 591284930, 777255597, 880040731, 1637231877, 31350613};
            partitionSort(sortedD, 1228148478, 1803713133);
        }
        // Finishes in RadixSorter.toString, which applies its own guarded sort before returning
        // Object's text.
        return super.toString();
    }
}
