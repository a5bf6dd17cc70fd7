/*
 * Provides the game's online features around three URLs read from a binary resource at load:
 * upload, record download base and update index. Uploads, JSON fetches, record downloads and
 * resource updates each start a new thread and report through callbacks, so results arrive on that
 * worker thread and not the caller's. The resource update fetches an index, compares each listed
 * file's MD5 with the local copy and downloads the files that differ into storage, passing
 * per-file progress through fields the download handler reads. A Player archive created in onLoad
 * holds the player's identity, and dispose clears it along with the URLs.
 */
package com.framework.core.addin.net;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_20FqM9TrScttf.MD5Util;
import com.game.core.observer.Observable;
import com.framework.common.net.Net;
import com.game.core.app.CallbackListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.framework.core.event.UpdateEventHandler;
import com.soldazo.engine.addin.Addin;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线功能插件（在线服务）
 */
public final class NetAddin extends Addin {
    /**
     * Wraps doUpdate so updateResource can hand it to a new thread.
     */
    private final Runnable updateRunnable = new Runnable() {
        public void run() {
            doUpdate();
        }
    };
    /**
     * Forwards Net download events to the current updateEventHandler, adding the file index, count
     * and name that doUpdate sets before each download. Per-file completion is not forwarded;
     * doUpdate reports completion once, after the loop.
     */
    private final Net.DownLoadEventHandler downloadEventHandler = new Net.DownLoadEventHandler() {
        @Override
        public void downloadProgress(int downloaded, int total) {
            if (updateEventHandler != null) {
                updateEventHandler.updateProgress(downloaded, total, updateFileIndex, updateFileTotalNum, updateFileName);
            }
        }

        @Override
        public void downloadComplete(File file) {

        }

        @Override
        public void downloadFailed(String errorMsg) {
            if (updateEventHandler != null) {
                updateEventHandler.updateFailed(errorMsg);
            }
        }
    };
    private Player player;
    private StringBuffer sb;
    private String ipLocation;
    private String downloadUrl;
    private String uploadUrl;
    private String updateUrl;
    private boolean enable;
    private UpdateEventHandler updateEventHandler;
    /**
     * These three are written by the update thread just before each download and read by the
     * download handler during it.
     */
    private int updateFileTotalNum;
    private int updateFileIndex;
    private String updateFileName;
    private String channel;
    private String statisticalURL;
    private String game;
    private String gameKey;

    @Override
    public void onLoad(GameEngine gameEngine) {
        sb = new StringBuffer();
        try {
            player = new Player();

            // The resource holds three UTF strings in the order upload, download, update, and the
            // reads must keep that order. On any failure the exception is printed, strings read
            // before it keep their values and the later ones stay null.
            String strFileName = ResourceMaster.s_FileBinNames[1];
            InputStream isAStarBin = ResourceMaster.getResourceAsStream(strFileName);
            DataInputStream disAStarBin = new DataInputStream(isAStarBin);
            uploadUrl = disAStarBin.readUTF();
            downloadUrl = disAStarBin.readUTF();
            updateUrl = disAStarBin.readUTF();
            disAStarBin.close();
            isAStarBin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dispose() {
        // Needs onLoad to have created the player; otherwise this throws NullPointerException.
        player.dispose();
        player = null;
        channel = null;
        statisticalURL = null;
        game = null;
        gameKey = null;
        ipLocation = null;
        uploadUrl = null;
        downloadUrl = null;
        updateUrl = null;
        sb.delete(0, sb.length());
        sb = null;
    }

    /**
     * 设置上传下载url
     * @param uploadURL
     * @param downloadURL
     */
    public void setUploadDownloadURL(final String uploadURL, final String downloadURL) {
        uploadUrl = uploadURL;
        downloadUrl = downloadURL;
    }

    /**
     * 设置远程资源更新url
     * @param url
     */
    public void setUpdateURL(String url) {
        updateUrl = url;
    }

    /**
     * 把数据上传到uploadUrl，结果交给netResponse（在后台线程）
     */
    public void uploadData(final HashMap<String, String> kvs,
            final Net.NetResponse netResponse,
            final boolean bytesCompress) {
        // Each call starts its own thread. uploadUrl is read when that thread runs, so a
        // setUploadDownloadURL call made in between changes where a pending upload goes.
        new Thread(new Runnable() {
            public void run() {
                Net.postData(uploadUrl, kvs, netResponse, bytesCompress);
            }
        }).start();
    }

    /**
     * 根据录像名称下载相应的录像
     * 
     * @param recordName 录像名称
     */
    public void downloadData(final String recordName, final CallbackListener callbackListener) {
        // The response at downloadUrl + recordName must be a JSON array where entry i is an object
        // holding its file URL under the key "i", as in [{"0": url}, {"1": url}]. Each file is
        // saved under the storage record/ folder with the name taken from its URL.
        getJSONArray(downloadUrl + recordName, new CallbackListener() {
            @Override
            public void callback(Object obj) {
                // A null array means the fetch or parse failed, and it is reported as false.
                if (obj == null) {
                    if (callbackListener != null) callbackListener.callback(false);
                    return;
                }
                boolean isSuccess = true;
                try {
                    JSONArray jarray = (JSONArray) obj;
                    String recordPath = EngineFacade.getInstance().getApplication().getStoragePath() + "record/";
                    File recordDir = new File(recordPath);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = (JSONObject) jarray.get(i);
                        String value = (String) jobj.get(String.valueOf(i));
                        String recordFileName = Net.getFileNameFromUrl(value);

                        File file = new File(recordPath + recordFileName);
                        // A name that resolves outside record/ is skipped and counted as a
                        // failure, while the remaining entries are still downloaded.
                        if (!isInsideFolder(recordDir, file)) {
                            isSuccess = false;
                            continue;
                        }
                        if (!Net.httpDownload(value, file, null)) {
                            isSuccess = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
                // The listener gets true only if every entry downloaded and no exception occurred;
                // it runs on the worker thread.
                if (callbackListener != null) callbackListener.callback(isSuccess);
            }
        });
    }

    /**
     * 读取url返回的JSON数组并回调（失败时回调null）
     */
    public void getJSONArray(final String recordName, final CallbackListener callbackListener) {
        // The parameter is used as the full URL to fetch. callbackListener must be non-null,
        // because it is called on every path, with null when fetching or parsing fails.
        new Thread(new Runnable() {
            public void run() {
                JSONArray jarray = null;
                try {
                    jarray = new JSONArray(Net.getUrlResponseContent(recordName).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callbackListener.callback(jarray);
            }
        }).start();
    }

    /**
     * 玩家信息角色
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * 获取玩家名称
     * 
     * @return 玩家名称
     */
    public String getPlayerName() {
        return player.getPlayerName();
    }

    /**
     * 设置玩家名称
     */
    public void setPlayerName(String playerName) {
        player.setPlayerName(playerName);
    }

    /**
     * 获取玩家唯一id
     * 
     * @return 玩家唯一id
     */
    public String getPlayerUUID() {
        return player.getUniqueID();
    }

    /**
     * Stores the handler first so doUpdate and the download handler can report to it from the new
     * thread.
     */
    public void updateResource(UpdateEventHandler updateEventHandler) {
        this.updateEventHandler = updateEventHandler;
        new Thread(updateRunnable).start();
    }

    /**
     * 使用updateURL读取新的资源，检查是否和现有的匹配
     * 并同步到本机
     */
    private void doUpdate() {
        try {
            // 格式：资源目录#JSON（Array中每项含md5和file）
            String[] contents = Net.getUrlResponseContent(Net.getUrlResponseContent(updateUrl).toString()).toString()
                    .split("#");
            String resourceDir = contents[0];
            JSONArray jarray = (JSONArray) new JSONObject(contents[1]).get("Array");
            List<String> updateFiles = new ArrayList<String>();
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jobj = (JSONObject) jarray.get(i);
                String md5 = (String) jobj.get("md5");
                String fileName = jobj.getString("file");
                // Names that are empty, absolute or contain a colon or a ".." segment are skipped
                // rather than failing the whole update.
                if (!isRelativeResourceName(fileName)) {
                    continue;
                }
                byte[] localBytes = ResourceMaster.getResourceAsBytes(fileName);
                // 本地缺失或MD5不一致的资源需要更新
                if (localBytes == null || !MD5Util.getMD5String(localBytes).equals(md5)) {
                    updateFiles.add(fileName);
                }
            }
            updateFileTotalNum = updateFiles.size();
            for (int i = 0; i < updateFileTotalNum; i++) {
                updateFileIndex = i;
                updateFileName = updateFiles.get(i);
                File sdFile = ResourceMaster.getSDFile(updateFileName);
                // The download result is not checked, so failures reach the handler only through
                // downloadFailed, and updateComplete still fires after the loop.
                Net.httpDownload(resourceDir + updateFileName, sdFile, downloadEventHandler);
            }
            if (updateEventHandler != null) {
                updateEventHandler.updateComplete();
            }
            updateFiles.clear();
            updateFileName = null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is passed to the handler as its toString text.
            if (updateEventHandler != null) {
                updateEventHandler.updateFailed(String.valueOf(e));
            }
        }
    }

    public void uploadRankingData(String rankURL, String score, Net.NetResponse netResponse) {
    }

    public void viewRankingData(String rankURL) {
    }

    /**
     * 将String转成十六进制数据
     * 
     * @param str
     *            字符串
     * @return 十六进制数据
     */
    private String string2hex(String str) {
        String digital = "0123456789ABCDEF";
        char[] digitalArray = digital.toCharArray(); // 转成字符数组

        StringBuffer sb = new StringBuffer("");
        try {
            byte[] bs = str.getBytes("UnicodeBigUnmarked");
            for (int i = 0; i < bs.length; i++) {
                sb.append(digitalArray[(bs[i] & 0xf0) >> 4]); // 取字节中高4位的数字转换
                sb.append(digitalArray[bs[i] & 0xf]); // 取字节中低位的数字转换
            }
        } catch (UnsupportedEncodingException e) {
            enable = false;
            e.printStackTrace();
        }
        return sb.toString();
    }

    private String urlEncode(String value) throws UnsupportedEncodingException {
        return value;
    }

    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling folder from passing the prefix test: with base
        // /s/record the prefix becomes /s/record/, so /s/record2/x is rejected.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    private static boolean isRelativeResourceName(String name) {
        if (name == null || name.length() == 0 || new File(name).isAbsolute()
                || name.startsWith("/") || name.startsWith("\\") || name.indexOf(':') >= 0) {
            return false;
        }
        // Both slash kinds count as separators, so "a/../b" and "a\..\b" are rejected, while
        // "a/..b" passes because its segment "..b" is not "..".
        String[] segments = name.split("[/\\\\]");
        for (int i = 0; i < segments.length; i++) {
            if ("..".equals(segments[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void update(Observable observable, Object deltaTimeInSecond) {}

    public void statisticalData(String playerName, String uuid, Net.NetResponse netResponse) {
    }
}
