/*
 * Something reporting integer width and height, also a game event listener.
 */
package app.engine;

import app.base.GameEventListener;

public interface Sized extends GameEventListener
{
    int getWidth ();

    int getHeight ();
}
