/*
 * Integer axis-aligned rectangle stored as a top-left corner plus width and height, with the far
 * edges derived as x+width and y+height. Instance methods such as inflate, offset and intersect
 * change the object in place, while the static intersect and union build new rectangles. The
 * instance intersect delegates to the static one and copies that result back.
 */
package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7;

public class Rectangle
{
  public static final Rectangle Empty = new Rectangle();
  public int height;
  public int width;
  public int x;
  public int y;
  
  public Rectangle() {}
  
  public Rectangle(Point point, Size size)
  {
    this.x = point.getX();
    this.y = point.getY();
    this.width = size.getWidth();
    this.height = size.getHeight();
  }
  
  public Rectangle(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
  
  public int getBottom()
  {
    return this.y + this.height;
  }
  
  public int getRight()
  {
    return this.x + this.width;
  }
  
  public boolean isEmpty()
  {
    // Any non-positive width or height counts as empty, even when the other side is large.
    return (this.width <= 0) || (this.height <= 0);
  }
  
  public boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof Rectangle)) {
      return false;
    }
    Rectangle other = (Rectangle)object;
    return (other.x == this.x) && (other.y == this.y) && (other.width == this.width) && (other.height == this.height);
  }
  
  public boolean contains(int px, int py)
  {
    // Half-open test that excludes the right and bottom edges: {0,0,10,10} contains (9,9) but not
    // (10,0).
    return (this.x <= px) && (px < this.x + this.width) && (this.y <= py) && (py < this.y + this.height);
  }
  
  public boolean contains(Point point)
  {
    return contains(point.getX(), point.getY());
  }
  
  public boolean contains(Rectangle rectangle)
  {
    // Edges are compared inclusively, so two equal rectangles contain each other.
    return (this.x <= rectangle.x) && (rectangle.x + rectangle.width <= this.x + this.width) && (this.y <= rectangle.y) && (rectangle.y + rectangle.height <= this.y + this.height);
  }
  
  public void inflate(int dx, int dy)
  {
    this.x -= dx;
    this.y -= dy;
    // The rectangle grows by dx on each side, so its width grows by 2*dx: {5,5,10,10}.inflate(2,3)
    // becomes {3,2,14,16}. Negative values shrink it.
    this.width += (dx << 1);
    this.height += (dy << 1);
  }
  
  public void inflate(Size size)
  {
    inflate(size.getWidth(), size.getHeight());
  }
  
  public void intersect(Rectangle rectangle)
  {
    // When there is no overlap, this rectangle becomes all zeros.
    rectangle = intersect(rectangle, this);
    this.x = rectangle.x;
    this.y = rectangle.y;
    this.width = rectangle.width;
    this.height = rectangle.height;
  }
  
  public boolean intersectsWith(int rx, int ry, int rwidth, int rheight)
  {
    // Rectangles that only touch do not intersect, because every edge comparison is strict, and an
    // empty rectangle never intersects anything.
    return (!isEmpty()) && (rwidth > 0) && (rheight > 0) && (rx < this.x + this.width) && (this.x < rx + rwidth) && (ry < this.y + this.height) && (this.y < ry + rheight);
  }
  
  public boolean intersectsWith(Rectangle rectangle)
  {
    return (!isEmpty()) && (!rectangle.isEmpty()) && (rectangle.x < this.x + this.width) && (this.x < rectangle.x + rectangle.width) && (rectangle.y < this.y + this.height) && (this.y < rectangle.y + rectangle.height);
  }
  
  public void offset(int dx, int dy)
  {
    this.x += dx;
    this.y += dy;
  }
  
  public void offset(Point point)
  {
    offset(point.getX(), point.getY());
  }
  
  /**
   * Copies this rectangle into the argument, not the other way round.
   */
  public void assignment(Rectangle rectangle)
  {
    rectangle.x = this.x;
    rectangle.y = this.y;
    rectangle.width = this.width;
    rectangle.height = this.height;
  }
  
  public String toString()
  {
    return "{X=" + this.x + ",Y=" + this.y + ",Width=" + this.width + ",Height=" + this.height + "}";
  }
  
  /**
   * Changes the passed rectangle and returns that same object.
   */
  public static Rectangle inflate(Rectangle rectangle, int dx, int dy)
  {
    rectangle.inflate(dx, dy);
    return rectangle;
  }
  
  public static Rectangle intersect(Rectangle first, Rectangle second)
  {
    int left = Math.max(first.x, second.x);
    int right = Math.min(first.x + first.width, second.x + second.width);
    int top = Math.max(first.y, second.y);
    int bottom = Math.min(first.y + first.height, second.y + second.height);
    // Touching rectangles pass this check and give a zero-width result on the shared edge:
    // {0,0,5,5} and {5,0,5,5} give {5,0,0,5}.
    if ((right < left) || (bottom < top)) {
      // A new empty rectangle is returned here, not the shared Empty instance.
      return new Rectangle();
    }
    return new Rectangle(left, top, right - left, bottom - top);
  }
  
  public static Rectangle union(Rectangle first, Rectangle second)
  {
    // Empty inputs still count, so a zero-sized rectangle at the origin stretches the union out to
    // it.
    int left = Math.min(first.x, second.x);
    int right = Math.max(first.x + first.width, second.x + second.width);
    int top = Math.min(first.y, second.y);
    int bottom = Math.max(first.y + first.height, second.y + second.height);
    return new Rectangle(left, top, right - left, bottom - top);
  }
}
