/*
 * Sends actor value-change notices either to registered UI controls or to a script callback.
 * valueUpdated scans the UIHandlerKey list, and the first key matching the actor, data type and
 * data id refreshes its handlers instead of calling the script. The add, remove and
 * setUIDigitalText overloads maintain that list, finding keys by actor or by animation id. Once
 * dispose has run, the list is null, so no other method may be called afterwards.
 */
package com.app.core.engine.script.handlers.jsnotify;

import com.app.engine.addin.js.JsAddin;
import com.game.core.framework.script.callback.JsCallbackBase;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.NotifyUpdateUIEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;

import java.util.ArrayList;
import java.util.List;

public class JsNotifyUpdateUIEventHandler extends JsCallbackBase implements NotifyUpdateUIEventHandler {
	/**
	 * Every lookup scans this list in insertion order. The add methods reuse a matching key, so
	 * one key can hold many handlers.
	 */
	private List<UIHandlerKey> uiHandlerKeys = new ArrayList<UIHandlerKey>();

	public JsNotifyUpdateUIEventHandler(JsAddin jsAddin, String jsMethod) {
		super(jsAddin, jsMethod);
	}

	@Override
	public void valueUpdated(Actor actor, byte dataType, int dataId) {
		// The actor overload of equals may re-resolve a key's stored actor from its animation id
		// before comparing, so this scan can update keys.
		for (UIHandlerKey uiHandlerKey : uiHandlerKeys) {
			if (uiHandlerKey.equals(actor, dataType, dataId)) {
				uiHandlerKey.update();
				return;
			}
		}
		super.invokeFunction(actor, dataType, dataId);
	}

	/**
	 * Handlers are appended without a duplicate check, so adding the same handler twice makes it
	 * update twice.
	 */
	public void addUIHandler(Actor actor, byte dataType, int dataId, UIHandler uiHandler) {
		for (UIHandlerKey uiHandlerKey : uiHandlerKeys) {
			if (uiHandlerKey.equals(actor, dataType, dataId)) {
				uiHandlerKey.addHandler(uiHandler);
				return;
			}
		}
		UIHandlerKey uiHandlerKey = new UIHandlerKey(actor, dataType, dataId);
		uiHandlerKey.addHandler(uiHandler);
		uiHandlerKeys.add(uiHandlerKey);
	}

	public void removeUIHandler(Actor actor, byte dataType, int dataId) {
		// Removes the whole key, not one handler, and only the first match found from the end.
		for (int i = uiHandlerKeys.size() - 1; i > -1; i--) {
			UIHandlerKey uiHandlerKey = uiHandlerKeys.get(i);
			if (uiHandlerKey.equals(actor, dataType, dataId)) {
				uiHandlerKeys.remove(i);
				uiHandlerKey.dispose();
				return;
			}
		}
	}

	public void setUIDigitalText(Control control, Actor actor, byte dataType, int dataId, short digitalId) {
		for (UIHandlerKey uiHandlerKey : uiHandlerKeys) {
			if (uiHandlerKey.equals(actor, dataType, dataId)) {
				for (UIHandler uiHandler : uiHandlerKey.getHandlers()) {
					// Controls are compared by reference. setDigitalId does not redraw, so the new
					// id shows on the next update.
					if (uiHandler.getControl() == control && (uiHandler instanceof UpdateUIDigitalText)) {
						UpdateUIDigitalText updateUIDigitalText = (UpdateUIDigitalText) uiHandler;
						updateUIDigitalText.setDigitalId(digitalId);
					}
				}
				return;
			}
		}
	}

	/**
	 * A key built from an actor also matches here when that actor's animation id equals
	 * animationId, so both overloads can share one entry.
	 */
	public void addUIHandler(short animationId, byte dataType, int dataId, UIHandler uiHandler) {
		for (UIHandlerKey uiHandlerKey : uiHandlerKeys) {
			if (uiHandlerKey.equals(animationId, dataType, dataId)) {
				uiHandlerKey.addHandler(uiHandler);
				return;
			}
		}
		UIHandlerKey uiHandlerKey = new UIHandlerKey(animationId, dataType, dataId);
		uiHandlerKey.addHandler(uiHandler);
		uiHandlerKeys.add(uiHandlerKey);
	}

	public void removeUIHandler(short animationId, byte dataType, int dataId) {
		for (int i = uiHandlerKeys.size() - 1; i > -1; i--) {
			UIHandlerKey uiHandlerKey = uiHandlerKeys.get(i);
			if (uiHandlerKey.equals(animationId, dataType, dataId)) {
				uiHandlerKeys.remove(i);
				uiHandlerKey.dispose();
				return;
			}
		}
	}

	public void setUIDigitalText(Control control, short animationId, byte dataType, int dataId, short digitalId) {
		for (UIHandlerKey uiHandlerKey : uiHandlerKeys) {
			if (uiHandlerKey.equals(animationId, dataType, dataId)) {
				for (UIHandler uiHandler : uiHandlerKey.getHandlers()) {
					if (uiHandler.getControl() == control && (uiHandler instanceof UpdateUIDigitalText)) {
						UpdateUIDigitalText updateUIDigitalText = (UpdateUIDigitalText) uiHandler;
						updateUIDigitalText.setDigitalId(digitalId);
					}
				}
				return;
			}
		}
	}
	
	public void clearUIHandler(Control control) {
		// Both loops run backwards, so removing by index does not shift elements still to be
		// visited.
		for (int i = uiHandlerKeys.size() - 1; i > -1; i--) {
			UIHandlerKey uiHandlerKey = uiHandlerKeys.get(i);
			for (int j = uiHandlerKey.getHandlers().size() - 1; j > -1; j--) {
				if(uiHandlerKey.getHandlers().get(j).getControl() == control) {
					uiHandlerKey.removeHandler(j);
				}
			}
			// A key left empty is dropped, so valueUpdated goes back to calling the script for
			// that value.
			if(uiHandlerKey.getHandlers().size() == 0) {
				uiHandlerKeys.remove(i);
				uiHandlerKey.dispose();
			}
		}
	}

	public void clearUIHandlers() {
		for (UIHandlerKey uiHandlerKey : uiHandlerKeys) {
			uiHandlerKey.clear();
		}
		uiHandlerKeys.clear();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null check lets dispose run more than once.
		if (uiHandlerKeys != null) {
			for (UIHandlerKey uiHandlerKey : uiHandlerKeys) {
				uiHandlerKey.dispose();
			}
			uiHandlerKeys.clear();
			uiHandlerKeys = null;
		}
	}
}
