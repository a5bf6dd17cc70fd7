/*
 * Base for list controls. It holds an untyped data source and two event keys, and its add and
 * remove methods register handlers under those keys in the inherited event table. The protected on
 * methods run the handlers stored under each key.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;

public abstract class ListControl extends BaseControl
{
	public ListControl()
	{
		
	}
	
	public ListControl(int l, int t, int width, int height)
	{
		super(l, t, width, height);
	}
	
	private Object dataSource;
	
	/**
	 * Static identity tokens, one per event, shared by every list control; only their identity
	 * matters.
	 */
	private static final Object EventDataSourceChanged = new Object();
	
	private static final Object EventSelectedValueChanged = new Object();

    protected void onDataSourceChanged(EventArgs e)
    {
    	super.onDelegate(EventDataSourceChanged, e);
    }

    protected void onSelectedValueChanged(EventArgs e)
    {
    	super.onDelegate(EventSelectedValueChanged, e);
    }

    public void addDataSourceChanged(EventHandler handler)
    {
       super.getEvents().addHandler(EventDataSourceChanged, handler);
    }
    public void removeDataSourceChanged(EventHandler handler)
    {
       super.getEvents().removeHandler(EventDataSourceChanged, handler);
    }

    public void addSelectedValueChanged(EventHandler handler)
    {
       super.getEvents().addHandler(EventSelectedValueChanged, handler);
    }
    public void removeSelectedValueChanged(EventHandler handler)
    {
       super.getEvents().removeHandler(EventSelectedValueChanged, handler);
    }
    
    public Object getDataSource()
    {
    	return dataSource;
    }
    
    /**
     * Only stores the reference. Handlers added through addDataSourceChanged run only when
     * onDataSourceChanged is called.
     */
    public void setDataSource(Object dataSource)
    {
    	this.dataSource = dataSource;
    }
}
