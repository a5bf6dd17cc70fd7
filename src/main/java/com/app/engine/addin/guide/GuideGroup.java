/*
 * Holds one ordered run of guide steps read from a data stream, tracks the current step through a
 * short index, and reports when the run is finished. read must run before the other methods, since
 * the guides array stays null until then. It builds each Guide with the addin and this group, then
 * lets each step read its own data. getAvailableGuide offers the current step only if its
 * condition passes, and gotoNext advances the index, saving through the addin and firing the
 * optional callback on reaching the end.
 */
package com.app.engine.addin.guide;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 引导指引组
 */
public class GuideGroup implements IInput, Disposable2 {

    /** 唯一ID */
    private int uniqueID;
    
    /** 引导加载器 */
    private GuideAddin guideAddin;

    /** 当前指引的序号 */
    private short id;
    
    /** 指引 */
    private Guide[] guides;
    
    /** 完成回调 */
    private GuideGroupComplete completeCallback;
    
    /**
     * 构造函数
     * @param guideAddin
     * @param uniqueID
     */
    public GuideGroup(GuideAddin guideAddin, int uniqueID){
        this.uniqueID = uniqueID;
        
        this.guideAddin = guideAddin;
    }
    
    /**
     * 获得当前可用指引
     * @param form
     * @param stage
     * @return 若存在可用指引则取得，否则返回空。
     */
    public Guide getAvailableGuide(Form form, int stage) {
        // Once the index reaches the array length, no step is offered; with 3 guides, an id of 3
        // returns null.
        if(id >= guides.length) return null;
        
        Guide guide = guides[id];
        // The current index is passed along, so a step's condition can depend on its position.
        if (guide != null && guide.checkCondition(form, stage, id)) return guide;
        
        return null;
    }
    /**
     * 获得当前指引的序号
     * @return 当前指引的序号
     */
    public short getId() {
        return id;
    }
    
    /**
     * 执行到下一步
     */
    public void gotoNext(){
        // isCompleted tests equality, so only the call that moves id onto guides.length saves and
        // notifies; with 2 guides, the second call does so and a third call does not.
        id++;
        
        if (isCompleted()) {
            guideAddin.saveGuideGroup(this);
            
            if (completeCallback != null) completeCallback.complete(uniqueID);
        }
    }
    
    /**
     * 判断该引导指引组是否完成
     * @return 是否完成
     */
    public boolean isCompleted() {
        return id == guides.length;
    }
    
    /**
     * 将该引导设为完成
     */
    public void complete() {
        // Jumps straight to the end without saving or calling back, which suits GuideProgressStore
        // restoring saved progress.
        id = (short)guides.length;
    }
    
    /**
     * 判等
     * @param uniqueID
     * @return 唯一ID是否相同
     */
    public boolean equals(int uniqueID) {
        // This is an int overload rather than an override of Object.equals, and it compares only
        // the unique ID.
        return this.uniqueID == uniqueID;
    }
    
    public int getUniqueID() {
        return uniqueID;
    }
    
    @Override
    public void dispose() {
        for(Guide guide : guides) {
            if (guide != null) guide.dispose();
        }
        
        guides = null;
        guideAddin = null;
        
        if(completeCallback != null) {
            completeCallback.dispose();
            completeCallback = null;
        }
    }
    
    @Override
    public void read(DataInputStream dis) throws Exception{
        // An empty name leaves completeCallback null, and guideAddin must still be set here, so
        // read has to run before dispose.
        String complete = dis.readUTF();

        // 完成回调名为空时不创建完成回调
        if(!complete.equals("")) completeCallback = guideAddin.createGuideGroupComplete(complete);
        
        int count = dis.readInt();
        this.guides = new Guide[count];
        for(int i = 0; i < count; i++) {
            // Each step gets a back-reference to this group as well as the addin.
            guides[i] = new Guide(guideAddin, this);
            
            guides[i].read(dis);
        }
    }
}
