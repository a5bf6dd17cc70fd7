/*
 * Base for handlers that keep a list of action and frame-flag pairs and receive typed
 * onFrameFlagChecked calls. addArgs grows the list without duplicates. addArgs must run before
 * dispose, because dispose clears the list and sets it to null.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

import java.util.ArrayList;
import java.util.List;

public abstract class FrameFlagCheckedEventHandler implements Delegate,Disposable2 {

    /**
     * 已注册的帧标记检查参数
     */
    public List<FrameFlagCheckedEventArgs> argsList = new ArrayList<>(1);

    /**
     * 委托调用体
     *
     * @param args 第一个参数为调用发起者、第二个参数为该事件的事件参数
     */
    @Override
    public void delegate(Object... args) {
        Object sender = args[0];
        FrameFlagCheckedEventArgs eventArgs = (FrameFlagCheckedEventArgs) args[1];
        onFrameFlagChecked(sender, eventArgs);
    }

    public void addArgs(Action action,short frameFlag){
        // Linear scan: the same action reference with an equal flag is a duplicate. The same
        // action with flags 3 and 4 gives two entries.
        for (FrameFlagCheckedEventArgs args:argsList) {//已存在相同的参数时不再添加
            if(args.equals(action,frameFlag)){
                return;
            }
        }
        FrameFlagCheckedEventArgs args = new FrameFlagCheckedEventArgs();
        args.setFrameFlag(frameFlag);
        args.setFrameFlagCheckedAction(action);
        argsList.add(args);
    }

    /**
     * 请重写该方法实现事件内容
     *
     * @param sender 调用发起者
     * @param e      事件参数
     */
    public abstract void onFrameFlagChecked(Object sender, FrameFlagCheckedEventArgs e);

    @Override
    public void dispose() {
        // The null check makes a second dispose call do nothing.
        if (argsList != null) {
            argsList.clear();
            argsList = null;
        }
    }
}
