/*
 * Persists the completed guide group IDs through the RecordArchive base and applies them to a
 * given group array. On construction and on each reloadData, the list is cleared, refilled by the
 * base class through read, and each group with a matching ID is marked complete. add appends an ID
 * and rewrites the whole record via write, which stores a count followed by each int.
 */
package com.app.engine.addin.guide;

import com.framework.core.archive.RecordArchive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储引导完成情况
 */
public class GuideProgressStore extends RecordArchive{

    /** 完成过的指引组的唯一ID缓存 */
    private List<Integer> completedUniqueIDs;
    
    /** 指引组缓存 */
    private GuideGroup[] guideGroups;
    
    /**
     * 构造函数
     */
    public GuideProgressStore(GuideGroup[] guideGroups){
        this.guideGroups = guideGroups;
        
        // The list must exist before reloadData runs, otherwise its null guard skips loading.
        this.completedUniqueIDs = new ArrayList<Integer>();
        
        // Called again here because the guarded call made during base construction did nothing.
        reloadData();
    }
    
    /**
     * 记录一个已完成的指引组并保存
     * @param uniqueID
     */
    public void add(int uniqueID) {
        // Duplicates are not filtered, and each add writes the full record at once.
        completedUniqueIDs.add (uniqueID);
        
        writeData();
    }
    
    @Override
    public void reloadData() {
        // 父类构造时列表尚未创建，此时跳过
        if (completedUniqueIDs != null) {
            // Clearing first keeps a reload from appending a second copy of every saved ID.
            completedUniqueIDs.clear();

            super.reloadData();

            for (int uniqueID : completedUniqueIDs) {
                for (GuideGroup guideGroup : guideGroups) {
                    // Every group sharing a matching ID is marked, not just the first.
                    if (guideGroup.equals(uniqueID)) {
                        guideGroup.complete();
                    }
                }
            }
        }
    }
    
    @Override
    protected String getDataFileExtension() {
        return ".Trxlm76evo";
    }
    
    @Override
    public void read(DataInputStream dis) throws Exception {
        // Format is a count and then that many ints; a count of 2 followed by 7 and 9 appends 7
        // and 9 to the list.
        int size = dis.readInt();
        for (int i = 0; i < size; i++) {
            int val = dis.readInt();

            completedUniqueIDs.add(val);
        }
    }
    
    @Override
    public void write(DataOutputStream dos) throws Exception {
        dos.writeInt(completedUniqueIDs.size());
        
        for (int val : completedUniqueIDs) {
            dos.writeInt(val);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        
        completedUniqueIDs.clear();
        completedUniqueIDs = null;
        
        guideGroups = null;
    }
}
