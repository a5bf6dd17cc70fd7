/*
 * Icon that draws one action of one animation, taken from the shared animation project, onto the
 * UI. readData takes two shorts, the animation ID and then the action ID. Item calls it first, so
 * these four bytes lead every item record.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainter;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainterPlayer;

import java.io.DataInputStream;

/**
 * 图标
 *
 */
public class Icon
	implements UIPainter, IData
{

	/** 动画工程 */
	private AnimationProject animationProject;
	
	/** 图标动画ID */
	private short iconAnimationID;
	
	/** 图标动作ID */
	private short iconActionID;
	
	public Icon(GameDataAddin g)
	{
		animationProject = g.getAnimationProject();
	}

	public AnimationProject getAnimationProject()
	{
		return animationProject;
	}

	public short getIconAnimtionID()
	{
		return iconAnimationID;
	}
	
	public short getIconActionID()
	{
		return iconActionID;
	}

	public IData readData(DataInputStream dis)
		throws Exception
	{
		iconAnimationID = dis.readShort();
		iconActionID = dis.readShort();
		return this;
	}

	public Action drawOnUI(IGraphics g, UIPainterPlayer player, int x, int y, float sw, float sh)
	{
		Animation[] animations = animationProject.getAnimations();
		
		// Both IDs are bounds-checked, so a default or stored -1 draws nothing and returns null.
		if (iconAnimationID > -1 && iconAnimationID < animations.length)
		{
			Animation animation = animations[iconAnimationID];
			if (iconActionID > -1 && iconActionID < animation.getActionCount())
				return drawOnUI(g, player, animation, iconActionID, x, y, sw, sh);
		}
		
		return null;
	}

	public Action drawOnUI(IGraphics g, UIPainterPlayer player, Animation animation, int index, int x, int y, float sw, float sh)
	{
		// The sw and sh scale factors go straight through to paint. The returned Action comes from
		// the same index that was just drawn.
		player.logic(animation, index, null, false);
		player.paint(g, animation, index, x, y, false, sw, sh, 0, (byte) 0xff);
		return animation.getActions()[index];
	}

	public void dispose()
	{
		animationProject = null;
	}

	public boolean isDisposed()
	{
		// Reports false even after dispose has cleared the animation project.
		return false;
	}

}
