/*
 * Keeps one slot per MLG id, sized from a count read at load time, and fills those slots lazily as
 * maps are loaded. onLoad reads the count from the map binary resource and then notifies
 * observers. loadMap must come after onLoad, since both the Map and the slot lookups use that
 * array. For each map, loadMap collects the MLG ids used by its grid items and building animation
 * modules, can dispose loaded MLGs the map does not need or whose replacement id no longer fits,
 * and then loads every slot that is still empty.
 */
package com.app.core.world.building;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.framework.core.sprite.MLG;
import com.framework.core.sprite.Module;
import com.soldazo.engine.addin.Addin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加载地图及其MLG的插件
 * 
 * @see Map
 * @see MLG
 */
public final class MapLoaderAddin extends Addin {
    /**
     * MLG图像文件名称的开始id（传给MLG.load()）
     * 
     * @see MLG
     */
    public static final short MLG_IMAGE_FILENAME_STARTID = 10000;

    /**
     * 已加载的MLG组，按MLG编号索引
     * 
     * @see MLG
     */
    private MLG[] mapMLGs;

    /**
     * 读取MLG的全局数据
     * 
     * @see Map
     */
    @Override
    public void onLoad(GameEngine gameEngine) {
        // 加载Map的中各个MLG的全局共享数据
        StringBuilder sbFileName = ResourceMaster.getFile_mapbin(new StringBuilder());
        // The path is taken as a String first, because the builder is emptied right after.
        String strFileName = sbFileName.toString();
        sbFileName.delete(0, sbFileName.length());
        // A read failure is only printed and observers are still notified below; mapMLGs keeps its
        // previous value, which is null on a first load.
        try {
            this.loadGlobalData(strFileName);
        } catch (Exception e) {
            System.out.println(strFileName + " load failed!");
        }

        // Notification comes after the slot array exists, so observers reacting to it can call
        // loadMap.
        super.notifyObservers(this); // 新建完成，可以使用了
    }

    /**
     * 插件纳入的对象回收（参照dispose模式）
     * 
     * @see Map
     * @see MLG
     * @see #releaseAllResource()
     */
    @Override
    public void dispose() {
        // Each MLG is released before the array reference is dropped, because releaseAllResource
        // walks mapMLGs and does nothing once it is null.
        this.releaseAllResource();
        this.mapMLGs = null;
        Map.disposeMapBuffer();
    }

    /**
     * 读取MLG数量并分配MLG数组
     * 
     * @param fileName 文件名
     */
    private void loadGlobalData(String fileName) throws IOException {
        // The header is two shorts: the first is the slot count and the second is read only to
        // step past it. A count of 5 gives slots for ids 0 to 4, a count of 0 gives an empty
        // array, and a negative count throws NegativeArraySizeException into onLoad's catch.
        DataInputStream disWorldBin = null;
        InputStream isWorldBin = ResourceMaster.getResourceAsStream(fileName);
        disWorldBin = new DataInputStream(isWorldBin);

        // 读取MLG数量
        short nLayer = disWorldBin.readShort();
        // 跳过下一个值
        disWorldBin.readShort();
        disWorldBin.close();
        this.mapMLGs = new MLG[nLayer];

    }

    /**
     * 获取并加载一个Map文件
     * 
     * @see Map#load(String)
     */
    public Map loadMap(int mapID, boolean release_Unused_MLGs) throws Exception {
        StringBuilder sbFileName = ResourceMaster.getFile_map(new StringBuilder(), mapID);
        String strFileName = sbFileName.toString();
        sbFileName.delete(0, sbFileName.length());

        // The map receives this addin's own slot array reference rather than a new one.
        Map mapCreated = new Map(this.mapMLGs);
        mapCreated.load(strFileName);
        // 加载MLG
        // 获取新地图的替换表
        HashMap<Short, Short> map_Replacement = mapCreated.getMLGReplacementHashMap();

        // 获取新地图需要用到的MLG的id
        List<Integer> loadMlgIDs = this.getMlgLoadIDs(mapCreated);
        // 释放无用的MLG
        if (release_Unused_MLGs) {
            // Pruning runs before the load loop, so a slot emptied here, for example after a
            // replacement mismatch, is reloaded below with the current table.
            this.removeMLGsExceptLoadMlgIDs(this.mapMLGs, loadMlgIDs, map_Replacement);
        }
        int loadMlgIDsEnd = loadMlgIDs.size();
        int mlgID = 0;
        // 开始加载MLG
        for (int i = 0; i < loadMlgIDsEnd; ++i) {
            mlgID = loadMlgIDs.get(i);
            // Only empty slots are loaded, so an MLG kept from an earlier map is reused as is. An
            // id outside the array range throws ArrayIndexOutOfBoundsException.
            if (this.mapMLGs[mlgID] == null) {
                sbFileName = ResourceMaster.getFile_MLG(sbFileName, mlgID);
                this.mapMLGs[mlgID] = MLG.load(ResourceMaster.s_FolderNames[5], sbFileName, MLG_IMAGE_FILENAME_STARTID,
                        map_Replacement);
                sbFileName.delete(0, sbFileName.length());
            }
        }
        // The replacement table is released only after every MLG.load call in the loop has used
        // it.
        mapCreated.disposeMLGReplacementHashMap();
        loadMlgIDs.clear();
        return mapCreated;
    }

    /**
     * Release all resources
     * 
     * @see MLG#dispose()
     */
    public void releaseAllResource() {
        int i = 0;
        // The null test in the loop condition makes this a no-op before onLoad and after dispose.
        for (i = 0; mapMLGs != null && i < mapMLGs.length; ++i) {
            if (this.mapMLGs[i] != null) {
                this.mapMLGs[i].dispose();
                this.mapMLGs[i] = null;
            }
        }
    }

    /**
     * 根据Map中的相关数据确定真实需要加载的MLG编号
     * 
     * @param loadMap 新加载的map
     * @return 真实需要加载的MLG编号
     */
    private List<Integer> getMlgLoadIDs(Map loadMap) {
        // Ids come back in first-seen order with no duplicates, grid ids before building ids; each
        // contains check scans the list.
        List<Integer> mlgIDs = new ArrayList<Integer>(); // 保存所有需要加载的MLG编号
        short[] mapItems = loadMap.getMapItems();
        // Grid items are triples of shorts whose first value is the MLG id. With 7 shorts, 7 / 3 =
        // 2 items are read and the trailing short is ignored.
        int itemsLen = (int) (mapItems.length / 3);
        int item_MlgID_offset = 0;
        short mlgID = 0;
        short gridDataLen = 3;
        // 检查所有格子的数据信息
        for (int i = 0; i < itemsLen; ++i) {
            mlgID = mapItems[i * gridDataLen + item_MlgID_offset];
            // 当前格子使用了该MLG
            if ((mlgID != -1) && !mlgIDs.contains((int) mlgID)) {
                mlgIDs.add((int) mlgID);
            } ;
        }
        // 检查Map中的建筑物数据
        BuildingModel[] arrBuildings = loadMap.getBuildingModels();
        BuildingModel buildingModel = null;
        AnimationFrame[] arrAniFrames = null;
        AnimationFrame animationFrame = null;
        Module[] arrMoudles = null;
        Module moudle = null;
        int buildingEnd = arrBuildings.length;
        int aniFrameEnd = 0;
        int moudleEnd = 0;
        for (int i = 0; i < buildingEnd; ++i) {
            buildingModel = arrBuildings[i];
            // Buildings with addition type 3 contribute no ids, even if their frames have modules.
            if (buildingModel.getAdditionType() == 3) {
                continue; // 附加类型为3的直接跳过
            }
            // 所有帧的模块
            arrAniFrames = buildingModel.getAnimationFrames();
            aniFrameEnd = arrAniFrames.length;
            for (int j = 0; j < aniFrameEnd; ++j) {
                animationFrame = arrAniFrames[j];
                // 所有模块
                arrMoudles = animationFrame.getModules();
                moudleEnd = arrMoudles.length;
                for (int t = 0; t < moudleEnd; ++t) {
                    moudle = arrMoudles[t];
                    // Module ids are taken without a -1 test, unlike grid items.
                    mlgID = moudle.getMLGID();
                    if (!mlgIDs.contains((int) mlgID)) {
                        mlgIDs.add((int) mlgID);
                    }
                }
            }
        }
        return mlgIDs;
    }

    /**
     * 清除掉那些已经没有用的MLG
     * 
     * @param mapMLGs 已经加载的MLG组
     * @param loadMlgIDs 需要加载的MLG的IDs（编号）
     */
    private void removeMLGsExceptLoadMlgIDs(MLG[] mapMLGs, List<Integer> loadMlgIDs, HashMap<Short, Short> map_MLG_Replacement) {
        Object tmpMLG = null;
        // A loaded slot is disposed when the new map does not need it, or when the new map has no
        // replacement table but the MLG was loaded with one (replacement id other than -1).
        for (int mlgIDIndex = 0; mlgIDIndex < mapMLGs.length; ++mlgIDIndex) {
            tmpMLG = mapMLGs[mlgIDIndex];
            if (tmpMLG != null) { // 当前槽非空
                // 本次打开不存在/不再使用（无新的替换表方案或者已经替换）
                if (!loadMlgIDs.contains(mlgIDIndex) || (map_MLG_Replacement == null && ((MLG) tmpMLG).getReplacementId() != -1)) {
                    mapMLGs[mlgIDIndex].dispose();
                    mapMLGs[mlgIDIndex] = null;
                } else { // 本次打开需要加载（可能需要处理替换表的问题）
                    if ((map_MLG_Replacement != null)) {
                        // The key is cast to short because the table's keys are Short; a boxed
                        // Integer would never match. For example, with slot 4 loaded under
                        // replacement 2, a table entry 4→3 disposes it for reloading and 4→2 keeps
                        // it. An id missing from the table is kept whatever its replacement.
                        Object replacement = map_MLG_Replacement.get((short) mlgIDIndex);
                        if ((replacement != null) && ((Short) replacement).shortValue() != ((MLG) tmpMLG).getReplacementId()) {
                            ((MLG) tmpMLG).dispose();
                            mapMLGs[mlgIDIndex] = null;
                        }
                    }
                }
            }
            tmpMLG = null;
        }
    }

    /**
     * Nothing happens per update; this addin only reacts to explicit calls.
     */
    @Override
    public void update(Observable observable, Object deltaTimeInSecond) {
    }
}
