/*
 * Handles one step of a guide group. read loads the step's screen name, flags, target, animation
 * and condition from a stream. checkCondition matches the step against a form: it finds the target
 * control by name or through a JS function, and asks the shared condition handler whether the step
 * may start. On success the step pauses the game if asked, masks the form tree, hooks a mouse
 * handler on the target and loads its animation. paint then dims the screen and draws the control
 * and animation on top. The first accepted mouse event marks the step done, undoes the masking and
 * hooks, and moves the parent group on.
 */
package com.app.engine.addin.guide;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.framework.core.input.ChargeManager;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.PaintEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;
import java.util.List;

public class Guide implements IInput, Disposable2{
	
	/**
	 * flag中的各个标志位
	 */
	private static final int GET_CONTROL_BY_NAME = 0x1;
	private static final int RESPONSE_MOUSE_DOWN = 0x2;
	private static final int GAME_PAUSE = 0x4;
	
	public static final byte GUIDE_START = 0;
	public static final byte GUIDE_COMPLETE = 1;
	
	private short flag;
	private String screenName;
	/**
	 * 控件名称或者js函数
	 */
	private String controlNameOrFunction;
	private short animationID;
	private short actionID;
	private Action action;
	private PaintEventArgs paintEventArgs;
	/**
	 * This default applies only until read runs, because read overwrites it with the stored value.
	 */
	private int backColor = 0x80000000;
	
	/**
	 * 条件方法的参数，第0个为目标控件
	 */
	private Object[] conditionMethodArgs;
	
	/**
	 * 参数堆,在dispose的时候深度释放
	 */
	private String[] conditionMethodArgStrs; 
	/**
	 * 是否已完成该条向导
	 * 0 – GUIDE_START 向导开始 
	 * 1 - GUIDE_COMPLETE 向导完成，那么后面的向导就不需要检测了
	 */
	private byte value;
	/**
	 * Read from the stream. It decides whether a mouse event of type 1 needs to land inside the
	 * control before the step completes.
	 */
	private byte responseMouseUpEventType;
	
	/**
	 * 向导条件
	 */
	private GuideCondition guideCondition;
	/**
	 * 目标控件
	 */
	private Control control;
	/**
	 * 目标控件的父窗体
	 */
	private Form form;
	/**
	 * 向导链
	 */
	private GuideGroup parent;
	
	private GameEngine gameEngine;
	private GuideAddin guideAddin;
	private UIAddin uiAddin;
	
	/**
	 * An empty argument list, shared by every instance, passed when a JS function is called to
	 * find the target control.
	 */
	private static final Object[] objArgs = new Object[]{};
	
	public Guide(GuideAddin addin,GuideGroup parent)
	{
		this.parent = parent;
		this.guideAddin = addin;
		uiAddin = addin.getUIAddin();
		gameEngine = EngineFacade.getInstance();
	}
	
	public boolean checkCondition(Form form, int x,int y) {
		if(form.isDisposed() || form.isHide())
			return false;
		
		//意味着只有当前的form才能生效
		if(!form.getScreenName().equals(screenName))
			return false;
		
		//只有未做过的向导才能做
		if(value != GUIDE_START)
			return false;
		
		Control control = null;
		// Flag bit 0x1 chooses lookup by name. For example, a flag of 0x5 finds the control by
		// name, pauses the game and listens for mouse-up.
		if(Calculator.checkFlag(flag, GET_CONTROL_BY_NAME))
		{
			control = form.getControl(controlNameOrFunction);
		}
		else
		{
			try{
				control = (Control) gameEngine.getJsAddin().invokeFunction(controlNameOrFunction, objArgs);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// A failed JS call is only printed, so it ends here the same way as a missing control.
		if(control == null)
			return false;

		// Slot 0 is reserved for the target, so read must run first to size the argument array.
		conditionMethodArgs[0] = control;
		if(guideCondition.checkCondition(conditionMethodArgs))
		{
			ChargeManager.reset();
			
			if(Calculator.checkFlag(flag, GAME_PAUSE))
				gameEngine.gamePause();
			
			this.form = form;
			this.control = control;
			paintEventArgs = new PaintEventArgs();
			// The whole form tree is set to 1 first, and the target is then set to 2, so it stands
			// out from its siblings.
			setControlMaskingOperation(this.form, (byte) 1);
			//设置当前引导的控件可绘制
			this.control.setMaskingOperation((byte) 2);
			// Both the normal and the disabled listeners are added, so the guide can finish even
			// when the control is disabled.
			if(Calculator.checkFlag(flag, RESPONSE_MOUSE_DOWN))
			{
				this.control.addMouseDown(guideControlMouse);
				this.control.addDisabledMouseDown(guideControlMouse);
			}
			else
			{
				this.control.addMouseUp(guideControlMouse);
				this.control.addDisabledMouseUp(guideControlMouse);
			}
			// An ID of -1 in either field means the step has no animation. Load errors are printed
			// and leave action null.
			if(animationID != -1 && actionID != -1)
			{
				//加载动画
				try{
					uiAddin.loadAnimation(animationID);
					action = uiAddin.getAnimationProject().getAnimations()[animationID].getActions()[actionID];
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	
	public boolean isComplete()
	{
		return value == GUIDE_COMPLETE;
	}
	
	public Form getAvailableForm(){
		return form;
	}
	
	public GuideGroup getParent()
	{
		return parent;
	}

	private void setControlMaskingOperation(Control controls,byte value)
	{
		controls.setMaskingOperation(value);
		List<Control> childs = controls.getControls();
		if(childs != null)
		{
			for(Control c: childs)
			{
				setControlMaskingOperation(c, value);
			}
		}
	}
	
	private void doGuideControlMouse()
	{
		// This raises value from GUIDE_START (0) to GUIDE_COMPLETE (1), so checkCondition rejects
		// the step from now on and isComplete returns true.
		value += GUIDE_COMPLETE;
		parent.gotoNext();
		
		action = null;
		
		//设置整个父窗体恢复原样
		setControlMaskingOperation(control.getParentForm(), (byte) 0);
		
		if(Calculator.checkFlag(flag, RESPONSE_MOUSE_DOWN))
		{
			// The same flag test as in checkCondition picks which listeners to remove, so only the
			// pair that was added gets removed.
			control.removeMouseDown(guideControlMouse);
			control.removeDisabledMouseDown(guideControlMouse);
		}
		else
		{
			control.removeMouseUp(guideControlMouse);
			control.removeDisabledMouseUp(guideControlMouse);
		}
		//动画移出播放
		uiAddin.removeAnimationID(animationID);

		// The game is resumed only when this guide paused it, that is when the GAME_PAUSE bit is
		// set.
		if(Calculator.checkFlag(flag, GAME_PAUSE))
			gameEngine.gameResume();
	}
	
	private MouseEventHandler guideControlMouse = new MouseEventHandler() {
		
		@Override
		public void onMouse(Object sender, MouseEventArgs event) {
			// For mouse type 1, a responseMouseUpEventType of 1 completes the step anywhere. A
			// value of 0 or 2 completes it only inside the control's client area, and any other
			// value is ignored. Every other mouse type completes the step at once.
			if(event.getMouseType() == 1)
			{
				switch(responseMouseUpEventType)
				{
					case 1:
						doGuideControlMouse();
						break;
					case 0:
					case 2:
						if(event.isInClient())
						{
							doGuideControlMouse();
						}
						break;
				}
			}
			else
			{
				doGuideControlMouse();
			}
		}
	};
	
	public void paint(IGraphics g,AnimationPlayer animationPlayer)
	{
		// This needs a prior successful checkCondition, which sets control and paintEventArgs.
		int x = control.getLeftToScreen(),
			y = control.getTopToScreen(),
			w = control.getWidth(),
			h = control.getHeight();
		paintEventArgs.setGraphics(g);
		paintEventArgs.setClipRectangle(x, y, w, h);
		
		g.setColor(backColor);
		// The dimming colour covers the whole virtual screen before the control is drawn over it.
		g.fillRect(0, 0, g.getVirtualWidth(), g.getVirtualHeight());
		
		//绘制控件
		g.translate(x, y);
		if(control.isVisible())
		{
			control.draw(paintEventArgs);
		}
		// The translation is undone so the animation and any later drawing use screen coordinates
		// again.
		g.translate(-x, -y);
		
		//绘制动画
		if(action != null)
		{
			animationPlayer.logic(action, null);
			// The animation is centred on the control: x 100 with w 40 gives a centre x of 120.
			animationPlayer.paintWithHue(g, action, (w >> 1) + x, (h >> 1) + y, false, 1, 1);
		}
		
	}

	@Override
	public void dispose() {
		if(conditionMethodArgs != null)
		{
			conditionMethodArgs[0] = null;
			// The string at index i matches argument slot i + 1, because slot 0 holds the control.
			for(int i = 0,j = 1;i < conditionMethodArgStrs.length;i++,j++)
			{
				conditionMethodArgs[j] = null;
				conditionMethodArgStrs[i] = null;
			}
		}
		conditionMethodArgs = null;
		conditionMethodArgStrs = null;
		action = null;
		parent = null;
		gameEngine = null;
		guideAddin = null;
		uiAddin = null;
		screenName = null;
		controlNameOrFunction = null;
		guideCondition.dispose();
		guideCondition = null;
		guideControlMouse = null;
		if(paintEventArgs != null)
		{
			paintEventArgs.dispose();
			paintEventArgs = null;
		}
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		//读取向导条件
		screenName = dis.readUTF();
		// The stream order is fixed: screen name, flag, control name or function, animation ID,
		// action ID, condition string, back colour, then the mouse-up response type.
		flag = dis.readShort();
		controlNameOrFunction = dis.readUTF();
		animationID = dis.readShort();
		actionID = dis.readShort();
		String[] conditionStr = dis.readUTF().split(",");
		String condition = conditionStr[0].trim();
		
		// For the string "cond, 5, true, abc" the condition is "cond". The arguments are [control
		// slot, 5, true, "abc"], and the strings are ["5", "true", "abc"]. Numeric values go
		// through Integer.parseInt, and other text stays a string.
		conditionMethodArgs = new Object[conditionStr.length];
		conditionMethodArgStrs = new String[conditionStr.length - 1];
		for(int i = 0,j = 1;i < conditionStr.length - 1;i++,j++)
		{
			conditionMethodArgStrs[i] = conditionStr[j].trim();
			if(Utils.isNumeric(conditionMethodArgStrs[i]))
				conditionMethodArgs[j] = Integer.parseInt(conditionMethodArgStrs[i]);
			else if(conditionMethodArgStrs[i].equals("true"))
				conditionMethodArgs[j] = true;
			else if(conditionMethodArgStrs[i].equals("false"))
				conditionMethodArgs[j] = false;
			else
				conditionMethodArgs[j] = conditionMethodArgStrs[i];
		}
		guideCondition = guideAddin.createGuideCondition(condition);
		backColor = dis.readInt();
		responseMouseUpEventType = dis.readByte();
	}
	
}
