/*
 * Decides whether a script rule of a given numeric type currently holds for an actor by mapping
 * each type to a check on the actor's scene: hero proximity, a pressed key combined with
 * proximity, or a fixed answer.
 */
package com.studio.engine.addin.rule.scan;

import com.framework.core.input.ChargeManager;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.RuleScanner;
import com.studio.client.engine.script.ScriptContext;

public class RuleTypeScanAddin implements RuleScanner
{
	private static final int RULE_TYPE_HERO_NEAR_ACTOR = 0;

	private static final int RULE_TYPE_HERO_SAYTO_ACTOR = 1;

	private static final int RULE_TYPE_ACTOR_FIGHT_WIN = 2;

	private static final int RULE_TYPE_ACTOR_FIGHT_FAILED = 3;

	private static final int RULE_TYPE_UNCONDITIONAL_RUN = 4;

	private static final int RULE_TYPE_HERO_LEAVE_ACTOR = 5;

	@Override
	public boolean scan(int ruleType, ScriptContext context)
	{
		// The context must be an Actor because it is cast without a check; any other ScriptContext
		// throws a ClassCastException.
		Actor actor = (Actor) context;
		Scene scene = actor.getScene();
		switch (ruleType)
		{
			case RULE_TYPE_HERO_NEAR_ACTOR :
				return scene.heroIsNear(actor);

			case RULE_TYPE_HERO_SAYTO_ACTOR :
				if (ChargeManager.isKeyPressed(65536) && scene.heroIsNear(actor))
				{
					return true;
				}
				break;

			// Fight-won and fight-failed rules, like any type not listed here, fall through to
			// false.
			case RULE_TYPE_ACTOR_FIGHT_WIN :
				break;

			case RULE_TYPE_ACTOR_FIGHT_FAILED :
				break;

			// 无条件运行
			case RULE_TYPE_UNCONDITIONAL_RUN :
				return true;

			case RULE_TYPE_HERO_LEAVE_ACTOR :
				return !scene.heroIsNear(actor);
		}
		return false;
	}
}
