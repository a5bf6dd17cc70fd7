/*
 * Draws a number or a text string as a row of animation frames, one action per character,
 * advancing the animation by one tick on each show call. Callers fill it with setNumber or
 * setText, optionally add a path, offset, flip mode and translate, then call show every frame and
 * poll isOver. clear returns it to the reusable empty state, with Integer.MAX_VALUE in number and
 * Short.MIN_VALUE in bornX/bornY meaning "unset". Frames to draw are gathered in a static 128-slot
 * buffer shared by every instance, so two objects must not run show at the same time. asc times
 * the backing frame and objAsc times the glyph frames, each as a frame index plus a delay counter.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.framework.core.sprite.MLG;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.app.core.addin.path.Path;
import com.app.core.addin.path.PathAddin;

/**
 * 显示数字的对象
 */
public class DigitalTextObject implements Disposable2 {

    /**
     * Slot of asc and objAsc that counts calls spent on the current frame.
     */
    public final static int DelayIndex = 1;

    /**
     * Slot of asc and objAsc that holds the current frame index.
     */
    public final static int FrameIndex = 0;

    /** 角色翻转参数 */
    public final static byte FLIPX_FOLLOW_ACTOR = 0;

    /** 角色翻转参数 */
    public final static byte NO_FLIPX = 1;

    /** 角色翻转参数 */
    public final static byte FLIP_X = 2;

    /** 角色翻转参数 */
    public final static byte FLIPX_FOLLOW_ACTOR_TRUE = 3;

    /** 角色翻转参数 */
    public final static byte FLIPX_FOLLOW_ACTOR_FALSE = 4;

    /**
     * 待绘制帧的数量
     */
    private static int drawFrameIndex;

    /**
     * 最多128个字符
     */
    private static Frame[] drawFrames = new Frame[128];

    /**
     * Integer.MAX_VALUE means no number was set; getObjActionId then maps characters as text.
     */
    private int number;

    private String text;

    private Animation animation;

    /**
     * When true, show draws at the stored born point instead of the position it is given.
     */
    private boolean assignCoordinates;

    /**
     * 0：帧序号；1：延时序号；
     */
    private short[] asc;

    /**
     * 0：帧序号；1：延时序号；
     */
    private short[] objAsc;

    /**
     * One of the FLIP constants; FLIPX_FOLLOW_ACTOR is replaced by a locked value on the first
     * show.
     */
    private byte flipX;

    // 沿路径移动的当前坐标
    private int dx;

    private int dy;

    /**
     * 该伤害数字在屏幕上的屏幕坐标
     */
    private short bornX;

    private short bornY;

    /**
     * 坐标平移量
     */
    private short translateX;

    private short translateY;

    // 动画对象
    private MLG[] mlgs;

    // 动画数组。
    private Animation[] animations;

    /**
     * [0] is an x shift that is negated when not facing left; [1] is a y shift.
     */
    private short[] offsets;

    private Path path;

    private int pathPointIndex;

    private boolean isActionOver;

    private boolean isPathMoveOver;

    public DigitalTextObject() {

        // clear sets the sentinel values that setNumber and show test, so it must run before
        // anything else.
        clear();

        asc = new short[DigitalTextObject.DelayIndex + 1];
        objAsc = new short[DigitalTextObject.DelayIndex + 1];
        flipX = 0;

        pathPointIndex = 0;

        // Caches the project's MLG and animation arrays; animation ids passed in later index into
        // this animations array.
        AnimationProject project = EngineFacade.getInstance().getGameDataAddin().getAnimationProject();
        mlgs = project.getAnimMLGs();
        animations = project.getAnimations();
    }

    public void setNumber(int num, short animationId) {

        // Only the first number after clear is taken; later calls are ignored until clear resets
        // number.
        if (number != Integer.MAX_VALUE) {
            return;
        }
        number = num;

        text = String.valueOf(num);

        animation = getAnimation(animationId);
    }

    public void setText(String str, short animationId) {
        // Length is capped below 128 because a backing frame plus every glyph must fit in
        // drawFrames.
        if (str != null && str.length() >= drawFrames.length) {
            System.out.println("error:text is too long");
            return;
        }

        text = str;

        animation = getAnimation(animationId);
    }

    public void setNumber(int num, short animationId, short actorX, short actorY) {

        setNumber(num, animationId);

        // The pair (Short.MIN_VALUE, Short.MIN_VALUE) means "no fixed point"; any other pair pins
        // drawing there.
        if (actorX == Short.MIN_VALUE && actorY == Short.MIN_VALUE) {
            assignCoordinates = false;
        } else {
            assignCoordinates = true;
        }

        if (bornX == Short.MIN_VALUE && bornY == Short.MIN_VALUE) {
            bornX = actorX;
            bornY = actorY;
        }
        // Resetting the path cursor makes the next show start the path walk from the position it
        // is given.
        dx = dy = Integer.MAX_VALUE;
    }

    public void setPath(short range, short direction) {
        // A negative range or direction clears the path, so isOver falls back to the animation's
        // end.
        if (range > -1 && direction > -1) {
            path = ((PathAddin) EngineFacade.getInstance().getGameAddin(8))
                    .getPaths(range)[direction];
        } else {
            path = null;
        }
        isPathMoveOver = false;
    }

    public void setOffsetPoint(short[] offsets) {
        this.offsets = offsets;
    }

    /**
     * 用来把对象从可重用状态重新启用。
     */
    public void clear() {
        path = null;
        pathPointIndex = 0;

        offsets = null;

        bornX = Short.MIN_VALUE;
        bornY = Short.MIN_VALUE;

        text = null;
        number = Integer.MAX_VALUE;
        flipX = 0;

        animation = null;

        translateY = 0;
        translateX = 0;
    }

    /**
     * Resets only if this object currently shows the given animation, so callers can drop every
     * number of one kind.
     */
    public void clear(short animationId) {
        if (animations[animationId] == animation) {
            clear();
        }
    }

    /**
     * Overload taking an id; it compares animation identity and does not override Object.equals.
     */
    public boolean equals(short animationId) {
        Animation animation2 = animations[animationId];

        return animation == animation2;
    }

    public boolean checkNumber() {
        return number != Integer.MAX_VALUE;
    }

    public void setFlipX(byte newFlip) {
        this.flipX = newFlip;
    }

    /**
     * 显示游戏中人物身上的一些游戏数字信息，例如伤害值，经验值,金币的获取数量等
     * 
     * @param graphics 显示图形的对象
     * @param posX 绘制的起始x
     * @param posY 绘制的起始y
     * @param align 对齐方式的位标志（1、8为水平，2、0x20为竖直）
     * @param isLeft flipX的始终状态
     */
    public void show(IGraphics graphics, int posX, int posY, int align, boolean isLeft, float scaleX,
            float scaleY) {
        // Both end flags are cleared on each call, so isOver reports only the outcome of the
        // latest show.
        isActionOver = false;
        isPathMoveOver = false;

        if (animation == null) {
            return;
        }
        int absNum = Math.abs(number);

        int act = 0;
        if (number != Integer.MAX_VALUE || text != null) {
            int length = text.length();

            if (offsets != null) {
                // 根据朝向改变x偏差
                posX += isLeft ? offsets[0] : -offsets[0];
                posY += offsets[1];
            }
            if (bornX == Short.MIN_VALUE && bornY == Short.MIN_VALUE) {
                bornX = (short) posX;
                bornY = (short) posY;
            }
            // A pinned object ignores the position passed in, including the offset just added; the
            // offset is applied again further down.
            if (assignCoordinates) {
                posX = bornX;
                posY = bornY;
            }

            Action[] actions = animation.getActions();
            if (actions.length == 0) {
                return;
            }

            // Action 0's current frame supplies the delay that times every glyph.
            Frame[] frames = actions[act].getFrames();
            Frame bracketFrame = null;
            Frame[] brackets = null;
            // With more than 11 actions, the last action is a backing frame, timed separately by
            // asc.
            if (actions.length > 11) {
                brackets = actions[actions.length - 1].getFrames();
                if (asc[DigitalTextObject.FrameIndex] >= brackets.length) {
                    return;
                }
                bracketFrame = brackets[asc[DigitalTextObject.FrameIndex]];
            }

            if (objAsc[DigitalTextObject.FrameIndex] >= frames.length) {
                return;
            }
            Frame digitalFrame = frames[objAsc[DigitalTextObject.FrameIndex]];

            // Installs this object's MLG array through the static Module setter before any frame
            // is painted.
            com.framework.core.sprite.Module.setMLGs(mlgs);
            boolean isNowLeft = false;

            // NO_FLIPX and unknown values follow isLeft on every call, while FLIPX_FOLLOW_ACTOR
            // copies the first isLeft into a locked value.
            if (flipX != FLIPX_FOLLOW_ACTOR) {
                if ((flipX == FLIP_X) || (flipX == FLIPX_FOLLOW_ACTOR_TRUE)) {
                    isNowLeft = true;
                } else if (flipX == FLIPX_FOLLOW_ACTOR_FALSE) {
                    isNowLeft = false;
                } else {
                    isNowLeft = isLeft;
                }
            } else {
                // 第一次先用人物方向,若是别的状态改变就锁定
                flipX = isLeft ? FLIPX_FOLLOW_ACTOR_TRUE : FLIPX_FOLLOW_ACTOR_FALSE;
                isNowLeft = isLeft;
            }
            if (path != null) {
                if (dx == Integer.MAX_VALUE && dy == Integer.MAX_VALUE) {
                    dx = posX;
                    dy = posY;
                }
                short[] pathPointX = path.getXPoints();
                short[] pathPointY = path.getYPoints();

                // The cursor is advanced before it is read, so point 0 is never applied: a 5-point
                // path draws on 4 calls and ends on the 5th without drawing.
                if (++pathPointIndex >= pathPointX.length) {
                    isPathMoveOver = true;
                    return;
                }
                // Path points are steps added to dx/dy, and x steps are mirrored when facing left.
                if (isNowLeft) {
                    dx -= pathPointX[pathPointIndex];
                    dy += pathPointY[pathPointIndex];
                } else {
                    dx += pathPointX[pathPointIndex];
                    dy += pathPointY[pathPointIndex];
                }
                posX = dx;
                posY = dy;
            }

            // Pinned positions have translate subtracted: with bornX 100 and translateX 20,
            // drawing starts at x 80.
            if (assignCoordinates) {
                posX -= translateX;
                posY -= translateY;

                if (offsets != null) {
                    // 根据朝向改变x偏差
                    posX += isLeft ? offsets[0] : -offsets[0];
                    posY += offsets[1];
                }
            }
            // The shared buffer is refilled from slot 0 on each call.
            drawFrameIndex = 0;

            int height = 0;
            int width = 0;

            // Facing left skips alignment and draws from right to left, last character first.
            if (isNowLeft) {
                // 一口气计算宽度和高度
                int tempWidth = 0;
                short tempHeight = 0;
                Frame tempFrame;
                Frame[] tempFrames;
                for (int i = 0; i < length; i++) {
                    int index = getObjActionId(text.charAt(i));
                    if (index > -1) {

                        if (index >= actions.length) {
                            return;
                        }
                        tempFrames = actions[index].getFrames();

                        if (objAsc[DigitalTextObject.FrameIndex] >= tempFrames.length) {
                            return;
                        }
                        tempFrame = tempFrames[objAsc[DigitalTextObject.FrameIndex]];
                        tempWidth += tempFrame.getScaleWidth();

                        height = (tempHeight = tempFrame.getHeight()) > height ? tempHeight : height;
                    }
                }
                // flip不判断居中等居左绘制方式
                if (actions.length > 11) {
                    bracketFrame.paintWithHue(graphics, posX, posY, false, scaleX, scaleY);

                    // Shifts right by half the total width minus half the average glyph: 3 glyphs
                    // of 30 give 45 - 15 = 30.
                    posX += (tempWidth >> 1) - (length == 0 ? 0 : tempWidth / length >> 1);
                }

                int digit = 0;
                for (int i = length - 1; i >= 0; i--) {
                    // Characters are mapped to actions as in getObjActionId. Other characters
                    // are skipped.
                    digit = getObjActionId(text.charAt(i));
                    if (digit > -1) {
                        if (digit >= actions.length) {
                            return;
                        }
                        tempFrames = actions[digit].getFrames();
                        if (objAsc[DigitalTextObject.FrameIndex] >= tempFrames.length) {
                            return;
                        }
                        tempFrame = tempFrames[objAsc[DigitalTextObject.FrameIndex]];

                        tempFrame.paintWithHue(graphics, posX, posY, true, scaleX, scaleY);
                        posX -= tempFrame.getScaleWidth();
                    }
                }
            } else {
                // 数字前加底框
                if (absNum != Integer.MAX_VALUE) {
                    // The backing frame is queued only in number mode; text mode keeps number at
                    // Integer.MAX_VALUE, which Math.abs leaves unchanged.
                    if (actions.length > 11) {
                        DigitalTextObject.drawFrames[DigitalTextObject.drawFrameIndex++] = bracketFrame;
                    }
                }

                Frame tempFrame;
                Frame[] tempFrames;
                short tempHeight;
                int index = 0;
                // Each glyph adds its scaled width to the total and updates the tallest height
                // used for alignment.
                for (int i = 0; i < length; i++) {
                    index = getObjActionId(text.charAt(i));

                    if (index > -1) {
                        if (index >= actions.length) {
                            return;
                        }
                        tempFrames = actions[index].getFrames();
                        if (objAsc[DigitalTextObject.FrameIndex] >= tempFrames.length) {
                            return;
                        }
                        tempFrame = tempFrames[objAsc[DigitalTextObject.FrameIndex]];
                        width += tempFrame.getScaleWidth();
                        Frame lastFrame = DigitalTextObject.drawFrames[DigitalTextObject.drawFrameIndex++] = tempFrame;

                        height = (tempHeight = lastFrame.getHeight()) > height ? tempHeight : height;
                    }
                }

                // 根据对齐方式调整坐标
                if ((align & 2) != 0) {
                    // Bit 2 centres vertically and otherwise 0x20 moves the row up by its full
                    // height; bit 1 centres horizontally and otherwise 8 right-aligns it.
                    posY -= height >> 1;
                } else if ((align & 0x20) != 0) {
                    posY -= height;
                }

                if ((align & 1) != 0) {
                    posX -= width >> 1;
                } else if ((align & 8) != 0) {
                    posX -= width;
                }

                Frame lastFrame2;
                for (int i = 0; i < DigitalTextObject.drawFrameIndex; i++) {
                    lastFrame2 = DigitalTextObject.drawFrames[i];

                    lastFrame2.paintWithHue(graphics, posX, posY, false, scaleX, scaleY);

                    // With 12 to 25 actions, slot 0 does not move the pen and is drawn under the
                    // first glyph.
                    if (actions.length > 11 && i <= 0 && actions.length < 26) {
                        // 第一帧不移动
                    } else {
                        posX += lastFrame2.getScaleWidth();
                    }

                    if (actions.length > 11 && actions.length < 26 && i == 0) {
                        // For width 90 and length 3, the pen moves back by 45 - 15 = 30 after slot
                        // 0.
                        posX -= (width >> 1) - (width / length >> 1);
                    }
                }
            }

            // The backing frame stays on its last frame once reached, while glyph frames wrap to
            // 0.
            if (bracketFrame != null) {
                if (asc[DigitalTextObject.DelayIndex] < bracketFrame.getDelay()) {
                    ++asc[DigitalTextObject.DelayIndex];
                } else {
                    asc[DigitalTextObject.DelayIndex] = 0;

                    if (asc[DigitalTextObject.FrameIndex] < brackets.length - 1) {
                        asc[DigitalTextObject.FrameIndex]++;
                    }
                }
            }
            // Each frame stays for delay + 1 calls: with delay 2 the counter goes 1, 2, then
            // resets and advances.
            if (objAsc[DigitalTextObject.DelayIndex] < digitalFrame.getDelay()) {
                ++objAsc[DigitalTextObject.DelayIndex];
            } else {
                objAsc[DigitalTextObject.DelayIndex] = 0;

                if (++objAsc[DigitalTextObject.FrameIndex] < frames.length) {
                    return;
                }
                objAsc[DigitalTextObject.FrameIndex] = 0;
                // A full pass through action 0's frames marks the action as finished for isOver.
                isActionOver = true;
                return;
            }
        }
    }

    public void updateTranslate(short translateX2, short translateY2) {
        translateX = translateX2;
        translateY = translateY2;
    }

    public void show(IGraphics graphics, int x, int y, boolean isNowLeft) {
        // Align 17 sets bit 1, so the row is centred on x with its top at y, at scale 1.
        show(graphics, x, y, 17, isNowLeft, 1, 1);
    }

    /**
     * Number mode maps '0'..'9' to actions 0..9 and skips every other character, so "-25" gives
     * -1, 2, 5. Text mode maps codes 32..127 to actions 0..95.
     */
    private int getObjActionId(char ch) {
        if (number == Integer.MAX_VALUE) {
            int num = ch - 32;
            if (num > -1 && num < 96) {
                return num;
            }
        } else {
            int num = ch - 48;
            if (num > -1 && num < 10) {
                return num;
            }
        }
        return -1;
    }

    private Animation getAnimation(short animationId) {
        // Id -1 gives no animation, and show then draws nothing.
        if (animationId != -1) {
            return animations[animationId];
        }
        return null;
    }

    /**
     * A path object ends when its path runs out; otherwise it ends when action 0 loops.
     */
    public boolean isOver() {
        if (path != null) {
            return isPathMoveOver;
        }
        return isActionOver;
    }

    /**
     * Restarts both timers; clear does not touch them, so reused objects need this call too.
     */
    public void resetAsc() {
        asc[0] = 0;
        asc[1] = 0;

        objAsc[0] = 0;
        objAsc[1] = 0;
    }

    @Override
    public void dispose() {
        // After dispose, show would fail on the nulled counters, so the object must not be reused.
        text = null;
        asc = null;
        objAsc = null;
        mlgs = null;
        animations = null;
    }

}
