package com.app.core.world.building;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.framework.core.sprite.MLG;
import com.game.common.util.Disposable2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * A grid of tiles drawn from MLG modules, with buildings and two data layers per cell: layer 2
 * holds the collision class read with the map, layer 4 the actors standing on the cell. The
 * camera (view and scroll state) lives in static fields shared by all instances.
 */
public final class Map implements Disposable2 {


    private short[] mapItems;
    private short columns;
    private short[] tileValues;
    private short[] actorLayer;
    private short[] classLayer;

    private short xSpeedFactor;
    private short flagLow;
    private short flagHigh;
    private int startCol;
    private int startRow;
    private int mapWidth;
    private int mapHeight;
    private int endCol;
    private int endRow;
    private HashMap<Short, Short> mlgReplacement;
    private BuildingModel[] buildingModels;
    private Building[] buildings;
    private short[][] partitionBuildingIDs;
    private short tileWidth;
    private short tileHeight;
    private static int offsetX;
    private static int offsetY;
    private short ySpeedFactor;
    private static int viewWidth;
    private static int viewHeight;
    private static int halfViewWidth;
    private static int halfViewHeight;
    private static int lastScrollX;
    private static int lastScrollY;
    private static int scrollX;
    private static int scrollPosY;
    private static int rowCount;
    private static int colCount;
    private static double zoomLevel;
    private static double zoomTarget;
    private static float shakeSwingLeft;
    private static float shakeSwingTop;

    private static short scrollSpeed;
    private static short scrollAccel;
    private static short decelInterval;
    private static short accelInterval;
    private static byte scrollMode;
    private static short marginLeft;
    private static short marginRight;
    private Rectangle clipRect;

    private MLG[] sourceTilesets;
    private Rectangle parentLayer;

    private HashMap<Integer, List<Integer>> listCache;
    private short rows;
    private Rectangle[] subLayers;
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

        clipRect = new Rectangle(-margin, -marginHeight, viewWidth + (margin << 1), viewHeight + (marginHeight << 1));
    }


    /**
     * Negative speed and acceleration both count as stopped.
     */
    public static boolean isCameraAutoMove() {
        return scrollSpeed > 0 || scrollAccel > 0;
    }

    /**
     * viewHeight already excludes the shelters given to initialize.
     */
    public static int getCameraBottom() {
        return scrollPosY + viewHeight;
    }


    public static int getCameraLeft() {
        return scrollX;
    }

    public static byte getCameraMoveDir() {
            return scrollMode;
    }
     /**
      * The map keeps no drawing buffer between scenes; the tile window is recomputed by the next
      * updateBuffer.
      */
     public static void disposeMapBuffer() {
        colCount = 0;
        rowCount = 0;
    }
        // The flag mask combines the low and high shorts into one 32-bit value.
        public boolean checkFlag(final int flag) {
            // Masking the low half stops sign extension. A low value of 0x8001, held as a negative
            // short, would otherwise set every bit of the high half.
            return (flag & (this.flagLow & 0xffff | this.flagHigh << 16)) != 0;
        }
        /**
         * paint draws from these MLGs, and each BuildingModel is built with them.
         */
        public Map(final MLG[] aSourceTilesets) {
            this.sourceTilesets = aSourceTilesets;
        }

    /**
     * This must run after load, since it divides by the tile size. All view and scroll state is
     * static, so the latest call applies to every map.
     */
    public void initialize(final int viewWidth, final int viewHeight, final int marginLeft, final int marginright) {
        scrollSpeed = 0;
        decelInterval = 0;
        scrollAccel = 0;
        accelInterval = 0;
        scrollMode = -1;
        Map.marginLeft = (short)marginLeft;
        Map.marginRight = (short)marginright;
        Map.viewWidth = viewWidth;
        // Both shelters come out of the height only; viewWidth keeps the full width.
        Map.viewHeight = viewHeight - marginLeft - marginright;
        Map.halfViewWidth = viewWidth >> 1;
        Map.halfViewHeight = Map.viewHeight >> 1;
        Map.colCount = viewWidth / this.tileWidth;
        Map.rowCount = Map.viewHeight / this.tileHeight;
        // A partial tile rounds the count up, and one more is added below for the tile that enters
        // while scrolling between tile edges. A 250-pixel view with 16-pixel tiles gives 15, then
        // 16, then 17 columns.
        if (viewWidth % this.tileWidth != 0) {
            ++Map.colCount;
        }
        if (Map.viewHeight % this.tileHeight != 0) {
            ++Map.rowCount;
        }
        ++Map.colCount;
        ++Map.rowCount;
        // This comes last because the clip rectangle reads the view size set above.
        this.updateClipRect();
    }

    public void initializeCameraPreLeftTop() {
        Map.lastScrollX = Map.scrollX;
        Map.lastScrollY = Map.scrollPosY;
    }

    public void load(final String path) throws Exception {
        final InputStream in = ResourceMaster.getResourceAsStream(path);
        final DataInputStream dataIn = new DataInputStream(in);
        this.readFrom(dataIn);
        dataIn.close();
    }

    /**
     * Works out the window of tiles that the camera at (cameraLeft, cameraTop) shows. Integer
     * division truncates toward zero, so a camera at -5 still starts at column 0. endCol and
     * endRow are exclusive. Without force the window is kept while the camera stays on the same
     * tiles.
     */
    public void updateBuffer(final int cameraLeft, final int cameraTop, final boolean force) {
        final int col = cameraLeft / this.tileWidth;
        final int row = cameraTop / this.tileHeight;
        if (force || col != this.startCol || row != this.startRow || this.endCol - col != Map.colCount
                || this.endRow - row != Map.rowCount) {
            this.startCol = col;
            this.startRow = row;
            this.endCol = this.startCol + Map.colCount;
            this.endRow = this.startRow + Map.rowCount;
        }
    }

    public void paint(final IGraphics graphics, final int cameraLeft, final int cameraTop) {
        this.updateBuffer(cameraLeft, cameraTop, false);
        this.drawTiles(graphics, cameraLeft, cameraTop);
    }

    /**
     * Pixel bounds are checked first, so the index always lands inside the arrays. Layer 4 writes
     * the actor layer, layer 2 the class layer, and any other layer is ignored.
     */
    public void setLayerData(final byte layer, final int pixelX, final int pixelY, final short value) {
        if (pixelX < 0 || pixelX >= this.mapWidth || pixelY < 0 || pixelY >= this.mapHeight) {
            return;
        }
        this.setLayerDataByTile(layer, pixelX / this.tileWidth, pixelY / this.tileHeight, value);
    }

    /** Three shorts per map item: MLG id, module id, transform. A tile value indexes the items. */
    public short[] getMapItems() {
        return this.mapItems;
    }

    /**
     * The view extended by a margin, relative to the camera; ModifyCameraExtensionAddin changes it
     * in place.
     */
    public Rectangle getCameraExtensionRange() {
        return this.clipRect;
    }

    // Returns 0 or 2 for classes in 1..maxClass (2 only for even classes when parity is checked), else 1 unless an actor stands on the cell.
    public byte isCollision(final int px, final int py, final boolean actor, final byte maxClass, final boolean checkParity) {
        // With maxClass 4 and parity on, class 3 gives 0 and class 4 gives 2. Out-of-map cells
        // give 0 here, and isCollision(int, int, boolean) reports true for them.
        final int col = px / this.tileWidth;
        final int row = py / this.tileHeight;
        final int index = row * this.columns + col;
        if (index < 0 || index >= this.tileValues.length) {
            return 0;
        }
        final short baseClass = this.classLayer[index];
        final short alt = this.actorLayer[index];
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

    public static void setCameraAcc(final short scrollAccel) {
        Map.scrollAccel = scrollAccel;
    }

    /**
     * This works like setLayerData but takes cell coordinates.
     */
    public void setLayerDataByTile(final byte layer, final int col, final int row, final short value) {
        if (col < 0 || col >= this.columns || row < 0 || row >= this.rows) {
            return;
        }
        final int index = row * this.columns + col;

        switch (layer) {
            case 4: {
                if (index > -1 && index < this.actorLayer.length) {
                    this.actorLayer[index] = value;
                    break;
                }
                break;
            }
            case 2: {
                this.classLayer[index] = value;
                break;
            }
        }
    }

    public static void setCameraAccRate(final short accelInterval) {
        Map.accelInterval = accelInterval;
    }

    /**
     * Moves the camera so that (focusX, focusY) sits in the middle of the view, kept inside the
     * map or the lock range. While the camera moves by itself (CameraAutoMoveAddin), the focus is
     * ignored and the move direction drives the view. The previous position is saved first, so
     * getCameraPreLeft and getCameraPreTop hold last frame's values even when this returns early.
     */
    public void adjustCameraXY(final int focusX, final int focusY) {
        int minX = 0;
        int minY = 0;
        int maxX;
        int maxY;

        if (this.parentLayer != null) {
            minX = this.parentLayer.x;
            minY = this.parentLayer.y;
            maxX = this.parentLayer.width;
            maxY = this.parentLayer.height;
        } else {
            maxX = this.mapWidth;
            maxY = this.mapHeight;
        }
        Map.lastScrollX = Map.scrollX;
        Map.lastScrollY = Map.scrollPosY;
        // With no speed and no acceleration, the view follows the focus point. Otherwise the focus
        // is ignored and the scroll mode drives the view.
        if (Map.scrollSpeed <= 0 && Map.scrollAccel <= 0) {
            this.clampScroll(focusX, focusY);
            return;
        }
        final int frame = EngineFacade.getInstance().gameRuntime;
        // Modes 0 to 3 scroll up, down, left and right. Each stops once the view reaches that edge
        // of the map or lock range.
        switch (Map.scrollMode) {
            case 0: {
                if (Map.scrollPosY > minY) {
                    // Speed grows by scrollAccel every accelInterval ticks, and the view moves
                    // every decelInterval ticks. An interval below 1 turns that step off, which
                    // also keeps the modulo from dividing by zero. Speed is a short, so a long run
                    // of acceleration wraps it negative.
                    if (Map.accelInterval >= 1 && frame % Map.accelInterval == 0) {
                        Map.scrollSpeed += Map.scrollAccel;
                    }
                    if (Map.decelInterval >= 1 && frame % Map.decelInterval == 0) {
                        // The moved position is passed on as a centre, so clampScroll recomputes
                        // scrollPosY and keeps it inside the bounds.
                        this.clampScroll(-1, (Map.scrollPosY -= Map.scrollSpeed) + Map.halfViewHeight);
                    }
                    break;
                }
                break;
            }
            case 1: {
                if (Map.scrollPosY < maxY - Map.viewHeight) {
                    if (Map.accelInterval >= 1 && frame % Map.accelInterval == 0) {
                        Map.scrollSpeed += Map.scrollAccel;
                    }
                    if (Map.decelInterval >= 1 && frame % Map.decelInterval == 0) {
                        this.clampScroll(-1, (Map.scrollPosY += Map.scrollSpeed) + Map.halfViewHeight);
                    }
                    break;
                }
                break;
            }
            case 2: {
                if (Map.scrollX > minX) {
                    if (Map.accelInterval >= 1 && frame % Map.accelInterval == 0) {
                        Map.scrollSpeed += Map.scrollAccel;
                    }
                    if (Map.decelInterval >= 1 && frame % Map.decelInterval == 0) {
                        Map.scrollX -= Map.scrollSpeed;
                        this.clampScroll(Map.scrollX + Map.halfViewWidth, -1);
                    }
                    break;
                }
                break;
            }
            case 3: {
                if (Map.scrollX < maxX - Map.viewWidth) {
                    if (Map.accelInterval >= 1 && frame % Map.accelInterval == 0) {
                        Map.scrollSpeed += Map.scrollAccel;
                    }
                    if (Map.decelInterval >= 1 && frame % Map.decelInterval == 0) {
                        Map.scrollX += Map.scrollSpeed;
                        this.clampScroll(Map.scrollX + Map.halfViewWidth, -1);
                    }
                    break;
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

    public void disposeMLGReplacementHashMap() {
        if (this.mlgReplacement != null) {
            this.mlgReplacement.clear();
        }
        this.mlgReplacement = null;
    }


    public static void addShakeCameraSwingLeft(final float swing) {
        Map.shakeSwingLeft += swing;
    }

    public static void addShakeCameraSwingTop(final float swing) {
        Map.shakeSwingTop += swing;
    }

    /**
     * An out-of-map cell and a stored 0 both return 0, so the two cannot be told apart. Layer
     * values are small, so they are handed out as bytes.
     */
    public byte getLayerData(final byte layer, final int pixelX, final int pixelY) {
        final int col = pixelX / this.tileWidth;
        final int row = pixelY / this.tileHeight;
        final int index = row * this.columns + col;
        if (index < 0 || index >= this.tileValues.length) {
            return 0;
        }
        switch (layer) {
            case 4: {
                if (index > -1 && index < this.actorLayer.length) {
                    return (byte) this.actorLayer[index];
                }
                return 0;
            }
            case 2: {
                return (byte) this.classLayer[index];
            }
            default: {
                return 0;
            }
        }
    }

    public static int getCameraTop() {
        return Map.scrollPosY;
    }

    public static void setCameraMoveDir(final byte scrollMode) {
        Map.scrollMode = scrollMode;
    }

    private void drawTiles(final IGraphics graphics, final int pxscrollX, final int pxscrollY) {
        int i = 0;
        int j = 0;
        graphics.setClip(0, 0, Map.viewWidth, Map.viewHeight);
        // This is the sub-tile shift of the first visible tile. Scrolled 37 pixels with 16-pixel
        // tiles, drawing starts at column 2, placed 5 pixels left of the view edge.
        final int nxscrollX = -(pxscrollX % this.tileWidth);
        final int nxscrollY = -(pxscrollY % this.tileHeight);
        i = this.startRow;
        while (i < this.endRow) {
            // Rows and columns before the map are skipped, and the loops stop at the far edge. So
            // the window computed by updateBuffer may reach past the map on either side.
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
                        // A tile value v uses entries 3v, 3v+1 and 3v+2 of the item table; a
                        // negative value is a cell without a tile.
                        final int tileIndex = this.tileValues[ii + j] * 3;
                        final short tilesetIndex = tileIndex < 0 ? -1 : this.mapItems[tileIndex];
                        // offsetX and offsetY are nonzero only when clampScroll centres a map
                        // smaller than the view.
                        final int anX = (j - this.startCol) * this.tileWidth + nxscrollX + Map.offsetX;
                        final int anY = (i - this.startRow) * this.tileHeight + nxscrollY + Map.offsetY;

                        // An MLG id of -1 marks an empty tile, and nothing is drawn for it.
                        if (tilesetIndex != -1) {
                            final short moduleIndex = this.mapItems[tileIndex + 1];
                            final short transform = this.mapItems[tileIndex + 2];
                            sourceTilesets[tilesetIndex].paint(graphics, moduleIndex, anX, anY, 0, transform, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, (byte)(-1));
                        }
                    }
                    ++j;
                }
            }
            ++i;
        }
        graphics.resetClip();
    }

    /**
     * Draws the actor layer of the visible cells (a debug view): a frame around each cell that an
     * actor occupies, red for blocking (1) and green for the others.
     */
    public void drawActorLayerData(final IGraphics graphics, final int cameraLeft, final int cameraTop) {
        this.updateBuffer(cameraLeft, cameraTop, false);
        for (int i = Math.max(this.startRow, 0); i < this.endRow && i < this.rows; ++i) {
            for (int j = Math.max(this.startCol, 0); j < this.endCol && j < this.columns; ++j) {
                final short value = this.actorLayer[i * this.columns + j];
                if (value != 0) {
                    graphics.setColor(value == 1 ? 0xffff0000 : 0xff00ff00);
                    graphics.drawRect(j * this.tileWidth - cameraLeft + Map.offsetX,
                            i * this.tileHeight - cameraTop + Map.offsetY, this.tileWidth, this.tileHeight);
                }
            }
        }
    }

    /**
     * Desired values are centre points in pixels, and -1 leaves that axis untouched. A lock range
     * bounds scrolling only on an axis where the map is larger than the view, and its extent is
     * capped to the map. An edge whose FLAG_UNLOCK_CAMERA_ flag the map sets does not stop the
     * camera.
     */
    private void clampScroll(final int desiredScrollX, final int desiredScrollY) {
        int minScrollX = 0;
        int minScrollY = 0;
        int maxScrollX;
        int maxScrollY;

        if (this.parentLayer != null) {
            if (Map.this.mapWidth > Map.viewWidth) {
                maxScrollX = this.parentLayer.width;
                if (maxScrollX > Map.this.mapWidth) {
                    maxScrollX = Map.this.mapWidth;
                }
                minScrollX = this.parentLayer.x;
            } else {
                maxScrollX = Map.this.mapWidth;
            }
            if (this.mapHeight > Map.viewHeight) {
                maxScrollY = this.parentLayer.height;
                if (maxScrollY > this.mapHeight) {
                    maxScrollY = this.mapHeight;
                }
                minScrollY = this.parentLayer.y;
            } else {
                maxScrollY = this.mapHeight;
            }
        } else {
            maxScrollX = this.mapWidth;
            maxScrollY = this.mapHeight;
        }
        // A map narrower than the view is centred. With view 240 and map 160, offsetX is 40 and
        // scrollX is pinned to the minimum.
        if (maxScrollX < Map.viewWidth) {
            Map.offsetX = Map.viewWidth - maxScrollX >> 1;
            Map.scrollX = minScrollX;
        } else if (desiredScrollX != -1) {
            // Otherwise the centre is kept at least half a view from each edge. With view 240 and
            // map 640, a centre of 600 becomes 520, giving scrollX 400.
            int clampedX = desiredScrollX;
            if (clampedX < Map.halfViewWidth && !checkFlag(Scene.FLAG_UNLOCK_CAMERA_LEFT)) {
                clampedX = Map.halfViewWidth;
            } else if (clampedX > maxScrollX - Map.halfViewWidth && !checkFlag(Scene.FLAG_UNLOCK_CAMERA_RIGHT)) {
                clampedX = maxScrollX - Map.halfViewWidth;
            }
            Map.offsetX = 0;
            Map.scrollX = clampedX - Map.halfViewWidth + minScrollX;
        }

        if (maxScrollY < Map.viewHeight) {
            Map.offsetY = Map.viewHeight - maxScrollY >> 1;
            Map.scrollPosY = minScrollY;
        } else if (desiredScrollY != -1) {
            int clampedY = desiredScrollY;
            if (clampedY < Map.halfViewHeight && !checkFlag(Scene.FLAG_UNLOCK_CAMERA_TOP)) {
                clampedY = Map.halfViewHeight;
            } else if (clampedY > maxScrollY - Map.halfViewHeight && !checkFlag(Scene.FLAG_UNLOCK_CAMERA_BOTTOM)) {
                clampedY = maxScrollY - Map.halfViewHeight;
            }
            Map.offsetY = 0;
            Map.scrollPosY = clampedY - Map.halfViewHeight + minScrollY;
        }
    }
    public static int getCameraPreTop() {
            return Map.lastScrollY;
    }

    public static int getCameraRight() {
            return Map.scrollX + viewWidth;
    }

    public HashMap<Short, Short> getMLGReplacementHashMap() {
        return this.mlgReplacement;
    }

    public static int getCameraWidth() {
        return Map.viewWidth;
    }

    public static int getCameraHeight() {
        return Map.viewHeight;
    }

    /** The map split into partitions, or null when it is one piece (1x1). */
    public Rectangle[] getPartitionRectangles() {
        return this.subLayers;
    }


    /**
     * Clears the actor layer at a pixel to 0; points outside the map are ignored.
     */
    public void clearActorLayerData(final int px, final int py) {
        if (px < 0 || px >= this.mapWidth || py < 0 || py >= this.mapHeight) {
            return;
        }
        this.setLayerData((byte)4, px, py, (short)0);
    }

    /**
     * All tile arrays are left null, so any tile query afterwards throws NullPointerException.
     * Static view and scroll state is untouched.
     */
    @Override
    public void dispose() {
        this.mapItems = null;
        this.classLayer = null;
        this.actorLayer = null;
        this.tileValues = null;
        if (this.buildings != null) {
            for (int i = 0; i < this.buildings.length; ++i) {
                final Building anim = this.buildings[i];
                if (anim != null) {
                    anim.dispose();
                    this.buildings[i] = null;
                }
            }
            this.buildings = null;
        }
        if (this.buildingModels != null) {
            for (int i = 0; i < this.buildingModels.length; ++i) {
                final BuildingModel tileset = this.buildingModels[i];
                if (tileset != null) {
                    tileset.dispose();
                    this.buildingModels[i] = null;
                }
            }
            this.buildingModels = null;
        }
        if (this.partitionBuildingIDs != null) {
            for (int i = 0; i < this.partitionBuildingIDs.length; ++i) {
                this.partitionBuildingIDs[i] = null;
            }
            this.partitionBuildingIDs = null;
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
            // Lists handed out by addDataHashMap are emptied in place, so callers still holding
            // one see it empty.
            for (java.util.Map.Entry<Integer, List<Integer>> entry : this.listCache.entrySet()) {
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
     * Reads the map in one fixed order: int version; short tile width, tile height, columns, rows,
     * partition columns, partition rows; the flag mask as two shorts (low, high; see checkFlag);
     * short x and y speed factors (percent of an actor's step); int count + that many (short key,
     * short value) MLG replacement pairs; int count + that many shorts of map items (3 per item:
     * MLG id, module id, transform); one short tile value per cell (-1 = no tile); short count +
     * building models; short count + buildings; when partitioned, per partition a short count +
     * that many building ids; then one short class per cell. Nothing in the stream marks where a
     * section starts, so the writing side must keep this exact order.
     */
    private void readFrom(final DataInputStream in) throws Exception {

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
        // A 1x1 partition grid leaves partitionBuildingIDs and subLayers null. That also skips
        // the building-id section further down.
        if (layerCols != 1 || layerRows != 1) {
            final int layerCount = layerCols * layerRows;
            this.partitionBuildingIDs = new short[layerCount][];
            this.subLayers = new Rectangle[layerCount];
            // Integer division drops any remainder. A 650-pixel map split into 3 columns gives
            // 216-pixel partitions, and the last 2 pixels belong to none. With layerCols 2,
            // partition 3 sits at column 1, row 1.
            final int layerW = this.mapWidth / layerCols;
            final int layerH = this.mapHeight / layerRows;
            for (int li = 0; li < layerCount; ++li) {
                final int lx = li % layerCols;
                final int ly = li / layerCols;
                this.subLayers[li] = new Rectangle(lx * layerW, ly * layerH, layerW, layerH);
            }
        }
        this.flagLow = in.readShort();
        this.flagHigh = in.readShort();
        this.xSpeedFactor = in.readShort();
        this.ySpeedFactor = in.readShort();
        final int propCount = in.readInt();
        // A zero or negative count leaves the table null rather than empty, so callers of
        // getMLGReplacementHashMap must handle null. A repeated key keeps the later value.
        if (propCount > 0) {
            this.mlgReplacement = new HashMap<Short, Short>(propCount);
            for (int pi = 0; pi < propCount; ++pi) {
                final short key = in.readShort();
                final short val = in.readShort();
                this.mlgReplacement.put(key, val);
            }
        }
        // Each map item has three shorts here: MLG id, module id and transform.
        this.mapItems = new short[in.readInt()];
        for (int i = 0; i < this.mapItems.length; ++i) {
            this.mapItems[i] = in.readShort();
        }
        final int dataSize = this.rows * this.columns;
        this.tileValues = new short[dataSize];
        this.classLayer = new short[dataSize];
        // The actor layer is never read from the stream, so every cell starts with 0 until
        // setLayerData or setLayerDataByTile writes one.
        this.actorLayer = new short[dataSize];

        for (int i = 0; i < dataSize; ++i) {
            this.tileValues[i] = in.readShort();
        }
        final short tsCount = in.readShort();
        this.buildingModels = new BuildingModel[tsCount];
        for (int i = 0; i < tsCount; ++i) {
            (this.buildingModels[i] = new BuildingModel(this.sourceTilesets)).read(in);
        }
        final short animCount = in.readShort();
        this.buildings = new Building[animCount];
        for (int i = 0; i < animCount; ++i) {
            // Buildings are read after the models because each one is built from the model array.
            final Building anim = new Building(this.buildingModels);
            anim.read(in);
            this.buildings[i] = anim;
        }
        if (this.partitionBuildingIDs != null) {
            for (int si = 0; si < this.partitionBuildingIDs.length; ++si) {
                final short count = in.readShort();
                this.partitionBuildingIDs[si] = new short[count];
                for (int j = 0; j < count; ++j) {
                    this.partitionBuildingIDs[si][j] = in.readShort();
                }
            }
        }
        for (int eventLayer = 0; eventLayer < this.classLayer.length; ++eventLayer) {
            this.classLayer[eventLayer] = in.readShort();
        }
    }

    public static void setCameraMoveSpeed(final short scrollSpeed) {
        Map.scrollSpeed = scrollSpeed;
    }

    public Rectangle getLockCameraRange() {
        return this.parentLayer;
    }
    public void setLockCameraRange(final Rectangle parentLayer) {
        this.parentLayer = parentLayer;
    }

    public short[][] getPartitionBuildingIDs() {
        return this.partitionBuildingIDs;
    }

    public short getHeightByGrid() {
        return this.rows;
    }

    public short getYSpeedFactor() {
        return this.ySpeedFactor;
    }

    public BuildingModel[] getBuildingModels() {
        return this.buildingModels;
    }

    /**
     * There is no column or row check, so a column past the right edge reads the next row.
     * Out-of-range cells give -1 for layers 4 and 2, and other layers always give 0.
     */
    public short getLayerDataByTile(final byte layer, final int col, final int row) {
        final int index = row * this.columns + col;

        switch (layer) {
            case 4: {
                if (index > -1 && index < this.actorLayer.length) {
                    return this.actorLayer[index];
                }
                return -1;
            }
            case 2: {
                if (index > -1 && index < this.classLayer.length) {
                    return this.classLayer[index];
                }
                return -1;
            }
            default: {
                return 0;
            }
        }
    }
    /**
     * Out-of-map cells count as collisions, as do classes 1 and 127, and an actor layer of 1 when
     * actor is set. The same flat-index wrap as in getLayerDataByTile applies.
     */
    public boolean isCollision(final int px, final int py, final boolean actor) {
        final int col = px / this.tileWidth;
        final int row = py / this.tileHeight;
        final int index = row * this.columns + col;
        if (index < 0 || index >= this.tileValues.length) {
            return true;
        }
        final short baseClass = this.classLayer[index];
        final short alt = this.actorLayer[index];
        if (baseClass == 1 || baseClass == 127 || (actor && alt == 1)) {
            return true;
        }
        return false;
    }
    /**
     * The cells whose class (layer 2) is classId, as flat indices row * columns + col. With 40
     * columns, index 85 is row 2, column 5. The list is made once per class and kept.
     */
    public List<Integer> addDataHashMap(final int classId) {
        if (this.listCache == null) {
            this.listCache = new HashMap<Integer, List<Integer>>();
        }
        List<Integer> result = this.listCache.get(classId);
        if (result == null) {
            result = new ArrayList<Integer>();
            for (int i = 0; i < this.classLayer.length; ++i) {
                if (this.classLayer[i] == classId) {
                    result.add(i);
                }
            }
            this.listCache.put(classId, result);
        }
        return result;
    }

    public short getWidthByGrid() {
        return this.columns;
    }

    public short getXSpeedFactor() {
        return this.xSpeedFactor;
    }

    public short getTileWidth() {
        return this.tileWidth;
    }

    /** The strip at the top of the screen that the map is not drawn under. */
    public static short getShelterUpHeight() {
        return Map.marginLeft;
    }

    public static int getCameraPreLeft() {
            return Map.lastScrollX;
    }

    public static int getOffsetX() {
        return Map.offsetX;
    }

    public static int getOffsetY() {
        return Map.offsetY;
    }

    public static void setCameraMoveRate(final short decelInterval) {
        Map.decelInterval = decelInterval;
    }

    public Building[] getBuildings() {
        return this.buildings;
    }

    public static int getShakeCameraSwingLeft() {
        return (int) Map.shakeSwingLeft;
    }

    public static int getShakeCameraSwingTop() {
        return (int) Map.shakeSwingTop;
    }

    public static void setShakeCameraSwingLeft(final short swing) {
        Map.shakeSwingLeft = swing;
    }

    public static void setShakeCameraSwingTop(final short swing) {
        Map.shakeSwingTop = swing;
    }

    public static int getCameraMoveSpeed() {
        return Map.scrollSpeed;
    }

    public static short getCameraMoveRate() {
        return decelInterval;
    }

    /**
     * Out-of-map cells and classes 1 and 127 report 2 (blocked), an actor layer of 1 reports 4
     * (blocked by an actor), and anything else reports 1 (free). Only the flat index is checked,
     * so a column past the right edge reads the next row's cell, and small negative pixels fall
     * into column 0.
     */
    public int isCollision(final int pixelX, final int pixelY) {
        final int col = pixelX / this.tileWidth;
        final int row = pixelY / this.tileHeight;
        final int index = row * this.columns + col;
        if (index < 0 || index >= this.tileValues.length) {
            return 2;
        }
        final short baseClass = this.classLayer[index];
        final short alt = this.actorLayer[index];
        if (baseClass == 1 || baseClass == 127) {
            return 2;
        }
        if (alt == 1) {
            return 4;
        }
        return 1;
    }

    public void onTick(int px, int py, boolean flag) {}

    public static void setZoom(final short grow) {
        Map.zoomLevel = grow;
    }

    public static void addZoom(final float z) {
        Map.zoomLevel += z;
    }

    public static void addZoomTarget(final float zTarget) {
        Map.zoomTarget += zTarget;
    }

    public static void setZoomTarget(final short zTarget) {
        Map.zoomTarget = zTarget;
    }

    /**
     * The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
     */
    public static short getZoomInt() {
        return (short)Map.zoomLevel;
    }

    public static short getZoomTargetInt() {
        return (short)Map.zoomTarget;
    }
}
