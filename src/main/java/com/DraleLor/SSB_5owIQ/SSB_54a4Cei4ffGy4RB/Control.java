/*
 * Provides the base for on-screen controls: each holds bounds in its parent's coordinates,
 * children, text and colors, and handler lists stored under private key objects. Each paint call
 * clips and translates the graphics and raises the paint event, which draws background and text
 * and drives every registered animation, timer, move and shape. It then paints overlapping visible
 * children and steps queued scale and alpha animations. Presses travel down the tree in mouseDown,
 * which stores the hit control per pointer id so that mouseMove and mouseUp reach it directly.
 * Anchors with right and bottom margins, plus baseline geometry recorded on first set, drive
 * resize and scaling.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceSystem;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.engine.spine.SpineAnimation;
import com.game.core.app.IWebViewClient;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Digital;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.DigitalTextObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.app.core.addin.path.Path;
import com.app.core.addin.path.PathAddin;
import com.engine.rpg.core.scene.actor.ActorUIPainter;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Point;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Shape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply clone and draw and may override isContainer, refresh and doMouseUp. The
 * constructor calls isContainer, so an override decides whether a child list exists before the
 * subclass's own fields are initialized.
 */
public abstract class Control extends Component implements Cloneable {

	/**
	 * Each anchor side occupies its own bit, four bits apart, and each public ANCHOR_ value ORs
	 * one horizontal bit with one vertical bit; for example ANCHOR_RB is 256 | 1048576 = 1048832.
	 * The layout code switches on these exact sums, so any other value, including the default 0,
	 * leaves a control where it is.
	 */
	private final static int ANC_BOTTOM = 1 << 20;
	private final static int ANC_HCENTER = 1 << 4;
	private final static int ANC_LEFT = 1 << 0;
	private final static int ANC_RIGHT = 1 << 8;
	private final static int ANC_TOP = 1 << 12;
	private final static int ANC_VCENTER = 1 << 16;
	public static final int ANCHOR_LT = ANC_LEFT | ANC_TOP;
	public static final int ANCHOR_LB = ANC_LEFT | ANC_BOTTOM;
	public static final int ANCHOR_LV = ANC_LEFT | ANC_VCENTER;
	public static final int ANCHOR_RT = ANC_RIGHT | ANC_TOP;
	public static final int ANCHOR_RB = ANC_RIGHT | ANC_BOTTOM;
	public static final int ANCHOR_RV = ANC_RIGHT | ANC_VCENTER;
	public static final int ANCHOR_HT = ANC_HCENTER | ANC_TOP;
	public static final int ANCHOR_HB = ANC_HCENTER | ANC_BOTTOM;
	public static final int ANCHOR_HV = ANC_HCENTER | ANC_VCENTER;
	/**
	 * Decides how mouseUp treats a release: CLIENT raises the up event only when the release is
	 * inside, ANYWHERE raises it every time and marks whether it was inside, and MOVE_LEAVE_CLIENT
	 * also ends the press from mouseMove once the pointer leaves the client rectangle.
	 */
	public static final byte MOUSEUPTYPE_CLIENT = 0;
	public static final byte MOUSEUPTYPE_ANYWHERE = 1;
	public static final byte MOUSEUPTYPE_MOVE_LEAVE_CLIENT = 2;
	/**
	 * Only MASKING_OPERATION_VISIBLE is tested in this class; it stops onMouseDown, onMouseUp and
	 * onMouseMove from raising any handler.
	 */
	public static final byte MASKING_OPERATION_NONE = 0;
	public static final byte MASKING_OPERATION_VISIBLE = 1;
	public static final byte MASKING_OPERATION_INVISIBLE = 2;
	/**
	 * Chooses what an alpha animation changes: the control's paint alpha or the alpha byte of
	 * foreColor.
	 */
	public static final byte ALPHA_TYPE_CONTROL = 0;
	public static final byte ALPHA_TYPE_TEXT = 1;
	/**
	 * Each Object below is an identity key for one handler list in the table returned by
	 * getEvents(). The add, remove and on-methods all use the same key, so every handler of one
	 * kind on this control is raised together, whatever triggered the event.
	 */
	private static final Object EventActivated = new Object();
	private static final Object EventPaint = new Object();
	private static final Object EventRunnable = new Object();
	private static final Object EventInvalidated = new Object();
	private static final Object EventParent = new Object();
	private static final Object EventBeSetParentForm = new Object();
	private static final Object EventGotFocus = new Object();
	private static final Object EventLostFocus = new Object();
	private static final Object EventLoad = new Object();
	private static final Object EventMove = new Object();
	private static final Object EventLocation = new Object();
	private static final Object EventSize = new Object();
	private static final Object EventResize = new Object();
	private static final Object EventBackColor = new Object();
	private static final Object EventForeColor = new Object();
	private static final Object EventTextChanged = new Object();
	private static final Object EventKeyUp = new Object();
	private static final Object EventKeyDown = new Object();
	private static final Object EventMouseUp = new Object();
	private static final Object EventMouseDown = new Object();
	private static final Object EventMouseMove = new Object();
	private static final Object EventDisabledMouseUp = new Object();
	private static final Object EventDisabledMouseDown = new Object();
	private static final Object EventDisabledMouseMove = new Object();
	private static final Object EventVisible = new Object();
	private static final Object EventEnabled = new Object();
	private static final Object EventControlAdded = new Object();
	private static final Object EventControlRemoved = new Object();
	private static final Object EventControlPathMoveOvered = new Object();
	private static final Object EventControlTimerOvered = new Object();
	private static final Object EventControlLinearMoveOvered = new Object();
	private static final Object EventControlActionPlayOvered = new Object();
	/**
	 * Players and paint handlers for UI painters and UI actions sit in parallel maps under the
	 * same key, so removal looks up both. Action keys are either an Action or the object that
	 * SpineAnimation.getAnimation returns.
	 */
	private HashMap<UIPainter, UIPainterPlayer> uiPaintersApMap;
	private HashMap<UIPainter, PaintEventHandler> uiPaintersEventMap;
	private HashMap<Object, UIPainterPlayer> uiActionsApMap;
	private HashMap<Object, PaintEventHandler> uiActionsEventMap;
	/**
	 * Children in paint order: later entries are drawn on top and are hit-tested first by
	 * mouseDown. The list stays null when isContainer() returned false at construction.
	 */
	private List<Control> controls;
	private String name;
	/**
	 * Index assigned when the control is added; later inserts and removals do not renumber it.
	 */
	private short layer;
	private int left;
	private int top;
	private int width;
	private int height;
	/** 控件背景色 */
	private int backColor = 0xFFFFFFFF;
	/** 控件边框色 */
	private int borderColor = 0xFF000000;
	/** 文字转义后的纯文本 */
	private String textWithoutTags;
	/** 文字内容，可能存在子区段 */
	private String[] subSections;
	/** 文字区段对应的颜色 */
	private int[] subSectionColors;
	/** 释放文字区段 */
	private void disposeSubSection() {
		if(subSections!=null) {
			for(int i=0;i<subSections.length;i++) {
				subSections[i] = null;
			}
			subSections = null;
			subSectionColors = null;
		}
	}
	/**
	 * 获取分段标签<区段>数量
	 */
	private int getCountStr(String text, String sub) {
		// Starting at -1 works because String.indexOf treats a negative start as 0. Stepping one
		// past each hit counts every occurrence; two tags in
		// "<color=A>x</color><color=B>y</color>" give 2.
		int index = -1;
		int count = 0;
		while ((index = text.indexOf(sub, index)) > -1) {
			index++;
			count++;
		}
		return count;
	}
	/** 文字内容 */
	private String text = "";
	/** 文字是否由数字动画绘制 */
	private boolean textPainterByAnimation;
	/**
	 * Selects one of the layout cases in textPaint; values outside them draw from the client
	 * rectangle's top-left with anchor 0.
	 */
	private short textAlign;
	private float scaleX = 1;
	private float scaleY = 1;
	/**
	 * Multiply only the drawing scale of UI actions and painters, not the control's geometry;
	 * setActionScale stores them as a percentage divided by 100.
	 */
	protected float actionScaleX = 1;
	protected float actionScaleY = 1;
	/**
	 * Applied to the graphics only while this control's own paint handlers run, then set back to
	 * 255 before children are painted.
	 */
	private int alpha = 0xFF;
	private int foreColor = 0xFF000000;
	private int foreBorderColor = 0;
	private byte fontSize = 12;
	private byte fontType = 0;
	/**
	 * A parent never calls paint on a child whose flag is false, so that child's handlers,
	 * children and animations all stop. On a control whose paint is called directly, false skips
	 * only its own handlers.
	 */
	private boolean paint = true;
	private boolean enabled = true;
	/**
	 * baseDispose clears this flag. dispose tests it, so a second dispose does nothing, and
	 * mouseMove ignores a captured control that has been disposed.
	 */
	private boolean created = true;
	private boolean visible = true;
	/**
	 * When true, hit tests and release tests use clientRectangle, which is relative to the
	 * control's own top-left, instead of the full bounds.
	 */
	private boolean responseClientRectangle;
	/**
	 * Without it only pointer id 0 can press this control.
	 */
	private boolean supportMultiTouch;
	private boolean checked;
	private boolean canFocus;
	private boolean flipX = false;
	private int keyUp = -1;
	private int keyDown = -1;
	/**
	 * Press position in this control's coordinates; mouseMove adds the drag offset to it.
	 */
	private int mouseDownX;
	private int mouseDownY;
	/**
	 * Baseline geometry, where -1 means not yet recorded. The first call of a ...AndKeep... setter
	 * records it, the public setters clear it first, and setScale and reset rebuild from it.
	 */
	private int initialLeft = -1;
	private int initialTop = -1;
	private int initialWidth = -1;
	private int initialHeight = -1;
	private Point location;
	/**
	 * clientRectangle is relative to the control. initialClientRectangle holds the unscaled copy
	 * taken by initialClientRectangle(), and scaling derives clientRectangle from it.
	 * controlRectangle is a scratch object that several getters reuse.
	 */
	private Rectangle clientRectangle = new Rectangle();
	private Rectangle controlRectangle = new Rectangle();
	private Rectangle initialClientRectangle = new Rectangle();
	private Control parent;
	private Control parentForm;
	private Object tag;
	private byte maskingOperation;
	private byte responseMouseUpEventType;
	private int anchor;
	private short mouseDownVibrateTime;
	/**
	 * Created lazily and set back to null by the dispose helpers; removedControls holds children
	 * removed without caching, which are disposed together with this control.
	 */
	private List<Shape> shapes;
	private HashMap<EventHandler, TimerEventArgs> timerEventMap;
	private List<Control> removedControls;
	private List<FrameFlagCheckedEventHandler> frameFlagCheckedEventList;
	/**
	 * 下边距、右边距在Width和Height改变时自适应
	 */
	private int right, bottom;
	/**
	 * Draws the text as a number animation once setText(String, short) or setDigitalText sets
	 * textPainterByAnimation.
	 */
	private DigitalTextObject digitalTextObject;
	/**
	 * Optional web view. The location and size setters and the base paint handler keep it in step
	 * with this control's screen position and size, and baseDispose closes it.
	 */
	private IWebViewClient webViewClient;

	/**
	 * Field initializers such as disposedEventHandler and basePaintEventHandler have already run
	 * before this body, so both can be registered here. basePaint is therefore registered before
	 * any paint handler added later.
	 */
	protected Control() {
		if (isContainer()) {
			controls = new ArrayList<Control>();
		}
		uiPaintersApMap = new HashMap<UIPainter, UIPainterPlayer>();
		uiPaintersEventMap = new HashMap<UIPainter, PaintEventHandler>();
		uiActionsApMap = new HashMap<Object, UIPainterPlayer>();
		uiActionsEventMap = new HashMap<Object, PaintEventHandler>();
		addDisposed(disposedEventHandler);
		addPaint(basePaintEventHandler);
	}

	/**
	 * Sets the raw geometry directly. No baseline is recorded, no events fire and no margins are
	 * computed; that happens on the first setter call or on setParent.
	 */
	protected Control(int left, int top, int width, int height) {
		this();
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns the one TimerEventArgs kept per handler, creating the map and the entry on first
	 * use, and restarts its tick at 0 on every call.
	 */
	private TimerEventArgs getTimerArgs(EventHandler eventHandler) {
		if (timerEventMap == null) {
			timerEventMap = new HashMap<EventHandler, TimerEventArgs>();
		}
		TimerEventArgs args = timerEventMap.get(eventHandler);
		if (args == null) {
			args = new TimerEventArgs();
			timerEventMap.put(eventHandler, args);
		}
		args.tick = 0;
		return args;
	}

	/**
	 * baseDispose, registered as the disposed handler, clears created. Later calls therefore
	 * return without reaching super.dispose.
	 */
	public void dispose() {
		if (created) {
			super.dispose();
		}
	}

	/**
	 * Disposes every player and drops all four maps. It runs from baseDispose; the maps are null
	 * afterwards and the UI action and painter methods do not check them, so those methods need a
	 * live control.
	 */
	private void disposeUIPainters() {
		uiPaintersEventMap.clear();
		uiPaintersEventMap = null;
		uiActionsEventMap.clear();
		uiActionsEventMap = null;
		for (Map.Entry<UIPainter, UIPainterPlayer> entry : uiPaintersApMap.entrySet()) {
			entry.getValue().dispose();
		}
		uiPaintersApMap.clear();
		uiPaintersApMap = null;
		for (Map.Entry<Object, UIPainterPlayer> entry : uiActionsApMap.entrySet()) {
			entry.getValue().dispose();
		}
		uiActionsApMap.clear();
		uiActionsApMap = null;
	}

	/**
	 * Each dispose helper below disposes its entries, clears the collection and sets it to null;
	 * the matching add methods create the collection again on demand.
	 */
	private void disposeTimerEvents() {
		if (timerEventMap != null) {
			for (Map.Entry<EventHandler, TimerEventArgs> entry : timerEventMap.entrySet()) {
				TimerEventArgs args = entry.getValue();
				args.dispose();
			}
			timerEventMap.clear();
			timerEventMap = null;
		}
	}

	private void disposeFrameFlagCheckedEvents() {
		if (frameFlagCheckedEventList != null) {
			for (FrameFlagCheckedEventHandler handler : frameFlagCheckedEventList) {
				if (handler != null) {
					handler.dispose();
				}
			}
			frameFlagCheckedEventList.clear();
			frameFlagCheckedEventList = null;
		}
	}

	private void disposeScaleEvents() {
		if (scaleEvents != null) {
			for (ScaleEventArgs args : scaleEvents) {
				if (args != null) {
					args.dispose();
				}
			}
			scaleEvents.clear();
			scaleEvents = null;
		}
	}

	private void disposeActionScaleEvents() {
		if (actionScaleEvents != null) {
			for (ScaleEventArgs args : actionScaleEvents) {
				if (args != null) {
					args.dispose();
				}
			}
			actionScaleEvents.clear();
			actionScaleEvents = null;
		}
	}

	private void disposeAlphaEvents() {
		if (alphaEvents != null) {
			for (AlphaEventArgs args : alphaEvents) {
				if (args != null) {
					args.dispose();
				}
			}
			alphaEvents.clear();
			alphaEvents = null;
		}
	}

	/**
	 * Tears down state in a fixed order: text and digital text, geometry, paint arguments, shapes,
	 * animation and event bookkeeping, then children, removed children, linear-move points and the
	 * web view. Afterwards getControlRectangle and the related getters return Rectangle.Empty
	 * because controlRectangle is null.
	 */
	private void baseDispose() {
		tag = null;
		text = null;
		if (digitalTextObject != null) {
			digitalTextObject.dispose();
			digitalTextObject = null;
		}
		created = false;
		location = null;
		controlRectangle = null;
		clientRectangle = null;
		initialClientRectangle = null;
		paintEventArgs.dispose();
		paintEventArgs = null;
		controlEventArgs = null;
		if (shapes != null) {
			shapes.clear();
			shapes = null;
		}
		disposeUIPainters();
		disposeTimerEvents();
		disposeScaleEvents();
		disposeActionScaleEvents();
		disposeAlphaEvents();
		disposeFrameFlagCheckedEvents();
		// Children are disposed before the list is dropped, so a whole subtree goes with its root.
		if (controls != null) {
			for (int i = 0; i < controls.size(); i++) {
				controls.get(i).dispose();
			}
			controls.clear();
			controls = null;
		}
		cloneMouseEventArgs = null;
		disposeLinearMovePoints();
		if (removedControls != null) {
			for (Control control : removedControls) {
				control.dispose();
			}
			removedControls.clear();
			removedControls = null;
		}
		if (webViewClient != null) {
			webViewClient.close();
		}
	}

	/**
	 * Also used when a linear move finishes or is replaced.
	 */
	private void disposeLinearMovePoints() {
		if (linearMovePoints != null) {
			for (int i = 0; i < linearMovePoints.length; i++) {
				linearMovePoints[i] = null;
			}
			linearMovePoints = null;
		}
	}

	/**
	 * Casts the event source to Control, so it acts on whichever control raised the disposed
	 * event.
	 */
	private EventHandler disposedEventHandler = new EventHandler() {
		@Override
		public void onEvent(Object source, EventArgs e) {
			((Control) source).baseDispose();
		}
	};
	/**
	 * Draws background and text, then re-syncs the web view layout on every painted frame.
	 */
	private PaintEventHandler basePaintEventHandler = new PaintEventHandler() {
		@Override
		public void onPaint(Object source, PaintEventArgs e) {
			Control control = (Control) source;
			control.basePaint(e);
			if (control.webViewClient != null) {
				control.webViewClient.updateLayout();// 此处对控制进行同步位置大小的逻辑判断
			}
		}
	};

	/**
	 * Draws in control-local coordinates, because paint has already translated the graphics to
	 * this control's top-left.
	 */
	protected void basePaint(PaintEventArgs e) {
		IGraphics g = e.getGraphics();
		backgroundPaint(g);
		textPaint(g);
	}

	/**
	 * Fills the whole control with backColor, then outlines the same area with borderColor. It
	 * runs before textPaint, so the text lies on top.
	 */
	protected void backgroundPaint(IGraphics g) {
		g.setColor(backColor);
		g.fillRect(0, 0, width, height);
		g.setColor(borderColor);
		g.drawRect(0, 0, width, height);
	}

	/**
	 * Null or empty text draws nothing. The textAlign switch moves the anchor point to a side or
	 * the centre of clientRectangle and picks the anc value passed to the draw calls; case 32 with
	 * a client rectangle at (4,2) sized 100x20 draws around (54,12).
	 */
	protected void textPaint(IGraphics g) {
		if (text == null || text.equals("")) {
			return;
		}
		IFont font = DeviceFont.getFont(fontType);
		g.setFont(font);
		font.setSize(fontSize);
		font.setScale(scaleX, scaleY);
		int relX = clientRectangle.x;
		int yRel = clientRectangle.y;
		int anc = 0;
		switch (textAlign) {
		case 1:
			anc = 20;
			break;
		case 2:
			relX += clientRectangle.width >> 1;
			anc = 17;
			break;
		case 4:
			relX += clientRectangle.width;
			anc = 24;
			break;
		case 16:
			yRel += clientRectangle.height >> 1;
			anc = 6;
			break;
		case 32:
			relX += clientRectangle.width >> 1;
			yRel += clientRectangle.height >> 1;
			anc = 3;
			break;
		case 64:
			relX += clientRectangle.width;
			yRel += clientRectangle.height >> 1;
			anc = 10;
			break;
		case 256:
			yRel += clientRectangle.height;
			anc = 36;
			break;
		case 512:
			relX += clientRectangle.width >> 1;
			yRel += clientRectangle.height;
			anc = 33;
			break;
		case 1024:
			relX += clientRectangle.width;
			yRel += clientRectangle.height;
			anc = 40;
			break;
		// These three values take the wrapping path below and return early, unless the text is
		// drawn by animation. In that case the switch ends with the top-left point and anc 0.
		case 2048:
		case 4096:
		case 8192:
			// 多行文字
			if (!textPainterByAnimation) {
				// Colored sections are laid out one character at a time: each character is
				// measured, the cursor moves right, and when it passes the client rectangle's
				// right edge the character starts a new line. With a client rectangle at x 0 that
				// is 20 wide and 8-pixel characters, the third character would end at 24, so it is
				// drawn at 0 one line lower.
				if (subSections != null) {
					String lastStr = null, str = null;
					for (int i = 0; i < subSections.length; i++) {
						g.setColor(subSectionColors[i]);
						if (subSections[i] == null) {
							continue;
						}
						str = null;
						// str holds the current character and lastStr looks one ahead. The
						// two-character sequence of a backslash followed by n, which setText
						// leaves in tagged text, ends the line, and both characters are skipped.
						for (int j = 0; j < subSections[i].length(); j++) {
							if (str == null) {
								str = subSections[i].substring(j, j + 1);
							}
							if (j < subSections[i].length() - 1) {
								lastStr = subSections[i].substring(j + 1, j + 2);
							} else {
								lastStr = null;
							}
							if (str.equals("\\") && "n".equals(lastStr)) {
								yRel += font.getLineHeight();
								relX = clientRectangle.x;
								str = null;
								j++;
								continue;
							}
							int strWidth = font.stringWidth(str);
							relX += strWidth;
							if (relX > clientRectangle.getRight()) {
								relX = clientRectangle.x + strWidth;
								yRel += font.getLineHeight();
							}
							g.drawString(str, relX - strWidth, yRel, strWidth, 0);
							str = lastStr;
						}
					}
				} else {
					// Plain text gets an outline: it is drawn four times in foreBorderColor,
					// offset one pixel left, right, up and down, then once on top in foreColor.
					int w = clientRectangle.width;
					g.setColor(foreBorderColor);
					g.drawMultiString(text, relX - 1, yRel, w, clientRectangle.height, textAlign);
					g.drawMultiString(text, relX + 1, yRel, w, clientRectangle.height, textAlign);
					g.drawMultiString(text, relX, yRel - 1, w, clientRectangle.height, textAlign);
					g.drawMultiString(text, relX, yRel + 1, w, clientRectangle.height, textAlign);
					g.setColor(foreColor);
					g.drawMultiString(text, relX, yRel, w, clientRectangle.height, textAlign);
				}
				return;
			}
			break;
		}
		if (!textPainterByAnimation) {
			// Single-line colored text draws the sections side by side, each starting where the
			// previous section's width ends. The width of the whole stripped text is passed as the
			// width argument of every call.
			if (subSections != null) {
				int strWidth = font.stringWidth(textWithoutTags);
				for (int i = 0; i < subSections.length; i++) {
					g.setColor(subSectionColors[i]);
					g.drawString(subSections[i], relX, yRel, strWidth, anc);
					relX += font.stringWidth(subSections[i]);
				}
			} else {
				g.drawDoubleColorString(text, relX, yRel, anc, foreBorderColor, foreColor);
			}
		} else {
			// Animated digits ignore the fore colors and use the control's scale.
			digitalTextObject.show(g, relX, yRel, anc, false, scaleX, scaleY);
		}
	}

	/**
	 * Stops background and text drawing; other paint handlers keep running.
	 */
	public void removeBasePaintEvent() {
		removePaint(basePaintEventHandler);
	}

	/**
	 * Translates the graphics to this control's top-left and turns the incoming clip into a
	 * control-local clip. Worked case with no earlier translation, left 10 and width 50: a clip at
	 * x 0 that is 100 wide gives lx 0 and lw 50, and a clip at x 20 that is 100 wide gives lx 10
	 * and lw 50 - 10 = 40. Drawing is thus limited to the part of the control the clip covers.
	 */
	public void paint(PaintEventArgs e) {
		IGraphics g = e.getGraphics();
		Rectangle rect = e.getClipRectangle();
		g.translate(left, top);
		int graphicsTranslateX = g.getTranslateX();
		int graphicsTranslateY = g.getTranslateY();
		int relGraphicsTranslateX = graphicsTranslateX - left;// 需要绘制的左侧距离graphics坐标X的距离
		int relGraphicsTranslateY = graphicsTranslateY - top;// 需要绘制的上方距离graphics坐标Y的距离
		int px = left, py = top;
		if (rect.x > 0) {//************************************************起始绘图位置
			px = rect.x - px;
			if (px > 0)
				graphicsTranslateX -= px;
		}
		if (rect.y > 0) {
			py = rect.y - py;
			if (py > 0)
				graphicsTranslateY -= py;
		}
		int startX = relGraphicsTranslateX > graphicsTranslateX ? relGraphicsTranslateX : graphicsTranslateX;
		int startY = relGraphicsTranslateY > graphicsTranslateY ? relGraphicsTranslateY : graphicsTranslateY;

		int endX = relGraphicsTranslateX + rect.width;//***************************************结束绘图位置
		int endY = relGraphicsTranslateY + rect.height;

		int right = graphicsTranslateX + width;
		endX = endX > right ? right : endX;

		int bottom = graphicsTranslateY + height;
		endY = endY > bottom ? bottom : endY;

		int lx, ly, lw, lh;//*****************************************************************剪辑位置
		// When the clip starts past 0, its edges are taken relative to left and clamped to the
		// control. A far edge beyond the width leaves width minus lx, and negative results become
		// 0.
		if (rect.x > 0) {
			lx = rect.x - left;
			lx = lx < 0 ? 0 : lx;
			lw = rect.x + rect.width - left;
			if (lw < 0) {
				lw = 0;
			} else if (lw > width) {
				lw = width - lx;
				lw = lw < 0 ? 0 : lw;
			} else {
				lw -= lx;
			}
		} else {
			// Otherwise the clip runs from the larger of the two translations to the nearer of the
			// clip's far edge and the control's right edge.
			lx = startX - graphicsTranslateX;
			lw = endX - startX;
		}
		if (rect.y > 0) {
			ly = rect.y - top;
			ly = ly < 0 ? 0 : ly;
			lh = rect.y + rect.height - top;
			if (lh < 0) {
				lh = 0;
			} else if (lh > height) {
				lh = height - ly;
				lh = lh < 0 ? 0 : lh;
			} else {
				lh -= ly;
			}
		} else {
			ly = startY - graphicsTranslateY;
			lh = endY - startY;
		}
		// Alpha and shader apply only to this control's own handlers and are reset before the
		// children draw, so each child sets its own. The shared paintEventArgs carries this
		// control's local clip to its handlers and then to each child.
		if (paint) {
			g.setClip(lx, ly, lw, lh);
			g.setAlpha(alpha);
			if (shader != -1) {
				g.setShader(shader);
			}
			paintEventArgs.setGraphics(g);
			paintEventArgs.setClipRectangle(lx, ly, lw, lh);
			onPaint(paintEventArgs);
			if (shader != -1) {
				g.setShader(-1);
			}
			g.setAlpha(255);
			g.resetClip();
		}
		if (controls != null) {
			// getRectangle reuses controlRectangle as (0,0,width,height). Children's bounds are in
			// this control's coordinates, so only children that overlap it are painted.
			Rectangle controlRectangle = getRectangle();
			Control control;
			for (int i = 0; i < controls.size(); i++) {
				control = controls.get(i);
				if (control.visible && control.paint) {
					if (controlRectangle.intersectsWith(control.getControlRectangle())) {
						control.paint(paintEventArgs);
					}
				}
			}
		}
		// Animations step after drawing, so a new scale or alpha shows on the next frame; they
		// advance once per paint call.
		g.translate(-left, -top);
		scaleLogic();
		alphaLogic();
		actionScaleLogic();
	}

	/**
	 * Places the control for a new size wd x hd by its anchor, using the stored right and bottom
	 * margins scaled by scaleX and scaleY. For ANCHOR_RT with parent width 800, wd 120, right 20
	 * and scaleX 1.5, left becomes 800 - 120 - 30 = 650. Centred anchors shift by half the size
	 * change instead, so a width going from 100 to 150 moves left by -25. Right and bottom anchors
	 * read parent, so they need one.
	 */
	private void scaleLocationSize(int wd, int hd) {
		switch (anchor) {
		case ANCHOR_LT:
			setLeftAndKeepInitialLeft((int) (left * scaleX));
			setTopAndKeepInitialTop((int) (top * scaleY));
			break;
		case ANCHOR_RT:
			setLeftAndKeepInitialLeft((int) (parent.width - wd - right * scaleX));
			setTopAndKeepInitialTop((int) (top * scaleY));
			break;
		case ANCHOR_LB:
			setLeftAndKeepInitialLeft((int) (left * scaleX));
			setTopAndKeepInitialTop((int) ((parent.height - hd) - bottom * scaleY));
			break;
		case ANCHOR_RB:
			setLeftAndKeepInitialLeft((int) (parent.width - wd - right * scaleX));
			setTopAndKeepInitialTop((int) ((parent.height - hd) - bottom * scaleY));
			break;
		case ANCHOR_HT:
			setLeftAndKeepInitialLeft(left + (width - wd) / 2);
			setTopAndKeepInitialTop((int) (top * scaleY));
			break;
		case ANCHOR_HB:
			setLeftAndKeepInitialLeft(left + (width - wd) / 2);
			setTopAndKeepInitialTop((int) ((parent.height - hd) - bottom * scaleY));
			break;
		case ANCHOR_HV:
			setLeftAndKeepInitialLeft(left + (width - wd) / 2);
			setTopAndKeepInitialTop(top + (height - hd) / 2);
			break;
		case ANCHOR_LV:
			setLeftAndKeepInitialLeft((int) (left * scaleX));
			setTopAndKeepInitialTop(top + (height - hd) / 2);
			break;
		case ANCHOR_RV:
			setLeftAndKeepInitialLeft((int) (parent.width - wd - right * scaleX));
			setTopAndKeepInitialTop(top + (height - hd) / 2);
			break;
		}
		// Size is set after position, and setting it calls resize, which moves this control's
		// children by their anchors; clientRectangle is then rebuilt from its baseline.
		setWidthAndKeepInitialWidth(wd);
		setHeightAndKeepInitialHeight(hd);
		clientRectangle.x = (int) (initialClientRectangle.x * scaleX);
		clientRectangle.y = (int) (initialClientRectangle.y * scaleY);
		clientRectangle.width = (int) (initialClientRectangle.width * scaleX);
		clientRectangle.height = (int) (initialClientRectangle.height * scaleY);
	}

	/**
	 * Takes percentages, so 150 means 1.5. The control first returns to its recorded baseline,
	 * measures its margins against the parent's current size, and is then placed by
	 * scaleLocationSize; initialWidth 200 at 150 gives width 300. Children are scaled afterwards,
	 * so their margins are measured against this control's new size.
	 */
	public void setScale(int widthScale, int heightScale) {

		this.scaleX = widthScale / 100f;
		this.scaleY = heightScale / 100f;
		int wd = (int) (initialWidth * scaleX);
		int hd = (int) (initialHeight * scaleY);
		if (initialLeft != -1)
			left = initialLeft;
		if (initialTop != -1)
			top = initialTop;
		if (initialWidth != -1)
			width = initialWidth;
		if (initialHeight != -1)
			height = initialHeight;
		if (parent != null) {
			right = parent.width - this.left - this.width;
			bottom = parent.height - this.top - this.height;
		}
		scaleLocationSize(wd, hd);
		if (controls != null) {
			for (Control c : controls) {
				c.setScale(widthScale, heightScale);
			}
		}
	}

	/**
	 * 设置自身各效果缩放
	 */
	public void setActionScale(float widthScale, float heightScale, boolean containChilds) {
		// Percentages again, as floats so that animation steps can pass fractional values;
		// children follow only when containChilds is true.
		this.actionScaleX = widthScale / 100f;
		this.actionScaleY = heightScale / 100f;
		if (containChilds && controls != null) {
			for (Control c : controls) {
				c.setActionScale(widthScale, heightScale, containChilds);
			}
		}
	}

	/**
	 * Used by the scale animation. reset restores the baseline geometry and client rectangle, and
	 * the new size is computed from that restored size, so repeated calls do not compound.
	 */
	private void scale(int widthScale, int heightScale) {

		reset();

		this.scaleX = widthScale / 100f;
		this.scaleY = heightScale / 100f;
		int wd = (int) (width * scaleX);
		int hd = (int) (height * scaleY);
		scaleLocationSize(wd, hd);
		if (controls != null) {
			for (Control c : controls) {
				c.scale(widthScale, heightScale);
			}
		}
	}

	/**
	 * Re-lays the children after this control's width or height changed, keeping each child's
	 * stored right and bottom margins. For ANCHOR_RB with right 10, child width 50 and new width
	 * 400, left becomes 400 - 10 - 50 = 340. HT and HB stretch the child's width, LV and RV its
	 * height, and HV both; ANCHOR_LT and unknown anchors are left as they are.
	 */
	private void resize() {
		if (controls != null) {
			for (Control c : controls) {
				int l = c.left, t = c.top;
				int wd = c.width, hd = c.height;
				switch (c.anchor) {
				case ANCHOR_HV:
					wd = (width - c.right) - c.left;
					hd = (height - c.bottom) - c.top;
					c.setWidthAndKeepInitialWidth(wd);
					c.setHeightAndKeepInitialHeight(hd);
					break;
				case ANCHOR_LV:
					hd = (height - c.bottom) - c.top;
					c.setHeightAndKeepInitialHeight(hd);
					break;
				case ANCHOR_LB:
					t = (height - c.bottom) - c.height;
					c.setTopAndKeepInitialTop(t);
					break;
				case ANCHOR_RV:
					l = width - c.right - c.width;
					hd = (height - c.bottom) - c.top;
					c.setLeftAndKeepInitialLeft(l);
					c.setHeightAndKeepInitialHeight(hd);
					break;
				case ANCHOR_RT:
					l = width - c.right - c.width;
					c.setLeftAndKeepInitialLeft(l);
					break;
				case ANCHOR_RB:

					l = width - c.right - c.width;
					t = (height - c.bottom) - c.height;
					c.setLeftAndKeepInitialLeft(l);
					c.setTopAndKeepInitialTop(t);
					break;
				case ANCHOR_HT:
					wd = (width - c.right) - c.left;
					c.setWidthAndKeepInitialWidth(wd);
					break;
				case ANCHOR_HB:
					wd = (width - c.right) - c.left;
					t = (height - c.bottom) - c.height;
					c.setWidthAndKeepInitialWidth(wd);
					c.setTopAndKeepInitialTop(t);
					break;
				}
			}
		}
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	private void refreshParent() {
		if (parent != null) {
			parent.refresh();
		}
	}

	/**
	 * Empty hook called after visual state changes; subclasses may override it.
	 */
	public void refresh() {

	}

	private ControlEventArgs controlEventArgs = new ControlEventArgs();
	/**
	 * -1 means no shader. paint sets the shader only while this control's own handlers draw.
	 */
	private int shader = -1;

	public void setShader(int shader) {
		this.shader = shader;
	}

	/**
	 * Propagation stops at controls that are not containers.
	 */
	public void setShader(int shader, boolean contains) {
		setShader(shader);
		if (contains && isContainer()) {
			for (Control control : controls) {
				control.setShader(shader, contains);
			}
		}
	}

	/**
	 * Id 0 is always accepted; other ids are accepted only with multi-touch enabled.
	 */
	private boolean isTouch(int id) {
		return supportMultiTouch || id == 0;
	}

	/**
	 * x and y are in the parent's coordinates. clientRectangle is control-relative, so left and
	 * top are subtracted before testing it.
	 */
	private boolean responseRectangleContains(int x, int y) {
		return responseClientRectangle ? clientRectangle.contains(x - left, y - top) : getControlRectangle()
				.contains(x, y);
	}

	/**
	 * Returns the hit area in control-local coordinates. The full-bounds case returns the shared
	 * controlRectangle and the client case returns clientRectangle itself, so callers must copy
	 * the values before changing them or calling another rectangle getter.
	 */
	public Rectangle getReponseRectangle() {
		if (responseClientRectangle) {
			return clientRectangle;
		}
		Rectangle rect = getControlRectangle();
		rect.x -= left;
		rect.y -= top;
		return rect;
	}

	/**
	 * Tries children from last to first, so the topmost is tried first. The event coordinates are
	 * moved into the child's space before recursing, and a child that does not take the press
	 * moves them back before returning false, so e stays in this control's space. The first child
	 * that returns true ends the search.
	 */
	protected boolean mouseDown(MouseEventArgs e, int threadId, Hashtable<Integer, Control> threads) {
		boolean bubbleProcessed = false;
		if (controls != null && controls.size() > 0 && visible) {
			Control control;
			for (int i = controls.size() - 1; i >= 0; i--) {
				control = controls.get(i);
				if (control.visible && control.responseRectangleContains(e.getX(), e.getY())) {
					e.set(e.getX() - control.left, e.getY() - control.top);
					if (bubbleProcessed = control.mouseDown(e, threadId, threads)) {
						return bubbleProcessed;
					}
				}
			}
		}
		// e is in this control's space here. Adding left and top gives the parent-space point that
		// responseRectangleContains expects.
		int mx = e.getX();
		int my = e.getY();
		int mouseX = mx + left;
		int mouseY = my + top;
		// On a hit the control raises its down event, stores the local press point for drags, and
		// claims the pointer id in threads, which mouseMove and mouseUp look up.
		if (!bubbleProcessed && isTouch(threadId) && responseRectangleContains(mouseX, mouseY)) {
			onMouseDown(e);
			mouseDownX = e.getX();
			mouseDownY = e.getY();
			cloneMouseEventArgs.set(mouseDownX, mouseDownY);
			threads.put(threadId, this);
			return true;
		} else {
			e.set(mouseX, mouseY); // 多控件时如果没找到点中的对象，则返还控件初始位置
			return false;
		}
	}

	/**
	 * Reusable event object for this control's move and up events; it keeps the press position
	 * between calls.
	 */
	private MouseEventArgs cloneMouseEventArgs = new MouseEventArgs();

	/**
	 * e is in form coordinates, since it is compared against getControlRectangleToForm. The
	 * pointer's capture is removed before anything else. Returns false when no control held the
	 * pointer, or when the holder's mouse-up type is none of the three constants.
	 */
	protected boolean mouseUp(MouseEventArgs e, int threadId, Hashtable<Integer, Control> threads) {
		Control control = threads.get(threadId);
		boolean bubbleProcessed = false;
		threads.remove(threadId);
		if (control != null) {
			MouseEventArgs clone = control.cloneMouseEventArgs;
			// Falls back to a fresh object when baseDispose has already cleared the captured
			// control's own one.
			if (clone == null) {
				clone = new MouseEventArgs();
			}
			Rectangle rect = control.getControlRectangleToForm();
			clone.setInClient(false);
			clone.set(e.getX() - rect.x, e.getY() - rect.y, 1);
			switch (control.responseMouseUpEventType) {
			// The up event fires even for a release outside the control, and setInClient tells the
			// handlers which case it was.
			case MOUSEUPTYPE_ANYWHERE:
				clone.setInClient(rect.contains(e.getX(), e.getY()));
				control.onMouseUp(clone);
				control.doMouseUp();
				bubbleProcessed = true;
				break;
			// Here the up event fires only for a release inside the response area, but doMouseUp
			// runs either way.
			case MOUSEUPTYPE_CLIENT:
			case MOUSEUPTYPE_MOVE_LEAVE_CLIENT:
				if (control.responseClientRectangle) {
					rect.x += control.clientRectangle.x;
					rect.y += control.clientRectangle.y;
					rect.width = control.clientRectangle.width;
					rect.height = control.clientRectangle.height;
				}
				if (rect.contains(e.getX(), e.getY())) {
					clone.setInClient(true);
					control.onMouseUp(clone);
				}
				control.doMouseUp();
				bubbleProcessed = true;
				break;
			}
		}
		return bubbleProcessed;
	}

	/**
	 * offsetX and offsetY are the drag distance from the press, so the move event carries the
	 * press point plus the offset in local coordinates. In MOVE_LEAVE_CLIENT mode the event uses
	 * e's form coordinates instead, raises mouse up once they leave the client rectangle, and
	 * raises no move event. Returns true when a live control holds the pointer.
	 */
	protected boolean mouseMove(MouseEventArgs e, int threadId, int offsetX, int offsetY, int clickCount, int button,
			Hashtable<Integer, Control> threads) {
		Control control = threads.get(threadId);
		if (control != null && control.created) {
			control.cloneMouseEventArgs.set(control.mouseDownX + offsetX, control.mouseDownY + offsetY, clickCount,
					button, 2);
			if (control.responseMouseUpEventType == MOUSEUPTYPE_MOVE_LEAVE_CLIENT) {
				Rectangle rect = control.getControlRectangleToForm();
				rect.x += control.clientRectangle.x;
				rect.y += control.clientRectangle.y;
				rect.width = control.clientRectangle.width;
				rect.height = control.clientRectangle.height;
				control.cloneMouseEventArgs.set(e.getX(), e.getY(), 1);
				if (!rect.contains(control.cloneMouseEventArgs.getX(), control.cloneMouseEventArgs.getY())) {
					control.onMouseUp(control.cloneMouseEventArgs);
					control.doMouseUp();
				}
			} else {
				control.onMouseMove(control.cloneMouseEventArgs);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hook run after a captured press ends; it is empty here.
	 */
	protected void doMouseUp() {

	}

	/**
	 * The child's layer becomes its index at the end of the list. A non-container adds the child
	 * to its own parent instead, making it a sibling, and needs a parent to do so. Either way the
	 * added event is raised on this control, and the child takes over this control's form if one
	 * is set.
	 */
	public void addControl(Control child) {
		if (isContainer()) {
			child.layer = (short) controls.size();
			controls.add(child);
			child.setParent(this);
		} else {
			Control parent = this.parent;
			child.layer = (short) parent.controls.size();
			parent.controls.add(child);
			child.setParent(parent);

		}
		if (parentForm != null) {
			child.setParentForm(parentForm);
		}
		controlEventArgs.setControl(child);
		onControlAdded(controlEventArgs);
	}

	/**
	 * For containers the layer is the insertion index, and the children already in the list keep
	 * their layer numbers. A non-container appends to its parent as addControl does, without
	 * passing on the form.
	 */
	public void insertControl(int index, Control child) {
		if (isContainer()) {
			child.layer = (short) index;
			controls.add(index, child);
			child.setParent(this);
		} else {
			Control parent = this.parent;
			child.layer = (short) parent.controls.size();
			parent.controls.add(child);
			child.setParent(parent);
		}
		controlEventArgs.setControl(child);
		onControlAdded(controlEventArgs);
	}

	/**
	 * With cached false the child is kept in removedControls and disposed along with this control.
	 * With cached true the caller keeps ownership and must dispose or re-add it. The child's
	 * parent field is left as it was.
	 */
	public void removeControl(Control child, boolean cached) {
		controls.remove(child);
		controlEventArgs.setControl(child);
		onControlRemoved(controlEventArgs);
		if (!cached) {
			if (removedControls == null) {
				removedControls = new ArrayList<Control>();
			}
			removedControls.add(child);
		}
	}

	public void removeControl(Control child) {
		removeControl(child, false);
	}

	public void removeControl(int index) {
		removeControl(controls.get(index));
	}

	/**
	 * Walks backwards, so removals do not shift the indexes still to visit.
	 */
	public void removeAllControls() {
		for (int i = controls.size() - 1; i >= 0; i--) {
			removeControl(controls.get(i));
		}
	}

	public boolean contains(Control c) {
		return controls.contains(c);
	}

	public abstract Object clone();

	public abstract void draw(PaintEventArgs e);

	/**
	 * The constructor reads this to decide whether the child list exists; contains, getControl and
	 * removeControl use that list directly.
	 */
	public boolean isContainer() {
		return true;
	}

	public String toString() {
		return getName();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		// An unnamed control falls back to the superclass's toString, which this class's toString
		// also returns.
		return name == null ? super.toString() : name;
	}

	public int getLeft() {
		return left;
	}

	/**
	 * The first call after the baseline was cleared records it; later calls move the control
	 * without touching it. Nothing happens for an unchanged value; otherwise the right margin, web
	 * view and parent are updated and the location events fire. Example: setLeft(100) records 100,
	 * then setScale(150, 150) with ANCHOR_LT resets to 100 and moves to 150 while the baseline
	 * stays 100.
	 */
	protected void setLeftAndKeepInitialLeft(int left) {
		if (this.initialLeft == -1) {
			this.initialLeft = left;
		}
		if (this.left != left) {
			this.left = left;
			if (parent != null) {
				this.right = parent.width - left - width;
			}
			if (webViewClient != null) {
				webViewClient.setLeft(getLeftToScreen());
			}
			refreshParent();
			onLocationChanged(EventArgs.Empty);
		}
	}

	/**
	 * Clearing the baseline first makes the new value the one scaling starts from.
	 */
	public void setLeft(int value) {
		this.initialLeft = -1;
		setLeftAndKeepInitialLeft(value);
	}

	/**
	 * Goes through setLeft, so a relative move also resets the baseline.
	 */
	public void addLeft(int dx) {
		setLeft(this.left + dx);
	}

	public int getTop() {
		return top;
	}

	protected void setTopAndKeepInitialTop(int top) {
		if (this.initialTop == -1) {
			this.initialTop = top;
		}
		if (this.top != top) {
			this.top = top;
			if (parent != null) {
				this.bottom = parent.height - top - height;
			}
			if (webViewClient != null) {
				webViewClient.setTop(getTopToScreen());
			}
			refreshParent();
			onLocationChanged(EventArgs.Empty);
		}

	}

	public void setTop(int value) {
		this.initialTop = -1;
		setTopAndKeepInitialTop(value);
	}

	public void addTop(int dy) {
		setTop(this.top + dy);
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Same baseline rule as the position setters. On a real change it re-lays the children through
	 * resize before refreshing the parent and raising the size event.
	 */
	protected void setWidthAndKeepInitialWidth(int width) {
		if (this.initialWidth == -1) {
			this.initialWidth = width;
		}
		if (width != this.width) {
			this.width = width;
			if (parent != null) {
				this.right = parent.width - this.left - width;
			}
			if (webViewClient != null) {
				webViewClient.setWidth(width);
			}
			resize();
			refreshParent();
			onSizeChanged(EventArgs.Empty);
		}

	}

	public void setWidth(int value) {
		this.initialWidth = -1;
		setWidthAndKeepInitialWidth(value);
	}

	public int getHeight() {
		return height;
	}

	protected void setHeightAndKeepInitialHeight(int height) {
		if (this.initialHeight == -1) {
			this.initialHeight = height;
		}
		if (height != this.height) {
			this.height = height;
			if (parent != null) {
				this.bottom = parent.height - this.top - height;
			}
			if (webViewClient != null) {
				webViewClient.setHeight(height);
			}
			resize();
			refreshParent();
			onSizeChanged(EventArgs.Empty);
		}

	}

	public void setHeight(int value) {
		this.initialHeight = -1;
		setHeightAndKeepInitialHeight(value);
	}

	/**
	 * Restores the baseline geometry and client rectangle without raising events; a baseline that
	 * was never recorded restores -1. Margins are measured against the parent's baseline size, not
	 * its current one.
	 */
	private void reset() {
		left = initialLeft;
		top = initialTop;
		width = initialWidth;
		height = initialHeight;
		clientRectangle.x = initialClientRectangle.x;
		clientRectangle.y = initialClientRectangle.y;
		clientRectangle.width = initialClientRectangle.width;
		clientRectangle.height = initialClientRectangle.height;
		if (parent != null) {
			this.right = parent.initialWidth - this.left - width;
			this.bottom = parent.initialHeight - this.top - height;
		}
		if(webViewClient != null) {
			webViewClient.resize(getLeftToScreen(), getTopToScreen(), width, height);
		}
	}

	public Control getParent() {
		return parent;
	}

	/**
	 * Margins are computed only for a new non-null parent. The parent-changed event fires on any
	 * change, including a change to null.
	 */
	public void setParent(Control parent) {
		if (parent != this.parent) {
			this.parent = parent;
			if (parent != null) {
				this.right = parent.width - this.left - width;
				this.bottom = parent.height - this.top - height;
			}
			onParentChanged(EventArgs.Empty);
		}
	}

	public Control getParentForm() {
		return parentForm;
	}

	/**
	 * Children are updated first, then this control. Each one raises the form's BeSetParentForm
	 * event with itself as the control, so the form hears about every control in the subtree. The
	 * form itself is skipped, and parentForm must not be null because its method is called.
	 */
	public void setParentForm(Control parentForm) {
		if (this != parentForm) {
			List<Control> controls = getControls();
			if (controls != null) {
				for (Control child : controls)
					child.setParentForm(parentForm);
			}
			this.parentForm = parentForm;
			controlEventArgs.setControl(this);
			parentForm.onBeSetParentForm(controlEventArgs);
		}
	}

	public List<Control> getControls() {
		return controls;
	}

	public Control getControl(int index) {
		return controls.get(index);
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Events fire only on a real change. An invisible child is not painted and is skipped by
	 * mouseDown's search.
	 */
	public void setVisible(boolean visible) {
		if (visible != this.visible) {
			this.visible = visible;
			refresh();
			onVisibleChanged(EventArgs.Empty);
		}
	}

	public boolean isPaint() {
		return paint;
	}

	public void setPaint(boolean paint) {
		this.paint = paint;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (enabled != this.enabled) {
			this.enabled = enabled;
			refresh();
			onEnabledChanged(EventArgs.Empty);
		}
	}

	/**
	 * Disabled controls still receive presses, which go to the disabled mouse events.
	 */
	public void setEnabled(boolean enabled, boolean contains) {
		setEnabled(enabled);
		if (contains && isContainer()) {
			for (Control control : controls) {
				control.setEnabled(enabled, contains);
			}
		}
	}

	public byte getMaskingOperation() {
		return maskingOperation;
	}

	public void setMaskingOperation(byte value) {
		maskingOperation = value;
	}

	public byte getResponseMouseUpType() {
		return responseMouseUpEventType;
	}

	public void setResponseMouseUpType(byte value) {
		responseMouseUpEventType = value;
	}

	public boolean isCreated() {
		return created;
	}

	public void setResponseClientRectangle(boolean value) {
		responseClientRectangle = value;
	}

	public boolean responseClientRectangle() {
		return responseClientRectangle;
	}

	public boolean supportMultiTouch() {
		return supportMultiTouch;
	}

	public void setSupportMultiTouch(boolean value) {
		this.supportMultiTouch = value;
	}

	public short getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(short value) {
		textAlign = value;
	}

	public int getBackColor() {
		return backColor;
	}

	/**
	 * Takes a long so that unsigned ARGB literals above Integer.MAX_VALUE can be passed; the value
	 * is narrowed to int.
	 */
	public void setBackColor(long value) {
		if (value != backColor) {
			backColor = (int) value;
			refresh();
			onBackColorChanged(EventArgs.Empty);
		}
	}

	public int getForeColor() {
		return foreColor;
	}

	public void setForeColor(long value) {
		if (value != foreColor) {
			foreColor = (int) value;
			refresh();
			onForeColorChanged(EventArgs.Empty);
		}
	}

	public int getForeBorderColor() {
		return foreBorderColor;
	}

	/**
	 * Raises the same fore-color event as setForeColor.
	 */
	public void setForeBorderColor(long value) {
		if (value != foreBorderColor) {
			foreBorderColor = (int) value;
			refresh();
			onForeColorChanged(EventArgs.Empty);
		}
	}

	public byte getFontSize() {
		return fontSize;
	}

	public void setFontSize(byte value) {
		fontSize = value;
	}

	public byte getFontType() {
		return fontType;
	}

	public void setFontType(byte value) {
		fontType = value;
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Unlike the other color setters, it raises no event.
	 */
	public void setBorderColor(long value) {
		borderColor = (int) value;
		refresh();
	}

	/**
	 * Sets this control's size and scale on the font object for its type before returning it, so
	 * measurements match what textPaint draws.
	 */
	private IFont getFont() {
		IFont font = DeviceFont.getFont(fontType);
		font.setSize(fontSize);
		font.setScale(scaleX, scaleY);
		return font;
	}

	public String getTextWithoutTags() {
		return textWithoutTags;
	}

	/**
	 * textWithoutTags is null until setText has been called with non-null text.
	 */
	public int getTextWithoutTagsWidth() {
		IFont font = getFont();
		int width = font.stringWidth(textWithoutTags);
		return width;
	}

	public int getTextWidth() {
		IFont font = getFont();
		int width = font.stringWidth(text);
		return width;
	}

	public String getText() {
		return text;
	}

	/**
	 * Switches the text back to font drawing and rebuilds the colored sections. Text with n
	 * <color=...> tags is split into n sections: each tag value is parsed as hexadecimal and
	 * narrowed to int for the color, and the text up to the matching </color> becomes the section.
	 * Text outside the tags is not kept in the sections, and textWithoutTags joins the sections.
	 * Untagged text has its written backslash-n pairs turned into newlines, but only when it
	 * differs from the current text.
	 */
	public void setText(String value) {
		textPainterByAnimation = false;
		String oldText = text;
		if (value != null) {
			int count = getCountStr(value, "<color=");
			disposeSubSection();
			if (count > 0) {
				String needDealText = value;
				// Real newlines are first turned into a backslash-n pair, because the regex dot
				// does not match line terminators and a section would otherwise stop at a line
				// break. textPaint treats that pair as a line break.
				if (value.contains("\n")) {
					needDealText = value.replace("\n", "\\n");
				}
				StringBuffer buffer = new StringBuffer();
				subSections = new String[count];
				subSectionColors = new int[count];
				Pattern pnColor = Pattern.compile("<color=([^>]*)");
				Matcher mColor = pnColor.matcher(needDealText);
				int pos = 0;
				while (mColor.find()) {
					// Both arrays are sized by the count of <color= occurrences, and the colors
					// and sections are matched in separate passes. Every color tag needs a closing
					// </color> for color i to pair with section i.
					subSectionColors[pos] = (int) Long.parseLong(mColor.group(1), 16);
					pos++;
				}
				pos = 0;
				Pattern pn = Pattern.compile("<color=.*?>(.*?)</color>");
				Matcher m = pn.matcher(needDealText);
				while (m.find()) {
					subSections[pos] = m.group(1);
					buffer.append(subSections[pos]);
					pos++;
				}
				textWithoutTags = buffer.toString();
				if (textWithoutTags.contains("\\n")) {
					textWithoutTags = textWithoutTags.replace("\\n", "\n");
				}
				buffer.delete(0, buffer.length());
			} else {
				if (!value.equals(oldText)) {
					if (value.contains("\\n")) {
						value = value.replace("\\n", "\n");
					}
				}
				textWithoutTags = value;
			}
		}
		// text keeps the raw value with its tags; drawing uses the sections whenever they exist.
		text = value;
		refresh();
		onTextChanged(EventArgs.Empty);
	}

	/**
	 * Draws the text with a number animation instead of the font; digital indexes the digit set in
	 * the engine's game data. The colored sections and textWithoutTags are left as they were.
	 */
	public void setText(String value, short digital) {
		if (digitalTextObject == null) {
			digitalTextObject = new DigitalTextObject();
		}
		text = value;
		textPainterByAnimation = true;
		Digital digitalInfo = (Digital) EngineFacade.getInstance().getGameDataAddin().getDigitals()[digital];
		digitalTextObject.clear();
		digitalTextObject.resetAsc();
		digitalTextObject.setText(value, digitalInfo.getAnimationID());
		this.refresh();
		onTextChanged(EventArgs.Empty);
	}

	/**
	 * Same as above for an integer. text becomes its decimal string, so getText still reports it.
	 */
	public void setDigitalText(int number, short digital) {
		if (digitalTextObject == null) {
			digitalTextObject = new DigitalTextObject();
		}
		text = String.valueOf(number);
		textPainterByAnimation = true;
		Digital digitalInfo = (Digital) EngineFacade.getInstance().getGameDataAddin().getDigitals()[digital];
		digitalTextObject.clear();
		digitalTextObject.resetAsc();
		digitalTextObject.setNumber(number, digitalInfo.getAnimationID());
		this.refresh();
		onTextChanged(EventArgs.Empty);
	}

	public short getMouseDownVibrateTime() {
		return mouseDownVibrateTime;
	}

	public void setMouseDownVibrateTime(short mouseDownVibrateTime) {
		this.mouseDownVibrateTime = mouseDownVibrateTime;
	}

	public int getAnchor() {
		return anchor;
	}

	/**
	 * The value takes effect only if it is one of the ANCHOR_ constants, and it is read only when
	 * scaling or when the parent is resized.
	 */
	public void setAnchor(int value) {
		anchor = value;
	}

	public boolean isCanFocus() {
		return canFocus;
	}

	public void setCanFocus(boolean value) {
		canFocus = value;
	}

	public void setKeyUp(int key) {
		this.keyUp = key;
	}

	public int getKeyUp() {
		return keyUp;
	}

	public void setKeyDown(int key) {
		this.keyDown = key;
	}

	public int getKeyDown() {
		return keyDown;
	}

	public short getLayer() {
		return layer;
	}

	public void setLayer(short layer) {
		this.layer = layer;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean value) {
		checked = value;
	}

	public void setFlipX(boolean value) {
		flipX = value;
	}

	public boolean isFlipX() {
		return flipX;
	}

	/**
	 * Checks the top byte of backColor. 0x80FFFFFF gives 0x80, so it counts as transparent, and
	 * moves then call refresh.
	 */
	private boolean getRenderTransparent() {
		int backAlpha = (backColor >> 24) & 0xFF;
		return backAlpha < 0xFF;
	}

	public Rectangle getClientRectangle() {
		return clientRectangle;
	}

	/**
	 * Call this after setting the client rectangle to record it as the unscaled baseline. Scaling
	 * rebuilds clientRectangle from this copy, so without the call scaling uses whatever the
	 * baseline held before.
	 */
	public void initialClientRectangle() {
		this.initialClientRectangle.x = clientRectangle.x;
		this.initialClientRectangle.y = clientRectangle.y;
		this.initialClientRectangle.width = clientRectangle.width;
		this.initialClientRectangle.height = clientRectangle.height;
	}

	/**
	 * Returns the shared controlRectangle refilled with the bounds in parent coordinates. The next
	 * call to any rectangle getter overwrites it, so copy the values if they must be kept. After
	 * dispose it returns Rectangle.Empty.
	 */
	public Rectangle getControlRectangle() {
		if (controlRectangle != null) {
			controlRectangle.x = left;
			controlRectangle.y = top;
			controlRectangle.width = width;
			controlRectangle.height = height;
			return controlRectangle;
		} else
			return Rectangle.Empty;
	}

	/**
	 * Local bounds at the origin, in the same shared object; unlike the public getters it has no
	 * null check.
	 */
	private Rectangle getRectangle() {
		controlRectangle.x = 0;
		controlRectangle.y = 0;
		controlRectangle.width = width;
		controlRectangle.height = height;
		return controlRectangle;
	}

	/**
	 * The screen position adds every ancestor's offset.
	 */
	public Rectangle getControlRectangleToScreen() {
		int x = getLeftToScreen(), y = getTopToScreen();
		if (controlRectangle == null)
			return Rectangle.Empty;
		else {
			controlRectangle.x = x;
			controlRectangle.y = y;
			controlRectangle.width = width;
			controlRectangle.height = height;
			return controlRectangle;
		}
	}

	public Rectangle getControlRectangleToForm() {
		int x = getLeftToForm(), y = getTopToForm();
		if (controlRectangle == null)
			return Rectangle.Empty;
		else {
			controlRectangle.x = x;
			controlRectangle.y = y;
			controlRectangle.width = width;
			controlRectangle.height = height;
			return controlRectangle;
		}
	}

	public Point getLocation() {
		if (location == null) {
			location = new Point(left, top);
		} else {
			location.setX(left);
			location.setY(top);
		}
		return location;
	}

	/**
	 * Adds the offsets of the ancestors below the given one; if it is not an ancestor, the sum
	 * runs up to the root.
	 */
	public int getLeftToParent(Control parent) {
		int l = left;
		Control control = this.parent;
		while (control != null && control != parent) {
			l += control.left;
			control = control.parent;
		}
		return l;
	}

	public int getTopToParent(Control parent) {
		int t = top;
		Control control = this.parent;
		while (control != null && control != parent) {
			t += control.top;
			control = control.parent;
		}
		return t;
	}

	/**
	 * Adds every ancestor except the root, the one without a parent. With the root at 5, a panel
	 * at 20 and this control at 3, the form position is 23 and the screen position is 28.
	 */
	public int getLeftToForm() {
		int l = left;
		Control control = parent;
		while (control != null) {
			if (control.parent == null)
				break;// 此句排除父对象，不包含
			l += control.left;
			control = control.parent;
		}
		return l;
	}

	public int getLeftToScreen() {
		int l = left;
		Control control = parent;
		while (control != null) {
			l += control.left;
			control = control.parent;
		}
		return l;
	}

	public int getTopToForm() {
		int t = top;
		Control control = parent;
		while (control != null) {
			if (control.parent == null)
				break;// 此句排除父对象，不包含
			t += control.top;
			control = control.parent;
		}
		return t;
	}

	public int getTopToScreen() {
		int t = top;
		Control control = parent;
		while (control != null) {
			t += control.top;
			control = control.parent;
		}
		return t;
	}

	/**
	 * Copies geometry, baselines, anchor, input settings and style field by field, rectangles
	 * included, so no rectangle object is shared. Children, handlers, tag, alpha, shader, name,
	 * colored sections and UI animations are not copied.
	 */
	public void clone(Control control) {
		left = control.left;
		top = control.top;
		width = control.width;
		height = control.height;
		bottom = control.bottom;
		right = control.right;
		anchor = control.anchor;
		scaleX = control.scaleX;
		scaleY = control.scaleY;
		initialLeft = control.initialLeft;
		initialTop = control.initialTop;
		initialWidth = control.initialWidth;
		initialHeight = control.initialHeight;
		this.controlRectangle.x = control.controlRectangle.x;
		this.controlRectangle.y = control.controlRectangle.y;
		this.controlRectangle.width = control.controlRectangle.width;
		this.controlRectangle.height = control.controlRectangle.height;
		this.clientRectangle.x = control.clientRectangle.x;
		this.clientRectangle.y = control.clientRectangle.y;
		this.clientRectangle.width = control.clientRectangle.width;
		this.clientRectangle.height = control.clientRectangle.height;
		this.initialClientRectangle.x = control.initialClientRectangle.x;
		this.initialClientRectangle.y = control.initialClientRectangle.y;
		this.initialClientRectangle.width = control.initialClientRectangle.width;
		this.initialClientRectangle.height = control.initialClientRectangle.height;
		paint = control.paint;
		visible = control.visible;
		enabled = control.enabled;
		canFocus = control.canFocus;
		responseClientRectangle = control.responseClientRectangle;
		supportMultiTouch = control.supportMultiTouch;
		responseMouseUpEventType = control.responseMouseUpEventType;
		keyUp = control.keyUp;
		keyDown = control.keyDown;
		fontSize = control.fontSize;
		fontType = control.fontType;
		backColor = control.backColor;
		borderColor = control.borderColor;
		foreColor = control.foreColor;
		foreBorderColor = control.foreBorderColor;
		text = control.text;
		textAlign = control.textAlign;
		textPainterByAnimation = control.textPainterByAnimation;
	}

	protected void onActivated(EventArgs e) {
		onDelegate(EventActivated, e);
	}

	/**
	 * Runnable handlers run before paint handlers on every painted frame, with null arguments.
	 */
	protected void onPaint(PaintEventArgs e) {
		onRunnable(null);
		onDelegate(EventPaint, e);
	}

	protected void onRunnable(RunnableEventArgs e) {
		onDelegate(EventRunnable, e);
	}

	protected void onParentChanged(EventArgs e) {
		onDelegate(EventParent, e);
	}

	protected void onBeSetParentForm(ControlEventArgs e) {
		onDelegate(EventBeSetParentForm, e);
	}

	protected void onGotFocus(EventArgs e) {
		onDelegate(EventGotFocus, e);
	}

	protected void onLostFocus(EventArgs e) {
		onDelegate(EventLostFocus, e);
	}

	protected void onLoad(EventArgs e) {
		onDelegate(EventLoad, e);
	}

	/**
	 * Moves call refresh when the background is translucent.
	 */
	protected void onMove(EventArgs e) {
		onDelegate(EventMove, e);
		if (getRenderTransparent()) {
			refresh();
		}
	}

	/**
	 * Every position change raises the move event first, then the location event.
	 */
	protected void onLocationChanged(EventArgs e) {
		onMove(EventArgs.Empty);
		onDelegate(EventLocation, e);
	}

	protected void onSizeChanged(EventArgs e) {
		onDelegate(EventSize, e);
	}

	protected void onResize(EventArgs e) {
		onDelegate(EventResize, e);
	}

	protected void onBackColorChanged(EventArgs e) {
		onDelegate(EventBackColor, e);
	}

	protected void onForeColorChanged(EventArgs e) {
		onDelegate(EventForeColor, e);
	}

	protected void onTextChanged(EventArgs e) {
		onDelegate(EventTextChanged, e);
	}

	protected void onKeyUp(KeyEventArgs e) {
		onDelegate(EventKeyUp, e);
	}

	protected void onKeyDown(KeyEventArgs e) {
		onDelegate(EventKeyDown, e);
	}

	/**
	 * A control masked as VISIBLE raises no mouse events, and a disabled one sends them to the
	 * disabled-event lists.
	 */
	protected void onMouseUp(MouseEventArgs e) {
		if (maskingOperation != MASKING_OPERATION_VISIBLE) {
			if (this.enabled) {
				onDelegate(EventMouseUp, e);
			} else {
				onDelegate(EventDisabledMouseUp, e);
			}
		}
	}

	/**
	 * Vibrates for mouseDownVibrateTime when onDelegate returns true and the time is positive.
	 */
	protected void onMouseDown(MouseEventArgs e) {
		if (maskingOperation != MASKING_OPERATION_VISIBLE) {
			if (this.enabled) {
				if (onDelegate(EventMouseDown, e)) {
					if (mouseDownVibrateTime > 0) {
						DeviceSystem.vibrator(mouseDownVibrateTime);
					}
				}
			} else {
				if (onDelegate(EventDisabledMouseDown, e)) {
					if (mouseDownVibrateTime > 0) {
						DeviceSystem.vibrator(mouseDownVibrateTime);
					}
				}
			}
		}
	}

	/**
	 * Unlike up and down events, moves are also dropped while the control is invisible.
	 */
	protected void onMouseMove(MouseEventArgs e) {
		if (visible) {
			if (maskingOperation != MASKING_OPERATION_VISIBLE) {
				if (this.enabled) {
					onDelegate(EventMouseMove, e);
				} else {
					onDelegate(EventDisabledMouseMove, e);
				}
			}
		}
	}

	protected void onVisibleChanged(EventArgs e) {
		onDelegate(EventVisible, e);
	}

	protected void onEnabledChanged(EventArgs e) {
		onDelegate(EventEnabled, e);
	}

	protected void onControlAdded(ControlEventArgs e) {
		onDelegate(EventControlAdded, e);
	}

	protected void onControlRemoved(ControlEventArgs e) {
		onDelegate(EventControlRemoved, e);
	}

	protected void onPathMoveOvered(EventArgs e) {
		onDelegate(EventControlPathMoveOvered, e);
	}

	protected void onLinearMoveOvered(EventArgs e) {
		onDelegate(EventControlLinearMoveOvered, e);
	}

	protected void onActionPlayOvered(EventArgs e) {
		onDelegate(EventControlActionPlayOvered, e);
	}

	protected void onTimerOvered(EventArgs e) {
		onDelegate(EventControlTimerOvered, e);
	}

	public void addActivated(EventHandler handler) {
		getEvents().addHandler(EventActivated, handler);
	}

	public void removeActivated(EventHandler handler) {
		getEvents().removeHandler(EventActivated, handler);
	}

	public void addFrameFlagChecked(short flag, FrameFlagCheckedEventHandler handler) {
		addFrameFlagChecked(null, flag, handler);
	}

	/**
	 * A null action matches any action. The handler is listed once, but each call passes another
	 * action and flag to it through addArgs, so one handler can watch several flags.
	 */
	public void addFrameFlagChecked(Action action, short flag, FrameFlagCheckedEventHandler handler) {

		if (handler != null) {

			if (frameFlagCheckedEventList == null) {
				frameFlagCheckedEventList = new ArrayList<FrameFlagCheckedEventHandler>();
			}
			if (!frameFlagCheckedEventList.contains(handler)) {
				frameFlagCheckedEventList.add(handler);
			}
			handler.addArgs(action, flag);
		}
	}

	/**
	 * Also disposes the handler.
	 */
	public void removeFrameFlagChecked(FrameFlagCheckedEventHandler handler) {
		if (frameFlagCheckedEventList != null) {
			frameFlagCheckedEventList.remove(handler);
			handler.dispose();
		}
	}

	/**
	 * Called each time an action frame is drawn. For every watched entry whose action is null or
	 * equals the drawn action, the current frame's flag is compared with the watched flag, and on
	 * a match the handler is called with the action and frame filled in. It fires on each call
	 * while the current frame carries that flag.
	 */
	protected void frameInfoLogic(AnimationPlayer mlg, Action action) {
		if (frameFlagCheckedEventList != null) {
			for (FrameFlagCheckedEventHandler handler : frameFlagCheckedEventList) {
				if (handler.argsList != null) {
					for (FrameFlagCheckedEventArgs args : handler.argsList) {
						if (args.getFrameFlagCheckedAction() == null) {
							Frame frame = mlg.getCurFrame(action);
							if (frame.getFlag() == args.getFrameFlag()) {
								args.setAction(action);
								args.setFrame(frame);
								handler.delegate(this, args);
							}
						} else {
							if (args.getFrameFlagCheckedAction() == action) {
								Frame frame = mlg.getCurFrame(action);
								if (frame.getFlag() == args.getFrameFlag()) {
									args.setAction(action);
									args.setFrame(frame);
									handler.delegate(this, args);
								}
							}
						}
					}
				}
			}
		}
	}

	public void addUIAction(Action action, int x, int y) {
		addUIAction(action, x, y, true);
	}

	public void addUIAction(Action action, int x, int y, int scaleX, int scaleY) {
		addUIAction(action, x, y, scaleX, scaleY, true, false);
	}

	public void addUIAction(Action action, int x, int y, int scaleX, int scaleY, boolean render) {
		addUIAction(action, x, y, scaleX, scaleY, render, false);
	}

	public void addUIAction(Action action, int x, int y, boolean render) {
		addUIAction(action, x, y, 100, 100, render, false);
	}

	/**
	 * The key is the animation object for act, so a second call for the same act is ignored and
	 * the first call's position, scale and flip stay. The player is created without an animation
	 * project and bound to the skeleton instead.
	 */
	public void addUISpineAction(final Animation animation, final int act, final int x, final int y, final int scaleX,
			final int scaleY, final boolean flipX) {
		final SpineAnimation spineAnimation = animation.getSpineAnimation();
		Object sam = spineAnimation.getAnimation(act);
		PaintEventHandler eventHandler = uiActionsEventMap.get(sam);
		if (eventHandler == null) {
			final UIPainterPlayer uiPainterPlayer = new UIPainterPlayer(null);
			uiActionsApMap.put(sam, uiPainterPlayer);
			uiPainterPlayer.setSkeleton(spineAnimation);
			uiPainterPlayer.setSpineActionId(act);
			uiPainterPlayer.resetAsc();
			eventHandler = new PaintEventHandler() {
				@Override
				public void onPaint(Object source, PaintEventArgs e) {
					int rx = x;
					int ry = y;
					// The final draw scale is the percentage times the control scale times the
					// action scale: 100 at control scale 1.5 and action scale 0.5 gives 0.75. The
					// offset is scaled by the control scale only.
					float wScale = scaleX * Control.this.scaleX * Control.this.actionScaleX / 100;
					float hScale = scaleY * Control.this.scaleY * Control.this.actionScaleY / 100;
					if (Control.this.scaleX != 1 || Control.this.scaleY != 1) {
						rx = (int) (rx * Control.this.scaleX);
						ry = (int) (ry * Control.this.scaleY);
					}
					// With a positive loop count the player's loopIndex drops each time a play
					// finishes; once it reaches 0 nothing more is drawn, and the action removes
					// itself if so configured. A negative count repeats forever and reports every
					// finished play, and 0 skips the check and keeps playing.
					int loopCount = uiPainterPlayer.getLoopCount();
					if (loopCount > 0) {
						if (uiPainterPlayer.isSpineActionPlayOver(false)) {
							if (uiPainterPlayer.loopIndex > 0) {
								uiPainterPlayer.loopIndex--;
								if (uiPainterPlayer.getEventHandler() != null) {
									onActionPlayOvered(EventArgs.Empty);
								}
							}
						}
						if (uiPainterPlayer.loopIndex == 0) {
							if (uiPainterPlayer.isRemoveWhenPlayOvered()) {
								removeUISpineAction(animation, act);
							}
							return;
						}
					} else if (loopCount < 0) {
						if (uiPainterPlayer.isSpineActionPlayOver(false)) {
							if (uiPainterPlayer.getEventHandler() != null) {
								onActionPlayOvered(EventArgs.Empty);
							}
						}
					}
					uiPainterPlayer.logic(spineAnimation, false);
					// The control's flipX inverts the requested flip.
					uiPainterPlayer.paint(e.getGraphics(), spineAnimation, rx, ry, Control.this.flipX ? !flipX : flipX,
							wScale, hScale, 0, (byte) -1);
				}
			};
			uiActionsEventMap.put(sam, eventHandler);
			addPaint(eventHandler);
		}
	}

	/**
	 * Registers a frame animation drawn by this control's paint event, keyed by the action, so
	 * repeated calls for the same action are ignored. initial is passed on to uiActionPaint, where
	 * false lets the animation draw outside the control's clip.
	 */
	public void addUIAction(final Action action, final int x, final int y, final int scaleX,
			final int scaleY, final boolean initial, final boolean flipX) {
		PaintEventHandler eventHandler = uiActionsEventMap.get(action);
		if (eventHandler == null) {
			final UIPainterPlayer uiPainterPlayer = new UIPainterPlayer(action.getAnimationProject());
			uiActionsApMap.put(action, uiPainterPlayer);
			eventHandler = new PaintEventHandler() {
				@Override
				public void onPaint(Object source, PaintEventArgs e) {
					int rx = x;
					int ry = y;
					float wScale = scaleX * Control.this.scaleX * Control.this.actionScaleX / 100;
					float hScale = scaleY * Control.this.scaleY * Control.this.actionScaleY / 100;
					// The offset is scaled when either control scale factor differs from 1.
					if (Control.this.scaleX != 1 || Control.this.scaleY != 1) {
						rx = (int) (rx * Control.this.scaleX);
						ry = (int) (ry * Control.this.scaleY);
					}
					int loopCount = uiPainterPlayer.getLoopCount();
					if (loopCount == 0) {// 不做限制
						// With loop count 0, once the first entry of the player's getAsc() is at
						// least 1, the action is held through setLastFrame and drawn without
						// advancing.
						if (uiPainterPlayer.getAsc()[0] >= 1) {
							uiPainterPlayer.setLastFrame(action);
							frameInfoLogic(uiPainterPlayer, action);
							uiPainterPlayer.paintWithHue(e.getGraphics(), action, rx, ry, Control.this.flipX ? !flipX : flipX, wScale, hScale);
							return;
						}
					} else if (loopCount > 0) {
						// loopIndex drops whenever isPenultimateFrame reports true. At 0 the
						// action draws through setLastFrame and is removed afterwards when
						// isRemoveWhenPlayOvered is set.
						if (uiPainterPlayer.isPenultimateFrame()) {
							if (uiPainterPlayer.loopIndex > 0) {
								uiPainterPlayer.loopIndex--;
								if (uiPainterPlayer.getEventHandler() != null) {
									onActionPlayOvered(EventArgs.Empty);
								}
							}
						}
						if (uiPainterPlayer.loopIndex == 0) {
							uiPainterPlayer.setLastFrame(action);
							frameInfoLogic(uiPainterPlayer, action);
							uiPainterPlayer.paintWithHue(e.getGraphics(), action, rx, ry, Control.this.flipX ? !flipX : flipX, wScale, hScale);
							if (uiPainterPlayer.isRemoveWhenPlayOvered()) {
								removeUIAction(action);
							}
							return;
						}
					} else if (loopCount < 0) {
						if (uiPainterPlayer.isPenultimateFrame()) {
							if (uiPainterPlayer.getEventHandler() != null) {
								onActionPlayOvered(EventArgs.Empty);
							}
						}
					}
					// Normal case: advance and draw through uiActionPaint.
					uiActionPaint(e.getGraphics(), uiPainterPlayer, action, rx, ry, Control.this.flipX ? !flipX : flipX, wScale, hScale, initial);
				}
			};
			uiActionsEventMap.put(action, eventHandler);
			addPaint(eventHandler);
		}
	}

	/**
	 * Wraps the action and its settings in a PlayableAction and passes this control to its
	 * addPaint.
	 */
	public void playAction(final Action action, final int x, final int y, int scaleX, int scaleY, int loopCount,
			boolean render, boolean flipX) {
		PlayableAction playableAction = new PlayableAction(action, loopCount, x, y, scaleX, scaleY, render, flipX);
		playableAction.addPaint(this);
	}

	public void playSpineAction(final Animation animation, int act, final int x, final int y, int scaleX, int scaleY, int loopCount,
			boolean flipX) {
		SpineAnimation spineAnimation = animation.getSpineAnimation();
		PlayableAction playableAction = new PlayableAction(spineAnimation, act, loopCount, x, y, scaleX, scaleY, flipX);
		playableAction.addPaint(this);
	}

	/**
	 * Has no effect when the action was never added.
	 */
	public void replaceUIActionMLG(Action a, int srcMLG, int targetMLG) {
		UIPainterPlayer mlg = uiActionsApMap.get(a);
		if (mlg != null) {
			mlg.replaceMLG(a, srcMLG, targetMLG);
		}
	}

	/**
	 * 渲染SPINE
	 */
	protected void uiActionPaint(IGraphics g, UIPainterPlayer animationPlayer, SpineAnimation actions, int delta, int x, int y, float scaleX, float scaleY, float angle, boolean flipX) {
		// Advances the spine player by delta before drawing, so the frame shown is the current
		// one.
		animationPlayer.logic(actions, delta, false);
		animationPlayer.paint(g, actions, x, y, flipX, scaleX, scaleY, angle, (byte) -1);
	}

	/** 
	 * 渲染动作
	 */
	protected void uiActionPaint(IGraphics g, UIPainterPlayer animationPlayer, Action a, int x, int y, boolean flipX, float scaleX, float scaleY, boolean initial) {
		// Advances the player and checks the frame flags before drawing. With initial false, the
		// current clip and the pre-clip are saved, the pre-clip is widened to the whole virtual
		// screen and the clip reset, so the animation can extend past the control. Both are
		// restored after drawing.
		if (a.getFrames() != null) {
			animationPlayer.logic(a, null);
			frameInfoLogic(animationPlayer, a);
			int tmpClipX = 0;
			int tmpClipY = 0;
			int tmpClipWidth = 0;
			int tmpClipHeight = 0;
			int preTmpClipX = 0;
			int preTmpClipY = 0;
			int preTmpClipWidth = 0;
			int preTmpClipHeight = 0;
			if (!initial) {
				tmpClipX = g.getClipX();
				tmpClipY = g.getClipY();
				tmpClipWidth = g.getClipWidth();
				tmpClipHeight = g.getClipHeight();
				preTmpClipX = g.getPreClipX();
				preTmpClipY = g.getPreClipY();
				preTmpClipWidth = g.getPreClipWidth();
				preTmpClipHeight = g.getPreClipHeight();
				// 临时将裁剪区域扩展到整个虚拟画面
				int gw = g.getVirtualWidth(), gh = g.getVirtualHeight();
				g.modifyPreClip(0, 0, gw, gh);
				g.resetClip();
			}
			animationPlayer.paintWithHue(g, a, x, y, flipX, scaleX, scaleY);
			if (!initial) {
				g.setClip(tmpClipX, tmpClipY, tmpClipWidth, tmpClipHeight);
				g.resetClip();
				g.modifyPreClip(preTmpClipX, preTmpClipY, preTmpClipWidth, preTmpClipHeight);
			}
		}
	}

	/**
	 * The handler joins this control's single play-over list, so it is raised when any UI action
	 * on the control reports a finished play, not only this one. Has no effect if the action was
	 * not added.
	 */
	public void setUIActionLoopCountAndEvent(Action a, int loopCount, boolean removedAfterPlayOvered,
			EventHandler eventHandler) {
		UIPainterPlayer mlg = uiActionsApMap.get(a);
		if (mlg != null) {
			mlg.setLoopCount(loopCount, removedAfterPlayOvered, eventHandler);
			if (eventHandler != null) {
				getEvents().addHandler(EventControlActionPlayOvered, eventHandler);
			}
		}
	}

	public void setUISpineActionLoopCountAndEvent(Animation animation, int a, int loopCount, boolean removedAfterPlayOvered,
			EventHandler eventHandler) {
		SpineAnimation spineAnimation = animation.getSpineAnimation();
		Object sam = spineAnimation.getAnimation(a);
		UIPainterPlayer mlg = uiActionsApMap.get(sam);
		if (mlg != null) {
			mlg.setLoopCount(loopCount, removedAfterPlayOvered, eventHandler);
			if (eventHandler != null) {
				getEvents().addHandler(EventControlActionPlayOvered, eventHandler);
			}
		}
	}

	public void removeUISpineAction(Animation animation, int act) {
		SpineAnimation spineAnimation = animation.getSpineAnimation();
		Object sam = spineAnimation.getAnimation(act);
		removeUIActionByKey(sam);
	}

	public void removeUIAction(final Action action) {
		removeUIActionByKey(action);
	}

	/**
	 * Removes the paint handler, the player's play-over handler and the player itself; unknown
	 * keys do nothing.
	 */
	private void removeUIActionByKey(Object key) {
		PaintEventHandler eventHandler = uiActionsEventMap.get(key);
		if (eventHandler != null) {
			uiActionsEventMap.remove(key);
			removePaint(eventHandler);
		}
		UIPainterPlayer mlg = uiActionsApMap.get(key);
		if (mlg != null) {
			EventHandler playerEventHandler = mlg.getEventHandler();
			if (playerEventHandler != null) {
				getEvents().removeHandler(EventControlActionPlayOvered, playerEventHandler);
			}
			mlg.dispose();
			uiActionsApMap.remove(key);
		}
	}

	/**
	 * Also clears every play-over handler on this control.
	 */
	public void clearUIAction() {
		for (Map.Entry<Object, UIPainterPlayer> entry : uiActionsApMap.entrySet()) {
			UIPainterPlayer mlg = entry.getValue();
			mlg.dispose();
		}
		uiActionsApMap.clear();
		for (Map.Entry<Object, PaintEventHandler> entry : uiActionsEventMap.entrySet()) {
			removePaint(entry.getValue());
		}
		uiActionsEventMap.clear();
		getEvents().clearHandler(EventControlActionPlayOvered);
	}

	/**
	 * Recurses into children only for containers.
	 */
	public void clearUIActions() {
		clearUIAction();
		if (isContainer()) {
			Control control;
			for (int i = 0; i < controls.size(); i++) {
				control = controls.get(i);
				control.clearUIActions();
			}
		}
	}

	/**
	 * Restarts the painter's player on a new action id; unknown painters are ignored.
	 */
	public void setUIPainterAction(UIPainter uiPainter, short action) {
		UIPainterPlayer dop = uiPaintersApMap.get(uiPainter);
		if (dop != null) {
			dop.resetAsc();
			dop.setActionId(action);
		}
	}

	public void setUIPainterLoopCountAndEvent(UIPainter uiPainter, int loopCount, boolean removedAfterPlayOvered,
			EventHandler eventHandler) {
		UIPainterPlayer dop = uiPaintersApMap.get(uiPainter);
		if (dop != null) {
			dop.setLoopCount(loopCount, removedAfterPlayOvered, eventHandler);
		}
	}

	public void addUIPainter(ActorUIPainter uiPainter, int x, int y, boolean initial) {
		addUIPainter(uiPainter, x, y, 100, 100, initial);
	}

	/**
	 * Uses the same keying and scaling as UI actions. Each frame the painter draws itself with the
	 * player and returns the action it drew, which is then checked for frame flags; a null return
	 * skips that check.
	 */
	public void addUIPainter(final ActorUIPainter uiPainter, final int x, final int y, final int scaleX,
			final int scaleY, final boolean initial) {
		PaintEventHandler eventHandler = uiPaintersEventMap.get(uiPainter);
		if (eventHandler == null) {
			final UIPainterPlayer uiPainterPlayer = new UIPainterPlayer(
					uiPainter.getAnimationProject());
			uiPaintersApMap.put(uiPainter, uiPainterPlayer);
			eventHandler = new PaintEventHandler() {
				@Override
				public void onPaint(Object source, PaintEventArgs e) {
					int rx = x;
					int ry = y;
					float wScale = scaleX * Control.this.scaleX * Control.this.actionScaleX / 100;
					float hScale = scaleY * Control.this.scaleY * Control.this.actionScaleY / 100;
					if (Control.this.scaleX != 1 || Control.this.scaleY != 1) {
						rx = (int) (rx * Control.this.scaleX);
						ry = (int) (ry * Control.this.scaleY);
					}
					Action lastFrame = uiPainter.drawOnUI(e.getGraphics(), uiPainterPlayer, rx, ry, wScale, hScale,
							initial);
					if (lastFrame != null) {
						frameInfoLogic(uiPainterPlayer, lastFrame);
					}
				}
			};
			uiPaintersEventMap.put(uiPainter, eventHandler);
			addPaint(eventHandler);
		}
	}

	public void addUIPainter(UIPainter uiPainter, int x, int y) {
		addUIPainter(uiPainter, x, y, 100, 100);
	}

	/**
	 * Variant without the initial flag; drawOnUI is called with the shorter argument list.
	 */
	public void addUIPainter(final UIPainter uiPainter, final int x, final int y, final int scaleX,
			final int scaleY) {
		PaintEventHandler eventHandler = uiPaintersEventMap.get(uiPainter);
		if (eventHandler == null) {
			final UIPainterPlayer uiPainterPlayer = new UIPainterPlayer(
					uiPainter.getAnimationProject());
			uiPaintersApMap.put(uiPainter, uiPainterPlayer);
			eventHandler = new PaintEventHandler() {
				@Override
				public void onPaint(Object source, PaintEventArgs e) {
					int rx = x;
					int ry = y;
					float wScale = scaleX * Control.this.scaleX * Control.this.actionScaleX / 100;
					float hScale = scaleY * Control.this.scaleY * Control.this.actionScaleY / 100;
					if (Control.this.scaleX != 1 || Control.this.scaleY != 1) {
						rx = (int) (rx * Control.this.scaleX);
						ry = (int) (ry * Control.this.scaleY);
					}
					Action lastFrame = uiPainter.drawOnUI(e.getGraphics(), uiPainterPlayer, rx, ry, wScale, hScale);
					if (lastFrame != null) {
						frameInfoLogic(uiPainterPlayer, lastFrame);
					}
				}
			};
			uiPaintersEventMap.put(uiPainter, eventHandler);
			addPaint(eventHandler);
		}
	}

	/**
	 * No play-over handler is removed here, since setUIPainterLoopCountAndEvent does not register
	 * one.
	 */
	public void removeUIPainter(UIPainter uiPainter) {
		PaintEventHandler eventHandler = uiPaintersEventMap.get(uiPainter);
		if (eventHandler != null) {
			uiPaintersEventMap.remove(uiPainter);
			removePaint(eventHandler);
		}
		UIPainterPlayer dop = uiPaintersApMap.get(uiPainter);
		if (dop != null) {
			dop.dispose();
			uiPaintersApMap.remove(uiPainter);
		}
	}

	/**
	 * The lock covers only disposing and clearing the players; the paint handler map is cleared
	 * outside it.
	 */
	public void clearUIPainter() {
		synchronized (uiPaintersApMap) {
			for (Map.Entry<UIPainter, UIPainterPlayer> entry : uiPaintersApMap.entrySet()) {
				UIPainterPlayer dop = entry.getValue();
				dop.dispose();
			}
			uiPaintersApMap.clear();
		}
		for (Map.Entry<UIPainter, PaintEventHandler> entry : uiPaintersEventMap.entrySet()) {
			removePaint(entry.getValue());
		}
		uiPaintersEventMap.clear();
	}

	public void clearUIPainters() {
		clearUIPainter();
		if (isContainer()) {
			Control control;
			for (int i = 0; i < controls.size(); i++) {
				control = controls.get(i);
				control.clearUIPainters();
			}
		}
	}

	/**
	 * Resets every painter and action player of this control, but not those of its children.
	 */
	public void resetAsc() {
		for (Map.Entry<UIPainter, UIPainterPlayer> entry : uiPaintersApMap.entrySet()) {
			UIPainterPlayer dop = entry.getValue();
			dop.resetAsc();
		}
		for (Map.Entry<Object, UIPainterPlayer> entry : uiActionsApMap.entrySet()) {
			UIPainterPlayer dop = entry.getValue();
			dop.resetAsc();
		}
	}

	/**
	 * Timers, linear and path moves, UI actions, painters and shapes all run as paint handlers.
	 * They advance once per paint of this control and stop while it is not painted.
	 */
	public void addPaint(PaintEventHandler handler) {
		getEvents().addHandler(EventPaint, handler);
	}

	public void removePaint(PaintEventHandler handler) {
		getEvents().removeHandler(EventPaint, handler);
	}

	public void addRunnable(RunnableEventHandler handler) {
		getEvents().addHandler(EventRunnable, handler);
	}

	public void removeRunnable(RunnableEventHandler handler) {
		getEvents().removeHandler(EventRunnable, handler);
	}

	public void addInvalidated(InvalidateEventHandler handler) {
		getEvents().addHandler(EventInvalidated, handler);
	}

	public void removeInvalidated(InvalidateEventHandler handler) {
		getEvents().removeHandler(EventInvalidated, handler);
	}

	public void addParentChanged(EventHandler handler) {
		getEvents().addHandler(EventParent, handler);
	}

	public void removeParentChanged(EventHandler handler) {
		getEvents().removeHandler(EventParent, handler);
	}

	public void addBeSetParentForm(ControlEventHandler handler) {
		getEvents().addHandler(EventBeSetParentForm, handler);
	}

	public void removeBeSetParentForm(ControlEventHandler handler) {
		getEvents().removeHandler(EventBeSetParentForm, handler);
	}

	public void addGotFocus(EventHandler handler) {
		getEvents().addHandler(EventGotFocus, handler);
	}

	public void removeGotFocus(EventHandler handler) {
		getEvents().removeHandler(EventGotFocus, handler);
	}

	public void addLoseFocus(EventHandler handler) {
		getEvents().addHandler(EventLostFocus, handler);
	}

	public void removeLoseFocus(EventHandler handler) {
		getEvents().removeHandler(EventLostFocus, handler);
	}

	public void addLoad(EventHandler handler) {
		getEvents().addHandler(EventLoad, handler);
	}

	public void removeLoad(EventHandler handler) {
		getEvents().removeHandler(EventLoad, handler);
	}

	public void addMove(EventHandler handler) {
		getEvents().addHandler(EventMove, handler);
	}

	public void removeMove(EventHandler handler) {
		getEvents().removeHandler(EventMove, handler);
	}

	public void addLocationChanged(EventHandler handler) {
		getEvents().addHandler(EventLocation, handler);
	}

	public void removeLocationChanged(EventHandler handler) {
		getEvents().removeHandler(EventLocation, handler);
	}

	public void addSizeChanged(EventHandler handler) {
		getEvents().addHandler(EventSize, handler);
	}

	public void removeSizeChanged(EventHandler handler) {
		getEvents().removeHandler(EventSize, handler);
	}

	public void addResize(EventHandler handler) {
		getEvents().addHandler(EventResize, handler);
	}

	public void removeResize(EventHandler handler) {
		getEvents().removeHandler(EventResize, handler);
	}

	public void addBackColorChanged(EventHandler handler) {
		getEvents().addHandler(EventBackColor, handler);
	}

	public void removeBackColorChanged(EventHandler handler) {
		getEvents().removeHandler(EventBackColor, handler);
	}

	public void addKeyUp(KeyEventHandler handler) {
		getEvents().addHandler(EventKeyUp, handler);
	}

	public void removeKeyUp(KeyEventHandler handler) {
		getEvents().removeHandler(EventKeyUp, handler);
	}

	public void addKeyDown(KeyEventHandler handler) {
		getEvents().addHandler(EventKeyDown, handler);
	}

	public void removeKeyDown(KeyEventHandler handler) {
		getEvents().removeHandler(EventKeyDown, handler);
	}

	public void addMouseUp(MouseEventHandler handler) {
		getEvents().addHandler(EventMouseUp, handler);
	}

	public void removeMouseUp(MouseEventHandler handler) {
		getEvents().removeHandler(EventMouseUp, handler);
	}

	public void addMouseDown(MouseEventHandler handler) {
		getEvents().addHandler(EventMouseDown, handler);
	}

	public void removeMouseDown(MouseEventHandler handler) {
		getEvents().removeHandler(EventMouseDown, handler);
	}

	public void addMouseMove(MouseEventHandler handler) {
		getEvents().addHandler(EventMouseMove, handler);
	}

	public void removeMouseMove(MouseEventHandler handler) {
		getEvents().removeHandler(EventMouseMove, handler);
	}

	public void addDisabledMouseUp(MouseEventHandler handler) {
		getEvents().addHandler(EventDisabledMouseUp, handler);
	}

	public void removeDisabledMouseUp(MouseEventHandler handler) {
		getEvents().removeHandler(EventDisabledMouseUp, handler);
	}

	public void addDisabledMouseDown(MouseEventHandler handler) {
		getEvents().addHandler(EventDisabledMouseDown, handler);
	}

	public void removeDisabledMouseDown(MouseEventHandler handler) {
		getEvents().removeHandler(EventDisabledMouseDown, handler);
	}

	public void addDisabledMouseMove(MouseEventHandler handler) {
		getEvents().addHandler(EventDisabledMouseMove, handler);
	}

	public void removeDisabledMouseMove(MouseEventHandler handler) {
		getEvents().removeHandler(EventDisabledMouseMove, handler);
	}

	public void addVisibleChanged(EventHandler handler) {
		getEvents().addHandler(EventVisible, handler);
	}

	public void removeVisibleChanged(EventHandler handler) {
		getEvents().removeHandler(EventVisible, handler);
	}

	public void addEnabledChanged(EventHandler handler) {
		getEvents().addHandler(EventEnabled, handler);
	}

	public void removeEnabledChanged(EventHandler handler) {
		getEvents().removeHandler(EventEnabled, handler);
	}

	public void addControlAdded(ControlEventHandler handler) {
		getEvents().addHandler(EventControlAdded, handler);
	}

	public void removeControlAdded(ControlEventHandler handler) {
		getEvents().removeHandler(EventControlAdded, handler);
	}

	public void addControlRemoved(ControlEventHandler handler) {
		getEvents().addHandler(EventControlRemoved, handler);
	}

	public void removeControlRemoved(ControlEventHandler handler) {
		getEvents().removeHandler(EventControlRemoved, handler);
	}

	/**
	 * Queue of scale animations; only the head runs, one step per paint.
	 */
	private List<ScaleEventArgs> scaleEvents;

	/**
	 * Takes percentages over a number of frames. With an empty queue the start scale is applied at
	 * once; otherwise the animation waits behind the ones already queued.
	 */
	public void addScaleEvent(int widthScale, int heightScale, int toWidthScale, int toHeightScale, int time,
			EventHandler eventHandler) {
		if (scaleEvents == null) {
			scaleEvents = new ArrayList<ScaleEventArgs>();
		}
		ScaleEventArgs handler = new ScaleEventArgs(widthScale, heightScale, toWidthScale,
				toHeightScale, time, eventHandler, true);
		if (scaleEvents.size() == 0) {
			scale(widthScale, heightScale);
		}
		scaleEvents.add(handler);
	}

	/**
	 * Drops every queued animation except the running one and marks that one finished. The next
	 * paint then applies its end scale and posts its handler.
	 */
	public void clearScales() {
		if (scaleEvents != null) {
			if (scaleEvents.size() > 0) {
				ScaleEventArgs handler = scaleEvents.get(0);
				handler.tick = handler.time;
				ScaleEventArgs args;
				for (int i = scaleEvents.size() - 1; i >= 1; i--) {
					args = scaleEvents.get(i);
					args.dispose();
					scaleEvents.remove(i);
				}
			}
		}
	}

	private List<AlphaEventArgs> alphaEvents;

	/**
	 * contains carries the alpha to the children.
	 */
	public void addAlphaEvents(int alpha, int toAlpha, int time, boolean contains, EventHandler eventHandler) {
		addAlphaEvents(ALPHA_TYPE_CONTROL, alpha, toAlpha, time, contains, eventHandler);
	}

	public void addTextAlphaEvents(int alpha, int toAlpha, int time, boolean contains, EventHandler eventHandler) {
		addAlphaEvents(ALPHA_TYPE_TEXT, alpha, toAlpha, time, contains, eventHandler);
	}

	/**
	 * As with scale events, the start value is applied at once only when no alpha animation is
	 * queued.
	 */
	public void addAlphaEvents(byte alphaType, int alpha, int toAlpha, int time, boolean contains, EventHandler eventHandler) {
		if (alphaEvents == null) {
			alphaEvents = new ArrayList<AlphaEventArgs>();
		}
		AlphaEventArgs handler = new AlphaEventArgs(alphaType, alpha, toAlpha, time, contains, eventHandler);
		if (alphaEvents.size() == 0) {
			switch (alphaType) {
			case ALPHA_TYPE_CONTROL:
				setAlpha(alpha, contains);
				break;
			case ALPHA_TYPE_TEXT:
				setTextAlpha(alpha, contains);
				break;
			}
		}
		alphaEvents.add(handler);
	}

	/**
	 * Unlike clearScales, it discards all animations without applying end values or calling
	 * handlers, and the current alpha stays where it is.
	 */
	public void clearAlpha() {
		if (alphaEvents != null) {
			for (int i = 0; i < alphaEvents.size(); i++) {
				AlphaEventArgs args = alphaEvents.get(i);
				args.dispose();
			}
			alphaEvents.clear();
		}
	}

	/**
	 * When the head's tick reaches its time, the end scale is applied and the head removed, with
	 * the list set to null when empty. Its handler is then posted through UIAddin.postRunnable
	 * instead of being called during paint. Otherwise the tick advances and the scale moves by the
	 * per-step speed, truncated to whole percent.
	 */
	private void scaleLogic() {
		if (scaleEvents != null) {
			if (scaleEvents.size() > 0) {
				final ScaleEventArgs args = scaleEvents.get(0);
				if (args.tick == args.time) {
					scale(args.endScaleX, args.endScaleY);
					scaleEvents.remove(args);
					if (scaleEvents.size() == 0) {
						scaleEvents = null;
					}
					// The args are disposed inside the posted runnable, and only when a handler
					// exists.
					UIAddin.getInstance().postRunnable(new Runnable() {
						@Override
						public void run() {
							if (args.eventHandler != null) {
								args.eventHandler.delegate(Control.this, EventArgs.Empty);
								args.dispose();
							}
						}
					});
				} else {
					args.tick++;
					args.scaleX = args.scaleX + args.scaleXSpeed;
					args.scaleY = args.scaleY + args.scaleYSpeed;
					scale((int) args.scaleX, (int) args.scaleY);
				}
			}
		}
	}

	private List<ScaleEventArgs> actionScaleEvents;

	/**
	 * Follows the same queue rules as addScaleEvent, but the values go to setActionScale, which
	 * changes only the drawing scale of animations.
	 */
	public void addActionScaleEvent(int widthScale, int heightScale, int toWidthScale, int toHeightScale, int time,
			EventHandler eventHandler, boolean containChildren) {
		if (actionScaleEvents == null) {
			actionScaleEvents = new ArrayList<ScaleEventArgs>();
		}
		ScaleEventArgs handler = new ScaleEventArgs(widthScale, heightScale, toWidthScale,
				toHeightScale, time, eventHandler, containChildren);
		if (actionScaleEvents.size() == 0) {
			setActionScale(widthScale, heightScale, containChildren);
		}
		actionScaleEvents.add(handler);
	}

	/**
	 * Same as clearScales, for the action-scale queue.
	 */
	public void clearActionScales() {
		if (actionScaleEvents != null) {
			if (actionScaleEvents.size() > 0) {
				ScaleEventArgs handler = actionScaleEvents.get(0);
				handler.tick = handler.time;
				ScaleEventArgs args;
				for (int i = actionScaleEvents.size() - 1; i >= 1; i--) {
					args = actionScaleEvents.get(i);
					args.dispose();
					actionScaleEvents.remove(i);
				}
			}
		}
	}

	/**
	 * Uses the same step scheme as scaleLogic; values stay fractional because setActionScale takes
	 * floats.
	 */
	private void actionScaleLogic() {
		if (actionScaleEvents != null) {
			if (actionScaleEvents.size() > 0) {
				final ScaleEventArgs args = actionScaleEvents.get(0);
				if (args.tick == args.time) {
					actionScaleX = args.endScaleX / 100f;
					actionScaleY = args.endScaleY / 100f;
					actionScaleEvents.remove(args);
					if (actionScaleEvents.size() == 0) {
						actionScaleEvents = null;
					}
					UIAddin.getInstance().postRunnable(new Runnable() {
						@Override
						public void run() {
							if (args.eventHandler != null) {
								args.eventHandler.delegate(Control.this, EventArgs.Empty);
								args.dispose();
							}
						}
					});
				} else {
					args.tick++;
					args.scaleX = args.scaleX + args.scaleXSpeed;
					args.scaleY = args.scaleY + args.scaleYSpeed;
					setActionScale(args.scaleX, args.scaleY, args.containsChildren);
				}
			}
		}
	}

	/**
	 * Steps the head alpha animation once per paint and clamps the value to 0..255, so 250 with
	 * speed 10 becomes 255. At its time the end alpha is applied and the handler posted, as in
	 * scaleLogic.
	 */
	private void alphaLogic() {
		if (alphaEvents != null) {
			if (alphaEvents.size() > 0) {
				final AlphaEventArgs args = alphaEvents.get(0);
				if (args.tick == args.time) {
					switch (args.alphaType) {
					case ALPHA_TYPE_CONTROL:
						setAlpha(args.endAlpha, args.containsChildren);
						break;
					case ALPHA_TYPE_TEXT:
						setTextAlpha(args.endAlpha, args.containsChildren);
						break;
					}
					alphaEvents.remove(args);
					if (alphaEvents.size() == 0) {
						alphaEvents = null;
					}
					UIAddin.getInstance().postRunnable(new Runnable() {
						@Override
						public void run() {
							if (args.eventHandler != null) {
								args.eventHandler.delegate(Control.this, EventArgs.Empty);
								args.dispose();
							}
						}
					});
				} else {
					args.tick++;
					args.alpha = args.alpha + args.speed;
					if (args.alpha < 0) {
						args.alpha = 0;
					} else if (args.alpha > 0xFF) {
						args.alpha = 0xFF;
					}
					switch (args.alphaType) {
					case ALPHA_TYPE_CONTROL:
						setAlpha((int) args.alpha, args.containsChildren);
						break;
					case ALPHA_TYPE_TEXT:
						setTextAlpha((int) args.alpha, args.containsChildren);
						break;
					}
				}
			}
		}
	}

	/**
	 * Has no range check; alphaLogic clamps its values before calling.
	 */
	public void setAlpha(int alpha, boolean contains) {
		this.alpha = alpha;
		if (contains) {
			List<Control> containsControls = controls;
			if (containsControls != null) {
				for (Control c : containsControls) {
					c.setAlpha(alpha, true);
				}
			}
		}
	}

	/**
	 * Replaces the top byte of foreColor and keeps the rest: foreColor 0xFF336699 with alpha 0x80
	 * becomes 0x80336699. No event or refresh is raised.
	 */
	public void setTextAlpha(int alpha, boolean contains) {
		int nc = foreColor;
		nc = (alpha << 24) + (((nc >> 16) & 0xFF) << 16) + (((nc >> 8) & 0xFF) << 8) + ((nc) & 0xFF);
		foreColor = nc;
		if (contains) {
			List<Control> containsControls = controls;
			if (containsControls != null) {
				for (Control c : containsControls) {
					c.setTextAlpha(alpha, true);
				}
			}
		}
	}

	/**
	 * Runs value once after tick painted frames, and negative ticks are ignored. A second timer
	 * for the same handler is ignored while the first is pending. The counter starts at 0 and is
	 * checked before it is incremented, so tick 30 fires on the 31st paint and tick 0 on the
	 * first.
	 */
	public void addTimer(final int tick, final EventHandler value) {
		if (tick >= 0) {
			final TimerEventArgs timerArgs = getTimerArgs(value);
			if (timerArgs.timerEventHandler != null) {
				return;
			}
			// value joins the control's shared timer-over list. When any timer finishes, every
			// pending timer handler is raised, and only the finished one is removed.
			getEvents().addHandler(EventControlTimerOvered, value);
			timerArgs.timerEventHandler = new PaintEventHandler() {
				@Override
				public void onPaint(Object source, PaintEventArgs e) {
					if (timerArgs.tick == tick) {
						// The paint handler removes itself and its entry at once, then posts the
						// event and the cleanup to run outside the paint pass.
						removePaint(timerArgs.timerEventHandler);
						timerArgs.dispose();
						timerEventMap.remove(value);
						UIAddin.getInstance().postRunnable(new Runnable() {
							@Override
							public void run() {
								onTimerOvered(EventArgs.Empty);
								if (value != null) {
									removeTimer(value);
								}
							}
						});
					}
					timerArgs.tick++;
				}
			};
			addPaint(timerArgs.timerEventHandler);
		}
	}

	/**
	 * Cancels a pending timer and removes its handler from the timer-over list; for unknown
	 * handlers only the list removal happens.
	 */
	public void removeTimer(EventHandler value) {
		if (timerEventMap != null) {
			TimerEventArgs args = timerEventMap.get(value);
			if (args != null) {
				removePaint(args.timerEventHandler);
				args.dispose();
				timerEventMap.remove(value);
			}
		}
		getEvents().removeHandler(EventControlTimerOvered, value);
	}

	private PaintEventHandler doLinearMoveEventHandler;
	private Point[] linearMovePoints;
	/**
	 * Step counter shared by linear and path moves.
	 */
	private int doMoveIndex;

	/**
	 * Any running linear move and all linear-move-over handlers are cleared first. With a number
	 * of frames and a non-zero distance, the points are precomputed from the current position.
	 * From (0,0) to (30,40) over 5 frames the distance is 50, the speed 10 per frame and the steps
	 * about 6 and 8, so the stored points run from about (0,0) to (24,32), truncated to int. The
	 * sixth paint then snaps to (30,40) and raises the event.
	 */
	public void addLinearMoveEvent(final int x, final int y, final int time, final EventHandler value) {

		removeLinearMoveEvent();
		if (value != null) {
			getEvents().addHandler(EventControlLinearMoveOvered, value);
		}

		int dx = x - left;
		int dy = y - top;

		if (time > 0 && (dx != 0 || dy != 0)) {

			doMoveIndex = 0;

			// atan2 gives -pi..pi. Adding 2 pi maps it to 0..2 pi, which leaves the cosine and
			// sine unchanged.
			double degree = Math.atan2(dy, dx);

			if (degree < 0) {
				degree += Math.PI * 2;
			}

			float currentX = left;
			float currentY = top;

			float speed = (float) Math.pow(dx * dx + dy * dy, 0.5d) / time;

			float xi = (float) (speed * Math.cos(degree));
			float yi = (float) (speed * Math.sin(degree));

			linearMovePoints = new Point[time];
			for (int t = 0; t < time; t++) {
				linearMovePoints[t] = new Point((int) currentX, (int) currentY);
				currentX += xi;
				currentY += yi;
			}

			doLinearMoveEventHandler = new PaintEventHandler() {
				@Override
				public void onPaint(Object source, PaintEventArgs e) {
					if (doMoveIndex == time) {
						// The move is over: it stops here, or it would keep the control at x,y.
						removePaint(this);
						setLeftAndKeepInitialLeft(x);
						setTopAndKeepInitialTop(y);
						onLinearMoveOvered(EventArgs.Empty);
						if (value != null) {
							getEvents().removeHandler(EventControlLinearMoveOvered, value);
						}
						disposeLinearMovePoints();
						return;
					} else {
						if (linearMovePoints != null) {
							Point p = linearMovePoints[doMoveIndex];
							setLeftAndKeepInitialLeft(p.getX());
							setTopAndKeepInitialTop(p.getY());
						}
						doMoveIndex++;
					}
				}
			};

			addPaint(doLinearMoveEventHandler);

		} else {

			// Zero time or zero distance moves the control at once and raises the event
			// synchronously.
			setLeftAndKeepInitialLeft(x);
			setTopAndKeepInitialTop(y);
			onLinearMoveOvered(EventArgs.Empty);
			if (value != null) {
				getEvents().removeHandler(EventControlLinearMoveOvered, value);
			}
		}
	}

	public void removeLinearMoveEvent() {
		if (doLinearMoveEventHandler != null) {
			removePaint(doLinearMoveEventHandler);
			doLinearMoveEventHandler = null;
		}
		disposeLinearMovePoints();
		getEvents().clearHandler(EventControlLinearMoveOvered);
	}

	private PaintEventHandler doPathMoveEventHandler;

	/**
	 * Ignored while a path move is running. Path points are offsets added to the current position,
	 * scaled by the control scale, one per paint; point 0 is skipped because the index is raised
	 * before use. With x offsets {0, 5, 5} and scale 1, starting at left 10, the first paint moves
	 * to 15, the second to 20, and the third ends the move and posts the event.
	 */
	public void addPathMoveEvent(int index, final int mIndex, final EventHandler value) {
		if (doPathMoveEventHandler != null) {
			return;
		}
		PathAddin pathAddin = (PathAddin) EngineFacade.getInstance().getGameAddin(8);
		final Path path;
		if (value != null) {
			getEvents().addHandler(EventControlPathMoveOvered, value);
		}
		doMoveIndex = 0;
		path = pathAddin.getPaths(index)[mIndex];
		if (path != null) {
			doPathMoveEventHandler = new PaintEventHandler() {
				@Override
				public void onPaint(Object source, PaintEventArgs e) {
					short[] xPoints = path.getXPoints();
					short[] yPoints = path.getYPoints();
					doMoveIndex = doMoveIndex + 1;
					if (doMoveIndex >= xPoints.length) {
						removePaint(doPathMoveEventHandler);
						doPathMoveEventHandler = null;
						UIAddin.getInstance().postRunnable(new Runnable() {
							@Override
							public void run() {
								onPathMoveOvered(EventArgs.Empty);
								if (value != null) {
									getEvents().removeHandler(EventControlPathMoveOvered, value);
								}
							}
						});
					} else {
						int x = (int) (getLeft() + xPoints[doMoveIndex] * scaleX);
						int y = (int) (getTop() + yPoints[doMoveIndex] * scaleY);
						setLeftAndKeepInitialLeft(x);
						setTopAndKeepInitialTop(y);
					}
				}
			};
			addPaint(doPathMoveEventHandler);
		}
	}

	/**
	 * Clears every path-move-over handler, not only the one passed when the move started.
	 */
	public void removePathMoveEvent() {
		if (doPathMoveEventHandler != null) {
			removePaint(doPathMoveEventHandler);
			doPathMoveEventHandler = null;
		}
		getEvents().clearHandler(EventControlPathMoveOvered);
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object value) {
		tag = value;
	}

	public void setTag(Object value, boolean contains) {
		setTag(value);
		if (contains && isContainer()) {
			for (Control control : controls) {
				control.setTag(value, contains);
			}
		}
	}

	/**
	 * Each public shape method passes a fixed kind number to addShape or removeShape. A line's
	 * stroke width goes in the last size slot, which the rectangle methods fill with 0.
	 */
	public void addLine(int x1, int y1, int x2, int y2, int width, long color) {
		addShape(0, x1, y1, x2, y2, width, (int) color);
	}

	public void removeLine(int x1, int y1, int x2, int y2, int width, long color) {
		removeShape(0, x1, y1, x2, y2, width, (int) color);
	}

	public void addRectangle(int x, int y, int width, int height, long color) {
		addShape(1, x, y, width, height, 0, (int) color);
	}

	public void removeRectangle(int x, int y, int width, int height, long color) {
		removeShape(1, x, y, width, height, 0, (int) color);
	}

	public void addFilledRectangle(int x, int y, int width, int height, long color) {
		addShape(2, x, y, width, height, 0, (int) color);
	}

	public void removeFilledRectangle(int x, int y, int width, int height, long color) {
		removeShape(2, x, y, width, height, 0, (int) color);
	}

	/**
	 * Empties the list but keeps it and its paint handler for later shapes.
	 */
	public void clearShape() {
		if (shapes != null) {
			shapes.clear();
		}
	}

	public void clearShapes() {
		clearShape();
		if (isContainer()) {
			Control control;
			for (int i = 0; i < controls.size(); i++) {
				control = controls.get(i);
				control.clearShapes();
			}
		}
	}

	private PaintEventHandler shapePaintEvent = new PaintEventHandler() {
		@Override
		public void onPaint(Object source, PaintEventArgs e) {
			shapePaint(e);
		}

	};
	/**
	 * One PaintEventArgs per control, reused every frame for its handlers and passed down to its
	 * children.
	 */
	private PaintEventArgs paintEventArgs = new PaintEventArgs();

	/**
	 * The list and its paint handler are created together on first use. Shape.tmp is a shared
	 * scratch object: it is filled, compared with the stored shapes through contains, and cloned
	 * only when new. The list therefore never holds tmp itself, and an equal shape is not added
	 * twice.
	 */
	private void addShape(int shape, int x, int y, int width, int height, int arcWidth, int color) {
		if (shapes == null) {
			shapes = new ArrayList<Shape>();
			addPaint(shapePaintEvent);
		}
		Shape.tmp.set(shape, x, y, width, height, arcWidth, color);
		if (!shapes.contains(Shape.tmp)) {
			shapes.add(Shape.tmp.clone());
		}
	}

	/**
	 * Removal matches through equals on the refilled scratch shape.
	 */
	private void removeShape(int shape, int x, int y, int width, int height, int arcWidth, int color) {
		if (shapes != null) {
			Shape.tmp.set(shape, x, y, width, height, arcWidth, color);
			shapes.remove(Shape.tmp);
		}
	}

	/**
	 * Shapes are drawn in insertion order, in control-local coordinates.
	 */
	private void shapePaint(PaintEventArgs e) {
		if (shapes != null) {
			IGraphics g = e.getGraphics();
			Shape shape;
			for (int i = 0; i < shapes.size(); i++) {
				shape = shapes.get(i);
				shape.draw(g);
			}
		}
	}

	/**
	 * 获取网页容器
	 */
	public IWebViewClient createWebViewClient() {
		// Takes the web view from the engine and sizes it to this control's screen rectangle; the
		// result is null when the engine provides none. Afterwards the setters and the base paint
		// handler keep it in step, and dispose closes it.
		webViewClient = EngineFacade.getInstance().getWebViewClient();
		if(webViewClient != null) {
			webViewClient.resize(getLeftToScreen(), getTopToScreen(), width, height);
		}
		return webViewClient;
	}
	
}
