/*
 * Plugin that serves AI definitions by short ID. Each one is read from a resource stream on first
 * request and kept in a map for later calls. The plugin also holds a debugger and a factory that
 * is set from outside. When loaded, it notifies its observers with itself, and on dispose it
 * releases every cached AI and the factory.
 */
package com.ai.debug;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class AIAddin extends Addin{

	/** AI列表:HashMap<aiId:Short,AI:AI> */
	private HashMap<Short,AI> aiCache = new HashMap<Short, AI>();

	/** AI调试类 */
	private AIDebugger aiDebugParser;

	/** AI插件工厂 */
	private AIAddinFactory2 aiAddinFactory;


	/** 取得AI缓存 */
	public HashMap<Short,AI> getAICache(){
		return aiCache;
	}


	/** 取得AI调试类 */
	public AIDebugger getAIDebug(){
		return aiDebugParser;
	}
	
	/** 取得AI，未缓存时从资源读取并缓存；读取失败返回null */
	public AI loadAI(short aiId) {
		// On a cache miss, the resource path comes from ResourceMaster.getFile_ai for this ID. The
		// AI is cached only after read returns, so an ID that fails is retried on each call and
		// yields null every time.
		try {
			AI ai = aiCache.get(aiId);
			if(ai == null){
				InputStream inputStream = ResourceMaster.getResourceAsStream(ResourceMaster.getFile_ai(new StringBuilder(), aiId).toString());
		        DataInputStream dataInputStream = new DataInputStream(inputStream);
				ai = new AI(this);
				ai.read(aiId, dataInputStream);
		        dataInputStream.close();
		        aiCache.put(aiId, ai);
			}
	        return ai;
		} catch (Exception e) { e.printStackTrace();}
		return null;
	}


	@Override
	public void update(Observable o, Object arg) {

	}

	@Override
	public void onLoad(GameEngine engine) {
		super.notifyObservers(this);
	}


	@Override
	public void dispose() {
		//释放AI列表所引用的所有AI
		for(Map.Entry<Short,AI> entry:aiCache.entrySet()){
			entry.getValue().dispose();
		}
		// Each cached AI is disposed before the map is cleared. Because the map and factory are
		// then set to null, dispose has to be the last call made on this addin.
		aiCache.clear();
		aiCache = null;

		//释放工厂
		aiAddinFactory.dispose();
		aiAddinFactory = null;
	}


	/** 取得AI插件工厂 */
	public AIAddinFactory2 getAIAddinFactory() {
		return aiAddinFactory;
	}

	/** 设置AI插件工厂 */
	public void setAIAddinFactory(AIAddinFactory2 aiAddinFactory2) {
		this.aiAddinFactory = aiAddinFactory2;
	}
}
