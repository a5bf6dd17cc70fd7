/*
 * Holds the runtime state and behaviour of a scene actor. Position, flags, facing, state,
 * animation ids, scale and alpha live in the short array baseInfos, and combat values live in
 * properties; buffs, timed skills, path movement and drawing sit on top of them. logicBegin
 * applies a queued state and clears the values this actor produced as attacker or mover. logic
 * runs the AI, the Java hook, skills and buffs, then clears the values recorded while it was hit.
 * Movement stages a target in the inherited dstX, dstY and dstZ, tests it against map tiles, the
 * locked camera range and other actors, then commits it to baseInfos[7] and [8] and moves the
 * actor's mark in map layer 4. Attacks pass from doAttackLogic through the target's hasBeAttacked
 * and doInjuriesLogic, which record the hit in the specialdata fields and queue a reaction state
 * in priorState.
 */
package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf.HashIntMap;
import com.game.core.graphics.particle.IParticleEffect;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.ai.debug.AI;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.KeyFrameListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.CollisionRectangle;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.DigitalTextObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.app.core.addin.particle.ParticleEffectObject;
import com.app.core.addin.path.Path;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.studio.client.engine.script.ScriptContext;
import com.studio.client.engine.script.ScriptLogic;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import java.util.HashMap;
import java.util.List;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt.TipsTextManager;
import com.app.core.world.building.Map;
import java.util.ArrayList;
import java.util.Arrays;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_13kxG1OqTBXslpFX.Debug;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IFont;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.BuffData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.UnifiedCustomData;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainterPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.ActorDigital;
import com.framework.core.sprite.Module;

/**
 * Base class for scene actors. Most state lives in arrays that are indexed by the constant groups
 * below: baseInfos by BASEINFO_*, properties by PROPERTY_*, and flag words by FLAG_* bits.
 * Flags, position (baseInfos[7], [8]) and facing ([14]) live in baseInfos, while combat values
 * live in properties. The specialdata fields hold the result of the last hit for later use.
 */
public abstract class Actor extends ScriptContext implements KeyFrameListener, ActorUIPainter, Cloneable, IParticleEffectBindingObject, SkillInfo {

    public static final int BASEINFO_CLASS_ID = 0;//类型定义
    public static final int BASEINFO_ACTOR_ID = 1;//对应Actor数据表中的ID
    public static final int BASEINFO_LAYER = 2;//Actor的二级Layer控制
    public static final int BASEINFO_ACTIVE_X = 3;//主动碰撞的起点X坐标(相对于Actor X坐标)
    public static final int BASEINFO_ACTIVE_Y = 4;//主动碰撞的起点Y坐标(相对于Actor Y坐标)
    public static final int BASEINFO_ACTIVE_WIDTH = 5;//主动碰撞宽
    public static final int BASEINFO_ACTIVE_HEIGHT = 6;//主动碰撞高
    public static final int BASEINFO_X = 7;//X坐标
    public static final int BASEINFO_Y = 8;//Y坐标
    public static final int BASEINFO_STATE = 9;//当前状态
    public static final int BASEINFO_ANIMATION_ID = 10;//当前动画ID
    public static final int BASEINFO_ACTION_ID = 11;//当前动作ID
    public static final int BASEINFO_DATA_TYPE = 12;//Actor数据类型
    public static final int BASEINFO_DATA_ID = 13;//Actor模板数据ID(根据Actor数据类型的不同而对应不同的模板数据)
    public static final int BASEINFO_DIR = 14;//当前Actor的面向方向
    public static final int BASEINFO_MOVE_SPEED = 15;//移动速度
    public static final int BASEINFO_MOVE_DIR = 16;//移动方向
    /**
     * From 17 on, each value has two names. One is a storage slot in baseInfos. The other
     * (ACTIVE_RIGHT, ACTIVE_BOTTOM, COMBO_COUNT, X/Y_IN_CAMERA and the SHOW_* names) is an id for
     * getBaseInfo and setBaseInfo, which map it to a different slot. For example,
     * SHOW_ACTOR_SCALE_X is 27 but reads and writes baseInfos[28], which is ACTOR_SCALE_X.
     */
    public static final int BASEINFO_SCRIPT_ID = 17;
    public static final int BASEINFO_ACTIVE_RIGHT = 17;
    public static final int BASEINFO_FLAG = 18;
    public static final int BASEINFO_ACTIVE_BOTTOM = 18;
    public static final int BASEINFO_FLAG_EX = 19;
    public static final int BASEINFO_COMBO_COUNT = 19;
    public static final int BASEINFO_Z = 20;
    public static final int BASEINFO_X_IN_CAMERA = 20;//受相机影响的真实x坐标
    public static final int BASEINFO_Y_IN_CAMERA = 21;//受相机影响的真实y坐标
    public static final int BASEINFO_BINDING_VALUE = 21;
    public static final int BASEINFO_BINDING_PRIORITY = 22;
    public static final int BASEINFO_SHOW_Z = 22;
    public static final int BASEINFO_GRAVITY_RESISTANCE = 23; // 抗重力值
    public static final int BASEINFO_SHOW_BINDING_VALUE = 23;
    public static final int BASEINFO_SAVE_ID = 24; // 对应内置数据的数据ID
    public static final int BASEINFO_SHOW_BINDING_PRIORITY = 24;
    public static final int BASEINFO_FLAG2 = 25;
    public static final int BASEINFO_SHOW_GRAVITY_RESISTANCE = 25;
    public static final int BASEINFO_FLAG2_EX = 26;
    public static final int BASEINFO_SHOW_ACTOR_DIGITAL_ID = 26;
    public static final int BASEINFO_ACTOR_DIGITAL_ID = 27;
    public static final int BASEINFO_SHOW_ACTOR_SCALE_X = 27;
    public static final int BASEINFO_ACTOR_SCALE_X = 28;
    public static final int BASEINFO_SHOW_ACTOR_SCALE_Y = 28;
    public static final int BASEINFO_ACTOR_SCALE_Y = 29;
    public static final int BASEINFO_SHOW_ACTOR_ALPHA = 29;
    public static final int BASEINFO_ALPHA = 30;
    public static final int BASEINFO_SHOW_MAX_FALL_SPEED = 30;
    public static final int BASEINFO_MAX_FALL_SPEED = 31;
    public static final int BASEINFO_SHOW_ROTATION = 31;
    /**
     * initialize takes an array of exactly 33 entries as the full layout and copies a shorter one
     * into a 33-entry array; NEW_LENGTH and ROTATION share 32, the last storage slot.
     */
    public static final int BASEINFO_NEW_LENGTH = 32;
    public static final int BASEINFO_ROTATION = 32;
    public static final int BASEINFO_LENGTH = 33;

    /**
     * getBaseInfo returns baseInfos[id] unchanged for any id below this value and translates ids
     * from 17 upward.
     */
    public static final int BASEINFO_PUBLIC_MAX = 17;

    // 2级标志
    public static final int FLAG2_DAMAGE_TURNS_INTO_HP = 1 << 0; // 伤害转化为HP
    /**
     * These bits live in baseInfos[25] (low 16) and [26] (high 16) through setFlag2 and
     * checkFlag2. The code tests them by literal: checkFlag2(16) is IGNORE_COLLISION,
     * checkFlag2(2) in addBuff is ANTI_BUFF, checkFlag2(1) in doInjuriesLogic is
     * DAMAGE_TURNS_INTO_HP and setFlag2(4) is BE_ADD_SHIELD.
     */
    public static final int FLAG2_ANTI_BUFF = 1 << 1; // 抵抗BUFF
    public static final int FLAG2_BE_ADD_SHIELD = 1 << 2; // 有护盾
    public static final int FLAG2_SUPER_AI_LOGIC = 1 << 3; // 超级AI
    public static final int FLAG2_IGNORE_COLLISION = 1 << 4; // 忽略碰撞检测

    /**
     * Ids for getSpecialData. Ids 1 to 3 read HP, MP and MONEY from properties, and setSpecialData
     * writes them. Ids 13 and 14 are computed from properties, 17 and 18 come from the animation
     * player and the vertical speed, and the rest read the specialdata fields filled during hits.
     */
    public static final int SPECIALDATA_DPF = 0;
    public static final int SPECIALDATA_PROPERTY_HP_DIGITAL = 1;
    public static final int SPECIALDATA_PROPERTY_MP_DIGITAL = 2;
    public static final int SPECIALDATA_PROPERTY_MONEY_DIGITAL = 3;
    public static final int SPECIALDATA_INJURIESVALUE = 4;
    public static final int SPECIALDATA_BEATTACKEDDISTANCE_H = 5;
    public static final int SPECIALDATA_BEATTACKEDDISTANCE_V = 6;
    public static final int SPECIALDATA_X_SPEED = 7;
    public static final int SPECIALDATA_Y_SPEED = 8;
    public static final int SPECIALDATA_STEALHP = 9;
    public static final int SPECIALDATA_STEALMP = 10;
    public static final int SPECIALDATA_DAMAGERETURN = 11;
    public static final int SPECIALDATA_INCREASEHP = 12;
    public static final int SPECIALDATA_RECOVERHP = 13;
    public static final int SPECIALDATA_RECOVERMP = 14;
    public static final int SPECIALDATA_ATTACKFLAGID = 15;
    public static final int SPECIALDATA_ADD_SHIELD = 16;
    public static final int SPECIALDATA_CUR_STATE_FRAME_RUN_COUNT = 17;
    public static final int SPECIALDATA_VSPEED = 18;
    public static final int SPECIALDATA_LENGTH = 19;

    /**
     * Attack type codes taken by doAttackLogic and hasBeAttacked. Types 0, 1 and 5 go through
     * evade, block and damage, 2 takes MP, 3 adds HP and 4 adds shield. Of these, only 0 and 1
     * actually deal damage in doInjuriesLogic.
     */
    public static final byte TYPE_PHY_ATTACK = 0;
    public static final byte TYPE_MGC_ATTACK = 1;
    public static final byte TYPE_STEAL_MP = 2;
    public static final byte TYPE_INCREASE_HP = 3;
    public static final byte TYPE_ADD_SHIELD = 4;
    public static final byte TYPE_DO_ATTACK_CALLBACK = 5;

    public static final byte RETURN_NORMAL = 0;
    public static final byte RETURN_MEET_HERO = 1;

    /**
     * Flag bits stored across baseInfos[18] (low 16 bits) and baseInfos[19] (high 16) by setFlag
     * and checkFlag. Most of the code tests literals rather than these names. Read them as: 1
     * COLLISION, 2 IGNORE_GRAVITY, 8 DO_LOGIC, 16 VISIBLE, 64 SHOW_DIGITAL, 128 MOVE_WITH_CAMERA,
     * 256 AUTOSET_FACE_AND_MOVE_DIR_OF_THE_INJURIES, 512 IGNORE_ATTACK_DISPLACEMENT and 1024
     * PRECISE_COLLISION_ACTOR.
     */
    public static final int FLAG_COLLISION = 0X01; //是否开启碰撞
    public static final int FLAG_IGNORE_GRAVITY = 0X02; //忽略重力
    public static final int FLAG_GLOBAL_LOGIC = 0X04; // 全局逻辑
    public static final int FLAG_DO_LOGIC = 0X08; //是否处理逻辑
    public static final int FLAG_VISIBLE = 0x10; // 是否显示
    public static final int FLAG_NEED_SAVE = 0x20; // 是否需要保存
    public static final int FLAG_SHOW_DIGITAL = 0x40; // 显示数字
    public static final int FLAG_MOVE_WITH_CAMERA = 0x80; // 随相机移动
    public static final int FLAG_AUTOSET_FACE_AND_MOVE_DIR_OF_THE_INJURIES = FLAG_MOVE_WITH_CAMERA << 1; // 根据伤害的来源自动设置自己的朝向和移动朝向
    public static final int FLAG_IGNORE_ATTACK_DISPLACEMENT = FLAG_MOVE_WITH_CAMERA << 2; // 忽略攻击位移
    public static final int FLAG_PRECISE_COLLISION_ACTOR = 0x400; // 和ACTOR精确碰撞
    /**
     * Shares bit 0x400 with PRECISE_COLLISION_ACTOR, and IN_LEVELUP shares 0x800 with
     * PERCENTAGE_DAMAGE, so setting either name of a pair sets the other as well.
     */
    public static final int FLAG_INEVITABLE_STUNNED = FLAG_PRECISE_COLLISION_ACTOR; // 必定眩晕
    public static final int FLAG_IN_LEVELUP = FLAG_PRECISE_COLLISION_ACTOR << 1; // 正在升级
    public static final int FLAG_PERCENTAGE_DAMAGE = FLAG_PRECISE_COLLISION_ACTOR << 1; // 百分比伤害
    /**
     * The chain goes up one bit at a time: 4096 INVINCIBILITY, 8192 IN_SCRIPT, 16384
     * FREEZE_SQUENCE, 32768 STIFFNESS, 65536 PROVIDE_DPF, 131072 BE_ATTACKED, 262144
     * IGNORE_HURT_MISS_STUNNED_ID, then STEAL_HP 1048576 through BE_INCREASE_HP 16777216 and
     * LOGIC_FRONT 33554432.
     */
    public static final int FLAG_INVINCIBILITY = FLAG_PRECISE_COLLISION_ACTOR << 2; // 无敌
    public static final int FLAG_IN_SCRIPT = FLAG_PRECISE_COLLISION_ACTOR << 3; // 是否处理剧本
    public static final int FLAG_FREEZE_SQUENCE = FLAG_PRECISE_COLLISION_ACTOR << 4; // 冰冻效果
    public static final int FLAG_STIFFNESS = FLAG_FREEZE_SQUENCE << 1; // 僵直
    public static final int FLAG_PROVIDE_DPF = FLAG_STIFFNESS << 1; // 产生DPF
    public static final int FLAG_BE_ATTACKED = FLAG_PROVIDE_DPF << 1; // 被打
    public static final int FLAG_IGNORE_HURT_MISS_STUNNED_ID = FLAG_BE_ATTACKED << 1; // 忽略伤害，落空，眩晕显示ID(非数字)
    public static final int FLAG_IGNORE_ATTACK_STIFFNESS = FLAG_IGNORE_HURT_MISS_STUNNED_ID << 1; // 忽略攻击硬直
    public static final int FLAG_STEAL_HP = FLAG_IGNORE_ATTACK_STIFFNESS << 1; // 偷取HP
    public static final int FLAG_STEAL_MP = FLAG_STEAL_HP << 1; // 偷取MP
    public static final int FLAG_BE_STEALED_MP = FLAG_STEAL_MP << 1; // 被偷取MP
    public static final int FLAG_DAMAGE_RETURN = FLAG_BE_STEALED_MP << 1; // 伤害反弹
    public static final int FLAG_BE_INCREASE_HP = FLAG_DAMAGE_RETURN << 1; // 增加HP
    public static final int FLAG_LOGIC_FRONT = FLAG_BE_INCREASE_HP << 1; // 逻辑优先
    /**
     * 0x20000000 is bit 29, the literal 536870912 in checkPreciseCollision. The next three names
     * continue from LOGIC_FRONT as bits 26, 27 and 28 (67108864, 134217728, 268435456), so no bit
     * in this group is reused.
     */
    public static final int FLAG_PRECISE_COLLISION_MAPDATA = 0x20000000; // 和MapData精确碰撞
    public static final int FLAG_SAMEDATATYPE_NO_PRECISE_COLLISION = FLAG_LOGIC_FRONT << 1; // 相同数据类型不进行精确碰撞
    public static final int FLAG_LOGIC_POSTPOSITION = FLAG_SAMEDATATYPE_NO_PRECISE_COLLISION << 1; // 逻辑置后
    public static final int FLAG_BLOCK_TOUCH = FLAG_LOGIC_POSTPOSITION << 1; // 阻断接触伤害
    public static final int FLAG_IGNORE_STIFFNESS = 1 << 30; // 忽略僵直
    /**
     * 1 << 31 is a negative int. setFlag stores it as the sign bit of baseInfos[19], and
     * checkFlag's 0xffff0000 mask still tests it correctly.
     */
    public static final int FLAG_BLOCK_PARTICLE = 1 << 31; // 粒子系统遮罩
    public static final int FLAG_LENGTH = 32;

    public static final int ATTACK_FLAG_MAX = 13;

    // 伤害计算标志ID
    public static final int FLAG_CACLU_MISSRATE = 0x01;
    /**
     * Single bits from 1 to 512 in the order listed, with BLOCKRATE apart at bit 12 (4096).
     */
    public static final int FLAG_CACLU_DEFENSE = (FLAG_CACLU_MISSRATE) << 1; // 防御减伤
    public static final int FLAG_CACLU_HPSTEAL = (FLAG_CACLU_DEFENSE) << 1; // HP吸窃
    public static final int FLAG_CACLU_DAMAGE_RETURN = (FLAG_CACLU_HPSTEAL) << 1; // 伤害反弹
    public static final int FLAG_CACLU_RESILIENCE = (FLAG_CACLU_DAMAGE_RETURN) << 1; // 弹性
    public static final int FLAG_CACLU_ARMOR_REDUCTION = (FLAG_CACLU_RESILIENCE) << 1; // 护甲减免
    public static final int FLAG_INEVITABLE_CRIT = (FLAG_CACLU_ARMOR_REDUCTION) << 1; // 必定暴击
    public static final int FLAG_INEVITABLE_STEALHP = (FLAG_INEVITABLE_CRIT) << 1; // 必定HP吸窃
    public static final int FLAG_ADD_STEALED_MP = (FLAG_INEVITABLE_STEALHP) << 1; // 倍化吸到的蓝
    public static final int FLAG_CACLU_Y_DEVIATION = (FLAG_ADD_STEALED_MP) << 1; // 计算Y轴偏移
    public static final int FLAG_CACLU_BLOCKRATE = 1 << 12; // 伤害格挡

    /**
     * Indices into properties. Hit, dodge, block, crit, steal, return and stun rates are chances
     * out of 10000. CRIT_MULTIPLIER, RESILIENCE_MULTIPLIER and the damage and recovery bonuses are
     * added to 10000 before scaling a value.
     */
    public static final int PROPERTY_HP = 0;
    public static final int PROPERTY_MAXHP = 1;
    public static final int PROPERTY_MP = 2;
    public static final int PROPERTY_MAXMP = 3;
    public static final int PROPERTY_FIGHT_SPEED = 4;
    public static final int PROPERTY_PHY_ATTACK = 5;
    public static final int PROPERTY_PHY_DEFENCE = 6;
    public static final int PROPERTY_MGC_ATTACK = 7;
    public static final int PROPERTY_MGC_DEFENCE = 8;
    public static final int PROPERTY_HIT_RATE = 9;
    public static final int PROPERTY_DODGE_RATE = 10;
    public static final int PROPERTY_CRIT_RATE = 11;
    public static final int PROPERTY_EXP = 12;
    public static final int PROPERTY_LEVEL = 13;
    public static final int PROPERTY_CUR_EXP = 14;
    /**
     * Read by getAttackValueWithFluctuation in thousandths of the raw value.
     */
    public static final int PROPERTY_ATTACK_FLUCTUATION = 15;
    public static final int PROPERTY_MONEY = 16;
    public static final int PROPERTY_RESILIENCE = 17;
    public static final int PROPERTY_CRIT_MULTIPLIER = 18;
    public static final int PROPERTY_HPSTEAL_RATE = 19;
    public static final int PROPERTY_HPSTEAL = 20;
    public static final int PROPERTY_MPSTEAL = 21;
    public static final int PROPERTY_DAMAGE_RETURN_RATE = 22;
    public static final int PROPERTY_DAMAGE_RETURN = 23;
    public static final int PROPERTY_PHY_ARMORREDUCTION = 24;
    public static final int PROPERTY_MGC_ARMORREDUCTION = 25;
    public static final int PROPERTY_RECOVER_HP = 26; // 每秒恢复HP
    public static final int PROPERTY_RECOVER_MP = 27; // 每秒恢复MP
    public static final int PROPERTY_STUNNED_RATE = 28; // 眩晕概率
    public static final int PROPERTY_INCREASE_HP = 29; // 增加最大人物HP轴
    public static final int PROPERTY_PHY_DAMAGEBONUS = 30; // 物理伤害加成
    public static final int PROPERTY_MGC_DAMAGEBONUS = 31; // 魔法伤害加成
    public static final int PROPERTY_RESILIENCE_MULTIPLIER = 32; // 弹性倍化
    public static final int PROPERTY_SHIELD = 33; // 护盾值
    public static final int PROPERTY_BLOCK_RATE = 34;
    public static final int PROPERTY_CONTINUOUS_PHY_ATTACK = 35;
    public static final int PROPERTY_CONTINUOUS_MGC_ATTACK = 36;
    public static final int PROPERTY_RECOVER_HP_GAIN = 37; // 回血效果加强
    public static final int PROPERTY_RECOVER_MP_GAIN = 38; // 回蓝效果加强
    public static final int PROPERTY_LENGTH = 39;

    /**
     * Per-state bits read from stateIgnoreMap. IGNORE makes setState refuse the state, and the
     * others stop the hurt, miss, auto-facing and stun reactions in the hit code.
     */
    public static final int STATE_FLAG_IGNORE = 1 << 0;
    public static final int STATE_FLAG_IGNORE_HURTID = 1 << 1;
    public static final int STATE_FLAG_IGNORE_MISSID = 1 << 2;
    public static final int STATE_FLAG_IGNORE_AUTOFACEDIR = 1 << 3;
    public static final int STATE_FLAG_IGNORE_STUNNED = 1 << 4;
    public static final int STATE_FLAG_IGNORE_ANIMATION_INSCRIPT = 1 << 5;

    //-----------------------------------------------------------------------------
    public static final byte LAYER_GROUND = 0;
    /**
     * Layer 100 skips map collision and keeps no map mark. Layer 99 ignores blocks by actors and
     * is never an obstacle for others. Layer 0 is also never a precise-collision obstacle.
     */
    public static final byte LAYER_MIDDLE = 50;
    public static final byte LAYER_SKY = 100;
    public static final byte LAYER_IGNORE_ACTOR = 99;//不与其它Actor进行碰撞检测

    /**
     * Values of baseInfos[12]. isSameDataType compares them for attack relations and for the
     * same-type exception in precise actor collision.
     */
    public static final byte ACTOR_DATA_TYPE_NONE = 0;
    public static final byte ACTOR_DATA_TYPE_HERO = 1;
    public static final byte ACTOR_DATA_TYPE_GOODS = 2;
    public static final byte ACTOR_DATA_TYPE_EQUIP = 3;
    public static final byte ACTOR_DATA_TYPE_TRADER = 4;//商人
    public static final byte ACTOR_DATA_TYPE_ENEMY = 5;//敌人
    //
    public static final byte AO_ENEMY = 0;//敌人
    public static final byte AO_WE = 1;//我方(属于同一语义层)
    public static final byte AO_MYSELF = 2;//主英雄
    public static final byte AO_TEAMMATE = 3;//队友
    public static final byte AO_ENEMY_WE = 4;
    public static final byte AO_ENEMY_MYSELF = 5;//可以打死主英雄的怪.
    public static final byte AO_ENEMY_TEAMMATE = 6;
    public static final byte AO_ENEMY_SAMEACTOR = 7;
    public static final byte AO_ENEMY_SAMEACTOR_MYSELF = 8;

    /**
     * Mirror the two xyMode values accepted by activate.
     */
    private static final byte XY_TYPE_MAP = 0;
    private static final byte XY_TYPE_CAMERA = 1;
    /**
     * Values of beAttackedClearType. With 0, logicEnd clears the be-attacked records; with 1, each
     * doAttackLogic call by this actor clears them first.
     */
    private static final byte BE_ATTACKED_CLEAR_AFTER_AI_LOGIC = 0;//AI逻辑执行完后清除
    private static final byte BE_ATTACKED_CLEAR_BEFORE_NEXT_DO_ATTACK = 1;//下次能攻击前清除

    /**
     * Combat values indexed by PROPERTY_*. A null array reads as -1 through getProperty and as
     * Integer.MIN_VALUE through getData.
     */
    public int[] properties;
    /**
     * Integer stores indexed by data id. Buff and scene data apply Calculator operations to
     * unifiedCustomDatas, and initialize may adopt either array from its caller.
     */
    public int[] unifiedCustomDatas;
    public int[] customDatas;
    /**
     * Scene id of the actor this one is bound to, or -1; setClear uses it to unbind.
     */
    public short parentActorId;
    /**
     * Storage indexed by BASEINFO_* slots, 33 entries after initialize. It holds flags, position,
     * Z, state, action, facing, scale, alpha and rotation, and it is null after dispose.
     */
    public short[] baseInfos;
    /**
     * Maps a frame's flag to the extra delay returned by getFrameDelay; created on the first
     * addFrameDelay.
     */
    private HashIntMap frameDelayMap;
    /**
     * cutInState keeps the signed value last passed to setState, and cutOutState keeps the state
     * it replaced. clearCutInOutState sets both to -1 after a script scan.
     */
    private short cutInState;//入场状态
    private short cutOutState;//出场状态
    private ParticleEffectObject particleEffectObject;
    /**
     * Frames left in the scale tween started by setScale; updateAnimation counts it down.
     */
    private short scaleTime;
    /**
     * Frames of attack stiffness left. attackStiffness only raises it, and stiffnessLogic lowers
     * it by one per call down to 0.
     */
    private short stiffnessTime;
    /**
     * Substitutions returned by getReplaceActor; a target with no entry maps to itself.
     */
    private HashMap<Actor, Actor> replaceActorsMap;
    /**
     * Related actors keyed by their baseInfos[10], so a second actor with the same value replaces
     * the first.
     */
    private HashMap<Short, Actor> relatedActor;
    /**
     * replaceMLGMap maps an MLG id to its replacement, and replaceModuleMap maps a module id to
     * its replacement. replaceMLG creates them, and setAnimationId empties them.
     */
    private HashIntMap replaceMLGMap;
    private HashIntMap replaceModuleMap;
    /**
     * Keeps the MLG id each rewritten module had when first seen, so later lookups use that id
     * rather than the one already written into the module.
     */
    private HashMap<Module, Short> moduleSrcMLGIDMap;
    /**
     * One entry per action of the animation. An entry becomes true once updateMLGs has rewritten
     * that action's modules, so the rewrite runs once per action until replaceMLG or
     * setAnimationId resets the entries.
     */
    private boolean[] actionMLGReplaced;
    private short attackFlag;
    private boolean isClear;
    private Control control;
    private int ctrlOffsetX;
    private int ctrlOffsetY;
    /**
     * Result code of the last move or gravity test. Bit 0 (1) means the move went through, 2 a
     * block by map data or bounds, and 4 a block by an actor. The direction is or-ed in as 16
     * left, 32 up, 64 right or 128 down, so 34 is a block while moving up.
     */
    private int collision;
    private String name;
    private byte nameFontSize;
    private byte nameFontType;
    private short offsetNameX;
    private short offsetNameY;
    private int nameColor;
    private SceneAddin sceneAddin;
    /**
     * Set by doPathMove when a step lands on the last path point; cleared by setPath and at the
     * start of each doPathMove.
     */
    private boolean isPathMoveOver;
    /**
     * Action id per [state][direction], loaded from the scene addin for an animation id.
     * setActionMap reads it after a state or facing change.
     */
    private short[][] actionStateMap;
    /**
     * Per-state flag words (STATE_FLAG_*) and per-state type numbers. setState compares the types
     * to decide whether the new action restarts.
     */
    private short[] stateIgnoreMap;
    private byte[] stateTypeMap;
    /**
     * Scratch rectangle that getCollisionRectangle, getActorTouchBox and getActivateBox fill and
     * return. Each call overwrites the last result, so a caller that needs two boxes copies the
     * first out before asking for the second.
     */
    private CollisionRectangle tempRectangle;
    /**
     * Damage this actor dealt this frame to targets flagged PROVIDE_DPF. It is added in the
     * target's doInjuriesLogic and reset in logicBegin.
     */
    private int specialdata_dpf;
    /**
     * Signed pixel step of the last moveAStepTowards after the scene speed factor; reset in
     * logicBegin.
     */
    private short specialdata_xSpeed;
    private short specialdata_ySpeed;
    /**
     * 额外数据值 记录被攻击时攻击框中心与碰撞框中心的距离
     */
    private short specialdata_beAttackedDistanceH;
    private short specialdata_beAttackedDistanceV;
    private short specialdata_attackFlagID;
    /**
     * Damage of the last hit before the shield absorbed any of it; reset in logicEnd.
     */
    private int specialdata_injuriesValue;
    /**
     * HP this actor will gain from life steal, summed over hits and applied later by delayLogic;
     * reset in logicBegin.
     */
    private int specialdata_stealHP;
    /** 被偷取的属性值 */
    private int specialdata_beStealedMP;
    /**
     * HP this actor lost this frame to targets' damage return; reset in logicBegin.
     */
    private int specialdata_damageReturn;
    /** 被加血量 */
    private int specialdata_beIncreasedHP;
    /** 被加护盾数量 **/
    private int specialdata_beAddShield;
    private List<ScriptLogic> scriptLogics;
    private Path path;
    /**
     * Index of the path point reached. Point 0 is the offset applied first, and each later point
     * is a delta from the one before it.
     */
    private int pathPointIndex;
    private AI ai;
    private Scene scene;
    private Animation animation;
    private SkillData skillData;
    private short skillLevel;
    private Object tag;
    private boolean skillReplaceActorProperties;

    /**
     * Number of digitalTextObjects slots now showing a number. The scene keeps this actor in its
     * digital-text list while the count is above 0.
     */
    private short digitalTextCount = 0;
    private DigitalTextObject[] digitalTextObjects;
    /**
     * Mix colour for drawing, or -1 for none. hueDuration holds the negated duration and endRender
     * counts it up once per render.
     */
    private int hue;
    private byte hueDuration;
    /**
     * -1 means no shader; beginRender passes the value to the graphics on every draw.
     */
    private int shaderId = -1;
    /**
     * Target scale in percent, where 100 is 1.0. baseInfos[28] and [29] hold the value actually
     * drawn while a tween runs.
     */
    private short scaleX = 100;
    private short scaleY = 100;
    private short scaleXIncrement = 0;
    private short scaleYIncrement = 0;
    /**
     * Pixel speed used by moveAStepTowards. It is separate from baseInfos[15]; setBaseInfo(15,
     * ...) updates both, and linearMove reads the slot.
     */
    private short moveSpeed;
    private byte beAttackedClearType = BE_ATTACKED_CLEAR_AFTER_AI_LOGIC;// 0默认, 1每次攻击前清空被攻击信息
    private AttackCountCallback attackCountCallback;
    /**
     * Values matched in checkCanbeAttacked against an attacker's baseInfos[10]. An attacker whose
     * value is listed cannot hit this actor.
     */
    public List<Short> avoidAttackActors;
    /**
     * Active buffs, created on the first addBuff. Each Buff's properties array holds the amounts
     * it added, so they can be taken back later.
     */
    private List<Buff> buffs;
    /**
     * Timed skills run by skillsLogic each frame; created on the first addSkill.
     */
    private List<Skill> continuousAttackSkills;
    /**
     * Mute bits for UI notices. Properties 0 to 31 use Flag for the low 16 bits and FlagEx for the
     * high 16; properties from 32 on use Flag2 with Flag2Ex.
     */
    protected short notifyUpdateUIProperty_Flag;
    protected short notifyUpdateUIProperty_Flag2;
    protected short notifyUpdateUIProperty_Flag2Ex;
    protected short notifyUpdateUIProperty_FlagEx;

    /**
     * objectID values for getData and getDataDouble; getData handles 0, 1, 2, 5 and 8.
     */
    public static final byte DATA_TYPE_BASEINFO = 0;
    public static final byte DATA_TYPE_PROPERTY = 1;
    public static final byte DATA_TYPE_SV = 3;
    public static final byte DATA_TYPE_TASK = 4;
    public static final byte DATA_TYPE_CUSTOMDATA = 2;
    public static final byte DATA_TYPE_SPECIALDATA = 5;
    public static final byte DATA_TYPE_GOODS = 6;
    public static final byte DATA_TYPE_EQUIPMENT = 7;
    public static final byte DATA_TYPE_UNIFIED_CUSTOMDATA = 8;

    /**
     * Storage slots, not public ids: BASEINFO_Z here is slot 20, and the binding values are slots
     * 21 and 22.
     */
    public static final byte[] DEFAULT_SAVE_INFO_BASEINFO = new byte[]{
        BASEINFO_FLAG,
        BASEINFO_FLAG_EX,
        BASEINFO_STATE,
        BASEINFO_LAYER,
        BASEINFO_DATA_ID,
        BASEINFO_ACTION_ID,
        BASEINFO_X,
        BASEINFO_Y,
        BASEINFO_Z,
        BASEINFO_DIR,
        BASEINFO_MOVE_SPEED,
        BASEINFO_MOVE_DIR,
        BASEINFO_BINDING_VALUE,
        BASEINFO_BINDING_PRIORITY,
        BASEINFO_GRAVITY_RESISTANCE,};

    /**
     * These three rectangles are static, so every Actor shares them. A value left in one is only
     * good until the next use by any actor and must not be held across calls that might use it
     * again.
     * Scratch rectangles shared by all actors, reused between calls rather than allocated per
     * check.
     */
    private static CollisionRectangle preciseCollisionBox = new CollisionRectangle();
    /**
     * s_TempRectangle holds the collision box at the position being tested, and s_Temp2Rectangle
     * holds the same box moved back to the current position. The precise collision methods fill
     * them in turn.
     */
    private static Rectangle s_TempRectangle = new CollisionRectangle();
    private static Rectangle s_Temp2Rectangle = new CollisionRectangle();

    // 粒子效果结束时从所属Actor上移除
    private static IParticleEffect.CompleteListener particleEffectCompleteListener
            = new IParticleEffect.CompleteListener() {

                // The sender must be an Actor, since it is cast without a check.
                @Override
                public void complete(final IParticleEffectBindingObject sender, final IParticleEffect particleEffect) {
                    ((Actor) sender).removeParticleEffect(particleEffect);
                }
            };

    /**
     * Game-wide tuning data for level gaps, defence adjustment and digital styles, fetched once
     * from the engine facade in the constructor.
     */
    protected GameDataAddin gamedataAddin;
    private AnimationPlayer animationPlayer;
    /**
     * Touch state changed by isTouched and reset to 1 by resetTouchState and the constructor.
     */
    private byte touchState;
    /**
     * State queued by hit reactions. logicBegin applies it through setState and resets it to -1,
     * so a reaction shows from the next logic frame.
     */
    private short priorState = -1;
    private boolean isDisposed;

    /**
     * Receives, after each doAttackLogic call by this actor, how many targets were hit without
     * being flagged INVINCIBILITY.
     */
    public static abstract interface AttackCountCallback {

        public abstract void getBeAttackedCount(int calcCount);
    }

    /**
     * Only allocates helpers. baseInfos stays null until initialize and properties stays null
     * until assigned, and sceneAddin must be non-null because its project feeds the player.
     */
    protected Actor(SceneAddin sceneAddin) {
        this.scaleXIncrement = 0;
        this.scaleYIncrement = 0;
        this.sceneAddin = sceneAddin;
        this.parentActorId = -1;
        this.tempRectangle = new CollisionRectangle();
        this.animationPlayer = new AnimationPlayer(sceneAddin.getAnimationProject());
        this.gamedataAddin = EngineFacade.getInstance().getGameDataAddin();
        this.isDisposed = false;
        this.touchState = 1;
    }

    protected SceneAddin getSceneAddin() {
        return this.sceneAddin;
    }

    @Override
    public AnimationProject getAnimationProject() {
        return this.sceneAddin != null ? this.sceneAddin.getAnimationProject() : null;
    }

    /**
     * Installs a baseInfos layout and the custom data arrays, then loads the tables that depend on
     * the animation. It must run before most other methods, since they read baseInfos.
     */
    public void initialize(short[] baseInfos, int[] customDatas, int[] unifiedCustomDatas) throws Exception {
        this.parentActorId = -1;
        // An array shorter than 33 is copied into this actor's own 33-entry array, which is
        // created here if absent. A longer array matches neither branch and is not used.
        if (baseInfos.length < 33) {
            // Older, shorter layouts are copied into a full-size array and padded with defaults
            if (this.baseInfos == null) {
                this.baseInfos = new short[33];
            }

            System.arraycopy(baseInfos, 0, this.baseInfos, 0, baseInfos.length);
            // A layout of 28 or more entries gets scale 100 on both axes (slots 28 and 29), and
            // one of 30 or more gets alpha 255 in slot 30. Any slot not copied keeps what the
            // existing array held.
            if (baseInfos.length >= 28) {
                this.baseInfos[28] = 100;
                this.baseInfos[29] = 100;
            }

            if (baseInfos.length >= 30) {
                this.baseInfos[30] = 255;
            }
        } else if (baseInfos.length == 33) {
            this.baseInfos = baseInfos;
            this.scaleX = baseInfos[28];
            this.scaleY = baseInfos[29];
        }

        // When both the old and the new array exist with different lengths, values are copied into
        // the existing array up to the shorter length; a 10-entry input into an 8-entry array
        // copies 8. Otherwise the given array, possibly null, is adopted.
        if (this.customDatas != null && customDatas != null && customDatas.length != this.customDatas.length) {
            System.arraycopy(customDatas, 0, this.customDatas, 0, Math.min(customDatas.length, this.customDatas.length));
        } else {
            this.customDatas = customDatas;
        }

        if (this.unifiedCustomDatas != null && unifiedCustomDatas != null && unifiedCustomDatas.length != this.unifiedCustomDatas.length) {
            System.arraycopy(unifiedCustomDatas, 0, this.unifiedCustomDatas, 0, Math.min(unifiedCustomDatas.length, this.unifiedCustomDatas.length));
        } else {
            this.unifiedCustomDatas = unifiedCustomDatas;
        }

        // Slot 10 is the animation id; -1 leaves the state tables, AI and action as they were.
        short animationId = this.baseInfos[10];
        if (animationId != -1) {
            this.stateTypeMap = this.sceneAddin.getStateTypeMap(animationId);
            this.stateIgnoreMap = this.sceneAddin.getStateFlagMap(animationId);
            this.actionStateMap = this.sceneAddin.getActionStateMap(animationId);
            this.ai = this.sceneAddin.getAIAddin().loadAI(animationId);
            this.setActionMap(true);
        }

        // Zeroes Z through the override below, then aligns the staged destination with the stored
        // position so the first move starts from it.
        this.resetGravityState();
        this.dstX = this.baseInfos[7];
        this.dstY = this.baseInfos[8];
        this.dstZ = this.baseInfos[20];
    }

    @Override
    public void resetGravityState() {
        super.resetGravityState();
        this.baseInfos[20] = 0;
    }

    /**
     * Slots are created only when FLAG_SHOW_DIGITAL (64) is already set, so the flags must be
     * loaded by initialize first. Without slots, addDigital shows nothing.
     */
    public void initializeDigitalTextObjects(int count) {
        if (this.checkFlag(64)) {
            this.digitalTextObjects = new DigitalTextObject[count];

            for (int i = 0; i < count; ++i) {
                this.digitalTextObjects[i] = new DigitalTextObject();
            }

        }
    }

    public Animation initializeAnimation() {
        // Reuses the current animation unless it is absent or reports isNull, in which case it is
        // reloaded from baseInfos[10].
        return this.animation != null && !this.animation.isNull() ? this.animation : this.resetAnimation();
    }

    public Animation resetAnimation() {
        return this.animation = this.getAnimation(this.baseInfos[10]);
    }

    public void initializeAI() {
        if (this.ai != null) {
            this.ai.initialize(this);
        }

    }

    public AI getAI() {
        return this.ai;
    }

    /**
     * When the skill adds to the actor rather than replacing, the skill-adjusted MAXHP, HP, MAXMP,
     * MP and SHIELD are written into properties once, at the given level. Max values are written
     * first, and nothing is clamped here.
     */
    public void setSkillData(SkillData skillData, short skillLevel, boolean skillReplaceActorProperties) {
        this.skillData = skillData;
        this.skillLevel = skillLevel;
        if (skillData != null && !skillReplaceActorProperties) {
            this.properties[1] = this.getAttackPropertyWithSkill(1);
            this.properties[0] = this.getAttackPropertyWithSkill(0);
            this.properties[3] = this.getAttackPropertyWithSkill(3);
            this.properties[2] = this.getAttackPropertyWithSkill(2);
            this.properties[33] = this.getAttackPropertyWithSkill(33);
        }

        this.skillReplaceActorProperties = skillReplaceActorProperties;
    }

    @Override
    public int getAttackPropertyWithSkill(int propertyIndex) {
        // Combines a property with the skill's value at skillLevel, with percents in 1/10000. In
        // replace mode, a percent value scales the base, and a flat value replaces it. In add
        // mode, the percent share or the flat value is added. Example: base 200 with a percent of
        // 1500 gives 230 in add mode and 30 in replace mode.
        int value = this.properties[propertyIndex];
        if (this.skillData != null) {
            int bonus;
            if (this.skillReplaceActorProperties) {
                if (this.skillData.isValue2Percent(propertyIndex)) {
                    // Percent armour reduction (24, 25) is not folded in here; getDefenseValue
                    // applies it to the target's defence instead.
                    if (propertyIndex == 24 || propertyIndex == 25) {
                        return value;
                    }

                    value = value * this.skillData.getProperty(propertyIndex, this.skillLevel) / 10000;
                } else {
                    value = this.skillData.getProperty(propertyIndex, this.skillLevel);
                }
            } else {
                if (this.skillData.isValue2Percent(propertyIndex)) {
                    if (propertyIndex == 24 || propertyIndex == 25) {
                        return value;
                    }

                    bonus = this.skillData.getProperty(propertyIndex, this.skillLevel) * value / 10000;
                } else {
                    bonus = this.skillData.getProperty(propertyIndex, this.skillLevel);
                }

                value += bonus;
            }
        }

        return value;
    }

    @Override
    public boolean isValue2Percent(int propertyIndex) {
        return this.skillData != null ? this.skillData.isValue2Percent(propertyIndex) : false;
    }

    @Override
    public int getSkillProperty(int propertyIndex) {
        // Returns 0 without a skill, so a caller cannot tell a missing skill from a skill value of
        // 0.
        return this.skillData != null ? this.skillData.getProperty(propertyIndex, this.skillLevel) : 0;
    }

    public void setName(String name, long color, byte fontSize, short offsetX, short offsetY) {
        this.setName(name, color, (byte) 0, fontSize, offsetX, offsetY);
    }

    public void setName(String name, long color, byte fontType, byte fontSize, short offsetX, short offsetY) {
        if (name == null) {
            this.name = null;
        } else {
            // A non-null name passes through Calculator.replacePlayerName before it is stored;
            // paint draws the name only when it is non-null.
            this.name = Calculator.replacePlayerName(name);
        }

        // The long colour is narrowed to its low 32 bits.
        this.nameColor = (int) color;
        this.nameFontType = fontType;
        this.nameFontSize = fontSize;
        this.offsetNameX = offsetX;
        this.offsetNameY = offsetY;
    }

    /**
     * Each paint moves the control so its centre sits on the actor's draw point plus these
     * offsets.
     */
    public void setControl(Control control, int ctrlOffsetX, int ctrlOffsetY) {
        this.control = control;
        this.ctrlOffsetX = ctrlOffsetX;
        this.ctrlOffsetY = ctrlOffsetY;
    }

    public Control getControl() {
        return this.control;
    }

    public void removeControl() {
        if (this.control != null) {
            // The control is detached from its parent before being disposed; getParent() is used
            // without a check, so a control must have a parent when removed.
            this.control.getParent().removeControl(this.control, true);
            this.control.dispose();
            this.control = null;
        }

    }

    public void addAvoidAttackActor(short actorId) {
        if (this.avoidAttackActors == null) {
            this.avoidAttackActors = new ArrayList<>();
        }

        // Duplicates are skipped, so each id appears at most once.
        if (!this.avoidAttackActors.contains(actorId)) {
            this.avoidAttackActors.add(actorId);
        }

    }

    public void removeAvoidAttackActor(short actorId) {
        if (this.avoidAttackActors != null) {
            // Short.valueOf selects List.remove(Object). A bare short would widen to int and call
            // remove(int index), which removes by position.
            this.avoidAttackActors.remove(Short.valueOf(actorId));
        }

    }

    public void clearAvoidAttackActor() {
        if (this.avoidAttackActors != null) {
            this.avoidAttackActors.clear();
        }

    }

    public void addTipsText(String text, long textColor, long borderColor, byte fontSize, short offsetX, short offsetY, short speed, short duration) {
        this.addTipsText(text, textColor, borderColor, (byte) 0, fontSize, offsetX, offsetY, speed, duration);
    }

    public void addTipsText(String text, long textColor, long borderColor, byte fontType, byte fontSize, short offsetX, short offsetY, short speed, short duration) {
        TipsTextManager tipsTextManager = this.sceneAddin.getTipsTextManager();
        // The tip starts at the actor's X and at Y plus Z, so it appears higher for a lifted
        // actor; the TipsTextManager takes it over after this call.
        tipsTextManager.add(this.baseInfos[7], this.baseInfos[8] + this.baseInfos[20], text, textColor, borderColor, fontType, fontSize, offsetX, offsetY, speed, duration);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * Starts a linear tween from the current targets to the new ones over scaleTime frames;
     * scaleTime must be nonzero because it is the divisor. Example: scaleX 100 to 160 over 6
     * frames adds 10 per frame in updateAnimation, then slot 28 is set to 160. Integer division
     * drops the remainder, so 100 to 105 over 10 frames adds 0 each frame and then jumps to 105.
     */
    public void setScale(short scaleX, short scaleY, short scaleTime) {
        this.scaleXIncrement = (short) ((scaleX - this.scaleX) / scaleTime);
        this.scaleYIncrement = (short) ((scaleY - this.scaleY) / scaleTime);
        // Slots 28 and 29 restart from the old targets, so a tween started during another one
        // jumps to where the previous one was heading.
        this.baseInfos[28] = this.scaleX;
        this.baseInfos[29] = this.scaleY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleTime = scaleTime;
    }

    public void attackStiffness(short stiffnessTime) {
        // Keeps the longest stiffness; a shorter request while one runs is ignored.
        if (stiffnessTime > this.stiffnessTime) {
            this.stiffnessTime = stiffnessTime;
        }

    }

    public short getAttackStiffnessTime() {
        return this.stiffnessTime;
    }

    public void stiffnessLogic() {
        if (this.stiffnessTime > 0) {
            --this.stiffnessTime;
        }

    }

    @Override
    public boolean flipX() {
        // Facing 3 is the one drawn mirrored; paint, drawOnUI and drawDigitalTextObjects use the
        // same test.
        return this.baseInfos[14] == 3;
    }

    public final void setNonsceneActorAnimationId(int index) {
        short[] animationIds = this.sceneAddin.getNonsceneActorAnimationIDs();
        // A null id list or an out-of-range index is ignored.
        if (animationIds != null && index > -1 && index < animationIds.length) {
            this.setAnimationId(animationIds[index]);
        }

    }

    /**
     * Switches the animation. Any MLG replacements are dropped and every action is marked
     * unreplaced, because module ids belong to the previous animation. The state tables are
     * reloaded and the player is restarted, and only animations with a nonzero addition type also
     * get their action remapped here.
     */
    public final void setAnimationId(short animationId) {
        this.animation = this.getAnimation(animationId);
        if (this.replaceMLGMap != null) {
            this.replaceMLGMap.clear();
            if (this.replaceModuleMap != null) {
                this.replaceModuleMap.clear();
            }

            // actionMLGReplaced exists whenever replaceMLGMap does, because replaceMLG creates
            // them together.
            Arrays.fill(this.actionMLGReplaced, false);
        }

        this.stateTypeMap = this.sceneAddin.getStateTypeMap(animationId);
        this.stateIgnoreMap = this.sceneAddin.getStateFlagMap(animationId);
        this.actionStateMap = this.sceneAddin.getActionStateMap(animationId);
        this.resetActionPlay();
        if (this.animation != null && this.animation.getAdditionType() != 0) {
            this.setActionMap(true);
        }

    }

    public final Animation getAnimation() {
        return this.animation;
    }

    /**
     * Returns null for -1; any other id indexes the project's array directly. An animation with a
     * nonzero addition type also loads its spine skeleton into this actor's player as a side
     * effect.
     */
    private final Animation getAnimation(short animationId) {
        if (animationId != -1) {
            Animation[] animations = this.sceneAddin.getAnimationProject().getAnimations();
            Animation animation = animations[animationId];
            if (animation != null && animation.getAdditionType() != 0) {
                this.animationPlayer.setSkeleton(animation.getSpineAnimation());
            }

            return animation;
        } else {
            return null;
        }
    }

    public void setAnimationPause(boolean pause) {
        // Only animations with a nonzero addition type are paused through the player; frame
        // animations are not affected.
        if (this.animation != null && this.animation.getAdditionType() != 0) {
            this.animationPlayer.setPause(pause);
        }

    }

    /**
     * Writes by public id, not by storage slot, and ignores unlisted ids (0, 1, 3 to 6, 10 to 13,
     * 17 to 19). Position ids are clamped and clear the old map mark. State, facing and move
     * direction are range-checked and go through their setters. Ids 22 to 31 write slots 20 to 23
     * and 27 to 32.
     */
    public void setBaseInfo(int index, short value) {
        switch (index) {
            case 2:
                this.baseInfos[index] = value;
                break;
            case 7: {
                Map map = this.getMap();
                // X is clamped to 0 through the map width inclusive, and the mark at the old cell
                // in map layer 4 is cleared before the write.
                if (value < 0) {
                    value = 0;
                } else if (value > map.getWidth()) {
                    value = (short) map.getWidth();
                }

                this.clearActorLayerDataByCurrentXY();
                this.baseInfos[7] = value;
                break;
            }
            case 8: {
                Map map = this.getMap();
                if (value < 0) {
                    value = 0;
                } else if (value > map.getHeight()) {
                    value = (short) map.getHeight();
                }

                this.clearActorLayerDataByCurrentXY();
                this.baseInfos[8] = value;
                break;
            }
            case 9:
                // A state outside the action table is ignored instead of throwing.
                if (value >= 0 && value < this.actionStateMap.length) {
                    this.setState(value);
                }
                break;
            case 14:
                // Accepts 0 to 6 so the random (4) and opposite (6) codes of setDirection can be
                // written; 5 passes this check, but setDirection ignores it.
                if (value >= 0 && value <= 6) {
                    this.setDirection((byte) value, false);
                }
                break;
            case 15:
                this.setMoveSpeed(value);
                // The field and slot 15 are updated together; linearMove reads the slot.
                this.baseInfos[15] = value;
                break;
            case 16:
                if (value >= 0 && value < 4) {
                    this.setMoveDir((byte) value);
                }
                break;
            case 20: {
                // X relative to the camera's left edge
                Map map = this.getMap();
                map.clearActorLayerData(this.baseInfos[7], this.baseInfos[8]);
                // The value is an offset from the camera's left edge, and setXY then clamps the
                // result into the map.
                this.setXY(Map.getCameraLeft() + value, this.baseInfos[8]);
                break;
            }
            case 21: {
                // Y relative to the camera's top edge
                Map map = this.getMap();
                map.clearActorLayerData(this.baseInfos[7], this.baseInfos[8]);
                this.setXY(this.baseInfos[7], Map.getCameraTop() + value);
                break;
            }
            case 22:
                // Z is kept at or below 0; a positive value becomes 0.
                if (value > 0) {
                    value = 0;
                }

                this.baseInfos[20] = value;
                break;
            case 23:
                this.baseInfos[21] = value;
                break;
            case 24:
                this.baseInfos[22] = value;
                break;
            case 25:
                this.baseInfos[23] = value;
                break;
            case 26:
                this.baseInfos[27] = value;
                break;
            case 27:
                // The target is updated too, so updateAnimation, which copies the target into the
                // slot once no tween runs, keeps this write.
                this.baseInfos[28] = value;
                this.scaleX = value;
                break;
            case 28:
                this.baseInfos[29] = value;
                this.scaleY = value;
                break;
            case 29:
                this.baseInfos[30] = value;
                break;
            case 30:
                this.baseInfos[31] = value;
                break;
            case 31:
                this.baseInfos[32] = value;
                break;
            default:
                break;
        }

    }

    /**
     * Reads through getBaseInfo and writes through setBaseInfo with the same public id, so ids
     * that only getBaseInfo handles, such as 17 to 19, are read but not written. Example:
     * addBaseInfo(15, 2) on speed 4 sets 6 in both slot 15 and moveSpeed.
     */
    public void addBaseInfo(int index, short delta) {
        this.setBaseInfo(index, (short) (this.getBaseInfo(index) + delta));
    }

    /**
     * HP and MP show their change as digits before the write and are then clamped to 0 through
     * their max. Writing a max clamps the current value down to it. Money and shield show digits
     * but are not clamped. Every write then notifies the UI unless that property's mute bit is
     * set.
     */
    public void setProperty(int index, int value, boolean showDigital, int digitalStyle) {
        int oldValue = this.properties[index];
        switch (index) {
            case 0:
                // The digits show the requested change, even when clamping stores less: HP 90 of
                // max 100 set to 150 shows +60 and stores 100.
                if (showDigital) {
                    this.addPropertyDigital(index, value - oldValue, digitalStyle);
                }

                this.properties[index] = value;
                this.adjustHP();
                break;
            case 1:
                this.properties[index] = value;
                this.adjustHP();
                break;
            case 2:
                if (showDigital) {
                    this.addPropertyDigital(index, value - oldValue, digitalStyle);
                }

                this.properties[index] = value;
                this.adjustMP();
                break;
            case 3:
                this.properties[index] = value;
                this.adjustMP();
                break;
            case 16:
            case 33:
                if (showDigital) {
                    this.addPropertyDigital(index, value - oldValue, digitalStyle);
                }

                this.properties[index] = value;
                break;
            default:
                this.properties[index] = value;
        }

        if (this.checkNotifyUpdateUIProperty(index)) {
            this.notifyUpdateUI((byte) 1, index);
        }

    }

    /**
     * Only ids 1 to 3 are writable. Each goes through setProperty with digits shown in this
     * actor's digital style (slot 27); other ids are ignored.
     */
    public void setSpecialData(int type, int value) {
        switch (type) {
            case 1:
                this.setProperty(0, value, true, this.baseInfos[27]);
                break;
            case 2:
                this.setProperty(2, value, true, this.baseInfos[27]);
                break;
            case 3:
                this.setProperty(16, value, true, this.baseInfos[27]);
        }

    }

    public int getSpecialData(int id) {
        switch (id) {
            case 0:
                return this.specialdata_dpf;
            case 1:
                if (this.properties != null) {
                    return this.properties[0];
                } else {
                    return 0;
                }
            case 2:
                if (this.properties != null) {
                    return this.properties[2];
                } else {
                    return 0;
                }
            case 3:
                if (this.properties != null) {
                    return this.properties[16];
                } else {
                    return 0;
                }
            case 4:
                return this.specialdata_injuriesValue;
            case 5:
                return this.specialdata_beAttackedDistanceH;
            case 6:
                return this.specialdata_beAttackedDistanceV;
            case 7:
                return this.specialdata_xSpeed;
            case 8:
                return this.specialdata_ySpeed;
            case 9:
                return this.specialdata_stealHP;
            case 10:
                return this.specialdata_beStealedMP;
            case 11:
                return this.specialdata_damageReturn;
            case 12:
                return this.specialdata_beIncreasedHP;
            case 13:
                // Recovery is max HP times RECOVER_HP over 10000; for example, 2000 max with 150
                // gives 30.
                return this.properties == null ? 0 : (this.properties[1]
                        * this.properties[26] / 10000);
            case 14:
                return this.properties == null ? 0 : (this.properties[3]
                        * this.properties[27] / 10000);
            case 15:
                return this.specialdata_attackFlagID;
            case 16:
                return this.specialdata_beAddShield;
            case 17:
                // Gives -1 once dispose has released the player.
                return this.animationPlayer != null ? animationPlayer.getCurFrameRunCount() : -1;
            case 18:
                return (int) this.getVSpeed();
        }
        return 0;
    }

    public void setProperty(int id, int value) {
        setProperty(id, value, false, -1);
    }

    public void addProperty(int id, int value) {
        addProperty(id, value, false, -1);
    }

    public void addProperty(int id, int value, boolean playEffect, int effectID) {
        // A zero change to LEVEL returns early, so no UI notice is sent for it.
        if (id == 13 && value == 0) {
            return;
        }

        this.setProperty(id, this.properties[id] + value, playEffect, effectID);
    }

    /**
     * Clamps HP into 0 through MAXHP. Code that writes properties directly, as removeBuff and
     * buffsLogic do, calls this or adjustHPMP itself.
     */
    public final void adjustHP() {
        if (this.properties[0] < 0) {
            this.properties[0] = 0;
        } else if (this.properties[0] > this.properties[1]) {
            this.properties[0] = this.properties[1];
        }
    }

    public final void adjustMP() {
        if (this.properties[2] < 0) {
            this.properties[2] = 0;
        } else if (this.properties[2] > this.properties[3]) {
            this.properties[2] = this.properties[3];
        }
    }

    public final void adjustHPMP() {
        this.adjustHP();
        this.adjustMP();
    }

    public final void setMoveSpeed(short speed) {
        // Sets only the field, not slot 15; setBaseInfo(15, ...) writes both.
        this.moveSpeed = speed;
    }

    public final short getMoveSpeed() {
        return this.moveSpeed;
    }

    public final void setMoveDir(byte dir) {
        // Move direction codes as moveAStepTowards applies them: 0 up, 1 down, 2 left, 3 right.
        this.baseInfos[16] = dir;
    }

    public final short getMoveDir() {
        return this.baseInfos[16];
    }

    /**
     * @param xyMode
     *            0: x and y are map coordinates (-1, -1 keeps the current position);
     *            1: x and y are relative to the camera's top left corner
     */
    public void activate(short x, short y, byte xyMode, byte dir,
            boolean keepPersistent) {
        // The mark at the old cell in map layer 4 is cleared before the position changes.
        this.clearActorLayerDataByCurrentXY();

        switch (xyMode) {
        case 0:
            // -1, -1 keeps the current position, which still passes through setXY and is clamped
            // into the map.
            if (x == -1 && y == -1) {
                x = this.baseInfos[7];
                y = this.baseInfos[8];
            }
            this.setXY(x, y);
            break;
        case 1:
            // Camera-relative coordinates are written straight into slots 7 and 8 without
            // clamping.
            this.baseInfos[7] = (short) (Map
                    .getCameraLeft() + x);
            this.baseInfos[8] = (short) (Map
                    .getCameraTop() + y);
            break;
        }

        /*
         * act_Actor会被循环使用 激活时必须重置keeppersistent标记
         */
        if (keepPersistent) {
            // 16 is FLAG_VISIBLE, and clearing it also clears the map mark; 8 below is
            // FLAG_DO_LOGIC.
            this.setFlag(16);
        } else {
            this.clearFlag(16);
        }
        this.setFlag(8);
        // Passing true restarts the action if the facing actually changes.
        this.setDirection(dir, true);

        // scene must already be set, because it is used here without a check.
        if (this == scene.getActorCameraFollowed()) {
            scene.adjustCameraXY();
        }

        // Lets the scene rebuild its active and draw lists so they include this actor.
        scene.updateActivateActors();
        scene.updateDrawItemInfo();
    }

    public void remove() {
        // Clears FLAG_VISIBLE, which also clears the map mark, and then FLAG_DO_LOGIC.
        this.clearFlag(16);
        this.clearFlag(8);
    }

    // 0-3 are the four directions, 4 picks a random one, 6 turns to the opposite one
    public final void setDirection(byte dir, boolean updateActionMap) {
        switch (dir) {
        case 4:
            // Math.random() is below 1, so the product is below 4 and the cast gives 0 to 3.
            byte temp = (byte) (Math.random() * 4);
            this.setFourDirection(temp, updateActionMap);
            break;
        case 6:
            temp = Calculator
                    .getOppositeDirection((byte) this.getDirection());
            this.setFourDirection(temp, updateActionMap);
            break;
        case 0:
        case 1:
        case 2:
        case 3:
            this.setFourDirection(dir, updateActionMap);
            break;
        }
    }

    /**
     * @param dir
     *            one of the four directions 0-3
     */
    private final void setFourDirection(byte dir, boolean updateActionMap) {
        // If the facing does not change, the action is not updated, even with updateActionMap set.
        if (this.baseInfos[14] != dir) {
            this.baseInfos[14] = dir;
            this.setActionMap(updateActionMap);
        }
    }

    public final byte getBackDirection() {
        // 0 and 1 swap, as do 2 and 3; any other facing gives -1.
        switch (this.baseInfos[14]) {
        case 0:
            return 1;
        case 1:
            return 0;
        case 2:
            return 3;
        case 3:
            return 2;
        default:
            return -1;
        }
    }

    @Override
    public final void setXY(int x, int y) {
        // Clamps into 0 through width-1 and 0 through height-1 and writes slots 7 and 8 only. It
        // does not move the map mark, so callers clear and set the mark around it. Example: x 500
        // on a 480-wide map becomes 479. Without a map, nothing changes.
        Map map = this.getMap();

        if (map == null) {
            return;
        }

        if (x < 0) {
            x = 0;
        } else if (x >= map.getWidth()) {
            x = map.getWidth() - 1;
        }

        if (y < 0) {
            y = 0;
        } else if (y >= map.getHeight()) {
            y = map.getHeight() - 1;
        }

        this.baseInfos[7] = (short) x;
        this.baseInfos[8] = (short) y;
    }

    @Override
    public final int getX() {
        return this.baseInfos[7];
    }

    @Override
    public final int getY() {
        return this.baseInfos[8];
    }

    @Override
    public final int getZ() {
        return this.baseInfos[20];
    }

    public final short getLayer() {
        return this.baseInfos[2];
    }

    public final void setPriorState(short state) {
        this.priorState = state;
    }

    // a negative state always refreshes the action map
    public final void setState(short state) {
        // The magnitude is the stored state, and the sign only decides whether the action
        // restarts; -5 stores 5.
        short realState = (short) Math.abs(state);

        // States beyond the flag table are ignored.
        if (realState >= this.stateIgnoreMap.length) {
            return;
        }

        if (Debug.PRINT_ACTOR_STATE) {
            System.out.println(this + " setState=" + state);
        }

        // A state flagged STATE_FLAG_IGNORE (1) cannot be entered.
        if (this.checkStateFlag(realState, 1)) {
            return;
        }

        this.cutInState = state;
        this.cutOutState = this.baseInfos[9];

        // Entering the current state again with a positive value changes nothing. A negative value
        // never equals the stored non-negative state, so it always continues.
        if (this.cutOutState == this.cutInState) {
            return;
        }

        this.baseInfos[9] = realState;

        // If the previous state lies outside the tables, the new state is stored but the action is
        // not remapped.
        if (this.cutOutState >= this.stateIgnoreMap.length) {
            return;
        }

        // A positive state whose type equals the previous state's type maps the new action without
        // restarting it, so playback keeps its position. A negative state or a change of type
        // restarts it. Example: from state 3 to state 7, both of type 2, this calls
        // setActionMap(false).
        this.setActionMap(!(cutInState >= 0 && this.stateTypeMap[this.cutOutState] == this.stateTypeMap[realState]));
    }

    // Applies the replacement MLG and module ids to the modules of one action, once per action
    private void updateMLGs(short actionIndex) {
        Animation animation = this.animation;
        if (animation != null && this.replaceMLGMap != null && !this.actionMLGReplaced[actionIndex]) {
            Action[] actions = animation.getActions();
            if (actions != null) {
                Frame[] frames = actions[actionIndex].getFrames();
                for (int i = 0; i < frames.length; i++) {
                    for (Module module : frames[i].getModules()) {
                        // Once a module has been rewritten, the MLG id it had when first seen is
                        // kept in moduleSrcMLGIDMap and used for every later lookup.
                        Short srcMLGID = this.moduleSrcMLGIDMap.get(module);
                        short newMLGID;
                        if (srcMLGID != null) {
                            newMLGID = (short) this.replaceMLGMap.get(srcMLGID.shortValue());
                        } else {
                            newMLGID = (short) this.replaceMLGMap.get(module.getSrcMLGID());
                            // -1 from the map means no replacement for this id, and the module is
                            // left unchanged.
                            if (newMLGID != -1) {
                                this.moduleSrcMLGIDMap.put(module, module.getSrcMLGID());
                            }
                        }
                        if (newMLGID != -1) {
                            module.setMLGID(newMLGID);
                            if (this.replaceModuleMap != null) {
                                // When a module map exists, the module id is replaced as well,
                                // looked up by its current id.
                                module.setModuleID((short) this.replaceModuleMap.get(module.getModuleID()));
                            }
                        }
                    }
                }
                // Marks the action done so that setAction does not walk its frames again.
                this.actionMLGReplaced[actionIndex] = true;
            }
        }
    }

    /**
     * Selects a path and, for a valid startPoint, jumps straight to that point. Points are offsets
     * summed from point 0, so xPoints {4, 10, 6} with startPoint 2 move dstX by 20. An
     * out-of-range startPoint resets the index to 0 without moving.
     */
    public final void setPath(short index, short subIndex, int startPoint) {
        this.path = this.sceneAddin.getPathAddin().getPaths(index)[subIndex];

        if (startPoint <= -1 || startPoint >= this.path.getXPoints().length) {
            this.pathPointIndex = 0;
            isPathMoveOver = false;
            return;
        }

        this.pathPointIndex = startPoint;

        short x = (short) (dstX = baseInfos[7]);
        short y = (short) (dstY = baseInfos[8]);

        short[] xArray = this.path.getXPoints();
        short[] yArray = this.path.getYPoints();
        Map map = this.scene.getMap();
        // The actor's current mark is read first so it can be written back at the new position.
        short layerData = map.getLayerData((byte) 4, x, y);

        // Sky actors (layer 100) and those with FLAG2_IGNORE_COLLISION do not clear their mark
        // here.
        if (baseInfos[2] != 100
                && !checkFlag2(16)) {
            this.clearActorLayerDataByCurrentXY();
        }

        short tempX = 0;
        short tempY = 0;
        for (int i = 0; i <= startPoint; i++) {
            tempX += xArray[i];
            tempY += yArray[i];
        }

        dstX += tempX;
        dstY += tempY;

        boolean isCollision = false;
        boolean isInRect = true;
        // Below the sky layer, the map's collision test decides; a non-hero sky actor is only kept
        // inside the map.
        if (baseInfos[2] < 100) {
            isCollision = map.isCollision(dstX, dstY, true);
        } else {
            if (!(this instanceof Hero)) {
                isInRect = Utils.isPointInRectangle(dstX, dstY, 0, 0,
                        map.getWidth(), map.getHeight());
            }
        }

        // a hero the camera does not follow may not leave the camera's view
        if (this instanceof Hero
                && getScene().getActorCameraFollowed() != this) {
            isInRect = Utils.isPointInRectangle(dstX, dstY, Map.getCameraLeft(),
                    Map.getCameraTop(), Map.getCameraWidth(),
                    Map.getCameraHeight());
        }

        // A blocked or out-of-range target leaves the position unchanged, while the point index
        // has still moved on.
        if (isInRect && !isCollision) {
            baseInfos[7] = (short) dstX;

            baseInfos[8] = (short) dstY;
        }

        if (baseInfos[2] != 100) {
            this.setActorLayerDataByCurrentXY(layerData);
        }

        isPathMoveOver = false;
    }

    /**
     * With -1, steps to the next point, wrapping from past the end to point 1, because point 0 is
     * the starting offset. It sets isPathMoveOver when the last point is reached. Any other target
     * jumps straight to that point.
     */
    public final void doPathMove(int targetPoint) {
        if (this.path == null) {
            return;
        }

        isPathMoveOver = false;

        short[] xArray = this.path.getXPoints();
        short[] yArray = this.path.getYPoints();
        int fromPoint = this.pathPointIndex;

        if (targetPoint == -1) {
            this.pathPointIndex++;

            // With 4 points, index 3 sets isPathMoveOver and still moves by point 3. The next call
            // reaches 4, wraps to 1 and moves by point 1.
            if (this.pathPointIndex == xArray.length - 1) {
                isPathMoveOver = true;
            } else {
                if (this.pathPointIndex == xArray.length) {
                    this.pathPointIndex = 1;
                } else if (this.pathPointIndex > xArray.length) {
                    // Reached only when the index was already past the end, for example after a
                    // jump; the call returns without moving.
                    return;
                }
            }
        } else {
            this.pathPointIndex = targetPoint;
        }

        short x = (short) (dstX = baseInfos[7]);
        short y = (short) (dstY = baseInfos[8]);
        Map map = scene.getMap();
        short layerData = map.getLayerData((byte) 4, x, y);

        if (baseInfos[2] != 100
                && !checkFlag2(16)) {
            this.clearActorLayerDataByCurrentXY();
        }

        if (targetPoint > -1) {
            short tempX = 0;
            short tempY = 0;
            // A jump sums the deltas after the lower index up to the higher one, then adds them
            // going forward or subtracts them going back. From 1 to 3 it adds points 2 and 3; from
            // 3 to 1 it subtracts the same two.
            for (int i = Math.min(fromPoint, targetPoint) + 1, end = Math
                    .max(fromPoint, targetPoint); i <= end; i++) {
                tempX += xArray[i];
                tempY += yArray[i];
            }

            if (fromPoint <= targetPoint) {
                dstX += tempX;
                dstY += tempY;
            } else {
                dstX -= tempX;
                dstY -= tempY;
            }
        } else {
            dstX += xArray[this.pathPointIndex];
            dstY += yArray[this.pathPointIndex];
        }

        boolean isCollision = false;
        boolean isInRect = true;
        if (this.baseInfos[2] < 100) {
            isCollision = map.isCollision(dstX, dstY, true);
        } else {
            if (!(this instanceof Hero)) {
                isInRect = Utils.isPointInRectangle(dstX, dstY, 0, 0,
                        map.getWidth(), map.getHeight());
            }
        }

        // a hero the camera does not follow may not leave the camera's view
        if (this instanceof Hero
                && getScene().getActorCameraFollowed() != this) {
            isInRect = Utils.isPointInRectangle(dstX, dstY, Map.getCameraLeft(),
                    Map.getCameraTop(), Map.getCameraWidth(),
                    Map.getCameraHeight());
        }

        if (isInRect && !isCollision) {
            baseInfos[7] = (short) dstX;

            baseInfos[8] = (short) dstY;
        }

        if (this.baseInfos[2] != 100) {
            this.setActorLayerDataByCurrentXY(layerData);
        }
    }

    public final boolean isPathMoveOver() {
        return isPathMoveOver;
    }

    public final boolean isTouched(MouseEventArgs e) {
        // Mouse type 1 always succeeds and resets touchState to 1. Type 2 succeeds for an actor
        // with FLAG_DO_LOGIC (8) only while touchState is 0 or 2. Type 0 hit-tests the touch box
        // in screen coordinates.
        switch (e.getMouseType()) {
        case 2:
            if (touchState == 0
                    || touchState == 2) {// 玩家当前无操作
                if (this.checkFlag(8)) {
                    touchState = 2;
                    return true;
                }
            }
            break;
        case 1:
            touchState = 1;
            return true;
        case 0:
            if (this.checkFlag(8)) {
                // getActorTouchBox returns the shared tempRectangle, which is shifted into screen
                // coordinates in place.
                Rectangle actorRect = this.getActorTouchBox();
                if (actorRect != null) {
                    actorRect.x -= Map.getCameraLeft();
                    actorRect.y -= Map.getCameraTop();
                    if (actorRect.contains(e.getX(), e.getY())) {
                        // 268435456 is FLAG_BLOCK_TOUCH. It rewrites the event to type 1, and that
                        // type is then stored in touchState.
                        if (this.checkFlag(268435456)) {
                            e.setMouseType(1);
                        }

                        touchState = (byte) e.getMouseType();
                        return true;
                    }
                }
            }
            break;
        }

        return false;
    }

    public final void resetTouchState() {
        this.touchState = 1;
    }

    public void setScriptLogic(ScriptLogic scriptLogic) {
        if (scriptLogics == null) {
            scriptLogics = new ArrayList<ScriptLogic>();
        }

        scriptLogics.add(scriptLogic);
    }

    public void doScriptLogic() {
        // 8192 is FLAG_IN_SCRIPT; without it, registered logic does not run.
        if (scriptLogics == null || !checkFlag(8192)) {
            return;
        }

        // Runs from last to first, so a logic that removes itself during execute does not make the
        // loop skip another one.
        for (int i = scriptLogics.size() - 1; i > -1; i--) {
            ScriptLogic scriptLogic = scriptLogics.get(i);
            scriptLogic.execute(this);
        }
    }

    public void removeScriptLogic(ScriptLogic scriptLogic) {
        if (scriptLogics == null) {
            return;
        }

        scriptLogics.remove(scriptLogic);
        // Removing the last logic also clears FLAG_IN_SCRIPT, which scanScript requires to be
        // clear before it starts the actor's own script.
        if (scriptLogics.size() == 0) {
            this.clearFlag(8192);
        }
    }

    public void clearScriptLogic() {
        if (scriptLogics == null) {
            return;
        }

        // Unlike removeScriptLogic, this leaves FLAG_IN_SCRIPT as it is.
        scriptLogics.clear();
    }

    public void updateXY(short x, short y) {
        // Moves without clamping or collision tests, carrying the map mark from the old cell to
        // the new one and aligning dstX and dstY.
        short layerData = this.getActorLayerDataByCurrentXY();
        this.clearActorLayerDataByCurrentXY();

        this.baseInfos[7] = x;
        this.dstX = x;
        this.baseInfos[8] = y;
        this.dstY = y;

        setActorLayerDataByCurrentXY(layerData);
    }

    public final short getDirection() {
        return this.baseInfos[14];
    }

    public final short getState() {
        return this.baseInfos[9];
    }

    public final short getAnimationId() {
        return this.baseInfos[10];
    }

    public short getBaseInfo(int id) {
        // Ids 17 and 18 give the right and bottom edge of the activation box (slot 3 plus 5, slot
        // 4 plus 6). Id 19 gives a hero's combo count. Ids 20 and 21 give the position relative to
        // the camera corrected by the map offset. Ids 22 to 31 read slots 20 to 23 and 27 to 32,
        // and unlisted ids return 0.
        if (id < 17) {
            return baseInfos[id];
        } else {
            switch (id) {
            case 17:
                return (short) (baseInfos[3] + baseInfos[5]);
            case 18:
                return (short) (baseInfos[4] + baseInfos[6]);
            case 19:
                if (this instanceof Hero) {
                    return ((Hero) this).getComboCount();
                } else {
                    return 0;
                }
            case 20:
                // Example: X 700 with camera left 500 and map offset 20 gives 220.
                return (short) (baseInfos[7] - (Map
                        .getCameraLeft() - Map.getOffsetX()));
            case 21:
                return (short) (baseInfos[8] - (Map.getCameraTop() - Map
                        .getOffsetY()));
            case 22:
                return baseInfos[20];
            case 23:
                return baseInfos[21];
            case 24:
                return baseInfos[22];
            case 25:
                return baseInfos[23];
            case 26:
                return baseInfos[27];
            case 27:
                return baseInfos[28];
            case 28:
                return baseInfos[29];
            case 29:
                return baseInfos[30];
            case 30:
                return baseInfos[31];
            case 31:
                return baseInfos[32];
            }
        }

        return 0;
    }

    public int getProperty(int id) {

        // -1 marks a missing array, which cannot be told apart from a stored -1.
        if (this.properties != null) {
            return this.properties[id];
        } else {
            return -1;
        }
    }

    public int getCustomData(int id) {
        return this.customDatas[id];
    }

	public void setCustomData(int idx, int data) {
		customDatas[idx] = data;
	}

	public void addCustomData(int idx, int data) {
		setCustomData(idx, customDatas[idx] + data);
	}

	public int getUnifiedCustomDatas(int idx) {
		return unifiedCustomDatas[idx];
	}

	public void setUnifiedCustomDatas(int idx, int data) {
		unifiedCustomDatas[idx] = data;
	}

	public void addUnifiedCustomData(int idx, int data) {
		setUnifiedCustomDatas(idx, unifiedCustomDatas[idx] + data);
	}

	/**
	 * Looks up the action for the current state and facing. With no table, or with either value
	 * out of range, the current action stays.
	 */
	public void setActionMap(boolean reinit) {
		short _dir = getDirection();
		short _state = getState();
		if (actionStateMap != null && _state >= 0 && _state < actionStateMap.length && _dir >= 0
				&& _dir < actionStateMap[_state].length) {
			setAction(actionStateMap[_state][_dir], reinit);
		}
	}

	public short[][] getActionStateMap() {
		return actionStateMap;
	}

	private void setAction(short action, boolean reinit) {
		// baseInfos[11] holds the current action id
		baseInfos[11] = action;

		// The player gets the action id for spine use as well, and reinit resets its play position
		// through resetActionPlay.
		animationPlayer.setSpineActionId(action);
		if (reinit)
			resetActionPlay();
		// Registered MLG replacements reach an action when that action is first set, not when they
		// are registered.
		updateMLGs(action);
	}

	public void resetActionPlay() {
		animationPlayer.resetAsc();
	}

	/**
	 * Applies the state queued by the last hits, then clears the values this actor produced as
	 * attacker or mover in the previous frame.
	 */
	public void logicBegin() {
		if (priorState != -1) {
			setState(priorState);
			priorState = -1;
		}

		specialdata_dpf = 0;
		specialdata_ySpeed = (short) 0;
		specialdata_xSpeed = 0;
		specialdata_stealHP = 0;
		specialdata_damageReturn = 0;

		// 9 is the value the collision code is reset to before any move this frame.
		collision = 9;
	}

	private void logicEnd() {
		// Clears the values recorded while this actor was hit; Short.MAX_VALUE marks no recorded
		// hit distance.
		specialdata_beStealedMP = 0;
		specialdata_injuriesValue = 0;
		specialdata_beIncreasedHP = 0;
		specialdata_beAddShield = 0;
		specialdata_attackFlagID = (short) 0;
		specialdata_beAttackedDistanceV = Short.MAX_VALUE;
		specialdata_beAttackedDistanceH = Short.MAX_VALUE;

		clearAttackObjects();
		// Type 0 clears the be-attacked records here; type 1 clears them in doAttackLogic instead.
		if (beAttackedClearType == 0) {
			clearBeAttackedObjects();
		}
	}

	public void logic() {
		// The AI update and the Java hook run before skills and buffs, and all of them run before
		// logicEnd clears the victim-side values.
		if (ai != null) {
			ai.update(this);
		}

		aiLogic_JavaCode();
		skillsLogic();
		buffsLogic();

		logicEnd();
	}

	@Override
	public void setJumpSpeed(int jumpS) {
		// 2 is FLAG_IGNORE_GRAVITY; with it, the jump speed is left unchanged.
		if (!checkFlag(2)) {
			super.setJumpSpeed(jumpS);
		}
	}

	@Override
	public boolean isGravityCollision(double groundDistance, byte _gravityState, boolean _spHorizontalCollision,
			double _forceY, boolean isFly) {
		collision = 9;

		Map map = scene.getMap();

		// Flying actors only track Z: reaching 0 or above lands them at 0 and counts as a hit.
		if (isFly) {
			if (dstZ >= 0) {
				baseInfos[20] = 0;
				dstZ = 0;
				gravityCollisionState = 0;
				return true;
			} else {
				baseInfos[20] = (short) dstZ;
				gravityCollisionState = 1;
				return false;
			}
		}

		// Map flag 4 enables the precise tile and actor checks below.
		boolean log = map.checkFlag(4);

		final Rectangle cameraRange = scene.getLockCameraRange();

		Rectangle cr = getCollisionRectangle(dstX, dstY);
		// Bounds and locked-camera hits return here, before the map mark is cleared, so the mark
		// stays where it was.
		if (isGravityMapCollision(cr, map, cameraRange)) {
			return true;
		}

		// baseInfos[7] and baseInfos[8] hold the actor's position
		short prevLayerData = map.getLayerData((byte) 4, baseInfos[7], baseInfos[8]);
		clearActorLayerDataByCurrentXY();

		// Sky actors and those ignoring collision skip the map test and count as free (1).
		gravityCollisionState = baseInfos[2] < 100 && !checkFlag2(16)
				? map.isCollision(baseInfos[7], dstY, true, _gravityState, _spHorizontalCollision)
				: (byte) 1;
		// a gravity collision state of 0 means the actor hit something
		boolean isCollision = gravityCollisionState == 0;

		int dir = isCollision ? 2 : 1;
		// A free map result is refined by checkPreciseCollision, which returns 1 when the way is
		// free. Any other result (2 for map data, 4 for an actor) becomes a hit and is kept in
		// dir.
		if (log && !isCollision && baseInfos[2] < 100 && !checkFlag2(16)) {
			if ((dir = checkPreciseCollision(true, false, baseInfos[7], dstY,
					_spHorizontalCollision, dstY - baseInfos[8], cameraRange)) != 1) {
				isCollision = true;
			}
		}

		// A hero cannot leave the camera while the camera follows a non-hero. Map flags 16, 32, 64
		// and 128 free the top, bottom, left and right edges, and a block here counts as a
		// map-data block (2).
		if (this instanceof Hero
				&& !(scene.getActorCameraFollowed() instanceof Hero) && (!map.checkFlag(16) &&
						dstY < Map.getCameraTop() ||
						!map.checkFlag(32) &&
								dstY > Map.getCameraBottom() ||
						!map.checkFlag(64) &&
								dstX < Map.getCameraLeft() ||
						!map.checkFlag(128) &&
								dstX > Map.getCameraRight())) {
			dir = 2;
			isCollision = true;
		}

		if (!isCollision) {
			setXY(baseInfos[7], dstY);
		} else {
			// Adds 128 when moving down or 32 when moving up to the kind of block in dir.
			collision = dir | (dstY > baseInfos[8] ? 128 : 32);
			int d = 0;
			// For gravity states 3, 4 and 6, an actor block puts the bottom of the collision box
			// on the top of the blocking box. Example: box bottom 210 at dstY 150 against a box at
			// y 200 gives dstY 140.
			switch (gravityState) {
				case 3:
				case 4:
				case 6:
					if (dir == 2)
						d = -1;
					else if ((dir & 0x80) == 0 && cr != null)
						dstY = (short) (preciseCollisionBox.y - cr.getBottom() + dstY);
					break;
				// For gravity state 1, an actor block places dstY at the blocker's bottom plus
				// this box's height plus 1. If map data is there, dstY falls back to the old Y.
				case 1:
					if (dir == 2)
						d = 1;
					else if (cr != null) {
						dstY = (short) (preciseCollisionBox.getBottom() + cr.height + 1);
						if (checkPreciseCollisionWithMapData(map, cameraRange, baseInfos[7], dstY, (byte) 1)) {
							dstY = baseInfos[8];
						}
					}
					break;
				default:
					break;
			}

			// A map-data block snaps to the tile row next to the hit unless that tile is solid (1
			// or 127). With 16-pixel tiles, dstY 70 and d = -1 give row 3 and dstY 3*16 + 15 = 63;
			// with d = 1 they give row 5 and 97.
			if (dir == 2) {
				int curX = dstX / map.getTileWidth();
				int curY = dstY / map.getTileHeight() + d;
				int tmpLv = map.getLayerDataByTile((byte) 2, curX, curY);
				if (tmpLv != 1 && tmpLv != 127) {
					dstY = (short) (curY * map.getTileHeight() + (map.getTileHeight() + d));
				}
			}

			setXY(baseInfos[7], dstY);
		}
		// The mark read before the move is written back at the final position.
		setActorLayerDataByCurrentXY(prevLayerData);

		return isCollision;
	}

	/**
	 * Keeps dstY inside the map and inside the locked camera range; the range only stops an actor
	 * crossing its edge from inside. Without a collision box, the point is tested. With a box, its
	 * edges are tested, and on a hit with a range, slot 8 is shifted by the overshoot. 34 and 130
	 * mean blocked while moving up and while moving down.
	 */
	private boolean isGravityMapCollision(Rectangle cr, Map map, final Rectangle cameraRange) {
		if (cr == null || cr.isEmpty()) {
			if (dstY < 0 || cameraRange != null && dstY < cameraRange.y && baseInfos[8] >= cameraRange.y) {
				dstY = baseInfos[8];
				collision = 34;
				return true;
			}

			if (dstY >= map.getHeight() || cameraRange != null && dstY > cameraRange.getBottom() &&
					baseInfos[8] <= cameraRange.getBottom()) {
				dstY = baseInfos[8];
				collision = 130;
				return true;
			}
		} else {
			final int top = cr.y + dstY - baseInfos[8];
			final int bottom = cr.getBottom() + dstY - baseInfos[8];

			if (cr.y < 0 || cameraRange != null && cr.y < cameraRange.y && top >= cameraRange.y) {
				// Without a range, the position stays and only dstY is reset.
				baseInfos[8] += cameraRange != null ? (top - cameraRange.y + 1) : 0;
				dstY = baseInfos[8];
				collision = 34;
				return true;
			} else if (cr.getBottom() >= map.getHeight() || cameraRange != null
					&& cr.getBottom() > cameraRange.getBottom() && bottom <= cameraRange.getBottom()) {
				baseInfos[8] += cameraRange != null ? (cameraRange.getBottom() - bottom) : 0;
				dstY = baseInfos[8];
				collision = 130;
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isInCamera(int l, int t, int r, int b) {
		return Utils.isPointInRectangle(baseInfos[7], baseInfos[8], l, t, r, b);
	}

	public boolean isInCameraExtension() {
		// Converts the position to camera space, corrected by the map offset, and tests it against
		// the map's camera extension rectangle. No map or no rectangle gives false.
		Map map = getMap();
		if (map == null)
			return false;
		int rl = Map.getCameraLeft() - Map.getOffsetX();
		int rt = Map.getCameraTop() - Map.getOffsetY();

		int playerX = baseInfos[7] - rl;
		int playerY = baseInfos[8] - rt;

		Rectangle cameraExtension = map.getCameraExtensionRange();
		if (cameraExtension != null && cameraExtension.contains(playerX, playerY)) {
			return true;
		}
		return false;
	}

	public boolean isActorFrameRectIntersectWithCamera() {
		// CameraExempt actors use the point test of isInCameraExtension. Frame animations test the
		// current frame's scaled rectangle against the extension, and spine animations test only
		// the position.
		if (this instanceof CameraExempt)
			return isInCameraExtension();

		boolean result = false;
		Map map = getMap();
		Rectangle cameraExtensionRange = map != null ? map.getCameraExtensionRange() : null;

		int rl = Map.getCameraLeft() - Map.getOffsetX();
		int rt = Map.getCameraTop() - Map.getOffsetY();

		if (map == null || animation == null || animation.getSpineAnimation() == null) {
			Frame curFrame = getCurFrame(false);

			if (map != null && curFrame != null) {
				final int l = curFrame.getScaleLeft();
				final int t = curFrame.getScaleTop();
				final int w = curFrame.getScaleWidth();
				final int h = curFrame.getScaleHeight();
				int playerX = l + (baseInfos[7] - rl);
				int playerY = t + baseInfos[8] - rt;

				if (cameraExtensionRange != null) {
					result = Utils.isRectangleIntersects(playerX, playerY,
							w, h,
							cameraExtensionRange.x, cameraExtensionRange.y,
							cameraExtensionRange.width, cameraExtensionRange.height);
				}
			}

		} else {
			int playerX = baseInfos[7] - rl;
			int playerY = baseInfos[8] - rt;

			if (cameraExtensionRange != null) {
				result = Utils.isPointInRectangle(playerX, playerY, cameraExtensionRange.x,
						cameraExtensionRange.y,
						cameraExtensionRange.width,
						cameraExtensionRange.height);
			}
		}
		return result;
	}

	@Override
	public void keyFrameLogic(Frame frame, boolean upd) {
		// Unless upd is set, moves the actor by the frame's displacement and runs the frame's
		// effects. The frame's hue is applied with duration 0, so it lasts one render, unless a
		// hue with time left is still running.
		if (!upd) {
			doKeyFrameMove(frame);
			effectLogic(scene, frame);
		}
		setHue(frame.getHue(), (byte) 0, false);
	}

	@Override
	public int getFrameDelay(Frame frame) {
		int frameDelay = 0;
		if (frameDelayMap != null) {
			// A frame whose flag has no registered delay gets 0.
			frameDelay = frameDelayMap.get(frame.getFlag(), 0);
		}
		return frameDelay;
	}

	public void addFrameDelay(int frameFlag, int delay) {
		if (frameDelayMap == null) {
			frameDelayMap = new HashIntMap();
		}
		// A delay of 0 removes the entry rather than storing 0.
		if (delay == 0)
			frameDelayMap.remove(frameFlag);
		else
			frameDelayMap.put(frameFlag, delay);
	}

	public void updateStaticAnimation() {
		// For a visible actor, reapplies the current key frame's effects and hue without advancing
		// the player.
		if (animation == null)
			return;
		if (checkFlag(16)) {

			Frame curFrame = getCurFrame(true);
			if (curFrame != null && curFrame.isKeyFrame()) {
				effectLogic(scene, curFrame);
				setHue(curFrame.getHue(), (byte) 0, false);
			}
		}
	}

	private final void updateAnimation(AnimationPlayer anmPlayer, int currentState, boolean forceUpdateXYSpeed) {
		updateAnimation(anmPlayer, animation, currentState, forceUpdateXYSpeed);
	}

	private final void updateAnimation(AnimationPlayer anmPlayer, Animation animation, int currentState,
			boolean forceUpdateXYSpeed) {
		if (animation == null)
			return;
		// Only visible actors advance unless forced; 16384 (FLAG_FREEZE_SQUENCE) is passed to the
		// player.
		if (forceUpdateXYSpeed || checkFlag(16)) {
			anmPlayer.logic(animation, currentState, this, checkFlag(16384));
			// baseInfos[28] and baseInfos[29] hold the horizontal and vertical scale
			if (scaleTime > 0) {
				// During a tween, each frame adds the increment; once it ends, the slots are set
				// to the target, which also covers any remainder lost to integer division.
				--scaleTime;
				baseInfos[28] += scaleXIncrement;
				baseInfos[29] += scaleYIncrement;
			} else {
				baseInfos[28] = scaleX;
				baseInfos[29] = scaleY;
			}
		}
	}

	public final void updateAnimation(int currentState) {
		updateAnimation(animationPlayer, currentState, false);
	}

	public final void updateAnimation() {
		updateAnimation(baseInfos[11]);
	}

	private void doMoveByFrame(short displacement) {
		// Moves one step along the facing, or against it for a negative displacement, using the
		// displacement as speed. moveSpeed is restored afterwards, while the move direction stays
		// as set here. Example: facing 3 with -4 moves 4 pixels toward the opposite of facing 3.
		byte _dir = (byte) baseInfos[14];

		short _moveSpeed = getMoveSpeed();

		if (displacement < 0) {
			displacement = (short) -displacement;
			_dir = Calculator.getOppositeDirection(_dir);
		}

		setMoveSpeed(displacement);
		setMoveDir(_dir);
		// true applies the hero camera limit in moveAStepTowards.
		moveAStepTowards(true);
		setMoveSpeed(_moveSpeed);
	}

	private void doKeyFrameMove(Frame _curFrame) {
		doMoveByFrame(_curFrame.getFrameDisplacement());
	}

	@Override
	public void doKeyFrameEffectStiffness() {
		// Sets FLAG_STIFFNESS (32768) on every other actor in the scene's full list, not just
		// active ones. CameraExempt actors and those with FLAG_IGNORE_STIFFNESS (1073741824) are
		// skipped.
		for (Actor a : scene.getActors()) {
			if (a == null || a == this)
				continue;
			if (!(a instanceof CameraExempt) && !a.checkFlag(1073741824)) {
				a.setFlag(32768);
			}
		}
	}

	public final boolean isFrameActionOver() {
		return animationPlayer.isActionPlayOver();
	}

	public final boolean isSpineActionOver(boolean lastTwo) {
		return animationPlayer.isSpineActionPlayOver(lastTwo);
	}

	public final boolean isActionOver() {
		if (animation == null)
			return false;

		// Addition type 0 asks the frame player and type 3 the spine player; any other type never
		// reports the action as over.
		byte additionType = animation.getAdditionType();
		switch (additionType) {
			case 0:
				return isFrameActionOver();
			case 3:
				return isSpineActionOver(false);
		}

		return false;
	}

	public final boolean isPenultimateFrame() {
		if (animation == null)
			return false;

		byte additionType = animation.getAdditionType();
		switch (additionType) {
			case 0:
				return (animationPlayer.isPenultimateFrame());
			case 3:
				return isSpineActionOver(true);
		}

		return false;
	}

	public final boolean scanScript() {
		// baseInfos[17] holds the index of the actor's script in the scene
		if (baseInfos[17] > -1 && !super.isInScriptRunning()
				&& !checkFlag(8192)) {
			final short old = baseInfos[17];
			setScript(getScene().getScripts()[old]);
			super.scanScript(sceneAddin.getScriptAddin());
			clearCutInOutState();
			return super.isInScriptRunning();
		}
		return false;
	}

	public final boolean linearMove(boolean _spHorizontalCollision, boolean roundUp, int _destX, int _destY) {
		// Steps toward the destination at the speed in slot 15, split into X and Y parts by the
		// angle and truncated. Speed 5 toward (30, 40) from (0, 0) gives xStep 3 and yStep 4. The
		// X part moves first and the Y part second, each through moveAStepTowards, and the result
		// says whether either moved.
		boolean isMoving = false;
		int distanceX = _destX - baseInfos[7];
		int distanceY = _destY - baseInfos[8];

		// Already at the destination, so nothing moves.
		if (distanceX == 0 && distanceY == 0)
			return false;

		double angle = Math.atan2(distanceY, distanceX);
		if (angle < 0)
			angle += Math.PI * 2;

		short xStep = (short) (baseInfos[15] * Math.cos(angle));
		short yStep = (short) (baseInfos[15] * Math.sin(angle));

		// Within one step on both axes, the actor jumps to the destination and reports no
		// movement.
		if (Math.abs(distanceX) <= Math.abs(xStep) && Math.abs(distanceY) <= Math.abs(yStep)) {
			updateXY((short) _destX, (short) _destY);
			return false;
		}

		// A zero step picks left or up with speed 0, which moveAStepTowards treats as no move.
		baseInfos[16] = xStep > 0 ? (short) 3 : (short) 2;
		moveSpeed = (short) Math.abs(xStep);
		boolean movedX = moveAStepTowards(_spHorizontalCollision);

		baseInfos[16] = yStep > 0 ? (short) 1 : (short) 0;
		moveSpeed = (short) Math.abs(yStep);
		boolean movedY = moveAStepTowards(_spHorizontalCollision);

		isMoving = movedX || movedY;
		return isMoving;
	}

    public final boolean moveAStepTowards(boolean ignoreCanAutoColliding, short pixelSpeed) {
        // Moves one step in the direction in slot 16, with the speed scaled by the scene's speed
        // factor percent and at least one pixel. It checks, in turn, the map edge, the locked
        // camera range, the box on the map, map tiles with the precise checks, and the hero camera
        // limit. It returns true only when the step went through, and collision holds the outcome.
        boolean wallThePassed = true;
        collision = 1;

        // A zero speed leaves collision at 1 and moves nothing.
        if (pixelSpeed == 0)
            return false;

        Map map = scene.getMap();
        dstX = baseInfos[7];
        dstY = baseInfos[8];
        boolean hasCollisionMap = map.checkFlag(4);
        Rectangle lockCameraRange = scene.getLockCameraRange();

        short preLayerData = map.getLayerData((byte) 4, baseInfos[7], baseInfos[8]);
        // The mark is cleared before the tests so the actor does not block itself; the normal path
        // writes it back at the end.
        clearActorLayerDataByCurrentXY();

        // bit of the moving direction, combined into the collision result
        int direction;

        switch (baseInfos[16]) {
            case 0:
                // Example: speed 3 with a factor of 50 gives -150/100 = -1. Speed 1 gives 0, which
                // is forced to -1 so the actor moves at least one pixel.
                if ((specialdata_ySpeed = (short) (-pixelSpeed * scene.getYSpeedFactor() / 100)) == 0)
                    specialdata_ySpeed = -1;
                dstY += specialdata_ySpeed;
                // The locked range stops the actor only when it starts inside the range, so an
                // actor outside can move back in.
                if (dstY < 0 || lockCameraRange != null && dstY < lockCameraRange.y && baseInfos[8] >= lockCameraRange.y) {
                    collision = 34;
                    return false;
                }
                direction = 32;
                break;
            case 1:
                if ((specialdata_ySpeed = (short) (pixelSpeed * scene.getYSpeedFactor() / 100)) == 0)
                    specialdata_ySpeed = 1;
                dstY += specialdata_ySpeed;
                if (dstY >= map.getHeight() || lockCameraRange != null && dstY > lockCameraRange.getBottom() && baseInfos[8] <= lockCameraRange.getBottom()) {
                    collision = 130;
                    return false;
                }
                direction = 128;
                break;
            case 3:
                if ((specialdata_xSpeed = (short) (pixelSpeed * scene.getXSpeedFactor() / 100)) == 0)
                    specialdata_xSpeed = 1;
                dstX += specialdata_xSpeed;
                if (dstX >= map.getWidth() || lockCameraRange != null && dstX > lockCameraRange.getRight() && baseInfos[7] <= lockCameraRange.getRight()) {
                    collision = 66;
                    return false;
                }
                direction = 64;
                break;
            case 2:
                if ((specialdata_xSpeed = (short) (-pixelSpeed * scene.getXSpeedFactor() / 100)) == 0)
                    specialdata_xSpeed = -1;
                dstX += specialdata_xSpeed;
                if (dstX < 0 || lockCameraRange != null && dstX < lockCameraRange.x && baseInfos[7] >= lockCameraRange.x) {
                    collision = 18;
                    return false;
                }
                direction = 16;
                break;
            default:
                direction = 0;
        }

        // With map flag 4 set, the whole collision box at the target must lie within the map.
        if (hasCollisionMap && !isRangeOnTheMap(map, dstX, dstY)) {
            collision = direction | 2;
            return false;
        }

        int x_result, y_result;
        // Sky actors and those with FLAG2_IGNORE_COLLISION are never blocked here.
        if (baseInfos[2] >= 100 || checkFlag2(16)) {
            x_result = y_result = 1;
        } else {
            if (baseInfos[7] != dstX) {
                x_result = map.isCollision(dstX, baseInfos[8]);
                // On layer 99, a block by an actor (4) is ignored.
                if (baseInfos[2] == 99 && x_result == 4)
                    x_result = 1;
                // A free tile result is refined by the precise checks. A cliff state (2) from the
                // last gravity test is passed along and lets some actor boxes be crossed.
                if (hasCollisionMap && x_result == 1) {
                    boolean gravityIsOnCliff = (gravityCollisionState == 2);
                    x_result = checkPreciseCollision(
                            false,
                            true,
                            dstX,
                            baseInfos[8],
                            gravityIsOnCliff,
                            (int) (dstX - baseInfos[7]),
                            lockCameraRange
                    );
                }
            } else {
                x_result = 1;
            }

            if (baseInfos[8] != dstY) {
                y_result = map.isCollision(baseInfos[7], dstY);
                if (baseInfos[2] == 99 && y_result == 4)
                    y_result = 1;
                if (hasCollisionMap && y_result == 1) {
                    boolean gravityIsOnCliff = (gravityCollisionState == 2);
                    y_result = checkPreciseCollision(
                            false,
                            false,
                            baseInfos[7],
                            dstY,
                            gravityIsOnCliff,
                            (int) (dstY - baseInfos[8]),
                            lockCameraRange
                    );
                }
            } else {
                y_result = 1;
            }
        }

        // keep the hero inside the camera while the camera follows another actor
        if (ignoreCanAutoColliding && (this instanceof Hero) && !(getScene().getActorCameraFollowed() instanceof Hero)) {
            if (!map.checkFlag(16) && dstY < Map.getCameraTop() || !map.checkFlag(32) && dstY > Map.getCameraBottom())
                y_result = 2;
            if (!map.checkFlag(64) && dstX < Map.getCameraLeft() || !map.checkFlag(128) && dstX > Map.getCameraRight())
                x_result = 2;
        }

        // Axes are applied one at a time. A blocked axis resets its dst value and stores its
        // result, or-ed with the move direction, in collision.
        if (x_result == 1) {
            setXY(dstX, baseInfos[8]);
        } else {
            collision = x_result | direction;
            dstX = baseInfos[7];
        }

        if (y_result == 1) {
            setXY(baseInfos[7], dstY);
        } else {
            collision = y_result | direction;
            dstY = baseInfos[8];
        }
        setActorLayerDataByCurrentXY(preLayerData);
        // wallThePassed is always true, so this returns whether bit 0 of collision is set.
        return (collision & 0x01) == 0 ? false : wallThePassed;
    }

    public final boolean moveAStepTowards(boolean ignore) {
        return moveAStepTowards(ignore, moveSpeed);
    }

    private boolean isRangeOnTheMap(Map map, int dstX, int dstY) {
        // Uses preciseCollisionBox as scratch for the map rectangle; a missing collision box
        // counts as off the map.
        preciseCollisionBox.x = 0;
        preciseCollisionBox.y = 0;
        preciseCollisionBox.width = map.getWidth();
        preciseCollisionBox.height = map.getHeight();
        CollisionRectangle colbox = getCollisionRectangle(dstX, dstY);
        return colbox != null && preciseCollisionBox.contains(colbox);
    }

    // Returns 1 when the way is free, 2 when blocked by the map data and 4 when blocked by an actor.
    // Directions: 0 up, 1 down, 2 left, 3 right.
    private int checkPreciseCollision(boolean hasPassMapData, boolean direction, int dstX, int dstY, boolean isOnCliff, int move, Rectangle cameraRange) {
        // preciseCollisionBox is emptied, then sized to one tile so the map-data check can place
        // it on the blocking tile.
        preciseCollisionBox.setEmpty();

        // Only an actor on the ground (Z 0) is tested; any other Z counts as free.
        if (baseInfos[20] != 0)
            return 1;

        boolean hitMapData = false;

        Map map = getMap();
        short gridsize_x = map.getTileWidth();
        short gridsize_y = map.getTileHeight();
        preciseCollisionBox.width = gridsize_x;
        preciseCollisionBox.height = gridsize_y;

        int tx = dstX / gridsize_x;
        int ty = dstY / gridsize_y;
        short gridWidth = map.getWidthByGrid();

        int passdirection;

        // direction true means a horizontal move, and the sign of move gives its way.
        if (direction) {
            if (move < 0) {
                passdirection = 2;
                // A move toward the first column skips all checks here, and the same holds for the
                // first row and the far edges below.
                if (tx - 1 >= 0) {
                    // 536870912 is FLAG_PRECISE_COLLISION_MAPDATA; without it, only actors are
                    // tested.
                    if (checkFlag(536870912))
                        if (checkPreciseCollisionWithMapData(map, cameraRange, dstX, dstY, (byte) passdirection))
                            return 2;
                    if (checkPreciseCollisionWithActors(gridsize_x, gridsize_y, isOnCliff, false, (byte) passdirection))
                        return 4;
                }
            } else if (move > 0) {
                passdirection = 3;
                if (tx + 1 <= gridWidth) {
                    if (checkFlag(536870912))
                        if (checkPreciseCollisionWithMapData(map, cameraRange, dstX, dstY, (byte) passdirection))
                            return 2;
                    if (checkPreciseCollisionWithActors(gridsize_x, gridsize_y, isOnCliff, false, (byte) passdirection))
                        return 4;
                }
            }
        } else if (move < 0) {
            passdirection = 0;
            if (ty - 1 >= 0) {
                if (checkFlag(536870912))
                    if (checkPreciseCollisionWithMapData(map, cameraRange, dstX, dstY, (byte) passdirection)) {
                        // When moving up with hasPassMapData, a map-data hit does not return at
                        // once. The actor check runs knowing about it, and the result is reported
                        // as an actor block (4).
                        if (!hasPassMapData)
                            return 2;
                        else
                            hitMapData = true;
                    }
                if (checkPreciseCollisionWithActors(gridsize_x, gridsize_y, isOnCliff, hitMapData, (byte) passdirection) || hitMapData)
                    return 4;
            }
        } else if (move > 0) {
            passdirection = 1;
            if (ty + 1 <= map.getHeightByGrid()) {
                if (checkFlag(536870912))
                    if (checkPreciseCollisionWithMapData(map, cameraRange, dstX, dstY, (byte) passdirection))
                        return 2;
                if (checkPreciseCollisionWithActors(gridsize_x, gridsize_y, isOnCliff, false, (byte) passdirection))
                    return 4;
            }
        }

        return 1;
    }

    private boolean checkPreciseCollisionWithMapData(Map map, Rectangle cameraRange, int dstX, int dstY, byte dir) {
        // Tests the collision box at (dstX, dstY) against the locked camera range and against
        // solid tiles (values 1 and 127 in map layer 2). On a hit, preciseCollisionBox describes
        // the obstacle.
        Rectangle colbox = getCollisionRectangle(getX(), getY());

        if (colbox != null) {
            // The box at the current position is copied out first, because the next
            // getCollisionRectangle call overwrites the same tempRectangle.
            colbox.assignment(s_TempRectangle);
            colbox = getCollisionRectangle(dstX, dstY);
            if (colbox != null) {
                // A box that straddles the range edge is blocked. The obstacle becomes the range
                // moved one range size outward in the move direction, acting as a wall just past
                // the edge.
                if ((cameraRange != null)
                        && (!cameraRange.contains(colbox))
                        && (cameraRange.intersectsWith(colbox))) {
                    cameraRange.assignment(preciseCollisionBox);

                    switch (dir) {
                        case 0:
                            preciseCollisionBox.y = cameraRange.y - cameraRange.height;
                            break;
                        case 1:
                            preciseCollisionBox.y = cameraRange.y + cameraRange.height;
                            break;
                        case 2:
                            preciseCollisionBox.x = cameraRange.x - cameraRange.width;
                            break;
                        case 3:
                            preciseCollisionBox.x = cameraRange.x + cameraRange.width;
                            break;
                    }

                    return true;
                }

                // Tile span of the box. Subtracting 1 keeps a box that ends exactly on a border
                // out of the next tile: x 0 to 32 with 16-pixel tiles covers columns 0 and 1.
                int minActorX = colbox.x / map.getTileWidth();
                int maxActorX = (colbox.getRight() - 1) / map.getTileWidth();
                int minActorY = colbox.y / map.getTileHeight();
                int maxActorY = (colbox.getBottom() - 1) / map.getTileHeight();

                int actorX, actorY;
                for (actorY = minActorY; actorY <= maxActorY; actorY++) {
                    for (actorX = minActorX; actorX <= maxActorX; actorX++) {
                        short value = map.getLayerDataByTile((byte) 2, actorX, actorY);
                        if (value == 1 || value == 127) {
                            int bound_x = preciseCollisionBox.width * actorX;
                            int bound_y = preciseCollisionBox.height * actorY;
                            // Moving down, a solid tile whose top lies above both the old and the
                            // new box bottom is one the actor already overlapped, so it does not
                            // block.
                            if (dir == 1 && colbox.getBottom() > bound_y && s_TempRectangle.getBottom() > bound_y)
                                continue;
                            preciseCollisionBox.x = bound_x;
                            preciseCollisionBox.y = bound_y;
                            gravityCollisionState = 0;
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private boolean checkPreciseCollisionWithActors(short gridsize_x, short gridsize_y, boolean preHasCollisionMap, boolean hasCollisionMap, byte direction) {
        // Tests the box at the staged position against active actors that take part in precise
        // collision; layer 99 actors skip the test. An actor counts as an obstacle when this one
        // moves up, or its current box lies fully above it, or its current box does not touch it.
        // On a block, the obstacle ends in preciseCollisionBox.
        if (baseInfos[2] == 99)
            return false;

        int actorIndex;
        Actor actor;
        ActorList<Actor> list = scene.getActivateActors();

        Rectangle colbox = getCollisionRectangle(dstX, dstY);
        if (colbox != null) {
            colbox.assignment(s_TempRectangle);
            s_Temp2Rectangle.x = getX() - dstX + colbox.x;
            s_Temp2Rectangle.y = getY() - dstY + colbox.y;
            s_Temp2Rectangle.width = s_TempRectangle.width;
            s_Temp2Rectangle.height = s_TempRectangle.height;

            for (actorIndex = list.size(); --actorIndex >= 0; ) {
                actor = list.get(actorIndex);
                // Skipped: self, null entries, invisible actors and those without
                // FLAG_PRECISE_COLLISION_ACTOR (1024). Also skipped are same-data-type pairs
                // excluded by flag, CameraExempt actors, layers 0, 99 and sky, and actors ignoring
                // collision.
                if (actor == null || actor == this || !actor.checkFlag(16) || !actor.checkFlag(1024)
                        || !sameDataTypeCollision(actor) || actor instanceof CameraExempt)
                    continue;
                if (actor.baseInfos[2] == 0 || actor.baseInfos[2] == 99)
                    continue;
                if (actor.baseInfos[2] >= 100)
                    continue;
                if (actor.checkFlag2(16))
                    continue;
                CollisionRectangle box = actor.getCollisionRectangle();
                if (box != null && s_TempRectangle.intersectsWith(box)) {
                    if (direction == 0 || s_Temp2Rectangle.getBottom() <= box.y || !s_Temp2Rectangle.intersectsWith(box)) {
                        if (preHasCollisionMap) {
                            // An even box value with a cliff state marks a cliff:
                            // gravityCollisionState becomes 2 and the actor passes.
                            if (box.getValue() % 2 == 0) {
                                gravityCollisionState = 2;
                                return false;
                            }
                            // When a map-data hit is pending, a nearer tile stays in
                            // preciseCollisionBox. Moving up, it stays if the actor's bottom is
                            // above the tile's bottom; moving down, if the actor's top is below
                            // the tile's top. Otherwise the actor's box replaces it, and either
                            // way the move is blocked.
                            if (hasCollisionMap) {
                                if (direction == 0) {
                                    if (box.getBottom() < preciseCollisionBox.getBottom()) {
                                        gravityCollisionState = 0;
                                        return true;
                                    }
                                } else if (direction == 1) {
                                    if (box.y > preciseCollisionBox.y) {
                                        gravityCollisionState = 0;
                                        return true;
                                    }
                                }
                            }
                        } else {
                            if (hasCollisionMap) {
                                if (direction == 0) {
                                    if (box.getBottom() < preciseCollisionBox.getBottom()) {
                                        gravityCollisionState = 0;
                                        return true;
                                    }
                                } else if (direction == 1) {
                                    if (box.y > preciseCollisionBox.y) {
                                        gravityCollisionState = 0;
                                        return true;
                                    }
                                }
                            }
                        }
                        box.assignment(preciseCollisionBox);
                        gravityCollisionState = 0;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Deprecated
    public boolean checkCollisionWithRectangle(short x, short y, short width, short height,
                                               byte checkBoxType) {
        if (baseInfos[20] != 0)
            return false;
        if (!checkFlag(16))
            return false;
        if (baseInfos[2] == 0 || baseInfos[2] == 99)
            return false;
        if (baseInfos[2] >= 100)
            return false;
        if (checkFlag2(16))
            return false;

        Rectangle rectangle = null;
        switch (checkBoxType) {
            case 0:
                if (checkFlag(1) && checkFlag(1024))
                    rectangle = getCollisionRectangle();
                break;
            case 1:
                rectangle = getActorTouchBox();
                break;
            case 2:
                rectangle = getBindingBox();
                break;
            case 3:
                rectangle = getBeBindingBox();
                break;
            case 4:
                rectangle = getAttBox();
                break;
            case 5:
                rectangle = getColBox();
                break;
        }

        return rectangle != null && rectangle.intersectsWith(x, y, width, height);
    }

    private boolean sameDataTypeCollision(Actor actor) {
        // Excludes a pair only when both have the same data type and the other actor has
        // FLAG_SAMEDATATYPE_NO_PRECISE_COLLISION (67108864).
        return !actor.checkFlag(67108864) || !isSameDataType(actor);
    }

    private void clearActorLayerDataByCurrentXY() {
        Map map = getMap();
        // Actors without FLAG_COLLISION (1) neither clear nor set a mark; the reader below does
        // not check the flag.
        if (checkFlag(1))
            map.clearActorLayerData(baseInfos[7], baseInfos[8]);
    }

    private short getActorLayerDataByCurrentXY() {
        Map map = getMap();
        return map.getLayerData((byte) 4, baseInfos[7], baseInfos[8]);
    }

    private void setActorLayerDataByCurrentXY(short layer) {
        Map map = getMap();
        if (checkFlag(1))
            map.setLayerData((byte) 4, baseInfos[7], baseInfos[8], layer);
    }

    public void moveWithCamera() {
        // For FLAG_MOVE_WITH_CAMERA (128) actors. With a manual camera, the actor shifts by the
        // camera's movement since the last frame. With an auto-moving camera, it shifts by the
        // camera speed every moveRate runtime ticks in the camera's direction while the camera has
        // room; moveRate 3 moves on ticks 0, 3 and 6.
        if (!checkFlag(128))
            return;

        if (!Map.isCameraAutoMove()) {
            clearActorLayerDataByCurrentXY();

            baseInfos[7] += Map.getCameraLeft() - Map.getCameraPreLeft();
            baseInfos[8] += Map.getCameraTop() - Map.getCameraPreTop();
        } else {
            Map map = getMap();
            short moveRate = Map.getCameraMoveRate();
            int moveSpeed = Map.getCameraMoveSpeed();
            int nTime = EngineFacade.getInstance().gameRuntime;

            switch (Map.getCameraMoveDir()) {
                case 0:
                    if (Map.getCameraTop() > 0) {
                        // A moveRate below 1 never moves the actor, which also keeps the modulo
                        // away from zero.
                        if (moveRate >= 1 && nTime % moveRate == 0) {
                            clearActorLayerDataByCurrentXY();

                            baseInfos[8] -= moveSpeed;
                        }
                    }
                    break;
                case 1:
                    if (Map.getCameraBottom() < map.getHeight()) {
                        if (moveRate >= 1 && nTime % moveRate == 0) {
                            clearActorLayerDataByCurrentXY();
                            baseInfos[8] += moveSpeed;
                        }
                    }
                    break;
                case 2:
                    if (Map.getCameraLeft() > 0) {
                        if (moveRate >= 1 && nTime % moveRate == 0) {
                            clearActorLayerDataByCurrentXY();
                            baseInfos[7] -= moveSpeed;
                        }
                    }
                    break;
                case 3:
                    if (Map.getCameraRight() < map.getWidth()) {
                        if (moveRate >= 1 && nTime % moveRate == 0) {
                            clearActorLayerDataByCurrentXY();
                            baseInfos[7] += moveSpeed;
                        }
                    }
                    break;
            }
        }
    }

    private void beginRender(IGraphics g) {
        // -1 means no hue; the shader is always set, -1 included.
        if (hue != -1)
            g.setMixedColor(hue);
        g.setShader(shaderId);
    }

    private void endRender(IGraphics g) {
        // Counts a running hue up one render at a time and drops it once it has reached 0. setHue
        // with duration 3 stores -3, renders 1 to 3 step it to 0, and render 4 still draws with
        // the hue and then clears it. Colour and shader are then reset so they do not carry into
        // other draws.
        if (hueDuration < 0)
            ++hueDuration;
        else if (hue != -1)
            hue = -1;

        g.setMixedColor(-1);
        g.setShader(-1);
    }

    /**
     * Draws in screen space: x and y are the camera origin, and Z, at 0 or below, lifts the actor.
     * Only visible actors are drawn: particles below, the sprite, particles above, then the name.
     * Scale slots are percent, rotation is divided by 10, and the alpha slot is narrowed to a
     * byte.
     */
    public void paint(IGraphics g, int actionId, int x, int y, boolean turn) {
        if (animation != null) {
            int drawX = baseInfos[7] - x;
            int drawY = baseInfos[8] - y + baseInfos[20];
            if (checkFlag(16)) {
                if (particleEffectObject != null) {
                    particleEffectObject.paintBelow(g);
                }
                beginRender(g);
                animationPlayer.paint(g, animation, actionId, drawX, drawY, turn, baseInfos[28] / 100F, baseInfos[29] / 100F,
                        baseInfos[32] / 10F, (byte) baseInfos[30]);
                if (control != null) {
                    // The control is centred on the draw point using the integer half of its size.
                    control.setLeft((drawX - (control.getWidth() >> 1)) + ctrlOffsetX);
                    control.setTop((drawY - (control.getHeight() >> 1)) + ctrlOffsetY);
                }
                endRender(g);
                if (particleEffectObject != null) {
                    particleEffectObject.paintAbove(g);
                }
                if (name != null) {
                    IFont font = DeviceFont.getFont(nameFontType);
                    g.setFont(font);
                    g.setColor(nameColor);
                    font.setSize(nameFontSize);
                    font.setScale(1F, 1F);
                    g.drawString(name, drawX + offsetNameX, drawY + offsetNameY, 17);
                }
            }
        }
    }

    public void paint(IGraphics g, int x, int y) {
        boolean turn = baseInfos[14] == 3;
        paint(g, baseInfos[11], x, y, turn);
    }

    public void drawDigitalTextObjects(IGraphics g, int x, int y) {
        // Draws every slot still showing a number; slots that finish are freed in
        // drawDigitalTextObject.
        if (digitalTextObjects != null) {
            boolean turn = baseInfos[14] == 3;
            int drawX = baseInfos[7] - x;
            int drawY = baseInfos[8] - y + baseInfos[20];
            for (DigitalTextObject dto : digitalTextObjects) {
                if (dto.checkNumber()) {
                    drawDigitalTextObject(g, dto, x, y, drawX, drawY, turn, true);
                }
            }
        }
    }

    protected void drawDigitalTextObject(IGraphics g, DigitalTextObject dto, int x, int y, int x0, int y0, boolean turn, boolean updTranslate) {
        if (updTranslate) {
            dto.updateTranslate((short) x, (short) y);
        }
        dto.show(g, x0, y0, turn);
        // When the last showing number ends, the actor leaves the scene's digital-text list,
        // matching the registration in addDigital.
        if (dto.isOver()) {
            dto.clear();
            --digitalTextCount;
            if (digitalTextCount == 0) {
                scene.removeDigitalTextActor(this);
            }
        }
    }

    @Override
    public Action drawOnUI(IGraphics g, UIPainterPlayer player, int x, int y, float xScale, float yScale, boolean isClick) {
        // Plays an action on a UI player. With loopCount 0, the last frame is held once the
        // player's asc[0] reaches 1. With a positive loopCount, loopIndex drops each time the
        // penultimate frame is reached, and the last frame is held once it reaches 0. Otherwise
        // the player advances, even for an invisible actor. isClick draws the animation named by
        // slot 10 instead of the current one.
        int id = player.getActionId();
        int cycNum = player.getLoopCount();
        Animation a = isClick ? getAnimation(baseInfos[10]) : animation;
        if (a == null) {
            return null;
        }
        if (id >= 0 && id < a.getActionCount()) {
            Action[] actions = a.getActions();
            if (actions == null) {
                return null;
            }
            Action action = actions[id];
            if (action == null) {
                return null;
            }
            if (cycNum == 0) {
                short[] ac = player.getAsc();
                if (ac[0] >= 1) {
                    Frame frame = player.setLastFrame(action);
                    // Key frames of the held last frame still run keyFrameLogic, including its
                    // move.
                    if (frame.isKeyFrame()) {
                        keyFrameLogic(frame, false);
                    }
                    drawOnUI(g, player, a, id, x, y, xScale, yScale);
                    return action;
                }
            } else if (cycNum > 0) {
                if (player.isPenultimateFrame()) {
                    --player.loopIndex;
                }
                if (player.loopIndex <= 0) {
                    Frame frame = player.setLastFrame(action);
                    if (frame.isKeyFrame()) {
                        keyFrameLogic(frame, false);
                    }
                    drawOnUI(g, player, a, id, x, y, xScale, yScale);
                    return action;
                }
            }

            updateAnimation(player, a, id, true);
            drawOnUI(g, player, a, id, x, y, xScale, yScale);
            return a.getActions()[id];
        }
        return null;
    }

    @Override
    public Action drawOnUI(IGraphics g, UIPainterPlayer player, int x, int y, float xScale, float yScale) {
        return drawOnUI(g, player, x, y, xScale, yScale, false);
    }

    @Override
    public Action drawOnUI(IGraphics g, UIPainterPlayer player, Animation a, int actionId, int x, int y, float xScale, float yScale) {
        // Mirrors for facing 3 and passes rotation 0 with alpha byte -1, regardless of the actor's
        // slots.
        boolean turn = baseInfos[14] == 3;
        beginRender(g);
        player.paint(g, a, actionId, x, y, turn, xScale, yScale, 0, (byte) -1);
        endRender(g);
        return a.getActions()[actionId];
    }

    public final Frame getCurFrame(boolean pPage) {

        // Returns the frame the player is on for the action in slot 11. It is null after dispose,
        // without an animation, or when the animation has no actions.
        if (baseInfos == null || animation == null || animationPlayer == null) {
            return null;
        }
        int id = baseInfos[11];
        Action[] actions = animation.getActions();
        if (actions != null) {
            return animationPlayer.getCurFrame(actions[id]);
        }
        return null;
    }

    /**
     * Unlike the touch and collision boxes, the col, attack and binding boxes come back as the
     * frame returns them and are not copied into tempRectangle.
     */
    public final Rectangle getColBox() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getColBox(frame);
        }
        return null;
    }

    public final Rectangle getColBox(Frame frame) {
        // Boxes are built at X and at Y plus Z for the current facing.
        return frame.getColBox(baseInfos[7], (short) (baseInfos[8] + baseInfos[20]), baseInfos[14]);
    }

    public final Rectangle getAttBox() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getAttBox(frame);
        }
        return null;
    }

    public final Rectangle getAttBox(Frame frame) {
        return frame.getAttBox(baseInfos[7], (short) (baseInfos[8] + baseInfos[20]), baseInfos[14]);
    }

    public final Rectangle getBindingBox() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getBindingBox(frame);
        }
        return null;
    }

    public final Rectangle getBindingBox(Frame frame) {
        return frame.getBindingBox(baseInfos[7], (short) (baseInfos[8] + baseInfos[20]), baseInfos[14]);
    }

    public final Rectangle getBeBindingBox() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getBeBindingBox(frame);
        }
        return null;
    }

    public final Rectangle getBeBindingBox(Frame frame) {
        return frame.getBeBindingBox(baseInfos[7], (short) (baseInfos[8] + baseInfos[20]), baseInfos[14]);
    }

    public final Rectangle getActorTouchBox() {
        return getActorTouchBox(getCurFrame(true));
    }

    public final Rectangle getActorTouchBox(Frame frame) {
        return getActorTouchBox(frame, baseInfos[7], (short) (baseInfos[8] + baseInfos[20]));
    }

    public final Rectangle getActorTouchBox(Frame frame, short x, short y) {
        if (frame != null) {
            // Copied into the shared tempRectangle, so the result changes on the next box call.
            frame.getActorTouchBox(x, y, baseInfos[14]).assignment(tempRectangle);
            return tempRectangle;
        }
        return null;
    }


    public final CollisionRectangle getCollisionRectangle() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getCollisionRectangle(frame);
        }
        return null;
    }

    public final CollisionRectangle getCollisionRectangle(int x, int y) {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getCollisionRectangle(frame, x, y);
        }
        return null;
    }

    public final CollisionRectangle getCollisionRectangle(Frame frame) {
        return getCollisionRectangle(frame, baseInfos[7], (short) (baseInfos[8] + baseInfos[20]));
    }

    public final CollisionRectangle getCollisionRectangle(Frame frame, int x, int y) {
        // Every collision box getter ends here and returns tempRectangle.
        frame.getCollisionRectangle(x, y, baseInfos[14]).assignment(tempRectangle);
        return tempRectangle;
    }

    public final Rectangle getActivateBox() {
        // Activation box from slots 3 to 6, written into tempRectangle, so it overwrites any
        // collision or touch box taken before it.
        tempRectangle.x = baseInfos[3];
        tempRectangle.y = baseInfos[4];
        tempRectangle.width = baseInfos[5];
        tempRectangle.height = baseInfos[6];
        return tempRectangle;
    }


    public final CollisionRectangle getCollisionActorRectangle() {
        // Returns the shared obstacle box last filled by a precise collision test or by
        // isRangeOnTheMap.
        return preciseCollisionBox;
    }


    public final boolean isInActivateBox() {
        boolean b = getActivateBox().contains(baseInfos[7], baseInfos[8]);
        return b;
    }


    public List<Buff> getBuffs() {
        return buffs;
    }

    private int addPropertyReturn(Actor fromActor, int propId, int value) {
        // Adds through addProperty so clamping and digits apply, and returns the change actually
        // made: HP 95 of 100 plus 10 returns 5.
        int old = properties[propId];
        this.addProperty(propId, value, true, fromActor.baseInfos[27]);
        return properties[propId] - old;
    }

    public Buff addBuff(short buffId, Actor fromActor, int frameCount, boolean forceAdd, short level) {
        // Adds a buff or refreshes one of the same order id. It returns null without properties,
        // or when FLAG2_ANTI_BUFF is set and forceAdd is false. Covered type 0 always adds a new
        // buff, 2 refreshes any buff of the order id, and other types refresh only one from the
        // same fromActor.
        if (properties == null) {
            return null;
        }
        if (!checkFlag2(2) || forceAdd) {
            if (buffs == null) {
                buffs = new ArrayList<>();
            }
            BuffData data = Buff.getBuffData(buffId);
            int orderId = data.getOrderId();
            byte coveredType = data.getCoveredType();
            Buff buff;
            if (coveredType != 0) {
                for (Buff oldBuff : buffs) {

                    BuffData oldData = oldBuff.getBuffData();
                    if (oldData.getOrderId() == orderId) {
                        if (coveredType == 2 || oldBuff.getAttackInitiator() == fromActor) {
                            UnifiedCustomData[] removeDatas = oldData.getBuffRemove_UnifiedCustomDatas();
                            UnifiedCustomData[] addDatas = oldData.getBuffAdd_UnifiedCustomDatas();
                            // Time-accumulating buffs extend the remaining time; others restart
                            // with frameCount and a tick count of 0.
                            if (data.isTimeAccumulate()) {
                                oldBuff.time += frameCount;
                                oldBuff.start(oldBuff.time, fromActor);
                            } else {
                                oldBuff.start(frameCount, fromActor);
                                oldBuff.tickCount = 0;
                            }
                            // Undoes the old level's custom data operations before the new level's
                            // are applied below.
                            if (removeDatas != null) {// 回退操作
                                for (UnifiedCustomData customData : removeDatas) {
                                    unifiedCustomDatas[customData.unifiedCustomDataId] = Calculator.calc(customData.operate, unifiedCustomDatas[customData.unifiedCustomDataId], customData.getValue(oldBuff.level));
                                }
                            }
                            // Takes back the old buff's amounts; for HP and MP, the share tied to
                            // the max bonus is current times bonus over max. A buff without
                            // recoverProperty keeps its old amounts applied.
                            if (oldData.isRecoverProperty()) {// 回退对属性的操作
                                for (int i = 0; i < 39; ++i) {
                                    if (i != 0 && i != 2) {
                                        addProperty(i, -oldBuff.properties[i]);
                                    } else if (properties[i + 1] != 0) {
                                        addProperty(i, (int) -((long) (properties[i] * oldBuff.properties[i + 1]) / properties[i + 1]));
                                    }
                                }
                            }
                            oldBuff.initialize(data, level);
                            buff = oldBuff;

                            // Runs from 38 down, so MAXMP and MAXHP change before MP and HP. For
                            // each property, value becomes the base without the other buffs'
                            // amounts, which percent buffs scale; a shield percent is based on
                            // MAXHP.
                            for (int i = 38; i > -1; --i) {
                                int value = properties[i];
                                for (Buff bu1 : buffs) {
                                    if (bu1 != buff) {// 过滤自身
                                        if (i == 0 || i == 2) {
                                            if (properties[i + 1] != 0) {
                                                value = (int) (value - (long) (properties[i] * bu1.properties[i + 1]) / properties[i + 1]);
                                            }
                                            continue;
                                        }
                                        value -= bu1.properties[i];
                                    }
                                }
                                if (data.isValue2Percent(i)) {
                                    if (i == 33) {
                                        value = properties[1];
                                    }
                                    buff.properties[i] = (int) (value * buff.propertiesPrecent[i] / 10000L);
                                }
                                // HP and MP amounts are scaled by the current/max ratio, and a max
                                // bonus also raises the current value by the same ratio. HP 500 of
                                // 1000 with a +200 max gives 1200 max and +100 HP, keeping 50%.
                                // The stored amount is what was actually added after clamping.
                                if (i != 1 && i != 3) {
                                    if (i == 0 || i == 2) {
                                        if (properties[i + 1] != 0) {
                                            buff.properties[i] = (int) ((long) (properties[i] * buff.properties[i]) / properties[i + 1]);
                                        }
                                    }
                                    buff.properties[i] = addPropertyReturn(fromActor, i, buff.properties[i]);
                                } else {
                                    if (properties[i] != 0) {
                                        int df = (int) ((long) (buff.properties[i] * properties[i - 1]) / properties[i]);
                                        buff.properties[i] = addPropertyReturn(fromActor, i, buff.properties[i]);
                                        addProperty(i - 1, df);
                                    }
                                }

                            }
                            adjustHPMP();
                            if (addDatas != null) {
                                for (UnifiedCustomData customData : addDatas) {
                                    unifiedCustomDatas[customData.unifiedCustomDataId] = Calculator.calc(customData.operate, unifiedCustomDatas[customData.unifiedCustomDataId], customData.getValue(level));
                                }
                            }
                            return buff;
                        }
                    }
                }
            }


            // A new buff is computed the same way as the refresh above.
            buff = Buff.create(buffId, level);
            buff.start(frameCount, fromActor);
            if (buffs.add(buff)) {
                buff.tickCount = 0;
                for (int i = 38; i > -1; --i) {
                    int value = properties[i];
                    for (Buff bu1 : buffs) {
                        if (buff != bu1) {// 过滤自身
                            if (i == 0 || i == 2) {
                                if (properties[i + 1] != 0) {
                                    value = (int) (value - (long) (properties[i] * bu1.properties[i + 1]) / properties[i + 1]);
                                }
                                continue;
                            }
                            value -= bu1.properties[i];
                        }
                    }
                    if (data.isValue2Percent(i)) {
                        if (i == 33) {
                            value = properties[1];
                        }
                        buff.properties[i] = (int) (value * buff.propertiesPrecent[i] / 10000L);
                    }
                    if (i != 1 && i != 3) {
                        if (i == 0 || i == 2) {
                            if (properties[i + 1] != 0) {
                                buff.properties[i] = (int) ((long) (properties[i] * buff.properties[i]) / properties[i + 1]);
                            }
                        }
                        buff.properties[i] = addPropertyReturn(fromActor, i, buff.properties[i]);
                    } else {
                        if (properties[i] != 0) {
                            int df = (int) ((long) (buff.properties[i] * properties[i - 1]) / properties[i]);
                            buff.properties[i] = addPropertyReturn(fromActor, i, buff.properties[i]);
                            addProperty(i - 1, df);
                        }
                    }
                }
                adjustHPMP();
                UnifiedCustomData[] addDatas = buff.getBuffData().getBuffAdd_UnifiedCustomDatas();
                if (addDatas != null) {
                    for (UnifiedCustomData customData : addDatas) {
                        unifiedCustomDatas[customData.unifiedCustomDataId] = Calculator.calc(customData.operate, unifiedCustomDatas[customData.unifiedCustomDataId], customData.getValue(level));
                    }
                }
                return buff;
            }
        }
        return null;
    }

    public void pauseBuffs() {
        // Marks every buff paused and takes its amounts out of properties, HP and MP by their
        // max-related share. buff.properties keeps the amounts for resumeBuffs.
        if (buffs != null && buffs.size() > 0) {
            for (int property = 0; property < 39; property += 1) {
                for (Buff buff : buffs) {
                    buff.pause = true;
                    if (property != 0 && property != 2) {
                        addProperty(property, -buff.properties[property]);
                    } else {
                        if (properties[property + 1] != 0) {
                            addProperty(property, (int) -((long) (properties[property] * buff.properties[property + 1]) / properties[property + 1]));
                        }
                    }
                }
            }
        }
    }

    public void resumeBuffs() {
        // Unpauses and re-adds each buff. Percent properties are recomputed from the current
        // value; HP and MP amounts are rescaled by current over max, and a max bonus also raises
        // the current value by its share.
        if (buffs != null && buffs.size() > 0) {
            for (int property = 0; property < 39; property += 1) {

                for (Buff buff : buffs) {
                    buff.pause = false;
                    BuffData buffData = buff.getBuffData();
                    if (buffData.isValue2Percent(property)) {
                        long temp = properties[property] * buff.propertiesPrecent[property] / 10000L;
                        buff.properties[property] = (int) temp;
                        addProperty(property, buff.properties[property]);

                    } else {

                        if (property == 0 || property == 2) {
                            if (properties[property + 1] != 0) {
                                buff.properties[property] = (int) ((long) (buff.properties[property] * properties[property]) / properties[property + 1]);
                                addProperty(property, buff.properties[property]);
                            }
                        } else {
                            addProperty(property, buff.properties[property]);
                        }
                    }

                    if (property == 1 || property == 3) {

                        if (buffData.isValue2Percent(property)) {
                            if (properties[property] != 0) {
                                long temp = properties[property]
                                        * buff.propertiesPrecent[property] / 10000L;
                                addProperty(property - 1, (int)
                                        ((long)
                                                (properties[property - 1] * temp) /
                                                properties[property]));
                            }
                        } else {

                            if (properties[property] != 0) {
                                addProperty(property - 1, (int) ((long) (properties[property - 1] * buff.properties[property]) / properties[property]));
                            }
                        }
                    }
                }
            }
        }
    }


    public void removeAllBuff() {
        // Each buff is only removed and marked over. Its property amounts and custom data changes
        // are not taken back here, unlike in removeBuff and at a buff's end in buffsLogic.
        if (buffs != null) {
            for (int i = buffs.size() - 1; i > -1; i--) {
                buffs.remove(i).setOvered();
            }
        }
    }

    /**
     * 移除Buff
     */
    public void removeBuff(int orderIdFrom, int orderIdTo, int count) {
        // Removes up to count buffs whose order id lies in [orderIdFrom, orderIdTo], newest first.
        // It undoes their property amounts when recoverProperty is set and applies their removal
        // custom data. A count of 0 or less removes nothing.
        if (buffs != null) {
            if (count > 0) {
                for (int i = buffs.size() - 1; i > -1; i--) {
                    Buff buff = buffs.get(i);
                    BuffData buffData = buff.getBuffData();
                    int curOrderId = buffData.getOrderId();
                    if (curOrderId >= orderIdFrom && curOrderId <= orderIdTo) {
                        if (count <= 0) {
                            break;
                        }
                        if (buffData.isRecoverProperty()) { // 还原属性
                            for (int j = 0; j < 39; j++) {
                                if (j == 0 || j == 2) {
                                    if (properties[j + 1] != 0) {
                                        // HP and MP are lowered directly in the array, by current
                                        // times the max bonus over max, with no digits or UI
                                        // notice; adjustHPMP clamps afterwards.
                                        long buffpercent = properties[j] * buff.properties[j + 1];

                                        long p = buffpercent / properties[j + 1];
                                        properties[j] -= p;
                                    }
                                } else {
                                    addProperty(j, -buff.properties[j]);
                                }
                            }
                            adjustHPMP();
                        }

                        // 移除Buff后
                        UnifiedCustomData[] unifiedCustomDatas = buffData.getBuffRemove_UnifiedCustomDatas();
                        if (unifiedCustomDatas != null) {
                            for (UnifiedCustomData unifiedCustomData : unifiedCustomDatas) {
                                this.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId] = Calculator
                                        .calc(unifiedCustomData.operate, this.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId],
                                                unifiedCustomData.getValue(buff.level));
                            }
                        }

                        buffs.remove(i).setOvered();

                        count--;
                        if (count == 0) {
                            return;
                        }
                    }
                }
            }
        }
    }

    private void buffsLogic() {
        // Runs once per frame for each unpaused buff, newest first. It counts time down and ticks
        // up, and applies interval custom data every intervalTime ticks. It then either ends the
        // buff, undoing properties if set to and applying removal data, or reapplies its keepValue
        // add data. Example: intervalTime 30 fires on ticks 30, 60 and 90.
        if (this.buffs != null) {
            for (int i = buffs.size() - 1; i > -1; i--) {
                Buff buff = buffs.get(i);
                if (!buff.pause) {
                    buff.time -= 1;
                    buff.tickCount += 1;

                    BuffData buffData = buff.getBuffData();

                    int intervalTime = buffData.getIntervalTime();
                    // 执行持续时间
                    if (intervalTime > 0) {
                        // 定时执行
                        if (buff.tickCount % intervalTime == 0) {
                            UnifiedCustomData[] unifiedCustomDatas = buffData.getBuffInterval_UnifiedCustomDatas();
                            if (unifiedCustomDatas != null) {
                                int len = unifiedCustomDatas.length;
                                for (int j = 0; j < len; j += 1) {
                                    UnifiedCustomData customDatas = unifiedCustomDatas[j];
                                    this.unifiedCustomDatas[customDatas.unifiedCustomDataId] =
                                            Calculator.calc(customDatas.operate,
                                                    this.unifiedCustomDatas[customDatas.unifiedCustomDataId], customDatas.getValue(buff.level));
                                }
                            }
                        }
                    }


                    if (buff.isOvered()) {
                        // 还原属性
                        if (buffData.isRecoverProperty()) {
                            for (int j = 0; j < 39; j++) {
                                if (j == 0 || j == 2) {
                                    if (properties[j + 1] != 0) {
                                        int buffpercent = buff.properties[j + 1];
                                        properties[j] -= (properties[j] * buffpercent) / properties[j + 1];
                                    }
                                } else {
                                    addProperty(j, -buff.properties[j]);
                                }
                            }
                            adjustHPMP();
                        }

                        UnifiedCustomData[] unifiedCustomDatas = buffData.getBuffRemove_UnifiedCustomDatas();
                        if (unifiedCustomDatas != null) {
                            for (UnifiedCustomData unifiedCustomData : unifiedCustomDatas) {
                                this.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId] = Calculator
                                        .calc(unifiedCustomData.operate, this.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId],
                                                unifiedCustomData.getValue(buff.level));
                            }
                        }

                        // Removing by index while walking backwards keeps the remaining indices
                        // valid.
                        buffs.remove(i);
                    } else {
                        // 处理持续时间内的数值自定义数据
                        UnifiedCustomData[] unifiedCustomDatas = buffData.getBuffAdd_UnifiedCustomDatas();
                        if (unifiedCustomDatas != null) {
                            for (UnifiedCustomData it : unifiedCustomDatas) {
                                if (it.keepValue) {
                                    this.unifiedCustomDatas[it.unifiedCustomDataId] = Calculator
                                            .calc(it.operate, this.unifiedCustomDatas[it.unifiedCustomDataId], it.getValue(buff.level));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加技能
     */
    public Skill addSkill(short skillID, Actor attackInitiator, int radius, short SourceLevel, byte rotateAngle, int angle,
                          short SourceRadius) {

        // Adds or refreshes a timed skill with the same covering rules as addBuff: type 0 always
        // adds, 2 refreshes any skill of the order id, and others refresh only one from the same
        // attackInitiator. radius is added to an accumulating skill's time and is otherwise passed
        // to start. A refreshed skill is re-initialised at SourceLevel.
        if (continuousAttackSkills == null) {
            continuousAttackSkills = new ArrayList<>();
        }
        SkillData skillData = Skill.getSkillData(skillID);
        int skillOrderID = skillData.getOrderId();
        byte coveredType = skillData.getCoveredType();

        if (coveredType != 0) {
            Skill skill;
            for (int i = 0, len = continuousAttackSkills.size(); i < len; i++) {
                skill = continuousAttackSkills.get(i);
                if (skill.getSkillData().getOrderId() == skillOrderID) {
                    //同组技能，覆盖类型不为2时需要判断技能释放者[发起者]
                    if (coveredType == 2 || skill.getAttackInitiator() == attackInitiator) {
                        if (skillData.isTimeAccumulate()) {
                            skill.time += radius;
                            skill.start(skill.time, attackInitiator, rotateAngle, angle, SourceRadius);
                        } else {
                            skill.start(radius, attackInitiator, rotateAngle, angle, SourceRadius);
                            skill.tickCount = 0;
                        }
                        skill.initialize(skillData, SourceLevel);
                        return skill;
                    }
                }
            }
        }

        Skill skill = Skill.create(skillID, SourceLevel);
        skill.start(radius, attackInitiator, rotateAngle, angle, SourceRadius);

        if (continuousAttackSkills.add(skill)) {
            skill.tickCount = 0;
            return skill;
        }
        return null;
    }

    private void skillsLogic() {
        // Runs once per frame, newest first. An interval above 0 attacks every interval ticks, 0
        // attacks every frame, and below 0 never attacks. Finished skills are removed after their
        // last attack.
        List<Skill> continuousAttackSkills = this.continuousAttackSkills;
        if (continuousAttackSkills != null) {
            for (int i = continuousAttackSkills.size() - 1; i > -1; i--) {
                Skill skill = continuousAttackSkills.get(i);
                skill.time -= 1;
                skill.tickCount += 1;

                int intervalTime = skill.getSkillData().getIntervalTime();
                if (intervalTime > 0) {
                    if (skill.tickCount % intervalTime == 0) {
                        skill.doAttackLogic(this);
                    }
                } else if (intervalTime == 0) {
                    skill.doAttackLogic(this);
                }

                if (skill.isOvered()) {
                    continuousAttackSkills.remove(i);
                }
            }
        }
    }


    /**
     * 移除掉具有技能符
     */
    public void clearSkillAttacks() {
        // Marks every skill over before emptying the list.
        if (continuousAttackSkills != null) {
            for (Skill element : continuousAttackSkills) {
                element.setOvered();
            }
            continuousAttackSkills.clear();
        }
    }

    /**
     * 删除指定orderId范围的技能
     */
    public void removeSkillAttacks(int orderIdFrom, int orderIdTo, int count) {
        // Like removeBuff: removes up to count skills in the order id range, newest first, marking
        // each over.
        if (continuousAttackSkills != null) {
            if (count > 0) {
                for (int i = continuousAttackSkills.size() - 1; i > -1; i--) {
                    Skill skill = continuousAttackSkills.get(i);
                    SkillData data = skill.getSkillData();
                    int curOrderId = data.getOrderId();
                    if (curOrderId >= orderIdFrom && curOrderId <= orderIdTo) {
                        skill = continuousAttackSkills.remove(i);
                        skill.setOvered();
                        if (--count == 0) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否已经被销毁
     */
    @Override
    public boolean isDisposed() {
        return isDisposed;
    }

    @Override
    public void dispose() {
        // Releases everything this actor holds and marks it disposed. Afterwards baseInfos and
        // properties are null, so most other methods fail. Skills and buffs are marked over before
        // their lists are dropped, and the control is removed from its parent.
        super.dispose();

        ai = null;
        name = null;
        baseInfos = null;
        properties = null;
        animation = null;
        tempRectangle = null;
        actionStateMap = null;
        customDatas = null;
        unifiedCustomDatas = null;
        tag = null;
        clearScriptLogic();
        scriptLogics = null;


        if (animationPlayer != null) {
            animationPlayer.dispose();
            animationPlayer = null;
        }

        stateTypeMap = null;
        stateIgnoreMap = null;
        actionStateMap = null;

        if (frameDelayMap != null) {
            frameDelayMap.clear();
            frameDelayMap = null;
        }

        if (replaceMLGMap != null) {
            replaceMLGMap.clear();
            replaceMLGMap = null;
            actionMLGReplaced = null;
        }

        if (replaceModuleMap != null) {
            replaceModuleMap.clear();
            replaceModuleMap = null;
        }

        if (moduleSrcMLGIDMap != null) {
            moduleSrcMLGIDMap.clear();
            moduleSrcMLGIDMap = null;
        }

        if (replaceActorsMap != null) {
            replaceActorsMap.clear();
            replaceActorsMap = null;
        }

        if (digitalTextObjects != null) {
            for (int i = 0; i < digitalTextObjects.length; i++) {
                if (digitalTextObjects[i] != null) {
                    digitalTextObjects[i].dispose();
                    digitalTextObjects[i] = null;
                }
            }
            digitalTextObjects = null;
        }

        if (particleEffectObject != null) {
            particleEffectObject.dispose();
            particleEffectObject = null;
        }

        if (avoidAttackActors != null) {
            avoidAttackActors.clear();
            avoidAttackActors = null;
        }

        if (relatedActor != null) {
            relatedActor.clear();
            relatedActor = null;
        }

        if (continuousAttackSkills != null) {
            for (Skill skill : continuousAttackSkills) {
                skill.setOvered();
            }
            continuousAttackSkills.clear();
            continuousAttackSkills = null;
        }

        if (buffs != null) {
            for (Buff buff : buffs) {
                buff.setOvered();
            }
            buffs.clear();
            buffs = null;
        }

        removeControl();

        isDisposed = true;
    }

    /**
     * 检测状态标志
     *
     * @return true:有该状态
     */
    private boolean checkStateFlag(short actionID, int stateFlag) {
        short flag = stateIgnoreMap[actionID];
        return Calculator.checkFlag(flag, stateFlag);
    }

    public boolean checkStateFlag(int flag) {
        // Tests a STATE_FLAG_* bit of the current state.
        return checkStateFlag(baseInfos[9], flag);
    }

    public short getAttackFlag() {
        return attackFlag;
    }

    public void setAttackFlag(short value) {
        attackFlag = value;
    }

    public void setNotifyUpdateUIProperty(int property, boolean clear) {
        // Setting a property's bit mutes its UI notices from setProperty, and clear unmutes it.
        // Properties below 32 use the first pair of fields, and the rest use the second after
        // subtracting 32: property 33 (SHIELD) sets bit 1 of Flag2.
        if (property < Long.SIZE / 2) {
            if (clear) {
                clearNotifyUpdateUIPropertyFlag(1 << property);
            } else {
                setNotifyUpdateUIPropertyFlag(1 << property);
            }
        } else {
            property -= Long.SIZE / 2;
            if (clear) {
                clearNotifyUpdateUIPropertyFlag2(1 << property);
            } else {
                setNotifyUpdateUIPropertyFlag2(1 << property);
            }
        }
    }

    public boolean checkNotifyUpdateUIProperty(int property) {
        // True when the property is not muted, which is when setProperty sends a notice.
        if (property < Long.SIZE / 2) {
            return !checkNotifyUpdateUIPropertyFlag(1 << property);
        }
        property -= Long.SIZE / 2;
        return !checkNotifyUpdateUIPropertyFlag2(1 << property);
    }


    private void setNotifyUpdateUIPropertyFlag(int flag) {
        // Splits the 32-bit mask over two shorts: bits 0 to 15 in Flag and bits 16 to 31 in
        // FlagEx.
        notifyUpdateUIProperty_Flag |= flag & 0xFFFF;
        notifyUpdateUIProperty_FlagEx |= ((flag >> 16) & 0xFFFF);
    }

    private void clearNotifyUpdateUIPropertyFlag(int flag) {
        notifyUpdateUIProperty_Flag &= ~(flag & 0xFFFF);
        notifyUpdateUIProperty_FlagEx &= ~((flag >> 16) & 0xFFFF);
    }

    private boolean checkNotifyUpdateUIPropertyFlag(int flag) {
        // The masks undo the shorts' sign extension before the halves are recombined.
        return (flag & ((notifyUpdateUIProperty_Flag & 0xFFFF)
                | ((notifyUpdateUIProperty_FlagEx << 16) & 0xFFFF0000))) != 0;
    }


    private void setNotifyUpdateUIPropertyFlag2(int flag) {
        notifyUpdateUIProperty_Flag2 |= flag & 0xFFFF;
        notifyUpdateUIProperty_Flag2Ex |= ((flag >> 16) & 0xFFFF);
    }

    private void clearNotifyUpdateUIPropertyFlag2(int flag) {
        notifyUpdateUIProperty_Flag2 &= ~(flag & 0xFFFF);
        notifyUpdateUIProperty_Flag2Ex &= ~((flag >> 16) & 0xFFFF);
    }

    private boolean checkNotifyUpdateUIPropertyFlag2(int flag) {
        return (flag & ((notifyUpdateUIProperty_Flag2 & 0xFFFF)
                | ((notifyUpdateUIProperty_Flag2Ex << 16) & 0xFFFF0000))) != 0;
    }

    /**
     * Called by the attack code with the attacker, the skill info (null from doAttackLogic) and
     * the target.
     */
    public static interface BeAttackedCallback {
        public void beAttacked(Actor attacker, SkillInfo si, Actor attacked);
    }

    public final Scene getScene() {
        return scene;
    }

    public final void setScene(Scene scene) {
        this.scene = scene;
    }

    public final Map getMap() {
        // scene must be set; getMap and every method that uses it fail without one.
        return scene.getMap();
    }

    /**
     * 是否为同类型（比较 baseInfos[0]）
     *
     * @param other 比较对象
     */
    public final boolean isSameType(Actor other) {
        return baseInfos[0] == other.baseInfos[0];
    }

    /**
     * 是否为对应数据类型相同（比较 baseInfos[12]）
     *
     * @param other 比较对象
     */
    public boolean isSameDataType(Actor other) {
        return baseInfos[12] == other.baseInfos[12];
    }

    protected final void clearCutInOutState() {
        cutInState = -1;
        cutOutState = -1;
    }

    public int getCutInState() {
        return cutInState;
    }

    public int getCutOutState() {
        return cutOutState;
    }

    public int getCollision() {
        return collision;
    }

    public void setAttackCallback(AttackCountCallback countCallback) {
        this.attackCountCallback = countCallback;
    }

    /**
     * Expects 0 or 1 (BE_ATTACKED_CLEAR_*); any other value clears the records in neither place.
     */
    public void setBeAttackedClearType(byte beAttackedClearType) {
        this.beAttackedClearType = beAttackedClearType;
    }

    /**
     * 0 不同数据类型，1 相同数据类型，2 仅自己，3 相同数据类型的他人，4 一切，5 自己或不同数据类型，6 除自己外的一切
     *
     * @param attacker 攻击者
     * @param relation 攻击关系
     */
    public boolean checkCanbeAttacked(Actor attacker, byte relation) {
        // Invisible actors (no FLAG_VISIBLE) cannot be hit, and neither can an actor by an
        // attacker whose slot 10 is listed in avoidAttackActors. The relation codes are in the
        // comment above; doAttackLogic passes its calcType as the relation.
        if (!checkFlag(16))
            return false;
        if (avoidAttackActors != null && avoidAttackActors.size() != 0) {
            // The cast boxes the short, so contains compares Short values.
            if (avoidAttackActors.contains((Short) attacker.baseInfos[10]))
                return false;
        }
        switch (relation) {
            case 0:
                return !isSameDataType(attacker);
            case 1:
                return isSameDataType(attacker);
            case 2:
                return this == attacker;
            case 3:
                return this != attacker && isSameDataType(attacker);
            case 4:
                return true;
            case 5:
                return this == attacker || !isSameDataType(attacker);
            case 6:
                return this != attacker;
        }
        return false;
    }

    private void setDirectionWhenBeAttacked(Actor attacker) {
        // Only game types 0 and 1 turn to face the attacker. The actor also needs
        // FLAG_AUTOSET_FACE_AND_MOVE_DIR_OF_THE_INJURIES (256) and a state not flagged
        // IGNORE_AUTOFACEDIR (8). An attacker further right gives facing 3; otherwise the facing
        // is 2.
        byte gType = sceneAddin.getGameType();
        if ((gType == 0 || gType == 1)) {
            if (checkFlag(256) && !checkStateFlag(8)) {
                if (baseInfos[7] < attacker.baseInfos[7]) {
                    setDirection((byte) 3, false);
                } else {
                    setDirection((byte) 2, false);
                }
            }
        }
    }

    public void doAttackLogic(byte calcType, byte attackType, int attackValue, int percentValue, short hurtHeightRange,
            BeAttackedCallback BAFHitCallback, BeAttackedCallback BAFEvadeCallback,
                              BeAttackedCallback BAFBlockCallback, boolean canBeEvaded, boolean canBeBlocked,
                              boolean ignoreAllBuffEffect, boolean cannotbeKnocked, boolean calcSkillLevelDiff,
                              boolean calcResilience, boolean isGuardian, boolean forceCritical,
                              boolean displayAttackDamage, boolean canSteal, boolean isPetAttack,
                              boolean usePercentBuffEffect, int maxAttActors) {
        // 当前帧
        Frame frame = getCurFrame(true);
        // Area attack from the current frame's attack data at this actor's position and facing. It
        // passes calcCritical true, keepDirection false and no record list, and does nothing
        // without a current frame.
        if (frame != null) {
            doAttackLogic(frame, calcType, attackType, attackValue, percentValue, hurtHeightRange, baseInfos[7],
                    baseInfos[8], baseInfos[14], canBeEvaded, canBeBlocked, ignoreAllBuffEffect, cannotbeKnocked,
                    calcSkillLevelDiff, calcResilience, isGuardian, forceCritical, displayAttackDamage, isPetAttack,
                    canSteal, true, false, usePercentBuffEffect, BAFHitCallback, BAFEvadeCallback,
                    BAFBlockCallback, null, maxAttActors);
        }
    }

    public void doAttackLogic(AttackData mt, byte calcType, byte attackType, int attackValue, int percentValue,
            short hurtHeightRange, // 受击高度允许范围，-1 不判断
            int ax, // 攻击X
            int ay, // 攻击Y
            short adir, // 攻击方向
            boolean canBeEvaded, // 可被闪避
            boolean canBeBlocked, // 可被格挡
            boolean ignoreAllBuffEffect,
            boolean cannotbeKnocked,
            boolean calcSkillLevelDiff,
            boolean calcResilience, // 计算被攻击方韧性
            boolean isGuardian,
            boolean forceCritical, // 必定暴击
            boolean displayAttackDamage,
            boolean isPetAttack,
            boolean canSteal, // 是否偷取属性值
            boolean calcCritical, // 是否计算暴击概率
            boolean keepDirection, // 被攻击时不改变面向
            boolean usePercentBuffEffect, // 是否使用按基本属性的百分比来设置属性
            BeAttackedCallback BAFHitCallback, // 击中调用
            BeAttackedCallback BAFEvadeCallback, // 闪避调用
            BeAttackedCallback BAFBlockCallback, // 格挡调用
            List<Actor> attActors, // 攻击关联
            int maxAttActors) { // 最多攻击角色数量
        // Hits every active actor whose col box meets the attack box, up to maxAttActors. Attack
        // data type 0 carries no attack, and a cap of 0 allows no target.
        if (mt.getAttackDataType() == 0 || maxAttActors == 0) {
            return;
        }
        Rectangle attBox = mt.getAttBox(ax, ay, adir);
        if (attBox.isEmpty())
            return;
        // Clear type 1 forgets earlier be-attacked records before this attack.
        if (beAttackedClearType == 1)
            clearBeAttackedObjects();

        ActorList<Actor> activeActors = scene.getActivateActors();
        int actorCount = scene.getActivateActorsCount();
        short stiffnessNum = mt.getStiffnessNum();
        Actor beAttedCharacter = null;
        int attActorCount = 0;
        int attackCount = 0;
        for (int i = 0; i < actorCount; i++) {
            beAttedCharacter = activeActors.get(i);
            // attActors lets a caller keep one target from being hit twice across calls; targets
            // hit here are added to it below.
            if (attActors != null && attActors.contains(beAttedCharacter)) {
                continue;
            }
            if (!beAttedCharacter.checkCanbeAttacked(this, calcType))
                continue;
            Rectangle rAbsColBox = beAttedCharacter.getColBox();
            if (rAbsColBox == null || rAbsColBox.isEmpty())
                continue;
            boolean isHurtHeightOk = true;
            // With a range, targets whose Y differs by more than the range are skipped: range 20
            // skips a target 25 pixels away.
            if (hurtHeightRange != -1) {
                int heightDis = Math.abs(baseInfos[8] - beAttedCharacter.baseInfos[8]);
                isHurtHeightOk = heightDis > hurtHeightRange ? false : true;
            }
            if (!isHurtHeightOk) {
                continue;
            }
            if (attBox.intersectsWith(rAbsColBox)) {
                boolean isIntangibleCastObj = beAttedCharacter.checkFlag(4096);

                boolean doBeAttacked = beAttedCharacter.hasBeAttacked(this, this, mt, attackValue, percentValue,
                        attackType, canBeEvaded, canBeBlocked, ignoreAllBuffEffect, cannotbeKnocked,
                        calcSkillLevelDiff, calcResilience, isGuardian, forceCritical, displayAttackDamage, canSteal,
                        calcCritical, keepDirection, isPetAttack, usePercentBuffEffect, BAFEvadeCallback,
                        BAFBlockCallback);

                if (!doBeAttacked)
                    continue;
                // Damage types set FLAG_BE_ATTACKED (131072) on the target and give both sides the
                // attack's stiffness; the MP, heal and shield types only call back.
                if (attackType == 0 || attackType == 1 || attackType == 5) {
                    beAttedCharacter.setFlag(131072);
                    attackStiffness(stiffnessNum);
                    beAttedCharacter.attackStiffness(stiffnessNum);
                    // 攻击框中心与碰撞框中心的距离
                    int off_ax = attBox.x + (attBox.width >> 1);
                    int off_ay = attBox.y + (attBox.height >> 1);
                    int off_tx = rAbsColBox.x + (rAbsColBox.width >> 1);
                    int off_ty = rAbsColBox.y + (rAbsColBox.height >> 1);
                    beAttedCharacter.specialdata_beAttackedDistanceH = (short) (off_ax - off_tx);
                    beAttedCharacter.specialdata_beAttackedDistanceV = (short) (off_ay - off_ty);

                    // 4096 is FLAG_INVINCIBILITY; such targets still get stiffness but are not
                    // counted.
                    if (!isIntangibleCastObj)
                        attackCount++;

                    if (BAFHitCallback != null)
                        BAFHitCallback.beAttacked(this, null, beAttedCharacter);
                } else if (attackType == 2 || attackType == 3 || attackType == 4) {
                    if (BAFHitCallback != null)
                        BAFHitCallback.beAttacked(this, null, beAttedCharacter);
                }
                if (attActors != null)
                    attActors.add(beAttedCharacter);
                attActorCount++;
                // Checked after the increment, so a negative cap is never reached and sets no
                // limit.
                if (attActorCount == maxAttActors) {
                    break;
                }
            }
        }
        if (attackCountCallback != null)
            attackCountCallback.getBeAttackedCount(attackCount);
    }

    public void doAttackLogic(AttackData mt, Actor beAttedCharacter, byte attackType, int attackValue,
            int percentValue, short hurtHeightRange, int ax, int ay, short adir, boolean canBeEvaded,
            boolean canBeBlocked, boolean ignoreAllBuffEffect, boolean cannotbeKnocked, boolean calcSkillLevelDiff,
            boolean calcResilience, boolean isGuardian, boolean forceCritical, boolean displayAttackDamage,
            boolean canSteal, boolean isPetAttack, boolean usePercentBuffEffect,
            BeAttackedCallback BAFHitCallback, BeAttackedCallback BAFEvadeCallback,
            BeAttackedCallback BAFBlockCallback) {

        // Applies attack data to one given actor. Unlike the area version, it does not check the
        // attack relation or avoidAttackActors, counts an empty attack box as a hit and passes
        // that emptiness as keepDirection, and always computes crits.
        if (mt.getAttackDataType() == 0) {
            return;
        }

        // 类型为 1 时，每次攻击前清空被攻击信息
        if (beAttackedClearType == 1)
            clearBeAttackedObjects();
        // All three sentinels together mean: use this actor's own position and facing.
        if (ax == Integer.MIN_VALUE && ay == Integer.MIN_VALUE && adir == -1) {
            ax = baseInfos[7];
            ay = baseInfos[8];
            adir = baseInfos[14];
        }
        Rectangle attBox = mt.getAttBox(ax, ay, adir);

        short stiffnessNum = mt.getStiffnessNum();
        Rectangle rAbsColBox = beAttedCharacter.getColBox();
        int attackCount = 0;

        if (rAbsColBox == null || rAbsColBox.isEmpty()) {
            return;
        }

        boolean isHurtHeightOk = true;
        if (hurtHeightRange != -1) {
            int heightDis = Math
                    .abs(baseInfos[8] - beAttedCharacter.baseInfos[8]);
            isHurtHeightOk = heightDis > hurtHeightRange ? false : true;
        }

        if (!isHurtHeightOk) {
            return;
        }

        if (attBox.isEmpty() || attBox.intersectsWith(rAbsColBox)) {
            boolean isIntangibleCastObj = beAttedCharacter.checkFlag(4096);

            boolean canBeDamaged = beAttedCharacter.hasBeAttacked(this, this, mt, attackValue, percentValue,
                    attackType, canBeEvaded, canBeBlocked, ignoreAllBuffEffect, cannotbeKnocked, calcSkillLevelDiff,
                    calcResilience, isGuardian, forceCritical, displayAttackDamage, canSteal, true,
                    attBox.isEmpty(), isPetAttack, usePercentBuffEffect, BAFEvadeCallback, BAFBlockCallback);

            if (canBeDamaged) {
                if (attackType == 0 || attackType == 1 || attackType == 5) {
                    beAttedCharacter.setFlag(131072);
                    attackStiffness(stiffnessNum);
                    beAttedCharacter.attackStiffness(stiffnessNum);
                    // 攻击框中心与碰撞框中心的距离
                    int off_ax = attBox.x + (attBox.width >> 1);
                    int off_ay = attBox.y + (attBox.height >> 1);
                    int off_tx = rAbsColBox.x + (rAbsColBox.width >> 1);
                    int off_ty = rAbsColBox.y + (rAbsColBox.height >> 1);
                    beAttedCharacter.specialdata_beAttackedDistanceH = (short) (off_ax - off_tx);
                    beAttedCharacter.specialdata_beAttackedDistanceV = (short) (off_ay - off_ty);
                    if (!isIntangibleCastObj)
                        attackCount++;
                    if (BAFHitCallback != null)
                        BAFHitCallback.beAttacked(this, null, beAttedCharacter);
                }
            }
        }
        if (attackCountCallback != null)
            attackCountCallback.getBeAttackedCount(attackCount);
    }

    private int getLevelGap(SkillInfo skillInfo) {
        // Positive when this target's level is above the attacker's skill-adjusted level; only
        // positive gaps add dodge, block, resilience and defence.
        int characterLevel = properties[13];
        int skillLevel = skillInfo.getAttackPropertyWithSkill(13);
        return characterLevel - skillLevel;
    }

    /**
     * 根据 SkillInfo 计算自己受到的攻击效果，返回是否被命中
     */
    public boolean hasBeAttacked(Actor attackCharacter, SkillInfo skillInfo, AttackData mt, int attackValue,
            int percentValue, byte beAttackType, boolean canBeEvaded, boolean canBeBlocked,
            boolean ignoreAllBuffEffect, boolean cannotbeKnocked, boolean calcSkillLevelDiff, boolean calcResilience,
            boolean isGuardian, boolean forceCritical, boolean displayAttackDamage, boolean canSteal,
            boolean calcCritical, boolean keepDirection, boolean isPetAttack, boolean usePercentBuffEffect,
            BeAttackedCallback BAFEvadeCallback, BeAttackedCallback BAFBlockCallback) {

        int skillAttackProperty;
        // 4096 is FLAG_INVINCIBILITY; an invincible target reports a hit for damage and MP types,
        // with no other effect.
        boolean isIntangibleCastObj = checkFlag(4096);

        switch (beAttackType) {
            case 0:
            case 1:
            case 5: {
                if (isIntangibleCastObj)
                    return true;
                // Dodge and block chances are the target's rates minus the attacker's hit rate,
                // out of 10000, raised per level when the target is higher. Dodge 1500, hit 500, a
                // gap of 2 and 100 per level give 1200, a 12% chance.
                int combatEvadeRate = properties[10]
                        - skillInfo.getAttackPropertyWithSkill(9);
                int combatBlockRate = properties[34]
                        - skillInfo.getAttackPropertyWithSkill(9);
                int levelGap = getLevelGap(skillInfo);
                // 等级闪避率、格挡率加成
                if (levelGap > 0) {
                    combatEvadeRate += gamedataAddin.getLevelGap_DodgeRate() * levelGap;
                    combatBlockRate += gamedataAddin.getLevelGap_BlockRate() * levelGap;
                }
                boolean isEvade = false;
                // 设置角色面向
                if (!keepDirection)
                    setDirectionWhenBeAttacked(attackCharacter);
                // 计算闪避概率
                if (canBeEvaded && Utils.isHappened(combatEvadeRate, 10000)) {
                    isEvade = true;
                }
                if (isEvade) {
                    short applyState = -1;
                    if (mt != null)
                        applyState = mt.getMissState();
                    // 262144 is FLAG_IGNORE_HURT_MISS_STUNNED_ID; with it, or with state flag
                    // IGNORE_MISSID (4), no miss state is queued.
                    if (!checkFlag(262144)
                            && applyState != -1 && !checkStateFlag(4)) {
                        setPriorState(applyState);
                    }
                    if (BAFEvadeCallback != null)
                        BAFEvadeCallback.beAttacked(attackCharacter, skillInfo, this);
                    return false;
                } else {
                    // 判断是否格挡
                    if (canBeBlocked && Utils.isHappened(combatBlockRate, 10000)) {
                        if (BAFBlockCallback != null)
                            BAFBlockCallback.beAttacked(attackCharacter, skillInfo, this);
                        return false;
                    }
                    // Crit chance is the attacker's crit rate minus this target's resilience. The
                    // resilience gets the level gap bonus, and is subtracted at all, only when
                    // calcResilience is set.
                    boolean isCritical = false;
                    if (forceCritical) {
                        isCritical = true;
                    } else {
                        if (calcCritical) {
                            skillAttackProperty = skillInfo
                                    .getAttackPropertyWithSkill(11);
                            int absense = 0;
                            // 韧性抵消暴击率
                            if (calcResilience) {
                                if (levelGap > 0) {
                                    absense = properties[17]
                                            + gamedataAddin.getLevelGap_Resilience() * levelGap;
                                } else {
                                    absense = properties[17];
                                }
                            }
                            isCritical = Utils.isHappened(skillAttackProperty - absense, 10000);
                        }
                    }
                    doInjuriesLogic(attackCharacter, skillInfo, attackValue, percentValue, beAttackType, mt,
                            ignoreAllBuffEffect, isCritical, cannotbeKnocked, calcSkillLevelDiff, isGuardian,
                            displayAttackDamage, isPetAttack, usePercentBuffEffect, levelGap);
                    // Knockback from the attack data is applied after the damage.
                    setMoveDirAndDisplacementWhenBeAttacked(mt);
                    return true;
                }
            }
            case 2: {
                if (isIntangibleCastObj)
                    return true;
                if (mt != null && mt.getAttackDataType() != 1) {
                    return false;
                }
                int remainValue;
                if (usePercentBuffEffect) {
                    // In percent mode, remainValue is percentValue percent of current MP;
                    // otherwise it is current MP minus the attacker's steal amount. MP 30 with
                    // steal 50 gives -20, so the attacker gains all 30 and setProperty clamps MP
                    // to 0.
                    remainValue = properties[2] * percentValue / 100;
                } else {
                    skillAttackProperty = skillInfo.getAttackPropertyWithSkill(21);
                    remainValue = properties[2] - skillAttackProperty;
                }
                if (canSteal) {
                    if (remainValue >= 0)
                        specialdata_beStealedMP = skillInfo.getAttackPropertyWithSkill(21);
                    else
                        specialdata_beStealedMP = properties[2];
                    attackCharacter.addProperty(2, specialdata_beStealedMP, true,
                            attackCharacter.baseInfos[27]);
                }
                setProperty(2, remainValue, true, attackCharacter.baseInfos[27]);
                // FLAG_STEAL_MP on the attacker and FLAG_BE_STEALED_MP on this actor.
                attackCharacter.setFlag(2097152);
                setFlag(4194304);
                return true;
            }
            case 3: {
                if (mt != null && mt.getAttackDataType() != 1) {
                    return false;
                }
                boolean isCritical = false;
                if (forceCritical) {
                    isCritical = true;
                } else {
                    if (calcCritical) {
                        skillAttackProperty = skillInfo.getAttackPropertyWithSkill(11);
                        isCritical = Utils.isHappened(skillAttackProperty, 10000);
                    }
                }
                // A crit scales the heal by the crit multiplier: 1000 with 5000 gives 1500. The
                // heal gain (property 37) then scales it again, and 2000 turns it into 1800.
                if (isCritical) {
                    skillAttackProperty = skillInfo.getAttackPropertyWithSkill(18);
                    if (skillAttackProperty < 0)
                        skillAttackProperty = 0;
                    attackValue = (skillAttackProperty + 10000) * attackValue / 10000;
                }
                // Percent mode heals percentValue percent of this actor's max HP and ignores
                // attackValue.
                int beAttcedValue = usePercentBuffEffect ? properties[1] * percentValue / 100 : attackValue;
                // 治疗加成
                beAttcedValue = beAttcedValue * (properties[37] + 10000) / 10000;
                // 设置HP
                addProperty(0, beAttcedValue, true, attackCharacter.baseInfos[27]);
                setFlag(16777216);
                specialdata_beIncreasedHP = beAttcedValue;
                return true;
            }
            case 4: {
                if (mt != null && mt.getAttackDataType() != 1) {
                    return false;
                }
                boolean isCritical = false;
                if (forceCritical) {
                    isCritical = true;
                } else {
                    if (calcCritical) {
                        skillAttackProperty = skillInfo.getAttackPropertyWithSkill(11);
                        isCritical = Utils.isHappened(skillAttackProperty, 10000);
                    }
                }
                if (isCritical) {
                    skillAttackProperty = skillInfo.getAttackPropertyWithSkill(18);
                    if (skillAttackProperty < 0)
                        skillAttackProperty = 0;
                    attackValue = attackValue * (skillAttackProperty + 10000) / 10000;
                }
                // Shields follow the heal formula, heal gain included, but add to SHIELD.
                int beAttcedValue = usePercentBuffEffect ? properties[1] * percentValue / 100 : attackValue;
                beAttcedValue = beAttcedValue * (properties[37] + 10000) / 10000;
                // 加护盾
                addProperty(33, beAttcedValue, true, attackCharacter.baseInfos[27]);
                setFlag2(4);
                specialdata_beAddShield = beAttcedValue;
                return true;
            }
        }
        return false;
    }

    private void delayLogic_stealHp() {
        // Applies the HP stolen this frame; doInjuriesLogic puts the attacker on the scene's delay
        // list for this.
        addProperty(0, specialdata_stealHP, true, baseInfos[27]);
    }

    private void addDigital(Actor attackCharacter, int animationId, int vCost) {

        // Uses the attacker's digital style (slot 27), and only for a target showing digits
        // (FLAG_SHOW_DIGITAL). animationId picks the entry within that style.
        short digitalID = attackCharacter.baseInfos[27];
        ActorDigital digitalData = null;
        if (digitalID != -1) {
            if (checkFlag(64)) {
                digitalData = gamedataAddin.getActorDigital(digitalID);
            }
        }
        if (digitalData != null) {
            short id = digitalData.getDigital(animationId).getAnimationID();
            short digitalOffsetPath[] = digitalData.getDigitalPath(animationId);
            short digitalOF[] = digitalData.getDigitalOffsetPoint(animationId);
            addDigital(vCost, id, baseInfos[7],
                    (short) (baseInfos[8] + baseInfos[20]), digitalOffsetPath, digitalOF);
        }
    }

    private void setMoveDirAndDisplacementWhenBeAttacked(AttackData mt) {
        // With auto facing, the move direction turns opposite to the facing. Unless
        // FLAG_IGNORE_ATTACK_DISPLACEMENT (512) is set, the attack's displacement then moves the
        // actor along its facing, or against it when negative.
        if (mt != null) {
            if (checkFlag(256) && !checkStateFlag(8)) {
                setMoveDir(Calculator.getOppositeDirection((byte) baseInfos[14]));
            }
            if (!checkFlag(512))
                doMoveByFrame(mt.getAttackDisplacement());
        }
    }

    /**
     * 设置角色色调，若当前 hueDuration 小于 0 且 canForce 为 false，则本次设置不生效
     *
     * @param hue      色值
     * @param duration 持续时间
     * @param canForce 是否强制
     */
    public void setHue(int hue, byte duration, boolean canForce) {
        if (hueDuration < 0 && !canForce)
            return;
        this.hue = hue;
        // Stored negated so that endRender can count it up to 0.
        this.hueDuration = (byte) -duration;
    }

    public void setShader(int shaderID) {
        this.shaderId = shaderID;
    }

    public int getAttackValueWithFluctuation(int raw) {
        // The fluctuation is in thousandths: raw 1000 with 100 gives a random value between 900
        // and 1100, never below 0.
        int fluctuation = properties[15];
        // 上下波动千分比算伤害
        int min = raw - fluctuation * raw / 1000;
        int max = raw + fluctuation * raw / 1000;
        return Utils.getRandomInt(min < 0 ? 0 : min, max < 0 ? 0 : max);
    }

    public void delayLogic() {
        delayLogic_stealHp();
    }

    // 标志位低 16 位存于 baseInfos[18]，高 16 位存于 baseInfos[19]
    public void setFlag(int mask) {
        // Only an exact mask of 1 or 2 has a side effect. FLAG_COLLISION writes mark 1 at the
        // current cell, and FLAG_IGNORE_GRAVITY clears the gravity state. A combined mask such as
        // 3 sets the bits without either effect.
        switch (mask) {
            case 1:
                getMap().setLayerData((byte) 4, baseInfos[7], baseInfos[8], (short) 1);
                break;
            case 2:
                clearGravityState();
                break;
        }
        int low = mask & 0xffff;
        baseInfos[18] |= low;
        int high = (mask >> 16) & 0xffff;
        baseInfos[19] |= high;
    }

    public void clearFlag(int mask) {
        // clearFlag(2) sets gravityState 3 only if the flag was set. Clearing FLAG_COLLISION or
        // FLAG_VISIBLE first clears the map mark, while FLAG_COLLISION is still set, so the check
        // in clearActorLayerDataByCurrentXY passes.
        switch (mask) {
            case 2:
                if (checkFlag(2)) {
                    gravityState = 3;
                }
                break;
            case 1:
                clearActorLayerDataByCurrentXY();
                break;
            case 16:
                clearActorLayerDataByCurrentXY();
                break;
        }
        int low = mask & 0xffff;
        baseInfos[18] &= ~low;
        int high = (mask >> 16) & 0xffff;
        baseInfos[19] &= ~high;
    }

    public final boolean checkFlag(int mask) {
        // Example: FLAG_STEAL_HP (1048576, bit 20) is bit 4 of slot 19.
        short high = baseInfos[19];
        int number = (high << 16) & 0xffff0000;
        int low = baseInfos[18];
        number |= (low & 0xffff);
        return (number & mask) != 0;
    }

    // 第二组标志位低 16 位存于 baseInfos[25]，高 16 位存于 baseInfos[26]
    public void setFlag2(int mask) {
        // No mask has a side effect here.
        int low = mask & 0xffff;
        baseInfos[25] |= low;
        int high = (mask >> 16) & 0xffff;
        baseInfos[26] |= high;
    }

    public void clearFlag2(int mask) {
        int low = mask & 0xffff;
        baseInfos[25] &= ~low;
        int high = (mask >> 16) & 0xffff;
        baseInfos[26] &= ~high;
    }

    public final boolean checkFlag2(int mask) {
        short high = baseInfos[26];
        int number = (high << 16) & 0xffff0000;
        int low = baseInfos[25];
        number |= (low & 0xffff);
        return (number & mask) != 0;
    }

	protected boolean doInjuriesLogic(final Actor attacker, final SkillInfo attackerInfo,
									  final int injuredLogicValue, final int valuePercent, final byte attributeType, final AttackData ad, final boolean ignoreDefence,
									  final boolean isCritical, final boolean canPileUp, final boolean hasReturnAbility, final boolean piercingDefence,
									  final boolean directContactExLogic, final boolean ignoreStunLogic, final boolean isAdditionLogic, final int targetLevelDif) {
		// Applies a hit to this actor and queues its reaction state; it returns false once HP is 0
		// or below. hasBeAttacked fills the parameters in order from its own. Its
		// ignoreAllBuffEffect, cannotbeKnocked, calcSkillLevelDiff, isGuardian,
		// displayAttackDamage, isPetAttack and usePercentBuffEffect arrive here as ignoreDefence,
		// canPileUp, hasReturnAbility, piercingDefence, directContactExLogic, ignoreStunLogic and
		// isAdditionLogic.
		boolean isAlive = true;
		if (ad != null) {
			this.specialdata_attackFlagID = ad.getAttackFlagID();
		}
		// Only physical and magic types (0, 1) with attack data type 1, or no data, deal damage;
		// type 5 goes straight to the reaction below.
		if ((ad == null || ad.getAttackDataType() == 1)
				&& (attributeType == 0 || attributeType == 1)) {
			final int value = this.getInjuriesValue(attacker, attackerInfo, injuredLogicValue, valuePercent, attributeType, ignoreDefence,
					isCritical, piercingDefence, isAdditionLogic, targetLevelDif);
			// 65536 is FLAG_PROVIDE_DPF: the attacker's per-frame damage total grows by this hit.
			if (this.checkFlag(65536)) {
				final Actor actor = attacker;
				actor.specialdata_dpf += value;
			}
			this.specialdata_injuriesValue = value;
			// The shield takes damage first. Shield 30 and damage 100 leave -70, so HP falls by
			// 70, the digits show 70 and the shield is set to 0. With FLAG2_DAMAGE_TURNS_INTO_HP,
			// the overflow heals instead.
			if (this.properties[33] > 0) {
				this.addDigital(attacker, 6, Math.min(this.properties[33], value));
			}
			final int[] properties = this.properties;
			final int index = 33;
			properties[index] -= value;
			// Buffs' shield amounts are drained in list order until the damage is used up, so
			// removing a buff later takes back only what remains of it.
			if (this.buffs != null) {
				int tempInjuriedValue = value;
				for (final Buff b : this.buffs) {
					if (b.properties[33] > 0) {
						final int preValue = b.properties[33] - tempInjuriedValue;
						if (preValue >= 0) {
							b.properties[33] = preValue;
							break;
						}
						tempInjuriedValue = -preValue;
						b.properties[33] = 0;
					}
				}
			}
			if (this.properties[33] < 0) {
				int value2 = this.properties[0];
				value2 += (this.checkFlag2(1) ? (-this.properties[33]) : this.properties[33]);
				this.setProperty(0, value2, false, -1);
				if (isCritical) {
					this.addDigital(attacker, 2, -this.properties[33]);
				} else {
					this.addDigital(attacker, 0, -this.properties[33]);
				}
				this.properties[33] = 0;
			}
			// Life steal is certain with directContactExLogic and otherwise happens at the
			// attacker's HPSTEAL_RATE. The attacker gets value times HPSTEAL over 10000, added
			// later through the scene's delay list.
			if (directContactExLogic || canPileUp) {
				final int probability = directContactExLogic ? 10000 : attackerInfo.getAttackPropertyWithSkill(19);
				if (Utils.isHappened(probability, 10000)) {
					attacker.setFlag(1048576);
					final int bloodToRobe = value * attackerInfo.getAttackPropertyWithSkill(20) / 10000;
					if (bloodToRobe != 0) {
						final Actor actor2 = attacker;
						actor2.specialdata_stealHP += bloodToRobe;
						scene.addDelayLogicActor(attacker);
					}
				}
			}
			// Damage return, at this actor's DAMAGE_RETURN_RATE, takes value times DAMAGE_RETURN
			// over 10000 from the attacker's HP at once.
			if (hasReturnAbility) {
				final int probability2 = this.properties[22];
				if (Utils.isHappened(probability2, 10000)) {
					attacker.setFlag(8388608);
					final int reduceHp = value * this.properties[23] / 10000;
					attacker.addProperty(0, -reduceHp, true, this.baseInfos[27]);
					final Actor actor3 = attacker;
					actor3.specialdata_damageReturn += reduceHp;
				}
			}
		}
		if (this.properties[0] > 0) {
			// A survivor is stunned when ignoreStunLogic is set or the attacker's STUNNED_RATE
			// fires; otherwise it gets the hurt state and a forced hue. Flag 262144 or the state
			// flags IGNORE_STUNNED (16) and IGNORE_HURTID (2) stop the state change.
			if (ignoreStunLogic || Utils.isHappened(attackerInfo.getAttackPropertyWithSkill(28), 10000)) {
				final short stunnedState = (short)((ad == null) ? -1 : ad.getStunnedState());
				if (!this.checkFlag(262144)
						&& stunnedState != -1
						&& stunnedState < this.actionStateMap.length
						&& !this.checkStateFlag(16)) {
					this.setPriorState(stunnedState);
				}
			} else {
				short injuredState = -1;
				if (ad != null) {
					injuredState = ad.getInjuredState();
					this.setHue(ad.getInjuredHue(), ad.getInjureHueDuration(), true);
				}
				if (!this.checkFlag(262144)
						&& injuredState != -1
						&& injuredState < this.actionStateMap.length
						&& !this.checkStateFlag(2)) {
					this.setPriorState(injuredState);
				}
			}
		} else {
			isAlive = false;
			final short dieState = (short)((ad == null) ? -1 : ad.getDeadState());
			if (dieState != -1 && dieState < this.actionStateMap.length) {
				this.setPriorState(dieState);
			}
		}
		return isAlive;
	}

	protected int getInjuriesValue(final Actor attacker, final SkillInfo attackerInfo, int injuredLogicValue, final int valuePercent, final byte attributeType,
								   final boolean ignoreDefence, final boolean isCritical, final boolean piercingDefence, final boolean isAdditionLogic,
								   final int targetLevelDif) {
		// Damage after crit, defence, level gap and damage bonus, at least 1 unless the input is
		// 0. With adjust value 10: attack 1000 and crit multiplier 5000 minus resilience
		// multiplier 1000 give 1400. Defence 100 gives 1000*1400/(1000+600) = 875. A gap of 2 at 5
		// per level gives 787, and a bonus of 1000 gives 865.
		if (injuredLogicValue == 0) {
			return 0;
		}
		long attackValue = injuredLogicValue;
		if (isAdditionLogic) {
			// Addition logic ignores everything else and returns percentValue percent of this
			// actor's max HP.
			return this.properties[1] * valuePercent / 100;
		}
		long defenceValue = 0L;
		if (!ignoreDefence) {
			defenceValue = this.getDefenseValue(attackerInfo, attributeType, piercingDefence);
		}
		if (isCritical) {
			int crit = attackerInfo.getAttackPropertyWithSkill(18);
			crit -= this.properties[32];
			if (crit < 0) {
				crit = 0;
			}
			crit += 10000;
			attackValue = attackValue * crit / 10000L;
		}
		if (defenceValue != 0L) {
			final int recurValue = this.gamedataAddin.getAdjustDefValue();
			// With no adjust value, defence is subtracted and a negative result becomes 1; an
			// exact 0 is raised to 1 only at the end.
			if (recurValue == 0) {
				attackValue -= defenceValue;
				if (attackValue < 0L) {
					attackValue = 1L;
				}
			} else {
				final long vtValue = recurValue * 100;
				final long vtValue2 = vtValue * attackValue;
				final long vtValue3 = vtValue + Math.abs(defenceValue) * 6L;
				long reducedValue = vtValue2 / vtValue3;
				if (reducedValue == 0L && vtValue2 > 0L) {
					reducedValue = 1L;
				}
				// a negative defence raises the damage by the amount a positive one would take off
				if (defenceValue < 0L) {
					// Example: attack 1400 against defence -100, with the 875 above, gives 2800 -
					// 875 = 1925.
					attackValue = (attackValue << 1) - reducedValue;
				} else {
					attackValue = reducedValue;
				}
			}
		}
		// Each level the target is above the attacker removes difDefValue percent: 5 per level
		// over 2 levels keeps 90%.
		if (targetLevelDif > 0) {
			final byte difDefValue = this.getLevelGapDefenseValue(attributeType);
			attackValue = attackValue * (100 - difDefValue * targetLevelDif) / 100L;
		}
		// The bonus read is this target's own PHY or MGC damage bonus.
		final long finalVt = 10000 + this.getDamageBonusValue(attributeType);
		attackValue = attackValue * finalVt / 10000L;
		if (attackValue <= 0L) {
			attackValue = 1L;
		}
		return (int)attackValue;
	}

	public void autoMoveLogic() {
	}

	private int getDefenseValue(final SkillInfo info, final byte attributeType, final boolean piercingDefence) {
		// The target's PHY or MGC defence, first cut by the attacker skill's percent armour
		// reduction (2500 on 200 gives 150), then with piercing reduced by the skill-adjusted
		// armour reduction value. Other types have no defence.
		long defenceValue = 0L;
		switch (attributeType) {
			case 0: {
				defenceValue = this.properties[6];
				if (info.isValue2Percent(24)) {
					defenceValue -= info.getSkillProperty(24) * defenceValue / 10000L;
				}
				if (piercingDefence) {
					defenceValue -= info.getAttackPropertyWithSkill(24);
					break;
				}
				break;
			}
			case 1: {
				defenceValue = this.properties[8];
				if (info.isValue2Percent(25)) {
					defenceValue -= info.getSkillProperty(25) * defenceValue / 10000L;
				}
				if (piercingDefence) {
					defenceValue -= info.getAttackPropertyWithSkill(25);
					break;
				}
				break;
			}
		}
		return (int)defenceValue;
	}

	public byte getLevelGapDefenseValue(final byte attributeType) {
		switch (attributeType) {
			case 0: {
				return this.gamedataAddin.getLevelGap_PhyDefence();
			}
			case 1: {
				return this.gamedataAddin.getLevelGap_MgcDefence();
			}
			default: {
				return 0;
			}
		}
	}

	public int getDamageBonusValue(final byte attributeType) {
		switch (attributeType) {
			case 0: {
				return this.properties[30];
			}
			case 1: {
				return this.properties[31];
			}
			default: {
				return 0;
			}
		}
	}

	/**
	 * Hook that logic calls after the AI update; empty here.
	 */
	public void aiLogic_JavaCode() {
	}

	/**
	 * setProperty calls this with type 1 and the property index when the property is not muted;
	 * empty here.
	 */
	public void notifyUpdateUI(final byte uiType, final int value) {
	}

	public int getAttackBoxCenterX() {
		// Centre of the attack box on a key frame, or Integer.MIN_VALUE, the same sentinel the
		// single-target doAttackLogic reads as "use own position".
		final Frame f = this.getCurFrame(true);
		if (f != null && f.isKeyFrame()) {
			final Rectangle r = this.getAttBox(f);
			if (!r.isEmpty()) {
				return r.x + (r.width >> 1);
			}
		}
		return Integer.MIN_VALUE;
	}

	public int getAttackBoxCenterY() {
		final Frame f = this.getCurFrame(true);
		if (f != null && f.isKeyFrame()) {
			final Rectangle r = this.getAttBox(f);
			if (!r.isEmpty()) {
				return r.y + (r.height >> 1);
			}
		}
		return Integer.MIN_VALUE;
	}

	public final void initLinearMove() {
	}

	public double getDataDouble(final int objectID, final int propertyIndex) {
		// Only special data 18 (vertical speed) has a double form; every other request gives NaN.
		switch (objectID) {
			case 5: {
				if (propertyIndex != 18) {
					return Double.NaN;
				}
				return this.getVSpeed();
			}
			default: {
				return Double.NaN;
			}
		}
	}

	public int getData(final int objectID, final int propertyIndex) {
		// objectID follows DATA_TYPE_*. A null properties array reads as Integer.MIN_VALUE here
		// but as -1 through getProperty, and unlisted types give 0.
		switch (objectID) {
			case 0: {
				return this.getBaseInfo(propertyIndex);
			}
			case 2: {
				return this.customDatas[propertyIndex];
			}
			case 1: {
				if (this.properties == null) {
					return Integer.MIN_VALUE;
				}
				return this.properties[propertyIndex];
			}
			case 5: {
				return this.getSpecialData(propertyIndex);
			}
			case 8: {
				return this.unifiedCustomDatas[propertyIndex];
			}
			default: {
				return 0;
			}
		}
	}

	public void addDigital(final int value, final short numberID, final short[] source, final short[] offset) {
		this.addDigital(value, numberID, (short) (-32768), (short) (-32768), source, offset);
	}

	public void addDigital(final int value, final short numberID, final short sx, final short sy, final short[] source, final short[] offset) {
		this.addDigital(value, numberID, sx, sy, (byte) 0, source, offset);
	}

	public void addDigital(final int value, final short numberID, final short sx, final short sy, final byte reverse, final short[] source, final short[] offset) {
		// Takes the first free slot, and the actor joins the scene's digital-text list when its
		// first number appears. With all slots busy, or none, the number is dropped; source must
		// hold at least two entries.
		if (this.digitalTextObjects == null || numberID == -1) {
			return;
		}
		for (int i = 0; i < this.digitalTextObjects.length; ++i) {
			final DigitalTextObject o = this.digitalTextObjects[i];
			if (!o.checkNumber()) {
				if (this.digitalTextCount == 0) {
					this.scene.addDigitalTextActor(this);
				}
				++this.digitalTextCount;
				o.resetAsc();
				o.setFlipX(reverse);
				o.setOffsetPoint(offset);
				o.setPath(source[0], source[1]);
				o.setNumber(value, numberID, sx, sy);
				break;
			}
		}
	}

	/**
	 * setProperty calls this for HP, MP, money and shield when digits are requested; empty here.
	 */
	public void addPropertyDigital(final int index, final int value, final int dynamicState) {
	}

	public void clearDigital(final short numberID) {
		// Clears numberID from every slot and counts down only slots that stopped showing. The
		// actor leaves the scene list when none remain, and the count never goes below 0.
		if (this.digitalTextObjects == null) {
			return;
		}
		for (int i = 0; i < this.digitalTextObjects.length; ++i) {
			final boolean shown = this.digitalTextObjects[i].checkNumber();
			this.digitalTextObjects[i].clear(numberID);
			if (!shown || this.digitalTextObjects[i].checkNumber()) {
				continue;
			}
			--this.digitalTextCount;
			if (this.digitalTextCount <= 0) {
				this.digitalTextCount = 0;
				if (this.scene != null) {
					this.scene.removeDigitalTextActor(this);
				}
			}
		}
	}

	public void replaceMLG(final int oldID, final int newID) {
		// Registers an MLG replacement and applies it to the current action at once; other actions
		// get it when next set. All actions are marked unreplaced so earlier rewrites are redone
		// with the updated map. Without an animation that has actions, nothing is registered.
		if (oldID == -1 || newID == -1) {
			return;
		}
		if (this.replaceMLGMap == null) {
			if (this.animation == null || this.animation.getActions() == null) {
				return;
			}
			this.replaceMLGMap = new HashIntMap();
			this.moduleSrcMLGIDMap = new HashMap<Module, Short>();
			this.actionMLGReplaced = new boolean[this.animation.getActions().length];
		} else {
			Arrays.fill(this.actionMLGReplaced, false);
		}
		this.replaceMLGMap.put(oldID, newID);
		this.updateMLGs(this.baseInfos[11]);
	}

	public void replaceMLG(final int oldID, final int oldModuleID, final int newID, final int newModuleID) {
		// Same as above, plus a module id replacement applied together with the MLG one.
		if (oldID == -1 || oldModuleID == -1 || newID == -1 || newModuleID == -1) {
			return;
		}
		if (this.replaceMLGMap == null) {
			if (this.animation == null || this.animation.getActions() == null) {
				return;
			}
			this.replaceMLGMap = new HashIntMap();
			this.moduleSrcMLGIDMap = new HashMap<Module, Short>();
			this.actionMLGReplaced = new boolean[this.animation.getActions().length];
		} else {
			Arrays.fill(this.actionMLGReplaced, false);
		}
		if (this.replaceModuleMap == null) {
			this.replaceModuleMap = new HashIntMap();
		}
		this.replaceMLGMap.put(oldID, newID);
		this.replaceModuleMap.put(oldModuleID, newModuleID);
		this.updateMLGs(this.baseInfos[11]);
	}

	public void addReplaceActor(final Actor targetActor, final Actor replaceActor) {
		if (this.replaceActorsMap == null) {
			this.replaceActorsMap = new HashMap<Actor, Actor>();
		}
		this.replaceActorsMap.put(targetActor, replaceActor);
	}

	public void removeReplaceActor(final Actor targetActor) {
		if (this.replaceActorsMap != null) {
			this.replaceActorsMap.remove(targetActor);
		}
	}

	public Actor getReplaceActor(Actor targetActor) {
		// Returns the registered substitute, or the target itself when there is none.
		if (this.replaceActorsMap != null) {
			final Actor replaceActor = this.replaceActorsMap.get(targetActor);
			targetActor = ((replaceActor == null) ? targetActor : replaceActor);
		}
		return targetActor;
	}

	public void addRelatedActor(final Actor a) {
		if (this.relatedActor == null) {
			this.relatedActor = new HashMap<Short, Actor>();
		}
		// Keyed by the related actor's slot 10; getRelatedActor ignores negative keys.
		final short addinInfo = a.baseInfos[10];
		this.relatedActor.put(addinInfo, a);
	}

	public Actor getRelatedActor(final short addinInfo) {
		if (this.relatedActor != null && addinInfo > -1) {
			return this.relatedActor.get(addinInfo);
		}
		return null;
	}

	public void removeRelatedActor(final Actor a) {
		if (this.relatedActor != null) {
			// Removes the entry only if it still maps to this same actor.
			this.relatedActor.remove(a.baseInfos[10], a);
		}
	}

	public void clearRelatedActor() {
		if (this.relatedActor != null) {
			this.relatedActor.clear();
		}
	}

	@Override
	public void gravityLogic(float g, final byte mapXOffset, final byte mapYOffset, final short maxYf, final boolean ignoreDeath) {
		// Gravity resistance is in hundredths of g: 50 lowers g by 0.5.
		if (this.baseInfos[23] != 0) {
			g -= this.baseInfos[23] / 100.0f;
		}
		super.gravityLogic(g, mapXOffset, mapYOffset, maxYf, ignoreDeath);
	}

	public boolean addBindingObject(final Actor a, final int attachPoint, final short direction) {
		if (this.addBindingObject(a, attachPoint)) {
			// On success, the bound actor's slot 21 (BASEINFO_BINDING_VALUE) takes the direction.
			a.baseInfos[21] = direction;
			return true;
		}
		return false;
	}

	public void addParticleEffect(final int particleID, final int offsetX, final int offsetY, final boolean ignoreMapCarrierFlip, final boolean toBackground, final boolean disposeEffect) {
		final IParticleEffect particleEffect = this.sceneAddin.getParticleEffectAddin().getParticleEffect(particleID);
		this.addParticleEffect(particleEffect, offsetX, offsetY, ignoreMapCarrierFlip, toBackground, disposeEffect);
	}

	public boolean addParticleEffect(final IParticleEffect particleEffect, final int offsetX, final int offsetY, final boolean ignoreMapCarrierFlip, final boolean toBackground, final boolean disposeEffect) {
		// The completion listener, which removes the effect from this actor, is attached only when
		// ignoreMapCarrierFlip is true.
		return this.getParticleEffectObject().add(particleEffect, this, offsetX, offsetY, ignoreMapCarrierFlip, toBackground, disposeEffect, ignoreMapCarrierFlip ? Actor.particleEffectCompleteListener : null);
	}

	public void removeParticleEffect(final int particleID) {
		final IParticleEffect particleEffect = this.sceneAddin.getParticleEffectAddin().getParticleEffectFromCache(particleID);
		if (particleEffect != null) {
			this.removeParticleEffect(particleEffect);
		}
	}

	public void removeParticleEffect(final IParticleEffect particleEffect) {
		this.getParticleEffectObject().remove(particleEffect);
	}

	private ParticleEffectObject getParticleEffectObject() {
		// Created on first use, so removing an effect from an actor with none creates an empty
		// holder.
		if (this.particleEffectObject == null) {
			this.particleEffectObject = new ParticleEffectObject();
		}
		return this.particleEffectObject;
	}

	public abstract byte[][] getSaveInfo();

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public abstract Object clone();

	public void reset(final Actor actor) {
		// Copies the name styling from another actor and releases this player's spine animation,
		// fully when the other's animation is absent or of addition type 0.
		this.name = actor.name;
		this.nameColor = actor.nameColor;
		this.nameFontType = actor.nameFontType;
		this.nameFontSize = actor.nameFontSize;
		this.offsetNameX = actor.offsetNameX;
		this.offsetNameY = actor.offsetNameY;
		final Animation anim = actor.getAnimation();
		boolean fullResidence = anim == null || anim.getAdditionType() == 0;
		this.animationPlayer.disposeSpineAnimation(fullResidence);
	}

	public Actor clone(final short x, final short y, final boolean level0) {
		// Asks the scene for a copy and places it. With level0, the copy becomes visible and
		// writes its map mark at (x, y): 0 on the ground layer, 1 on other layers, and 2 when the
		// copy has no FLAG_COLLISION.
		final Actor mapActor = this.scene.createActor(this);
		if (mapActor != null) {
			final Map map = this.getMap();
			mapActor.setXY(x, y);
			if (level0) {
				mapActor.setFlag(16);
				if (mapActor.checkFlag(1)) {
					map.setLayerData((byte) 4, x, y, (short) (mapActor.getLayer() == 0 ? 0 : 1));
				} else {
					map.setLayerData((byte) 4, x, y, (short) 2);
				}
			} else {
				mapActor.clearFlag(16);
			}
		}
		return mapActor;
	}

	public boolean isClear() {
		return this.isClear;
	}

	public void setClear(final boolean clear) {
		// A bound actor also unbinds from its parent, which must still exist in the scene.
		this.isClear = clear;
		if (this.parentActorId != -1) {
			final Actor actor = this.getScene().getActor(this.parentActorId);
			actor.removeBindingObject(this);
		}
	}
}
