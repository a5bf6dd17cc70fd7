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

/**
 * Base class for scene actors. Most state lives in arrays that are indexed by the constant groups
 * below: baseInfos by BASEINFO_*, properties by PROPERTY_*, and flag words by FLAG_* bits.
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
     * From 17 upward, every index has two names with the same value, e.g. SCRIPT_ID and
     * ACTIVE_RIGHT are both 17, and FLAG and ACTIVE_BOTTOM are both 18. Mixing names from the two
     * sets on one array reads or overwrites the same slot. The SHOW_* names run two ahead of their
     * plain partners: Z is 20 but SHOW_Z is 22.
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
     * NEW_LENGTH and ROTATION are both 32. An array sized NEW_LENGTH therefore has no ROTATION
     * slot, while one sized LENGTH (33) ends exactly at ROTATION.
     */
    public static final int BASEINFO_NEW_LENGTH = 32;
    public static final int BASEINFO_ROTATION = 32;
    public static final int BASEINFO_LENGTH = 33;

    /**
     * Counts indices 0 to 16, the ones with a single name. 17 is also the first index that has two
     * names.
     */
    public static final int BASEINFO_PUBLIC_MAX = 17;

    // 2级标志
    public static final int FLAG2_DAMAGE_TURNS_INTO_HP = 1 << 0; // 伤害转化为HP
    public static final int FLAG2_ANTI_BUFF = 1 << 1; // 抵抗BUFF
    public static final int FLAG2_BE_ADD_SHIELD = 1 << 2; // 有护盾
    public static final int FLAG2_SUPER_AI_LOGIC = 1 << 3; // 超级AI
    public static final int FLAG2_IGNORE_COLLISION = 1 << 4; // 忽略碰撞检测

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
    /**
     * One past the last index (18). A new entry takes 19 and this length moves up to 20.
     */
    public static final int SPECIALDATA_LENGTH = 19;

    public static final byte TYPE_PHY_ATTACK = 0;
    public static final byte TYPE_MGC_ATTACK = 1;
    public static final byte TYPE_STEAL_MP = 2;
    public static final byte TYPE_INCREASE_HP = 3;
    public static final byte TYPE_ADD_SHIELD = 4;
    public static final byte TYPE_DO_ATTACK_CALLBACK = 5;

    public static final byte RETURN_NORMAL = 0;
    public static final byte RETURN_MEET_HERO = 1;

    /**
     * Each FLAG_* constant is one bit of an int, and together they use all 32 bits. Since
     * baseInfos is a short array, only bits 0 to 15 fit in a single entry.
     */
    public static final int FLAG_COLLISION = 0X01; //是否开启碰撞
    public static final int FLAG_IGNORE_GRAVITY = 0X02; //忽略重力
    public static final int FLAG_GLOBAL_LOGIC = 0X04; // 全局逻辑
    public static final int FLAG_DO_LOGIC = 0X08; //是否处理逻辑
    public static final int FLAG_VISIBLE = 0x10; // 是否显示
    public static final int FLAG_NEED_SAVE = 0x20; // 是否需要保存
    public static final int FLAG_SHOW_DIGITAL = 0x40; // 显示数字
    public static final int FLAG_MOVE_WITH_CAMERA = 0x80; // 随相机移动
    /**
     * Derived by shifting, so these are 0x100 and 0x200. Changing FLAG_MOVE_WITH_CAMERA moves them
     * too.
     */
    public static final int FLAG_AUTOSET_FACE_AND_MOVE_DIR_OF_THE_INJURIES = FLAG_MOVE_WITH_CAMERA << 1; // 根据伤害的来源自动设置自己的朝向和移动朝向
    public static final int FLAG_IGNORE_ATTACK_DISPLACEMENT = FLAG_MOVE_WITH_CAMERA << 2; // 忽略攻击位移
    public static final int FLAG_PRECISE_COLLISION_ACTOR = 0x400; // 和ACTOR精确碰撞
    /**
     * Same bit as FLAG_PRECISE_COLLISION_ACTOR (0x400). Which meaning applies depends on the flag
     * word being tested.
     */
    public static final int FLAG_INEVITABLE_STUNNED = FLAG_PRECISE_COLLISION_ACTOR; // 必定眩晕
    public static final int FLAG_IN_LEVELUP = FLAG_PRECISE_COLLISION_ACTOR << 1; // 正在升级
    /**
     * Same bit as FLAG_IN_LEVELUP: 0x400 << 1 = 0x800.
     */
    public static final int FLAG_PERCENTAGE_DAMAGE = FLAG_PRECISE_COLLISION_ACTOR << 1; // 百分比伤害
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
    /**
     * The shift chain reaches bit 25 here (0x2000000). Inserting a new shifted flag anywhere
     * earlier moves every flag after it in the chain.
     */
    public static final int FLAG_LOGIC_FRONT = FLAG_BE_INCREASE_HP << 1; // 逻辑优先
    /**
     * A fixed literal at bit 29. The chain carries on after it with bits 26 to 28 (0x4000000,
     * 0x8000000, 0x10000000), so it stays clear of FLAG_BLOCK_TOUCH, which ends the chain at bit
     * 28.
     */
    public static final int FLAG_PRECISE_COLLISION_MAPDATA = 0x20000000; // 和MapData精确碰撞
    public static final int FLAG_SAMEDATATYPE_NO_PRECISE_COLLISION = FLAG_LOGIC_FRONT << 1; // 相同数据类型不进行精确碰撞
    public static final int FLAG_LOGIC_POSTPOSITION = FLAG_SAMEDATATYPE_NO_PRECISE_COLLISION << 1; // 逻辑置后
    public static final int FLAG_BLOCK_TOUCH = FLAG_LOGIC_POSTPOSITION << 1; // 阻断接触伤害
    public static final int FLAG_IGNORE_STIFFNESS = 1 << 30; // 忽略僵直
    /**
     * 1 << 31 is Integer.MIN_VALUE, a negative int. Test it with (flags & FLAG_BLOCK_PARTICLE) !=
     * 0; a "> 0" test never sees it.
     */
    public static final int FLAG_BLOCK_PARTICLE = 1 << 31; // 粒子系统遮罩
    /**
     * All 32 bits are taken. No bit is free for a new flag unless it shares a value with an
     * existing one.
     */
    public static final int FLAG_LENGTH = 32;

    /**
     * Matches the damage-calculation bits 0 to 12. The highest of them is FLAG_CACLU_BLOCKRATE at
     * 1 << 12, which gives 13 bits.
     */
    public static final int ATTACK_FLAG_MAX = 13;

    // 伤害计算标志ID
    public static final int FLAG_CACLU_MISSRATE = 0x01;
    public static final int FLAG_CACLU_DEFENSE = (FLAG_CACLU_MISSRATE) << 1; // 防御减伤
    public static final int FLAG_CACLU_HPSTEAL = (FLAG_CACLU_DEFENSE) << 1; // HP吸窃
    public static final int FLAG_CACLU_DAMAGE_RETURN = (FLAG_CACLU_HPSTEAL) << 1; // 伤害反弹
    public static final int FLAG_CACLU_RESILIENCE = (FLAG_CACLU_DAMAGE_RETURN) << 1; // 弹性
    public static final int FLAG_CACLU_ARMOR_REDUCTION = (FLAG_CACLU_RESILIENCE) << 1; // 护甲减免
    public static final int FLAG_INEVITABLE_CRIT = (FLAG_CACLU_ARMOR_REDUCTION) << 1; // 必定暴击
    public static final int FLAG_INEVITABLE_STEALHP = (FLAG_INEVITABLE_CRIT) << 1; // 必定HP吸窃
    public static final int FLAG_ADD_STEALED_MP = (FLAG_INEVITABLE_STEALHP) << 1; // 倍化吸到的蓝
    public static final int FLAG_CACLU_Y_DEVIATION = (FLAG_ADD_STEALED_MP) << 1; // 计算Y轴偏移
    /**
     * Written as a literal, not shifted from the chain. FLAG_CACLU_Y_DEVIATION ends the chain at
     * 0x200 (bit 9), so bits 10 and 11 stay unused.
     */
    public static final int FLAG_CACLU_BLOCKRATE = 1 << 12; // 伤害格挡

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
    /**
     * One past the last index (38). New properties must be added at the end and this length raised
     * with them, or arrays sized from it are too short.
     */
    public static final int PROPERTY_LENGTH = 39;

    public static final int STATE_FLAG_IGNORE = 1 << 0;
    public static final int STATE_FLAG_IGNORE_HURTID = 1 << 1;
    public static final int STATE_FLAG_IGNORE_MISSID = 1 << 2;
    public static final int STATE_FLAG_IGNORE_AUTOFACEDIR = 1 << 3;
    public static final int STATE_FLAG_IGNORE_STUNNED = 1 << 4;
    public static final int STATE_FLAG_IGNORE_ANIMATION_INSCRIPT = 1 << 5;

    //-----------------------------------------------------------------------------
    public static final byte LAYER_GROUND = 0;
    public static final byte LAYER_MIDDLE = 50;
    public static final byte LAYER_SKY = 100;
    public static final byte LAYER_IGNORE_ACTOR = 99;//不与其它Actor进行碰撞检测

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

    private static final byte XY_TYPE_MAP = 0;
    private static final byte XY_TYPE_CAMERA = 1;
    private static final byte BE_ATTACKED_CLEAR_AFTER_AI_LOGIC = 0;//AI逻辑执行完后清除
    private static final byte BE_ATTACKED_CLEAR_BEFORE_NEXT_DO_ATTACK = 1;//下次能攻击前清除

    public int[] properties;
    public int[] unifiedCustomDatas;
    public int[] customDatas;
    public short parentActorId;
    public short[] baseInfos;
    private HashIntMap frameDelayMap;
    private short cutInState;//入场状态
    private short cutOutState;//出场状态
    private ParticleEffectObject particleEffectObject;
    private short scaleTime;
    private short stiffnessTime;
    private HashMap<Actor, Actor> replaceActorsMap;
    private HashMap<Short, Actor> relatedActor;
    private HashIntMap replaceMLGMap;
    private HashIntMap replaceModuleMap;
    private HashMap<com.engine.core.module.Module, Short> moduleSrcMLGIDMap;
    private boolean[] actionMLGReplaced;
    private short attackFlag;
    private boolean isClear;
    private Control control;
    private int ctrlOffsetX;
    private int ctrlOffsetY;
    private int collision;
    private String name;
    private byte nameFontSize;
    private byte nameFontType;
    private short offsetNameX;
    private short offsetNameY;
    private int nameColor;
    private SceneAddin sceneAddin;
    private boolean isPathMoveOver;
    private short[][] actionStateMap;
    private short[] stateIgnoreMap;
    private byte[] stateTypeMap;
    private CollisionRectangle tempRectangle;
    private int specialdata_dpf;
    private short specialdata_xSpeed;
    private short specialdata_ySpeed;
    private short specialdata_beAttackedDistanceH;
    private short specialdata_beAttackedDistanceV;
    private short specialdata_attackFlagID;
    private int specialdata_injuriesValue;
    private int specialdata_stealHP;
    private int specialdata_beStealedMP;
    private int specialdata_damageReturn;
    private int specialdata_beIncreasedHP;
    private int specialdata_beAddShield;
    private List<ScriptLogic> scriptLogics;
    private Path path;
    private int pathPointIndex;
    private AI ai;
    private Scene scene;
    private Animation animation;
    private SkillData skillData;
    private short skillLevel;
    private Object tag;
    private boolean skillReplaceActorProperties;

    private short digitalTextCount = 0;
    private DigitalTextObject[] digitalTextObjects;
    private int hue;
    private byte hueDuration;
    private int shaderId = -1;
    private short scaleX = 100;
    private short scaleY = 100;
    private short scaleXIncrement = 0;
    private short scaleYIncrement = 0;
    private short moveSpeed;
    private byte beAttackedClearType = BE_ATTACKED_CLEAR_AFTER_AI_LOGIC;
    private AttackCountCallback attackCountCallback;
    public List<Short> avoidAttackActors;
    private List<Buff> buffs;
    private List<Skill> continuousAttackSkills;
    protected short notifyUpdateUIProperty_Flag;
    protected short notifyUpdateUIProperty_Flag2;
    protected short notifyUpdateUIProperty_Flag2Ex;
    protected short notifyUpdateUIProperty_FlagEx;

    public static final byte DATA_TYPE_BASEINFO = 0;
    public static final byte DATA_TYPE_PROPERTY = 1;
    public static final byte DATA_TYPE_SV = 3;
    public static final byte DATA_TYPE_TASK = 4;
    /**
     * The values do not follow declaration order: CUSTOMDATA is 2, declared after SV (3) and TASK
     * (4). Match by value, never by position in this list.
     */
    public static final byte DATA_TYPE_CUSTOMDATA = 2;
    public static final byte DATA_TYPE_SPECIALDATA = 5;
    public static final byte DATA_TYPE_GOODS = 6;
    public static final byte DATA_TYPE_EQUIPMENT = 7;
    public static final byte DATA_TYPE_UNIFIED_CUSTOMDATA = 8;

    /**
     * A list of baseInfos indices, stored as bytes, which holds because every index is at most 33.
     * Entries 18 to 23 use the plain names (FLAG, FLAG_EX, Z, BINDING_VALUE, BINDING_PRIORITY,
     * GRAVITY_RESISTANCE). A SHOW_* name with the same value would point at the same slot.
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
     */
    private static CollisionRectangle preciseCollisionBox = new CollisionRectangle();
    private static Rectangle s_TempRectangle = new CollisionRectangle();
    private static Rectangle s_Temp2Rectangle = new CollisionRectangle();

    // 粒子效果结束时从所属Actor上移除
    private static IParticleEffect.CompleteListener particleEffectCompleteListener
            = new IParticleEffect.CompleteListener() {

                // The sender is cast to Actor. Registering this listener for an effect bound to
                // any other IParticleEffectBindingObject throws ClassCastException when the effect
                // completes. One stateless instance serves all actors.
                @Override
                public void complete(final IParticleEffectBindingObject sender, final IParticleEffect particleEffect) {
                    ((Actor) sender).removeParticleEffect(particleEffect);
                }
            };

    public static abstract interface AttackCountCallback {

        public abstract void getBeAttackedCount(int calcCount);
    }
}
