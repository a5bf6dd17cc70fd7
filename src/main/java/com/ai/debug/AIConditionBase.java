/*
 * Base for AI conditions. It takes the game data addin from the engine facade at construction and
 * finds a related actor in the source actor's scene by animation ID. initialize resets the
 * recorded failure ID to -1, and a search that finds nothing stores the requested ID there.
 */
package com.ai.debug;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.engine.rpg.core.scene.actor.Actor;

public abstract class AIConditionBase implements Disposable2 {
	/** 游戏数据插件 */
	protected GameDataAddin gamedataAddin;
		
	/** 在场景中未找到的动画ID */
	private short errorAnimationId;

	
	public AIConditionBase(){
		this.gamedataAddin = EngineFacade.getInstance().getGameDataAddin();
	}

	public void initialize(Actor src){
		errorAnimationId = -1;
	}

	/**
	 * 一般的查找方式,返回场景中动画ID相符的相关对象
	 * @param src 源对象
	 * @param animationId 相关对象的动画ID
	 * @return 相关对象，找不到或不需要查找时为null
     */
	public Actor getActor(Actor src, short animationId){
		//相关对象的查找
		if(animationId != -1 && src.baseInfos[10] != animationId) {
			// The scene is searched only when an ID is given (-1 means none) and that ID differs
			// from the source's own value at baseInfos[10]. In every other case the result is
			// null.
			for(Actor ac: src.getScene().getSrcActors()) {
				if(ac.baseInfos[10] == animationId) {
					return ac;
				}
			}
			
			errorAnimationId = animationId;
		}
		
		return null;
	}
	
	/** 根据对象类型取得相关对象
	 * @param src 源对象
	 * @param animationId 相关对象的动画ID
	 * @param objectType 对象类型
	 * @return 相关对象，类型不符时为null
	 */
	public Actor getActor(Actor src, short animationId, byte objectType) {
		// Only object types 0, 1, 2, 5 and 8 are looked up; any other type returns null without
		// searching.
		if(objectType == 0
				|| objectType == 1
				|| objectType == 2
				|| objectType == 5
				|| objectType == 8) {
			return getActor(src, animationId);
		}
		
		return null;
	}
	
	public void checkError(Actor src){ 
	}

	@Override
	public void dispose() {

	}
}
