/*
 * A toggle control with a checked flag. Each mouse-up of type 1 flips the flag. setChecked keeps
 * the drawing state in step with the flag and raises a checked-changed event. Both constructors
 * attach the mouse handler, so any instance built with them toggles on click. Cloning copies only
 * the flag, so it raises no event.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;

public class
CheckBox
extends
BaseControl
{

    /**
     * Private identity key for checked-changed handlers in the inherited event list. Because it is
     * static, every CheckBox uses the same key.
     */
    private static final Object EventCheckedChanged = new Object();

    private boolean checked;
    
    
    public
    CheckBox()
    {
        super();
        addMouseUpEvent();
    }
    
    
    public
    CheckBox(int x, int y, int width, int height)
    {
        super(x, y, width, height);
        addMouseUpEvent();
    }
    
    
    private
    void
    addMouseUpEvent()
    {
        addMouseUp(new MouseEventHandler(){
            public void onMouse(Object sender, MouseEventArgs e)
            {
                // Mouse-up events of any other type are ignored, so only type 1 toggles the box.
                if(e.getMouseType()!=1)
                    return;
                CheckBox.this.setChecked(!CheckBox.this.checked);
            }
        });
    }
    
    
    public
    void
    setChecked(boolean b)
    {
        checked = b;
        // Checked maps to state 3 and unchecked to state 1. The event below fires even when b
        // equals the current value, so calling setChecked(true) twice raises it twice.
        setState( checked ? (byte) 3 : (byte) 1 );
        onCheckedChanged(EventArgs.Empty);
    }
    
    
    public
    boolean
    isChecked()
    {
        return checked;
    }

    
    public
    void
    addCheckedChanged(EventHandler handler)
    {
        super.getEvents().addHandler(EventCheckedChanged, handler);
    }
    
    
    public
    void
    removeCheckedChanged(EventHandler handler)
    {
        super.getEvents().removeHandler(EventCheckedChanged, handler);
    }
    
    
    protected
    void
    onCheckedChanged(EventArgs e)
    {
        super.onDelegate(EventCheckedChanged, e);
    }

    
    public
    Object
    clone()
    {
        CheckBox checkbox = new CheckBox();
        checkbox.clone(this);
        return checkbox;
    }
    
    
    public
    void
    clone(Control control)
    {
        CheckBox checkbox = (CheckBox)control;
        super.clone(control);
        // The flag is assigned directly rather than through setChecked, so cloning neither calls
        // setState nor raises checked-changed.
        this.checked = checkbox.checked;
    }
    
    
    public
    boolean
    isContainer()
    {
        return false;
    }
    
}
