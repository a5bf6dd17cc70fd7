/*
 * Shows a text tip. read loads a message id, font and color settings, a background box, an
 * optional painter id and an action id. initialize looks the painter up once when animationId is
 * not -1. execute resolves the painter, fetches the text through EngineFacade and calls one of two
 * Tips.show overloads. The choice depends on whether backLeft and backTop give a position. dispose
 * drops the cached painter.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.AITerminal;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt.Tips;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class ShowTipsTerminalAddin extends AITerminal implements IInput {

    private short backWidth;

    /**
     * When backLeft and backTop are both 0 or above, the positioned show call is used; if either
     * is negative, both values and fontAnchor are ignored.
     */
    private short backLeft;

    private short backTop;

    private byte fontAnchor;

    /**
     * This field is declared here rather than inherited; -1 means no painter lookup.
     */
    private short animationId;

    /**
     * The cached painter is set in initialize or on the first execute and cleared in dispose.
     */
    private Actor actorPainter;

    private int actionId;

    private int messageId;

    private byte fontType;

    private int backColor;

    private int foreColor;

    private int borderColor;

    private byte fontSize;

    private int foreBorderColor;

    public ShowTipsTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        messageId = in.readInt();
        // The record is 33 bytes: an int, two bytes, four ints, three shorts, a byte, then two
        // shorts.
        fontType = in.readByte();
        fontSize = in.readByte();
        foreColor = in.readInt();
        foreBorderColor = in.readInt();
        backColor = in.readInt();
        borderColor = in.readInt();
        backWidth = in.readShort();
        backLeft = in.readShort();
        backTop = in.readShort();
        fontAnchor = in.readByte();
        animationId = in.readShort();
        // actionId is read as a short and widened to int with its sign, so 0xFFFF arrives as -1.
        actionId = in.readShort();
    }

    @Override
    public void initialize(Actor actor) {
        super.initialize(actor);
        if (animationId != -1) {
            // If this lookup yields null, execute falls back to the executing actor.
            actorPainter = getActor(actor, animationId);
        }
    }

    @Override
    public int execute(Actor actor) {
        checkError(actor);

        // 未找到绘制角色时退回到当前角色
        Actor painter = actorPainter;
        // When animationId is -1, actorPainter is never assigned, so painter stays null and Tips
        // receives null.
        if (animationId != -1) {
            // When the lookup found nothing, the executing actor is used. The value is kept,
            // so later executions reuse it until dispose. Its current replacement, if any, paints.
            if (actorPainter == null) actorPainter = actor;
            painter = actor.getReplaceActor(actorPainter);
        }

        // 获取文本
        String message = EngineFacade.getInstance().getText(messageId);

        // 显示提示信息
        if (backLeft >= 0 && backTop >= 0) {
            // For example, backLeft 10 with backTop 20 takes this branch, which passes a fixed -1
            // after backWidth; backTop -1 would take the else branch.
            Tips.getInstance().show(message, fontType, fontSize, foreColor, foreBorderColor, backColor, borderColor, backWidth, -1, backLeft, backTop, fontAnchor, painter, actionId);
        } else {
            Tips.getInstance().show(message, fontType, fontSize, foreColor, foreBorderColor, backColor, borderColor, backWidth, painter, actionId);
        }
        return 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Clearing the cache makes the next initialize look the painter up again, so no actor is
        // reused from an earlier run.
        actorPainter = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
