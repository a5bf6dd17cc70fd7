/*
 * Read-only description of an attack: effect and data types, displacement, flag id, hit box,
 * injured tint and its duration, and the states an actor enters on a miss, injury, death or stun,
 * plus a stiffness count.
 */
package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

public interface AttackData
{
    byte TYPE_ANIMATION_ATTACK = 0;
    byte TYPE_DIRECT_ATTACK = 1;
    byte DATA_TYPE_NONE = 0;
    byte DATA_TYPE_ATTACK = 1;
    byte DATA_TYPE_NONATTACK = 2;
    
    byte getAttackEffectType();
    
    short getAttackDisplacement();
    
    short getAttackFlagID();
    
    Rectangle getAttBox(final int p0, final int p1, final short p2);
    
    int getInjuredHue();
    
    byte getInjureHueDuration();
    
    byte getAttackDataType();
    
    short getMissState();
    
    short getInjuredState();
    
    short getDeadState();
    
    short getStiffnessNum();
    
    short getStunnedState();
}
