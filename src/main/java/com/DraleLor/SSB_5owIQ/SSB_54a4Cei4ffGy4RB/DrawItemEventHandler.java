/*
 * Adapts the generic variadic delegate call to a typed onDrawItem callback that subclasses
 * implement.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class DrawItemEventHandler implements Delegate {

    /**
     * 委托调用体
     *
     * @param args 第一个参数为调用发起者、第二个参数为该事件的事件参数
     */
    @Override
    public void delegate(Object... args) {
        Object sender = args[0];
        // A missing second argument throws ArrayIndexOutOfBoundsException; any type other than
        // DrawItemEventArgs throws ClassCastException.
        DrawItemEventArgs eventArgs = (DrawItemEventArgs) args[1];
        onDrawItem(sender, eventArgs);
    }

    /**
     * 请重写该方法实现事件内容
     *
     * @param sender 调用发起者
     * @param e      事件参数
     */
    public abstract void onDrawItem(Object sender, DrawItemEventArgs e);
}
