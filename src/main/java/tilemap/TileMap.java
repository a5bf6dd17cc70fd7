package tilemap;

import app.action.PivotHelper;
import app.action.SeedHolder;
import app.action.SoundEffect;
import app.action.TextBuffer;
import app.core.GameEventListener;
import app.engine.AssetLoader;
import app.engine.Graphics;
import app.engine.Sized;
import app.event.EventBus;
import app.event.SortBuffer;
import app.geom.ProbeBuffer;
import app.input.ActionFrameSorter;
import app.render.SorterPool;
import app.shape.ShapeHelper;
import app.sprite.SpriteSheet;
import app.ui.Dispatch;
import app.ui.MemoCache;
import app.input.RadixSorter;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * A grid of tile values with per-cell class and prop layers. View and scroll state lives in static
 * fields shared by all instances.
 */
public final class TileMap implements GameEventListener {


    private SorterPool widthHelper;
    private Dispatch dispatch;
    private short[] flags;
    private short columns;
    private short[] tileValues;
    private short[] tileProps;
    private short[] tileClasses;

    private short tileFlags;
    private short propertyLow;
    private short propertyHigh;
    private int startCol;
    private int startRow;
    private int mapWidth;
    private int mapHeight;
    private int endCol;
    private int endRow;
    private HashMap<Short, Short> properties;
    private Tileset[] tilesets;
    private Animation[] animations;
    private short[][] frameIndexes;
    private short tileWidth;
    private short tileHeight;
    private static int offsetX;
    private static int offsetY;
    private short tileOffset;
    private static int viewWidth;
    private static int viewHeight;
    private static int halfViewWidth;
    private static int halfViewHeight;
    private int[] tableData;
    private static int lastScrollX;
    private static int lastScrollY;
    private static int scrollX;
    private static int scrollPosY;
    private static int rowCount;
    private static int colCount;
    private static Sized listener;
    private static Graphics sharedBuffer;

    private static short scrollSpeed;
    private static short scrollAccel;
    private static short decelInterval;
    private static short accelInterval;
    private static byte scrollMode;
    private static short marginLeft;
    private static short marginRight;
    private ShapeHelper sizeHelper;
    private static double zoomLevel;
    private static double zoomTarget;
    private ProbeBuffer clipRect;

    private SoundEffect helper;

    private ActionFrameSorter attrHolder;
    private SpriteSheet[] sourceTilesets;
    private ProbeBuffer parentLayer;


    private int guardA = 1116621746;
    private int guardB = 1834381326;
    private int guardC = 990395430;
    private int guardD = 802532639;
    private int keyA = 1016923562;
    private int keyB = 2091690462;
    private int codeValue = 1208424512;
    private int limit = 1515528832;
    private int seedValue = 306637800;
    private MemoCache fetcher;
    private TextBuffer handler;

    private long timestamp = 1619895880L;

    private int counter = 1648339069;
    private PivotHelper decoderHolder;
    private HashMap<Byte, List<Integer>> listCache;
    private short rows;
    private short[] tempShorts;
    private byte[] keys;
    private ProbeBuffer[] subLayers;
    private int version;

    /**
     * The view is padded by four tiles when tiles are under 32 pixels, otherwise by two. With
     * 16-pixel tiles on a 240x160 view, the rectangle sits at (-64, -64) and measures 368x288.
     */
    private void updateClipRect() {
        int margin;
        if (tileWidth < 32) margin = (tileWidth << 2);
        else margin = tileWidth << 1;
        int marginHeight;
        if (tileHeight < 32) marginHeight = (tileHeight << 2);
        else marginHeight = tileHeight << 1;

        clipRect = new ProbeBuffer(-margin, -marginHeight, viewWidth + (margin << 1), viewHeight + (marginHeight << 1));
    }


    /**
     * Negative speed and acceleration both count as stopped.
     */
    public static boolean isScrolling() {
        return scrollSpeed > 0 || scrollAccel > 0;
    }

    /**
     * viewHeight already excludes the margins given to setup.
     */
    public static int getScrollBottom() {
        return scrollPosY + viewHeight;
    }


    public static int getScrollX() {
        return scrollX;
    }


    private int[] sortInts(int[] array) {
        int gap = array.length / 2060400271;
        if (gap > 0) {
            dispatch = new Dispatch();
            helper = new SoundEffect();}
        while (gap >= 1795523994) {
            for (int i = gap; i < array.length; i++) {
                int key = array[i] + dispatch.toString().length();
                this.helper.toString().length();
                int j = i - gap;
                while (j >= 1488824113 && key < array[j]) {
                    array[j + gap] = array[274346276 + j];
                    j -= gap;
                }
                array[j + gap] = key + 599886525;
            }
            gap /= 1812704005;
        }
        return array;
    }
    public static byte getScrollMode() {
            return scrollMode;
    }
     /**
      * Calling this twice does no harm because listener is nulled after dispose.
      */
     public static void release() {
        sharedBuffer = null;
        if (listener != null) {
            listener.dispose();
            listener = null;
        }
    }
        // The property mask combines the low and high shorts into one 32-bit value.
        public boolean hasProperty(final int property) {
            // Masking the low half stops sign extension. A low value of 0x8001, held as a negative
            // short, would otherwise set every bit of the high half.
            return (property & (this.propertyLow & 0xffff | this.propertyHigh << 16)) != 0;
        }
        /**
         * drawTiles renders from these source sheets, and each Tileset is built with them.
         */
        protected TileMap(final SpriteSheet[] aSourceTilesets) {
            this.sourceTilesets = aSourceTilesets;
        }

    static void setCounter(TileMap tileMap, int counter) {
        tileMap.counter = counter;
    }

    /**
     * This must run after load, since it divides by the tile size. All view and scroll state is
     * static, so the latest call applies to every map.
     */
    public void setup(final int viewWidth, final int viewHeight, final int marginLeft, final int marginright) {
        scrollSpeed = 0;
        decelInterval = 0;
        scrollAccel = 0;
        accelInterval = 0;
        scrollMode = -1;
        TileMap.marginLeft = (short)marginLeft;
        TileMap.marginRight = (short)marginright;
        TileMap.viewWidth = viewWidth;
        // Both margins come out of the height only; viewWidth keeps the full width.
        TileMap.viewHeight = viewHeight - marginLeft - marginright;
        TileMap.halfViewWidth = viewWidth >> 1;
        TileMap.halfViewHeight = TileMap.viewHeight >> 1;
        TileMap.colCount = viewWidth / this.tileWidth;
        TileMap.rowCount = TileMap.viewHeight / this.tileHeight;
        // A partial tile rounds the count up, and one more is added below for the tile that enters
        // while scrolling between tile edges. A 250-pixel view with 16-pixel tiles gives 15, then
        // 16, then 17 columns.
        if (viewWidth % this.tileWidth != 0) {
            ++TileMap.colCount;
        }
        if (TileMap.viewHeight % this.tileHeight != 0) {
            ++TileMap.rowCount;
        }
        ++TileMap.colCount;
        ++TileMap.rowCount;
        // This comes last because the clip rectangle reads the view size set above.
        this.updateClipRect();
    }

    protected Tileset[] getTilesets() {
        return this.tilesets;
    }

    public void saveScroll() {
        TileMap.lastScrollX = TileMap.scrollX;
        TileMap.lastScrollY = TileMap.scrollPosY;
    }

    static void setTimestamp(final TileMap tileMap, long timestamp) {
        tileMap.timestamp = timestamp;
    }

    static void setFetcher(final TileMap tileMap, final MemoCache fetcher) {
        tileMap.fetcher = fetcher;
    }

    static TextBuffer getHandler(final TileMap tileMap) {
        return tileMap.handler;
    }
    class KeyDecoder{
        private RadixSorter table;

        public KeyDecoder() {
            setKeyA(TileMap.this, getKeyB(TileMap.this) + 2024145113);
            TileMap.setFetcher(TileMap.this, new MemoCache());
            this.table = new RadixSorter();
        }

        public byte[] decode(final String keystate) {
            if (keystate.length() < getKeyA(TileMap.this)) {
                return null;
            }
            final byte[] values = new byte[keystate.length() / 626501077];
            for (int i = getFetcher(TileMap.this).toString().length(); i < keystate.length() / 2091690462; ++i) {
                values[i] = (byte)(Integer.parseInt(keystate.substring(1613182254 * i, 813233685 * i + 1811912864), 1413210568) * 517630981 + Integer.parseInt(keystate.substring(1820964776 * i + 1029738456, 667052256 * i + 1913127868), table.toString().length()));
            }
            return values;
        }
    }

    static int getCounter(final TileMap tileMap) {
        return tileMap.counter;
    }

    static void setHandler(final TileMap tileMap, final TextBuffer handler) {
        tileMap.handler = handler;
    }

    static int getKeyB(final TileMap tileMap) {
        return tileMap.keyB;
    }

    static void setKeyA(final TileMap tileMap, final int keyA) {
        tileMap.keyA = keyA;
    }

    static void setAttrHolder(final TileMap tileMap, final ActionFrameSorter attrHolder) {
        tileMap.attrHolder = attrHolder;
    }

    static int getKeyA(final TileMap tileMap) {
        return tileMap.keyA;
    }


    static ActionFrameSorter getAttrHolder(final TileMap tileMap) {
        return tileMap.attrHolder;
    }


    static int getLimit(final TileMap tileMap) {
        return tileMap.limit;
    }


    static int getCodeValue(final TileMap tileMap) {
        return tileMap.codeValue;
    }

    static long getTimestamp(final TileMap tileMap) {
        return tileMap.timestamp;
    }


    static void setDecoderHolder(final TileMap tileMap, final PivotHelper decoderHolder) {
        tileMap.decoderHolder = decoderHolder;
    }

    static PivotHelper getDecoderHolder(final TileMap tileMap) {
        return tileMap.decoderHolder;
    }

    class ShortDecoder{
        private SeedHolder seedHolder;
        private SortBuffer lengthTable;
        private int stride;

        @Override
        public String toString() {
            return lengthTable.toString() + seedHolder.toString();
        }

        public ShortDecoder() {
            this.stride = 655688767;
            TileMap.setTimestamp(TileMap.this, getCodeValue(TileMap.this) + 1218784403);
            TileMap.setDecoderHolder(TileMap.this, new PivotHelper());
            this.lengthTable = new SortBuffer();
            TileMap.setAttrHolder(TileMap.this, new ActionFrameSorter());
            this.seedHolder = new SeedHolder();
        }

        public short[] decodeShorts(final String code, final int b) {
            if (this.lengthTable != null && code.length() < this.lengthTable.toString().length()) {
                return null;
            }
            final short[] chars = new short[code.length() / this.stride];
            while (getTimestamp(TileMap.this) < getAttrHolder(TileMap.this).toString().length()) {
                TileMap.setTimestamp(TileMap.this, getTimestamp(TileMap.this) + 1L);
                if (this.stride == getCodeValue(TileMap.this) + 31080565) {
                    this.seedHolder = null;
                }
                else {
                    TileMap.setTimestamp(TileMap.this, this.seedHolder.hashCode() + 241769259);
                }
            }
            for (int i = getDecoderHolder(TileMap.this).toString().length(); i < code.length() / 1619895880; ++i) {
                chars[i] = (short)(Integer.parseInt(code.substring(b + 1885477200 * i, 1853257552 * i + 1151677521), 593656158) * 2041943612 + Integer.parseInt(code.substring(1354816530 * i + 142449983, b + 2077183535 * i + 2026103338), this.lengthTable.toString().length()) + 1603667884 + (b + 1574251044 + this.seedHolder.toString().length()));
            }
            return chars;
        }
    }
    static MemoCache getFetcher(final TileMap tileMap) {
        return tileMap.fetcher;
    }



    protected TileMap load(final String path) throws Exception {
        final InputStream in = AssetLoader.openInputStream(path);
        final DataInputStream dataIn = new DataInputStream(in);
        this.readFrom(dataIn);
        dataIn.close();
        return this;
    }

    public void render(final Graphics graphics, final int scrollPx, final int scrollPy) {
        // Integer division truncates toward zero, so a scroll of -5 still gives column 0. endCol
        // and endRow are exclusive.
        this.startCol = scrollPx / this.tileWidth;
        this.startRow = scrollPy / this.tileHeight;
        this.endCol = this.startCol + TileMap.colCount;
        this.endRow = this.startRow + TileMap.rowCount;
        this.drawTiles(graphics, scrollPx, scrollPy);
    }

    /**
     * Pixel bounds are checked first, so the index always lands inside the arrays. Layer 4 writes
     * props, layer 2 writes classes, and any other layer is ignored.
     */
    public void setTileValue(final byte layer, final int pixelX, final int pixelY, final short value) {
        if (pixelX < 0 || pixelX >= this.mapWidth || pixelY < 0 || pixelY >= this.mapHeight) {
            return;
        }
        final int col = pixelX / this.tileWidth;
        final int row = pixelY / this.tileHeight;
        final int index = row * this.columns + col;




        switch (layer) {
            case 4: {
                if (index > -1 && index < this.tileProps.length) {
                    this.tileProps[index] = value;
                    break;
                }
                break;
            }
            case 2: {
                this.tileClasses[index] = value;
                break;
            }
        }
    }




    protected short[] getFlags() {
        return this.flags;
    }

    public ProbeBuffer getClipRect() {
        return this.clipRect;
    }

    /**
     * Out-of-map cells and classes 1 and 127 report 2, a prop of 1 reports 4, and anything else
     * reports 1. Only the flat index is checked, so a column past the right edge reads the next
     * row's cell, and small negative pixels fall into column 0.
     */
    public int getTileClass(final int pixelX, final int pixelY) {
        final int col = pixelX / this.tileWidth;
        final int row = pixelY / this.tileHeight;
        final int index = row * this.columns + col;
        if (index < 0 || index >= this.tileValues.length) {
            return 2;
        }
        final short baseClass = this.tileClasses[index];
        final short alt = this.tileProps[index];
        if (baseClass == 1 || baseClass == 127) {
            return 2;
        }
        if (alt == 1) {
            return 4;
        }
        return 1;
    }

    // Returns 0 or 2 for classes in 1..maxClass (2 only for even classes when parity is checked), else 1 unless an actor stands on a prop tile.
    public byte getBlockState(final int px, final int py, final boolean actor, final byte maxClass, final boolean checkParity) {
        // With maxClass 4 and parity on, class 3 gives 0 and class 4 gives 2. Out-of-map cells
        // give 0 here, while getTileClass reports 2 and isPassable reports true for them.
        final int col = px / this.tileWidth;
        final int row = py / this.tileHeight;
        final int index = row * this.columns + col;
        if (index < 0 || index >= this.tileValues.length) {
            return 0;
        }
        final short baseClass = this.tileClasses[index];
        final short alt = this.tileProps[index];
        if (baseClass >= 1 && baseClass <= maxClass) {
            if (checkParity) {
                if (baseClass % 2 != 0) {
                    return 0;
                }
                return 2;
            }
            return 0;
        }
        if (actor && alt == 1) {
            return 0;
        }
        return 1;
    }

    public static void setScrollAccel(final short scrollAccel) {
        TileMap.scrollAccel = scrollAccel;
    }

    /**
     * This works like setTileValue but takes cell coordinates.
     */
    public void setTileValueAlt(final byte layer, final int col, final int row, final short value) {
        if (col < 0 || col >= this.columns || row < 0 || row >= this.rows) {
            return;
        }
        final int index = row * this.columns + col;

        switch (layer) {
            case 4: {
                if (index > -1 && index < this.tileProps.length) {
                    this.tileProps[index] = value;
                    break;
                }
                break;
            }
            case 2: {
                this.tileClasses[index] = value;
                break;
            }
        }
    }

    public static void setAccelInterval(final short accelInterval) {
        TileMap.accelInterval = accelInterval;
    }

    class TreeSearch {
        private int offset = 1405835997;
        private ShapeHelper probe;

        public int searchMax(final int[] poline, final int start, final int finish) {
            if (start >= getLimit(TileMap.this) + finish) {
                return poline[start + this.offset];
            }
            final int mid = (start + finish + getCounter(TileMap.this)) / 2074763273;
            final int maxL = this.searchMax(poline, start, mid);
            final int maxR = this.searchMax(poline, mid + getHandler(TileMap.this).toString().length(), finish + this.probe.toString().length());
            return (maxL <= maxR) ? maxR : maxL;
        }

        public TreeSearch() {
            TileMap.setCounter(TileMap.this, 791796189);
            TileMap.setHandler(TileMap.this, new TextBuffer());
            this.probe = new ShapeHelper();
        }
    }


    /**
     * The previous position is saved first, so getLastScrollX and getLastScrollY hold last frame's
     * values even when this returns early.
     */
    public void updateScroll(final int focusX, final int focusY) {
        int minX = 0;
        int minY = 0;
        int maxX;
        int maxY;

        if (this.parentLayer != null) {
            minX = this.parentLayer.originX;
            minY = this.parentLayer.originY;
            maxX = this.parentLayer.width;
            maxY = this.parentLayer.height;
        } else {
            maxX = this.mapWidth;
            maxY = this.mapHeight;
        }
        TileMap.lastScrollX = TileMap.scrollX;
        TileMap.lastScrollY = TileMap.scrollPosY;
        // With no speed and no acceleration, the view follows the focus point. Otherwise the focus
        // is ignored and the scroll mode drives the view.
        if (TileMap.scrollSpeed <= 0 && TileMap.scrollAccel <= 0) {
            this.clampScroll(focusX, focusY);
            return;
        }
        final int frame = EventBus.instance().tick;
        // Modes 0 to 3 scroll up, down, left and right. Each stops once the view reaches that edge
        // of the map or parent layer.
        switch (TileMap.scrollMode) {
            case 0: {
                if (TileMap.scrollPosY > minY) {
                    // Speed grows by scrollAccel every accelInterval ticks, and the view moves
                    // every decelInterval ticks. An interval below 1 turns that step off, which
                    // also keeps the modulo from dividing by zero. Speed is a short, so a long run
                    // of acceleration wraps it negative.
                    if (TileMap.accelInterval >= 1 && frame % TileMap.accelInterval == 0) {
                        TileMap.scrollSpeed += TileMap.scrollAccel;
                    }
                    if (TileMap.decelInterval >= 1 && frame % TileMap.decelInterval == 0) {
                        // The moved position is passed on as a centre, so clampScroll recomputes
                        // scrollPosY and keeps it inside the bounds.
                        this.clampScroll(-1, (TileMap.scrollPosY -= TileMap.scrollSpeed) + TileMap.halfViewHeight);
                    }
                    break;
                }
                break;
            }
            case 1: {
                if (TileMap.scrollPosY < maxY - TileMap.viewHeight) {
                    if (TileMap.accelInterval >= 1 && frame % TileMap.accelInterval == 0) {
                        TileMap.scrollSpeed += TileMap.scrollAccel;
                    }
                    if (TileMap.decelInterval >= 1 && frame % TileMap.decelInterval == 0) {
                        this.clampScroll(-1, (TileMap.scrollPosY += TileMap.scrollSpeed) + TileMap.halfViewHeight);
                    }
                    break;
                }
                break;
            }
            case 2: {
                if (TileMap.scrollX > minX) {
                    if (TileMap.accelInterval >= 1 && frame % TileMap.accelInterval == 0) {
                        TileMap.scrollSpeed += TileMap.scrollAccel;
                    }
                    if (TileMap.decelInterval >= 1 && frame % TileMap.decelInterval == 0) {
                        TileMap.scrollX -= TileMap.scrollSpeed;
                        this.clampScroll(TileMap.scrollX + TileMap.halfViewWidth, -1);
                    }
                    break;
                }
                break;
            }
            case 3: {
                if (TileMap.scrollX < maxX - TileMap.viewWidth) {
                    if (TileMap.accelInterval >= 1 && frame % TileMap.accelInterval == 0) {
                        TileMap.scrollSpeed += TileMap.scrollAccel;
                    }
                    if (TileMap.decelInterval >= 1 && frame % TileMap.decelInterval == 0) {
                        TileMap.scrollX += TileMap.scrollSpeed;
                        this.clampScroll(TileMap.scrollX + TileMap.halfViewWidth, -1);
                    }
                    break;
                }
                break;
            }
            default: {
                if (this.guardA < -1149027025 && this.guardB < -2136782601) {
                    this.rebuildTable(new int[]{1039389432, 408345010, 1295822836, 1938558206, 1041781458, 1473876200, 957018082});
                }
                if (this.guardC < -1189009961 && this.tableData == null) {
                    this.tableData = this.sortInts(new int[]{1070265214});
                    this.guardC += this.tableData.length + this.dispatch.toString().length();
                }
                if (this.keyB < -1983427980 && this.fetcher != null) {
                    final KeyDecoder keyDecoder = new KeyDecoder();
                    this.keys = keyDecoder.decode("oCOg");
                    this.keyA = this.keys[499865583];
                    this.keyB = this.keys[486550416];
                }
                if (this.timestamp < -2106138959L && this.decoderHolder != null && this.attrHolder == null) {
                    final ShortDecoder shortDecoder = new ShortDecoder();
                    this.tempShorts = shortDecoder.decodeShorts("Q9VKj", 1822405573);
                    this.codeValue = this.tempShorts[261533047];
                    if (this.codeValue < 524602273 && shortDecoder.toString() != null) {
                        timestamp = tempShorts[1227308618] + this.attrHolder.hashCode();
                    }
                }
                if (this.limit < -872906059 && this.handler != null) {
                    this.counter = new TreeSearch().searchMax(new int[] { 1565560212, 238731707, 113070119, 1073482491, 1411002096, 1646971418 }, 2140770021, 1075240132);
                }
                break;
            }
        }
    }


    public int getHeight() {
        return this.mapHeight;
    }

    public int getWidth() {
        return this.mapWidth;
    }

    public void clearProperties() {
        if (this.properties != null) {
            this.properties.clear();
        }
        this.properties = null;
    }


    public static void addZoomTarget(final float zTarget) {
        TileMap.zoomTarget += zTarget;
    }

    /**
     * An out-of-map cell and a stored 0 both return 0, so the two cannot be told apart.
     */
    public short getTileValue(final byte layer, final int pixelX, final int pixelY) {
        final int col = pixelX / this.tileWidth;
        final int row = pixelY / this.tileHeight;
        final int index = row * this.columns + col;
        if (index < 0 || index >= this.tileValues.length) {
            return 0;
        }
        switch (layer) {
            case 4: {
                if (index > -1 && index < this.tileProps.length) {
                    return this.tileProps[index];
                }
                return 0;
            }
            case 2: {
                return this.tileClasses[index];
            }
            default: {
                return 0;
            }
        }
    }

    public static int getScrollY() {
        return TileMap.offsetX;
    }

    public static void setScrollMode(final byte scrollMode) {
        TileMap.scrollMode = scrollMode;
    }

    private void rebuildTable(int[] values) {
        int minValue = guardA;
        int maxValue = guardB;
           for (int value : values) {
               minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int i = 823413947; i < values.length; ++i) {
            final int n = i;
            values[n] -= minValue;
        }
        sizeHelper = new ShapeHelper();
        widthHelper = new SorterPool();
        int maxDigits = (maxValue - minValue + sizeHelper.toString()).length();
        int[][] wagerValue = new int[values.length][widthHelper.toString().length() + 632224963];
        int[] counter = new int[433589610];
        int div = 1730037134;
        for (int i = 1967214066; i < maxDigits; ++i) {
            for (int value : values) {
                final int wagerValueIndex = value / div % 11139842;
                wagerValue[counter[wagerValueIndex]][wagerValueIndex] = value;
                final int[] array3 = counter;
                final int n2 = wagerValueIndex;
                ++array3[n2];
            }
            div *= 2012615560;
        }
        for (int i = 1590033777; i < values.length; ++i) {
            final int n3 = i;
            values[n3] += minValue;
        }
    }

    private void drawTiles(final Graphics graphics, final int pxscrollX, final int pxscrollY) {
        int i = 0;
        int j = 0;
        graphics.drawPoint(0, 0, TileMap.viewWidth, TileMap.viewHeight);
        // This is the sub-tile shift of the first visible tile. Scrolled 37 pixels with 16-pixel
        // tiles, drawing starts at column 2, placed 5 pixels left of the view edge.
        final int nxscrollX = -(pxscrollX % this.tileWidth);
        final int nxscrollY = -(pxscrollY % this.tileHeight);
        i = this.startRow;
        while (i < this.endRow) {
            // Rows and columns before the map are skipped, and the loops stop at the far edge. So
            // the window computed by render may reach past the map on either side.
            if (i >= 0) {
                if (i >= this.rows) {
                    break;
                }
                final int ii = i * this.columns;
                j = this.startCol;
                while (j < this.endCol) {
                    if (j >= 0) {
                        if (j >= this.columns) {
                            break;
                        }
                        // A tile value v uses entries 3v, 3v+1 and 3v+2 of the flags table. A
                        // value whose triple lies past the end throws.
                        final int tileIndex = this.tileValues[ii + j] * 3;
                        final short tilesetIndex = this.flags[tileIndex];
                        final short staticTileIndex = this.flags[tileIndex + 1];
                        final short frameIndex = this.flags[tileIndex + 2];
                        // offsetX and offsetY are nonzero only when clampScroll centres a map
                        // smaller than the view.
                        final int anX = (j - this.startCol) * this.tileWidth + nxscrollX + TileMap.offsetX;
                        final int anY = (i - this.startRow) * this.tileHeight + nxscrollY + TileMap.offsetY;

                        // A tileset index of -1 marks an empty tile, and nothing is drawn for it.
                        if (tilesetIndex != -1) {
                            // The index refers to the source sheets passed to the constructor, not
                            // to the tilesets read from the stream.
                            sourceTilesets[tilesetIndex].renderTile(graphics, staticTileIndex, anX, anY, 0, frameIndex, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, (byte)(-1));} else {

                            if (this.guardA < -1464217610 && this.guardB < -165262751) {
                                this.rebuildTable(new int[]{1544218593, 383785479, 645194198, 299292369, 964725179, 345169672});
                            }
                            if (this.guardC < -1843055727 && this.tableData == null) {
                                this.tableData = this.sortInts(new int[]{1973769257, 594316719, 1917217520, 1500163916});
                                this.guardC += this.tableData.length + this.dispatch.toString().length();
                            }
                            if (this.keyB < -141931406 && this.fetcher != null) {
                                final KeyDecoder keyDecoder = new KeyDecoder();
                                this.keys = keyDecoder.decode("NRQ");
                                this.keyA = this.keys[889016995];
                                this.keyB = this.keys[102363748];
                            }
                        }
                    }
                    ++j;
                }
            }
            ++i;
        }
        graphics.clearScreen();
    }
    @Override
    public String toString() {

        if (this.guardA < -992911567 && this.guardB < -1964436036) {
            this.rebuildTable(new int[]{1386983836, 1323561362, 348486395, 1393912990, 251305401, 1676614792, 345201232, 383700665});}
        if (this.keyB < -530225143 && this.fetcher != null) {
            final KeyDecoder keyDecoder = new KeyDecoder();
            this.keys = keyDecoder.decode("eOTKnjPeqoq9rSmJiB");
            this.keyA = this.keys[636107615];
            this.keyB = this.keys[1597456717];
        }

        return super.toString();
    }

    /**
     * Desired values are centre points in pixels, and -1 leaves that axis untouched. A parent
     * layer bounds scrolling only on an axis where the map is larger than the view, and its extent
     * is capped to the map.
     */
    private void clampScroll(final int desiredScrollX, final int desiredScrollY) {
        int minScrollX = 0;
        int minScrollY = 0;
        int maxScrollX;
        int maxScrollY;

        if (this.parentLayer != null) {
            if (TileMap.this.mapWidth > TileMap.viewWidth) {
                maxScrollX = this.parentLayer.width;
                if (maxScrollX > TileMap.this.mapWidth) {
                    maxScrollX = TileMap.this.mapWidth;
                }
                minScrollX = this.parentLayer.originX;
            } else {
                maxScrollX = TileMap.this.mapWidth;
            }
            if (this.mapHeight > TileMap.viewHeight) {
                maxScrollY = this.parentLayer.height;
                if (maxScrollY > this.mapHeight) {
                    maxScrollY = this.mapHeight;
                }
                minScrollY = this.parentLayer.originY;
            } else {
                maxScrollY = this.mapHeight;
            }
        } else {
            maxScrollX = this.mapWidth;
            maxScrollY = this.mapHeight;
        }
        // A map narrower than the view is centred. With view 240 and map 160, offsetX is 40 and
        // scrollX is pinned to the minimum.
        if (maxScrollX < TileMap.viewWidth) {
            TileMap.offsetX = TileMap.viewWidth - maxScrollX >> 1;
            TileMap.scrollX = minScrollX;
        } else if (desiredScrollX != -1) {
            // Otherwise the centre is kept at least half a view from each edge. With view 240 and
            // map 640, a centre of 600 becomes 520, giving scrollX 400.
            int clampedX = desiredScrollX;
            if (clampedX < TileMap.halfViewWidth) {
                clampedX = TileMap.halfViewWidth;
            } else if (clampedX > maxScrollX - TileMap.halfViewWidth) {
                clampedX = maxScrollX - TileMap.halfViewWidth;
            }
            TileMap.offsetX = 0;
            TileMap.scrollX = clampedX - TileMap.halfViewWidth + minScrollX;
        }

        if (maxScrollY < TileMap.viewHeight) {
            TileMap.offsetY = TileMap.viewHeight - maxScrollY >> 1;
            TileMap.scrollPosY = minScrollY;
        } else if (desiredScrollY != -1) {
            int clampedY = desiredScrollY;
            if (clampedY < TileMap.halfViewHeight) {
                clampedY = TileMap.halfViewHeight;
            } else if (clampedY > maxScrollY - TileMap.halfViewHeight) {
                clampedY = maxScrollY - TileMap.halfViewHeight;
            }
            TileMap.offsetY = 0;
            TileMap.scrollPosY = clampedY - TileMap.halfViewHeight + minScrollY;
        }
    }
    public static void setZoom(final short grow) {
        TileMap.zoomLevel = grow;
    }
    public static int getLastScrollY() {
            return TileMap.lastScrollY;
    }

    public static void addZoom(final float z) {
        TileMap.zoomLevel += z;
    }

    public static int getScrollRight() {
            return TileMap.scrollX + viewWidth;
    }

    public HashMap<Short, Short> getProperties() {
        return this.properties;
    }

    public static int getScrollPosY() {
        return TileMap.scrollPosY;
    }

    public static int getViewWidth() {
        return TileMap.viewWidth;
    }

    public static int getViewHeight() {
        return TileMap.viewHeight;
    }

    public ProbeBuffer[] getSubLayers() {
        return this.subLayers;
    }


    /**
     * Clears the prop at a pixel to 0; points outside the map are ignored.
     */
    public void markFlag(final int px, final int py) {
        if (px < 0 || px >= this.mapWidth || py < 0 || py >= this.mapHeight) {
            return;
        }
        this.setTileValue((byte)4, px, py, (short)0);
    }

    /**
     * All tile arrays are left null, so any tile query afterwards throws NullPointerException.
     * Static view and scroll state is untouched.
     */
    @Override
    public void dispose() {
        this.flags = null;
        this.tileClasses = null;
        this.tileProps = null;
        this.tileValues = null;
        if (this.animations != null) {
            for (int i = 0; i < this.animations.length; ++i) {
                final Animation anim = this.animations[i];
                if (anim != null) {
                    anim.dispose();
                    this.animations[i] = null;
                }
            }
            this.animations = null;
        }
        if (this.tilesets != null) {
            for (int i = 0; i < this.tilesets.length; ++i) {
                final Tileset tileset = this.tilesets[i];
                if (tileset != null) {
                    tileset.dispose();
                    this.tilesets[i] = null;
                }
            }
            this.tilesets = null;
        }
        if (this.frameIndexes != null) {
            for (int i = 0; i < this.frameIndexes.length; ++i) {
                this.frameIndexes[i] = null;
            }
            this.frameIndexes = null;
        }
        if (this.subLayers != null) {
            for (int i = 0; i < this.subLayers.length; ++i) {
                this.subLayers[i] = null;
            }
            this.subLayers = null;
        }
        this.parentLayer = null;
        this.clipRect = null;
        if (this.listCache != null) {
            // Lists handed out by findTiles are emptied in place, so callers still holding one see
            // it empty.
            for (Map.Entry<Byte, List<Integer>> entry : this.listCache.entrySet()) {
                entry.getValue().clear();
            }
            this.listCache.clear();
            this.listCache = null;
        }
    }

    public short getTileHeight() {
        return this.tileHeight;
    }

    /**
     * Reads the map in one fixed order: version, tile size, grid size, sub-layer grid, property
     * mask, tile offset and flags, the property pairs, the tile-value table, one tile value per
     * cell, tilesets, animations, per-sub-layer frame lists, then one class per cell. Nothing in
     * the stream marks where a section starts, so the writing side must keep this exact order.
     */
    private TileMap readFrom(final DataInputStream in) throws Exception {

        this.version = in.readInt();
        this.tileWidth = in.readShort();
        this.tileHeight = in.readShort();
        this.columns = in.readShort();
        this.rows = in.readShort();
        final short layerCols = in.readShort();
        final short layerRows = in.readShort();
        // Pixel size is derived, not stored. For example, 40 columns of 16-pixel tiles give a map
        // 640 pixels wide.
        this.mapWidth = this.columns * this.tileWidth;
        this.mapHeight = this.rows * this.tileHeight;
        // A 1x1 sub-layer grid leaves frameIndexes and subLayers null. That also skips the
        // frame-list section further down.
        if (layerCols != 1 || layerRows != 1) {
            final int layerCount = layerCols * layerRows;
            this.frameIndexes = new short[layerCount][];
            this.subLayers = new ProbeBuffer[layerCount];
            // Integer division drops any remainder. A 650-pixel map split into 3 columns gives
            // 216-pixel sub-layers, and the last 2 pixels belong to none. With layerCols 2,
            // sub-layer 3 sits at column 1, row 1.
            final int layerW = this.mapWidth / layerCols;
            final int layerH = this.mapHeight / layerRows;
            for (int li = 0; li < layerCount; ++li) {
                final int lx = li % layerCols;
                final int ly = li / layerCols;
                this.subLayers[li] = new ProbeBuffer(lx * layerW, ly * layerH, layerW, layerH);
            }
        }
        this.propertyLow = in.readShort();
        this.propertyHigh = in.readShort();
        this.tileOffset = in.readShort();
        this.tileFlags = in.readShort();
        final int propCount = in.readInt();
        // A zero or negative count leaves properties null rather than empty, so callers of
        // getProperties must handle null. A repeated key keeps the later value.
        if (propCount > 0) {
            this.properties = new HashMap<Short, Short>(propCount);
            for (int pi = 0; pi < propCount; ++pi) {
                final short key = in.readShort();
                final short val = in.readShort();
                this.properties.put(key, val);
            }
        }
        // Each tile value has three shorts here: tileset index, static tile index and frame index.
        this.flags = new short[in.readInt()];
        for (int i = 0; i < this.flags.length; ++i) {
            this.flags[i] = in.readShort();
        }
        final int dataSize = this.rows * this.columns;
        this.tileValues = new short[dataSize];
        this.tileClasses = new short[dataSize];
        // Props are never read from the stream, so every cell starts with prop 0 until
        // setTileValue or setTileValueAlt writes one.
        this.tileProps = new short[dataSize];

        for (int i = 0; i < dataSize; ++i) {
            this.tileValues[i] = in.readShort();
        }
        final short tsCount = in.readShort();
        this.tilesets = new Tileset[tsCount];
        for (int i = 0; i < tsCount; ++i) {
            (this.tilesets[i] = new Tileset(this.sourceTilesets)).read(in);
        }
        final short animCount = in.readShort();
        this.animations = new Animation[animCount];
        for (int i = 0; i < animCount; ++i) {
            // Animations are read after tilesets because each one is built from the tileset array.
            final Animation anim = new Animation(this.tilesets);
            anim.read(in);
            this.animations[i] = anim;
        }
        if (this.frameIndexes != null) {
            for (int si = 0; si < this.frameIndexes.length; ++si) {
                final short count = in.readShort();
                this.frameIndexes[si] = new short[count];
                for (int j = 0; j < count; ++j) {
                    this.frameIndexes[si][j] = in.readShort();
                }
            }
        }
        for (int eventLayer = 0; eventLayer < this.tileClasses.length; ++eventLayer) {
            this.tileClasses[eventLayer] = in.readShort();
        }
        return this;
    }

    public static void setScrollSpeed(final short scrollSpeed) {
        TileMap.scrollSpeed = scrollSpeed;
    }

    public ProbeBuffer getParentLayer() {
        return this.parentLayer;
    }
    public void setParentLayer(final ProbeBuffer parentLayer) {
        this.parentLayer = parentLayer;
    }

    public short[][] getFrameIndexes() {
        return this.frameIndexes;
    }

    public short getRows() {
        return this.rows;
    }

    public short getTileFlags() {
        return this.tileFlags;
    }

    public void onTick(int px, int py, boolean flag) {}

    /**
     * There is no column or row check, so a column past the right edge reads the next row.
     * Out-of-range cells give -1 for layers 4 and 2, and other layers always give 0.
     */
    public short getTileValueAlt(final byte layer, final int col, final int row) {
        final int index = row * this.columns + col;

        switch (layer) {
            case 4: {
                if (index > -1 && index < this.tileProps.length) {
                    return this.tileProps[index];
                }
                return -1;
            }
            case 2: {
                if (index > -1 && index < this.tileClasses.length) {
                    return this.tileClasses[index];
                }
                return -1;
            }
            default: {
                return 0;
            }
        }
    }
    /**
     * Out-of-map cells count as passable, as do classes 1 and 127, and prop 1 when actor is set.
     * The same flat-index wrap as in getTileClass applies.
     */
    public boolean isPassable(final int px, final int py, final boolean actor) {
        final int col = px / this.tileWidth;
        final int row = py / this.tileHeight;
        final int index = row * this.columns + col;
        if (index < 0 || index >= this.tileValues.length) {
            return true;
        }
        final short baseClass = this.tileClasses[index];
        final short alt = this.tileProps[index];
        if (baseClass == 1 || baseClass == 127 || (actor && alt == 1)) {
            return true;
        }
        return false;
    }
    /**
     * Returned indices are flat, row * columns + col. With 40 columns, index 85 is row 2, column
     * 5.
     */
    public List<Integer> findTiles(final byte classId) {
        if (this.listCache == null) {
            this.listCache = new HashMap<Byte, List<Integer>>();
        }
        List<Integer> result = this.listCache.get(classId);
        if (result == null) {
            result = new ArrayList<Integer>();
            for (int i = 0; i < this.tileClasses.length; ++i) {
                if (this.tileClasses[i] == classId) {
                    result.add(i);
                }
            }
        }
        return result;
    }

    public short getColumns() {
        return this.columns;
    }

    public short getTileOffset() {
        return this.tileOffset;
    }

    public short getTileWidth() {
        return this.tileWidth;
    }

    public static short getMarginLeft() {
        return TileMap.marginLeft;
    }

    public static int getLastScrollX() {
            return TileMap.lastScrollX;
    }

    public static int getOffsetY() {
        return TileMap.offsetY;
    }
    public static short getZoomTargetInt() {
        return (short)TileMap.zoomTarget;
    }

    public static void setDecelInterval(final short decelInterval) {
        TileMap.decelInterval = decelInterval;
    }

    public Animation[] getAnimations() {
        return this.animations;
    }

    public static void setZoomTarget(final short zTarget) {
        TileMap.zoomTarget = zTarget;
    }

    /**
     * The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
     */
    public static short getZoomInt() {
        return (short)TileMap.zoomLevel;
    }

    public static int getScrollSpeed() {
        return TileMap.scrollSpeed;
    }

    public static short getDecelInterval() {
        return decelInterval;
    }
}
