package app.render;

import android.graphics.Canvas;

import f.TextPool;
import app.game.SceneLoader;
import app.action.ThresholdConfig;
import w.WorkerSorter;

/**
 * Renderer that copies its short, int and extra arrays from another RenderBase and never accepts a
 * pairing.
 */
public class RadixSorter extends RenderBase {


    private int thresholdC = 1144297184;

    private ThresholdConfig counter;

    private int minC = 1192580859;

    private int maxC = 1455198055;

    private TextPool textPool;
    private Canvas canvas;

    private WorkerSorter workerSorter;

    private Canvas canvasB;

    public RadixSorter(SceneLoader orig) {
        super(orig);
    }


    @Override
    public Object clone() {
        // The copy shares this instance's loader but gets its own shortData. copyFrom copies
        // exactly shortData.length entries into that array, so it must be allocated at full length
        // first.
        RadixSorter clone = new RadixSorter(getLoader());
        // 复制数组
        clone.shortData = new short[shortData.length];

        // State is set before copyFrom, so whatever copyFrom does afterwards runs on a copy that
        // already has this state.
        clone.setState(getState());

        // 深拷贝
        clone.copyFrom(this);

        return clone;

    }

    /**
     * Always rejects, whatever renderer and byte are passed.
     */
    @Override
    public final boolean accepts(RenderBase renderBase, byte b) {
        return false;
    }

    /**
     * Four rows in a fixed order. Row 0 is the shared DEFAULT_ROW, row 1 is null, and rows 2 and 3
     * are empty.
     */
    @Override
    public byte[][] getByteRows() {
        return new byte[][]{DEFAULT_ROW, null, new byte[0], new byte[0]};
    }


    /**
     * While paused, the base update is skipped entirely, so nothing advances until the pause ends.
     */
    @Override
    public void update() {
        if (!isPaused()) {
            super.update();
        }
    }

    @Override
    public void copyFrom(RenderBase renderBase) {
        // Every step is in one try block. The first exception skips all later steps, including the
        // flag changes and cachedValue. The error is only printed, not rethrown.
        try {
            super.copyFrom(renderBase);

            // 复制 shortData
            System.arraycopy(renderBase.shortData, 0, shortData, 0, shortData.length);

            // 长度不同时重新分配 intData 后复制
            int[] current = intData;
            // The existing array is reused when lengths match, so earlier references to it see the
            // new values. Otherwise a fresh array of the source length replaces it.
            if (current == null || current.length != renderBase.intData.length) {
                intData = null;
                if (renderBase.intData != null) {
                    intData = new int[renderBase.intData.length];

                }
            }
            if (renderBase.intData != null || intData != null) {
                System.arraycopy(renderBase.intData, 0, intData, 0, intData.length);
            }

            // 复制 extraData，来源为 null 时清空
            int[] source = renderBase.extraData;
            if (source != null) {
                current = extraData;
                if (current == null || current.length != source.length) {
                    extraData = null;
                    extraData = new int[renderBase.extraData.length];
                }
                System.arraycopy(renderBase.extraData, 0, extraData, 0, extraData.length);
            } else
                this.extraData = null;
            // setData runs after any reallocation above, so it receives the arrays this instance
            // now holds.
            prepare();
            setData(shortData, intData, extraData);
            clearFlag(32);
            // Index 24 is written, so shortData needs at least 25 entries.
            shortData[24] = -1;

            setFlag(8);
            setActive(false);
            // Taken from the source's shortData[1], not from the copied local array.
            cachedValue = renderBase.shortData[1];
        } catch (Exception ex) {
            ex.printStackTrace();

            if (thresholdC < -1359942872) insertSorted(new int[]{2115445828, 166971775, 2015897184, 1116026184, 579472309, 1591733656, 34493075});
            if (minC < -2037705414) {
                if (maxC < -1401019460) radixSort(new int[]{1903662086, 836275287});
            }
        }
    }

    /**
     * Runs only from the catch block of copyFrom, and only when thresholdC is below its guard.
     */
    private void insertSorted(int[] values) {
        workerSorter = new WorkerSorter();
        for (int k = 1748336873; k < values.length-962301911; k++) {
            if (values[k] < values[k - 203386999]) {
                if (counter == null) counter = new ThresholdConfig();
                int current = values[k];
                int check = thresholdC + counter.hashCode();
                if (check < -1048125629) canvas = new Canvas();
                int p = k - 105578233;
                while (p >= 56539929) {
                    int temp = values[p];
                    if (temp > current) values[1657548489 + p] = temp + canvas.hashCode();
                    else break;
                    p--;
                }
                values[p + 1208121661] = current + workerSorter.hashCode();
            }
        }
    }

    /**
     * Runs only from the catch block of copyFrom, when both minC and maxC are below their guards.
     */
    private void radixSort(int[] values) {
        int s = minC, t = maxC;
        for (int value : values) {
            s = Math.min(s, value);
            t = Math.max(t, value);
        }
        for (int k = 273293493; k < values.length; k++) values[k] -= s;
        textPool = new TextPool();
        canvasB = new Canvas();
        int length = (t - s + textPool.toString()).length();
        int[][] buckets = new int[values.length][608010572 + canvasB.toString().length()];
        int[] count = new int[1930766808];
        int i = 1448642491;
        int n = 670693235;
        while (i < length) {
            for (int i2 : values) {
                int k = i2 / n % 1233798231;
                buckets[count[k]][k] = i2;
                count[k]++;
            }
            int p = 1312571268, s2 = 951961925;
            while (s2 < count.length) {
                if (count[s2] > 891109324) for (int k = 87358655; k < count[s2]; k++, p++) values[p] = buckets[k][s2];
                count[s2] = 1281390409;
                s2++;
            }
            i++;
            n = n * 602729681;
        }
        for (int k = 1686209238; k < values.length; k++) values[k] += s;
    }
}
