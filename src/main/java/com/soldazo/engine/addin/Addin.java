package com.soldazo.engine.addin;

import com.game.core.observer.Observable;
import com.game.core.observer.Observer;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;

/**
 * 定义一个插件。<br>
 * 插件本身是Observable，同时作为Observer接收更新。
 */
public abstract class Addin extends Observable implements Observer, Disposable2{

    /** 加载   */
    public abstract void onLoad(GameEngine engine);

    /** 释放   */
    @Override
    public abstract void dispose();


}
