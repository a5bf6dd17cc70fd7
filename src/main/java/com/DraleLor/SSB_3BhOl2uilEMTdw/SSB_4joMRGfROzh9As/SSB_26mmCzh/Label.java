/*
 * A control without children that clones by copying its state into a new Label.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

/**
 * 标签, 显示静态文本数据.
 */
public class Label extends BaseControl
{
	public Label()
	{
		
	}
	
	public Label(int l, int t, int width, int height)
	{
		super(l, t, width, height);
	}

	@Override
	public Object clone() 
	{
		Label l = new Label();
		l.clone(this);
		return l;
	}
	
	@Override
	public boolean isContainer() 
	{
		return false;
	}
}
