package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.engine.spine.SpineAnimation;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * 描述：动画
 */
public class Animation extends Model {

	public static final byte ADDITIONAL_TYPE_NONE = 0; // {0:无}
	public static final byte ADDITIONAL_TYPE_SPINE_FRONT = 1;
	public static final byte ADDITIONAL_TYPE_SPINE_BEHIND = 2;
	public static final byte ADDITIONAL_TYPE_SPINE_NO_FRAME = 3; // {3:骨骼动画替代图片精灵}

	/**
	 * Slots for actions skipped by actionFlags stay null.
	 */
	private Action[] actions; // 动作列表

	// 0:[ADDITIONAL_TYPE_NONE] 1:[ADDITIONAL_TYPE_SPINE_FRONT] 2:[ADDITIONAL_TYPE_SPINE_BEHIND] 3:[ADDITIONAL_TYPE_SPINE_NO_FRAME]
	private byte additionType;

	private SpineAnimation spineAnimation;
	private boolean loadMLGs = true; // 是否载入MLG图
	private boolean loadMedias = true; // 是否载入多媒体
	/**
	 * True only when read() loaded every action; dispose() sets it back to false.
	 */
	private boolean isAllActionsLoaded = false; // 是否完全载入所有动作

	// 私有构造函数
	private Animation() {
	}

	/**
	 * 获取动作数量
	 * @return 动作数量
	 */
	public int getActionCount() {
		return actions.length;
	}

	/**
	 * 动作是否全部载入
	 * @return 是否全部载入
	 */
	public boolean isAllActionsLoaded() {
		return isAllActionsLoaded;
	}

	public boolean isLoadMLGs() {
		return loadMLGs;
	}

	public boolean isLoadMedias() {
		return loadMedias;
	}

	public boolean isNull() {
		// True both before read() and after dispose().
		return actions == null;
	}

	public Action[] getActions() {
		return actions;
	}

	/**
	 * 获取精灵骨骼动画
	 * @return 精灵骨骼动画
	 */
	public SpineAnimation getSpineAnimation() {
		return spineAnimation;
	}

	/**
	 * 获取动画追加方式
	 * @return 动画追加方式
	 */
	public byte getAdditionType() {
		return additionType;
	}

	/**
	 * 获取动作
	 * @param index 动作索引
	 * @return 动作对象
	 */
	public Action getAction(int index) {
		return actions[index];
	}

	/**
	 * 释放动画资源
	 */
	public void dispose() {
		isAllActionsLoaded = false;
		if (actions != null) {
			for (int i = 0; i < actions.length; i++) { // 遍历所有动作并释放资源
				if (actions[i] != null) {
					actions[i].dispose();
				}
			}
			actions = null;
		}

		if (spineAnimation != null) {
			spineAnimation.dispose();
			spineAnimation = null;
		}
	}

	/**
	 * 从数据流中读取动画数据
	 * @param resourcesName 资源包名称
	 * @param data 数据输入流
	 * @param actionFlags 动作是否载入
	 * @param animationProject 动画工程对象
	 * @throws Exception 读取数据时的异常
	 */
	private Animation read(String resourcesName, DataInputStream data, boolean[] actionFlags, AnimationProject animationProject) throws Exception {
		setAnimationProject(animationProject);
		// The stream holds the addition type, the two load flags, the action count and the
		// actions, followed by spine data only for types 1 to 3.
		additionType = data.readByte();
		loadMLGs = data.readBoolean();
		// Type 3 overrides the stored flag, so MLG images are never loaded for it.
		if (additionType == ADDITIONAL_TYPE_SPINE_NO_FRAME) loadMLGs = false; // 如果是 骨骼动画替代图片精灵 则不载入MLG图
		loadMedias = data.readBoolean();
		short size = data.readShort(); // 动作数量
		actions = new Action[size];
		// This starts as true and is cleared as soon as any action is skipped.
		isAllActionsLoaded = true;
		for (int i = 0; i < size; i++) {
			// When given, actionFlags needs at least size entries; a null array loads every
			// action.
			if (actionFlags != null && actionFlags[i] == false) {
				isAllActionsLoaded = false;
				// Consume the skipped action's bytes so later data stays aligned.
				Action skipped = new Action(this).read(data, animationProject);
				if (skipped != null) {
					skipped.dispose();
				}
				continue;
			}
			Action action = new Action(this);
			actions[i] = action.read(data, animationProject);
		}

		// 通用骨骼动画
		if (additionType == ADDITIONAL_TYPE_SPINE_FRONT || additionType == ADDITIONAL_TYPE_SPINE_BEHIND || additionType == ADDITIONAL_TYPE_SPINE_NO_FRAME) {
			// 创建精灵骨骼动画
			String skelUrl = data.readUTF();
			// Type 0 has no spine block, so nothing more is read for it.
			String atlasUrl = data.readUTF();
			float transformX = data.readFloat();
			float transformY = data.readFloat();
			this.spineAnimation = new SpineAnimation(resourcesName, atlasUrl, skelUrl, transformX, transformY);
		}
		return this;
	}

	/**
	 * 从资源文件中载入数据
	 * @param resourcesName 资源包名称
	 * @param resourcesFileUrl 资源文件地址
	 * @param animationProject 动画工程对象
	 * @return 载入后的动画实例
	 * @throws Exception 载入数据时的异常
	 */
	public static Animation load(String resourcesName, String resourcesFileUrl, AnimationProject animationProject) throws Exception {
		return load(resourcesName, resourcesFileUrl, null, animationProject);
	}

	/**
	 * 从资源文件中载入数据
	 * @param resourcesName 资源包名称
	 * @param resourcesFileUrl 资源文件地址
	 * @param actionFlags 动作是否载入
	 * @param animationProject 动画工程对象
	 * @return 载入后的动画实例
	 * @throws Exception 载入数据时的异常
	 */
	public static Animation load(String resourcesName, String resourcesFileUrl, boolean[] actionFlags, AnimationProject animationProject) throws Exception {
		InputStream is = ResourceMaster.getResourceAsStream(resourcesFileUrl);
		DataInputStream data = new DataInputStream(is);
		Animation animation = new Animation();
		animation.read(resourcesName, data, actionFlags, animationProject);
		// The stream is closed only when read() returns normally.
		data.close();
		return animation;
	}

	/**
	 * 绘制动画帧
	 * @param g 图形对象
	 * @param ai 动作索引
	 * @param fi 帧索引
	 * @param x x坐标
	 * @param y y坐标
	 * @param sx 缩放x
	 * @param sy 缩放y
	 */
	public void paint(IGraphics g, int ai, int fi, int x, int y, float sx, float sy) {
		// ai must refer to a loaded action, because skipped slots are null.
		actions[ai].paint(g, fi, x, y, sx, sy); // 调用动作的绘制方法
	}

	public void replaceMLG(short oldId, short newId) {
	}
}
