/*
 * Compares the current hero's count of one goods item with a short threshold. read takes a short
 * goods id, an operator byte and a short; checkCondition looks the goods up in the inherited
 * gamedataAddin and checks the hero's holdings.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;
import com.engine.rpg.core.scene.actor.Hero;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class GoodsConditionAddin extends ConditionAddin {
    private short goodsId;
    private byte operate;
    private short value;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.goodsId = dataInput.readShort();
        this.operate = dataInput.readByte();
        this.value = dataInput.readShort();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        // The hero comes from Scene's static current hero, not from the context, so this ignores
        // which actor runs the script.
        Hero curHero = Scene.getCurHero();
        // goodsId indexes the goods table directly; the count compared is the one held on this
        // shared Goods object.
        Goods goods = (Goods) gamedataAddin.getGoodsDatas()[this.goodsId];
        // If the hero does not hold the goods, a count of zero is compared instead.
        if (curHero.contains(goods)) {
            return Utils.compare(goods.getCount(), this.operate, this.value);
        }
        return Utils.compare(0, this.operate, this.value);
    }

    public String toString() {
        return super.toString();
    }
}
