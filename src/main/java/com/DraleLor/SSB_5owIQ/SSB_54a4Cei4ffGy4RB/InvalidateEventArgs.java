/*
 * Carries the rectangle to invalidate, stored by reference in the constructor and only readable
 * afterwards.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

public class InvalidateEventArgs extends EventArgs{

    private Rectangle invalidRect;

    public InvalidateEventArgs(Rectangle invalidRect){
        this.invalidRect = invalidRect;
    }

    public Rectangle getInvalidRect() {
        return invalidRect;
    }
}
