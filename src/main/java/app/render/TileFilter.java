/*
 * Decides whether a packet record is accepted when judged against a profile record.
 */
package app.render;

public interface TileFilter {

    boolean accepts(
            final leveldata.EntityRecord profile,
            final leveldata.EntityRecord packet);
}
