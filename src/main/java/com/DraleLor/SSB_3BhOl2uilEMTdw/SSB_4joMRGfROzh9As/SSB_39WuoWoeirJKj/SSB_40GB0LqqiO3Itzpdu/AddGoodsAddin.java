/*
 * Script action that adds count of a goods id to the current hero, which it gets statically from
 * Scene while ignoring the script context.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * 给主角增加物品的逻辑代理器
 */
public class AddGoodsAddin extends Conduct {
    private short goodsId;
    private short count;

    @Override
    public byte runConduct(ScriptContext context) {
        Scene.getCurHero().addGoods(goodsId, count);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The leading short is skipped so that the stream stays aligned with the goods id and
        // count that follow.
        dis.readShort();
        goodsId = dis.readShort();
        count = dis.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
