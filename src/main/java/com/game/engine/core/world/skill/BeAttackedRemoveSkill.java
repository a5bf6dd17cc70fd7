package com.game.engine.core.world.skill;

import android.graphics.Canvas;

import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.SkillInfo;

import java.io.DataInputStream;

/**
 * Entry type 4 in BeAttacked.load. It carries three ints that are passed unchanged to the target
 * as a skill removal.
 */
public class BeAttackedRemoveSkill extends BeAttacked {
  private int initFlagA = 1963871548;
  private int initFlagB = 1247870225;
  private int sortFlag = 976261476;
  private int loadFlag = 1181859622;
  private int minBound = 1998641814;
  private int maxBound = 397306022;
  private int counter = 1937227089;
  private long timestamp = 1380708193L;
  private int seedValue = 1362597999;
  private int count;
  private int orderIdTo;
  private int orderIdFrom;
  private int[] cache;
  private int[] cachedValues;
  private Canvas scratchCanvas;
  private Canvas canvas;
  private short[] shortCache;

  public BeAttackedRemoveSkill() {
  }

  /**
   * The source actor and skill info are not consulted, so every hit removes the same order id
   * range. BeAttackedAddSkill, by contrast, resolves its operands against the source's custom data.
   */
  @Override public void execute(Actor source, SkillInfo skillInfo,
      Actor dest) {
    // The arguments go out in the order they were read, with no range check, so any int from the
    // stream reaches removeSkillAttacks as is.
    dest.removeSkillAttacks(orderIdFrom, orderIdTo, count);
  }

  /**
   * The payload is exactly 12 bytes: three big-endian ints in the order orderIdFrom, orderIdTo,
   * count. The type byte was already consumed by load. This order must match whatever writes the
   * data, or every later entry in the stream is misread.
   */
  @Override public void read(DataInputStream dis) throws Exception {
    // A stream that ends early throws EOFException here. The exception propagates and aborts the
    // whole load call.
    orderIdFrom = dis.readInt();
    orderIdTo = dis.readInt();
    count = dis.readInt();
  }
}
