/*
 * Loads the game's base strings from a text resource, one line per id, and, when the engine's
 * language differs from the master language, builds a map from each localizable base string to its
 * translation. getText looks up a base string by id and passes it through translateText, which
 * returns the translation when the map has one. onLoad must run before any lookup, and dispose
 * drops both tables.
 */
package com.studio.engine.addin.text;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在游戏中引入文本附加功能
 */
public class TextAddin extends Addin
{
	/** 文本数据列表 */
	private List<String> texts;

	/** 多语言 */
	private HashMap<String, String> translationData;

	@Override
	public void onLoad(GameEngine engine)
	{
		// Base text must load first, because translations are keyed by texts.get(id).
		loadBaseText();
		loadMultiLanguage(engine);
	}

	/**
	 * 加载基础文本字符串
	 */
	private void loadBaseText()
	{
		String path = ResourceMaster.getFile_textbin(new StringBuilder()).toString();

		// 从文本bin文件读取文本文档
		texts = new ArrayList<String>();
		try
		{
			InputStream in = ResourceMaster.getResourceAsStream(path);
			InputStreamReader inr = new InputStreamReader(in, "UTF-8");
			BufferedReader br = new BufferedReader(inr);
			// Each line read becomes the entry at the next index, so a line's zero-based position
			// in the file is its text id.
			String tex = br.readLine();
			texts.add(tex);
			while (tex != null)
			{
				tex = br.readLine();
				texts.add(tex);
			}

			br.close();
			inr.close();
			in.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 加载多语言,如果并未指定非默认语言,则依旧使用原始文本
	 * 
	 * @param engine
	 *            游戏引擎,提供当前语言
	 */
	private void loadMultiLanguage(GameEngine engine)
	{
		String language = engine.getLanguage();
		StringBuilder sb = ResourceMaster.getFile_multilanguagebin(new StringBuilder());
		String file = sb.toString();

		sb.delete(0, sb.length());

		// 主语言
		String masterLanguage = null;

		// 所有需要本地化的文本id
		int[] allLanguageTextId = null;

		try
		{
			InputStream in = ResourceMaster.getResourceAsStream(file);
			DataInputStream dis = new DataInputStream(in);
			// The first UTF string of the multi-language file names the master language, which is
			// then used as a file name inside the folder that getFolder returns for 4.
			masterLanguage = dis.readUTF();

			dis.close();
			in.close();

			StringBuilder folder = ResourceMaster.getFolder(sb, (byte) 4);
			folder.append(masterLanguage);

			// {资源位置:ResourceMaster_language资源文件夹}/{主语言}
			InputStream in1 = ResourceMaster.getResourceAsStream(folder.toString());
			folder.delete(0, folder.length());

			if (in1 != null)
			{
				DataInputStream dis1 = new DataInputStream(in1);
				// Master-language file layout is an int count followed by that many int text ids;
				// the map is created only when another language is active, so for the master
				// language translateText returns text unchanged.
				int length = dis1.readInt();
				allLanguageTextId = new int[length];

				if (!language.equals(masterLanguage))
				{
					translationData = new HashMap<String, String>(length);
				}

				for (int i = 0; i < length; i++)
				{
					allLanguageTextId[i] = dis1.readInt();
				}

				dis1.close();
				in1.close();
			}

			if (!language.equals(masterLanguage))
			{
				InputStream in2 = ResourceMaster.getResourceAsStream(
						ResourceMaster.getFolder(folder, (byte) 4).append(language).toString());
				
				if (in2 != null)
				{
					DataInputStream dis2 = new DataInputStream(in2);
					// The translation file holds one UTF string per id, in the same order as the
					// id list, so entry i translates texts.get(allLanguageTextId[i]).
					for (int i = 0; i < allLanguageTextId.length; i++)
					{
						// 文本id
						int id = allLanguageTextId[i];

						// 对应语言文本
						String val = dis2.readUTF();

						// 存入hashmap中,以便查找
						translationData.put(texts.get(id), val);
					}
					dis2.close();
					in2.close();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取多语言文本
	 * 
	 * @param id
	 *            基础语言文本的ID
	 * @return 如果已经加载多语言,则返回改语言的本地化文本,反之返回基础文本(游戏初始语言)
	 */
	public String getText(int id)
	{
		// An id of -1 yields an empty string instead of an index lookup.
		if (id == -1)
		{
			return "";
		}

		return translateText(texts.get(id));
	}

	/**
	 * 获取一段文字的翻译
	 * 
	 * @param sourceText
	 *            原始文本
	 * @return 如果有对应的翻译,则返回翻译内容,反之返回原始文本
	 */
	public String translateText(String sourceText)
	{
		if (translationData == null)
		{
			return sourceText;
		}

		// 翻译表中的键以转义后的换行符保存
		String key = sourceText;
		// Stored keys hold newlines as a backslash followed by n, so a text containing a real
		// newline is looked up in that escaped form; a miss still returns the unescaped original.
		if (sourceText.contains("\n"))
		{
			key = sourceText.replace("\n", "\\n");
		}

		String txt = translationData.get(key);
		if (txt != null)
		{
			return txt;
		}

		return sourceText;
	}

	@Override
	public void update(Observable observable, Object obj)
	{
	}

	@Override
	public void dispose()
	{
		texts.clear();
		texts = null;

		if (translationData != null)
		{
			translationData.clear();
			translationData = null;
		}
	}
}
