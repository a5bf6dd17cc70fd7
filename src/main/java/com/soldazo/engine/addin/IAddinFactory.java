/*
 * Addin factory contract: it creates an array of addins, is handed an addin array to operate on,
 * and is disposable.
 */
package com.soldazo.engine.addin;

import com.game.common.util.Disposable2;

public interface IAddinFactory  extends Disposable2{
    /**
     * 创建插件
     */
    Addin[] createAddins();

    /**
     * 把创建的插件作为属性让本类操作
     */
    void attachAddin(Addin[] addins);
}
