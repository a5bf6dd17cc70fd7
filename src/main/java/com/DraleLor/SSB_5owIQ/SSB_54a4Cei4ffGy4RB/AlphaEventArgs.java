/*
 * Holds one alpha fade: a start alpha, an endAlpha reached over time ticks, a per-tick step and a
 * handler. dispose resets tick to zero and drops the handler.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.game.common.util.Disposable2;

public class AlphaEventArgs implements Disposable2{
    public byte alphaType;
    public float alpha;
    public int endAlpha;
    public int time;
    public int tick = 0;
    public EventHandler eventHandler;
    public boolean containsChildren;

    public float speed;

    public AlphaEventArgs(byte dark,int alpha,int endAlpha,int time,boolean containsChildren,EventHandler eventHandler){
        this.alphaType = dark;
        this.time = time;
        this.alpha = alpha;
        this.endAlpha = endAlpha;
        this.eventHandler = eventHandler;
        this.containsChildren = containsChildren;
        // Per-tick change, e.g. alpha 0 to endAlpha 255 over time 51 gives speed 5.0.
        this.speed = ((float)(endAlpha - alpha)) / time;
    }

    public void dispose() {
        tick = 0;
        eventHandler = null;
    }
}
