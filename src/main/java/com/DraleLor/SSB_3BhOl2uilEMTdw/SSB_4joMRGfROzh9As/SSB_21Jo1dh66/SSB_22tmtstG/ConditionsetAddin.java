/*
 * Combines child conditions with AND or OR. read builds the children from the stream through the
 * owning addin's factory, recursing for nested sets. initialize passes the actor down to every
 * child, and checkCondition evaluates the children in order, stopping early.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.AIAddin;
import com.ai.debug.AICondition;
import com.ai.debug.AIAddinFactory2;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

/**
 * 条件集AI
 */
public class ConditionsetAddin extends AICondition {
    private byte logicalOperator;

    /** 子条件列表 */
    private AICondition[] conditions;

    @Override
    public void initialize(Actor actor) {
        // The conditions must already be read, because iterating the array before read throws on
        // null.
        super.initialize(actor);
        for (AICondition condition : conditions) {
            condition.initialize(actor);
        }
    }

    @Override
    public boolean checkCondition(Actor actor) {
        // An empty set matches for either operator.
        if (conditions.length == 0) {
            return true;
        }
        // Operator 0 is AND and 1 is OR; any other operator makes a non-empty set false. Both
        // loops stop once the answer is known, so later children are not evaluated.
        switch (logicalOperator) {
            case 0:
                // 且操作
                for (int i = 0; i < conditions.length; i++) {
                    if (!conditions[i].checkCondition(actor)) {
                        return false;
                    }
                }
                return true;
            case 1:
                // 或操作
                for (int i = 0; i < conditions.length; i++) {
                    if (conditions[i].checkCondition(actor)) {
                        return true;
                    }
                }
                return false;
        }
        return false;
    }

    public void read(DataInputStream dos) throws Exception {
        // getAIAddin must already be set when read runs, because the factory comes from it.
        AIAddin aiAddin = getAIAddin();
        AIAddinFactory2 aiAddinFactory = aiAddin.getAIAddinFactory();
        // 逻辑操作
        logicalOperator = dos.readByte();
        // 子条件集大小
        short length = dos.readShort();
        // A negative length read from the stream makes this allocation throw.
        conditions = new AICondition[length];
        for (int i = 0; i < length; i++) {
            // 条件插件
            short addinType = dos.readShort();
            AICondition addin = aiAddinFactory.createConditionAddin(addinType);
            conditions[i] = addin;
            // The owner is set before the child reads, so a nested set can reach the factory in
            // its own read.
            addin.setAIAddin(aiAddin);
            addin.read(dos);
        }

    }
}
