package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk;

import com.game.common.util.Disposable2;

/**
 * Holds a component's event handlers, keyed by event object, in a DelegateList made on first use.
 */
public class ComponentBase implements Disposable2 {
	private DelegateList events;

	protected DelegateList getEvents() {
		if (this.events == null) {
			this.events = new DelegateList();
		}
		return this.events;
	}

	/**
	 * Calls the handlers bound to key through notify. Returns true when handlers were found and
	 * run, false when nothing is bound to key.
	 */
	protected boolean onDelegate(Object key, Object... args) {
		DelegateList.ListDelegate ld = getEvents().getListDelegate(key);
		if (ld == null) {
			return false;
		}
		notify(ld, args);
		return true;
	}

	public void notify(DelegateList.ListDelegate ld, Object... params) {
		ld.notify(params);
	}

	public void dispose() {
		if (this.events != null) {
			this.events.dispose();
			this.events = null;
		}
	}
}
