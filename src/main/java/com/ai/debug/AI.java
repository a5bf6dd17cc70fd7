package com.ai.debug;

import com.game.common.util.Disposable2;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

/**
 * One AI file: a list of rules run in order on every logic tick of the actor that owns it.
 */
public final class AI implements Disposable2 {
    private AIAddin aiAddin;
    private short aiId;
    private AIRule[] rules;

    public AI(AIAddin aiAddin) {
        this.aiAddin = aiAddin;
    }

    /**
     * Stream layout is a short rule count, then each rule as AIRule.read takes it.
     */
    public AI read(short aiId, DataInputStream stream) throws Exception {
        this.aiId = aiId;
        int count = stream.readShort();
        this.rules = new AIRule[count];
        for (int index = 0; index < count; ++index) {
            this.rules[index] = new AIRule(this.aiAddin).read(stream);
            this.rules[index].setDebugInfo(aiId, (short) index);
        }
        return this;
    }

    public short getAIId() {
        return this.aiId;
    }

    public AIRule[] getRules() {
        return this.rules;
    }

    public void initialize(Actor actor) {
        for (int index = 0; index < this.rules.length; ++index) {
            this.rules[index].initialize(actor);
        }
    }

    /**
     * An IF rule runs its terminals when its conditions hold. An ELSEIF rule is skipped, and
     * marked ignored, when the rule before it held or was skipped. After a matching *_BREAK rule
     * the pass ends; after a matching *_GOTO rule it goes on at the goto target, at most once per
     * rule in one pass.
     */
    public void update(Actor actor) {
        AIRule[] rules = this.rules;
        int jumps = 0;
        for (int index = 0; index < rules.length; ++index) {
            AIRule rule = rules[index];
            boolean elseRule = rule.type == AIRule.TYPE_ELSEIF || rule.type == AIRule.TYPE_ELSEIF_BREAK
                    || rule.type == AIRule.TYPE_ELSEIF_GOTO;
            if (elseRule && index > 0) {
                byte preResult = rules[index - 1].result;
                if (preResult == AIRule.RESULT_TRUE || preResult == AIRule.RESULT_IGNORE) {
                    rule.result = AIRule.RESULT_IGNORE;
                    continue;
                }
            }
            if (!rule.checkConditions(actor)) {
                rule.result = AIRule.RESULT_FALSE;
                continue;
            }
            rule.result = AIRule.RESULT_TRUE;
            rule.doTerminals(actor);
            if (rule.type == AIRule.TYPE_IF_BREAK || rule.type == AIRule.TYPE_ELSEIF_BREAK) {
                return;
            }
            if (rule.type == AIRule.TYPE_IF_GOTO || rule.type == AIRule.TYPE_ELSEIF_GOTO) {
                if (++jumps > rules.length || rule.gotoRuleId < 0) {
                    return;
                }
                // The loop's increment lands on the target rule.
                index = rule.gotoRuleId - 1;
            }
        }
    }

    @Override
    public void dispose() {
        if (this.rules != null) {
            for (int index = 0; index < this.rules.length; ++index) {
                if (this.rules[index] != null) {
                    this.rules[index].dispose();
                    this.rules[index] = null;
                }
            }
            this.rules = null;
        }
        this.aiAddin = null;
    }
}
