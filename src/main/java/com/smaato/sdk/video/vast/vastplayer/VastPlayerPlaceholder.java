/*
 * Declares a final class with no fields, methods or behavior of its own.
 */
package com.smaato.sdk.video.vast.vastplayer;

public final class VastPlayerPlaceholder {
}
