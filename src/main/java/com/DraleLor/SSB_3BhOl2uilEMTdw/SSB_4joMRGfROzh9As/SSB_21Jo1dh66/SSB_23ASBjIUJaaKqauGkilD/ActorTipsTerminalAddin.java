/*
 * Shows a floating text tip on an actor. read loads a text id and display settings. initialize
 * resolves the target from the stored animation number. execute fetches the text through
 * EngineFacade and adds the tip either to one actor or to each of self's internal objects of the
 * target's internal type.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;
import java.util.List;

/**
 * 作用节点：角色
 * <br>作用范围：当前角色
 * <br>参数说明：编号，消息id，字体类型，字体大小，字体色彩，字体外边色彩，X偏移，Y偏移，展示时间，漂浮距离
 * <br>节点作用：以跳字形式显示内容
 * <br>节点限制：无。
 */
public class ActorTipsTerminalAddin extends AITerminal {
    /**
    * 动画编号
    */
    private short animationId;
    /**
     * 消息id
     */
    private int textId;
    /**
     * 字体类型
     */
    private byte fontType;
    /**
     * 字体大小
     */
    private byte fontSize;
    /**
     * 字体色彩
     */
    private int foreColor;
    /**
     * 字体外边色彩
     */
    private int foreBorderColor;
    /**
     * x偏移
     */
    private short offsetX;
    /**
     * y偏移
     */
    private short offsetY;
    /**
     * 展示时间
     */
    private short displayTime;
    /**
     * 漂浮距离
     */
    private short distance;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Fields must be read in this fixed order: short, int, two bytes, two ints and four
        // shorts.
        animationId = dis.readShort();
        textId = dis.readInt();
        fontType = dis.readByte();
        fontSize = dis.readByte();
        foreColor = dis.readInt();
        foreBorderColor = dis.readInt();
        offsetX = dis.readShort();
        offsetY = dis.readShort();
        displayTime = dis.readShort();
        distance = dis.readShort();
    }

    @Override
    public void initialize(Actor self) {
        super.initialize(self);
        // The target is resolved once here and kept in the inherited actor field, which execute
        // reads on every run.
        actor = getActor(self, animationId);
    }

    @Override
    public int execute(Actor self) {
        Actor actor;
        checkError(self);
        // With no resolved target the tip goes to self; otherwise self maps the stored actor
        // through getReplaceActor.
        if (this.actor == null) {
            actor = self;
        } else {
            actor = self.getReplaceActor(this.actor);
        }
        // The text is looked up once per execute and shared by every target in the loop below.
        String tips = EngineFacade.getInstance().getText(textId);
        byte internalType = Actor.getInternalType(actor);
        // An internal type of -1 means a single actor. Any other type fans out to self's internal
        // objects, and a null list counts as empty, so no tip is shown.
        if (internalType != -1) {
            List<Actor> internalActors = self.getInternalObjects(internalType);
            int size = internalActors == null ? 0 : internalActors.size();
            for (int i = 0; i < size; i++) {
                executeLogic(internalActors.get(i), tips);
            }
        } else {
            executeLogic(actor, tips);
            
        }
        // execute returns 0 on every path.
        return 0;
    }
    
    /**
     * 操作逻辑
     */
    private void executeLogic(Actor actor, String tips) {
        actor.addTipsText(tips, foreColor, foreBorderColor, fontType, fontSize, offsetX, offsetY, displayTime, distance);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
