/*
 * Extends AnimationPlayer with loop counting and per-module MLGID swapping for UI playback.
 * loopCount and loopIndex both start at -1, which PlayableAction treats as uncounted. setLoopCount
 * and setActionId reset loopIndex to loopCount, and callers decrement it as loops finish.
 * replaceMLG records source-to-target MLGID pairs and rewrites the modules of an Action's frames
 * in place. It keeps each rewritten module's original ID so that later replacements or a restore
 * can still find it.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf.HashIntMap;
import com.framework.core.sprite.Module;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;

import java.util.HashMap;

public class UIPainterPlayer extends AnimationPlayer{
	/**action的ID*/
	private short actionId;
	
	public int loopIndex = -1;
	
	/**
	 * 动画循环次数
	 */
	private int loopCount = -1;

	//事件
	private EventHandler eventHandler;
	
	/**
	 * 播完后移除
	 */
	private boolean removeWhenPlayOvered = false;
	
	public UIPainterPlayer(AnimationProject animationProject) {
		super(animationProject);
	}
	
	/**
	 * 替换Action中MLGID，如果想还原，直接调这个方法，要替换的ID替换回来
	 * @param action 动作，就是这个player播的action
	 * @param srcMLGID 动作MLGID，要替换的ID 例如这个action的FrameModules的MLGID是6666，所以srcMLGID是6666
	 * @param dstMLGID 替换的MLGID，把6666要替换成实际的ID 例如替换成2222，dstMLGID就是2222
	 */
	public void replaceMLG(Action action ,int srcMLGID , int dstMLGID) {
		// -1 on either side is ignored, so a mapping to -1 is never stored.
		if(srcMLGID == -1 || dstMLGID == -1)
			return;
		// Both maps are created together, so updateMLGs can rely on moduleSrcMLGIDMap existing
		// whenever replaceMLGMap does.
		if(null == replaceMLGMap) {
			replaceMLGMap = new HashIntMap();
			moduleSrcMLGIDMap = new HashMap<Module, Short>();
		}
		
		replaceMLGMap.put(srcMLGID, dstMLGID);
		updateMLGs(action);
	}
	
	private void updateMLGs(Action action) {
		if(replaceMLGMap != null) {
			Frame[] frames = action.getFrames();
			for(int i = 0, len = frames.length;i<len;i++) {
				Module[] modules = frames[i].getModules();
				for(Module module : modules) {
					// A module seen before is looked up by its recorded original ID, not by its
					// current one. Replacing 6666 with 2222 and then calling replaceMLG(action,
					// 6666, 6666) therefore puts 6666 back.
					Short srcMLGID = moduleSrcMLGIDMap.get(module);
					if(srcMLGID != null) {
						short replaceMLGID = (short)replaceMLGMap.get(srcMLGID);
						// A lookup result of -1 leaves the module unchanged.
						if(replaceMLGID != -1) {
							module.setMLGID(replaceMLGID);
						}
						
					}else {
						srcMLGID = module.getSrcMLGID();
						short replaceMLGID = (short)replaceMLGMap.get(srcMLGID);
						if(replaceMLGID != -1) {
							// 记下原始MLGID，以便之后按原ID再次替换或还原
							moduleSrcMLGIDMap.put(module, srcMLGID);
							module.setMLGID(replaceMLGID);
						}
					}
					
				}
				
			}
		}
		
	}
	
	public void setActionId(short actionId) {
		this.actionId = actionId;
		// Changing the action restarts the loop countdown from the configured count.
		loopIndex = loopCount;
	}
	
	public short getActionId() {
		return actionId;
	}
	
	/**
	 * Sets both the configured count and the running countdown. A value of 0 or below leaves the
	 * countdown uncounted for PlayableAction.
	 */
	public void setLoopCount(int loopCount, boolean removeWhenPlayOvered, EventHandler eventHandler) {
		this.loopCount = loopCount;
		this.loopIndex = loopCount;
		this.eventHandler = eventHandler;
		this.removeWhenPlayOvered = removeWhenPlayOvered;
	}
	
	public boolean isRemoveWhenPlayOvered() {
		return removeWhenPlayOvered;
	}
	
	public EventHandler getEventHandler() {
		return eventHandler;
	}
	
	private HashIntMap replaceMLGMap;
	
	private HashMap<Module, Short> moduleSrcMLGIDMap;

	public int getLoopCount() {
		return loopCount;
	}

	@Override
	public void dispose() {
		super.dispose();
		eventHandler = null;
		// The maps are cleared and dropped, so a later replaceMLG would start with new, empty
		// maps.
		if(replaceMLGMap != null) {
			replaceMLGMap.clear();
			replaceMLGMap = null;
		}
		if(moduleSrcMLGIDMap != null) {
			moduleSrcMLGIDMap.clear();
			moduleSrcMLGIDMap = null;
		}
	}
}
