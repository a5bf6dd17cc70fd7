/*
 * Turns touches on an on-screen stick into key presses and releases, or into an angle. One mouse
 * handler passes each touch point to logic. logic clamps the knob to a circle around the origin,
 * classifies the offset by the mode read in readBase, and stores the result in one shared
 * JoystickEventArgs. When that result changes, the control raises its own direction event. A
 * handler the control registers on itself then presses and releases the configured keys through
 * EngineFacade, or passes the angle on in the any-direction modes. readBase sets the mode, keys
 * and radius, and addMouseEvent creates the args, so both must run before input arrives.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.framework.core.input.ChargeManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Model;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

import java.io.DataInputStream;

public class Joystick extends BaseControl
{
	public Joystick()
	{
		
	}
	
	public Joystick(int l, int t, int width, int height)
	{
		super(l, t, width, height);
	}
	
	/**
	 * Key codes already mapped through ChargeManager.getPhyKeyCode in readBase, for left, right
	 * and the four diagonals. Up and down come from getKeyUp and getKeyDown instead.
	 */
	private int keyLeft;
	private int keyRight;
	private int keyLeftUp;
	private int keyLeftDown;
	private int keyRightUp;
	private int keyRightDown;
	
    /**摇杆方向*/
    private byte directionType;
    
    /**操作点运动范围*/
    private short operatingRangeRadius;
    
    /**原点*/
    private short ox;
    /**
     * Origin of the stick in control coordinates. Offsets and angles are measured from it, and the
     * knob is clamped to a circle around it.
     */
    private short oy;
    
    /**当前拖动点位置*/
    private short operatingX;
    /**
     * Point where themePaint draws the knob. It is reset to the origin on release.
     */
    private short operatingY;
	
	/**
	 * Key for the direction event in the inherited event table. Only its identity matters, and it
	 * is shared by every Joystick.
	 */
	private static final Object EventDirectionChanged = new Object();
	public void addDirectionChanged(JoystickEventHandler handler)
	{
		super.getEvents().addHandler(EventDirectionChanged, handler);
	}
	public void removeDirectionChanged(JoystickEventHandler handler)
	{
		super.getEvents().removeHandler(EventDirectionChanged, handler);
	}
	/**
	 * logic calls this only when the stored direction or angle changed, passing the shared args
	 * object.
	 */
	protected void onDirectionChanged(JoystickEventArgs e)
	{
		super.onDelegate(EventDirectionChanged, e);
	}
	
    /**
     * Mode codes stored in directionType. Codes 5 to 9 behave like 0 to 4, but themeVisible hides
     * the stick while it is released.
     */
    private static final byte TWO_H_DIRECTIONS                    = 0;
    private static final byte TWO_V_DIRECTIONS                    = 1;
    private static final byte FOUR_DIRECTIONS                     = 2;
    private static final byte EIGHT_DIRECTIONS                    = 3;
    private static final byte ANY_DIRECTION                       = 4;
    private static final byte TWO_H_DIRECTIONS_MOUSEUP_INVISIBLE  = 5;
    private static final byte TWO_V_DIRECTIONS_MOUSEUP_INVISIBLE  = 6;
    private static final byte FOUR_DIRECTIONS_MOUSEUP_INVISIBLE   = 7;
    private static final byte EIGHT_DIRECTIONS_MOUSEUP_INVISIBLE  = 8;
    private static final byte ANY_DIRECTION_MOUSEUP_INVISIBLE     = 9;
    
    /**八方向判断时使用的临界值 tan22.5*/
    private static final float TAN_22_5 = 0.414f;
    /**八方向判断时使用的临界值 tan67.5*/
    private static final float TAN_66_5 = 2.414f;
	
	/**
	 * Created in addMouseEvent and reused for every event. It carries the current and previous
	 * direction between calls, so logic and, in modes 5 to 9, themeVisible need addMouseEvent to
	 * have run first.
	 */
	private JoystickEventArgs joystickEventArgs;
	
	/**
	 * Wires one mouse handler to up, down and move, and wires the key-sending handler to this
	 * control's own direction event.
	 */
	@Override
	public void addMouseEvent()
	{
		joystickEventArgs = new JoystickEventArgs();
		
		MouseEventHandler mouseHandler = new MouseEventHandler() {
			
			@Override
			public void onMouse(Object sender, MouseEventArgs e)
			{
				int type = e.getMouseType();
				
				// Type 0 re-centres the origin on the touch, type 2 only moves the knob, and type
				// 1 is handled as a release. Any other type is ignored.
				switch (type)
				{
					case 0:
						int tmpX = e.getX();
						int tmpY = e.getY();
						{
							// In the two-vertical modes the origin keeps its x and the touch x is
							// replaced by it, so only y can change. Otherwise ox follows the touch
							// but stays at least operatingRangeRadius from each side: with width
							// 200 and radius 60, a touch at x 180 gives ox 140.
							if(!isTwoVDirection())
							{
								ox = (short) tmpX;
								
								if(ox < operatingRangeRadius)
								{
									ox = operatingRangeRadius;
								}
								else if(ox > getWidth() - operatingRangeRadius)
								{
									ox = (short) (getWidth() - operatingRangeRadius);
								}
							}
							else
							{
								tmpX = ox;
							}
							// Same rule on the other axis: the two-horizontal modes pin y to oy.
							if(!isTwoHDirection())
							{
								oy = (short) tmpY;
								
								if(oy < operatingRangeRadius)
								{
									oy = operatingRangeRadius;
								}
								else if(oy > getHeight() - operatingRangeRadius)
								{
									oy = (short) (getHeight() - operatingRangeRadius);
								}
							}
							else
							{
								tmpY = oy;
							}
							// The raw touch point is passed, so a touch near an edge starts with a
							// non-zero offset. In the example above the offset is 180 - 140 = 40.
							logic(tmpX, tmpY, false);
						}
						break;
					case 2:
						tmpX = e.getX();
						tmpY = e.getY();
						{
							// Moving never shifts the origin; only the locked axis is pinned to
							// it.
							tmpX = isTwoVDirection() ? ox : tmpX;
							tmpY = isTwoHDirection() ? oy : tmpY;
							logic(tmpX, tmpY, false);
						}
						break;
					case 1:
						{
							// The centre point only feeds the clamp. With isMouseUp true, logic
							// resets the origin and knob and clears the direction or angle.
							logic(getWidth() >> 1, getHeight() >> 1, true);
						}
						break;
				}
			}
		};
		
		JoystickEventHandler joystickHandler = new JoystickEventHandler() {
			
			@Override
			public void onDirectionChanged(Object sender, JoystickEventArgs e)
			{
				EngineFacade helper = EngineFacade.getInstance();
				/**
				 * 只有ANY_DIRECTION模式下才返回角度<br>
				 * 其他模式均不返回角度，按方向发送键释放与键按下事件
				 */
				switch (directionType)
				{
					// Keyed modes release the key of the previous direction, then press the key of
					// the new one. A value of -1 matches no case, so the first touch only presses
					// and a release only releases. For example, moving from up (0) to right-up
					// (11) releases getKeyUp() and presses keyRightUp.
					case TWO_H_DIRECTIONS:
					case TWO_V_DIRECTIONS:
					case FOUR_DIRECTIONS:
					case EIGHT_DIRECTIONS:
					case TWO_H_DIRECTIONS_MOUSEUP_INVISIBLE:
					case TWO_V_DIRECTIONS_MOUSEUP_INVISIBLE:
					case FOUR_DIRECTIONS_MOUSEUP_INVISIBLE:
					case EIGHT_DIRECTIONS_MOUSEUP_INVISIBLE:
						{
							//方向: 0上 1下 2左 3右 9左上 10左下 11右上 12右下
							byte direction = e.getDirection();
							byte preDirection = e.getPreDirection();
							// setDirection reports a change only for a new value, so this holds
							// whenever logic raised the event.
							if(direction != preDirection)
							{
								switch (preDirection)
								{
									case 2:
										helper.keyReleased(keyLeft);
										break;
									case 0:
										helper.keyReleased(getKeyUp());
										break;
									case 3:
										helper.keyReleased(keyRight);
										break;
									case 1:
										helper.keyReleased(getKeyDown());
										break;
									case 9:
										helper.keyReleased(keyLeftUp);
										break;
									case 10:
										helper.keyReleased(keyLeftDown);
										break;
									case 11:
										helper.keyReleased(keyRightUp);
										break;
									case 12:
										helper.keyReleased(keyRightDown);
										break;
								}
							}
							switch (direction)
							{
								case 2:
									helper.keyPressed(keyLeft);
									break;
								case 0:
									helper.keyPressed(getKeyUp());
									break;
								case 3:
									helper.keyPressed(keyRight);
									break;
								case 1:
									helper.keyPressed(getKeyDown());
									break;
								case 9:
									helper.keyPressed(keyLeftUp);
									break;
								case 10:
									helper.keyPressed(keyLeftDown);
									break;
								case 11:
									helper.keyPressed(keyRightUp);
									break;
								case 12:
									helper.keyPressed(keyRightDown);
									break;
							}
						}
						break;
					// The angle is in radians, from 0 up to but not including 2π, or -1 on
					// release.
					case ANY_DIRECTION:
					case ANY_DIRECTION_MOUSEUP_INVISIBLE:
						helper.setJoystickAngle(e.getAngle());
						break;
				}
			}
		};
		
		// All three mouse events share this handler, which tells them apart by getMouseType.
		super.addMouseUp(mouseHandler);
		super.addMouseDown(mouseHandler);
		super.addMouseMove(mouseHandler);
		
		this.addDirectionChanged(joystickHandler);
	}
	
    /**初始化原点和当前操作点位置*/
	private void initLocation()
	{
		// Places the origin at the bottom-left, inset by the range radius, and puts the knob on
		// it. With height 300 and radius 60 this gives (60, 240). operatingRangeRadius must
		// already be set.
		this.ox = this.operatingRangeRadius;
		this.oy = (short)(getHeight() - this.operatingRangeRadius);
		this.operatingX = ox;
		this.operatingY = oy;
	}

    /**
     * True for both two-horizontal modes. The vertical axis is then pinned to oy.
     */
    private boolean isTwoHDirection()
    {
        return (directionType == TWO_H_DIRECTIONS_MOUSEUP_INVISIBLE || directionType == TWO_H_DIRECTIONS);
    }

    /**
     * True for both two-vertical modes. The horizontal axis is then pinned to ox.
     */
    private boolean isTwoVDirection()
    {
        return (directionType == TWO_V_DIRECTIONS_MOUSEUP_INVISIBLE || directionType == TWO_V_DIRECTIONS);
    }

    /**
     * Clamps the offset from the origin to the knob's free travel and moves the knob to the
     * clamped point. The direction or angle is classified from the unclamped offset. On release it
     * resets instead, and it fires the direction event only if the shared args changed.
     */
    private void logic(int x, int y, boolean isMouseUp)
    {
        int oxTmp = ox;
        int oyTmp = oy;
        // Theme 2 supplies the knob image. Its width, taken from the first frame when it is an
        // Action, gives the knob radius.
        Model operatingTheme = getTheme((byte)2);
        int operatingWidth = operatingTheme instanceof Action ? ((Action)operatingTheme).getFrames()[0].getWidth() : ((Frame)operatingTheme).getWidth();
        int operatingRadius = operatingWidth >> 1;
        // Shadows the field with the free travel of the knob centre, so the knob edge stays on the
        // range circle. Range 60 with knob width 40 gives 40.
        int operatingRangeRadius = this.operatingRangeRadius - operatingRadius;
        int deltaX = x - oxTmp;
        int deltaY = y - oyTmp;
        int absDeltaX = Math.abs(deltaX);
        int absDeltaY = Math.abs(deltaY);
        boolean right = false;
        boolean down = false;
        
        // Quadrant flags, with screen y growing downward. When neither delta is positive the block
        // is skipped and the flags stay up-left, and that includes a touch exactly on the origin.
        if(deltaX > 0 || deltaY > 0)
        {
        	if(deltaX >= 0 && deltaY <= 0)
        	{
        		right = true;
        		down = false;
        	}
        	else if(deltaX >= 0 && deltaY >= 0)
        	{
        		right = true;
        		down = true;
        	}
        	else if(deltaX <= 0 && deltaY >= 0)
        	{
        		right = false;
        		down = true;
        	}
        }

        boolean changed = false;

		// Integer length of the offset, truncated by the cast.
		final int distance = (int) Math.sqrt(absDeltaX * absDeltaX + absDeltaY * absDeltaY);
		{
			// Beyond the travel limit, both components are scaled by travel over distance, which
			// keeps the direction. For example, offset (60, -80), distance 100 and travel 40 give
			// (24, -32) from the origin.
			if (distance > operatingRangeRadius)
			{
				int newAbsDeltaX = absDeltaX
						* operatingRangeRadius
						/ distance;
				int newAbsDeltaY = absDeltaY
						* operatingRangeRadius
						/ distance;
				
				x = oxTmp + (right ? newAbsDeltaX : -newAbsDeltaX);
				y = oyTmp + (down ? newAbsDeltaY : -newAbsDeltaY);
			}
		}

        // After a release, the origin and knob return to the default corner and the direction or
        // angle becomes -1, which isMouseUp reads as released.
        if(isMouseUp)
        {
            initLocation();
            switch (directionType)
            {
                case TWO_H_DIRECTIONS:
                case TWO_V_DIRECTIONS:
                case FOUR_DIRECTIONS:
                case EIGHT_DIRECTIONS:
                case TWO_H_DIRECTIONS_MOUSEUP_INVISIBLE:
                case TWO_V_DIRECTIONS_MOUSEUP_INVISIBLE:
                case FOUR_DIRECTIONS_MOUSEUP_INVISIBLE:
                case EIGHT_DIRECTIONS_MOUSEUP_INVISIBLE:
                    changed = joystickEventArgs.setDirection((byte) -1);
                    break;
                case ANY_DIRECTION:
				case ANY_DIRECTION_MOUSEUP_INVISIBLE:
                    changed = joystickEventArgs.setAngle(-1);
                    break;
            }
        }
        else
        {
            // The knob takes the clamped point, while the direction below still uses the raw
            // deltas.
            operatingX = (short) x;
            operatingY = (short) y;
            
            //方向: 0上 1下 2左 3右 9左上 10左下 11右上 12右下
            switch (directionType)
            {
                // Within the quadrant, the axis with the larger offset wins, and a tie goes to the
                // horizontal direction. In the two-direction modes one delta is zero, so only the
                // free axis can result. For example, (30, -50) is right and up, and 30 < 50 gives
                // up (0).
                case TWO_H_DIRECTIONS:
                case TWO_V_DIRECTIONS:
                case FOUR_DIRECTIONS:
                case TWO_H_DIRECTIONS_MOUSEUP_INVISIBLE:
                case TWO_V_DIRECTIONS_MOUSEUP_INVISIBLE:
                case FOUR_DIRECTIONS_MOUSEUP_INVISIBLE:
                    
                    if(!right && !down)
                    {
                        changed = absDeltaX < absDeltaY ? joystickEventArgs.setDirection((byte) 0) : joystickEventArgs.setDirection((byte) 2);
                    }
                    else if(right && !down)
                    {
                        changed = absDeltaX < absDeltaY ? joystickEventArgs.setDirection((byte) 0) : joystickEventArgs.setDirection((byte) 3);
                    }
                    else if(right && down)
                    {
                        changed = absDeltaX < absDeltaY ? joystickEventArgs.setDirection((byte) 1) : joystickEventArgs.setDirection((byte) 3);
                    }
                    else if(!right && down)
                    {
                        changed = absDeltaX < absDeltaY ? joystickEventArgs.setDirection((byte) 1) : joystickEventArgs.setDirection((byte) 2);
                    }
                    break;
                // Each quadrant splits into three sectors by the ratio of the two deltas. Below
                // 0.414 gives one axis, from 0.414 to 2.414 the diagonal, and above that the other
                // axis. A zero divisor is handled first and maps straight to an axis. For example,
                // (-40, -50) gives 40/50 = 0.8, so left-up (9).
                case EIGHT_DIRECTIONS:
                case EIGHT_DIRECTIONS_MOUSEUP_INVISIBLE:
                    
                    /**
                     * 1.确定是在哪两个方向之间，则为在哪两个方向之间，相当于FFOUR_DIRECTIONS，此处比四方向模式多一个方向<br>
                     * 2.确定在上述两个方向之间的哪个角度的范围，确定在上述两个方向的中间角度的范围<br> 
                     * 3.直接判断有效区域是在右、右上、上、左上、左、左下、下、右下哪个区域
                     */
                    if(!right && !down)
                    {
                        if(absDeltaY == 0)
                        {
                            changed = joystickEventArgs.setDirection((byte) 2);
                        }
                        else
                        {
                        	float value = (float)absDeltaX / absDeltaY;
                            if(value < TAN_22_5)
                            {
                                changed = joystickEventArgs.setDirection((byte) 0);
                            }
                            else if(value >= TAN_22_5 && value <= TAN_66_5)
                            {
                                changed = joystickEventArgs.setDirection((byte) 9);
                            }
                            else
                            {
                                changed = joystickEventArgs.setDirection((byte) 2);
                            }
                        }
                    }
                    else if(right && !down)
                    {
                    	
                        // Here the ratio is absDeltaY over absDeltaX, measured from the
                        // horizontal, so small values mean right.
                        if(absDeltaX == 0)
                        {
                            changed = joystickEventArgs.setDirection((byte) 0);
                        }
                        else
                        {
                        	float value = (float)absDeltaY / absDeltaX;
                            if(value < TAN_22_5)
                            {
                                changed = joystickEventArgs.setDirection((byte) 3);
                            }
                            else if(value >= TAN_22_5 && value <= TAN_66_5)
                            {
                                changed = joystickEventArgs.setDirection((byte) 11);
                            }
                            else
                            {
                                changed = joystickEventArgs.setDirection((byte) 0);
                            }
                        }
                    }
                    else if(right && down)
                    {
                        if(absDeltaY == 0)
                        {
                            changed = joystickEventArgs.setDirection((byte) 3);
                        }
                        else
                        {
                        	float value = (float)absDeltaX / absDeltaY;
                            if(value < TAN_22_5)
                            {
                                changed = joystickEventArgs.setDirection((byte) 1);
                            }
                            else if(value >= TAN_22_5 && value <= TAN_66_5)
                            {
                                changed = joystickEventArgs.setDirection((byte) 12);
                            }
                            else
                            {
                                changed = joystickEventArgs.setDirection((byte) 3);
                            }
                        }
                    }
                    else if(!right && down)
                    {
                        if(absDeltaX == 0)
                        {
                            changed = joystickEventArgs.setDirection((byte) 1);
                        }
                        else
                        {
                        	float value = (float)absDeltaY / absDeltaX;
                            if(value < TAN_22_5)
                            {
                                changed = joystickEventArgs.setDirection((byte) 2);
                            }
                            else if(value >= TAN_22_5 && value <= TAN_66_5)
                            {
                                changed = joystickEventArgs.setDirection((byte) 10);
                            }
                            else
                            {
                                changed = joystickEventArgs.setDirection((byte) 1);
                            }
                        }
                    }
                    
                    break;
                case ANY_DIRECTION:
                case ANY_DIRECTION_MOUSEUP_INVISIBLE:
                    
                	// y grows downward, so the angle turns clockwise on screen from the right, and
                	// negative results are shifted into 0 to 2π. For example, offset (0, 10) gives
                	// π/2, which points down.
                	double radianTmp = Math.atan2(deltaY, deltaX);

                    radianTmp = radianTmp < 0 ? Math.PI * 2 + radianTmp : radianTmp;
                    
                    // setAngle always reports a change, so every move fires the event in these
                    // modes.
                    changed = joystickEventArgs.setAngle(radianTmp);
                    
                    break;
            }
        }
        
        if(changed)
        {
            onDirectionChanged(joystickEventArgs);
        }
    }
	
    /**
     * In modes 5 to 9 this reads the shared args, which addMouseEvent creates.
     */
    private boolean themeVisible()
    {
        // Modes up to ANY_DIRECTION are always drawn. From TWO_H_DIRECTIONS_MOUSEUP_INVISIBLE up,
        // they are drawn only while the args are not in the released state.
        if(directionType <= ANY_DIRECTION)
        {
            return true;
        }
        else if(directionType>=TWO_H_DIRECTIONS_MOUSEUP_INVISIBLE && !joystickEventArgs.isMouseUp())
        {
            return true;
        }
        return false;
    }

	@Override
	protected void themePaint(IGraphics g)
	{
		if(themeVisible())
		{
			// The base is drawn at the origin first and the knob at the operating point second, so
			// the knob is painted over the base. The theme position is moved between the two calls
			// so each image lands at its own point.
			this.setThemeXY(ox, oy);
	    	this.backgroundThemePaint(g);
	    	this.setThemeXY(operatingX, operatingY);
	    	this.stateThemePaint(g);
		}
	}
	
	@Override
	protected void readBase(DataInputStream dis) throws Exception
	{
		super.readBase(dis);
		
		// After the base fields, the stream holds one mode byte, six key bytes in the order left,
		// right, left-up, left-down, right-up, right-down, then a short that is halved into the
		// radius (120 gives 60). The reads must stay in this order.
		directionType = dis.readByte();
		
		keyLeft = ChargeManager.getPhyKeyCode(dis.readByte());
		keyRight = ChargeManager.getPhyKeyCode(dis.readByte());
		keyLeftUp = ChargeManager.getPhyKeyCode(dis.readByte());
		keyLeftDown = ChargeManager.getPhyKeyCode(dis.readByte());
		keyRightUp = ChargeManager.getPhyKeyCode(dis.readByte());
		keyRightDown = ChargeManager.getPhyKeyCode(dis.readByte());
		
		operatingRangeRadius = (short) (dis.readShort() >> 1);
		
		// Runs last because it needs the radius just read.
		initLocation();
	}
	
	
	
	/**
	* 注册方向改变回调
	* @param method            回调方法名
	*/	
	public void addDirectionChanged(String method)
	{
		// Resolved through the delegate cache, so repeated calls with one name reuse the same
		// handler object.
		addDirectionChanged((JoystickEventHandler)createJoystickEventHandler(method));
	}
	
	/**
	* 注销方向改变回调
	* @param method            回调方法名
	*/	
	public void removeDirectionChanged(String method)
	{
		// Also drops the cached delegate. A name with nothing cached changes nothing.
		JoystickEventHandler d = removeJoystickEventHandler(method);
		
		if(d != null)
		{
			removeDirectionChanged(d);
		}
	}
	
	private JoystickEventHandler createJoystickEventHandler(String method)
	{
		// Delegates are cached in the inherited map by method name and built through UIAddin on
		// first use.
		Delegate delegate = super.delegates.get(method);
		
		if(delegate == null)
		{
			delegate = UIAddin.getInstance().createJsJoystickEventHandler(method);
			
			super.delegates.put(method, delegate);
		}
		
		// A non-joystick delegate cached under the same name makes this cast throw
		// ClassCastException.
		return (JoystickEventHandler)delegate;
	}
	
	private JoystickEventHandler removeJoystickEventHandler(String method)
	{		
		return (JoystickEventHandler)super.delegates.remove(method);
	}
	
	@Override
	public boolean isContainer() 
	{
		return false;
	}
}
