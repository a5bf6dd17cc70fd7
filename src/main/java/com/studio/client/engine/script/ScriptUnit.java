/*
 * One rule-and-condition unit of a script, read from a stream together with its conditions and
 * actions. checkConditions first asks the scanner whether the unit's rule type holds, then tests
 * the conditions with AND or OR. On success it fills the context and calls prepareConductRun on
 * the addin. executionTimes limits how often a unit may fire.
 */
package com.studio.client.engine.script;

import com.game.common.util.Disposable2;

import java.io.DataInputStream;

//脚本单位
public final class ScriptUnit implements Disposable2 {
    public static final byte AND = 0;
    public static final byte OR = 1;

    private ScriptAddin scriptAddin;//脚本附加
    /**
     * A negative value means unlimited runs, 0 means the unit is used up, and a positive value
     * counts down; read replaces this default.
     */
    private short executionTimes = -1;//脚本单位的实行（次数）

    private byte logical;//逻辑运算
    protected byte logicType;//逻辑类型
    protected byte result;//运算结果
    private byte ruleType;//规则类型

    private ConditionAddin[]	conditions;//条件群
    private Conduct[]	conducts;//动作群

    //脚本单位构造函数
    protected ScriptUnit(ScriptAddin scriptAddin) {
        this.scriptAddin = scriptAddin;
    }

    //读取处理
    protected void read(DataInputStream dis) throws Exception {
        //取得工厂对象
        ScriptAddinFactory factory = scriptAddin.getScriptAddinFactory();

        // Stream layout: logical, logicType and ruleType as bytes, executionTimes as a short, then
        // a count of conditions and a count of actions, each followed by entries that start with a
        // short ID.
        logical		  = dis.readByte();
        logicType	  = dis.readByte();
        ruleType	  = dis.readByte();
        executionTimes = dis.readShort();

        //条件读取
        {
            //条件总数
            int conditionSize = dis.readShort();
            //条件对象序列
            conditions = new ConditionAddin[conditionSize];
            for (int i = 0;i < conditionSize; i++) {
                // The ID is read before each condition's own data and picks the object the factory
                // creates.
                ConditionAddin conditionAddin = factory.createConditionAddin(dis.readShort());
                //取得条件内容
                conditionAddin.read(dis);
                //积攒在集合中
                conditions[i] = conditionAddin;
            }
        }

        //动作读取
        {
            //处理动作总数
            int conductSize = dis.readShort();
            //处理动作对象序列
            conducts = new Conduct[conductSize];
            for (int i = 0;i < conductSize; i++) {
                //动作对象建立
                Conduct conduct = factory.createConductAddin(dis.readShort());
                //取得动作内容
                conduct.read(dis);
                //积攒在集合中
                conducts[i] = conduct;
            }
        }
    }

    //条件处理
    /**
     *
     * @param scriptAddin 脚本使用的附加
     * @param scanner 脚本规则扫描器
     * @param context 脚本语境对象
     * @param index 脚本单位索引
     * @return 条件完成了， 发现了需要转达的程序动作
     */
    public boolean checkConditions(ScriptAddin scriptAddin, RuleScanner scanner, ScriptContext context, int index) {
        //对规则的试算
        if(executionTimes == 0 || !scanner.scan(ruleType, context)) {
            // When the unit is used up or the rule does not hold, no condition is evaluated and
            // result is reset to 0.
            result = 0;
            return false;
        }

        //规则实现<->开始检查条件

        //设定当前系统条件内容
        context.setCurConditions(conditions);
        //检查条件
        if(checkConditions(context)) {
            //检查条件成功

            //减少剩余执行次数（负数表示不限次数）
            if(executionTimes >0) executionTimes--;

            //设置可扫描的开始标志的信息
            context.setScanStartSubScriptID(index+1);
            //设置脚本的运行时状态
            context.setInScriptRunning(true);
            //设置当前动作的内容
            context.setCurConducts(conducts);
            // The context now holds this unit's actions, the running flag and a scan start of
            // index+1; a unit at index 2 makes the next scan begin at 3. executionTimes 3 becomes
            // 2, while -1 stays -1.
            scriptAddin.prepareConductRun(context);
            return true;
        }
        // Failing conditions leave executionTimes and the context's actions unchanged.
        return false;
    }

    //条件处理
    private boolean checkConditions(ScriptContext context) {
        ConditionAddin[] conditions = context.getCurConditions();
        // These are the conditions the public overload has just stored in the context.
        int conditionSize = conditions.length;
        // With no conditions the unit always passes, whatever the logical mode, and result is set
        // to 1.
        if(conditionSize == 0) {
            result = 1;
            return true;
        }
        // A logical value other than 0 or 1 returns false and leaves result as it was.
        switch(logical) {
            // AND stops at the first false condition: with three conditions and the second false,
            // the third is never checked.
            case 0:
                //所有条件都成立
                for(int i = 0; i< conditionSize; i++)
                    if (!conditions[i].checkCondition(context)) {
                        result = 0;
                        return false;
                    }
                result = 1;
                return true;
            // OR stops at the first true condition, so later conditions are not evaluated.
            case 1:
                //所有条件中有一个成立
                for(int i = 0; i< conditionSize; i++)
                    if (conditions[i].checkCondition(context)) {
                        result = 1;
                        return true;
                    }
                result = 0;
                return false;
        }
        return false;
    }

    //释放资源
    @Override
    public void dispose() {
        // Conditions and then actions are disposed and set to null, so a repeated dispose does
        // nothing.
        if(conditions != null) {
            for(int i=0;i<conditions.length;i++) {
                if (conditions[i] != null) {
                    conditions[i].dispose();
                    conditions[i] = null;
                }
            }
            conditions = null;
        }
        if(conducts != null) {
            for(int i=0;i<conducts.length;i++) {
                if (conducts[i] != null) {
                    conducts[i].dispose();
                    conducts[i] = null;
                }
            }
            conducts = null;
        }
    }
}
