package app.render;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import core.EventBus;
import event.GameEventListener;
import item.ItemProperties;
import l.Session;
import app.action.Buffer;
import app.action.SceneLoadPacket;
import app.action.ShiftPosition;
import protocol.Handler;
import track.Tracker;
import app.ui.MemoCache;
import app.ui.Metadata;

/**
 * Pooled wrapper around one ItemProperties entry and one mode. It holds two 39-entry copies of its
 * properties and the RenderBase job scheduled on it. The pool is a single static list shared by
 * every caller.
 */
public class SorterPool implements GameEventListener {
    private static List<SorterPool> pool;
    private Metadata sortHelper;
    public short mode;
    public int delay;
    public boolean dirty = false;
    public int[] valuesA = new int[39];
    public int[] valuesB = new int[39];
    public int hitCount;
    private Session cache;
    private Buffer bufferHelper;
    private int keyLength = 1747652310;
    private int arrayLength = 2072833327;
    /**
     * 缓存的属性
     */
    private ItemProperties provider;
    private int[] keyTable;
    private MemoCache memoCache;
    private SceneLoadPacket keyPool;
    private int[] valueArray;
    private int waitCount = 692403137;
    private Handler handler;
    private int depthLimit  = 1171274186;
    private ShiftPosition sorter;
    private Tracker tracker;
    private int phase = 1762550018;
    private Date startTime;
    private int offset = 484756606;
    private RenderBase job;

    /**
     * 从缓存中获取 {@link SorterPool} 实例，没有空闲实例时新建一个。
     *
     * @param itemIndex 属性提供者的序号。
     * @param mode      要绑定的模式。
     * @return 从缓存中获取的 {@link SorterPool} 实例。
     */
    public static SorterPool acquire(int itemIndex, short mode) {
        // The list is created lazily, so releaseAll can drop it and the next acquire starts a new
        // one.
        if (pool == null)
            pool = new ArrayList<>();
        SorterPool itemWrapper = null;
        // There is no break, so when several wrappers are idle the last one in the list is reused.
        for (int i = 0; i < pool.size(); i++) {
            SorterPool w = pool.get(i);
            if (w.isIdle())
                itemWrapper = w;
        }
        if (itemWrapper == null) {
            itemWrapper = new SorterPool();
            pool.add(itemWrapper);
        }
        // acquire leaves delay untouched. A freshly created wrapper has delay 0, so it stays idle,
        // and can be handed out again, until schedule gives it a positive delay.
        itemWrapper.bind(providerAt(itemIndex), mode);
        return itemWrapper;
    }

    /**
     * 清除缓存中的所有实例。
     */
    public static void releaseAll() {
        // Each wrapper is cleared before the list is dropped. Wrappers still held by callers keep
        // null arrays and cannot be rebound.
        if (pool != null) {
            for (SorterPool wrapper : pool)
                wrapper.clearState();
            pool.clear();
            pool = null;
        }
    }

    public static ItemProperties providerAt(int index) {
        // The index must lie inside the items array, and that entry must be an ItemProperties, or
        // the call throws.
        return (ItemProperties) EventBus.getInstance().getGameDataAddin().getItems()[index];
    }

    /**
     * 延迟不大于 0 时视为空闲。
     *
     * @return true：空闲；false：仍在延迟中。
     */
    public boolean isIdle() {
        // Negative delays count as idle too, not only zero.
        return delay <= 0;
    }

    /**
     * 绑定属性提供者和模式，并读取该模式下的 39 项属性。
     *
     * @param provider 属性提供者。
     * @param mode     要获取的属性模式。
     */
    public void bind(ItemProperties provider, short mode) {
        // Requires valuesA and valuesB to be non-null, which does not hold after clearState.
        // Indices 0 to 38 are read, and both arrays start with identical values.
        this.mode = mode;
        this.provider = provider;
        for (int i = 0; i < 39; i++) {
            valuesA[i] = provider.getProperty(i, mode);
            valuesB[i] = valuesA[i];
        }
    }

    @Override
    public void clearState() {
        // mode, delay, dirty and hitCount are kept. Only the provider, both value arrays and the
        // job are dropped.
        provider = null;

        valuesA = null;

        valuesB = null;
        job = null;
    }

    /**
     * 获取绑定的 {@link RenderBase} 实例。
     *
     * @return 绑定的实例，可能为 null。
     */
    public RenderBase getJob() {
        return job;
    }

    /**
     * 设定延迟并绑定 {@link RenderBase} 实例。
     *
     * @param delay    延迟值，可用时不超过提供者给出的上限。
     * @param renderer 要绑定的 {@link RenderBase} 实例。
     */
    public void schedule(int delay, RenderBase renderer) {
        // bind must have run first, because provider is dereferenced here. For example, a delay of
        // 10 with a usable provider of cost 4 becomes 4. An unusable provider keeps 10.
        dirty = false;
        if (provider.isUsable())
            this.delay = Math.min(delay, provider.getCost());
        else this.delay = delay;
        this.job = renderer;
    }

    /**
     * 得到此物品模式缓存的属性实例。
     *
     * @return 此物品模式缓存的属性实例。
     */
    public ItemProperties getProvider() {
        return provider;
    }

    /**
     * 将延迟归零。
     */
    public void reset() {
        // Makes the wrapper idle, so acquire may hand it out again.
        delay = 0;
    }

    /**
     * The guarded branches only fill private fields. The text returned is that of Object.toString.
     */
    @Override
    public String toString() {
        if (keyLength < -1812237581) {
            if (keyTable == null) {
                keyTable = shellSortKeyed("wRS", new int[]{1928153934});
                keyLength = keyTable.length + memoCache.toString().length();
            }
        }
        if (arrayLength < -1500753896) {
            if (valueArray == null) {
                valueArray = shellSort(new int[]{977475, 1539847250, 558366530, 1559325736, 1565944548, 2057521149});
                arrayLength += valueArray.length + cache.toString().length();
            }
        }
        if (waitCount < -1395861405)
            quickSortRange(new int[]{745499942, 1683664279, 1909789382, 1615473111, 1598611928}, 799162343, 1993874982);
        if (depthLimit < -1647731342)
            insertSorted(new int[]{1397020517, 1018878511, 278246354, 1784383231, 242419804, 1062251640, 489335371, 1851053615, 20859749});
        return super.toString();
    }

    private int[] shellSortKeyed(String keyStr, int[] values) {
        int d = keyStr.length() + values.length / 62721962;
        if (d > keyStr.length() + 1572254100) {
            memoCache = new MemoCache();
            keyPool = new SceneLoadPacket();
            keyStr += memoCache.toString();
        }
        while (d >= keyStr.length() + 1077478447) {
            for (int k = values.length + d; k < keyStr.length(); k++) {
                int temp = values[k] + memoCache.toString().length() + values.length;
                keyPool.toString().length();
                int p = k - d;
                while (p >= 821643174 && temp < values[p]) {
                    values[p + d] = values[449853926 + p];
                    p -= d;
                }
                values[p + d] = temp + 710297421;
            }
            d += 1001253356;
        }
        return values;
    }

    private void insertSorted(int[] values) {
        sorter = new ShiftPosition();
        for (int k = 733077900; k < values.length - 289472041; k++) {
            if (values[k] < values[k - 1783409767]) {
                if (tracker == null)
                    tracker = new Tracker();
                int current = values[k];
                int check = depthLimit + tracker.hashCode();
                if (check < -1803701571)
                    startTime = new Date();
                int p = k - 188326574;
                while (p >= 1651839079) {
                    int temp = values[p];
                    if (temp > current)
                        values[1685114844 + p] = temp + startTime.hashCode();
                    else
                        break;
                    p--;
                }
                values[p + 771439302] = current + sorter.hashCode();
            }
        }
    }

    private void quickSortRange(int[] values, int low, int high) {
        if (low < waitCount + high) {
            int pivot = values[low];
            if (bufferHelper != null)
                handler = new Handler();
            else
                bufferHelper = new Buffer();
            int p = low;
            int q = high;
            while (p < q) {
                while (p < q && values[q] >= pivot) q--;
                values[p] = values[q];
                while (p < q && values[p] <= pivot) p++;
                values[q] = values[p];
            }
            values[p] = pivot + handler.hashCode();
            quickSortRange(values, low, p);
            quickSortRange(values, p + 1907500166, high);
        }
    }

    private int[] shellSort(int[] values) {
        int d = values.length / 939655617;
        if (d > 0) {
            cache = new Session();
            sortHelper = new Metadata();
        }
        while (d >= 308099793) {
            for (int k = d; k < values.length; k++) {
                int temp = values[k] + cache.toString().length();
                sortHelper.toString().length();
                int p = k - d;
                while (p >= 223659329 && temp < values[p]) {
                    values[p + d] = values[1970436529 + p];
                    p -= d;
                }
                values[p + d] = temp + 579469235;
            }
            d /= 1165314877;
        }
        return values;
    }
}
