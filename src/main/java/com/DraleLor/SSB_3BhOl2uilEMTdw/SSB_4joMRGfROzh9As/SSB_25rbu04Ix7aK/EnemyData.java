/*
 * Reads one enemy record from a binary stream in a fixed order: type, skill ids, drop rate and
 * money, description text id, blood bar id, the equipment and goods drop lists, and finally the
 * inherited LevelUpParam fields. The getters return the stored fields directly. The description is
 * looked up through EngineFacade's text table, and the blood bar is looked up in the addin's blood
 * rectangle array.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

import java.io.DataInputStream;

/**
 * 敌人数据。怪、NPC。
 */
public final class EnemyData extends LevelUpParam {

    /**
     * 所指的Game类型，以此分类。
     */
    private byte type;

    /**
     * 技能。一个敌人可能有多个技能。
     */
    private short[] skillIDs;

    /**
     * 死后掉落物品的几率
     */
    private byte dropRate;

    /**
     * 死后掉落的钱币数量
     */
    private int dropMoney;

    /**
     * 死后掉落的装备列表
     */
    private short[] dropEquipIDs;

    /**
     * 掉落的物品列表
     */
    private short[] dropGoodsIDs;

    /**
     * Description 的编号。
     */
    private int descriptionId;

    /**
     * 血槽的编号
     */
    private short bloodRectangleId;

    /**
     * 私有的GameData实例， 构造时传入，获取血槽时使用。
     */
    private GameDataAddin gamedataAddin;

    /**
     * 构造一个新实例。
     */
    protected EnemyData(GameDataAddin addin) {
        super(false);
        // Kept only so getBloodRectangle can index the addin's blood rectangle array.
        gamedataAddin = addin;
    }

    @Override
    public IData readData(DataInputStream in) throws Exception {
        type = in.readByte();

        // Counts are signed bytes, so a list holds at most 127 entries, and a negative count makes
        // the array allocation throw.
        byte skillCount = in.readByte();
        skillIDs = new short[skillCount];
        for (int i = 0; i < skillCount; ++i) {
            skillIDs[i] = in.readShort();
        }

        dropRate = in.readByte();

        dropMoney = in.readInt();

        descriptionId = in.readInt();

        // The stored id is one-based: 0 becomes -1 for "no bar", and 3 becomes index 2.
        bloodRectangleId = (short) ((bloodRectangleId = in.readShort()) - 1);

        byte dropEquipCount = in.readByte();
        dropEquipIDs = new short[dropEquipCount];
        for (int i = 0; i < dropEquipCount; ++i) {
            dropEquipIDs[i] = in.readShort();
        }

        byte dropGoodsCount = in.readByte();
        dropGoodsIDs = new short[dropGoodsCount];
        for (int i = 0; i < dropGoodsCount; ++i) {
            dropGoodsIDs[i] = in.readShort();
        }

        // The inherited level-up fields come after the enemy fields in the stream, so this call
        // must stay last.
        super.readData(in);
        return this;
    }

    /**
     * 获取所指的game类型。
     * 
     * @return 类型。
     */
    public byte getType() {
        return type;
    }

    /**
     * 获取技能列表。
     * 
     * @return 技能列表。
     */
    public short[] getSkillIDs() {
        return skillIDs;
    }

    /**
     * 获取掉落物品的几率
     * 
     * @return 掉落物品的几率
     */
    public byte getDropRate() {
        return dropRate;
    }

    /**
     * 获取死后掉落的钱币数量
     * 
     * @return 掉落的钱币数量
     */
    public int getDropMoney() {
        return dropMoney;
    }

    /**
     * 获取介绍文字。
     * 
     * @return 文字。
     */
    public String getDescription() {
        return EngineFacade.getInstance().getText(descriptionId);
    }

    /**
     * 死后掉落的装备列表
     * 
     * @return 死后掉落的装备列表
     */
    public short[] getDropEquipIDs() {
        return dropEquipIDs;
    }

    /**
     * 掉落的物品列表
     * 
     * @return 掉落的物品列表
     */
    public short[] getDropGoodsIDs() {
        return dropGoodsIDs;
    }

    /**
     * 血槽
     * 
     * @return 血槽，没有时为null
     */
    public BloodRectangle getBloodRectangle() {
        // Returns null for -1; any other id is used directly as an array index without a range
        // check.
        if (bloodRectangleId == -1) {
            return null;
        }
        return (BloodRectangle) gamedataAddin.getBloodRectangles()[bloodRectangleId];
    }

    @Override
    public void dispose() {
        // The parent releases its own level-up data before the lists are dropped.
        super.dispose();
        skillIDs = null;
        dropEquipIDs = null;
        dropGoodsIDs = null;
    }
}
