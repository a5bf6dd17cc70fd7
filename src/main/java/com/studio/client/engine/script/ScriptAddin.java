/*
 * Runs data-driven scripts. loadScript reads a count-prefixed array of Script records from a
 * resource. scanScript walks a script's units as if/else-if chains, checking conditions against
 * the rule scanner. prepareConductRun and runConduct then step through the context's conduct list,
 * and a run can suspend and later resume. The addin also keeps an optional actor-ID substitution
 * map that script code reads through getReplaceActorID. The factory must be set before dispose and
 * the initialize handler before prepareConductRun, since both are dereferenced without checks.
 */
package com.studio.client.engine.script;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf.HashIntMap;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;

import java.io.DataInputStream;
import java.io.InputStream;

public final class ScriptAddin extends Addin {
	/**
	 * Unit logic types as scanScript dispatches them; once a BREAK variant's condition holds, no
	 * more units of that script are scanned.
	 */
	public static final byte TYPE_IF = 0;
	public static final byte TYPE_ELSEIF = 1;
	public static final byte TYPE_IF_BREAK = 2;
	public static final byte TYPE_ELSEIF_BREAK = 3;
	/**
	 * Per-unit results; RESULT_IGNORE marks an else-if skipped because an earlier branch of its
	 * chain already matched, and it spreads down the rest of that chain.
	 */
	public static final byte RESULT_FALSE = 0;
	public static final byte RESULT_TRUE = 1;
	public static final byte RESULT_IGNORE = 2;
	public static final byte DIALOG_STATE_NONE = 0;
	public static final byte DIALOG_STATE_RUNNING = 1;
	public static final byte DIALOG_STATE_WAITTING_CLOSE = 2;
	/**
	 * Created on the first addReplaceActor; until then every lookup returns the ID it was given.
	 */
	private HashIntMap replaceActorIDs;
	private RuleScanner ruleTypeScanAddin;
	private ScriptAddinFactory scriptAddinFactory;
	private ScriptContext scriptRunHolder;
	private ScriptEventListener initializeConductRunEventHandler;
	/**
	 * The count is captured at prepareConductRun, and the index names the next conduct to run, so
	 * a suspended run resumes where it stopped.
	 */
	private int curConductCount;
	private int curConductIndex;
	private byte dialogState;

	public void addReplaceActor(int actorID, int replaceActorID){
		if(replaceActorIDs == null){
			replaceActorIDs = new HashIntMap();
		}
		replaceActorIDs.put(actorID, replaceActorID);
	}
	
	public void removeReplaceActor(int actorID){
		if(replaceActorIDs == null){
			return;
		}
		replaceActorIDs.remove(actorID);
	}
	
	public void clearReplaceActor(){
		if(replaceActorIDs == null){
			return;
		}
		replaceActorIDs.clear();
	}
	
	/**
	 * With only 5->9 registered, 5 gives 9 and 7 gives 7, because the ID itself is the default.
	 */
	public int getReplaceActorID(int actorID){
		if(replaceActorIDs == null){
			return actorID;
		}
		return replaceActorIDs.get(actorID, actorID);
	}
	
	@Override
	public void onLoad(GameEngine engine) {
		super.notifyObservers(this);
	}

	@Override
	public void dispose() {
		this.ruleTypeScanAddin = null;
		this.scriptAddinFactory.dispose();
		this.scriptAddinFactory = null;
		if(replaceActorIDs != null){
			replaceActorIDs.clear();
			replaceActorIDs = null;
		}
	}

	public void setRuleTypeScanAddin(RuleScanner ruleTypeScanAddin) {
		this.ruleTypeScanAddin = ruleTypeScanAddin;
	}

	public void setScriptAddinFactory(ScriptAddinFactory scriptAddinFactory) {
		this.scriptAddinFactory = scriptAddinFactory;
	}

	protected ScriptAddinFactory getScriptAddinFactory() {
		return this.scriptAddinFactory;
	}

	/**
	 * Expects a big-endian short count followed by that many Script records, each read with this
	 * addin as its owner.
	 */
	public Script[] loadScript(String fileName) throws Exception {
		InputStream stream = ResourceMaster.getResourceAsStream(fileName);
		DataInputStream dataInputStream = new DataInputStream(stream);
		// readShort is signed, so a stored count above 32767 reads as negative and the array
		// allocation throws.
		short s = dataInputStream.readShort();
		Script[] ret = new Script[s];
		for (int i = 0; i < ret.length; ++i) {
			ret[i] = new Script(this);
			ret[i].read(dataInputStream);
		}
		dataInputStream.close();
		return ret;
	}

	/**
	 * Starts at the context's stored index. A unit whose conditions hold ends the call; plain IF
	 * and ELSEIF leave the stored index as it was at that point.
	 */
	public void scanScript(ScriptContext holder) {
		int startSubSciptIndex = holder.getScanStartSubScriptID();
		ScriptUnit[] units = holder.getScript().getScriptUnits();
		for (; startSubSciptIndex < units.length; ++startSubSciptIndex) {
			ScriptUnit unit = units[startSubSciptIndex];
			switch (unit.logicType) {
			case TYPE_IF: {
				if (unit.checkConditions(this, ruleTypeScanAddin, holder,
						startSubSciptIndex)) {
					return;
				}
				break;
			}
			case TYPE_ELSEIF: {
				// An else-if reads the unit before it, so it relies on not being first. A true or
				// ignored predecessor marks it ignored without checking its conditions.
				ScriptUnit preUnit = units[startSubSciptIndex - 1];
				if (preUnit.result == RESULT_TRUE
						|| preUnit.result == RESULT_IGNORE) {
					unit.result = RESULT_IGNORE;
				} else if (unit.checkConditions(this, ruleTypeScanAddin,
						holder, startSubSciptIndex)) {
					return;
				}
				break;
			}
			case TYPE_ELSEIF_BREAK: {
				ScriptUnit preUnit = units[startSubSciptIndex - 1];
				if (preUnit.result == RESULT_TRUE
						|| preUnit.result == RESULT_IGNORE) {
					unit.result = RESULT_IGNORE;
				} else if (unit.checkConditions(this, ruleTypeScanAddin,
						holder, startSubSciptIndex)) {
					// Storing the unit count means the next scan's loop does not run, and that
					// scan then resets the index to 0.
					holder.setScanStartSubScriptID(units.length);
					return;
				} 				
				break;
			}
			case TYPE_IF_BREAK: {
				if (unit.checkConditions(this, ruleTypeScanAddin, holder,
						startSubSciptIndex)) {
					holder.setScanStartSubScriptID(units.length);
					return;
				} 				
				break;
			}

			}
		}
		// Reached only when no unit stopped the scan, so the next scan starts from the first unit.
		holder.setScanStartSubScriptID(0);
	}

	/**
	 * 执行一个Conduct脚本的指令集
	 * 
	 * @return true表示脚本运行结束, false表示脚本运行挂起, 需要等待条件满足后, 再次运行脚本
	 */
	public boolean runConduct() {
		// Return codes: 0 moves on, 1 suspends and returns false, and 2 ends the script. The index
		// is already advanced, so a resumed run continues after the suspending conduct.
		while (curConductIndex < curConductCount) {
			Conduct[] conducts = scriptRunHolder.getCurConducts();
			Conduct conduct = conducts[curConductIndex];
			++curConductIndex;
			if(conduct == null){
				break;
			}
			byte ret = conduct.runConduct(scriptRunHolder);
			if (ret == 0) {
				continue;
			}else if (ret == 1) {
				return false;
			}else if (ret == 2) { // 脚本结束
				break;
			}
		}
		if (scriptRunHolder != null) {
			scriptRunHolder.setInScriptRunning(false);
			scriptRunHolder = null;
		}
		return true;
	}
	/**
	 * Binds the context, rewinds to the first conduct and fixes the count from the current conduct
	 * array before firing the initialize handler.
	 */
	public void prepareConductRun(ScriptContext scriptContext){
		scriptRunHolder = scriptContext;
		curConductIndex = 0;
		Conduct[] conducts = scriptRunHolder.getCurConducts();
		curConductCount = conducts.length;
		initializeConductRunEventHandler.doScriptEvent();
	}
	public void setInitializeConductRunEventHandler(ScriptEventListener initializeConductRunEventHandler) {
		this.initializeConductRunEventHandler = initializeConductRunEventHandler;
	}
	@Override
	public void update(Observable observer, Object arg) {
	}
	public byte getDialogState() {
		return dialogState;
	}
	public void setDialogState(byte dialogState) {
		this.dialogState = dialogState;
	}

}
