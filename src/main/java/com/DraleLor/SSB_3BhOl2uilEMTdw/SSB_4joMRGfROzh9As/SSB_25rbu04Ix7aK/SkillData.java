/*
 * Holds one skill's definition loaded from a binary stream. readData first lets the Icon base read
 * its own fields, then reads this class's fields in a fixed order, hands the level-scaling block
 * to a LevelUpParam, and ends with an optional array of UnifiedCustomData records. Level-dependent
 * values come from that LevelUpParam, and display strings are looked up from text ids through
 * EngineFacade on each call. dispose drops the parameter object, so the level-based getters must
 * not be called after it.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;

import java.io.DataInputStream;

/**
 * <p>“Skill”_“Data”</p>
 * <p>文件名：SkillData.java</p>
 * <p>文件功能：技能数据类</p>
 */
public final class SkillData extends Icon {
    /**
     * 覆盖类型：不覆盖
     */
    public final static byte NOT_COVERED = 0;

    /**
     * 覆盖类型：目标只能被同一个人的技能覆盖
     */
    public final static byte COVERED_BY_SAME_ACTOR = 1;

    /**
     * 覆盖类型：目标可被任何人的技能覆盖
     */
    public final static byte COVERED_BY_ANY_ACTOR = 2;

    /**
     * 时间累积类型标识位
     */
    private final static int FLAG_TIME_ACCUMULATE = 2;

    /**
     * Created in the constructor so readData can fill it in place; released by dispose.
     */
    private LevelUpParam param;

    private short attackFlag;
    private short boolFlag;
    /**
     * Meant to hold NOT_COVERED, COVERED_BY_SAME_ACTOR or COVERED_BY_ANY_ACTOR, but readData
     * stores whatever byte the stream holds without checking it.
     */
    private byte coveredType;
    private int timeMax;
    private int intervalTime;
    /**
     * Null when the stream's count is zero or negative, because UnifiedCustomData.readArray
     * returns null rather than an empty array.
     */
    private UnifiedCustomData[] intervalUnifiedCustomDatas;
    private int briefDescriptionId;
    private int detailedDescriptionId;
    private int nameId;
    private int orderId;

    protected SkillData(GameDataAddin addin) {
        super(addin);
        param = new LevelUpParam(true);
    }

    @Override
    public IData readData(DataInputStream in) throws Exception {
        // The base class's fields come first in the stream, so this call must stay ahead of the
        // reads below; moving any read shifts every later field.
        super.readData(in);

        nameId = in.readInt();
        orderId = in.readInt();
        attackFlag = in.readShort();
        boolFlag = in.readShort();

        coveredType = in.readByte();
        timeMax = in.readInt();
        intervalTime = in.readInt();
        briefDescriptionId = in.readInt();
        detailedDescriptionId = in.readInt();
        param.readData(in);
        intervalUnifiedCustomDatas = UnifiedCustomData.readArray(in);

        return this;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * <p>获取“Interval”_“Unified”_“Custom”_“Data”s[]</p>
     *
     * @return UnifiedCustomData[] 时间间隔统一自定义数据
     */
    public UnifiedCustomData[] getInterval_UnifiedCustomDatas() {
        return intervalUnifiedCustomDatas;
    }

    /**
     * <p>获取“Time”_“Max”</p>
     *
     * @return int 最长时间
     */
    public int getTimeMax() {
        return timeMax;
    }

    /**
     * <p>获取“Interval”_“Time”</p>
     *
     * @return int 时间间隔
     */
    public int getIntervalTime() {
        return intervalTime;
    }

    /**
     * <p>获取“Attack”_“Flag”</p>
     *
     * @return short 攻击类标识
     */
    public short getAttackFlag() {
        return attackFlag;
    }

    /**
     * <p>获取“Covered”_“Type”</p>
     *
     * @return byte 被覆盖类型
     */
    public byte getCoveredType() {
        return coveredType;
    }

    /**
     * <p>判断是否是“Time”_“Accumulate”</p>
     *
     * @return boolean 用时累积类型
     */
    public boolean isTimeAccumulate() {
        // Only the FLAG_TIME_ACCUMULATE bit pattern of boolFlag is tested here, through
        // Calculator.checkFlag.
        return Calculator.checkFlag(boolFlag, FLAG_TIME_ACCUMULATE);
    }

    /**
     * <p>获取参数最小值</p>
     *
     * @param level 技能等级
     * @return int 属性最小值
     */
    public int getMinValue(int level) {
        return param.getMinValue(level);
    }

    /**
     * <p>获取参数最大值</p>
     *
     * @param level 技能等级
     * @return int 属性最大值
     */
    public int getMaxValue(int level) {
        return param.getMaxValue(level);
    }

    /**
     * <p>获取“Property”</p>
     *
     * @param index 参数下标
     * @param type  参数类型
     * @return int
     */
    public int getProperty(int index, int type) {
        return param.getProperty(index, type);
    }

    public boolean isValue2Percent(int index) {
        return param.isValue2Percent(index);
    }

    public String getName() {
        // Resolved from the stored id on every call, so the result follows the engine's current
        // text table.
        return EngineFacade.getInstance().getText(nameId);
    }

    public String getBriefDescription() {
        return EngineFacade.getInstance().getText(briefDescriptionId);
    }

    public String getDetailedDescription() {
        return EngineFacade.getInstance().getText(detailedDescriptionId);
    }

    @Override
    public void dispose() {
        param.dispose();
        param = null;
        intervalUnifiedCustomDatas = null;
    }
}
