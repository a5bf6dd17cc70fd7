/*
 * A callback that Guide asks, with the target control in slot 0, whether a step may start.
 */
package com.app.engine.addin.guide;

import com.game.common.util.Disposable2;

/**
 * 向导条件检测接口
 */
public interface GuideCondition extends Disposable2 {
	boolean checkCondition(Object ... args);
}
