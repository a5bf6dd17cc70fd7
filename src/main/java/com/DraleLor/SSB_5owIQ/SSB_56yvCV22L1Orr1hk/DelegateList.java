/*
 * Keeps an ordered list of Delegate callbacks per owner key and calls them in order when notify
 * runs for that owner. The first addHandler for an owner creates a ListDelegate, which puts itself
 * into the shared Hashtable. Removal nulls a handler's slot instead of shifting the list, and
 * notification loops skip null slots. dispose() empties every list and drops the table.
 */
package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk;

import com.game.common.util.Disposable2;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class DelegateList implements Disposable2 {
	private Hashtable<Object, ListDelegate> listDelegates = new Hashtable<>();

	public void addHandler(Object owner, Delegate handler) {
		ListDelegate list = (ListDelegate) this.listDelegates.get(owner);
		if (list != null)
			list.add(handler);
		else
			new ListDelegate(owner, handler, this.listDelegates);
	}

	public void removeHandler(Object owner, Delegate handler) {
		ListDelegate list = (ListDelegate) this.listDelegates.get(owner);
		if (list != null)
			list.remove(handler);
	}

	/**
	 * Unlike removal, clearing shrinks the list to zero while the owner's entry stays in the
	 * table.
	 */
	public void clearHandler(Object owner) {
		ListDelegate list = (ListDelegate) this.listDelegates.get(owner);
		if (list != null)
			list.clear();
	}

	public void dispose() {
		if (this.listDelegates != null) {
			Enumeration<Object> keys = this.listDelegates.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				ListDelegate list = (ListDelegate) this.listDelegates.get(key);
				list.dispose();
			}
		}

		if (this.listDelegates != null)
			this.listDelegates.clear();
		this.listDelegates = null;
	}

	public ListDelegate getListDelegate(Object owner) {
		if (this.listDelegates != null) {
			return (ListDelegate) this.listDelegates.get(owner);
		}
		return null;
	}

	public void notify(Object owner, Object... e) {
		ListDelegate list = getListDelegate(owner);
		if (list != null) {
			notify(list, e);
		}
	}

	/**
	 * count is fixed before the loop, so handlers added during a pass wait for the next notify;
	 * with 3 handlers, a fourth added by the first is not called now.
	 */
	public void notify(ListDelegate list, Object... e) {
		int count = 0;

		if (list.handlers != null) {
			count = list.handlers.size();
		}
		// Stop early if the list gets disposed by a handler
		for (int i = 0; list.handlers != null && i < count && i < list.handlers.size(); i++) {
			Delegate del = (Delegate) list.handlers.get(i);
			if (del != null)
				del.delegate(e);
		}
	}

	public class ListDelegate {
		public List<Delegate> handlers;
		public boolean cleanNull;

		private ListDelegate(Object owner, Delegate handler, Hashtable<Object, ListDelegate> ld) {
			this.handlers = new ArrayList<>();
			add(handler);

			ld.put(owner, this);
		}

		/**
		 * Duplicates are found with equals, so a handler added twice is still called once per
		 * notification.
		 */
		private synchronized void add(Delegate handler) {
			synchronized (this.handlers) {
				if (!this.handlers.contains(handler)) {
					this.handlers.add(handler);
				}
			}
		}

		/**
		 * Includes the null slots that remove leaves behind.
		 */
		public int count() {
			return this.handlers.size();
		}

		// Removed handlers leave a null slot so running notifications keep their indices
		private synchronized void remove(Delegate handler) {
			int index = this.handlers.indexOf(handler);
			if (index > -1) {
				this.handlers.set(index, null);
			}
			this.cleanNull = true;
		}

		private synchronized void clear() {
			this.handlers.clear();
		}

		private synchronized void dispose() {
			this.handlers.clear();
			this.handlers = null;
		}

		/**
		 * Same bounded loop as DelegateList.notify(ListDelegate, ...), for callers holding the
		 * list directly.
		 */
		public void notify(Object... arg0) {
			int count = 0;
			if (this.handlers != null) {
				count = this.handlers.size();
			}
			for (int i = 0; this.handlers != null && i < count && i < this.handlers.size(); i++) {
				Delegate del = (Delegate) this.handlers.get(i);
				if (del != null)
					del.delegate(arg0);
			}
		}
	}
}
