/*
 * Callbacks a loader reports to: progress percentages, completion with the resource type and its
 * loader actor, failure, and extra-load steps.
 */
package com.framework.core.event;

import com.game.common.util.Disposable2;
import com.engine.rpg.core.scene.actor.Actor;

public abstract class GameLoadEventHandler implements Disposable2
{
	public abstract void loadProgress(int progress);
	public abstract void loadComplete(int loadedResourceType, Actor assetLoader);
	public abstract void loadFailed();
	
	public abstract void loadExtra();
	public abstract void addLoadExtra(String message);
}
