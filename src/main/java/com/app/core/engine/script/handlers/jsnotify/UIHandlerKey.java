/*
 * Identifies a watched value by actor or animation id plus data type and data id, and holds the UI
 * handlers to refresh when it changes. A key built from an animation id starts with no actor and
 * gets one on its first actor-based match.
 */
package com.app.core.engine.script.handlers.jsnotify;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.engine.rpg.core.scene.actor.Actor;

import java.util.ArrayList;

public class UIHandlerKey implements Disposable2 {
	private Actor actor;
	private short animationId;
	private byte dataType;
	private int dataId;
	private ArrayList<UIHandler> handlers;

	public UIHandlerKey(Actor actor, byte dataType, int dataId) {
		this.actor = actor;
		if (actor != null) {
			// slot 10 of baseInfos holds the actor's animation id
			this.animationId = actor.baseInfos[10];
		} else {
			this.animationId = -1;
		}
		this.dataType = dataType;
		this.dataId = dataId;
		this.handlers = new ArrayList<UIHandler>();
	}

	public UIHandlerKey(short animationId, byte dataType, int dataId) {
		this.animationId = animationId;
		this.dataType = dataType;
		this.dataId = dataId;
		this.handlers = new ArrayList<UIHandler>();
	}

	protected boolean equals(Actor actor, byte dataType, int dataId) {
		// When the stored actor is missing or disposed, it is fetched again by animation id, so a
		// replaced actor with the same animation id still matches. For example, a key built with
		// animation id 5 looks up actor 5 and then compares it by reference. A key built from a
		// null actor has id -1 and never looks one up.
		if (animationId != -1 && (this.actor == null || this.actor.isDisposed())) {
			this.actor = EngineFacade.getInstance().getActor(animationId);
		}
		return this.actor == actor && this.dataType == dataType && this.dataId == dataId;
	}

	protected boolean equals(short animationId, byte dataType, int dataId) {
		return this.animationId == animationId && this.dataType == dataType && this.dataId == dataId;
	}

	public void update() {
		for (UIHandler uiHandler : handlers) {
			// Passes the actor resolved by the last actor-based match, which may still be null for
			// a key only ever matched by animation id.
			uiHandler.update(this.actor, this.dataType, this.dataId);
		}
	}

	public void addHandler(UIHandler handler) {
		this.handlers.add(handler);
	}

	public void removeHandler(UIHandler handler) {
		this.handlers.remove(handler);
	}

	public void removeHandler(int index) {
		this.handlers.remove(index);
	}

	/**
	 * Returns the live list, which clearUIHandler edits by index.
	 */
	public ArrayList<UIHandler> getHandlers() {
		return handlers;
	}

	public void clear() {
		handlers.clear();
	}

	@Override
	public void dispose() {
		clear();
		this.actor = null;
		this.handlers = null;
	}
}
