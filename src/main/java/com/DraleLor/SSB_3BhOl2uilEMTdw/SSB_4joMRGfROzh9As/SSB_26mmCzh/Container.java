/*
 * A BaseControl that, unlike Button, keeps the inherited isContainer. Its clone copies this
 * control into a new Container.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

public class
Container
extends
BaseControl
{

    public
    Container()
    {
        super();
    }
    
    
    public
    Container(int x, int y, int w, int h)
    {
        super(x,y,w,h);
    }

    
    public
    Object
    clone()
    {
        Container container = new Container();
        container.clone(this);
        return container;
    }
    
    
}
