/*
 * One drawable primitive whose type decides how the coordinate fields x, y, z, w and v are passed
 * to an IGraphics. A line takes all five, while outline and filled rectangles take the first four.
 * set overwrites every field, so one instance such as tmp can be refilled.
 */
package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;

public class Shape
{
  public static final int FilledRectangle = 2;
  public static final int Line = 0;
  public static final int Rectangle = 1;
  public static final Shape tmp = new Shape();
  public int color;
  public int type;
  public int v;
  public int w;
  public int x;
  public int y;
  public int z;
  
  public Shape() {}
  
  public Shape(int type, int x, int y, int z, int w, int v, int color)
  {
    set(type, x, y, z, w, v, color);
  }
  
  public void set(int type, int x, int y, int z, int w, int v, int color)
  {
    this.x = x;
    this.y = y;
    this.z = z;
    this.w = w;
    this.v = v;
    this.color = color;
    this.type = type;
  }
  
  public Shape clone()
  {
    return new Shape(this.type, this.x, this.y, this.z, this.w, this.v, this.color);
  }
  
  public boolean equals(Object object)
  {
    if ((object instanceof Shape))
    {
      Shape shape = (Shape)object;
      return equals(shape.type, shape.x, shape.y, shape.z, shape.w, shape.v, shape.color);
    }
    return false;
  }
  
  public boolean equals(int type, int x, int y, int z, int w, int v, int color)
  {
    // All seven fields must match, colour and type included.
    return (this.type == type) && (this.x == x) && (this.y == y) && (this.z == z) && (this.w == w) && (this.v == v) && (this.color == color);
  }
  
  public void draw(IGraphics graphics)
  {
    graphics.setColor(this.color);
    // A type other than 0, 1 or 2 draws nothing, though the colour has already been set.
    switch (this.type)
    {
    case Line:
      graphics.drawLine(this.x, this.y, this.z, this.w, this.v);
      break;
    case Rectangle:
      graphics.drawRect(this.x, this.y, this.z, this.w);
      break;
    case FilledRectangle:
      graphics.fillRect(this.x, this.y, this.z, this.w);
      break;
    }
  }
}
