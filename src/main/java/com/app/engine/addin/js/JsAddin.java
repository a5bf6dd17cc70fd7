/*
 * Wraps the scripting engine found by the name "javascript" and loads one UI script file into it
 * when the game engine loads the addin. It also exposes eval and invokeFunction, which
 * InvokeFunction uses. initJsEngine keeps the engine only if it supports compilation, and jsEngine
 * stays null otherwise. onLoad compiles and evaluates the script, then notifies observers with
 * this addin.
 */
package com.app.engine.addin.js;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;
import com.obbezo.scripting.api.Compilable;
import com.obbezo.scripting.api.Invocable;
import com.obbezo.scripting.api.ScriptEngine;
import com.obbezo.scripting.api.ScriptEngineManager;
import com.obbezo.scripting.api.ScriptException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * engine Addin:加载游戏内JS脚本的Addin
 */
public class JsAddin extends Addin {

	/**
	 * The same engine object is cast to Compilable and ScriptEngine where those interfaces are
	 * needed.
	 */
	private Invocable jsEngine;
    
    /** 脚本引擎管理器*/
	private ScriptEngineManager scriptEngineManager;

	/**
	 * 构造函数
	 */
	public JsAddin() {
		super();
		
		initJsEngine();
	}
	
	public void initJsEngine(){
		scriptEngineManager = new ScriptEngineManager();
		
        // create JavaScript engine
		ScriptEngine engine = scriptEngineManager.getEngineByName("javascript");
        if (engine instanceof Compilable) {
        	jsEngine = (Invocable)engine;
        }
	}
	
	@Override
	public void onLoad(GameEngine gameEngine) {
	    loadJS();
	    
	    // Observers are notified even when loading failed, since loadJS catches its own
	    // exceptions.
	    super.notifyObservers(this);
	}
	
	/**
	 * 加载UI相关js脚本文件
	 */
	public void loadJS(){
		try {
		    // 将文件读到内存
		    String uiJSFilePath = ResourceMaster.getFile_uijs(new StringBuilder()).toString();
		    InputStream is   = ResourceMaster.getResourceAsStream(uiJSFilePath);
		    // available() may count only part of the stream, so read until its end.
		    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		    byte[] chunk = new byte[8192];
		    for (int n; (n = is.read(chunk)) != -1; ) {
		        buffer.write(chunk, 0, n);
		    }
		    is.close();
		    // The bytes are decoded as UTF-8 only after the whole stream has been read, so a
		    // multi-byte character split across chunks still decodes correctly.
		    String script = new String(buffer.toByteArray(), "UTF-8");
			
			// evaluate JavaScript code from String
		    ((Compilable) jsEngine).compile(script).eval();
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	public void dispose() {
				
		// clear engine cache
		scriptEngineManager.dispose();
		scriptEngineManager = null;
		jsEngine.dispose();
		jsEngine = null;
				
		System.gc();
	}
	
	/**
	 * 执行一段js代码
	 * @param str js代码
	 * @return 执行结果，出错时为空
	 */
	public Object eval(String str) {
		Object result = null;
		try {
			// A ScriptException is printed and null is returned, so null can mean an error or a
			// script whose value is null.
			result = ((ScriptEngine)jsEngine).eval(str);
		} catch (ScriptException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	public Object invokeFunction(String name, Object... args) throws Exception{
		// Unlike eval, exceptions pass to the caller here; InvokeFunction catches them.
		return jsEngine.invokeFunction(name, args);
	}
	
	@Override
	public void update(Observable observed, Object obj) {
	}
}
