/*
 * Abstract actor that draws a health bar and a trailing segment showing recent damage. Each paint
 * compares hp in properties[0] with the hp seen on the previous frame. When hp drops, preHp starts
 * sliding down toward hp after a delay. initialize must run with the bar definition before
 * painting; a null definition sets mode 2, and the bar is then never drawn. bloodDisplayMode is
 * shared state: 0 draws the bar, 1 hides it, and removeBloodRectangle forces 1.
 */
package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.BloodRectangle;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

public abstract class BloodBarActor extends Actor
{
    private BloodRectangle bloodRectangle;
    private AnimationPlayer animationPlayer;
    /**
     * Frames already waited before preHp starts moving toward hp.
     */
    private short delay;
    /**
     * Hp units that preHp drops per frame; 0 means no slide is running.
     */
    private float speed;
    /**
     * Frames since the last hit, compared with the bar's duration while its display mode is 1.
     */
    protected short duration;
    /**
     * Hp seen at the end of the previous paint, used to detect a drop.
     */
    private int curHp;
    /**
     * Trailing hp value drawn as the middle layer of the bar.
     */
    private int preHp;
    protected byte bloodDisplayMode;
    protected static final byte BE_ATTACKED = 0;
    protected static final byte NOT_ATTACKED = 1;
    protected static final byte NOT_DISPLAYED = 2;
    
    protected BloodBarActor(final SceneAddin sceneAddin) {
        super(sceneAddin);
    }
    
    /**
     * Replaces the bar definition and resets the slide state. It reads properties[0], so the
     * actor's properties must be set first. An existing player is disposed before a new one is
     * made, so at most one AnimationPlayer is held.
     */
    protected void initialize(final BloodRectangle bloodRectangle) {
        this.bloodRectangle = bloodRectangle;
        if (this.bloodRectangle != null) {
            this.bloodDisplayMode = this.bloodRectangle.getDisplayMode();
            if (this.bloodRectangle.getAnimationID() != -1) {
                if (this.animationPlayer != null) {
                    this.animationPlayer.dispose();
                    this.animationPlayer = null;
                }
                this.animationPlayer = new AnimationPlayer(this.bloodRectangle.getAnimationProject());
            }
            this.delay = 0;
            this.speed = 0.0f;
            this.duration = 0;
            this.curHp = (this.preHp = this.properties[0]);
        }
        else {
            this.bloodDisplayMode = 2;
        }
    }
    
    /**
     * Hides the bar but keeps its definition; a later hit can show it again when the bar's display
     * mode is 1.
     */
    public void removeBloodRectangle() {
        this.bloodDisplayMode = 1;
    }
    
    /**
     * Sets the trailing value to the current hp, closing any gap drawn between the two layers.
     */
    protected void updateHp() {
        this.preHp = this.properties[0];
    }
    
    /**
     * Meant to run once per frame, since each call advances the delay and duration counters by
     * one.
     */
    @Override
    public void paint(final IGraphics graphics, final int x, final int y) {
        super.paint(graphics, x, y);
        int hp = this.properties[0];
        final int maxHp = this.properties[1];
        final boolean hasAnimation = this.bloodRectangle != null && this.bloodRectangle.getAnimation() != null;
        if (hasAnimation) {
            // Hp fell since the last frame, so the delay and duration timers restart, and in
            // display mode 1 a living actor's bar becomes visible.
            if (this.curHp > hp) {
                this.delay = 0;
                this.duration = 0;
                if (this.bloodRectangle.getDisplayMode() == 1 && hp > 0) {
                    this.bloodDisplayMode = BE_ATTACKED;
                }
                final short autoMoveTime = this.bloodRectangle.getAutoMoveTime();
                if (autoMoveTime > 0) {
                    // Example: preHp 100, hp 70, auto-move time 10 gives speed 3.0. After the
                    // delay, preHp steps 97, 94 and so on, reaching 70 in 10 frames. An auto-move
                    // time of 0 or less leaves speed unchanged.
                    this.speed = (float) (this.preHp - hp) / autoMoveTime;
                }
            }
            final short duration = this.bloodRectangle.getDuration();
            // In mode 1 with a non-negative duration, the bar hides itself after that many frames
            // without a further hit.
            if (this.bloodRectangle.getDisplayMode() == 1 && duration > -1) {
                if (this.duration < duration) {
                    ++this.duration;
                }
                else {
                    this.bloodDisplayMode = 1;
                }
            }
            // With no slide running, the trailing value simply follows hp.
            if (this.speed == 0.0f) {
                this.preHp = hp;
            }
            else if (this.delay < this.bloodRectangle.getAutoMoveDelay()) {
                ++this.delay;
            }
            else {
                this.preHp = (int) (this.preHp - this.speed);
                // Once the trail reaches hp it snaps to hp and the slide ends, so the trail is not
                // drawn below hp.
                if (this.speed > 0.0f && this.preHp <= hp) {
                    this.preHp = hp;
                    this.speed = 0.0f;
                }
            }
        }
        if (this.bloodDisplayMode == 0) {
            if (hasAnimation) {
                // The bar is anchored at baseInfos[7] and baseInfos[8] minus the view origin, then
                // raised by the bar's offsetY.
                final int drawX = this.baseInfos[7] - x;
                final int drawY = this.baseInfos[8] - y - this.bloodRectangle.getOffsetY();
                this.bloodRectangle.drawBackgroundAction(graphics, this.animationPlayer, drawX, drawY);
                // The middle layer uses the trailing preHp and the top layer the real hp, so the
                // gap between them shows recent damage.
                this.bloodRectangle.drawMiddleAction(graphics, this.animationPlayer, drawX, drawY, this.preHp, maxHp);
                this.bloodRectangle.drawTopAction(graphics, this.animationPlayer, drawX, drawY, hp, maxHp);
                this.bloodRectangle.drawCoverAction(graphics, this.animationPlayer, drawX, drawY);
            }
            else {
                this.bloodRectangle.paint(graphics, this, x, y);
            }
        }
        // Stored last, so the next frame can detect a further drop.
        this.curHp = hp;
    }
    
    @Override
    public void dispose() {
        // Releases the animation player before dropping the bar definition.
        super.dispose();
        if (this.animationPlayer != null) {
            this.animationPlayer.dispose();
            this.animationPlayer = null;
        }
        this.bloodRectangle = null;
    }
}
