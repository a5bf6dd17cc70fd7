/*
 * Tracks three groups of related actors per object (binding, attack and be-attacked), selected by
 * the type codes that getInternalType returns. Each list is created on first add, so getters may
 * return null while the count methods return 0. Adds reject an actor the list already contains,
 * and the overloads with max also refuse once the list holds max entries. dispose clears and drops
 * all three lists, and a later add simply creates them again.
 */
package com.game.engine.core.world.entity;

import com.game.common.util.Disposable2;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.AttackTempActor;
import com.engine.rpg.core.scene.actor.BeAttackedTempActor;
import com.engine.rpg.core.scene.actor.BindingTempActor;

import java.util.ArrayList;
import java.util.List;

public abstract class InternalTransferObject extends GravityActor implements Disposable2 {
   public static final byte INTERNAL_NONE = -1;
   public static final byte INTERNAL_BINGING = 0;
   public static final byte INTERNAL_ATTACK = 1;
   public static final byte INTERNAL_BEATTACKED = 2;
   private List<Actor> bindingObjects;
   private List<Actor> attackObjects;
   private List<Actor> beAttackedObjects;

   /**
    * The instanceof checks run in order, so an actor matching several temp types gets the first
    * code; null or any other actor gives -1.
    */
   public static byte getInternalType(Actor actor) {
      if (actor != null) {
         if (actor instanceof BindingTempActor) {
            return (byte)0;
         } else if (actor instanceof AttackTempActor) {
            return (byte)1;
         } else if (actor instanceof BeAttackedTempActor) {
            return (byte)2;
         }
      }

      return (byte)-1;
   }

   /**
    * Returns the live list, so changes through it affect this object; null before the first add,
    * after dispose, or for an unknown type.
    */
   public List<Actor> getInternalObjects(byte type) {
      switch (type) {
         case 0:
            return this.bindingObjects;
         case 1:
            return this.attackObjects;
         case 2:
            return this.beAttackedObjects;
         default:
            return null;
      }
   }

   /**
    * Duplicates are found with contains, that is by equals; a duplicate returns false and leaves
    * the list unchanged.
    */
   public boolean addBindingObject(Actor actor) {
      if (this.bindingObjects == null) {
         this.bindingObjects = new ArrayList();
      }

      return this.bindingObjects.contains(actor) ? false : this.bindingObjects.add(actor);
   }

   /**
    * max sets the initial capacity only when this call creates the list, and it also caps the
    * size. Example: with max 2 and two entries already present, a third actor is refused; max 0
    * refuses every actor but still creates an empty list.
    */
   public boolean addBindingObject(Actor actor, int max) {
      if (this.bindingObjects == null) {
         this.bindingObjects = new ArrayList(max);
      }

      return this.bindingObjects.size() < max && !this.bindingObjects.contains(actor) ? this.bindingObjects.add(actor) : false;
   }

   /**
    * Removes one matching entry, if any; a no-op while the list has never been created.
    */
   public void removeBindingObject(Actor actor) {
      if (this.bindingObjects != null) {
         this.bindingObjects.remove(actor);
      }
   }

   public void clearBindingObjects() {
      if (this.bindingObjects != null) {
         this.bindingObjects.clear();
      }
   }

   /**
    * May return null, unlike getBindingObjectsCount, which reports 0 in that case.
    */
   public List<Actor> getBindingObjects() {
      return this.bindingObjects;
   }

   public int getBindingObjectsCount() {
      return this.bindingObjects != null ? this.bindingObjects.size() : 0;
   }

   public boolean addAttackObject(Actor actor) {
      if (this.attackObjects == null) {
         this.attackObjects = new ArrayList();
      }

      return this.attackObjects.contains(actor) ? false : this.attackObjects.add(actor);
   }

   public boolean addAttackObject(Actor actor, int max) {
      if (this.attackObjects == null) {
         this.attackObjects = new ArrayList(max);
      }

      // Checks the cap first, then delegates to the unbounded add for the duplicate test, giving
      // the same result as the binding variant.
      return this.attackObjects.size() < max ? this.addAttackObject(actor) : false;
   }

   public void removeAttackObject(Actor actor) {
      if (this.attackObjects != null) {
         this.attackObjects.remove(actor);
      }
   }

   public void clearAttackObjects() {
      if (this.attackObjects != null) {
         this.attackObjects.clear();
      }
   }

   public List<Actor> getAttackObjects() {
      return this.attackObjects;
   }

   public int getAttackObjectsCount() {
      return this.attackObjects != null ? this.attackObjects.size() : 0;
   }

   public boolean addBeAttackedObject(Actor actor) {
      if (this.beAttackedObjects == null) {
         this.beAttackedObjects = new ArrayList();
      }

      return this.beAttackedObjects.contains(actor) ? false : this.beAttackedObjects.add(actor);
   }

   public boolean addBeAttackedObject(Actor actor, int max) {
      if (this.beAttackedObjects == null) {
         this.beAttackedObjects = new ArrayList(max);
      }

      // Same cap-then-delegate scheme as addAttackObject.
      return this.beAttackedObjects.size() < max ? this.addBeAttackedObject(actor) : false;
   }

   public void removeBeAttackedObject(Actor actor) {
      if (this.beAttackedObjects != null) {
         this.beAttackedObjects.remove(actor);
      }
   }

   public void clearBeAttackedObjects() {
      if (this.beAttackedObjects != null) {
         this.beAttackedObjects.clear();
      }
   }

   public List<Actor> getBeAttackedObjects() {
      return this.beAttackedObjects;
   }

   public int getBeAttackedObjectsCount() {
      return this.beAttackedObjects != null ? this.beAttackedObjects.size() : 0;
   }

   /**
    * Lists are cleared before being dropped, so anyone still holding a reference from a getter
    * sees them empty.
    */
   @Override
   public void dispose() {
      if (this.bindingObjects != null) {
         this.bindingObjects.clear();
         this.bindingObjects = null;
      }

      if (this.attackObjects != null) {
         this.attackObjects.clear();
         this.attackObjects = null;
      }

      if (this.beAttackedObjects != null) {
         this.beAttackedObjects.clear();
         this.beAttackedObjects = null;
      }
   }
}
