/*
 * A control without children that clones by copying its state into a new ListScrollBar.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

public class ListScrollBar extends BaseControl
{
	public ListScrollBar()
	{
		
	}
	
	public ListScrollBar(int l, int t, int width, int height)
	{
		super(l, t, width, height);
	}

	@Override
	public Object clone()
	{
		ListScrollBar l = new ListScrollBar();
		l.clone(this);
		return l;
	}
	
	@Override
	public boolean isContainer()
	{
		return false;
	}
}
