/*
 * Event arguments that carry one byte direction. The value is set and read without any range check
 * and defaults to zero.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;

/**
 * carries a move direction
 */
public class
FixedMoveOverEventArgs
extends
EventArgs
{
    
    private byte dir;
    
    
    public
    byte
    getDirection()
    {
        return dir;
    }
    
    
    public
    void
    setDirection(byte direction)
    {
        this.dir = direction;
    }
    
    
}
