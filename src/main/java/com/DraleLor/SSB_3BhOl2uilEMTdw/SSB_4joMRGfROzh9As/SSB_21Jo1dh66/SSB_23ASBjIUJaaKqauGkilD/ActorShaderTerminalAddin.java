/*
 * Reads an animation number, an int color and a signed byte, then changes the target actor's tint.
 * A byte of zero or more is a duration that is passed with the color to setHue. A byte of -1 calls
 * setShader(-1) and -2 calls setShader(0), while other negative values change nothing.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 作用节点：角色
 * <br>作用范围：指定动画编号的角色
 * <br>参数说明：动画编号、色调、渐变时间
 * <br>节点作用：设置当前角色色调
 * <br>节点限制：渐变时间若为“-1”，表示默认渐变时间；渐变时间若为“-2”，表示取消渐变。
 */
public class ActorShaderTerminalAddin extends InternalActorAITerminal implements IInput {
    /**
     * 色调，参数1
     */
    private int color;
    /**
     * 渐变时间，参数2
     */
    private byte durationOrShader;

    @Override
    public void read(DataInputStream dis) throws Exception {
        animationId = dis.readShort();
        color = dis.readInt();
        durationOrShader = dis.readByte();
    }

    @Override
    protected void executeLogic(Actor self, Actor actor) {
        // Example: durationOrShader 10 calls setHue(color, 10, false), and -3 falls through to the
        // empty default case.
        if (durationOrShader >= 0) {
            actor.setHue(color, durationOrShader, false);
        } else {
            switch (durationOrShader) {
            case -2:
                actor.setShader(0);
                break;
            case -1:
                actor.setShader(-1);
                break;
                default:break;
            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
