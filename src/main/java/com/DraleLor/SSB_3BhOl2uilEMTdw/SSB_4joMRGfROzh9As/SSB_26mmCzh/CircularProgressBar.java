/*
 * Draws a filled sector whose angle grows or shrinks by a fixed step on each paint, so the sector
 * sweeps a full circle over a set number of frames. readBase loads the settings in a fixed order.
 * setCycleFrames turns the frame count into a starting angle and a per-paint step, based on the
 * current decreasing flag. themePaint then advances the angle and draws the sector around the
 * control's centre.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;

import java.io.DataInputStream;

public class
CircularProgressBar
extends
BaseControl
{

    //Fields
    private int startAngle;
    private int color;
    private boolean clockwise;
    private boolean decreasing;
    private short radius;
    
    private float angle;
    private float interval;
    
    
    public
    CircularProgressBar()
    {
        super();
    }
    
    
    public
    CircularProgressBar(int x, int y, int width, int height)
    {
        super(x, y, width, height);
    }
    
    
    protected
    void
    readBase(DataInputStream datainputstream)
    throws Exception
    {
        super.readBase(datainputstream);
        
        startAngle = datainputstream.readInt();
        color = datainputstream.readInt();
        clockwise = datainputstream.readBoolean();
        decreasing = datainputstream.readBoolean();
        // This call must follow the read of decreasing, because setCycleFrames uses that flag to
        // choose the starting angle and the sign of the step.
        setCycleFrames(datainputstream.readInt());
        radius = datainputstream.readShort();
    }
    
    
    protected
    void
    themePaint(IGraphics g)
    {
        // Both centre coordinates are half the width; the height is never used. For example, a
        // control 60 wide gets its centre at (30, 30).
        int cx = getWidth()>>1;
        int cy = cx;
        
        super.themePaint(g);
        g.setColor(color);
        // Once the angle is negative, nothing more is drawn, but the base paint and setColor have
        // already run.
        if(angle<0) return;
        // The angle advances before drawing. With 4 frames increasing, successive paints draw 90,
        // 180, 270 and 360 degrees.
        angle+=interval;
        // This is clockwise XOR decreasing: a decreasing bar draws in the opposite direction to
        // its clockwise setting.
        boolean di = decreasing ? !clockwise : clockwise;
        g.fillSector(cx, cy, radius, startAngle, (int)angle, di);
    }
    
    
    public
    int
    getStartAngle()
    {
        return startAngle;
    }
    
    
    public
    void
    setStartAngle(int angle)
    {
        startAngle = angle;
    }
    
    
    public
    boolean
    isClockwise()
    {
        return clockwise;
    }
    
    
    public
    void
    setClockwise(boolean bClockwise)
    {
        clockwise = bClockwise;
    }
    
    
    public
    void
    setDecreasing(boolean bDecreasing)
    {
        decreasing = bDecreasing;
    }
    
    
    public
    boolean
    isDecreasing()
    {
        return decreasing;
    }
    
    
    /**
     * Resets the angle as well as the step, so each call restarts the sweep. Set decreasing before
     * calling this.
     */
    public
    void
    setCycleFrames(int cycleFrames)
    {
        // A count of zero or less shows a full circle from the first paint. When decreasing, it
        // stays at 360 with no step; when increasing, it jumps from 0 to 360 in one step.
        if(cycleFrames<=0) {
            if(decreasing) {
                angle=360;
                interval = 0;
            } else {
                angle = 0;
                interval = 360;
            }
            return;
        }
        if(decreasing) {
            angle = 360;
            // For example, 8 frames decreasing gives a start of 360 and a step of -45, so paints
            // draw 315, 270 and so on.
            interval = -360f / cycleFrames;
        } else {
            angle = 0;
            interval = 360f / cycleFrames;
        }
    }
    
    
    public
    Object
    clone()
    {
        CircularProgressBar cpr = new CircularProgressBar();
        cpr.clone(this);
        return cpr;
    }
    
    
    public
    void
    clone(Control control)
    {
        CircularProgressBar cpr = (CircularProgressBar)control;
        super.clone(control);
        
        this.startAngle = cpr.startAngle;
        this.color = cpr.color;
        this.clockwise = cpr.clockwise;
        this.decreasing = cpr.decreasing;
        this.radius = cpr.radius;
        // The current angle is copied too, so the clone continues the sweep from where this bar is
        // instead of restarting it.
        this.angle = cpr.angle;
        this.interval = cpr.interval;
    }
    
    
    public
    boolean
    isContainer()
    {
        return false;
    }
    
    
}
