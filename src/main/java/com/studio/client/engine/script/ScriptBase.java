/*
 * Base for script pieces that read game data. The constructor takes the script and game-data
 * addins from the engine facade singleton. Each actor lookup passes the script's actor ID through
 * the script addin's replacement map before asking the scene.
 */
package com.studio.client.engine.script;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

public abstract class ScriptBase implements IInput, Disposable2{
	protected ScriptAddin scriptAddin;
	protected GameDataAddin gamedataAddin;
	private ScriptContext holder;
	
	public ScriptBase(){	
		this.scriptAddin = EngineFacade.getInstance().getScriptAddin();
		this.gamedataAddin = EngineFacade.getInstance().getGameDataAddin();
	}

	public ScriptContext getHolder() {
		return this.holder;
	}

	public void setHolder(ScriptContext holder) {
		this.holder = holder;
	}

	protected int getActorId(int actorId){
		return scriptAddin.getReplaceActorID(actorId);
	}
	
	protected Actor getActor(Scene scene, int actorId){
		return scene.getActor(scriptAddin.getReplaceActorID(actorId));
	}	
	
	@Override
	public void dispose() {
		
	}

	/**
	 * Only data type 5 with id 18 is handled, giving the replaced actor's getVSpeed; every other
	 * pair gives NaN.
	 */
	public double getValueDouble(Scene scene, short actorId, byte dataType,
			short dataId) {
		if(dataType == 5){
			if(dataId == 18){
				Actor actor =  getActor(scene, actorId);
				return actor.getVSpeed();
			}
		}
		return Double.NaN;
	}

	public int getValue(Scene scene, short actorId, byte dataType, short dataId) {
		// For data types Calculator reports as actor-free, the scene lookup is skipped and a null
		// actor is passed.
		Actor actor = Calculator.isNullActorDataType(dataType) ? null : getActor(scene, actorId);
		int value = Calculator.getData(actor, dataType, dataId);
		return value;
	}

}
