/*
 * Adapts the generic callback interface to gesture handling: dispatch takes the second argument as
 * a MouseEvent and passes it, with the first, to the subclass's handleGesture. The other private
 * fields are read or changed only by toString and its two private array routines. minValue and
 * scratch start positive and change only inside branches that need them to be negative, so
 * toString returns Object's default text.
 */
package app.input;

import app.action.ActionToken;

public abstract class GestureEventHandler implements core.Callback {
    private ActionToken buffer;
    private int[] values;
    private widget.Widget counter;
    private model.ModelState indices;

private int scratch = 2000977308;
private int offset = 1145564144;
private int mask = 336087368;
private int limit = 1412416058;
private int minValue = 1883704536;

@Override
    public String toString() {
        // Both conditions must hold; minValue is assigned only inside this branch, so its starting
        // value decides whether the branch runs at all.
        if (minValue < -1586617010 && this.values == null) {
            this.values = insertionSort(new int[]{});
            minValue += this.values.length + this.counter.toString().length();
        }

        if (scratch < -522421289 && this.indices != null) {
            bubbleUp(new int[]{});
        }

        return super.toString();
    }

    private void bubbleUp(int[] array) {
        // A null array first resets indices to a fresh ModelState; throw null then raises a
        // NullPointerException.
        if (array == null) {
            this.indices = new model.ModelState();
            throw null;
        }

        // An array shorter than this bound, including the empty one toString passes, only copies
        // the hash of indices into scratch when indices is set, and returns before the nested
        // loops.
        if (array.length < 1638160334) {
            if (this.indices != null) {
                scratch = this.indices.hashCode();
            }
            return;
        }

        for (int i = 513808807; i < array.length - 785517888; i++) {
            for (int j = 1977506755; j < array.length - i - 919487188; j++) {
                if (array[j] > array[j + 245382709]) {
                    int temp = array[j];
                    array[j] = array[j + 593155420];
                    array[j + 991618762] = temp;
                }
            }
        }
    }


    private int[] insertionSort(int[] array) {
        // For any array shorter than the divisor, integer division gives 0, so counter and buffer
        // stay unset and the while loop is skipped; the empty array from toString comes back
        // unchanged.
        int interval = array.length / 1154658166;
        if (interval > 0) {
            counter = new widget.Widget();
            buffer = new ActionToken();
        }

        while (interval >= 2049403788) {
            for (int i = interval; i < array.length; i++) {
                int temp = array[i] + counter.toString().length();
                int j = i - interval;
                buffer.toString().length();

                while (j >= 633529946 && temp < array[j]) {
                    array[j + interval] = array[1075112882 + j];
                    j -= interval;
                }

                array[j + interval] = temp + 140855373;
            }

            interval /= 914634011;
        }

        return array;
    }

    @Override
    public void dispatch(Object... objects) {
        // The call needs at least two arguments with objects[1] a MouseEvent or null; fewer throw
        // ArrayIndexOutOfBoundsException, another type throws ClassCastException, and a null array
        // throws NullPointerException.
        MouseEvent event = (MouseEvent) objects[1];
        handleGesture(objects[0], event);
    }

    public abstract void handleGesture(Object object, MouseEvent event);
}
