/*
 * Adds to a hero's property 14 a share of the root actor's property 14, then levels the hero up.
 * read stores an animation id and a custom data slot, initialize resolves that actor once, and
 * execute applies the share.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.Hero;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/** 升级 */
public class LevelUpTerminalAddin extends AITerminal implements IInput {
	/** 动画ID */
	private short animationId;
	/** 自定义数据 */
	private short customDataId;
	/** 升级动画角色 */
	private Hero levelUpActor;
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		animationId = dis.readShort();
		customDataId = dis.readShort();
	}

	@Override
	public void initialize(Actor rootActor) {
		super.initialize(rootActor);
		// The cast requires the resolved actor to be a Hero, or null.
		levelUpActor = (Hero)getActor(rootActor, animationId);
	}

	@Override
	public int execute(Actor rootActor) {
		checkError(rootActor);
		// With no resolved actor the root itself is used and is cast to Hero.
		Actor replaceActor = levelUpActor == null ? rootActor : rootActor.getReplaceActor(levelUpActor);
		Hero hero = null;
		if(replaceActor != null) {
			hero = (Hero)replaceActor;
			int level = hero.customDatas[customDataId]; // 获得经验的百分比
			// The product is taken before dividing, with integer arithmetic: a root value of 250
			// and a percentage of 40 add 250*40/100 = 100.
			hero.properties[14] += rootActor.properties[14] * level / 100;
			hero.levelUp(false);
		}

		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
