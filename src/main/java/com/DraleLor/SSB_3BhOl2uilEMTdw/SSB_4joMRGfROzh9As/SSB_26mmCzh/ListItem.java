/*
 * A list row control that clones by copying its state into a new ListItem and prints as its text
 * prefixed with "ListItem ". Its width and height setters just pass through to the base control.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

/**
 * 列表项
 */
public class ListItem extends BaseControl
{	
	public ListItem()
	{

	}
	
	public ListItem(int l, int t, int width, int height)
	{
		super(l, t, width, height);
	}
	
	protected int targetX;
	protected int targetY;

	@Override
	public Object clone()
	{
		ListItem l = new ListItem();
		l.clone(this);
		return l;
	}
	
	@Override
	public void setWidth(int width) 
	{
		super.setWidth(width);
	}

	@Override
	public void setHeight(int height)
	{
		super.setHeight(height);
	}
	
	@Override
	public String toString()
	{
		return "ListItem "+this.getText();
	}
}
