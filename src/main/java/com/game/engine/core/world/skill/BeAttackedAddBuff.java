/*
 * A hit reaction that gives the hit actor a buff. Its stored time and level are each either an
 * index into the source's custom data or a negated literal.
 */
package com.game.engine.core.world.skill;

import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.SkillInfo;

import java.io.DataInputStream;

public class BeAttackedAddBuff extends BeAttacked {
   private short buffId;
   private boolean forceAdd;
   private int timeOrCustomDataId;
   private short levelOrCustomDataId;

   /**
    * Field order and widths (short, boolean, int, short) must match the data stream exactly.
    */
   @Override
   public void read(DataInputStream dis) throws Exception {
      this.buffId = dis.readShort();
      this.forceAdd = dis.readBoolean();
      this.timeOrCustomDataId = dis.readInt();
      this.levelOrCustomDataId = dis.readShort();
   }

   @Override
   public void execute(Actor source, SkillInfo skillInfo, Actor dest) {
      // a non-negative value indexes the source's custom data, a negative one is the negated literal value
      int time = this.timeOrCustomDataId > -1 ? source.customDatas[this.timeOrCustomDataId] : -this.timeOrCustomDataId;
      // Example: -3 gives level 3, while 2 gives source.customDatas[2]; 0 counts as index 0, and
      // the short cast keeps only the low 16 bits of a custom value.
      short level = (short)(this.levelOrCustomDataId > -1 ? source.customDatas[this.levelOrCustomDataId] : -this.levelOrCustomDataId);
      dest.addBuff(this.buffId, source, time, this.forceAdd, level);
   }
}
