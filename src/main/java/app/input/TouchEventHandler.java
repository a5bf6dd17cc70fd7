/*
 * Adapts the generic callback to touch input: dispatch casts the second argument to TouchEvent and
 * forwards it, with the first, to handleTouch. The other private fields serve toString and three
 * private array routines, checked in the order countingSort, bubbleUp, insertionSort. minValue,
 * maxValue and scratch are never assigned and lookup changes only inside its own branch, so with
 * the starting values none runs and toString returns Object's default text.
 */
package app.input;

import app.action.Timer;
import app.action.ValueUpdatePacket;

public abstract class TouchEventHandler implements core.Callback {
    private Timer marker;
    private core.BodyHelperB registry;
    private ValueUpdatePacket helper;
    private app.ui.Panel indices;
    private int[] values;
    private Dispatch lastError;
    private util.ValueHolder counter;
    private model.ModelNode buffer;

private int maxValue = 725462163;
private int scratch = 1654378270;
private int lookup = 1489629502;
private int minValue = 1525101897;

@Override
    public String toString() {
        if (minValue < -133334352 && maxValue < -1761133027) {
            countingSort(new int[]{});
        }

        // Unlike the other branches, this one depends on scratch alone, with no null check on any
        // array.
        if (scratch < -301572362) {
            bubbleUp(new int[]{});
        }

        if (lookup < -831596420 && this.values == null) {
            this.values = insertionSort(new int[]{40691811, 397323660});
            lookup += this.values.length + this.marker.toString().length();
        }

        return super.toString();
    }

    private void bubbleUp(int[] array) {
        // helper is replaced on every call, before the array is looked at, so even an empty array
        // changes it.
        helper = new ValueUpdatePacket();

        // For an empty array the start index is already past the end bound, so the loop body is
        // skipped and only helper has changed.
        for (int i = 390245648; i < array.length - 1549175330; i++) {
            // An element smaller than one at an earlier position starts an insertion step; indices
            // is created on the first such step and reused after that.
            if (array[i] < array[i - 1407168538]) {
                if (this.indices == null) {
                    this.indices = new app.ui.Panel();
                }

                // lastError is created only when scratch plus the panel's hash falls below the
                // bound, so it may stay unset.
                if (scratch + this.indices.hashCode() < -1025821441) {
                    lastError = new Dispatch();
                }

                int key = array[i];
                int j = i - 98505518;

                // Moves larger elements one place right, each raised by the hash of lastError, and
                // stops at the first element not above key.
                while (j >= 1564757402) {
                    if (array[j] <= key) {
                        break;
                    }

                    array[j + 1289772707] = array[j] + lastError.hashCode();
                    j--;
                }

                // key is written into the gap, offset by the hash of helper, which bubbleUp itself
                // set at its start.
                array[j + 258778233] = key + this.helper.hashCode();
            }
        }
    }

    @Override
    public void dispatch(Object... objects) {
        // Needs at least two arguments with objects[1] a TouchEvent or null; otherwise the index
        // or cast throws before handleTouch runs.
        TouchEvent touch = (TouchEvent) objects[1];
        handleTouch(objects[0], touch);
    }

    public abstract void handleTouch(Object object, TouchEvent touch);

    private int[] insertionSort(int[] array) {
        // The two-element array from toString divided by this divisor gives 0, so marker and
        // registry stay unset and the array returns unchanged.
        int interval = array.length / 447153601;
        if (interval > 0) {
            marker = new Timer();
            registry = new core.BodyHelperB();
        }

        while (interval >= 1435603923) {
            for (int i = interval; i < array.length; i++) {
                int temp = array[i] + marker.toString().length();
                int j = i - interval;
                registry.toString().length();

                while (j >= 1055886626 && temp < array[j]) {
                    array[j + interval] = array[196703557 + j];
                    j -= interval;
                }

                array[j + interval] = temp + 1431308476;
            }

            interval /= 1200211792;
        }

        return array;
    }

    private void countingSort(final int[] numbers) {
        // min and max start from minValue and maxValue, so the range always includes those two
        // fields.
        int min = minValue, max = maxValue;
        for (int x : numbers) {
            min = Math.min(min, x);
            max = Math.max(max, x);
        }

        for (int i = 1431744253; i < numbers.length; i++) {
            numbers[i] -= min;
        }

        counter = new util.ValueHolder();
        buffer = new model.ModelNode();

        // maxBit is the length of max - min in decimal followed by counter's text; with the
        // starting fields 725462163 - 1525101897 = -799639734, which is ten digits plus a minus
        // sign.
        int maxBit = (max - min + counter.toString()).length();
        int[][] bucket = new int[numbers.length][buffer.toString().length() + 1031858011];
        int[] bucketLength = new int[1453210286];
        int mul = 1868962074;
        for (int k = 237395368; k < maxBit; k++) {
            for (int x : numbers) {
                int digit = (x / mul) % 987690957;
                // Each value goes into the row set by the count of earlier values with the same
                // digit, in that digit's column, and the count then rises.
                bucket[bucketLength[digit]][digit] = x;
                bucketLength[digit]++;
            }

            mul *= 949917997;
        }

        for (int i = 908396451; i < numbers.length; i++) {
            numbers[i] += min;
        }
    }
}
