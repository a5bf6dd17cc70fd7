package com.game.engine.core.world.skill;

import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.SkillInfo;
import com.game.pathfinding.Calculator;

import java.io.DataInputStream;

/**
 * Entry type 0 in BeAttacked.load: changes one data value of the target (byte dataType, short
 * dataId, byte operate, int valueOrCustomDataId).
 */
public class BeAttackedData extends BeAttacked {
   private byte dataType;
   private short dataId;
   private byte operate;
   private int valueOrCustomDataId;

   @Override
   public void read(DataInputStream dis) throws Exception {
      this.dataType = dis.readByte();
      this.dataId = dis.readShort();
      this.operate = dis.readByte();
      this.valueOrCustomDataId = dis.readInt();
   }

   @Override
   public void execute(Actor source, SkillInfo skillInfo, Actor dest) {
      // a non-negative value indexes the source's custom data, a negative one is the negated literal value
      int value = this.valueOrCustomDataId > -1 ? source.customDatas[this.valueOrCustomDataId] : -this.valueOrCustomDataId;
      Calculator.setData(dest, this.dataType, this.dataId, value, this.operate);
   }
}
