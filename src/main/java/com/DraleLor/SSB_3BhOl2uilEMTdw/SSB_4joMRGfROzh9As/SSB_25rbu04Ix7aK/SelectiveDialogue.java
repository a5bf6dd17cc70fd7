/*
 * Choice dialogue with a question text ID and a list of option IDs read from the stream. It also
 * holds a selected index that is set at run time, starts at 0 and is never read from the stream.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

import java.io.DataInputStream;

/**
 * 选择对话
 * 
 */
public final class SelectiveDialogue
	implements IData
{

	/** 问题文本ID*/
	private int questionId;

	/** 对话选项的ID*/
	private int[] optionsId;

	/** 选中按钮的下标*/
	private byte selectedIndex;

	protected SelectiveDialogue(GameDataAddin g)
	{
	}

	public IData readData(DataInputStream dis)
		throws Exception
	{
		/** 选项题目*/
		questionId = dis.readInt();

		/** 选项数量*/
		byte optionSize = dis.readByte();

		/** 选项们的ID*/
		optionsId = new int[optionSize];
		// The option count is a signed byte, so a stored value above 127 reads as negative and the
		// allocation before this loop throws NegativeArraySizeException.
		for (int i = 0; i < optionSize; i++)
			optionsId[i] = dis.readInt();

		return this;
	}

	public String getQuestion()
	{
		return EngineFacade.getInstance().getText(questionId);
	}

	public int[] getOptionsId()
	{
		return optionsId;
	}
	
	public byte getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int i)
	{
		// The int is cast to byte, so 300 is stored as 44 and 200 as -56.
		selectedIndex = (byte) i;
	}

	public void dispose()
	{
		optionsId = null;
	}

}
