/*
 * Loads a count-prefixed sequence of hit reactions from a binary stream and defines how each one
 * is applied. For each entry, a type byte picks the concrete subclass, and that instance then
 * reads its own fields through read. execute later applies a reaction using the attacking actor,
 * the skill information and the actor that was hit.
 */
package com.game.engine.core.world.skill;

import com.ai.debug.AIConditionBase;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.SkillInfo;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public abstract class BeAttacked extends AIConditionBase implements IInput {
   private static final byte BEATTACKED_DATA = 0;
   private static final byte BEATTACKED_ADD_BUFF = 1;
   private static final byte BEATTACKED_REMOVE_BUFF = 2;
   private static final byte BEATTACKED_ADD_SKILL = 3;
   private static final byte BEATTACKED_REMOVE_SKILL = 4;

   public static BeAttacked[] load(DataInputStream dis) throws Exception {
      int count = dis.readInt();
      // A count of 0 or less returns null rather than an empty array, so callers must handle null.
      if (count > 0) {
         BeAttacked[] beAttackeds = new BeAttacked[count];

         for (int i = 0; i < count; i++) {
            // each entry starts with a type byte that selects the subclass
            byte type = dis.readByte();
            switch (type) {
               case 0: {
                  beAttackeds[i] = new BeAttackedData();
                  break;
               }
               case 1: {
                  beAttackeds[i] = new BeAttackedAddBuff();
                  break;
               }
               case 2: {
                  beAttackeds[i] = new BeAttackedRemoveBuff();
                  break;
               }
               case 3: {
                  beAttackeds[i] = new BeAttackedAddSkill();
                  break;
               }
               case 4: {
                  beAttackeds[i] = new BeAttackedRemoveSkill();
               }
            }

            // Each entry's fields follow its type byte directly, so the stream reads type, fields,
            // type, fields and so on; a subclass that reads the wrong number of bytes shifts every
            // later entry.
            beAttackeds[i].read(dis);
         }

         return beAttackeds;
      } else {
         return null;
      }
   }

   /**
    * Applies this reaction; source is the attacking actor whose data may supply values, and dest
    * is the actor that receives the effect.
    */
   public abstract void execute(Actor source, SkillInfo skillInfo, Actor dest);
}
