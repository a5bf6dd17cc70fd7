/*
 * Packs and unpacks 32-bit ARGB colours, with alpha in the top byte and blue in the lowest, and
 * names a few constants in that layout.
 */
package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7;

public final class Color
{
  public static final int BLACK = 0xFF000000;
  public static final int BLUE = -16776961;
  public static final int MAGENTA = -65281;
  public static final int ORANGE = -32768;
  public static final int RED = -65536;
  public static final int SKY_BLUE = -16711681;
  public static final int TRANSPARENT = 0;
  public static final int WHITE = 0xFFFFFFFF;
  public static final int YELLOW = -256;
  
  public static int getAlpha(int color)
  {
    // The mask strips the sign bits that the arithmetic shift copies down, so 0xFF000000 gives 255
    // rather than -1.
    return 0xFF & color >> 24;
  }
  
  public static int getBlue(int color)
  {
    return color & 0xFF;
  }
  
  public static int getColor(int alpha, int red, int green, int blue)
  {
    // Parts are added unmasked, so each must lie in 0..255; for example, (255,255,0,0) gives
    // 0xFFFF0000, the value of RED.
    return (alpha << 24) + (red << 16) + (green << 8) + blue;
  }
  
  public static int getGreen(int color)
  {
    return 0xFF & color >> 8;
  }
  
  public static int getRed(int color)
  {
    return 0xFF & color >> 16;
  }
}
