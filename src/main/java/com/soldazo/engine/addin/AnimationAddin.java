/*
 * Plugin base that wraps an animation project held in a protected field. It provides lookup of
 * animations and their actions, and loading and release of animations and MLG data. Subclasses
 * supply the overloads that take no battle path. The animation release methods do nothing when the
 * project is null, while lookups and loads call it directly.
 */
package com.soldazo.engine.addin;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;

/** 定义一个插件，此插件属于有动画系统的插件<br>
 *     里面均为动画操作，可加载和删除动画
 * */
public abstract class AnimationAddin extends Addin {
	/** 动画项目  */
	protected AnimationProject animationProject;
	
/** 取得动画项目 */
	public AnimationProject getAnimationProject(){ return animationProject; }

/** 取得一个动画 */
	public Animation getAnimation(int animationIndex){
		// The index goes straight into the project's animation array. loadAnimation treats a null
		// slot as an animation that is not yet loaded.
		return animationProject.getAnimations()[animationIndex];
	}

/** 取得一个动画中的一个动作 */
	public Object getAction(int animationIndex, int actionIndex){
		return getAnimation(animationIndex).getAction(actionIndex);
	}

	/** 从内存中删除此动画资源项  */
	public void disposeAnimation(short animationId){
		// The short form passes false for isDev.
		if(animationProject != null) animationProject.disposeAnimation(animationId, false);
	}
	
	/** 如果用于开发工具为true，用于发布时，值为false  */
	public void disposeAnimation(short animationId, boolean isDev){ 
		if(animationProject != null) animationProject.disposeAnimation(animationId, isDev); 
	}
	
	/** 从内存中删除此组动画资源项  */
	public void disposeAnimations(short... animationIds){
		// The varargs form without a flag also passes false for isDev.
		if(animationProject != null) animationProject.disposeAnimations(false, animationIds);
	}
	
	/** 从内存中删除此组动画资源项，isDev的含义同disposeAnimation(short, boolean) */
	public void disposeAnimations(boolean isDev, short... animationIds){
		if(animationProject != null) animationProject.disposeAnimations(isDev, animationIds);
	}
	
	/** 未加载时加载此动画，加载失败返回false；isDev代表是否是开发工具调用：（内部含义是：是否需要判断selected；值为true则不加载动画的碰撞框和图片信息） */
	public boolean loadAnimation(String battlePath, short animationId, boolean isLoadActionTypeRandom, boolean isDev){
		// An animation already present in the array is not reloaded and counts as success. Any
		// exception from the project load is swallowed and reported only as false.
		if(getAnimation(animationId) == null){
			try {
				animationProject.load(battlePath, animationId, isLoadActionTypeRandom, isDev);
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
	
	/** @param isDev代表是否是开发工具调用：（内部含义是：是否需要判断selected；值为true则不加载动画的碰撞框和图片信息） 
	 * @see #loadAnimation(String, short, boolean, boolean) */
	public abstract boolean loadAnimation(short animationId, boolean isLoadActionTypeRandom, boolean isDev);
	

/** 加载一组动画，加载失败返回false；isDev代表是否是开发工具调用：（内部含义是：是否需要判断selected；值为true则不加载动画的碰撞框和图片信息） */
	public boolean loadAnimations(String battlePath, boolean isLoadActionTypeRandom, boolean isDev, short... animationIds){
		try {
			// Unlike loadAnimation, this hands every listed ID to the project without checking
			// which are already present. Any exception becomes false.
			animationProject.load(battlePath, isLoadActionTypeRandom, isDev, animationIds);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/** @param isDev代表是否是开发工具调用：（内部含义是：是否需要判断selected；值为true则不加载动画的碰撞框和图片信息） 
	 * @see #loadAnimations(String, boolean, boolean, short...) */
	public abstract boolean loadAnimations(boolean isLoadActionTypeRandom, boolean isDev, short... animationIds);

/** MLG数据的加载 */
	public void loadMLGs(String battlePath, int... MLGIndex){
		try {
			// Failures here are only printed; the caller gets no result to test.
			animationProject.loadMLGs(battlePath, MLGIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/** MLG数据的加载 */
	public abstract void loadMLGs(int... MLGIndex);

	/** MLG数据的释放 */
	public void disposeMLGs(int... MLGIndex){
		animationProject.disposeMLGs(MLGIndex);
	}

/** @see #loadAnimations(boolean, boolean, short...) 
 * @see #loadAnimation(short, boolean, boolean) */
	public abstract boolean loadAnimation(short animationId);
	
/** @see #loadAnimations(boolean, boolean, short...) 
 * @see #loadAnimation(short, boolean, boolean) */
	public abstract boolean loadAnimations(short... animationId);
}
