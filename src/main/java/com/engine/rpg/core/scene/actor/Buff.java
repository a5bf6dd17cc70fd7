package com.engine.rpg.core.scene.actor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.BuffData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.common.util.Disposable2;

/**
 * Pooled wrapper around one BuffData entry and one level. It holds two 39-entry copies of its
 * properties and the Actor that started it. The pool is a single static list shared by every
 * caller.
 */
public class Buff implements Disposable2 {
    private static List<Buff> pool;
    public short level;
    public int time;
    public boolean pause = false;
    public int[] properties = new int[39];
    public int[] propertiesPrecent = new int[39];
    public int tickCount;
    private int keyLength = 1747652310;
    private int arrayLength = 2072833327;
    /**
     * 缓存的属性
     */
    private BuffData buffData;
    private int[] keyTable;
    private int[] valueArray;
    private int waitCount = 692403137;
    private int depthLimit  = 1171274186;
    private int phase = 1762550018;
    private Date startTime;
    private int offset = 484756606;
    private Actor attackInitiator;

    /**
     * 从缓存中获取 {@link Buff} 实例，没有空闲实例时新建一个。
     *
     * @param buffId buff数据的序号。
     * @param level  要绑定的等级。
     * @return 从缓存中获取的 {@link Buff} 实例。
     */
    public static Buff create(short buffId, short level) {
        // The list is created lazily, so destory can drop it and the next create starts a new
        // one.
        if (pool == null)
            pool = new ArrayList<>();
        Buff itemWrapper = null;
        // There is no break, so when several buffs are over the last one in the list is reused.
        for (int i = 0; i < pool.size(); i++) {
            Buff w = pool.get(i);
            if (w.isOvered())
                itemWrapper = w;
        }
        if (itemWrapper == null) {
            itemWrapper = new Buff();
            pool.add(itemWrapper);
        }
        // create leaves time untouched. A freshly created buff has time 0, so it stays over,
        // and can be handed out again, until start gives it a positive time.
        itemWrapper.initialize(getBuffData(buffId), level);
        return itemWrapper;
    }

    /**
     * 清除缓存中的所有实例。
     */
    public static void destory() {
        // Each buff is disposed before the list is dropped. Buffs still held by callers keep
        // null arrays and cannot be rebound.
        if (pool != null) {
            for (Buff wrapper : pool)
                wrapper.dispose();
            pool.clear();
            pool = null;
        }
    }

    public static BuffData getBuffData(short index) {
        // The index must lie inside the buff data array, and that entry must be a BuffData, or
        // the call throws.
        return (BuffData) EngineFacade.getInstance().getGameDataAddin().getBuffDatas()[index];
    }

    /**
     * 时间不大于 0 时视为结束。
     *
     * @return true：已结束；false：仍在持续。
     */
    public boolean isOvered() {
        // Negative times count as over too, not only zero.
        return time <= 0;
    }

    /**
     * 绑定buff数据和等级，并读取该等级下的 39 项属性。
     *
     * @param buffData buff数据。
     * @param level    要获取的属性等级。
     */
    public void initialize(BuffData buffData, short level) {
        // Requires properties and propertiesPrecent to be non-null, which does not hold after
        // dispose. Indices 0 to 38 are read, and both arrays start with identical values.
        this.level = level;
        this.buffData = buffData;
        for (int i = 0; i < 39; i++) {
            properties[i] = buffData.getProperty(i, level);
            propertiesPrecent[i] = properties[i];
        }
    }

    @Override
    public void dispose() {
        // level, time, pause and tickCount are kept. Only the data, both value arrays and the
        // initiator are dropped.
        buffData = null;

        properties = null;

        propertiesPrecent = null;
        attackInitiator = null;
    }

    /**
     * 获取施加此buff的 {@link Actor} 实例。
     *
     * @return 绑定的实例，可能为 null。
     */
    public Actor getAttackInitiator() {
        return attackInitiator;
    }

    /**
     * 设定持续时间并绑定 {@link Actor} 实例。
     *
     * @param time      持续帧数，时间累加时不超过数据给出的上限。
     * @param initiator 要绑定的 {@link Actor} 实例。
     */
    public void start(int time, Actor initiator) {
        // initialize must have run first, because buffData is dereferenced here. For example, a
        // time of 10 with an accumulating buff of max time 4 becomes 4. Other buffs keep 10.
        pause = false;
        if (buffData.isTimeAccumulate())
            this.time = Math.min(time, buffData.getTimeMax());
        else this.time = time;
        this.attackInitiator = initiator;
    }

    /**
     * 得到此buff等级缓存的数据实例。
     *
     * @return 此buff缓存的数据实例。
     */
    public BuffData getBuffData() {
        return buffData;
    }

    /**
     * 将时间归零。
     */
    public void setOvered() {
        // Makes the buff over, so create may hand it out again.
        time = 0;
    }
}
