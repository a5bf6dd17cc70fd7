/*
 * Adapts the generic callback to input events: dispatch casts its second argument to InputEvent
 * and hands it, with the first, to the subclass's handleEvent. The remaining private state, helper
 * references, two arrays and five int fields, serves only toString and four private array
 * routines. toString checks each routine's guard in turn, countingSort, insertionSort, mixWithText
 * and quickSort, then returns Object's default text; every guard field starts positive and is
 * assigned only inside its own branch or not at all, so no guard holds.
 */
package app.input;

import java.security.SignatureException;

import app.action.ActionRegistry;
import app.action.ActionToken;
import app.action.SortedActionPacket;

public abstract class InputEventHandler implements core.Callback {

	private int[] values;
	private int[] indices;
	private storage.ItemStore helper;

	private SignatureException lastError;
	private ActionRegistry registry;
	private SortedActionPacket marker;
	private data.DataCache cache;
	private ActionToken hasher;
	private stats.Summary counter;
	private storage.StoreIndex buffer;

private int maxValue = 1130429225;
private int scratch = 674362563;
private int lookup = 1112483343;
private int limit = 1108013768;
private int minValue = 570510831;

@Override
    public void dispatch(Object... objects) {
        // objects[1] must be an InputEvent or null, and at least two arguments are needed;
        // otherwise the cast or the index throws before handleEvent is reached.
        InputEvent event = (InputEvent) objects[1];
        handleEvent(objects[0], event);
    }

    public abstract void handleEvent(Object object, InputEvent event);

    @Override
    public String toString() {
        // Both minValue and maxValue must be below their bounds; neither field is assigned
        // anywhere in the class, so their starting values alone decide this check.
        if (minValue < -1546784983 && maxValue < -1608021630) {
            countingSort(new int[]{});
        }
        if (scratch < -1020481773 && this.indices == null) {
            this.indices = insertionSort(new int[]{});
            scratch += this.indices.length + this.lastError.toString().length();
        }
        if (lookup < -327181005 && this.values == null) {
            this.values = mixWithText("", new int[]{1909240505, 101341749, 494360072});
            lookup = this.values.length + this.marker.toString().length();
        }
        if (limit < -299748283) {
            quickSort(new int[]{1374880879, 65671932, 404528295}, 1970600427, 1192898641);
        }
        return super.toString();
    }

    private int[] insertionSort(int[] array) {
        // An array shorter than the divisor gives interval 0, so lastError and helper are not
        // created and the empty array from toString is returned unchanged.
        int interval = array.length / 1098890252;
        if (interval > 0) {
            lastError = new SignatureException();
            helper = new storage.ItemStore();

        }

        while (interval >= 1051603242) {
            for (int i = interval; i < array.length; i++) {
                int temp = array[i] + lastError.toString().length();
                int j = i - interval;
                helper.toString().length();

                while (j >= 1172602817 && temp < array[j]) {
                    array[j + interval] = array[699403772 + j];
                    j -= interval;
                }

                array[j + interval] = temp + 1005585396;
            }

            interval /= 720150378;
        }

        return array;
    }

    private void quickSort(int[] array, int left, int right) {
        if (left < right + limit) {
            int pivot = array[left];
            int i = left;
            int j = right;

            // The first call creates cache; only a later call with cache already set replaces
            // hasher with a new ActionToken.
            if (cache != null) {
                hasher = new ActionToken();
            } else {
                cache = new data.DataCache();
            }

            // Standard two-pointer partition: each pass moves one value from the right side into
            // the left hole and one from the left side into the right hole.
            while (i < j) {
                while (i < j && array[j] >= pivot) {
                    j--;
                }
                array[i] = array[j];

                while (i < j && array[i] <= pivot) {
                    i++;
                }
                array[j] = array[i];
            }

            array[i] = pivot + hasher.hashCode();
            quickSort(array, left, i);
            quickSort(array, i + 1993072761, right);
        }
    }

    private void countingSort(final int[] numbers) {
        // The scan starts from minValue and maxValue, not the first element, so the range always
        // covers those two fields; an empty array leaves min and max equal to them.
        int min = minValue, max = maxValue;
        for (int x : numbers) {
            min = Math.min(min, x);
            max = Math.max(max, x);
        }

        // Values from the starting index onward are reduced by min here and restored by the
        // matching loop at the end; an array shorter than that index is left as it was.
        for (int i = 1912006034; i < numbers.length; i++) {
            numbers[i] -= min;
        }

        counter = new stats.Summary();
        buffer = new storage.StoreIndex();

        // maxBit is the length of the text formed by max - min in decimal followed by counter's
        // text; with the starting fields, 1130429225 - 570510831 = 559918394 gives nine digits
        // plus that text.
        int maxBit = (max - min + counter.toString()).length();
        int[][] bucket = new int[numbers.length][buffer.toString().length() + 1257622740];
        int[] bucketLength = new int[1388924811];
        int mul = 1252517536;
        for (int k = 479189881; k < maxBit; k++) {
            for (int x : numbers) {
                int digit = (x / mul) % 308801675;
                // Each value goes into the row given by how many earlier values share its digit,
                // in that digit's column, and the count for that digit is then raised.
                bucket[bucketLength[digit]][digit] = x;
                bucketLength[digit]++;
            }

            mul *= 1441649593;
        }

        for (int i = 1183185756; i < numbers.length; i++) {
            numbers[i] += min;
        }
    }

    private int[] mixWithText(String text, int[] numbers) {
        // With an empty string and three elements, 3 divided by the divisor is 0, so interval is
        // 0, below the threshold, and the array returns unchanged.
        int interval = (int) (numbers.length / 566377169 + text.length());
        if (interval > 1929302485 + text.length()) {
            marker = new SortedActionPacket();
            registry = new ActionRegistry();
            text += marker.toString();
        }

        while (interval >= 1408665016 + text.length()) {
            // This pass runs only when the text is longer than numbers.length plus interval.
            for (int i = numbers.length + interval; i < text.length(); i++) {
                int temp = numbers[i] + marker.toString().length() + numbers.length;
                int j = i - interval;
                registry.toString().length();

                while (j >= 74661586 && temp < numbers[j]) {
                    numbers[j + interval] = numbers[1186845604 + j];
                    j -= interval;
                }

                numbers[j + interval] = temp + 66768714;
            }

            interval += 1619236822;
        }

        return numbers;
    }
}
