package com.game.core.observer;

/**
 * Called with the Observable that changed and the argument it passes.
 */
public interface Observer {
  public void update(Observable paramObservable, Object paramObject);
}
