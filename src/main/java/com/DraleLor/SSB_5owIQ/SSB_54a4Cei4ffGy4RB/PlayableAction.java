/*
 * Plays an animation on top of a UI control, either a frame-based Action or a Spine skeleton, for
 * a set number of loops. addPaint registers the inner handler on a Control, and each paint then
 * calls onPaint. onPaint counts down the shared UIPainterPlayer's loopIndex once per finished
 * loop. When the count reaches 0, it unregisters itself from that control and disposes. The
 * constructor used decides which of action or spineAnimation is non-null, and that choice picks
 * the drawing path.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.engine.spine.SpineAnimation;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;

/**
 * 
 * 有动画的控件，可以用这个在上面添加动画(仅限于在UI中分离出的动作)，控件例如Panel等等<p>
 * 
 *
 */

public class PlayableAction implements Disposable2{

	/**
	 * One handler instance is kept so that the same reference can be passed to removePaint once
	 * playback ends.
	 */
	private PaintEventHandler paintEventHandler = new PaintEventHandler() {
		@Override
		public void onPaint(Object sender, PaintEventArgs e) {
			PlayableAction.this.onPaint(e.getGraphics(), (Control)sender);
		}
		
	};
	
	
	
	private int x;
	private int y;
	
	private SpineAnimation spineAnimation;
	
	private UIPainterPlayer uiPainterPlayer;
	
	private Action action;
	
	private int scaleX;
	
	private int scaleY;
	
	private boolean flipX;
	
	private boolean clip;
	
	/**
	 * Shared by both public constructors; loopCount is not stored here because each public
	 * constructor hands it to the player itself.
	 */
	private PlayableAction(int loopCount,int x,int y,int scaleX,int scaleY,boolean flipX) {
		this.x = x;
		this.y = y;
		this.flipX = flipX;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	/**
	 * 
	 * 
	 * 
	 * @param action 要播放的动画Action实例
	 * @param loopCount 控制播放几遍后自动移除，小于1时按1处理
	 * @param x 绘制位置x
	 * @param y 绘制位置y
	 * @param flipX 是否水平翻转动作
	 * @param scaleX 横向缩放100 100%
	 * @param scaleY 纵向缩放100 100%
	 * @param clip 是否裁切 
	 */
	public PlayableAction(Action action,int loopCount,int x,int y,int scaleX,int scaleY,boolean clip,boolean flipX) {
		this(loopCount,x,y,scaleX,scaleY,flipX);
		this.action = action;
		// The player is built from the Action's animation project; the clip flag applies only to
		// this Action path.
		uiPainterPlayer = new UIPainterPlayer(action.getAnimationProject());
		if(loopCount < 1) {
			loopCount = 1;
		}
		uiPainterPlayer.setLoopCount(loopCount, true, null);
		this.clip = clip;
	}
	
	/**
	 * 构造Spine版的播放动画
	 * 
	 * 
	 */
	public PlayableAction(SpineAnimation spineAnimation,int actionId,int loopCount,int x,int y,int scaleX,int scaleY,boolean flipX) {
		this(loopCount,x,y,scaleX,scaleY,flipX);
		this.spineAnimation = spineAnimation;
		// A Spine player has no animation project; the skeleton and action id are set on it
		// directly.
		uiPainterPlayer = new UIPainterPlayer(null);
		uiPainterPlayer.setSkeleton(spineAnimation);
		uiPainterPlayer.setSpineActionId(actionId);
		uiPainterPlayer.resetAsc();
		// As for an Action, values below 1 become 1.
		uiPainterPlayer.setLoopCount(loopCount < 1 ? 1 : loopCount, true, null);
	}
	
	/**
	 * 添加paint的事件，也可直接自行添加paint事件
	 * @param c
	 */
	public void addPaint(Control c){
		c.addPaint(paintEventHandler);
	}

	private void onPaint(IGraphics g, Control sender){
		int lx = x;
		int ly = y;
		// Percent scale combined with the control's own and action scale, e.g. 150 × 1 × 1 / 100 =
		// 1.5.
		float scaleX = (this.scaleX * sender.getScaleX() * sender.actionScaleX) / 100f;
		float scaleY = (this.scaleY * sender.getScaleY() * sender.actionScaleY) / 100f;
		// The draw position follows the control's scale; the int compound assignment truncates,
		// e.g. x = 5 at scale 1.5 gives 7.
		if(sender.getScaleX() != 1.0f || sender.getScaleY() != 1.0f) {
			lx *= sender.getScaleX();
			ly *= sender.getScaleY();
		}
		
		// Loops are counted only when a positive count was set; both constructors set one.
		if(uiPainterPlayer.getLoopCount() > 0) {
			if(action != null) {
				// Each pass over the penultimate frame counts as one finished loop, e.g. loopCount
				// 2 gives loopIndex 2, then 1, then 0.
				if(uiPainterPlayer.isPenultimateFrame() && uiPainterPlayer.loopIndex > 0) {
					uiPainterPlayer.loopIndex--;
				}
			}else if(spineAnimation != null) {
				if(uiPainterPlayer.isSpineActionPlayOver(false) && uiPainterPlayer.loopIndex > 0) {
					uiPainterPlayer.loopIndex--;
				}
			}
			
			// The paint that brings the count to 0 draws nothing.
			if(uiPainterPlayer.loopIndex == 0) {
				// This must run before dispose, because dispose nulls paintEventHandler and the
				// handler could then no longer be removed.
				sender.removePaint(paintEventHandler);
				// 播完后，资源释放
				dispose();
				return;
			}
		}
		if(action != null) {
			// Drawing of the Action is delegated to the control; a flipped control inverts this
			// animation's own flip.
			sender.uiActionPaint(g, uiPainterPlayer, action, lx, ly, (sender.isFlipX())?!flipX:flipX, scaleX, scaleY,clip);
		}else if(spineAnimation != null) {
			// The Spine path advances its own logic on every paint before drawing it.
			uiPainterPlayer.logic(spineAnimation,  false);
			uiPainterPlayer.paint(g, spineAnimation, lx, ly, (sender.isFlipX())?!flipX:flipX, scaleX, scaleY, 0, (byte) -1);
		}
	}

	@Override
	public void dispose() {
		paintEventHandler = null;
		if(uiPainterPlayer != null) {
			uiPainterPlayer.dispose();
			uiPainterPlayer = null;
		}
		action = null;
		spineAnimation = null;
	}

}
