package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;

import java.io.DataInputStream;

/**
 * 技能附加在角色身上的buff数据。包含了buff的属性和改变角色属性的游戏公式数据
 */
public class BuffData extends Icon {

    /**
     * 被相同角色的相同buff覆盖
     */
    public static final byte COVERED_BY_SAME_ACTOR = 1;

    /**
     * 被任意角色的相同buff覆盖
     */
    public static final byte COVERED_BY_ANY_ACTOR = 2;

    /**
     * 不被覆盖
     */
    public static final byte NOT_COVERED = 0;

    /**
     * 标志位：持续时间是否累加
     */
    private static final int FLAG_TIME_ACCUMULATE = 0x02;

    /**
     * 标志位：结束时不恢复属性
     */
    private static final int FLAG_NOT_RECOVER_PROPETY = 0x04;

    /**
     * helper, used to level up buff property
     */
    private LevelUpParam param;

    /**
     * order id of this buff effect in all buffs
     */
    private int orderId;

    /**
     * max time of this buff effect
     */
    private int timeMax;

    /**
     * interval time of this buff effect
     */
    private int intervalTime;

    /**
     * 1:buff添加时执行一次 2:每间隔一段时间重复执行 3:buff移除时执行一次
     */
    private UnifiedCustomData[] buffAdd_UnifiedCustomDatas;
    private UnifiedCustomData[] buffInterval_UnifiedCustomDatas;
    private UnifiedCustomData[] buffRemove_UnifiedCustomDatas;

    /**
     * 覆盖方式, static final byte {COVERED_BY_SAME_ACTOR, COVERED_BY_ANY_ACTOR,
     * NOT_COVERED }
     */
    private byte coveredType;

    /**
     * 位标志
     */
    private short boolFlag;

    /**
     * 数据的名字的id。
     */
    private int nameId;

    /**
     * 构造一个新实例。
     */
    protected BuffData(GameDataAddin addin) {
        super(addin);
        param = new LevelUpParam(true);
    }

    /**
     * 返回效果在所有buff中的编号
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * 返回该buff最大生效时间
     */
    public int getTimeMax() {
        return timeMax;
    }

    /**
     * 返回该buff每次生效间隔时间
     */
    public int getIntervalTime() {
        return intervalTime;
    }

    /**
     * buff添加时自定义效果
     */
    public UnifiedCustomData[] getBuffAdd_UnifiedCustomDatas() {
        return buffAdd_UnifiedCustomDatas;
    }

    /**
     * buff生效时自定义效果
     */
    public UnifiedCustomData[] getBuffInterval_UnifiedCustomDatas() {
        return buffInterval_UnifiedCustomDatas;
    }

    /**
     * buff移除时自定义效果
     */
    public UnifiedCustomData[] getBuffRemove_UnifiedCustomDatas() {
        return buffRemove_UnifiedCustomDatas;
    }

    /**
     * 返回覆盖方式
     */
    public byte getCoveredType() {
        return coveredType;
    }

    /**
     * 返回持续时间是否累加
     */
    public boolean isTimeAccumulate() {
        return Calculator.checkFlag(boolFlag, FLAG_TIME_ACCUMULATE);
    }

    /**
     * 当结束时是否将角色属性还原
     */
    public boolean isRecoverProperty() {
        // The stored bit means "do not restore", so a clear bit (the default) means properties are
        // restored when the buff ends.
        return !Calculator.checkFlag(boolFlag, FLAG_NOT_RECOVER_PROPETY);
    }

    /**
     * 获取数据的名字。
     * 
     * @return 名字。
     */
    public String getName() {
        return EngineFacade.getInstance().getText(nameId);
    }

    /**
     * @return the minimum value of property add for the index level buff
     */
    public int getMinValue(int level) {
        // The level-based getters all delegate to param, which is built in the constructor and
        // filled by readData.
        return param.getMinValue(level);
    }

    /**
     * @return the maximum value of property add for the index level buff
     */
    public int getMaxValue(int index) {
        return param.getMaxValue(index);
    }

    /**
     * 取出index 级条件为 condition 的buff导致的属性变化值
     */
    public int getProperty(int index, int condition) {
        return param.getProperty(index, condition);
    }

    public boolean isValue2Percent(int index) {
        return param.isValue2Percent(index);
    }

    @Override
    public IData readData(DataInputStream in) throws Exception {
        // Fields are read in exact stream order: superclass data, name id, order id, flag short,
        // cover type byte, max time, interval, level-up parameters, then the add, interval and
        // remove effect arrays. Moving or dropping any read shifts every later field.
        super.readData(in);
        nameId = in.readInt();
        orderId = in.readInt();
        // Only bits 0x02 (time accumulates) and 0x04 (do not restore properties) of this short are
        // tested.
        boolFlag = in.readShort();
        coveredType = in.readByte();
        timeMax = in.readInt();
        intervalTime = in.readInt();
        param.readData(in);
        buffAdd_UnifiedCustomDatas = UnifiedCustomData.readArray(in);
        buffInterval_UnifiedCustomDatas = UnifiedCustomData.readArray(in);
        buffRemove_UnifiedCustomDatas = UnifiedCustomData.readArray(in);
        return this;
    }

    @Override
    public void dispose() {
        // After dispose, param is null, so the min, max, property and percent getters throw
        // NullPointerException.
        param.dispose();
        param = null;
        buffAdd_UnifiedCustomDatas = null;
        buffInterval_UnifiedCustomDatas = null;
        buffRemove_UnifiedCustomDatas = null;
    }
}
