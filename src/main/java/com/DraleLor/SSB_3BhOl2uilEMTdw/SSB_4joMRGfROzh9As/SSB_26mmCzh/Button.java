/*
 * A leaf control that always reports it is not a container. Its clone makes a new Button and has
 * that instance copy itself from this one through clone(Control).
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

public class
Button
extends
BaseControl
{
    
    
    public
    Button()
    {
        super();
    }
    
    
    public
    Button(int x, int y, int w, int h)
    {
        super(x,y,w,h);
    }

    
    public
    Object
    clone()
    {
        Button button = new Button();
        button.clone(this);
        return button;
    }
    
    
    public
    boolean
    isContainer()
    {
        return false;
    }
    
}
