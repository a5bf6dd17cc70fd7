package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Model;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.PaintEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.PaintEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainterPlayer;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.framework.core.input.ChargeManager;
import com.game.core.graphics.particle.IParticleEffect;
import com.game.core.graphics.particle.IParticleEffectBindingObject;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of every control a form file holds. On top of Control it reads itself from the file, keeps
 * a press state with one theme (an Action or a Frame of the UI animations) per state, caches the
 * script handlers it creates by function name, and draws particle effects.
 */
public abstract class BaseControl extends Control implements IParticleEffectBindingObject {

	/** Theme index of the background; the other theme indices are states. */
	public static final byte THEME_BACKGROUND = 0;
	public static final byte STATE_NORMAL = 1;
	public static final byte STATE_PRESSED = 2;
	public static final byte STATE_CHECKED = 3;

	/** Script handlers made from a function name, so that the same name gives the same handler. */
	protected HashMap<String, Delegate> delegates = new HashMap<String, Delegate>();

	private byte state = STATE_NORMAL;
	/** The state to go back to when a press ends. */
	private byte releasedState = STATE_NORMAL;
	private Model[] themes;
	private UIPainterPlayer[] themePlayers;
	/** Where a theme is drawn, in control coordinates; the UI animations are centred on it. */
	private int themeX, themeY;
	private List<IParticleEffect> particleEffects;

	private MouseEventHandler pressEventHandler = new MouseEventHandler() {
		@Override
		public void onMouse(Object sender, MouseEventArgs e) {
			if (state != STATE_PRESSED) {
				releasedState = state;
				state = STATE_PRESSED;
			}
		}
	};

	private MouseEventHandler releaseEventHandler = new MouseEventHandler() {
		@Override
		public void onMouse(Object sender, MouseEventArgs e) {
			release();
		}
	};

	private PaintEventHandler particleEffectPaintEventHandler = new PaintEventHandler() {
		@Override
		public void onPaint(Object sender, PaintEventArgs e) {
			particleEffectPaint(e.getGraphics());
		}
	};

	public BaseControl() {
		super();
		addMouseEvent();
	}

	public BaseControl(int left, int top, int width, int height) {
		super(left, top, width, height);
		addMouseEvent();
	}

	/**
	 * Called once from the constructors. The default switches to the pressed state while the
	 * control is held down; a subclass that handles the mouse itself replaces it.
	 */
	public void addMouseEvent() {
		addMouseDown(pressEventHandler);
		addMouseUp(releaseEventHandler);
	}

	/**
	 * Runs after every release, also one outside the control, which gets no mouse-up event.
	 */
	@Override
	protected void doMouseUp() {
		release();
	}

	private void release() {
		if (state == STATE_PRESSED) {
			state = releasedState;
		}
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	/**
	 * Reads the control's own fields and then its children.
	 */
	public BaseControl read(DataInputStream dis) throws Exception {
		readBase(dis);
		readChildren(UIAddin.getInstance(), dis);
		return this;
	}

	/**
	 * The fields every control shares, in this order (DataInputStream, big-endian); a subclass reads
	 * its own fields after calling this:
	 * <pre>
	 * UTF   name
	 * short left, top, width, height
	 * int   anchor (one of Control.ANCHOR_*, 0 for none)
	 * bool  visible, enabled
	 * UTF   text (may hold &lt;color=AARRGGBB&gt;...&lt;/color&gt; sections)
	 * short textAlign
	 * byte  fontType, fontSize
	 * int   foreColor, foreBorderColor, backColor, borderColor (ARGB; alpha 0 draws nothing)
	 * bool  responseClientRectangle
	 * short client rectangle x, y, width, height (where the text goes)
	 * byte  responseMouseUpType (Control.MOUSEUPTYPE_*)
	 * bool  supportMultiTouch
	 * byte  keyUp, keyDown (game key index for ChargeManager.getPhyKeyCode, -1 for none)
	 * short mouseDownVibrateTime
	 * byte  theme count, then for each theme (index 0 the background, then by state):
	 *       byte kind (0 none, 1 action, 2 frame); unless 0: short animation id, short action index;
	 *       for a frame also short frame index
	 * </pre>
	 */
	protected void readBase(DataInputStream dis) throws Exception {
		setName(dis.readUTF());
		setLeft(dis.readShort());
		setTop(dis.readShort());
		setWidth(dis.readShort());
		setHeight(dis.readShort());
		setAnchor(dis.readInt());
		setVisible(dis.readBoolean());
		setEnabled(dis.readBoolean());
		setText(dis.readUTF());
		setTextAlign(dis.readShort());
		setFontType(dis.readByte());
		setFontSize(dis.readByte());
		setForeColor(dis.readInt());
		setForeBorderColor(dis.readInt());
		setBackColor(dis.readInt());
		setBorderColor(dis.readInt());
		setResponseClientRectangle(dis.readBoolean());
		Rectangle client = getClientRectangle();
		client.x = dis.readShort();
		client.y = dis.readShort();
		client.width = dis.readShort();
		client.height = dis.readShort();
		initialClientRectangle();
		setResponseMouseUpType(dis.readByte());
		setSupportMultiTouch(dis.readBoolean());
		setKeyUp(ChargeManager.getPhyKeyCode(dis.readByte()));
		setKeyDown(ChargeManager.getPhyKeyCode(dis.readByte()));
		setMouseDownVibrateTime(dis.readShort());
		themes = new Model[dis.readByte()];
		UIAddin addin = UIAddin.getInstance();
		for (int i = 0; i < themes.length; i++) {
			byte kind = dis.readByte();
			if (kind != 0) {
				Action action = addin.getAnimation(dis.readShort()).getAction(dis.readShort());
				themes[i] = kind == 1 ? action : action.getFrames()[dis.readShort()];
			}
		}
		themePlayers = new UIPainterPlayer[themes.length];
	}

	/**
	 * An int count, then that many controls, each added as a child.
	 */
	protected void readChildren(UIAddin addIn, DataInputStream dis) throws Exception {
		int count = dis.readInt();
		for (int i = 0; i < count; i++) {
			addControl(addIn.read(dis));
		}
	}

	/**
	 * The theme at index (0 the background, then the states), or null when there is none.
	 */
	protected Model getTheme(byte index) {
		return themes != null && index < themes.length ? themes[index] : null;
	}

	protected void setThemeXY(int x, int y) {
		this.themeX = x;
		this.themeY = y;
	}

	/**
	 * The themes are drawn over the background colours, centred on the control unless themePaint
	 * moves them.
	 */
	@Override
	protected void backgroundPaint(IGraphics g) {
		super.backgroundPaint(g);
		setThemeXY(getWidth() >> 1, getHeight() >> 1);
		themePaint(g);
	}

	protected void themePaint(IGraphics g) {
		backgroundThemePaint(g);
		stateThemePaint(g);
	}

	protected void backgroundThemePaint(IGraphics g) {
		paintTheme(g, THEME_BACKGROUND);
	}

	/**
	 * A state without its own theme is drawn with the normal one.
	 */
	protected void stateThemePaint(IGraphics g) {
		paintTheme(g, getTheme(state) != null ? state : STATE_NORMAL);
	}

	private void paintTheme(IGraphics g, byte index) {
		Model theme = getTheme(index);
		if (theme == null) {
			return;
		}
		UIPainterPlayer player = themePlayers[index];
		if (player == null) {
			player = themePlayers[index] = new UIPainterPlayer(UIAddin.getInstance().getAnimationProject());
		}
		float sx = getScaleX() * actionScaleX, sy = getScaleY() * actionScaleY;
		if (theme instanceof Action) {
			player.logic((Action) theme, null);
			player.paintWithHue(g, (Action) theme, themeX, themeY, isFlipX(), sx, sy);
		} else {
			player.paintWithHue(g, (Frame) theme, themeX, themeY, isFlipX(), sx, sy);
		}
	}

	/**
	 * Draws the control alone, at the graphics origin.
	 */
	@Override
	public void draw(PaintEventArgs e) {
		basePaint(e);
	}

	/**
	 * A copy made with the control's no-argument constructor.
	 */
	@Override
	public Object clone() {
		try {
			BaseControl control = getClass().getDeclaredConstructor().newInstance();
			control.clone(this);
			return control;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Also copies the state, the themes and a clone of each child, so that a copy of a list item
	 * template keeps what the form file put inside it.
	 */
	@Override
	public void clone(Control control) {
		super.clone(control);
		if (control instanceof BaseControl) {
			BaseControl src = (BaseControl) control;
			state = src.state;
			releasedState = src.releasedState;
			themes = src.themes;
			themePlayers = themes == null ? null : new UIPainterPlayer[themes.length];
		}
		List<Control> children = control.getControls();
		if (children != null && isContainer()) {
			for (Control child : children) {
				addControl((Control) child.clone());
			}
		}
	}

	/**
	 * A handler that calls the script function name(sender, e); one per name.
	 */
	protected EventHandler createEventHandler(String name) {
		Delegate d = delegates.get(name);
		if (d == null) {
			d = UIAddin.getInstance().createJsEventHandler(name);
			delegates.put(name, d);
		}
		return (EventHandler) d;
	}

	/**
	 * Forgets the handler of name and returns it, or null for an unknown name.
	 */
	protected EventHandler removeEventHandler(String name) {
		return (EventHandler) delegates.remove(name);
	}

	protected FixedMoveOverEventHandler createFixedMoveOverEventHandler(String name) {
		Delegate d = delegates.get(name);
		if (d == null) {
			d = UIAddin.getInstance().createJsFixedMoveOverHandler(name);
			delegates.put(name, d);
		}
		return (FixedMoveOverEventHandler) d;
	}

	/**
	 * Starts effect at x, y of this control (of its form when isForm) and draws it on each paint
	 * until it completes; then it is closed and listener, if any, is told. An effect that is null
	 * or already on this control is refused.
	 */
	public boolean addParticleEffectInternal(IParticleEffect effect, int x, int y, boolean isForm,
			IParticleEffect.CompleteListener listener) {
		if (effect == null) {
			return false;
		}
		if (particleEffects == null) {
			particleEffects = new ArrayList<IParticleEffect>();
			addPaint(particleEffectPaintEventHandler);
		} else if (particleEffects.contains(effect)) {
			return false;
		}
		if (isForm) {
			x -= getLeftToForm();
			y -= getTopToForm();
		}
		effect.setPosition(x, y);
		effect.setListener(listener);
		// Bound in place: the graphics are already moved to this control when it paints.
		effect.setBindingObject(this);
		effect.setStayInPlace(true);
		effect.start();
		particleEffects.add(effect);
		return true;
	}

	/**
	 * Closes and drops each effect on this control made from the same source as effect.
	 */
	public void removeParticleEffectInternal(IParticleEffect effect) {
		if (particleEffects != null) {
			for (int i = particleEffects.size() - 1; i >= 0; i--) {
				if (particleEffects.get(i).equals(effect)) {
					particleEffects.remove(i).close();
				}
			}
		}
	}

	private void particleEffectPaint(IGraphics g) {
		List<IParticleEffect> completed = null;
		for (int i = particleEffects.size() - 1; i >= 0; i--) {
			IParticleEffect effect = particleEffects.get(i);
			effect.paint(g);
			if (effect.isComplete()) {
				particleEffects.remove(i).close();
				if (effect.getListener() != null) {
					if (completed == null) {
						completed = new ArrayList<IParticleEffect>();
					}
					completed.add(effect);
				}
			}
		}
		// Listeners run after the loop, so one may add or remove effects on this control.
		if (completed != null) {
			for (IParticleEffect effect : completed) {
				effect.getListener().complete(this, effect);
			}
		}
	}

	@Override
	public void dispose() {
		if (particleEffects != null) {
			for (IParticleEffect effect : particleEffects) {
				effect.close();
			}
			particleEffects = null;
		}
		if (themePlayers != null) {
			for (UIPainterPlayer player : themePlayers) {
				if (player != null) {
					player.dispose();
				}
			}
			themePlayers = null;
		}
		super.dispose();
	}

	@Override
	public int getX() {
		return getLeftToScreen();
	}

	@Override
	public int getY() {
		return getTopToScreen();
	}

	@Override
	public int getXOnScreen() {
		return getLeftToScreen();
	}

	@Override
	public int getYOnScreen() {
		return getTopToScreen();
	}

	@Override
	public boolean flipX() {
		return isFlipX();
	}
}
