/*
 * Base for conditions on one actor. initialize stores the actor found by animation ID in the
 * inherited actor field. Each check resolves the target, falling back to the source, and passes
 * either it or the first internal object of its type to scan.
 */
package com.ai.debug;

import com.engine.rpg.core.scene.actor.Actor;

import java.util.List;

/** 内部独立对象条件：<br>
 * 只用于条件的父类
 * */
public abstract class InternalActorAICondition extends AICondition {
/** 相关对象的动画ID  */
	protected short animationId;
	
	@Override
	public void initialize(Actor src) {
		super.initialize(src);
		actor = getActor(src, animationId);
	}
	
	@Override
	public boolean checkCondition(Actor src) {
		checkError(src);
		
		Actor target = getRelatedActor(src, animationId);
		Actor ac;
		if(target == null) ac = src;
		else ac = src.getReplaceActor(target);
	
		byte type = Actor.getInternalType(ac);
		if(type != -1) {
			List<Actor> acs = src.getInternalObjects(type);
			if(acs == null || acs.size() <= 0) return false; //如果没有，则一定为false
			
			//只判断第一个内部对象
			return scan(acs.get(0));
		}
		
		return scan(ac);
	}
	
	/** 判断对象 */
	protected abstract boolean scan(Actor target);
}
