/*
 * Read access to skill properties by index, raw or attacker-scaled, plus percentage checks.
 */
package com.engine.rpg.core.scene.actor;

import com.game.common.util.Disposable2;

public interface SkillInfo extends Disposable2
{
    int getAttackPropertyWithSkill(final int p0);
    
    int getSkillProperty(final int p0);
    
    boolean isValue2Percent(final int p0);
}
