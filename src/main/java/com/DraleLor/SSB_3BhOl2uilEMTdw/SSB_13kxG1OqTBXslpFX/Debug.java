/*
 * Holds compile-time debug switches and an interface for receiving byte messages. Every instance
 * method has an empty body and getInstance returns null, so no message is ever stored or sent. The
 * static flags below are mutable booleans that start false and can be set at run time.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_13kxG1OqTBXslpFX;

/**
 * Debug类
 * <p>
 * 调试用的开关与消息收发接口，发布版本中均为空实现。
 */
public class Debug{
    
    /**
     * 调试开关
     */
    public static final boolean DEBUG = false;
    
    /**
     * 是否发布
     */
    public static final boolean RELEASE = true;

    public static final boolean DEBUG_AI = DEBUG;
    
    /**
     * Callers receive null and must check it before calling any message method.
     */
    public static Debug getInstance(){return null;}
    
    public interface ReceiveHandler{
        void receiveMessage(byte[] bytes);
    }
    
    public void addReceiveHandler(ReceiveHandler receiveHandler){}
    
    public void receiveMessage(byte[] bytes){}
    
    public void sendMessage(byte[] bytes){}
    
    //调试绘制与打印的标志，默认关闭
    public static boolean DRAW_DRAWABLE_ITEMS;
    public static boolean DRAW_ACTOR_RECTS;
    public static boolean DRAW_ACTOR_DATA_LAYER;
    public static boolean DRAW_ACTOR_INFO;
    public static boolean DRAW_FPS;
    public static boolean DRAW_RUNTIME;
    public static boolean DRAW_MAP_NAME;
    public static boolean PRINT_ACTOR_CLONE;
    public static boolean PRINT_ACTOR_STATE;
    public static boolean PRINT_SCRIPT_HOLDER;
    public static boolean PRINT_GAME_STATE;
    public static boolean PRINT_UI_FORM;
    public static boolean PRINT_JS_INVOKE;
    public static boolean DRAW_DATA_LAYER;
}
