package com.engine.rpg.core.scene.actor;

import android.content.Intent;
import android.os.Message;
import android.util.DisplayMetrics;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.ActorDigital;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.EnemyData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.LevelUpParam;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

import java.io.FileNotFoundException;
import java.security.SignatureException;

/**
 * Level-driven actor: baseInfos slot 13 selects an EnemyData, which supplies the type and the
 * blood bar, and level changes are turned into per-index deltas from that data's rows.
 */
public class Enemy extends BloodBarActor {

    private int keyA = 16_500_551;
    private int[] sortedKeys;
    private int keyB = 366_297_183;
    private SignatureException signatureError;
    private int[] keyTable;
    private int minBound = 638_228_763;
    private int maxBound = 382_240_674;
    private FileNotFoundException fileError;
    private DisplayMetrics metrics;
    private int threshold = 1_538_840_270;
    private int limit = 80_148_230;
    private Intent intent;
    private Message message;
    private byte type;
    private EnemyData enemyData;

    public Enemy(final SceneAddin aContext) {
        super(aContext);
    }

    /**
     * Sets properties[13] to aLevel, then shifts every index with a valid row by the row's
     * contribution at the new level minus its contribution at the old one. When isLoad is true,
     * nothing is subtracted, because the values were just read from buffers. Example:
     * formula(5,row)=50 and formula(3,row)=30 give properties[i] += 20.
     */
    private void doLevelUp(final int aLevel, final boolean isLoad) {
        // The old level must be read before the overwrite, or the subtracted contribution would be
        // the new level's.
        final int oldLevel = properties[13];
        properties[13] = aLevel;
        // Index 13 is visited too, so the level slot itself can receive a delta and a cap.
        for (int i = 0; i < properties.length; i++) {
            final float[] row = enemyData.getParams(i);
            if(!LevelUpParam.isParamsValid(row)) {
                continue;
            }
            final int delta = LevelUpParam.formula(aLevel, row) - (isLoad ? 0 : LevelUpParam.formula(oldLevel, row));
            properties[i] += delta;
            // Cap out the level
            if (properties[i] > row[5]) {
                properties[i] = (int)row[5];
            }
        }
        // Index 0 always ends equal to index 1, and index 2 equal to index 3, whatever their rows
        // produced.
        if (properties[0] != properties[1]) {
            properties[0] = properties[1];
        }
        if (properties[2] != properties[3]) {
            properties[2] = properties[3];
        }
        // Runs once, after every index has been adjusted and capped.
        super.updateHp();
    }

    /**
     * Resets the four notify-UI flag words on every call. The properties array is allocated with
     * 39 entries only when absent, so an existing array keeps its length and contents.
     */
    private void initializeEnemyData(
            final short[] aStats,
            final int[] aVars,
            final int[] aFlags) throws Exception {
        super.initialize(aStats, aVars, aFlags);
        // The data id comes from baseInfos[13]; an id outside the game data's range throws from
        // setEnemyData.
        final short levelId = baseInfos[13];
        if (properties == null) {
            properties = new int[39];
        }
        notifyUpdateUIProperty_Flag = -1;
        notifyUpdateUIProperty_FlagEx = -1;
        notifyUpdateUIProperty_Flag2 = 127;
        notifyUpdateUIProperty_Flag2Ex = 0;
        setEnemyData(levelId);
        super.initializeDigitalTextObjects(10);
    }

    /**
     * Type and blood bar both come from the selected data, so switching data changes both. The
     * cast throws if the game data holds another kind of record at that id.
     */
    private void setEnemyData(final int aLevelId) {
        enemyData = (EnemyData) gamedataAddin.getEnemyDatas()[aLevelId];
        this.type = enemyData.getType();
        super.initialize(this.enemyData.getBloodRectangle());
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
     * When the superclass reports equal, acc must be an Enemy and the types must match.
     * Otherwise an enemy whose type is -1 still counts as the same as any Hero.
     */
    @Override
    public boolean isSameDataType(final Actor acc) {
        final boolean same = super.isSameDataType(acc);

        if (same) {
            return type == ((Enemy) acc).type;
        } else {
            return this.type == -1 && acc instanceof Hero;
        }
    }

    /**
     * A cleared actor skips the whole logic, including the superclass's work.
     */
    @Override
    public void logic() {
        if (isClear()) return;
        super.logic();
    }

    @Override
    public void notifyUpdateUI(final byte aType, final int aData1) {
        EngineFacade.getInstance().notifyUpdateUI(this, aType, aData1);
    }

    public byte getType() {
        return type;
    }

    /**
     * Copies into this object's existing baseInfos and properties arrays using their own lengths.
     * Both must be allocated, and the source arrays must be at least as long.
     */
    @Override
    public void reset(final Actor aObjectRack) {
        try {
            super.reset(aObjectRack);

            System.arraycopy(aObjectRack.baseInfos, 0, baseInfos, 0, baseInfos.length);
            System.arraycopy(aObjectRack.properties, 0, properties, 0, properties.length);

            if (customDatas == null || aObjectRack.customDatas == null
                    || customDatas.length != aObjectRack.customDatas.length) {
                customDatas = null;
                if (aObjectRack.customDatas != null) {
                    customDatas = new int[aObjectRack.customDatas.length];
                }
            }

            if ((aObjectRack.customDatas != null) || (customDatas != null)) {
                System.arraycopy(aObjectRack.customDatas, 0, customDatas, 0, customDatas.length);
            }

            // unifiedCustomDatas mirrors the source: null when the source has none, otherwise
            // resized to the source length and copied.
            if (aObjectRack.unifiedCustomDatas != null) {
                if ((unifiedCustomDatas == null) || (unifiedCustomDatas.length != aObjectRack.unifiedCustomDatas.length)) {
                    unifiedCustomDatas = null;
                    unifiedCustomDatas = new int[aObjectRack.unifiedCustomDatas.length];
                }

                System.arraycopy(aObjectRack.unifiedCustomDatas, 0, unifiedCustomDatas, 0, unifiedCustomDatas.length);
            } else {
                unifiedCustomDatas = null;
            }

            // Buffers are copied first, so the reload rebuilds state from the freshly copied
            // values.
            clearCutInOutState();
            initializeEnemyData(baseInfos, customDatas, unifiedCustomDatas);

            // These run after the reload so that initializeEnemyData cannot overwrite them.
            clearFlag(32);
            this.baseInfos[24] = -1;
            setFlag(8);
            setClear(false);

            parentActorId = aObjectRack.baseInfos[1];
        } catch (final Exception e) {
            e.printStackTrace();

            if (minBound < -482_045_933 && maxBound < -690_380_966) {
                radixSort(new int[]{41_861_641, 479_078_198});
            }

            if (limit < -3_304_587) {
                quickSort(new int[]{748_417_295, 2_095_919_010}, 1_798_982_930, 327_257_708);
            }
        }
    }

    /**
     * Fresh baseInfos and properties arrays sized like this one are needed, because reset copies
     * into existing arrays. The scene is set before the state.
     */
    @Override
    public Object clone() {
        Enemy item = new Enemy(this.getSceneAddin());
        item.baseInfos = new short[this.baseInfos.length];
        item.properties = new int[this.properties.length];
        item.setScene(this.getScene());
        item.reset(this);
        return item;
    }

    @Override
    public byte[][] getSaveInfo() {
        // Four entries; only the first carries defaults.
        return new byte[][]{
                DEFAULT_SAVE_INFO_BASEINFO,
                new byte[0],
                new byte[0],
                new byte[0],
        };
    }

    @Override
    protected boolean doInjuriesLogic(
            final Actor aOurProfile,
            final SkillInfo aFilter,
            final int aRank,
            final int anEntry,
            final byte aType,
            final AttackData aContext,
            final boolean aConstrain,
            final boolean aExclude,
            final boolean aBypass,
            final boolean aIgnoreFixed,
            final boolean aNoForms,
            final boolean aNoRecursion,
            final boolean aSafe,
            final boolean aQuiet,
            final int aStride) {
        boolean result = super.doInjuriesLogic(aOurProfile, aFilter,
                aRank, anEntry, aType, aContext,
                aConstrain, aExclude, aBypass,
                aIgnoreFixed, aNoForms, aNoRecursion,
                aSafe, aQuiet, aStride);
        // Display mode 2 is sticky here: a hit that leaves the enemy alive sets 0 and a fatal
        // one sets 1, but neither replaces 2.
        if (result) {
            if (super.bloodDisplayMode != 2) {
                super.bloodDisplayMode = 0;
            }
        } else {
            if (super.bloodDisplayMode != 2) {  // Don't overwrite
                super.bloodDisplayMode = 1;
            }
        }
        return result;
    }

    @Override
    public void initialize(
            final short[] stats,
            final int[] vars,
            final int[] aFlags) throws Exception {
        initializeEnemyData(
                stats,
                vars,
                aFlags);
        // Applies level 0 without subtracting any old contribution, adding each valid row's
        // level-0 delta to the loaded values.
        doLevelUp(0, true);
    }

    @Override
    public void setBaseInfo(
            final int aKey,
            final short aValue) {
        // Key 13 selects the enemy data instead of reaching the superclass, so the value is used
        // as a data id.
        if (aKey != 13) {
            super.setBaseInfo(aKey, aValue);
        } else {
            setEnemyData(aValue);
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
            // The bounds come from the data for key 13. A value below the minimum takes the
            // minimum first, so if min exceeds max the result is min.
            final int minLevel = enemyData.getMinValue(aKey);
            final int maxLevel = enemyData.getMaxValue(aKey);
            if (aValue < minLevel) {
                aValue = minLevel;
            } else {
                if (aValue > maxLevel) {
                    aValue = maxLevel;
                }
            }
            // A clamped value below zero is dropped without applying any level.
            if (aValue >= 0) {
                doLevelUp(aValue, false);
            }
        }
    }

    @Override
    public String toString() {
        if (minBound < -1_759_057_182 && maxBound < -1_188_125_799) {
            radixSort(new int[]{1_096_040_172, 1_496_978_629, 1_442_829_917, 812_357_487, 691_416_691, 1_405_734_291});
        }
        return super.toString();
    }

    @Override
    public void addPropertyDigital(
            final int anEffect,
            final int aMagnitude,
            final int anItemId) {
        // Only properties 0 and 33 do anything. Property 0 reads digit slots 0 and 1, property 33
        // reads slots 6 and 7. A change of zero does nothing.
        switch (anEffect) {
            case 0:
                // The digit data is looked up only when an id is given and flag 64 is set;
                // otherwise id -1 and null arrays are passed on.
                final ActorDigital physItem = (anItemId == -1 || !checkFlag(64))
                        ? null
                        : gamedataAddin.getActorDigital(anItemId);
                if (aMagnitude < 0) {
                    short lastOffheld = -1;
                    short[] lastOffheldCoords = null;
                    short[] lastOffheldMap = null;
                    if (physItem != null) {
                        lastOffheld = physItem.getDigital(0).getAnimationID();
                        lastOffheldCoords = physItem.getDigitalPath(0);
                        lastOffheldMap = physItem.getDigitalOffsetPoint(0);
                    }
                    // baseInfos[8] + baseInfos[20] is narrowed to short, so a sum above 32767
                    // wraps negative.
                    addDigital(
                            aMagnitude,
                            lastOffheld,
                            baseInfos[7],
                            (short) (baseInfos[8] + baseInfos[20]),
                            lastOffheldCoords,
                            lastOffheldMap);
                } else {
                    if (aMagnitude > 0) {
                        short lastDefheld = -1;
                        short[] lastDefheldCoords = null;
                        short[] lastDefheldMap = null;
                        if (physItem != null) {
                            lastDefheld = physItem.getDigital(1).getAnimationID();
                            lastDefheldCoords = physItem.getDigitalPath(1);
                            lastDefheldMap = physItem.getDigitalOffsetPoint(1);
                        }
                        addDigital(aMagnitude, lastDefheld, lastDefheldCoords, lastDefheldMap);
                    }
                }
                break;
            case 33:
                final ActorDigital curseItem = (anItemId == -1 || !checkFlag(64))
                        ? null
                        : gamedataAddin.getActorDigital(anItemId);
                if (aMagnitude < 0) {
                    short lastOffheld = -1;
                    short[] lastOffheldCoords = null;
                    short[] lastOffheldMap = null;
                    if (curseItem != null) {
                        lastOffheld = curseItem.getDigital(6).getAnimationID();
                        lastOffheldCoords = curseItem.getDigitalPath(6);
                        lastOffheldMap = curseItem.getDigitalOffsetPoint(6);
                    }
                    addDigital(
                            aMagnitude,
                            lastOffheld,
                            baseInfos[7],
                            (short) (baseInfos[8] + baseInfos[20]),
                            lastOffheldCoords,
                            lastOffheldMap);
                } else {
                    if (aMagnitude > 0) {
                        short lastDefheld = -1;
                        short[] lastDefheldCoords = null;
                        short[] lastDefheldMap = null;
                        if (curseItem != null) {
                            lastDefheld = curseItem.getDigital(7).getAnimationID();
                            lastDefheldCoords = curseItem.getDigitalPath(7);
                            lastDefheldMap = curseItem.getDigitalOffsetPoint(7);
                        }
                        addDigital(aMagnitude, lastDefheld, lastDefheldCoords, lastDefheldMap);
                    }
                }
                break;
        }
    }

    @Override
    public void setProperty(
            final int aKey,
            int aVal,
            final boolean aOurProperty,
            final int aFrom) {
        // Every key is clamped to its data range before use.
        final int minLevel = enemyData.getMinValue(aKey);
        final int maxLevel = enemyData.getMaxValue(aKey);
        if (aVal < minLevel) {
            aVal = minLevel;
        } else {
            if (aVal > maxLevel) {
                aVal = maxLevel;
            }
        }
        switch (aKey) {
            case 0:
                // A zero on key 0 hides the blood bar unless its mode is the sticky 2.
                if ((aVal == 0) && (bloodDisplayMode != 2)) {
                    bloodDisplayMode = 1;
                }
                break;
            case 13:
                if (aVal >= 0) {
                    doLevelUp(aVal, false);
                }
                // Level updates return here, so the superclass never sees key 13.
                return;
        }
        super.setProperty(aKey, aVal, aOurProperty, aFrom);
    }
}
