package com.engine.rpg.core.scene.actor;

import android.graphics.Canvas;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

/**
 * Actor that copies its baseInfos, custom data and unified custom data from another Actor and can
 * never be attacked.
 */
public class Npc extends Actor {


    private int thresholdC = 1144297184;

    private int minC = 1192580859;

    private int maxC = 1455198055;

    private Canvas canvas;

    private Canvas canvasB;

    public Npc(SceneAddin orig) {
        super(orig);
    }


    @Override
    public Object clone() {
        // The copy shares this instance's scene addin but gets its own baseInfos. reset copies
        // exactly baseInfos.length entries into that array, so it must be allocated at full length
        // first.
        Npc clone = new Npc(getSceneAddin());
        // 复制数组
        clone.baseInfos = new short[baseInfos.length];

        // The scene is set before reset, so whatever reset does afterwards runs on a copy that
        // already has this scene.
        clone.setScene(getScene());

        // 深拷贝
        clone.reset(this);

        return clone;

    }

    /**
     * Always rejects, whatever attacker and relation are passed.
     */
    @Override
    public final boolean checkCanbeAttacked(Actor renderBase, byte b) {
        return false;
    }

    /**
     * Four rows in a fixed order. Row 0 is the shared DEFAULT_SAVE_INFO_BASEINFO, row 1 is null,
     * and rows 2 and 3 are empty.
     */
    @Override
    public byte[][] getSaveInfo() {
        return new byte[][]{DEFAULT_SAVE_INFO_BASEINFO, null, new byte[0], new byte[0]};
    }


    /**
     * While cleared, the base logic is skipped entirely, so nothing advances until the actor is
     * reused.
     */
    @Override
    public void logic() {
        if (!isClear()) {
            super.logic();
        }
    }

    @Override
    public void reset(Actor renderBase) {
        // Every step is in one try block. The first exception skips all later steps, including the
        // flag changes and parentActorId. The error is only printed, not rethrown.
        try {
            super.reset(renderBase);

            // 复制 baseInfos
            System.arraycopy(renderBase.baseInfos, 0, baseInfos, 0, baseInfos.length);

            // 长度不同时重新分配 customDatas 后复制
            int[] current = customDatas;
            // The existing array is reused when lengths match, so earlier references to it see the
            // new values. Otherwise a fresh array of the source length replaces it.
            if (current == null || renderBase.customDatas == null
                    || current.length != renderBase.customDatas.length) {
                customDatas = null;
                if (renderBase.customDatas != null) {
                    customDatas = new int[renderBase.customDatas.length];

                }
            }
            if (renderBase.customDatas != null || customDatas != null) {
                System.arraycopy(renderBase.customDatas, 0, customDatas, 0, customDatas.length);
            }

            // 复制 unifiedCustomDatas，来源为 null 时清空
            int[] source = renderBase.unifiedCustomDatas;
            if (source != null) {
                current = unifiedCustomDatas;
                if (current == null || current.length != source.length) {
                    unifiedCustomDatas = null;
                    unifiedCustomDatas = new int[renderBase.unifiedCustomDatas.length];
                }
                System.arraycopy(renderBase.unifiedCustomDatas, 0, unifiedCustomDatas, 0, unifiedCustomDatas.length);
            } else
                this.unifiedCustomDatas = null;
            // initialize runs after any reallocation above, so it receives the arrays this
            // instance now holds.
            clearCutInOutState();
            initialize(baseInfos, customDatas, unifiedCustomDatas);
            clearFlag(32);
            // Index 24 is written, so baseInfos needs at least 25 entries.
            baseInfos[24] = -1;

            setFlag(8);
            setClear(false);
            // Taken from the source's baseInfos[1], not from the copied local array.
            parentActorId = renderBase.baseInfos[1];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
