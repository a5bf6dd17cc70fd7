/*
 * Abstract contract for an object placed on a 2D plane with a camera-visibility test; flipX
 * defaults to false.
 */
package com.game.engine.core.world.entity;

public abstract class Placeable {
   public abstract int getX();

   public abstract int getY();

   public abstract boolean isInCamera(int cameraX, int cameraY, int cameraWidth, int cameraHeight);

   public abstract void setXY(int x, int y);

   public boolean flipX() {
      return false;
   }
}
