/*
 * Declares reads of byte, short and int values, plus building a ProbeBuffer from a type id, value
 * and mode.
 */
package app.render;

import x.ProbeBuffer;

public interface ValueReader {

    byte readByte();

    short readShortA();

    ProbeBuffer createShellSorter(int typeId, int value, short mode);

    short readOffset();

    byte readTag();

    short readLength();

    short readIndex();

    int readCount();

    short readWidth();

    short readHeight();

    short readDepth();
}
