package com.game.engine.core.world.skill;

import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.SkillInfo;

import java.io.DataInputStream;

/**
 * Entry type 2 in BeAttacked.load: removes the target's buffs in an order id range, laid out like
 * its sibling BeAttackedRemoveSkill (three ints: orderIdFrom, orderIdTo, count).
 */
public class BeAttackedRemoveBuff extends BeAttacked {
   private int orderIdFrom;
   private int orderIdTo;
   private int count;

   @Override
   public void read(DataInputStream dis) throws Exception {
      this.orderIdFrom = dis.readInt();
      this.orderIdTo = dis.readInt();
      this.count = dis.readInt();
   }

   @Override
   public void execute(Actor source, SkillInfo skillInfo, Actor dest) {
      dest.removeBuff(this.orderIdFrom, this.orderIdTo, this.count);
   }
}
