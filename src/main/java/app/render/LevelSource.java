/*
 * Declares per-level minimum and maximum bounds and an enabled check, while also receiving game
 * events.
 */
package app.render;

public interface LevelSource extends events.GameEventListener {

    int minLevel(final int aLevel);

    int maxLevel(final int aLevel);

    boolean isEnabled(final int aLevel);
}
