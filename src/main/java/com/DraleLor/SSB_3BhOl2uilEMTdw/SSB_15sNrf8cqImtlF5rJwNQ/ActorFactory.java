/*
 * Maps short class IDs to new scene actors, each built around the given SceneAddin. The static
 * create() builds the factory by reflection from the class held in ActorFactoryClass; if
 * instantiation fails it prints the stack trace and returns null. The created object's createActor
 * is then the entry point. IDs with no actor type, and unknown IDs, raise NullPointerException
 * instead of returning null.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ;

import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.AttackTempActor;
import com.engine.rpg.core.scene.actor.BeAttackedTempActor;
import com.engine.rpg.core.scene.actor.BindingTempActor;
import com.engine.rpg.core.scene.actor.CameraActor;
import com.engine.rpg.core.scene.actor.Enemy;
import com.engine.rpg.core.scene.actor.Hero;
import com.engine.rpg.core.scene.actor.Npc;
import com.engine.rpg.core.scene.actor.ScriptActor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

/**
 * 角色工厂
 * <p>
 * 根据类ID创建对应的角色。
 */
public class ActorFactory implements com.engine.rpg.core.scene.actor.ActorFactory {

    /**
     * create() instantiates whatever class this holds, so assigning another actor ActorFactory class
     * here swaps the factory; that class needs an accessible no-argument constructor.
     */
    public static Class<?>ActorFactoryClass = ActorFactory.class;

    /**
     * Class IDs read by createActor run from 0 to 10 without gaps, and IDs 3, 4 and 5 have no
     * actor.
     */
    public static final short HERO_CLASS_ID = 0;//英雄
    public static final short SYSTEM_SCRIPT_CLASS_ID = 1;//系统脚本
    public static final short CAMERA_CLASS_ID = 2;//摄像头
    public static final short BATTLEFIELD_CLASS_ID = 3;//战场
    public static final short TRAILER_CLASS_ID = 4;
    public static final short FIGHTER_CLASS_ID = 5;//战斗员
    public static final short NPC_CLASS_ID = 6;//Npc
    public static final short ENEMY_CLASS_ID = 7;
    public static final short BINDING_TEMP_CLASS_ID = 8;
    public static final short ATTACK_TEMP_CLASS_ID = 9;
    public static final short BEATTACKED_TEMP_CLASS_ID = 10;

    public static com.engine.rpg.core.scene.actor.ActorFactory create(){
    	try{
            // A class that is not an actor ActorFactory throws ClassCastException here, which is not
            // caught.
            return (com.engine.rpg.core.scene.actor.ActorFactory)ActorFactoryClass.newInstance();
        }catch(InstantiationException ignored){
            ignored.printStackTrace();
        }catch(IllegalAccessException ignored){
            ignored.printStackTrace();
        }
        // Reached only when instantiation failed, so callers get null and must check for it.
        return null;
    }

    @Override
    public Actor createActor(SceneAddin sceneAddin, short clsID, short subID) {
        // For example, clsID 7 returns a new Enemy and clsID 0 returns a new Hero.
        switch(clsID){
            case SYSTEM_SCRIPT_CLASS_ID:
                return new ScriptActor(sceneAddin);
            case CAMERA_CLASS_ID:
                return new CameraActor(sceneAddin);
            case ENEMY_CLASS_ID:
                return new Enemy(sceneAddin);
            case HERO_CLASS_ID:
                return new Hero(sceneAddin);
            case BINDING_TEMP_CLASS_ID:
                return new BindingTempActor(sceneAddin);
            case ATTACK_TEMP_CLASS_ID:
                return new AttackTempActor(sceneAddin);
            case BEATTACKED_TEMP_CLASS_ID:
                return new BeAttackedTempActor(sceneAddin);
            case NPC_CLASS_ID:
                return new Npc(sceneAddin);
            case BATTLEFIELD_CLASS_ID:
            case TRAILER_CLASS_ID:
            case FIGHTER_CLASS_ID:
                // 这些类型没有可创建的角色
                throw null;
            default:
                // Any ID outside 0 to 10, such as -1 or 11, lands here, and the message carries
                // that ID.
                throw new NullPointerException("classID = " + clsID + "的对象不存在！");
        }
    }

    @Override
    public Object invokeFunction(int index, Object... arg1) {
        // Every index and argument list yields null.
        return null;
    }

}
