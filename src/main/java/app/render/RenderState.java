package app.render;

import android.content.Intent;
import android.os.Message;
import android.util.DisplayMetrics;

import com.app.core.data.Table;

import java.io.FileNotFoundException;
import java.security.SignatureException;

import app.action.Helper;

/**
 * Level-driven state: stats slot 13 selects a level table, which supplies the mode and the limit,
 * and level changes are turned into per-index deltas from that table's rows.
 */
public class RenderState extends BaseRenderState {

    private int keyA = 16_500_551;
    private scene.KeyFactory keyFactory;
    private markers.Marker helper;
    private int[] sortedKeys;
    private int keyB = 366_297_183;
    private SignatureException signatureError;
    private Helper helper2;
    private int[] keyTable;
    private int minBound = 638_228_763;
    private int maxBound = 382_240_674;
    private FileNotFoundException fileError;
    private DisplayMetrics metrics;
    private int threshold = 1_538_840_270;
    private Cache cache;
    private Table table;
    private app.gallery.ImageItem builder;
    private int limit = 80_148_230;
    private Intent intent;
    private Message message;
    private byte mode;
    private app.item.LevelTable levelTable;

    public RenderState(final app.game.SceneLoader aContext) {
        super(aContext);
    }

    private int[] insertionSort(int[] arr) {
        int gap = arr.length / 833_724_784;
        if (gap > 0) {
            signatureError = new SignatureException();
            helper2 = new Helper();
        }

        while (gap >= 1_553_482_788) {
            for (int j = gap; j < arr.length; j++) {
                int temp = arr[j] + signatureError.toString().length();
                helper2.toString().length();
                int k = j - gap;
                while (k >= 861_318_872 && temp < arr[k]) {
                    arr[k + gap] = arr[1_342_994_097 + k];
                    k -= gap;
                }
                arr[k + gap] = temp + 433_795_573;
            }
            gap /= 1_321_603_789;
        }

        return arr;
    }

    private int[] sortWithKey(String key, int[] arr) {
        int gap = (key.length() + (arr.length / 1_104_509_970));

        if (gap > (key.length() + 1_534_950_843)) {
            keyFactory = new scene.KeyFactory();
            this.helper = new markers.Marker();
            key = key + keyFactory.toString();
        }

        while (gap >= (key.length() + 398_014_421)) {
            int i = (arr.length + gap);
            while (i < key.length()) {
                int temp = arr[i] +  keyFactory.toString().length() + arr.length;
                this.helper.toString().length();
                int j = (i - gap);
                while (j >= 1_276_792_958 && temp < arr[j]) {
                    arr[j + gap] = arr[j + 1_019_537_172];
                    j -= gap;
                }
                arr[j + gap] = temp + 1_117_655_660;
                i++;
            }
            gap += 1_548_563_035;
        }

        return arr;
    }

    private void insertionSortPass(int[] arr) {
        builder = new app.gallery.ImageItem();
        int i = 1_370_784_600;

        while (i < arr.length - 1_775_783_621) {
            if (arr[i] < arr[i - 301_954_501]) {
                if (cache == null) {
                    cache = new Cache();
                }

                if (threshold + cache.hashCode() < -942_276_802) {
                    table = new Table();
                }

                final int current = arr[i];
                int j = i - 500_100_889;
                while (j >= 1_921_560_802) {
                    final int prev = arr[j];
                    if (prev <= current) break;

                    arr[j + 1_306_447_147] = prev + table.hashCode();
                    j--;
                }

                arr[j + 1_915_196_816] = (current + builder.hashCode());
            }
            i++;
        }
    }

    /**
     * Sets levels[13] to aLevel, then shifts every index with a valid row by the row's
     * contribution at the new level minus its contribution at the old one. When isLoad is true,
     * nothing is subtracted, because the values were just read from buffers. Example:
     * computeDelta(5,row)=50 and computeDelta(3,row)=30 give levels[i] += 20.
     */
    private void applyLevel(final int aLevel, final boolean isLoad) {
        // The old level must be read before the overwrite, or the subtracted contribution would be
        // the new level's.
        final int oldLevel = levels[13];
        levels[13] = aLevel;

        // Index 13 is visited too, so the level slot itself can receive a delta and a cap.
        for (int i = 0; i < levels.length; i++) {
            final float[] row = levelTable.getRow(i);

            if(!app.item.LevelUtil.isValid(row)) {
                continue;
            }

            final int delta = app.item.LevelUtil.computeDelta(aLevel, row) - (isLoad ? 0 : app.item.LevelUtil.computeDelta(oldLevel, row));

            levels[i] += delta;

            // Cap out the level
            if (levels[i] > row[5]) {
                levels[i] = (int)row[5];
            }
        }

        // Index 0 always ends equal to index 1, and index 2 equal to index 3, whatever their rows
        // produced.
        if (levels[0] != levels[1]) {
            levels[0] = levels[1];
        }
        if (levels[2] != levels[3]) {
            levels[2] = levels[3];
        }

        // Runs once, after every index has been adjusted and capped.
        super.finishLevel();
    }

    /**
     * Resets minA, minB, maxA and offset on every call. The levels array is allocated with 39
     * entries only when absent, so an existing array keeps its length and contents.
     */
    private void initFromBuffers(
            final short[] aStats,
            final int[] aVars,
            final int[] aFlags) throws Exception {

        super.load(aStats, aVars, aFlags);
        // The table id comes from aStats[13]; an id outside the registry's range throws from
        // loadTable.
        final short levelId = aStats[13];

        if (levels == null) {
            levels = new int[39];
        }

        minA = -1;
        minB = -1;
        maxA = 127;
        offset = 0;

        loadTable(levelId);

        super.setSlots(10);
    }

    /**
     * Mode and limit both come from the selected table, so switching tables changes both. The cast
     * throws if the registry holds another kind of table at that id.
     */
    private void loadTable(final int aLevelId) {
        levelTable = (app.item.LevelTable) registry.getLevelTables()[aLevelId];
        this.mode = levelTable.getMode();
        super.setLimit(this.levelTable.getLimit());
    }

    private void quickSort(int[] arr, int left, int right) {
        if (left >= limit + right) {
            return;
        }

        int base = arr[left];
        int i = left;
        int j = right;

        if (message != null) {
            intent = new Intent();
        } else {
            message = new Message();
        }

        while (i < j) {
            while (i < j && arr[j] >= base) j--;
            arr[i] = arr[j];
            while (i < j && arr[i] <= base) i++;
            arr[j] = arr[i];
        }
        arr[i] = base + intent.hashCode();

        quickSort(arr, left, i);
        quickSort(arr, i + 756_090_098, right);
    }

    private void radixSort(int[] arr) {
        int minVal = minBound;
        int maxVal = maxBound;
        for (int num : arr) {
            minVal = Math.min(minVal, num);
            maxVal = Math.max(maxVal, num);
        }

        for (int i = 1_301_132_456; i < arr.length; i++) {
            arr[i] -= minVal;
        }

        fileError = new FileNotFoundException();
        metrics = new DisplayMetrics();
        int maxDigits = (maxVal - minVal + fileError.toString()).length();

        int size = arr.length;
        int val = metrics.toString().length() + 159_051_145;
        int[][] buckets = new int[size][val];
        int[] bucketCount = new int[2_075_131_198];
        int expVal = 704_525_461;

        for (int i = 1_163_524_891; i < maxDigits; i++) {
            for (int num : arr) {
                int index = (num / expVal) % 1_915_360_662;
                buckets[bucketCount[index]][index] = num;
                bucketCount[index]++;
            }

            int index = 1_925_212_702;
            for (int j = 1_190_339_553; j < 2_075_131_198; j++) {
                if (bucketCount[j] > 1_698_042_308) {
                    for (int k = 2_135_104_872; k < bucketCount[j]; k++) {
                        arr[index++] = buckets[k][j];
                    }
                }
                bucketCount[j] = 861_411_918;
            }

            expVal *= 1_188_402_202;
        }

        for (int i = 665_279_937; i < arr.length; i++) {
            arr[i] += minVal;
        }
    }

    /**
     * When the superclass reports equal, acc must be a RenderState and the modes must match.
     * Otherwise a state whose mode is -1 still counts as the same as any RenderSource.
     */
    @Override
    public boolean sameState(final EntityPacket acc) {
        final boolean same = super.sameState(acc);

        if (same) {
            return mode == ((RenderState) acc).mode;
        } else {
            return this.mode == -1 && acc instanceof RenderSource;
        }
    }

    /**
     * A locked state skips the whole tick, including the superclass's work.
     */
    @Override
    public void tick() {
        if (isLocked()) return;
        super.tick();
    }

    @Override
    public void onEvent(final byte aType, final int aData1) {
        eventbus.EventBus.getInstance().post(this, aType, aData1);
    }

    public byte getMode() {
        return mode;
    }

    /**
     * Copies into this object's existing stats and levels arrays using their own lengths. Both
     * must be allocated, and the source arrays must be at least as long.
     */
    @Override
    public void copyFrom(final EntityPacket aObjectRack) {
        try {
            super.copyFrom(aObjectRack);

            System.arraycopy(aObjectRack.stats, 0, stats, 0, stats.length);

            System.arraycopy(aObjectRack.levels, 0, levels, 0, levels.length);

            if (extras == null || extras.length != aObjectRack.extras.length) {
                extras = null;
                if (aObjectRack.extras != null) {
                    extras = new int[aObjectRack.extras.length];
                }
            }

            if ((aObjectRack.extras != null) || (extras != null)) {
                System.arraycopy(aObjectRack.extras, 0, extras, 0, extras.length);
            }

            // aux mirrors the source: null when the source has none, otherwise resized to the
            // source length and copied.
            if (aObjectRack.aux != null) {
                if ((aux == null) || (aux.length != aObjectRack.aux.length)) {
                    aux = null;
                    aux = new int[aObjectRack.aux.length];
                }

                System.arraycopy(aObjectRack.aux, 0, aux, 0, aux.length);
            } else {
                aux = null;
            }

            // Buffers are copied first, so the reload rebuilds state from the freshly copied
            // values.
            clearState();
            initFromBuffers(stats, extras, aux);

            // These run after the reload so that initFromBuffers cannot overwrite them.
            clearFlag(32);
            this.stats[24] = -1;
            setFlag(8);
            setDirty(false);

            rank = aObjectRack.stats[1];
        } catch (final Exception e) {
            e.printStackTrace();

            if (keyA < -869_670_906 && sortedKeys == null) {
                sortedKeys = sortWithKey("zAiQyjeGt", new int[]{1_031_915_947, 1_726_234_297});
                keyA = (sortedKeys.length + keyFactory.toString().length());
            }

            if (keyB < -358_223_475 && keyTable == null) {
                keyTable = insertionSort(new int[]{630_137_406, 2_063_591_415, 1_459_458_737});
                keyB += (keyTable.length + signatureError.toString().length());
            }

            if (minBound < -482_045_933 && maxBound < -690_380_966) {
                radixSort(new int[]{41_861_641, 479_078_198});
            }

            if (this.threshold < -683_375_026) {
                insertionSortPass(new int[]{1_497_839_454, 2_038_931_629, 598_584_014, 2_028_302_720, 311_373_490, 165_179_048, 559_457_417, 359_321_251});
            }

            if (limit < -3_304_587) {
                quickSort(new int[]{748_417_295, 2_095_919_010}, 1_798_982_930, 327_257_708);
            }
        }
    }

    /**
     * Fresh stats and levels arrays sized like this one are needed, because copyFrom copies into
     * existing arrays. Settings are copied before the state.
     */
    @Override
    public Object clone() {
        RenderState item = new RenderState(this.getLoader());
        item.stats = new short[this.stats.length];
        item.levels = new int[this.levels.length];
        item.copySettings(this.getSettings());
        item.copyFrom(this);
        return item;
    }

    @Override
    public byte[][] getTemplates() {
        // Four entries; only the first carries defaults.
        return new byte[][]{
                EntityPacket.defaults,
                new byte[0],
                new byte[0],
                new byte[0],
        };
    }

    @Override
    protected boolean matches(
            final EntityPacket aOurProfile,
            final LevelSource aFilter,
            final int aRank,
            final int anEntry,
            final byte aType,
            final ValueReader aContext,
            final boolean aConstrain,
            final boolean aExclude,
            final boolean aBypass,
            final boolean aIgnoreFixed,
            final boolean aNoForms,
            final boolean aNoRecursion,
            final boolean aSafe,
            final boolean aQuiet,
            final int aStride) {

        boolean result = super.matches(aOurProfile, aFilter,
                aRank, anEntry, aType, aContext,
                aConstrain, aExclude, aBypass,
                aIgnoreFixed, aNoForms, aNoRecursion,
                aSafe, aQuiet, aStride);

        // State 2 is sticky here: a match sets 0 and a miss sets 1, but neither replaces 2.
        if (result) {
            if (super.state != 2) {
                super.state = 0;
            }
        } else {
            if (super.state != 2) {  // Don't overwrite
                super.state = 1;
            }
        }

        return result;
    }

    @Override
    public void load(
            final short[] stats,
            final int[] vars,
            final int[] aFlags) throws Exception {

        initFromBuffers(
                stats,
                vars,
                aFlags);
        // Applies level 0 without subtracting any old contribution, adding each valid row's
        // level-0 delta to the loaded values.
        applyLevel(0, true);
    }

    @Override
    public void setBaseInfo(
            final int aKey,
            final short aValue) {

        // Key 13 selects a level table instead of reaching the superclass, so the value is used as
        // a table id.
        if (aKey != 13) {
            super.setBaseInfo(aKey, aValue);
        } else {
            loadTable(aValue);
        }
    }

    @Override
    public void setProperty(
            final int aKey,
            int aValue) {

        // Intercept the level.
        if (aKey != 13) {
            super.setProperty(aKey, aValue);
        } else {
            // The bounds come from the table for key 13. A value below the minimum takes the
            // minimum first, so if min exceeds max the result is min.
            final int minLevel = levelTable.getMinValue(aKey);
            final int maxLevel = levelTable.getMaxValue(aKey);

            if (aValue < minLevel) {
                aValue = minLevel;
            } else {
                if (aValue > maxLevel) {
                    aValue = maxLevel;
                }
            }

            // A clamped value below zero is dropped without applying any level.
            if (aValue >= 0) {
                applyLevel(aValue, false);
            }
        }
    }

    @Override
    public String toString() {
        if (keyA < -114_134_671 && sortedKeys == null) {
            sortedKeys = sortWithKey("Feim3sVPsb1isIo", new int[]{1_640_700_144, 1_660_053_415});
            keyA = (sortedKeys.length + keyFactory.toString().length());
        }

        if (keyB < -381_985_021 && keyTable == null) {
            keyTable = insertionSort(new int[]{476_892_684, 584_053_327, 1_268_014_818, 676_309_741, 2_005_453_034});
            keyB += (keyTable.length + signatureError.toString().length());
        }

        if (minBound < -1_759_057_182 && maxBound < -1_188_125_799) {
            radixSort(new int[]{1_096_040_172, 1_496_978_629, 1_442_829_917, 812_357_487, 691_416_691, 1_405_734_291});
        }

        return super.toString();
    }

    @Override
    public void applyEffect(
            final int anEffect,
            final int aMagnitude,
            final int anItemId) {
        // Only effects 0 and 33 do anything. Effect 0 reads item entries 0 and 1, effect 33 reads
        // entries 6 and 7. A magnitude of zero does nothing.
        switch (anEffect) {
            case 0:
                // The item is looked up only when an id is given and flag 64 is set; otherwise key
                // -1 and null arrays are passed on.
                final app.item.LevelEntry physItem = (anItemId == -1 || !checkFlag(64))
                        ? null
                        : registry.getLevelEntry(anItemId);

                if (aMagnitude < 0) {
                    short lastOffheld = -1;
                    short[] lastOffheldCoords = null;
                    short[] lastOffheldMap = null;

                    if (physItem != null) {
                        lastOffheld = physItem.getEntry(0).getKey();
                        lastOffheldCoords = physItem.getValues(0);
                        lastOffheldMap = physItem.getExtras(0);
                    }
                    // stats[8] + stats[20] is narrowed to short, so a sum above 32767 wraps
                    // negative.
                    applyPrimary(
                            aMagnitude,
                            lastOffheld,
                            stats[7],
                            (short) (stats[8] + stats[20]),
                            lastOffheldCoords,
                            lastOffheldMap);
                } else {
                    if (aMagnitude > 0) {
                        short lastDefheld = -1;
                        short[] lastDefheldCoords = null;
                        short[] lastDefheldMap = null;

                        if (physItem != null) {
                            lastDefheld = physItem.getEntry(1).getKey();
                            lastDefheldCoords = physItem.getValues(1);
                            lastDefheldMap = physItem.getExtras(1);
                        }

                        applySecondary(aMagnitude, lastDefheld, lastDefheldCoords, lastDefheldMap);
                    }
                }
                break;
            case 33:
                final app.item.LevelEntry curseItem = (anItemId == -1 || !checkFlag(64))
                        ? null
                        : registry.getLevelEntry(anItemId);

                if (aMagnitude < 0) {
                    short lastOffheld = -1;
                    short[] lastOffheldCoords = null;
                    short[] lastOffheldMap = null;

                    if (curseItem != null) {
                        lastOffheld = curseItem.getEntry(6).getKey();
                        lastOffheldCoords = curseItem.getValues(6);
                        lastOffheldMap = curseItem.getExtras(6);
                    }
                    applyPrimary(
                            aMagnitude,
                            lastOffheld,
                            stats[7],
                            (short) (stats[8] + stats[20]),
                            lastOffheldCoords,
                            lastOffheldMap);
                } else {
                    if (aMagnitude > 0) {
                        short lastDefheld = -1;
                        short[] lastDefheldCoords = null;
                        short[] lastDefheldMap = null;

                        if (curseItem != null) {
                            lastDefheld = curseItem.getEntry(7).getKey();
                            lastDefheldCoords = curseItem.getValues(7);
                            lastDefheldMap = curseItem.getExtras(7);
                        }

                        applySecondary(aMagnitude, lastDefheld, lastDefheldCoords, lastDefheldMap);
                    }
                }
                break;
        }
    }

    @Override
    public void updateProperty(
            final int aKey,
            int aVal,
            final boolean aOurProperty,
            final int aFrom) {

        // Every key is clamped to its table range before use.
        final int minLevel = levelTable.getMinValue(aKey);
        final int maxLevel = levelTable.getMaxValue(aKey);

        if (aVal < minLevel) {
            aVal = minLevel;
        } else {
            if (aVal > maxLevel) {
                aVal = maxLevel;
            }
        }

        switch (aKey) {
            case 0:
                // A zero on key 0 sets state 1 unless the state is the sticky 2.
                if ((aVal == 0) && (state != 2)) {
                    state = 1;
                }
                break;
            case 13:
                if (aVal >= 0) {
                    applyLevel(aVal, false);
                }
                // Level updates return here, so the superclass never sees key 13.
                return;
        }

        super.updateProperty(aKey, aVal, aOurProperty, aFrom);
    }
}
