/*
 * Holds helper references and int fields that only toString and two private array routines touch.
 * toString checks baseIndex and limit against negative bounds and, when either check holds, runs
 * mixWithText or quickSort before returning Object's default text. baseIndex is assigned only
 * inside its own branch and limit is not assigned at all, so with the starting values neither
 * check holds.
 */
package app.input;

import app.action.ActionSource;
import app.action.SortHelperB;
import app.render.RenderState;

public class InputBuffer {
    private ActionSource source;
    private RenderState hasher;
    private SortHelperB counter;
    private storage.StoreEntry helper;
    private int[] values;

private int mask = 1020890781;
private int baseIndex = 1265606948;
private int limit = 1147516962;
private int lookup = 434731693;
private int scratch = 1070749265;
private int offset = 952212369;

@Override
    public String toString() {
        if (baseIndex < -744620137 && this.values == null) {
            this.values = mixWithText("", new int[]{});
            baseIndex = this.values.length + this.counter.toString().length();
        }

        if (limit < -971563539) {
            quickSort(new int[]{1454457354, 1046748329}, 1098427390, 965789206);
        }

        return super.toString();
    }

    private int[] mixWithText(String text, int[] numbers) {
        // With an empty string and an array shorter than the divisor, interval is 0, below both
        // thresholds, so no helper is created, the loop is skipped and numbers is returned as
        // given.
        int interval = (int) (numbers.length / 488049261 + text.length());
        if (interval > 384267980 + text.length()) {
            counter = new SortHelperB();
            source = new ActionSource();
            text += counter.toString();
        }

        while (interval >= 872514421 + text.length()) {
            // The index starts at numbers.length plus interval and stops at the text length, so
            // this pass runs only when the text is longer than that start.
            for (int i = numbers.length + interval; i < text.length(); i++) {
                int temp = numbers[i] + counter.toString().length() + numbers.length;
                int j = i - interval;
                source.toString().length();

                while (j >= 451018702 && temp < numbers[j]) {
                    numbers[j + interval] = numbers[1388266111 + j];
                    j -= interval;
                }

                numbers[j + interval] = temp + 2103621705;
            }

            interval += 1144601935;
        }

        return numbers;
    }

    private void quickSort(int[] array, int left, int right) {
        // limit is added to right before the comparison, so the range test depends on that field
        // as well as on the two bounds.
        if (left < right + limit) {
            int pivot = array[left];
            int i = left;
            int j = right;

            // The first call, with helper unset, creates helper; only a later call, when helper is
            // already set, replaces hasher with a fresh RenderState.
            if (helper != null) {
                hasher = new RenderState();
            } else {
                helper = new storage.StoreEntry();
            }

            // Partition step: j moves left past values not below the pivot and i moves right past
            // values not above it, each found value filling the slot the other pointer left open,
            // until the two meet.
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

            // The pivot goes back at the meeting index, offset by the hash of hasher, before the
            // left part and the part after it are sorted recursively.
            array[i] = pivot + hasher.hashCode();
            quickSort(array, left, i);
            quickSort(array, i + 1406659612, right);
        }
    }
}
