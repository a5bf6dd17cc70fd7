package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import java.io.DataInputStream;

/**
 * 数字动画数据。
 */
public class Digital implements IData {

    /**
     * animation id of the status each digital represent.
     */
    private short animationID;

    @Override
    public IData readData(DataInputStream in) throws Exception {

        // The stream stores the animation id plus one, so a stored 0 becomes -1 here.
        animationID = (short) (in.readShort() - 1);
        return this;
    }

    @Override
    public void dispose() {
    }

    /**
     * 构造一个实例
     */
    public Digital(GameDataAddin addin) {
    }

    /**
     * @return 返回 animationID。
     */
    public short getAnimationID() {
        return animationID;
    }
}
