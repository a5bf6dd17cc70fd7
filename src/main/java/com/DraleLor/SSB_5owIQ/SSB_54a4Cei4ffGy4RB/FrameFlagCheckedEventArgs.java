/*
 * Pairs a watched action and a frame flag with an action and a frame, all in mutable fields.
 * FrameFlagCheckedEventHandler calls equals(Action, short) to skip registering the same watched
 * action and flag twice.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;

public class FrameFlagCheckedEventArgs extends EventArgs{

    /**
     * Distinct from frameFlagCheckedAction, which is the field equals compares. addArgs leaves
     * action and frame null until their setters run.
     */
    private Action action;
    private Frame frame;
    /**
     * Compared by value in equals, e.g. flags 3 and 3 match while 3 and 4 do not.
     */
    private short frameFlag;
    /**
     * Compared by reference, so two different Action objects never count as equal here.
     */
    private Action frameFlagCheckedAction;

    /**
     * An overload, not an override of Object.equals; the watched action is compared by reference,
     * and hash-based collections never call this method.
     */
    public boolean equals(Action action,short frameFlag){
        return this.frameFlagCheckedAction == action && this.frameFlag == frameFlag;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Frame getFrame() {
        return frame;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public Action getFrameFlagCheckedAction() {
        return frameFlagCheckedAction;
    }

    public void setFrameFlagCheckedAction(Action frameFlagCheckedAction) {
        this.frameFlagCheckedAction = frameFlagCheckedAction;
    }

    public short getFrameFlag() {
        return frameFlag;
    }

    public void setFrameFlag(short frameFlag) {
        this.frameFlag = frameFlag;
    }
}
