/*
 * Stores one player's id, name, account and password as four UTF strings through the archive's
 * read and write hooks. When the archive read fails, readData falls back to empty strings and a
 * newly built id. setPlayerName calls writeData right away, while the account and password setters
 * only change the fields in memory.
 */
package com.framework.core.addin.net;

import com.framework.core.archive.RecordArchive;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Player extends RecordArchive {
    private static final String Empty = "";
    private String uniqueID, playerName;
    private String account, password;

    /**
     * With locked false the id would be left alone; here it is only called with true. The id is
     * the application id, "_", and the archive record id cast to int, for example "abc_3".
     */
    private void init(boolean locked) {
        playerName = Empty;
        password = Empty;
        account = Empty;
        if (locked) {
            uniqueID = application.getUniqueID() + "_" + (int) gameEngine.getGameArchiveRecordID();
        }
    }

    @Override
    public boolean readData() {
        // On success the fields come from read; on failure they are reset, and the new id is saved
        // only by a later writeData.
        boolean bResult = super.readData();
        if (!bResult) {
            init(true);
        }
        return bResult;
    }

    public Player() {}

    /**
     * 获取玩家唯一标识
     * 
     * @return 玩家id
     */
    public String getUniqueID() {
        return uniqueID;
    }

    /**
     * 获取当前玩家名称
     * 
     * @return 玩家名称
     */
    public String getPlayerName() {
        return playerName;
    }

    /**
     * 设置玩家名称并写入文件
     * 
     * @param name 玩家名称
     */
    public void setPlayerName(String name) {
        playerName = name;
        writeData();
    }

    /**
     * 设置当前玩家账号
     * 
     * @param name 账号
     */

    public void setAccount(String name) {
        account = name;
    }

    /**
     * 获取玩家账号
     * 
     * @return 玩家账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置当前玩家密码
     * 
     * @param password 密码
     */

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 获取当前玩家密码
     * 
     * @return 玩家密码
     */
    public String getPassword() {
        return password;
    }

    @Override
    public void dispose() {
        super.dispose();
        uniqueID = null;
        playerName = null;
        account = null;
        password = null;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The read order must match write below field for field.
        uniqueID = dis.readUTF();
        playerName = dis.readUTF();
        account = dis.readUTF();
        password = dis.readUTF();
    }

    @Override
    public void write(DataOutputStream dos) throws Exception {
        // writeUTF throws NullPointerException on a null, so a write needs readData to have run
        // first, and it fails again after dispose clears the fields.
        dos.writeUTF(uniqueID);
        dos.writeUTF(playerName);
        dos.writeUTF(account);
        dos.writeUTF(password);
    }

    @Override
    protected String getDataFileExtension() {
        return ".bo5NpsKtUzoPW";
    }
}
