/*
 * Drives an actor's vertical motion as a small state machine: a jump rises while gravity drains
 * vSpeed, then passes through topmost, switch-fall, fall and bottommost before ending on the
 * ground. Once per tick, gravityLogic dispatches on gravityState. The jump and fall steps derive a
 * destination in dstX/dstY/dstZ from the current position and vSpeed, along Y or along Z when
 * isInvertAxis is set. They then ask the subclass's isGravityCollision whether that move is
 * blocked. vSpeed, gravityState and the dst fields persist between ticks, and jumpAcc is consumed
 * once.
 */
package com.game.engine.core.world.entity;

public abstract class GravityActor extends KeyFrameEffectSprite {
   public static final byte GRAVITYSTATE_NONE = 0;
   public static final byte GRAVITYSTATE_JUMP = 1;
   public static final byte GRAVITYSTATE_JUMP_TOPMOST = 2;
   public static final byte GRAVITYSTATE_SWITCH_FALL = 3;
   public static final byte GRAVITYSTATE_FALL = 4;
   public static final byte GRAVITYSTATE_FALL_BOTTOMMOST = 5;
   public static final byte GRAVITYSTATE_ON_GROUND = 6;
   /**
    * Starts at 0 (none), a state gravityLogic has no case for, so nothing moves until a jump or
    * reset sets another state.
    */
   protected byte gravityState;
   /**
    * Speed magnitude: upward while jumping, downward while falling; the clamps below keep it from
    * staying negative.
    */
   private double vSpeed;
   /**
    * Extra lift in hundredths of a gravity unit, applied to the next gravityLogic call only and
    * then zeroed.
    */
   private int jumpAcc;
   /**
    * Set just before each isGravityCollision call to the position this step would move to; fall
    * steps also read dstZ from the previous step.
    */
   public int dstX;
   public int dstY;
   public int dstZ;
   /**
    * Defaults to 1, and reset restores 1; when it is 2, fall steps pass jumpCollision as true.
    */
   protected byte gravityCollisionState = 1;

   public abstract boolean isGravityCollision(double gravity, byte collisionType, boolean jumpCollision, double speed, boolean isInvertAxis);

   public abstract int getZ();

   /**
    * Puts the actor in the jump state, so the next gravityLogic call starts rising at this speed.
    */
   public void setJumpSpeed(int jumpSpeed) {
      this.vSpeed = (double)jumpSpeed;
      this.gravityState = (byte)1;
   }

   public void setJumpAcc(int jumpAcc) {
      this.jumpAcc = jumpAcc;
   }

   public void setVSpeed(double speed) {
      if (speed < (double)0.0F) {
         this.vSpeed = (double)0.0F;
      } else {
         this.vSpeed = speed;
      }
   }

   public double getVSpeed() {
      return this.vSpeed;
   }

   /**
    * Parks the actor in the none state, where gravityLogic does nothing, unlike resetGravityState.
    */
   public void clearGravityState() {
      this.vSpeed = (double)0.0F;
      this.gravityState = (byte)0;
   }

   /**
    * The on-ground state still runs the fall step each tick, so an actor reset over empty space
    * will start falling.
    */
   public void resetGravityState() {
      this.vSpeed = (double)0.0F;
      this.gravityState = (byte)6;
      this.gravityCollisionState = (byte)1;
   }

   public byte getGravityState() {
      return this.gravityState;
   }

   public void gravityLogic(float gravity, byte direction, byte collisionType, short maxFallSpeed, boolean isInvertAxis) {
      // Example: jumpAcc 50 with gravity 1.0 gives an effective gravity of 0.5 for this tick only.
      if (this.jumpAcc != 0) {
         gravity -= (float)this.jumpAcc / 100.0F;
         this.jumpAcc = 0;
      }

      switch (this.gravityState) {
         case 1: {
            this.gravityJumpLogic((double)gravity, direction, collisionType, isInvertAxis);
            break;
         }
         // Topmost lasts exactly one tick before the switch to falling.
         case 2: {
            this.gravityState = (byte)3;
            break;
         }
         // On ground also runs the fall step, which is how losing support beneath the actor is
         // detected.
         case 3:
         case 4:
         case 6: {
            this.gravityFallLogic((double)gravity, direction, collisionType, maxFallSpeed, isInvertAxis);
            break;
         }
         // Bottommost lasts one tick, then the actor counts as on the ground.
         case 5: {
            this.gravityState = (byte)6;
         }
      }
   }

   private void gravityJumpLogic(double gravity, byte direction, byte collisionType, boolean isInvertAxis) {
      boolean isCollision = false;
      // Example: vSpeed 5 and gravity 2 leave 3, so with direction 0 dstY becomes y + 3.
      this.vSpeed -= gravity;
      // The upward speed is used up, so the jump peaks without moving this tick.
      if (this.vSpeed < (double)0.0F) {
         this.vSpeed = (double)0.0F;
         isCollision = true;
      } else {
         this.dstX = this.getX();
         this.dstY = this.getY();
         this.dstZ = this.getZ();
         // Direction 0 rises toward larger Y (or Z), direction 1 toward smaller; any other value
         // leaves dst at the current position.
         if (direction == 0) {
            if (isInvertAxis) {
               this.dstZ = (int)((double)this.dstZ + this.vSpeed);
            } else {
               this.dstY = (int)((double)this.dstY + this.vSpeed);
            }
         } else if (direction == 1) {
            if (isInvertAxis) {
               this.dstZ = (int)((double)this.dstZ - this.vSpeed);
            } else {
               this.dstY = (int)((double)this.dstY - this.vSpeed);
            }
         }

         isCollision = this.isGravityCollision(gravity, collisionType, true, this.vSpeed, isInvertAxis);
         if (isCollision) {
            // On a blocked rise, setting -gravity means the first fall step's vSpeed += gravity
            // yields exactly 0, so the descent starts from rest.
            this.vSpeed = -gravity;
         }
      }

      if (isCollision) {
         this.gravityState = (byte)2;
      }

   }

   private void gravityFallLogic(double gravity, byte direction, byte collisionType, short maxFallSpeed, boolean isInvertAxis) {
      // With the inverted axis and a dstZ of 0 left from the previous step, the fall step is
      // skipped entirely.
      if (isInvertAxis && this.dstZ == 0) {
         return;
      }

      // If gravity is negative here (for example after a large jumpAcc), vSpeed can drop below
      // zero, which turns the actor back into a zero-speed jump.
      this.vSpeed += gravity;
      if (this.vSpeed < (double)0.0F) {
         this.vSpeed = (double)0.0F;
         this.gravityState = (byte)1;
         return;
      }

      // Fall speed is capped at maxFallSpeed; below 1 the step returns without moving or testing
      // collision, so with gravity 0.4 the speed builds 0.4, 0.8, 1.2 and the actor moves on the
      // third tick.
      if (this.vSpeed > (double)maxFallSpeed) {
         this.vSpeed = (double)maxFallSpeed;
      } else if (Math.abs(this.vSpeed) < (double)1.0F) {
         return;
      }

      this.dstX = this.getX();
      this.dstY = this.getY();
      this.dstZ = this.getZ();
      // Falling moves opposite to jumping: direction 0 lowers Y (or Z) and direction 1 raises it.
      if (direction == 0) {
         if (isInvertAxis) {
            this.dstZ = (int)((double)this.dstZ - this.vSpeed);
         } else {
            this.dstY = (int)((double)this.dstY - this.vSpeed);
         }
      } else if (direction == 1) {
         if (isInvertAxis) {
            this.dstZ = (int)((double)this.dstZ + this.vSpeed);
         } else {
            this.dstY = (int)((double)this.dstY + this.vSpeed);
         }
      }

      // A blocked fall lands the actor: speed stops, and a falling actor goes to bottommost while
      // one already on the ground stays there.
      if (this.isGravityCollision(gravity, collisionType, this.gravityCollisionState == 2, this.vSpeed, isInvertAxis)) {
         this.vSpeed = (double)0.0F;
         if (this.gravityState != 6) {
            this.gravityState = (byte)5;
            return;
         }
      } else if (this.gravityState == 6) {
         this.gravityState = (byte)3;
         return;
      }

      // Switch-fall becomes fall after its first free fall step.
      if (this.gravityState == 3) {
         this.gravityState = (byte)4;
      }

   }
}
