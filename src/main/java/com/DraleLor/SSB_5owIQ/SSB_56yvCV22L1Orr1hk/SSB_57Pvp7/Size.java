package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7;

/**
 * A width and a height.
 */
public class Size
{
  private final int width;
  private final int height;
  
  public Size(int width, int height)
  {
    this.width = width;
    this.height = height;
  }
  
  public int getWidth()
  {
    return this.width;
  }
  
  public int getHeight()
  {
    return this.height;
  }
}
