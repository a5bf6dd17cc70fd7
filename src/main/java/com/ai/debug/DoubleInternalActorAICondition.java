/*
 * Base for conditions that compare two actors. Each actor is resolved separately: first by its own
 * animation ID, then from its stored fallback actor, then as the source itself, and it goes
 * through getReplaceActor unless it is the source. If an actor's internal type is not -1, the
 * first internal object of that type stands in for it. When no such object exists, the condition
 * is false.
 */
package com.ai.debug;

import com.engine.rpg.core.scene.actor.Actor;

import java.util.List;

/** (双)内部独立对象条件：<br>
 * 只用于条件的父类
 * */
public abstract class DoubleInternalActorAICondition extends AICondition {
/** 相关对象的动画ID  */
	protected short animationId1, animationId2;
	
/** 找不到相关对象时使用的对象 */
	protected Actor actor1, actor2;

	
	public DoubleInternalActorAICondition(){
		animationId1 = -1;
		animationId2 = -1;
	}
	
	@Override
	public boolean checkCondition(Actor src) {
		checkError(src);

		Actor tempActor1 = src.getRelatedActor(animationId1);
		if(tempActor1 == null) tempActor1 = actor1;
		
		Actor tempActor2 = src.getRelatedActor(animationId2);
		if(tempActor2 == null) tempActor2 = actor2;
		
		Actor ac1, ac2;
		if(tempActor1 == null) ac1 = src;
		else ac1 = src.getReplaceActor(tempActor1);
		
		if(tempActor2 == null) ac2 = src;
		else ac2 = src.getReplaceActor(tempActor2);
		
		byte type1 = Actor.getInternalType(ac1);
		byte type2 = Actor.getInternalType(ac2);
	
		List<Actor> acs1 = src.getInternalObjects(type1);
		List<Actor> acs2 = src.getInternalObjects(type2);

		// When neither actor has an internal type, scan receives the resolved actors directly.
		if(type1 == -1 && type2 == -1) //不用遍历所有的内部对象
			return scan(ac1, ac2);
		
		if(type1 != -1) { //如果此内部对象有存在
			if(acs1 == null || acs1.size() <= 0) return false; //如果没有，则一定为false
			ac1 = acs1.get(0);
		}
		
		if(type2 != -1) { //如果此内部对象有存在
			if(acs2 == null || acs2.size() <= 0) return false; //如果没有，则一定为false
			ac2 = acs2.get(0);
		}
		
		// ac1 goes to scan's target parameter and ac2 to its src parameter.
		return scan(ac1, ac2);
	}

	/** 判断两个对象 */
	protected abstract boolean scan(Actor target, Actor src);

}
