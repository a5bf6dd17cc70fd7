package com.engine.rpg.core.scene.actor;

import android.content.IntentSender;
import android.media.ThumbnailUtils;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

/**
 * Abstract Actor subclass that can never be attacked and exposes the same four-row save layout as
 * Npc.
 */
public abstract class CameraExempt extends Actor {
	
	private IntentSender.SendIntentException sendError;
	
	private int limitX = 96044768;
	
	private int bound = 1095705953;
	private int minValue = 1017059046;

	private int maxValue = 1272931903;

	private ThumbnailUtils thumbnails;

	public CameraExempt(SceneAddin sl){
		super(sl);
	}

	/**
	 * Returns null, not a copy. Callers that need a duplicate must not rely on clone here.
	 */
	@Override
	public Object clone(){
		return null;
	}

	/**
	 * Always rejects, whatever attacker and relation are passed.
	 */
	@Override
	public final boolean checkCanbeAttacked(Actor renderBase, byte b){
		return false;
	}

	/**
	 * Four rows in a fixed order. Row 0 is the shared DEFAULT_SAVE_INFO_BASEINFO, row 1 is null,
	 * and rows 2 and 3 are empty. Readers must allow for the null entry.
	 */
	@Override
	public byte[][] getSaveInfo(){
		return new byte[][]{DEFAULT_SAVE_INFO_BASEINFO, null, new byte[0], new byte[0]};
	}

	/**
	 * Never calls super.reset, so no base state is taken from the source actor.
	 */
	@Override
	public void reset(Actor renderBase){
	}

}
