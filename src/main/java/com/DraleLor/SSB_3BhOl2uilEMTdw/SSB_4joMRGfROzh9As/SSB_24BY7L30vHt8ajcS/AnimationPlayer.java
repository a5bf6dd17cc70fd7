/*
 * Steps a frame-based action and an optional Spine skeleton once per tick, then draws whichever of
 * the two the caller asks for. The per-player state `asc` holds the current frame index and its
 * delay counter, alongside the action-over and penultimate flags. `logic(Action, ...)` advances
 * that state, and every `paint` overload that takes an `Action` reads `asc` to pick the frame. On
 * the Spine side, each logic call adds `spinePlaySpeed` to `spineTime` and lets `setSkeleton`
 * build or rebuild the skeleton and state. The `Animation` overloads select the action by id and
 * use `additionType` to decide whether Spine runs and whether it is drawn below, instead of, or
 * above the frames.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IPlayer;
import com.game.engine.spine.SpineAnimation;
import com.game.engine.spine.SpineAnimationState;
import com.game.engine.spine.SpineSkeleton;
import com.game.common.util.Disposable2;
import com.framework.core.sprite.MLG;

/**
 * <p>Title:动画播放器 </p>
 *
 */
public class AnimationPlayer implements Disposable2 {

	/**
	 * 关键帧逻辑
	 */
	public static final int	LOGIC_KEY_FRAME		=0;

	/**
	 * 播放中
	 */
	public static final int	LOGIC_PLAYING		=1;

	/**
	 * 动作结束
	 */
	public static final int	LOGIC_ACTION_OVER	=2;

	/**
	 * 帧延迟
	 */
	public static final int	LOGIC_FRAME_DELAY	=3;

	/**
	 * 冻结帧
	 */
	public static final int	LOGIC_FREEZE_SQUENCE=4;

	/**
	 * 无效值
	 */
	public static final int	LOGIC_NONE			=-1;

	/**
	 * Slot positions inside `asc`: `FrameIndex` is the current frame and `DelayIndex` counts the
	 * ticks already spent on it.
	 */
	public static final int FrameIndex			=0;

	public static final int	DelayIndex			=1;

	/**
	 * Set when the frame index steps past the last frame; the next `logic` call sees it and
	 * restarts the action at frame 0.
	 */
	private boolean			isActionOver;

	/**
	 * True only for the tick whose advance lands on the last frame, or on any advance of a
	 * single-frame action; every `logic` call clears it first.
	 */
	private boolean			isPenultimateFrame;

	private short[]			asc;										// 0-帧 1-延迟

	private IPlayer[]		animMedias;

	private MLG[]		animMLGs;

	private SpineAnimation	curSpineAnimation;

	private SpineSkeleton	skeleton;

	private SpineAnimationState animationState;

	private float			spineTime;

	private float			spinePlaySpeed;

	/**
	 * Starts at -1 so the first counted tick reads 0; it rises on every non-preview tick, delay
	 * ticks included, and returns to -1 when the action restarts.
	 */
	private short			curFrameRunCount	=-1;

	/**
	 * 构造器 动画包
	 */
	public AnimationPlayer(AnimationProject mProject) {
		// With a null project `asc` stays null, so `logic(Action, ...)` returns `LOGIC_NONE` and
		// the action `paint` overloads return without drawing.
		if (mProject != null) {
			this.asc = new short[2];
			this.animMLGs = mProject.getAnimMLGs();
			this.animMedias = mProject.getAnimMedias();
		}
	}

	@Override
	public void dispose() {
		// Once `asc` is nulled, later action logic calls return `LOGIC_NONE` and action paints
		// draw nothing.
		asc = null;
		animMLGs = null;
		animMedias = null;
		disposeSpineAnimation(true);
	}

	public short getCurFrameRunCount() {
		return this.curFrameRunCount;
	}

	public short[] getAsc() {
		return this.asc;
	}

	/**
	 * Restarts both timelines together: frame index, delay and flags for frame actions, and
	 * accumulated time plus skeleton time and action state for Spine.
	 */
	public void resetAsc() {
		if(this.asc != null) {
			this.asc[FrameIndex]=0;
			this.asc[DelayIndex]=0;
		}
		this.curFrameRunCount=-1;
		this.isActionOver=false;
		this.isPenultimateFrame=false;
		spineTime=0;
		if(skeleton!=null) {
			skeleton.setTime(0);
		}
		if(animationState!=null) {
			animationState.resetAction();
		}
	}

	/**
	 * 释放动画中的spine
	 * @param Dispose 是否释放 true会释放
	 */
	public void disposeSpineAnimation(boolean Dispose) {
		// With false nothing is released and the current skeleton and state stay in use.
		if(Dispose){
			this.curSpineAnimation=null;
			if(this.skeleton!=null) {
				this.skeleton.dispose();
				this.skeleton=null;
			}
			if(this.animationState!=null) {
				this.animationState.dispose();
				this.animationState=null;
			}
		}
	}

	public void setSpineActionId(int actionId) {
		if(this.animationState!=null) {
			animationState.setActionId(actionId);
		}
	}

	/**
	 * 直接指定帧索引至最后一帧
	 * @param action
	 * @return
	 */
	public Frame setLastFrame(Action action) {
		// Requires a non-empty frames array. Only the frame index moves here; the delay counter
		// and flags keep their values.
		Frame[] frames=action.getFrames();
		this.asc[FrameIndex]=(short) (frames.length-1);
		return frames[this.asc[FrameIndex]];
	}

	public IPlayer[] getAnimMedias() {
		return this.animMedias;
	}

	public void setSkeleton(SpineAnimation spineAnimation) {
		// Rebuilds only for a set-up animation that differs from the current one, so repeated
		// calls with the same animation keep the skeleton and its state. A rebuild resets
		// `spinePlaySpeed` to the animation's own speed, replacing any value from
		// `setSpinePlaySpeed`.
		if(spineAnimation!=null&&spineAnimation.isSkeletonDataSetup()&&this.curSpineAnimation!=spineAnimation) {
			if(this.skeleton!=null) {
				this.skeleton.dispose();
			}
			if(this.animationState!=null) {
				this.animationState.dispose();
			}
			this.skeleton=new SpineSkeleton(spineAnimation);
			this.animationState=new SpineAnimationState(spineAnimation);
			// Computes the initial world transform once, right after construction, before any
			// logic or paint uses the new skeleton.
			skeleton.updateWorldTransform();
			this.curSpineAnimation=spineAnimation;
			this.spinePlaySpeed=spineAnimation.getPlaySpeed();
		}
	}

	public void setSpinePlaySpeed(float playSpeed) {
		this.spinePlaySpeed=playSpeed;
	}

	/**
	 * 设置动画暂停
	 * @param pause
	 */
	public void setPause(boolean pause) {
		if(this.animationState!=null) {
			// A time scale of 0 holds the Spine state still and 1 restores it, so resuming always
			// returns to normal speed.
			this.animationState.setTimeScale(pause?0:1);
		}
	}

	public void logic(SpineAnimation spineAnimation,boolean isPreview) {
		// Time accumulates per call, so the play speed is an amount per tick. It returns to 0 only
		// in `resetAsc`.
		spineTime+=this.spinePlaySpeed;
		setSkeleton(spineAnimation);
		if(animationState!=null) {
			animationState.logic(skeleton,spineTime,isPreview);
		}
	}

	/**
	 * Unlike the overload above, this one passes `spineAnimation` straight to its own `logic` with
	 * the extra frame count, so it must not be null here.
	 */
	public void logic(SpineAnimation spineAnimation,int additionFrame,boolean isPreview) {
		spineTime+=this.spinePlaySpeed;
		setSkeleton(spineAnimation);
		spineAnimation.logic(skeleton,additionFrame,spineTime,isPreview);
	}

	public void paint(IGraphics g,SpineAnimation spineAnimation,int x,int y,boolean flipX,float scaleX,float scaleY,float alpha,byte entityId) {
		// Nothing is drawn until a logic call has built the skeleton.
		if(this.skeleton!=null) {
			spineAnimation.paint(g,skeleton,x,y,flipX,scaleX,scaleY,alpha,entityId);
		}
	}

	/**
	 * 逻辑 动作
	 */
	public int logic(Action action, KeyFrameListener kfListener) {
		return logic(action,kfListener,false);
	}

	/**
	 * 逻辑 动作
	 */
	public int logic(Action action, KeyFrameListener kfListener,boolean previewAsc) {
		// Each tick plays one of three cases: wait on the current frame while its delay runs,
		// advance to the next frame, or finish the action. Key-frame work happens before that
		// choice, on every tick the frame is current.
		if(action != null && this.asc != null ){
			// The previous call finished the action, so playback wraps to frame 0. The delay
			// counter is already 0 from that finishing branch.
			if (this.isActionOver ) {
				this.asc[FrameIndex]=0;
				this.curFrameRunCount=-1;
			}
			this.isActionOver=false;
			this.isPenultimateFrame=false;
			Frame[] frames=action.getFrames();
			if (frames != null && frames.length != 0) {
				// Keeps the index in range when this player previously ran a longer action.
				if(this.asc[FrameIndex] >= frames.length) {
					this.asc[FrameIndex] =0;
				}
				Frame frame = frames[this.asc[FrameIndex]];
				// Sound and listener fire on every call while a key frame is current, including
				// each of its delay ticks, not only on arrival.
				if (frame.isKeyFrame()) {
					if(!previewAsc)frame.playSound(this.animMedias);
					if( kfListener != null ) {
						kfListener.keyFrameLogic(frame,previewAsc);
					}
				}
				// Preview mode stops before delay handling, so the frame never advances and no
				// sound is played.
				if(previewAsc) return AnimationPlayer.LOGIC_FREEZE_SQUENCE;
				// The listener may add a negative offset; the total is clamped so the frame still
				// lasts at least one tick.
				short fDelay=frame.getDelay();
				if(kfListener!=null) {
					fDelay+=kfListener.getFrameDelay(frame);
					if(fDelay<0) fDelay=0;
				}
				// With a delay of 2, the counter goes 0→1 (returns `LOGIC_FRAME_DELAY`), then 1→2
				// (returns `LOGIC_FRAME_DELAY`), and on the third tick the frame advances. A frame
				// therefore stays for delay+1 ticks.
				if (this.asc[DelayIndex]<fDelay)
				{
					this.asc[DelayIndex]+=1;
					this.curFrameRunCount+=1;
					return AnimationPlayer.LOGIC_FRAME_DELAY;
				}
				else {
					this.curFrameRunCount+=1;
					this.asc[DelayIndex]=0;
					this.asc[FrameIndex] += 1;
					// For three frames, the advance from 1 to 2 sets the flag because index 2 is
					// the last frame. For one frame, the index becomes 1, the flag is set, and the
					// check below ends the action on that same tick.
					if(this.asc[FrameIndex]==frames.length-1||frames.length==1){
						this.isPenultimateFrame=true;
					}
					if(this.asc[FrameIndex] < frames.length ) {
						return AnimationPlayer.LOGIC_PLAYING;
					}
					// Steps back so the index rests on the last frame for painting after the
					// action ends.
					this.asc[FrameIndex]-=1;
					this.isActionOver=true;
					return AnimationPlayer.LOGIC_ACTION_OVER;
				}
			}
		}
		// Returned when `action` or `asc` is null, or when the action has no frames.
		return AnimationPlayer.LOGIC_NONE;
	}

	/**
	 * 逻辑动画帧
	 * @param animation
	 * @param actionId
	 * @param kfListener
	 * @param previewAsc
	 */
	public void logic(Animation animation,int actionId,KeyFrameListener kfListener,boolean previewAsc) {
		// An out-of-range or negative `actionId` skips both frame and Spine logic. Spine logic
		// runs after the frames and still advances `spineTime` in preview mode.
		Action[] actions=animation.getActions();
		if(actionId>=0&&actions!=null&&actionId<actions.length) {
			logic(actions[actionId],kfListener,previewAsc);
			byte additionType=animation.getAdditionType();
			// 附加类型1-3带有spine动画
			if(additionType==1||additionType==2||additionType==3) {
				logic(animation.getSpineAnimation(),previewAsc);
			}
		}
	}

	/**
	 * Draw order follows `additionType`: 2 draws Spine under the frames, 3 draws Spine alone, 1
	 * draws Spine over the frames, and other values draw frames only. `alpha` reaches only the
	 * Spine paint.
	 */
	public void paint(IGraphics g, Animation animation, int actionId,int x,int y,boolean fliX,float scaleX,float scaleY,float alpha,byte entityId) {
		Action[] actions=animation.getActions();
		if(actionId>=0&&actions!=null&&actionId<actions.length) {
			byte additionType=animation.getAdditionType();
			// spine画在动作之下
			if(additionType==2||additionType==3) {
				paint(g,animation.getSpineAnimation(),x,y,fliX,scaleX,scaleY,alpha,entityId);
			}
			if(additionType!=3) {
				paint(g,actions[actionId],x,y,fliX,scaleX,scaleY,entityId);
			}
			// spine画在动作之上
			if(additionType==1) {
				paint(g,animation.getSpineAnimation(),x,y,fliX,scaleX,scaleY,alpha,entityId);
			}
		}
	}

	/**
	 * 动作贴图
	 * @param g -图像器
	 * @param action -动作
	 * @param x -x
	 * @param y -y
	 * @param mirror -镜向
	 */
	public void paint(IGraphics g, Action action, int x, int y, boolean mirror,float scaleX,float scaleY,byte entityId) {
		// Sets the static module table to this player's MLG array before a frame draws. This
		// happens before the null checks, so it is set even when nothing is painted.
		com.framework.core.sprite.Module.setMLGs( this.animMLGs );
		Frame[] frames=action.getFrames();
		// The frame index is used unchecked; it stays in range as long as `logic` has run with
		// this same action, since `logic` wraps or rests it there.
		if (frames == null || this.asc == null) return;
		frames[this.asc[FrameIndex]].paint(g, x, y, mirror,scaleX,scaleY,entityId);
	}

	/**
	 * 动作贴图
	 * @param g -图像器
	 * @param action -动作
	 * @param x -x
	 * @param y -y
	 * @param mirror -镜向
	 * @param alpha -透明度
	 * @param rotate -旋转
	 */
	public void paint(IGraphics g, Action action, int x, int y,boolean mirror,float scaleX,float scaleY, float alpha, float rotate, float scale) {
		// Same table setup as above; this overload passes alpha, rotation and scale through to the
		// frame.
		com.framework.core.sprite.Module.setMLGs( this.animMLGs );
		Frame[] frames=action.getFrames();
		if (frames == null || this.asc == null) return;
		frames[this.asc[FrameIndex]].paint(g,x,y,mirror,scaleX,scaleY,alpha,rotate,scale);
	}

	/**
	 * 动作贴图
	 * @param g -图像器
	 * @param action -动作
	 * @param x -x
	 * @param y -y
	 * @param enable -启用
	 * @param alpha -透明度
	 * @param rotate -旋转
	 */
	public void paintWithHue( IGraphics g, Action action, int x, int y, boolean enable, float alpha, float rotate ) {
		// Same table setup and unchecked `asc` index as the other action paints, but the frame
		// draws through its hue path.
		com.framework.core.sprite.Module.setMLGs( this.animMLGs );
		Frame[] frames=action.getFrames();
		if (frames == null || this.asc == null) return;
		frames[this.asc[FrameIndex]].paintWithHue(g,x,y,enable,alpha,rotate);
	}

	/**
	 * 贴图
	 * @param g -图像器
	 * @param frame -帧
	 * @param x -x
	 * @param y -y
	 */
	public void paint(IGraphics g, Frame frame, int x, int y,boolean flipX,float scaleX,float scaleY) {
		// Draws the given frame directly, independent of `asc`, so it works even for a player
		// built without a project.
		com.framework.core.sprite.Module.setMLGs( this.animMLGs );
		frame.paint(g,x,y,flipX,scaleX,scaleY);
	}

	/**
	 * 染色贴图
	 * @param g -图像器
	 * @param frame -帧
	 * @param x -x
	 * @param y -y
	 */
	public void paintWithHue(IGraphics g, Frame frame, int x, int y,boolean flipX,float scaleX,float scaleY) {
		// 设置映射分组
		com.framework.core.sprite.Module.setMLGs(this.animMLGs);
		frame.paintWithHue(g, x, y,flipX,scaleX,scaleY);
	}

	/**
	 * 判断是否是倒数第二帧
	 */
	public boolean isPenultimateFrame() {
		return this.isPenultimateFrame;
	}

	/**
	 * 判断动作播放是否结束
	 */
	public boolean isActionPlayOver() {
		return this.isActionOver;
	}

	/**
	 * 判断spine动画播放是否结束
	 * @return
	 */
	public boolean isSpineActionPlayOver(boolean includeLoop) {
		// Reports false until a Spine state exists.
		if(this.animationState!=null) {
			return this.animationState.isActionOvered(includeLoop);
		}
		return false;
	}

	/**
	 * 获取动作当前帧
	 * @param action -动作
	 * @return 帧
	 */
	public Frame getCurFrame(Action action) {
		Frame frame = null;
		if (action != null) {
			Frame[] frames = action.getFrames();
			if (frames != null) {
				// The bounds check returns null for an empty `asc`, a negative index or an index
				// past the action's frames, instead of throwing.
				if ( this.asc != null && this.asc[AnimationPlayer.FrameIndex] > -1 && this.asc[AnimationPlayer.FrameIndex] < frames.length ) {
					frame = frames[this.asc[AnimationPlayer.FrameIndex]];
				}
			}
		}
		return frame;
	}
}
