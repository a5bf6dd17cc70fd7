/*
 * A hit reaction that gives the hit actor a skill, with its time, level and affect value resolved
 * from the source's custom data or from negated literals. The attack flag is either copied from
 * the source or replaced by a fixed value.
 */
package com.game.engine.core.world.skill;

import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.SkillInfo;

import java.io.DataInputStream;

public class BeAttackedAddSkill extends BeAttacked {
   private short skillId;
   private byte attackType;
   private int timeOrCustomDataId;
   private short levelOrCustomDataId;
   private int affectValueOrCustomDataId;
   private boolean useActorAttackFlag;

   /**
    * Field order and widths (short, byte, int, short, int, boolean) must match the data stream
    * exactly.
    */
   @Override
   public void read(DataInputStream dis) throws Exception {
      this.skillId = dis.readShort();
      this.attackType = dis.readByte();
      this.timeOrCustomDataId = dis.readInt();
      this.levelOrCustomDataId = dis.readShort();
      this.affectValueOrCustomDataId = dis.readInt();
      this.useActorAttackFlag = dis.readBoolean();
   }

   @Override
   public void execute(Actor source, SkillInfo skillInfo, Actor dest) {
      // a non-negative value indexes the source's custom data, a negative one is the negated literal value
      int time = this.timeOrCustomDataId > -1 ? source.customDatas[this.timeOrCustomDataId] : -this.timeOrCustomDataId;
      short level = (short)(this.levelOrCustomDataId > -1 ? source.customDatas[this.levelOrCustomDataId] : -this.levelOrCustomDataId);
      // Example: an affect value of -25 gives 25, and 4 reads source.customDatas[4].
      int affectValue = this.affectValueOrCustomDataId > -1 ? source.customDatas[this.affectValueOrCustomDataId] : -this.affectValueOrCustomDataId;
      // When useActorAttackFlag is false, the fixed value -32768, the smallest short, is passed in
      // place of the source's attack flag.
      dest.addSkill(this.skillId, source, time, level, this.attackType, affectValue, this.useActorAttackFlag ? source.getAttackFlag() : (short) -32768);
   }
}
