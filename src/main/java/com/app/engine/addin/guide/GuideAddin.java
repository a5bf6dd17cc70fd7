/*
 * Runs the beginner guides. onLoad reads the guide groups from the guide resource once update has
 * supplied the UI and JS add-ins. execute scans the unfinished groups in order against every form
 * and makes the first guide that can start the active one. paint draws only the active guide on
 * its own form; when that guide is done, paint asks the same group for its next guide on that
 * form. JS condition handlers and group-complete handlers are cached by name and shared.
 * saveGuideGroup records a group's unique ID in the progress store.
 */
package com.app.engine.addin.guide;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.app.engine.addin.js.JsAddin;
import com.game.core.framework.script.callback.JsGuideConditionHandler;
import com.game.core.framework.script.callback.JsGuideGroupCompleteHandler;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 新手向导组件
 */
public class GuideAddin extends Addin{
	
	private GuideGroup[] guideGroups;
	private HashMap<String, GuideCondition> guideConditions;
	private HashMap<String,GuideGroupComplete> guideGroupCompletes;
	
	private GuideProgressStore guideStorage;
	/**
	 * 当前正在进行的向导
	 */
	private Guide availableGuide;
	/**
	 * This holds the index in guideGroups of the active guide's group, and -1 when no guide is
	 * active.
	 */
	private int availableGuideGroupId = -1;

	/**
	 * 按js函数名获取向导条件，同名的条件共用一个实例
	 * @param name js的函数名
	 * @return
	 */
	public GuideCondition createGuideCondition(String name) {
		GuideCondition condition = guideConditions.get(name);
		if(condition == null)
		{
			condition = new JsGuideConditionHandler(jsAddin, name);
			guideConditions.put(name, condition);
		}
		return condition;
	}
	/**
	 * 按js方法名获取向导组完成的监听器，同名的监听器共用一个实例
	 * @param methodName js的方法名
	 * @return
	 */
	public GuideGroupComplete createGuideGroupComplete(String methodName)
	{
		// This map is created lazily, unlike guideConditions, which onLoad creates before any
		// group is read.
		if(guideGroupCompletes == null)
			guideGroupCompletes = new HashMap<>();
		GuideGroupComplete complete = guideGroupCompletes.get(methodName);
		if(complete == null)
		{
			complete = new JsGuideGroupCompleteHandler(jsAddin, methodName);
			guideGroupCompletes.put(methodName, complete);
		}
		return complete;
	}

	/**
	 * 在所有窗体中查找第一个可执行的向导
	 */
	public void execute() {
		if(guideGroups != null)
		{
			List<Form> forms = uiAddin.getForms();
			// Groups are tried in array order and forms in list order, so the earliest unfinished
			// group that matches wins, and the search stops there.
			for(int i = 0;i < guideGroups.length;i++)
			{
				GuideGroup group = guideGroups[i];
				if(group.isCompleted())
					continue;
				
				for(Form form:forms)
				{
					Guide g = group.getAvailableGuide(form, i);
					if(g != null)
					{
						availableGuide = g;
						availableGuideGroupId = i;
						// The shared player is reset whenever the active guide changes, so the new
						// guide's animation is not driven from the old state.
						animationPlayer.resetAsc();
						return;
					}
				}
			}
		}
	}

	public void paint(IGraphics g,Form form) {
		if(availableGuide != null && form == availableGuide.getAvailableForm())
		{
			if(availableGuide.isComplete())
			{
				// The next guide comes from the same group and the same form. If none is returned,
				// nothing is painted until execute finds another guide.
				availableGuide = availableGuide.getParent().getAvailableGuide(form, availableGuideGroupId);
				animationPlayer.resetAsc();
			}
			else
			{
				availableGuide.paint(g,animationPlayer);
			}
		}
	}
	public UIAddin getUIAddin() {
		return uiAddin;
	}
	
	public void saveGuideGroup(GuideGroup guideGroup)
	{
		guideStorage.add(guideGroup.getUniqueID());
	}
	
	@Override
	public void onLoad(GameEngine game) {
		try{
			InputStream is = ResourceMaster.getResourceAsStream(
					ResourceMaster.getFile_guidebin(new StringBuilder()).toString());
			DataInputStream dis = new DataInputStream(is);
			// A count of zero or less leaves guideGroups and the store null, so execute does
			// nothing.
			int length = dis.readInt();
			if(length > 0)
			{
				guideGroups = new GuideGroup[length];
				guideConditions = new HashMap<>();
				// This relies on update having set uiAddin before onLoad, because the player is
				// built from its animation project.
				animationPlayer = new AnimationPlayer(uiAddin.getAnimationProject());
				for(int i = 0;i< length;i++)
				{
					int id = dis.readInt();
					// Each group reads its guides from the same stream, so the record order in the
					// file must match the read order.
					guideGroups[i] = new GuideGroup(this,id);
					guideGroups[i].read(dis);
				}
				guideStorage = new GuideProgressStore(guideGroups);
			}
			dis.close();
			is.close();
		}catch(Exception e)
		{
			e.printStackTrace();
			// A partly read file leaves null groups and no store: no guide runs.
			if(guideStorage == null)
				guideGroups = null;
		}
		super.notifyObservers(this);
	}
	
	@Override
	public void update(Observable observable, Object obj) {
		// The UI and JS add-ins arrive through observer notifications. Any other object is
		// ignored.
		if(obj instanceof UIAddin)
			uiAddin = (UIAddin)obj;
		else if(obj instanceof JsAddin)
			jsAddin = (JsAddin) obj;
	}
	private JsAddin jsAddin;
	private UIAddin uiAddin;
	private AnimationPlayer animationPlayer;

	@Override
	public void dispose() {
		uiAddin = null;
		jsAddin = null;
		availableGuide = null;
		availableGuideGroupId = -1;
		if(guideStorage != null)
		{
			guideStorage.dispose();
			guideStorage = null;
		}
		if(guideGroups != null)
		{
			for(GuideGroup g:guideGroups)
			{
				// Null entries in the array are skipped.
				if(g != null)
					g.dispose();
			}
			guideGroups = null;
		}

		if(guideConditions != null)
		{
			guideConditions.clear();
			guideConditions = null;
		}
		if(guideGroupCompletes != null)
		{
			guideGroupCompletes.clear();
			guideGroupCompletes = null;
		}
		if(animationPlayer != null)
		{
			animationPlayer.dispose();
			animationPlayer = null;
		}
	}
	public void print()
	{
	}
}
