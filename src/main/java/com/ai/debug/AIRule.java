/*
 * Reads one AI rule from a stream and evaluates it for an actor. checkConditions combines the
 * rule's conditions with AND or OR, and doTerminals runs its terminals in order. Conditions and
 * terminals are created by the addin's factory from type codes in the stream, and they share this
 * rule's addin. initialize, resetBeExecuted, writeExecuted and stopDebug each pass down to every
 * child node, so read must run before any of them, while dispose tolerates arrays that were never
 * read.
 */
package com.ai.debug;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.PacketWriter;

import java.io.DataInputStream;
import java.io.IOException;

public final class AIRule extends AbstractDebugNode {
    private AICondition[] conditions;
    private AITerminal[] terminals;
    /**
     * Holds one of the TYPE_ constants; only the goto types 4 and 5 read a target from the stream.
     */
    public byte type;
    /**
     * Stays -1 for every non-goto type; for goto types it holds the 0-based target index.
     */
    public short gotoRuleId = -1;
    /**
     * Holds AND (0) or OR (1); any other value makes checkConditions return false.
     */
    private byte logicalOperator;
    private short ruleId;
    private short aiId;
    /**
     * checkConditions sets this to RESULT_TRUE or RESULT_FALSE only when there is at least one
     * condition and the operator is known; otherwise it keeps its previous value.
     */
    public byte result;
    public static final byte TYPE_IF = 0;
    public static final byte TYPE_ELSEIF = 1;
    public static final byte TYPE_IF_BREAK = 2;
    public static final byte TYPE_ELSEIF_BREAK = 3;
    public static final byte TYPE_IF_GOTO = 4;
    public static final byte TYPE_ELSEIF_GOTO = 5;
    public static final byte OR = 1;
    public static final byte AND = 0;
    public static final byte RESULT_TRUE = 1;
    public static final byte RESULT_FALSE = 0;
    public static final byte RESULT_IGNORE = 2;

    /**
     * The addin must be set here because read takes the factory from it.
     */
    public AIRule(AIAddin addin) {
        this.setAIAddin(addin);
    }

    /**
     * The stream holds a type byte, a target short for goto types only, an operator byte, then a
     * short count of conditions, each as a short type code plus its own data, then the same for
     * terminals. A negative count throws NegativeArraySizeException.
     */
    public AIRule read(DataInputStream stream) throws Exception {
        AIAddin addin = this.getAIAddin();
        AIAddinFactory2 factory = addin.getAIAddinFactory();
        this.type = stream.readByte();
        // Goto rules carry a 1-based target rule id.
        if (this.type == 4 || this.type == 5) {
            // The stored target is 1-based, so a stored 3 becomes index 2, and a stored 0 becomes
            // -1, the same as no target.
            this.gotoRuleId = (short) (stream.readShort() - 1);
        }

        this.logicalOperator = stream.readByte();
        short count = stream.readShort();
        this.conditions = new AICondition[count];

        for (int conditionIndex = 0; conditionIndex < count; ++conditionIndex) {
            int conditionType = stream.readShort();
            this.conditions[conditionIndex] = factory.createConditionAddin(conditionType);
            // Each child gets the addin before its own read runs, and children are read strictly
            // in stream order because each one consumes its own bytes.
            this.conditions[conditionIndex].setAIAddin(addin);
            this.conditions[conditionIndex].read(stream);
        }

        // The short is reused for the terminal count, which follows directly after the last
        // condition's data.
        count = stream.readShort();
        this.terminals = new AITerminal[count];

        for (int terminalIndex = 0; terminalIndex < count; ++terminalIndex) {
            int terminalType = stream.readShort();
            this.terminals[terminalIndex] = factory.createTerminalAddin(terminalType);
            this.terminals[terminalIndex].setAIAddin(addin);
            this.terminals[terminalIndex].read(stream);
        }

        return this;
    }

    /**
     * Passes the actor to every condition, then every terminal; this throws NullPointerException
     * if read has not run or the rule was disposed.
     */
    @Override
    public void initialize(Actor actor) {
        AICondition[] conditionArray = this.conditions;
        int count = conditionArray.length;

        int index;
        for (index = 0; index < count; ++index) {
            AICondition condition = conditionArray[index];
            condition.initialize(actor);
        }

        AITerminal[] terminalArray = this.terminals;
        count = terminalArray.length;

        for (index = 0; index < count; ++index) {
            AITerminal terminal = terminalArray[index];
            terminal.initialize(actor);
        }

    }

    public void setDebugInfo(short aiId, short ruleId) {
    }

    @Override
    public void writeDebugMessage(PacketWriter writer, Actor actor) throws IOException {
        // Rule headers use flag 0 (DEBUG_FLAG_AIRULE) and carry no node id.
        this.writeDebugMessage(writer, actor, (byte) 0, this.aiId, this.ruleId);
    }

    @Override
    public void resetBeExecuted() {
        super.resetBeExecuted();
        AICondition[] conditionArray = this.conditions;
        int count = conditionArray.length;

        int index;
        for (index = 0; index < count; ++index) {
            AICondition condition = conditionArray[index];
            condition.resetBeExecuted();
        }

        AITerminal[] terminalArray = this.terminals;
        count = terminalArray.length;

        for (index = 0; index < count; ++index) {
            AITerminal terminal = terminalArray[index];
            terminal.resetBeExecuted();
        }

    }

    /**
     * Writes this rule's executed flag, then a short condition count and each condition's flag,
     * then a short terminal count and each terminal's flag; this forms the per-rule block inside
     * the executed message.
     */
    @Override
    public void writeExecuted(PacketWriter writer) throws IOException {
        super.writeExecuted(writer);
        writer.writeShort(this.conditions.length);
        AICondition[] conditionArray = this.conditions;
        int count = conditionArray.length;

        int index;
        for (index = 0; index < count; ++index) {
            AICondition condition = conditionArray[index];
            condition.writeExecuted(writer);
        }

        writer.writeShort(this.terminals.length);
        AITerminal[] terminalArray = this.terminals;
        count = terminalArray.length;

        for (index = 0; index < count; ++index) {
            AITerminal terminal = terminalArray[index];
            terminal.writeExecuted(writer);
        }

    }

    @Override
    public void stopDebug() {
        super.stopDebug();
        AICondition[] conditionArray = this.conditions;
        int count = conditionArray.length;

        int index;
        for (index = 0; index < count; ++index) {
            AICondition condition = conditionArray[index];
            condition.stopDebug();
        }

        AITerminal[] terminalArray = this.terminals;
        count = terminalArray.length;

        for (index = 0; index < count; ++index) {
            AITerminal terminal = terminalArray[index];
            terminal.stopDebug();
        }

    }

    /**
     * Finds this rule's position in its AI's rule array by identity, not equality, and returns -1
     * when the rule is not there; the cache lookup must yield an AI for this id.
     */
    private int getRuleId() {
        AI ai = (AI) this.getAIAddin().getAICache().get(this.aiId);
        AIRule[] rules = ai.getRules();

        for (int index = 0; index < rules.length; ++index) {
            if (rules[index] == this) {
                return index;
            }
        }

        return -1;
    }

    // Evaluates the conditions with short-circuit AND/OR; no conditions means true.
    public boolean checkConditions(Actor actor) {
        // With AND and conditions evaluating true, false, true, the loop stops at index 1. The
        // third condition gets neither doDebug nor checkCondition, result becomes 0 and false is
        // returned.
        this.doDebug(actor);
        int count = this.conditions.length;
        // An empty condition list returns true without touching result.
        if (count == 0) {
            return true;
        } else {
            boolean passed;
            int index;
            AICondition condition;
            switch (this.logicalOperator) {
                case 0:
                    passed = true;

                    for (index = 0; index < this.conditions.length; ++index) {
                        condition = this.conditions[index];
                        condition.doDebug(actor);
                        if (!condition.checkCondition(actor)) {
                            passed = false;
                            break;
                        }
                    }

                    this.result = (byte) (passed ? 1 : 0);
                    return passed;
                case 1:
                    // OR starts false and stops at the first passing condition, so later
                    // conditions are skipped.
                    passed = false;

                    for (index = 0; index < this.conditions.length; ++index) {
                        condition = this.conditions[index];
                        condition.doDebug(actor);
                        if (condition.checkCondition(actor)) {
                            passed = true;
                            break;
                        }
                    }

                    this.result = (byte) (passed ? 1 : 0);
                    return passed;
                // An unknown operator returns false and leaves result unchanged.
                default:
                    return false;
            }
        }
    }

    // Runs terminals in order until one reports EXECUTE_FINISH.
    public void doTerminals(Actor actor) {
        // If the second of three terminals returns EXECUTE_FINISH, the third never runs; any
        // return other than 1 lets the loop go on.
        for (int index = 0; index < this.terminals.length; ++index) {
            AITerminal terminal = this.terminals[index];
            terminal.doDebug(actor);
            if (terminal.execute(actor) == 1) {
                break;
            }
        }

    }

    /**
     * Returns the live array rather than a copy, so changes to it affect this rule.
     */
    public AICondition[] getAICondition() {
        return this.conditions;
    }

    public AITerminal[] getAITerminal() {
        return this.terminals;
    }

    @Override
    public void dispose() {
        // The null checks let dispose run before read or more than once; children are disposed and
        // their slots cleared before the arrays are dropped.
        super.dispose();
        int index;
        if (this.conditions != null) {
            for (index = 0; index < this.conditions.length; ++index) {
                if (this.conditions[index] != null) {
                    this.conditions[index].dispose();
                    this.conditions[index] = null;
                }
            }

            this.conditions = null;
        }

        if (this.terminals != null) {
            for (index = 0; index < this.terminals.length; ++index) {
                if (this.terminals[index] != null) {
                    this.terminals[index].dispose();
                    this.terminals[index] = null;
                }
            }

            this.terminals = null;
        }

    }
}
