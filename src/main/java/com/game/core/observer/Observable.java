package com.game.core.observer;

import java.util.ArrayList;

/**
 * Keeps a list of observers and calls update(this, arg) on each of them in notifyObservers.
 * There is no changed flag: every notifyObservers call reaches every observer.
 */
public class Observable {
	private final ArrayList<Observer> observers = new ArrayList<Observer>();

	public synchronized void addObserver(Observer o) {
		if (o == null) {
			throw new NullPointerException();
		}
		if (!observers.contains(o)) {
			observers.add(o);
		}
	}

	public void notifyObservers(Object arg) {
		Observer[] copy;
		synchronized (this) {
			copy = observers.toArray(new Observer[observers.size()]);
		}
		for (Observer o : copy) {
			o.update(this, arg);
		}
	}
}
