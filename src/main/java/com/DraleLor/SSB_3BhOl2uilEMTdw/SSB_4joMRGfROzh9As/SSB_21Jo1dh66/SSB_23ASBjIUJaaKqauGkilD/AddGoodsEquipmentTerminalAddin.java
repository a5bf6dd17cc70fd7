/*
 * Changes how many of one goods or equipment item the current scene hero holds. read loads the
 * item type, item id, an operation code and two values. execute turns the code into a signed delta
 * and passes it to addGoods or addEquipment, and it acts on Scene.getCurHero() rather than on
 * self.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.AITerminal;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.IData;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.Hero;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 作用节点：角色
 * <br>作用范围：当前角色
 * <br>参数说明：装备编号，操作类型，操作值，随机限定值1，随机限定值2。
 * <br>节点作用：给当前角色的指定装备进行操作
 */
public class AddGoodsEquipmentTerminalAddin extends AITerminal implements IInput {


    /**
     * 操作物品类型，0是物品；1是装备
     */
    private byte itemType;
    /**
     * 操作物品id
     */
    private short itemId;
    /**
     * 操作类型
     */
    private byte operate;
    /**
     * 操作值1
     */
    private int value1;
    /**
     * 操作值2
     */
    private int value2;
   
   

    @Override
    public void read(DataInputStream dis) throws Exception {
        itemType = dis.readByte();
        itemId = dis.readShort();
        operate = dis.readByte();
        value1 = dis.readInt();
        value2 = dis.readInt();
    }

    @Override
    public void initialize(Actor self) {
        super.initialize(self);
    }

    @Override
    public int execute(Actor self) {
        Hero hero = Scene.getCurHero();
        int addValue;
        // Item type 0 means goods and 1 means equipment; any other type does nothing.
        switch (itemType) {
        case 0:
            IData[] datas = gamedataAddin.getGoodsDatas();
            // When no goods data is loaded, the goods branch ends without calling addGoods.
            if (null == datas) {
                break;
            }
            // itemId is used directly as an index into the goods data array.
            Goods goods = (Goods)datas[itemId];
            switch (operate) {
            case 0:
                addValue = value1;
                break;
            case 1:
                // Operation 1 sets the count to value1 by adding the difference, so a count of 7
                // with value1 10 adds 3.
                addValue = value1 - goods.getCount();
                break;
            case 2:
                // The random term yields an integer from value1 to value2 when value1 <= value2.
                // For 3..5 it is Math.random()*3 + 3, which truncates to 3, 4 or 5, and the
                // current count is then subtracted.
                addValue = (int) (Math.random() * (value2 - (value1 - 1)) + value1) - goods.getCount();
                break;
            case 3:
                addValue = (int) (Math.random() * (value2 - (value1 - 1)) + value1);
                break;
            case 4:
                addValue = -value1;
                break;
            case 5:
                addValue = -(int) (Math.random() * (value2 - (value1 - 1)) + value1);
                break;
                default:
                    // Unknown operations still call addGoods, with a delta of 0.
                    addValue = 0;
                    break;
                
            }
            hero.addGoods(itemId, addValue);
            break;
        case 1:
            // For equipment, operation 0 adds value1, 4 subtracts value1 and 5 subtracts a random
            // amount from value1 to value2. Codes without a case give 0.
            switch (operate) {
            case 0:
                addValue = value1;
                break;
            case 3:
                Math.random();
                addValue = -value1;
                break;
            case 4:
                addValue = -value1;
                break;
            case 5:
                addValue = -(int) (Math.random() * (value2 - (value1 - 1)) + value1);
                break;
                default:
                    addValue = 0;
                    break;
                
            }
            hero.addEquipment(itemId, addValue);
            break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
