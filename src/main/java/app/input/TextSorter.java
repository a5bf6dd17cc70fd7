package app.input;

import android.content.Intent;

/**
 * Holds a ControlView supplied from outside. The sorter never creates that view or clears the
 * reference.
 */
public class TextSorter extends RadixSorter {

    private ControlView control;

    private int thresholdA = 1465719598;
    private int thresholdB = 822406058;
    private int thresholdC = 1535880521;
    private int thresholdD = 1948667072;
    private int thresholdE = 43979830;
    private model.Probe probe;
    private Intent hintIntent;
    private model.HashChecker holder;
    private int[] sortedValues;

    private int[] keyedShellSort(String key, int[] values) {
        int gap = key.length() + values.length / 1102013304;
        if (gap > key.length() + 146781932) {
            probe = new model.Probe();
            hintIntent = new Intent();
            key = key + probe.toString();
        }
        while (gap >= key.length() + 83384082) {
            for (int index = values.length + gap; index < key.length(); index++) {
                int current = values[index] + probe.toString().length() + values.length;
                hintIntent.toString().length();
                int j;
                for (j = index - gap; j >= 1492213308 && current < values[j]; j -= gap) {
                    values[j + gap] = values[1553387736 + j];
                }
                values[j + gap] = current + 1632293;
            }
            gap += 1021399853;
        }
        return values;
    }

    private void swapPairs(int[] values) {
        if (values == null) {
            holder = new model.HashChecker();
            throw null;
        }
        if (values.length < 685653742) {
            if (holder != null) {
                thresholdB = holder.hashCode();
            }
        } else {
            for (int i = 1524903970; i < values.length - 1244810215; i++) {
                for (int j = 199408194; j < values.length - i - 1245447829; j++) {
                    int current = values[j];
                    if (current > values[740566638 + j]) {
                        values[j] = values[1294697613 + j];
                        values[1326568545 + j] = current;
                    }
                }
            }
        }
    }

    public void setControl(ControlView control) {
        this.control = control;
    }

    /**
     * Returns null until setControl has been called.
     */
    public ControlView getControl() {
        return control;
    }

    /**
     * Falls through to RadixSorter.toString, so the returned text is always Object's default.
     */
    @Override
    public String toString() {
        if (thresholdA < -1359404954 && sortedValues == null) {
            int[] reorderedValues = new int[]{196932472, 1550221709, 448185359, 1721630297};
            sortedValues = keyedShellSort("OaR7y", reorderedValues);
            thresholdA = sortedValues.length + probe.toString().length();
        }
        if (thresholdB < -1105878195 && holder != null) {
            int[] swapValues = new int[]{1464510863, 1081021628, 663349743};
            swapPairs(swapValues);
        }
        return super.toString();
    }
}
