/*
 * Keeps a stack of forms for the user interface, where the last entry in the list is the top form.
 * Calls to show or close a form are only queued, and each paint applies the closes first, then the
 * shows, then draws the remaining forms from bottom to top. After the forms, paint draws tips,
 * runs posted runnables and runs the main-loop script runnables. Touch input is routed from the
 * top form downward. Form files are read as a list of animation IDs followed by a control tree,
 * and the IDs are added to a shared list that drives animation loading. The script, guide and
 * particle collaborators arrive later through update, so paint does nothing until the guide has
 * been received.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.game.core.graphics.particle.IParticleEffect;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.AnimationAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProjectManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt.TipsTextManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt.Tips;
import com.app.engine.addin.guide.GuideAddin;
import com.app.engine.addin.js.JsAddin;
import com.game.core.framework.script.callback.JsRunnableEventHandler;
import com.game.core.framework.script.callback.JsInvalidateEventHandler;
import com.game.core.framework.script.callback.JsItemClickEventHandler;
import com.game.core.framework.script.callback.JsJoystickEventHandler;
import com.game.core.framework.script.callback.JsStateHandler;
import com.game.core.framework.script.callback.JsIntervalRunnable;
import com.game.core.framework.script.callback.JsMouseEventHandler;
import com.framework.core.addin.js.handler.JsObjectCallbackHandler;
import com.game.core.framework.script.callback.JsParticleCompleteListener;
import com.game.core.framework.script.callback.JsValueHandler;
import com.game.core.framework.script.callback.DrawItemHandler;
import com.game.core.framework.script.callback.JsObjectHandle;
import com.framework.core.addin.js.handler.JsDataHandler;
import com.framework.core.addin.js.handler.JsActionHandler;
import com.game.core.framework.script.callback.JsFormOutsideMouseHandler;
import com.game.core.framework.script.callback.JsFrameFlagCheckedHandler;
import com.game.core.framework.script.callback.JsFormClosingHandler;
import com.game.core.framework.script.callback.JsEventHandler;
import com.game.core.framework.script.callback.JsFixedMoveOverHandler;
import com.app.core.addin.particle.ParticleEffectAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.PaintEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Point;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The constructor stores itself as the singleton, so the most recently built instance is the one
 * that getInstance returns.
 */
public final class UIAddin extends AnimationAddin {
	/**
	 * Set by refreshInvokeActivated and cleared by the next paint, which then makes the topmost
	 * shown form active if it is not already.
	 */
	private boolean needInvokeActivated = false;
	private static UIAddin instance;
	/**
	 * Index 0 is the bottom form. Paint walks this list forward, so later forms draw over earlier
	 * ones, while touch routing walks it backward.
	 */
	private List<Form> forms;
	/**
	 * Both postRunnable and paint lock this list, and paint runs and clears its contents once per
	 * frame.
	 */
	private List<Runnable> runnables;
	private EventArgs eventArgs;
	private Form activeForm;
	private MouseEventArgs screenMouseEventArgs, mouseEventArgs;
	/**
	 * Paint reads this count without the lock, so it can skip locking the list when nothing is
	 * queued.
	 */
	private int runnableCount;
	private PaintEventArgs paintEventArgs;
	private JsAddin jsAddin;
	private GuideAddin guideAddin;
	private ParticleEffectAddin particleEffectAddin;
	/**
	 * Created on first use. It holds one completion listener per handler name, and later particle
	 * effects with the same handler reuse that listener.
	 */
	private Hashtable<String, IParticleEffect.CompleteListener> particleEffectCompleteListeners;
	/**
	 * Shared by all loaded forms and by direct loads, kept without duplicates. The whole list is
	 * passed to animationProject.load each time a form file is read.
	 */
	private List<Short> animationIDs;
	/**
	 * Forms waiting to be shown. addForm moves them into forms during paint, after the close queue
	 * has been applied.
	 */
	private List<Form> needShowForms;
	/**
	 * Forms waiting to be closed. While a form is in this queue, its animations no longer count as
	 * in use for removeAnimationID.
	 */
	private List<Form> needCloseForms;
	/**
	 * Holds the pointer-down position for each pointer ID. Move deltas are measured from this
	 * point rather than from the previous move, and the entry is removed on pointer up.
	 */
	private Hashtable<Integer, Point> multiTouchPoints;
	/**
	 * New entries are inserted at index 0 and mainloopRun walks from the end, so entries run in
	 * the order they were added.
	 */
	private List<JsIntervalRunnable> mainloopRunnables;
	/**
	 * A one-shot filter: the next form-file read skips these IDs and then resets this field to
	 * null.
	 */
	private short[] donotLoadAnimationIDs;
	private TipsTextManager tipsTextManager;

	public UIAddin() {
		UIAddin.instance = this;
		this.forms = new ArrayList<Form>();
		this.runnables = new ArrayList<Runnable>();
		this.eventArgs = new EventArgs();
		this.screenMouseEventArgs = new MouseEventArgs();
		this.mouseEventArgs = new MouseEventArgs();
		this.paintEventArgs = new PaintEventArgs();
		this.animationIDs = new ArrayList<Short>();
		this.needShowForms = new ArrayList<Form>();
		this.needCloseForms = new ArrayList<Form>();
		this.multiTouchPoints = new Hashtable<Integer, Point>();
		this.mainloopRunnables = new ArrayList<JsIntervalRunnable>();
		this.tipsTextManager = new TipsTextManager();
	}

	/**
	 * Throws a NullPointerException with a message when no instance has been built, or after
	 * dispose has cleared the singleton.
	 */
	public static UIAddin getInstance() {
		if (UIAddin.instance == null) {
			throw new NullPointerException("UIAddin未初始化!");
		}
		return UIAddin.instance;
	}

	public void addTipText(int x, int y, String text, long showTime, byte align, byte addtiveAlign, short add, short minTime, short maxTime, short textLimit) {
		tipsTextManager.add(x, y, text, showTime, 0x00FFFFFFL, align, addtiveAlign, add, minTime, maxTime, textLimit);
	}

	public void clearTipText() {
		tipsTextManager.reset();
	}

	/**
	 * The runnable runs once, during the next paint and after the forms and tips are drawn.
	 * Runnables run in the order they were posted.
	 */
	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
			runnableCount++;
		}
	}

	public void addMainloopRunnable(String name) {
		addMainloopRunnable(name, 0);
	}

	/**
	 * Nothing is added when an existing entry calls the function of that name. An interval of 0 is
	 * used by the single-argument overload.
	 */
	public void addMainloopRunnable(String name, int interval) {
		for (JsIntervalRunnable runnable : mainloopRunnables) {
			if (runnable.matchesMethodName(name) && !runnable.isDispose) {
				return;
			}
		}
		// An entry whose name matches but is already marked disposed does not block this add. A
		// name that is removed and then added again therefore gets a fresh entry, and the old
		// entry is dropped on the next main-loop pass.
		mainloopRunnables.add(0, new JsIntervalRunnable(jsAddin, name, interval));
	}

	/**
	 * Only marks the first matching entry. The entry is disposed and taken out of the list by
	 * mainloopRun during the next paint.
	 */
	public void removeMainloopRunnable(String name) {
		for (JsIntervalRunnable runnable : mainloopRunnables) {
			if (runnable.matchesMethodName(name)) {
				runnable.isDispose = true;
				break;
			}
		}
	}

	/**
	 * Only the first entry whose name matches has its pause flag changed.
	 */
	public void setMainloopRunnablePause(String name, boolean pause) {
		for (JsIntervalRunnable runnable : mainloopRunnables) {
			if (runnable.matchesMethodName(name)) {
				runnable.pause = pause;
				break;
			}
		}
	}

	/**
	 * The ID leaves the shared list only when no open form and no form waiting to be shown still
	 * uses it. For example, if a form in forms uses ID 5 and is not queued to close,
	 * removeAnimationID(5) keeps the ID.
	 */
	public void removeAnimationID(Short animationID) {
		boolean containsAnimationID = containsAnimationID(this.forms, animationID);
		if (!containsAnimationID) {
			containsAnimationID = containsAnimationID(this.needShowForms, animationID);
			if (!containsAnimationID) {
				this.animationIDs.remove(animationID);
			}
		}
	}

	/**
	 * Forms already queued to close are skipped, so their animation IDs do not keep an ID alive.
	 */
	private boolean containsAnimationID(List<Form> forms, short animationID) {
		for (Form form : forms) {
			if (!this.needCloseForms.contains(form)) {
				if (form.containsAnimationID(animationID)) {
					return true;
				}
			}
		}
		return false;
	}

	public List<Form> getForms() {
		return this.forms;
	}

	/**
	 * A form that is already queued is not added twice. The form appears, and gets its load and
	 * activation calls, on the next paint.
	 */
	public void showDialog(Form form) {
		if (!this.needShowForms.contains(form)) {
			this.needShowForms.add(form);
		}
	}

	public void refreshInvokeActivated() {
		this.needInvokeActivated = true;
	}

	/**
	 * Queues the dialog and every form above it in the stack. The forms above also have their
	 * animations disposed at once, while the actual dispose happens in removeForm. For example,
	 * with forms [A, B, C, D], close(B) queues B, D and C. A dialog that is not in forms is only
	 * queued.
	 */
	public void close(Form dialog) {
		if (!this.needCloseForms.contains(dialog)) {
			this.needCloseForms.add(dialog);
		}
		int length = this.forms.size();
		int index = this.forms.indexOf(dialog);
		if (index != -1) {
			// also close every form stacked above the closed one
			int i = length - 1;
			while (i > index) {
				Form form = this.forms.get(i);
				if (!this.needCloseForms.contains(form)) {
					this.needCloseForms.add(form);
				}
				form.disposeAnimation();
				i--;
			}
		}
	}

	/**
	 * Each queued form that is non-null and not disposed is pushed on top, made active, sent
	 * onLoad and then onActivated, and followed by a guide run. When several forms are queued, the
	 * last one ends as the active form.
	 */
	private void addForm() {
		if (this.needShowForms.size() == 0) {
			return;
		}
		for (int i = 0; i < this.needShowForms.size(); i++) {
			Form dialog = this.needShowForms.get(i);
			if (dialog != null) {
				if (dialog.isDisposed()) {
					continue;
				}
				this.forms.add(dialog);
				this.activeForm = dialog;
				dialog.onLoad(eventArgs);
				dialog.onActivated(eventArgs);
				this.guideAddin.execute();
			}
		}
		this.needShowForms.clear();
	}

	/**
	 * Disposes and removes each queued form, then makes the highest form that is not hidden the
	 * active one, calling onActivated, a guide run and refresh. This activation happens even when
	 * the closed form was not the active one. If every remaining form is hidden, activeForm stays
	 * null.
	 */
	private void removeForm() {
		if (this.needCloseForms.size() == 0) {
			return;
		}
		for (Form dialog : this.needCloseForms) {
			if (!dialog.isDisposed()) {
				dialog.dispose();
			}
			this.forms.remove(dialog);
		}
		this.needCloseForms.clear();
		this.activeForm = null;
		int index = this.forms.size() - 1;
		while (index > -1) {
			Form dialog = this.forms.get(index);
			if (dialog != null) {
				if (!dialog.isHide()) {
					this.activeForm = dialog;
					this.activeForm.onActivated(eventArgs);
					this.guideAddin.execute();
					this.activeForm.refresh();
					break;
				}
			}
			index--;
		}
	}

	/**
	 * Unlike the scan in removeForm, this one also skips disposed forms. It returns null when no
	 * form qualifies.
	 */
	private Form getTopestForm() {
		int index = this.forms.size() - 1;
		while (index > -1) {
			Form dialog = this.forms.get(index);
			if (dialog != null) {
				if (!dialog.isDisposed()) {
					if (!dialog.isHide()) {
						return dialog;
					}
				}
			}
			index--;
		}
		return null;
	}

	/**
	 * True after dispose has nulled these fields, or before update has delivered the guide addin.
	 * Either case makes paint a no-op.
	 */
	private boolean isNull() {
		return this.forms == null || this.paintEventArgs == null || this.guideAddin == null || this.runnables == null || this.needCloseForms == null || this.needShowForms == null || this.mainloopRunnables == null || this.tipsTextManager == null;
	}

	/**
	 * The close queue is applied before the show queue, so a form that is closed and shown again
	 * in the same frame ends up back on the stack.
	 */
	public void paint(IGraphics ig, boolean isRefresh) {
		if (isNull()) {
			return;
		}
		removeForm();
		addForm();
		// With no forms, the method returns here, so tips, posted runnables and main-loop
		// runnables do not run on that frame either.
		if (this.forms.size() == 0) {
			return;
		}
		if (this.needInvokeActivated) {
			this.needInvokeActivated = false;
			Form top = getTopestForm();
			if (this.activeForm != top) {
				this.activeForm = top;
				if (top != null) {
					this.activeForm.onActivated(eventArgs);
					this.guideAddin.execute();
				}
			}
		}
		// One clip rectangle and one PaintEventArgs object are shared by every form painted on
		// this frame.
		int x = ig.getClipX();
		int y = ig.getClipY();
		int w = ig.getClipWidth();
		int h = ig.getClipHeight();
		this.paintEventArgs.setGraphics(ig);
		this.paintEventArgs.setClipRectangle(x, y, w, h);
		// Forms are drawn only while some form is active. The guide draws right after each form,
		// so it sits above that form and below the forms on top of it.
		if (this.activeForm != null) {
			for (Form form : this.forms) {
				if (form != null) {
					if (!form.isDisposed()) {
						if (!form.isHide()) {
							if (form.isVisible()) {
								form.paint(this.paintEventArgs);
								guideAddin.paint(ig, form);
							}
						}
					}
				}
			}
		}
		// Both kinds of tips are drawn after all forms, so they appear above every dialog.
		Tips.getInstance().paint(ig);
		this.tipsTextManager.paint(ig, 0, 0);
		if (this.runnableCount > 0) {
			synchronized (this.runnables) {
				for (Runnable runnable : this.runnables) {
					runnable.run();
				}
				this.runnables.clear();
				this.runnableCount = 0;
			}
		}
		mainloopRun();
	}

	/**
	 * The walk goes backward so that removing the entry at index does not shift entries that have
	 * not been visited yet. A marked entry is disposed and removed, not run.
	 */
	private void mainloopRun() {
		int size = this.mainloopRunnables.size();
		if (size > 0) {
			int index = size - 1;
			while (index > -1) {
				JsIntervalRunnable jsIntervalRunnable = this.mainloopRunnables.get(index);
				if (jsIntervalRunnable.isDispose) {
					jsIntervalRunnable.dispose();
					this.mainloopRunnables.remove(index);
				} else {
					jsIntervalRunnable.run();
				}
				index--;
			}
		}
	}

	/**
	 * Only the active form receives the back key.
	 */
	public void responseBackKey() {
		if (this.activeForm != null) {
			this.activeForm.onBackKey(EventArgs.Empty);
		}
	}

	public Form getActiveForm() {
		return this.activeForm;
	}

	public MouseEventArgs getScreenMouseEventArgs() {
		return this.screenMouseEventArgs;
	}

	/**
	 * Type 0 is pointer down, 2 is move and 1 is up, and other types only update the screen
	 * arguments. Down and move go from the top form downward over forms that are shown, visible
	 * and not disposed. A form that handles the event stops the walk unless it is mouse-penetrate,
	 * and a form that does not handle it stops the walk unless it is penetrate-outside.
	 */
	public void touchEvent(int type, int x, int y, int absX, int absY, int pointerID) {
		if (this.activeForm == null) {
			return;
		}
		if (this.screenMouseEventArgs != null) {
			this.screenMouseEventArgs.set(x, y, type);
			switch (type) {
				case 0: { // pointer down
					// A second down on the same pointer ID replaces the stored start point.
					this.multiTouchPoints.put(pointerID, new Point(x, y));
					for (int i = this.forms.size() - 1; i > -1; i--) {
						Form form = this.forms.get(i);
						if (!form.isHide()) {
							if (form.isVisible()) {
								if (!form.isDisposed()) {
									this.mouseEventArgs.set(x, y, type);
									boolean ret = form.mouseDown(this.mouseEventArgs, pointerID);
									if (ret && !form.isMousePenetrate()) {
										break;
									} else if (!ret && !form.isMousePenetrateOutside()) {
										break;
									}
								}
							}
						}
					}
				} break;
				case 2: { // pointer move
					// A move for a pointer with no recorded down is ignored. For example, a down
					// at (100,50) followed by a move to (130,40) gives dx 30 and dy -10.
					Point point = this.multiTouchPoints.get(pointerID);
					if (point != null) {
						this.mouseEventArgs.set(x, y, type);
						int dx = x - point.getX();
						int dy = y - point.getY();
						int index = this.forms.size() - 1;
						while (index > -1) {
							Form dialog = this.forms.get(index);
							if (!dialog.isHide()) {
								if (dialog.isVisible()) {
									if (!dialog.isDisposed()) {
										boolean ret = dialog.mouseMove(this.mouseEventArgs, pointerID, dx, dy, absX, absY);
										if (ret && !dialog.isMousePenetrate()) {
											break;
										} else if (!ret && !dialog.isMousePenetrateOutside()) {
											break;
										}
									}
								}
							}
							index--;
						}
					}
				} break;
				// Pointer up goes to every eligible form and never stops early, so each form can
				// release a press it tracked.
				case 1: { // pointer up
					this.multiTouchPoints.remove(pointerID);
					for (int i = this.forms.size() - 1; i > -1; i--) {
						Form form = this.forms.get(i);
						if (!form.isHide()) {
							if (form.isVisible()) {
								if (!form.isDisposed()) {
									this.mouseEventArgs.set(x, y, type);
									form.mouseUp(this.mouseEventArgs, pointerID);
								}
							}
						}
					}
				} break;
				default:
					break;
			}
		}
	}

	/**
	 * Stores each collaborator as it is announced, based on its runtime type. An
	 * AnimationProjectManager is used to build the animation project from the animation file in
	 * resource folder 7.
	 */
	@Override
	public void update(Observable observer, Object value) {
		if (value instanceof JsAddin) {
			jsAddin = (JsAddin)value;
		} else if (value instanceof AnimationProjectManager) {
			StringBuilder buf = ResourceMaster.getFolder(new StringBuilder(), (byte) 7);
			buf = ResourceMaster.getFile_animationbin(buf);
			this.animationProject = ((AnimationProjectManager)value).createAnimationProject(buf.toString());
		} else if (value instanceof ParticleEffectAddin) {
			particleEffectAddin = (ParticleEffectAddin)value;
		} else if (value instanceof GuideAddin) {
			guideAddin = (GuideAddin)value;
		}
	}

	/**
	 * Announces this addin to its observers, which lets other addins receive it through their own
	 * update.
	 */
	@Override
	public void onLoad(GameEngine gameEngine) {
		super.notifyObservers(this);
	}

	/**
	 * After this runs, paint returns at once through isNull and getInstance throws. Each form that
	 * is not yet disposed is disposed here.
	 */
	@Override
	public void dispose() {
		this.runnables.clear();
		this.runnables = null;
		this.eventArgs = null;
		this.screenMouseEventArgs = null;
		this.mouseEventArgs = null;
		this.paintEventArgs.dispose();
		this.paintEventArgs = null;
		this.animationProject = null;

		for (Form form : this.forms) {
			if (!form.isDisposed()) {
				form.dispose();
			}
		}
		this.forms.clear();
		this.forms = null;
		this.animationIDs.clear();
		this.animationIDs = null;
		this.needShowForms.clear();
		this.needShowForms = null;
		this.needCloseForms.clear();
		this.needCloseForms = null;
		this.multiTouchPoints.clear();
		this.multiTouchPoints = null;
		this.mainloopRunnables.clear();
		this.mainloopRunnables = null;
		jsAddin = null;
		this.guideAddin = null;
		particleEffectAddin = null;

		if (this.particleEffectCompleteListeners != null) {
			this.particleEffectCompleteListeners.clear();
			this.particleEffectCompleteListeners = null;
		}

		UIAddin.instance = null;
		Tips.getInstance().dispose();
		this.tipsTextManager.dispose();
		this.tipsTextManager = null;
	}

	/**
	 * Maps the type byte read from a form file to a control class. An unlisted type falls back to
	 * Container.
	 */
	private BaseControl createControl(byte controlType) {
		switch (controlType) {
			case 1: {
				return new Button();
			}
			case 4: {
				return new Form();
			}
			case 2: {
				return new Label();
			}
			case 3: {
				return new Container();
			}
			case 5: {
				return new ListView();
			}
			case 6: {
				return new ListItem();
			}
			case 7: {
				return new ListScrollBar();
			}
			case 9: {
				return new CheckBox();
			}
			case 10: {
				return new Joystick();
			}
			case 11: {
				return new ProgressBar();
			}
			case 12: {
				return new CircularProgressBar();
			}
		}
		// Any other type, such as 8, holds only the shared fields and children.
		return new Container();
	}

	/**
	 * Applies only to the next form file read, because loadAnimations resets the filter when it
	 * finishes.
	 */
	public void setDonotLoadAnimationIDs(short... donotLoadAnimationIDs) {
		this.donotLoadAnimationIDs = donotLoadAnimationIDs;
	}

	/**
	 * The stream holds the animation ID list, then a control tree whose root is cast to Form. A
	 * load handler is attached that calls the script function named after the form with "_onLoad"
	 * appended. If loading fails before the form is read, the error is printed and null is
	 * returned.
	 */
	public Form createDialog(String fileName) {
		Form dialog = null;
		try {
			StringBuilder buf = ResourceMaster.getFile_ui(new StringBuilder(), fileName);
			String path = buf.toString();
			buf.delete(0, buf.length());
			InputStream is = ResourceMaster.getResourceAsStream(path);
			DataInputStream dis = new DataInputStream(is);
			short[] animationIDs = loadAnimations(dis);
			dialog = (Form)read(dis);
			dialog.setAnimationIDs(animationIDs);
			dis.close();
			dialog.addLoad(new EventHandler() {
				@Override
				public void onEvent(Object sender, EventArgs args) {
					try {
						jsAddin.invokeFunction(sender.toString() + "_onLoad", sender, args);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * The path is built from folder 7, the front name in slot 9, the given name and the extension
	 * in slot 9. Unlike createDialog, no script load handler is attached.
	 */
	public Form loadForm(String path) {
		Form form = null;
		try {
			StringBuilder buf = new StringBuilder(ResourceMaster.s_FolderNames[7]);
			buf.append(ResourceMaster.s_FileFrontNames[9]);
			buf.append(path);
			buf.append(ResourceMaster.s_FileExtNames[9]);
			path = buf.toString();
			buf.delete(0, buf.length());
			InputStream is = ResourceMaster.getResourceAsStream(path);
			DataInputStream dis = new DataInputStream(is);
			// The stream is left positioned at the animation ID count, which loadAnimations
			// expects to read first.
			dis.readUTF(); // leading string, not used here
			short[] animationIDs = loadAnimations(dis);
			form = (Form)read(dis);
			form.setAnimationIDs(animationIDs);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return form;
	}

	private boolean animationNeedLoad(short animationID) {
		if (this.donotLoadAnimationIDs == null) {
			return true;
		}
		for (short id : this.donotLoadAnimationIDs) {
			if (id == animationID) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads a short count followed by that many short IDs. It returns this form's IDs minus any
	 * filtered ones and adds them to the shared list without duplicates. For example, IDs 4, 7 and
	 * 9 read with the filter {7} return [4, 9]. The whole shared list is then loaded, not only
	 * this form's IDs.
	 */
	private short[] loadAnimations(DataInputStream dis) throws Exception {
		short length = dis.readShort();
		short[] animationIDs = null;
		List<Short> needloadIDs = null;
		if (this.donotLoadAnimationIDs == null) {
			animationIDs = new short[length];
		} else {
			needloadIDs = new ArrayList<Short>(length);
		}

		short id;
		int i = 0;
		while (i < length) {
			id = dis.readShort();
			if (this.donotLoadAnimationIDs == null) {
				animationIDs[i] = id;
				if (!this.animationIDs.contains(id)) {
					this.animationIDs.add(id);
				}
			} else {
				if (animationNeedLoad(id)) {
					needloadIDs.add(id);
				}
			}
			i++;
		}
		if (needloadIDs != null) {
			length = (short)needloadIDs.size();
			animationIDs = new short[length];
			i = 0;
			while (i < length) {
				id = needloadIDs.get(i);
				animationIDs[i] = id;
				if (!this.animationIDs.contains(id)) {
					this.animationIDs.add(id);
				}
				i++;
			}
			needloadIDs.clear();
		}
		this.animationProject.load(ResourceMaster.s_FolderNames[7], this.animationIDs, true);
		// Reached only on success, so when reading throws, the filter stays set for the next read.
		this.donotLoadAnimationIDs = null;
		return animationIDs;
	}

	/**
	 * Records the ID, then delegates to the three-argument overload, whose contains check stops a
	 * second copy of the ID.
	 */
	@Override
	public boolean loadAnimation(short animationID) {
		if (!this.animationIDs.contains(animationID)) {
			this.animationIDs.add(animationID);
		}
		return loadAnimation(animationID, true, true);
	}

	@Override
	public void disposeAnimation(short animationID) {
		// Boxing with Short.valueOf selects List.remove(Object). A plain short would widen to int
		// and call remove(int), which removes by index.
		this.animationIDs.remove(Short.valueOf(animationID));
		super.disposeAnimation(animationID);
	}

	@Override
	public void disposeAnimation(short animationID, boolean isRemoveSpriteGroup) {
		this.animationIDs.remove(Short.valueOf(animationID));
		super.disposeAnimation(animationID, isRemoveSpriteGroup);
	}

	/**
	 * Loads from resource folder 7, the same folder used for form files.
	 */
	@Override
	public boolean loadAnimation(short animationID, boolean isLoadSpriteGroup, boolean isLoadImage) {
		if (!this.animationIDs.contains(animationID)) {
			this.animationIDs.add(animationID);
		}
		return super.loadAnimation(ResourceMaster.s_FolderNames[7], animationID, isLoadSpriteGroup, isLoadImage);
	}

	@Override
	public boolean loadAnimations(short... animationIDs) {
		short animationID;
		for (int i = 0; i < animationIDs.length; i++) {
			animationID = animationIDs[i];
			if (!this.animationIDs.contains(animationID)) {
				this.animationIDs.add(animationID);
			}
		}
		return loadAnimations(true, true, animationIDs);
	}

	@Override
	public boolean loadAnimations(boolean isLoadSpriteGroup, boolean isLoadImage, short... animationIDs) {
		short animationID;
		for (int i = 0; i < animationIDs.length; i++) {
			animationID = animationIDs[i];
			if (!this.animationIDs.contains(animationID)) {
				this.animationIDs.add(animationID);
			}
		}
		return super.loadAnimations(ResourceMaster.s_FolderNames[7], isLoadSpriteGroup, isLoadImage, animationIDs);
	}

	@Override
	public void disposeAnimations(short... animationIDs) {
		for (int i = this.animationIDs.size() - 1; i > -1; i--) {
			this.animationIDs.remove(this.animationIDs.get(i));
		}
		super.disposeAnimations(animationIDs);
	}

	@Override
	public void disposeAnimations(boolean isRemoveSpriteGroup, short... animationIDs) {
		for (int i = this.animationIDs.size() - 1; i > -1; i--) {
			this.animationIDs.remove(this.animationIDs.get(i));
		}
		super.disposeAnimations(isRemoveSpriteGroup, animationIDs);
	}

	@Override
	public void loadMLGs(int... mlgIDs) {
		super.loadMLGs(ResourceMaster.s_FolderNames[7], mlgIDs);
	}

	/**
	 * Only the first type byte is read here. The created control reads the rest of its own record
	 * from the same stream.
	 */
	public BaseControl read(DataInputStream dis) throws Exception {
		byte controlType = dis.readByte();
		BaseControl control = createControl(controlType);
		return control.read(dis);
	}

	/**
	 * The effect is closed when the control does not accept it. Script completion listeners are
	 * cached by handler name, so many effects can share one listener.
	 */
	public void addParticleEffect(String path, BaseControl control, int x, int y, boolean isForm, String animationCompleteHandler) {
		IParticleEffect particleEffect = this.particleEffectAddin.getParticleEffect(path);
		IParticleEffect.CompleteListener complete = null;
		if (animationCompleteHandler != null) {
			if (this.particleEffectCompleteListeners == null) {
				this.particleEffectCompleteListeners = new Hashtable<String, IParticleEffect.CompleteListener>();
			}
			complete = this.particleEffectCompleteListeners.get(animationCompleteHandler);
			if (complete == null) {
				complete = new JsParticleCompleteListener(jsAddin, animationCompleteHandler);
				this.particleEffectCompleteListeners.put(animationCompleteHandler, complete);
			}
		}
		if (!control.addParticleEffectInternal(particleEffect, x, y, isForm, complete)) {
			particleEffect.close();
		}
	}

	public void removeParticleEffect(String path, BaseControl control) {
		control.removeParticleEffectInternal(this.particleEffectAddin.getSrcParticleEffect(path));
	}

	public Button createButton(int x, int y, int w, int h) {
		return new Button(x, y, w, h);
	}

	public Form createForm(int x, int y, int w, int h) {
		return new Form(x, y, w, h);
	}

	/**
	 * These factories bind the script addin held at call time. The script addin must have arrived
	 * through update before they are called, or the handlers receive null.
	 */
	public JsObjectHandle createJsObjectHandle(String script) {
		return new JsObjectHandle(this.jsAddin, script);
	}

	public JsDataHandler createJsDataHandler(String script) {
		return new JsDataHandler(this.jsAddin, script);
	}

	public JsStateHandler createJsStateHandler(String script) {
		return new JsStateHandler(this.jsAddin, script);
	}

	public JsObjectCallbackHandler createJsObjectCallbackHandler(String script) {
		return new JsObjectCallbackHandler(this.jsAddin, null, script);
	}

	public JsObjectCallbackHandler createJsObjectCallbackHandler(Object object,
			String script) {
		return new JsObjectCallbackHandler(this.jsAddin, object, script);
	}

	public JsActionHandler createJsActionHandler(String script){
		return new JsActionHandler(this.jsAddin, script);
	}

	public JsFormOutsideMouseHandler createFormOutsideMouseHandler(String script){
		return new JsFormOutsideMouseHandler(this.jsAddin, script);
	}

	public JsFormClosingHandler createFormClosingHandler(String script) {
		return new JsFormClosingHandler(this.jsAddin, script);
	}

	public JsEventHandler createJsEventHandler(String script) {
		return new JsEventHandler(this.jsAddin, script);
	}

	public JsFixedMoveOverHandler createJsFixedMoveOverHandler(String script) {
		return new JsFixedMoveOverHandler(this.jsAddin, script);
	}

	public JsMouseEventHandler createJsPointerHandler(String script) {
		return new JsMouseEventHandler(this.jsAddin, null, script);
	}

	public JsMouseEventHandler createJsPointerHandler(Object object, String script) {
		return new JsMouseEventHandler(this.jsAddin, object, script);
	}
	
	public JsRunnableEventHandler createJsRunnableEventHandler(String script, int handler) {
		return new JsRunnableEventHandler(this.jsAddin, null, script, handler);
	}

	public JsRunnableEventHandler createJsRunnableEventHandler(Object object, String script, int handler) {
		return new JsRunnableEventHandler(this.jsAddin, object, script, handler);
	}

	public JsFrameFlagCheckedHandler createFrameFlagCheckedHandler(String script) {
		return new JsFrameFlagCheckedHandler(this.jsAddin, script);
	}

	public JsValueHandler createJsValueHandler(String script) {
		return new JsValueHandler(this.jsAddin, script);
	}

	public DrawItemHandler createDrawItemHandler(String script) {
		return new DrawItemHandler(this.jsAddin, script);
	}

	public JsInvalidateEventHandler createJsInvalidateEventHandler(String script) {
		return new JsInvalidateEventHandler(this.jsAddin, script);
	}

	public JsJoystickEventHandler createJsJoystickEventHandler(String script) {
		return new JsJoystickEventHandler(this.jsAddin, script);
	}

	public JsItemClickEventHandler createJsItemClickEventHandler(String script) {
		return new JsItemClickEventHandler(this.jsAddin, script);
	}
}
