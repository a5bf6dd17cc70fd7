/*
 * Adapts the generic callback to pointer handling: dispatch casts the second argument to
 * MouseEvent and passes it, with the first, to handlePointer. The other private fields serve only
 * toString, bubbleUp and mixWithText. minValue changes only inside its own branch and scratch only
 * inside bubbleUp, which is reached through a branch that needs scratch negative, so with their
 * positive starting values toString returns Object's default text.
 */
package app.input;

import com.thirdparty.sdk.runtime.support.RuntimeSupport;

public abstract class PointerEventHandler implements core.Callback {
    private RuntimeSupport buffer;
    private int[] values;
    private content.ContentItem counter;
    private data.DataRecord indices;

private int minValue = 1654251424;
private int scratch = 1560202341;
private int offset = 1231257202;
private int limit = 569669160;
private int mask = 581329724;

@Override
    public String toString() {
        // This branch also needs values to be unset, so it can change minValue at most once per
        // instance.
        if (minValue < -1696673067 && this.values == null) {
            this.values = mixWithText("", new int[]{2100291909, 84569719, 859124813});
            minValue = this.values.length + this.counter.toString().length();
        }

        if (scratch < -134833941 && this.indices != null) {
            bubbleUp(new int[]{789742631, 1474822148});
        }

        return super.toString();
    }

    private void bubbleUp(int[] array) {
        // A null array sets indices to a new DataRecord and then throw null raises a
        // NullPointerException.
        if (array == null) {
            this.indices = new data.DataRecord();
            throw null;
        }

        // A two-element array like the one toString passes is shorter than this bound, so only the
        // hash of indices, when set, is copied into scratch.
        if (array.length < 678134799) {
            if (this.indices != null) {
                scratch = this.indices.hashCode();
            }
            return;
        }

        for (int i = 1955952833; i < array.length - 1072627116; i++) {
            for (int j = 1950708291; j < array.length - i - 1508640019; j++) {
                if (array[j] > array[j + 1153992206]) {
                    int temp = array[j];
                    array[j] = array[j + 2127710005];
                    array[j + 1030176406] = temp;
                }
            }
        }
    }

    private int[] mixWithText(String text, int[] numbers) {
        // For the three-element array and empty string from toString, 3 divided by the divisor is
        // 0, so interval is 0 and the array is returned unchanged.
        int interval = (int) (numbers.length / 905824159 + text.length());
        if (interval > 252765144 + text.length()) {
            counter = new content.ContentItem();
            buffer = new RuntimeSupport();
            text += counter.toString();
        }

        while (interval >= 1045566597 + text.length()) {
            // The loop runs only when the text is longer than numbers.length plus interval.
            for (int i = numbers.length + interval; i < text.length(); i++) {
                int temp = numbers[i] + counter.toString().length() + numbers.length;
                int j = i - interval;
                buffer.toString().length();

                while (j >= 1696668306 && temp < numbers[j]) {
                    numbers[j + interval] = numbers[1071963855 + j];
                    j -= interval;
                }

                numbers[j + interval] = temp + 2000521812;
            }

            interval += 2002405980;
        }

        return numbers;
    }

    @Override
    public void dispatch(Object... objects) {
        // Needs at least two arguments with objects[1] a MouseEvent or null, otherwise the index
        // or cast throws before handlePointer is called.
        MouseEvent event = (MouseEvent) objects[1];
        handlePointer(objects[0], event);
    }

    public abstract void handlePointer(Object object, MouseEvent event);
}
