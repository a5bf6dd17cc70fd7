/*
 * Declares a disposable factory that builds condition and terminal nodes from numeric type codes.
 */
package com.ai.debug;

import com.game.common.util.Disposable2;

public interface AIAddinFactory2 extends Disposable2 {
    AICondition createConditionAddin(int conditionType);

    AITerminal createTerminalAddin(int terminalType);
}
