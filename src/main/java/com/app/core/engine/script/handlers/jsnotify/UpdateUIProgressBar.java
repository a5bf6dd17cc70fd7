/*
 * Drives a progress bar from actor data. One of the set overloads picks a mode and stores where
 * the bounds come from, and update later reads the current value and redraws the bar. In simple
 * mode the bounds are fixed numbers. In player-min mode only the upper bound is read from an
 * actor. In player-max mode both bounds come from actor data. Actors are either held directly or
 * looked up by id through EngineFacade on every update.
 */
package com.app.core.engine.script.handlers.jsnotify;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ProgressBar;
import com.engine.rpg.core.scene.actor.Actor;

public class UpdateUIProgressBar extends UIHandler {
	private ProgressBar progressBar;
	
	/**
	 * Fixed bounds; update reads none of the actor or id fields in this mode.
	 */
	public void set(int min, int max) {
		type = TYPE_SIMPLE;
		minimum = min;
		maximum = max;
	}
	
	/**
	 * Only the upper bound follows actor data; the lower bound stays 0 in update.
	 */
	public void set(Actor actor, byte dataType, int dataID) {
		type = TYPE_PLAYER_MIN;
		actor2 = actor;
		dataType2 = dataType;
		dataId2 = dataID;
	}
	
	/**
	 * The id is resolved on each update. An actor2 left by an earlier set call is not cleared
	 * here, so it still takes precedence over the id.
	 */
	public void set(short playerId, byte dataType, int dataID) {
		type = TYPE_PLAYER_MIN;
		animationId2 = playerId;
		dataType2 = dataType;
		dataId2 = dataID;
	}
	
	/**
	 * The lower bound comes from actor1's data and the upper bound from actor2's.
	 */
	public void set(Actor actor1, byte dataType1, int dataID1, Actor actor2, byte dataType2, int dataID2) {
		type = TYPE_PLAYER_MAX;
		this.actor1 = actor1;
		this.dataType1 = dataType1;
		this.dataId1 = dataID1;
		this.actor2 = actor2;
		this.dataType2 = dataType2;
		this.dataId2 = dataID2;
	}
	
	public void set(short playerId1, byte dataType1, int dataID1, short playerId2, byte dataType2, int dataID2) {
		type = TYPE_PLAYER_MAX;
		this.animationId1 = playerId1;
		this.dataType1 = dataType1;
		this.dataId1 = dataID1;
		this.animationId2 = playerId2;
		this.dataType2 = dataType2;
		this.dataId2 = dataID2;
	}
	
	/**
	 * Holds one of the TYPE_ constants and selects the branch in update.
	 */
	private byte type;
	/**
	 * Zero or negative means update uses the untimed setValues.
	 */
	private int time;
	private int maximum;
	private int minimum;
	private byte dataType1;
	private int dataId1;
	private byte dataType2;
	private int dataId2;
	private Actor actor1;
	private Actor actor2;
	
	static final byte TYPE_SIMPLE = 0;
	static final byte TYPE_PLAYER_MIN = 1;
	static final byte TYPE_PLAYER_MAX = 2;
	/**
	 * -1 marks no id given. In player-max mode it also stops two unset ids from being treated as
	 * the same actor.
	 */
	private short animationId1 = -1;
	private short animationId2 = -1;
	
	/**
	 * The bar is stored both in UIHandler through super and in the local field that update reads.
	 */
	public UpdateUIProgressBar(ProgressBar progressBar, int min, int max) {
		super(progressBar);
		set(min, max);
		this.progressBar = progressBar;
	}
	
	public UpdateUIProgressBar(ProgressBar progressBar, Actor actor, byte dataType, int dataID) {
		super(progressBar);
		set(actor, dataType, dataID);
		this.progressBar = progressBar;
	}
	
	public UpdateUIProgressBar(ProgressBar progressBar, Actor actor1, byte dataType1, int dataID1, Actor actor2, byte dataType2, int dataID2) {
		super(progressBar);
		set(actor1, dataType1, dataID1, actor2, dataType2, dataID2);
		this.progressBar = progressBar;
	}
	
	public UpdateUIProgressBar(ProgressBar progressBar, short playerId, byte dataType, int dataID) {
		super(progressBar);
		set(playerId, dataType, dataID);
		this.progressBar = progressBar;
	}
	
	public UpdateUIProgressBar(ProgressBar progressBar, short playerId1, byte dataType1, int dataID1, short playerId2, byte dataType2, int dataID2) {
		super(progressBar);
		set(playerId1, dataType1, dataID1, playerId2, dataType2, dataID2);
		this.progressBar = progressBar;
	}
	
	/**
	 * Returns this for chaining, e.g. new UpdateUIProgressBar(bar, 0, 100).setTime(10).
	 */
	public UpdateUIProgressBar setTime(int time) {
		this.time = time;
		return this;
	}

	@Override
	public void update(Actor actor, byte dataType, int dataID) {
		if(progressBar != null) {
			// Both bounds start at 0, so TYPE_PLAYER_MIN keeps min 0 and an unknown type draws
			// with 0 and 0.
			int min = 0;
			int max = 0;
			
			switch(type) {
			case TYPE_SIMPLE:
				min = minimum;
				max = maximum;
				break;
			case TYPE_PLAYER_MIN:	
				// A directly held actor wins; otherwise the id is looked up again on every call.
				Actor a = actor2 != null ? actor2 : EngineFacade.getInstance().getActor(animationId2);
				max = Calculator.getData(a, dataType2, dataId2);
				break;
			case TYPE_PLAYER_MAX:
				Actor a1 = actor1 != null ? actor1 : EngineFacade.getInstance().getActor(animationId1);
				// When both ids are equal and not -1, a1 is reused so only one lookup happens. Ids
				// 5 and 5 give one lookup; -1 and -1 give two.
				Actor a2 = actor2 != null ? actor2 : (animationId1 == animationId2 && animationId1 != -1 ? a1 : EngineFacade.getInstance().getActor(animationId2));
				min = Calculator.getData(a1, dataType1, dataId1);
				max = Calculator.getData(a2, dataType2, dataId2);
				break;
			}
			
			// The shown value comes from update's own arguments, not from stored fields.
			int value = Calculator.getData(actor, dataType, dataID);
			
			// setTime(10) picks the four-argument setValues; 0 or a negative time picks the
			// three-argument one.
			if(time > 0) {
				progressBar.setValues(min, max, value, time);
			} else {
				progressBar.setValues(min, max, value);	
			}
		}
	}

}
