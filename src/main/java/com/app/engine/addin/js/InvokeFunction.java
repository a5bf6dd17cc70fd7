/*
 * Parses a comma-separated call description from the engine's text table and later runs it, either
 * as a named JS function through JsAddin or as a numbered Java function through the actor factory.
 * load takes the first entry as the function name, or as a numeric ID when invokeJava is set, and
 * the rest as arguments. Numeric arguments become Integer and the others stay strings. invoke must
 * follow load, and it substitutes placeholder arguments before each call.
 */
package com.app.engine.addin.js;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.engine.rpg.core.scene.actor.ActorFactory;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class InvokeFunction{
    /** js引擎 */
    private JsAddin jsAddin;
    /** 事件执行的Js函数名 */
    private String jsMethod;
    private int javaFunctionID;
    private String[] argStrs;
    private Object[] args;
    /**
     * Set only by the one-argument constructor; the default false selects the JS path.
     */
    private boolean invokeJava;
    
    /** 舞台模型 */
    private ActorFactory actorFactory;
    
    public InvokeFunction(){
    	// Both dependencies come from the engine facade at construction time.
    	jsAddin = EngineFacade.getInstance().getJsAddin();
        
        // 舞台模型
        actorFactory = EngineFacade.getInstance().getSceneAddin().getActorFactory();
    }
    
    public InvokeFunction(boolean invokeJava) {
    	this();
    	this.invokeJava = invokeJava;
    }
    
    public void load(DataInputStream dis) throws Exception{
        int textIndex = dis.readInt();
        // The text "showTip, 3, this" gives jsMethod "showTip", argStrs ["3", "this"] and args [3,
        // "this"].
        String functionStr = EngineFacade.getInstance().getText(textIndex);
        
        String[] funcStrArr = functionStr.split(",");
        int length = funcStrArr.length;
        jsMethod = funcStrArr[0].trim();
        // On the Java path the first entry must parse as an int, or NumberFormatException leaves
        // load.
        if (invokeJava)
			javaFunctionID = Integer.parseInt(jsMethod);
		else {
			// 若函数名以BOM字符(0xFEFF)开头，则将其去除。
			if ((int) jsMethod.charAt(0) == '\uFEFF') {
				jsMethod = jsMethod.substring(1);
			}
		}

        // A text with a single entry yields empty argument arrays.
        args = new Object[length - 1];
        argStrs = new String[length - 1];
        for(int i = 0; i < length - 1; i++) {
            argStrs[i] = funcStrArr[i + 1].trim();
            
            if(Utils.isNumeric(argStrs[i])) {
                args[i] = Integer.parseInt(argStrs[i]);
            }else{
                args[i] = argStrs[i];
            }
        }
    }

    /**
     * @return the jsMethod
     */
    public String getJsMethod() {
        return jsMethod;
    }
    
    


    /**
     * 执行该方法
     */
    public void invoke(Object param) {
        try {
            // argStrs is kept so that each call replaces "this" with its own param and
            // "true"/"false" with booleans in the shared args array.
            if (argStrs.length > 0) {
                for (int i = 0; i < argStrs.length; i++){
                	String arg = argStrs[i].toString();
                	if(arg.equals("this"))
                		args[i] = param;  
                	else if(arg.equals("true"))
                		args[i] = true;    
                	else if(arg.equals("false"))
                		args[i] = false;
                }
            }
			if (invokeJava)
				actorFactory.invokeFunction(javaFunctionID, args);
			else
				jsAddin.invokeFunction(jsMethod, args);
		} catch (Exception e) {
			// Failures from either path are printed and not rethrown, so the caller never sees
			// them.
			e.printStackTrace();
		}
    }
    
    public void dispose(){
    	if (this.args != null){
    		for(int j = 0; j < args.length; j++){
    			args[j] = null;
    			argStrs[j] = null;
    		}
    	}
    	
    	jsAddin = null;
    	jsMethod = null;
    	actorFactory = null;
        this.args = null;
        this.argStrs = null;
    }
}
