/*
 * Holds the direction code, the previous direction code and the angle that Joystick fills in, with
 * -1 marking the released state. setDirection reports whether a new value actually arrived.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;

public class JoystickEventArgs extends EventArgs
{
    //MouseUp时为-1
    private double angle = -1;
    //方向: -1无 0上 1下 2左 3右 9左上 10左下 11右上 12右下
    private byte direction = -1;
    private byte preDirection = -1;
    
    public boolean isMouseUp()
    {
        return angle == -1 && direction == -1;
    }
    
    public byte getDirection()
    {
        return direction;
    }
    
    public byte getPreDirection()
    {
        return preDirection;
    }

    public double getAngle()
    {
        return angle;
    }

    /**
     * A repeated value leaves preDirection as it was. For example, 0, then 11, then 11 leaves 11
     * and 0, and the last call returns false.
     */
    public boolean setDirection(byte direction)
    {
        boolean changed = this.direction != direction;
        
        if(changed)
        {
            preDirection = this.direction;
            this.direction = direction;
        }
        
        return changed;
    }

    public boolean setAngle(double angle)
    {
        this.angle = angle;
        return true;
    }
}
