/*
 * Describes an actor's health bar in one of two forms, chosen while reading: a plain coloured
 * rectangle, or up to four animation actions layered as background, middle, top and cover. `paint`
 * draws the rectangle form with a fill width proportional to health. The `draw*Action` methods
 * step and draw each layer through a caller-supplied `AnimationPlayer`, clipping the middle and
 * top layers to the current share of the full value. The animation and its actions are resolved on
 * first use and cached.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class BloodRectangle implements IData{

	/**
	 * 显示模式
	 */
	private byte displayMode;
	
	/**
	 * 动画包ID
	 */
	private short animationId;
	
	/**
	 * 底层动作Id
	 */
	private short backgroundActionId;

	/**
	 * 中层动作Id
	 */
	private short middleActionId;

	/**
	 * 顶层动作Id
	 */
	private short topActionId;

	/**
	 * 覆盖层动作Id
	 */
	private short coverActionId;
	
	/**
	 * 自动移除时间延迟
	 */
	private short autoMoveDelay;
	
	/**
	 * Y偏移 单位:像素
	 */
	private short offsetY;
	
	/**
	 * 持续时间
	 */
	private short duration;
	
	/**
	 * 血条颜色
	 */
	private int bloodColor;
	
	/**
	 * 血条框颜色
	 */
	private int boxColor;
	
	/**
	 * 宽度
	 */
	private short width;
	
	/**
	 * 高度
	 */
	private short height;
	
	/**
	 * 自动移除时间
	 */
	private short autoMoveTime;
	
	/**
	 * 动画包
	 * 不做序列化
	 */
	private  AnimationProject animationProject;
	
	/**
	 *动画
	 */
	private Animation animation;
	
	/**
	 *底层动作
	 */
	private Action backgroundAction;

	/**
	 *中层动作
	 */
	private Action middleAction;

	/**
	 *顶层动作
	 */
	private Action topAction;

	/**
	 *覆盖层动作
	 */
	private Action coverAction;
	
	/**
	 * 扩展
	 */
	private GameDataAddin gamedataAddin;
	
	/**
	 * 血条实体
	 */
	protected BloodRectangle( GameDataAddin gamedataAddin ) {
		this.gamedataAddin = gamedataAddin;
	}
	
	/**
	 * 获得显示模式
	 * @return 模式
	 */
	public byte getDisplayMode(){
		return this.displayMode;
	}
	
	/**
	 * 获取动画Id
	 */
	public short getAnimationID(){
		return this.animationId;
	}
	
	/**
	 * 获取自动移除时间
	 * @return 时间
	 */
	public short  getAutoMoveTime(){
		return this.autoMoveTime;
	}
	
	/**
	 * 获取自动移除时间延迟
	 */
	public short getAutoMoveDelay() {
		return autoMoveDelay;
	}

	/**
	 * 获取动画包
	 * @return 动画包
	 */
	public AnimationProject getAnimationProject(){
		return this.animationProject;
	}
	
	/**
	 * 获得Y偏移 单位:像素
	 * @return 距离
	 */
	public short getOffsetY(){
		return this.offsetY;
	}
	
	/**
	 * 获取持续时间
	 * @return 时间
	 */
	public short getDuration(){
		return this.duration;
	}
	
	/**
	 * 贴图创建血条
	 * @param g 图像器
	 * @param actor 行动体
	 * @param cx X偏移
	 * @param cy Y偏移
	 */
	public void paint(IGraphics g, Actor actor, int cx, int cy ){
		// The fill is 0 to width pixels wide: with width 40, hp 30 and hpMax 120 it is 30*40/120 =
		// 10. Multiplying before dividing keeps small ratios from dropping to 0.
		int hp = actor.properties[0];
		int hpMax = actor.properties[1];
		// The bar is centred horizontally on the actor position from `baseInfos`, shifted by the
		// view offset `cx`/`cy`, and raised by `offsetY`.
		int x = actor.baseInfos[7] - cx - ( this.width >> 1 );
		int y = actor.baseInfos[8] - cy - this.offsetY;
		int hpW = 0;
		// A zero maximum leaves the fill empty instead of dividing by zero; the frame is still
		// drawn.
		if ( hpMax != 0 ) {
			hpW = hp * this.width / hpMax;
		}
		g.setColor( this.bloodColor );
		g.fillRect( x, y, hpW, this.height );
		g.setColor( this.boxColor );
		g.drawRect( x, y, this.width, this.height );
	}
	
	@Override
	public IData readData(DataInputStream dis) throws Exception {
		this.displayMode = dis.readByte();
		this.offsetY = dis.readShort();
		this.duration = dis.readShort();
		// Stored ids are 1-based, so a stored 0 becomes -1 and selects the colour-block layout,
		// while a stored 5 selects animation index 4.
		this.animationId = (short)(dis.readShort() - 1);
		if(this.animationId == -1) {
			// 如果动画Id为-1 则表示该血条为色块
			this.bloodColor = dis.readInt();
			this.boxColor = dis.readInt();
			this.width = dis.readShort();
			this.height = dis.readShort();
		} else { 
			// 动画包动作Id
			this.backgroundActionId = (short)(dis.readShort() - 1);
			this.middleActionId = (short)(dis.readShort() - 1);
			this.topActionId = (short)(dis.readShort() - 1);
			this.coverActionId = (short)(dis.readShort() - 1);
			this.autoMoveDelay = dis.readShort();
			this.autoMoveTime = dis.readShort();
			// Only the animated layout fetches the animation project, so in colour mode it stays
			// null and `getAnimation` returns null.
			this.animationProject = this.gamedataAddin.getAnimationProject();
		}
		return this;
	}

	
	/**
	 * 获取动画
	 */
	public Animation getAnimation() {
		// Resolved once and cached; `animationId` is used as an index without a range check.
		if(this.animation==null) {
			if(this.animationProject==null)return null;
			Animation[] allAnim=this.animationProject.getAnimations();
			animation=allAnim[this.animationId];
		}
		return animation;
	}

	/**
	 * 贴图动画包底层血条
	 */
	public void drawBackgroundAction(IGraphics g,AnimationPlayer animationPlayer,int x,int y) {
		// The layer getters read the `animation` field directly, so `getAnimation` must have run
		// before any `draw*Action` call.
		this.backgroundAction=getBackgroundAction();
		if(this.backgroundAction!=null) {
			// The frame index advanced here lives in `animationPlayer`, so passing one player to
			// several layers steps them all on one shared counter.
			animationPlayer.logic(this.backgroundAction,null);
			animationPlayer.paint(g,this.backgroundAction,x,y,false,1,1,(byte)-1);
		}
	}
	
	/**
	 * 覆盖层血条
	 */
	public void drawCoverAction(IGraphics g,AnimationPlayer animationPlayer,int x,int y) {
		this.coverAction=getCoverAction();
		if(this.coverAction!=null) {
			animationPlayer.logic(this.coverAction,null);
			animationPlayer.paint(g,this.coverAction,x,y,false,1,1,(byte)-1);
		}
	}
	
	/**
	 * 动画包顶部血条
	 */
	public void drawTopAction(IGraphics g,AnimationPlayer animationPlayer,int x,int y,int currentBallance,int full) {
		this.topAction=getTopAction();
		if(this.topAction!=null) {
			drawAction(g,this.topAction,animationPlayer,x,y,currentBallance,full);
		}
	}
	
	/**
	 * 动画包中部血条
	 */
	public void drawMiddleAction(IGraphics g,AnimationPlayer animationPlayer,int x,int y,int currentBallance,int full) {
		this.middleAction=getMiddleAction();
		if(this.middleAction!=null) {
			drawAction(g,this.middleAction,animationPlayer,x,y,currentBallance,full);
		}
	}
	
	/**
	 * 按当前值与满值的比例裁剪宽度后绘制动作
	 */
	private void drawAction(IGraphics g,Action action,AnimationPlayer animationPlayer,int x,int y,int currentBallance,int full) {
		// The frame is read before `logic` advances, so the clip is sized from that frame while
		// `paint` draws the frame current after the step.
		Frame frame=animationPlayer.getCurFrame(action);
		animationPlayer.logic(action,null);
		// The clip's left edge sits at half the frame width left of `x`, so the bar fills from its
		// left side. `x` and `y` are offsets from the current clip origin.
		int clipX=g.getClipX()+x-(frame.getWidth()>>1);
		int clipY=g.getClipY()+y-(frame.getHeight()>>1);
		// With frame width 100, current value 25 and full value 100, the clip is 25 pixels wide. A
		// full value of 0 gives a zero-width clip, so nothing shows.
		int clipW=(full==0)?0:frame.getWidth()*currentBallance/full;
		int clipH=g.getClipHeight();
		// The previous clip is saved here and restored after painting, so drawing that follows is
		// not limited to the bar's clip.
		int preClipX=g.getPreClipX();
		int preClipY=g.getPreClipY();
		int preClipW=g.getPreClipWidth();
		int preClipH=g.getPreClipHeight();
		g.setClip(clipX,clipY,clipW,clipH);
		animationPlayer.paint(g,action,x,y,false,1,1,(byte)-1);
		g.resetClip();
		g.modifyPreClip(preClipX,preClipY,preClipW,preClipH);
	}
	
	/**
	 * 获取底部动作
	 */
	private Action getBackgroundAction() {
		// The action is fetched once from the loaded animation and cached; an id of -1 returns
		// null, so the caller skips that layer.
		if(this.backgroundAction==null&&this.backgroundActionId!=-1) {
			this.backgroundAction=this.animation.getActions()[this.backgroundActionId];
		}
		return this.backgroundAction;
	}

	/**
	 * 获取覆盖层动作
	 */
	private Action getCoverAction() {
		if(this.coverAction==null&&this.coverActionId!=-1) {
			this.coverAction=this.animation.getActions()[this.coverActionId];
		}
		return this.coverAction;
	}
	
	/**
	 * 获取顶层动作
	 */
	private Action getTopAction() {
		if(this.topAction==null&&this.topActionId!=-1) {
			this.topAction=this.animation.getActions()[this.topActionId];
		}
		return this.topAction;
	}


	/**
	 * 获取中层动作
	 */
	private Action getMiddleAction() {
		if(this.middleAction==null&&this.middleActionId!=-1) {
			this.middleAction=this.animation.getActions()[this.middleActionId];
		}
		return this.middleAction;
	}
	
	@Override
	public void dispose(){
        // Clears the cached animation and actions along with the addin reference.
        this.animation=null;
        this.topAction=null;
        this.middleAction=null;
        this.backgroundAction=null;
		this.gamedataAddin = null;
	}
}
