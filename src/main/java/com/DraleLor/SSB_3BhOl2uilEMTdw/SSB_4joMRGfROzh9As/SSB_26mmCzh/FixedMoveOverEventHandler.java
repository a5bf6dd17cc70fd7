/*
 * Adapts the generic Delegate call to a typed callback. Argument 0 is passed on as the sender, and
 * argument 1 is cast to FixedMoveOverEventArgs.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class
FixedMoveOverEventHandler
implements
Delegate
{

    
    public
    void
    delegate(Object ... argv)
    {
        FixedMoveOverEventArgs e = (FixedMoveOverEventArgs)argv[1];
        onEvent(argv[0], e);
    }
    
    
    abstract public void onEvent(Object sender, FixedMoveOverEventArgs e);
    
    
}
