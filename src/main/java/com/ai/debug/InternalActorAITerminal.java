/*
 * Base for leaf commands that resolve their target the same way as the single-actor condition.
 * They run executeLogic on every internal object of the target's type, or on the target itself
 * when its type is -1, and execute always returns 0.
 */
package com.ai.debug;

import com.engine.rpg.core.scene.actor.Actor;

import java.util.List;

/** 内部独立对象持续执行：<br>
 * 只用于叶子指令的父类
 * */
public abstract class InternalActorAITerminal extends AITerminal {

	/** 相关对象的动画ID */
	protected short animationId;

	@Override
	public void initialize(Actor src) {
		super.initialize(src);
		actor = getActor(src, animationId);
	}

	@Override
	public int execute(Actor src) {
		checkError(src);

		Actor target = getRelatedActor(src, animationId);
		Actor ac;
		if(target == null) ac = src;
		else ac = src.getReplaceActor(target);

		byte type = Actor.getInternalType(ac);
		if(type != -1) {
			//对所有内部对象执行
			List<Actor> acs = src.getInternalObjects(type);
			// A null list is treated as empty, so executeLogic does not run.
			int count = acs == null ? 0 : acs.size();
			for (int i = 0; i < count; i++) {
				executeLogic(src, acs.get(i));
			}
		} else {
			executeLogic(src, ac);
		}

		return 0;
	}

	/** 对目标对象执行逻辑 */
	protected abstract void executeLogic(Actor src, Actor target);
}
