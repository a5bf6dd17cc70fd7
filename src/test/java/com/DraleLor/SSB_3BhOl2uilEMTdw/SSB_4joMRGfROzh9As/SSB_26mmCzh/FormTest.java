package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.TestApplication;
import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Crypto;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ.DefaultAddinFactory;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProjectManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.app.engine.addin.guide.GuideAddin;
import com.app.engine.addin.js.JsAddin;
import com.framework.core.input.ChargeManager;
import com.game.core.graphics.particle.IParticleEffect;
import com.soldazo.engine.addin.Addin;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forms loaded from .u bytes by UIAddin.createDialog, shown, painted and touched through UIAddin as the
 * engine drives it; script handlers are functions of a ui.js that JsAddin loads. Screen layout of the form
 * file written here (form at 100,50): button "ok" 10,10 40x20; type-8 "box" 200,0 with label "caption";
 * checkbox "check" 10,40 20x20; list "list" 0,100 220x100 with a 90x30 item template (margins 10,10)
 * holding "icon" 0,0 10x10; progress bar "bar"; joysticks "stick" 200,150 120x120 and "free" 320,0 80x80.
 */
@RunWith(RobolectricTestRunner.class)
public class FormTest {
	private static final String UI_JS = String.join("\n",
			"var log = [];",
			"function main_onLoad(form, e) { log.push('load ' + form.getName()); }",
			"function picked(list, e) { log.push('picked ' + list.getSelectedIndex() + (e.getClickedControl() == e.getListItem() ? ' item' : ' child')); }",
			"function back(form, e) { log.push('back'); }",
			"function outside(form, e) { log.push('outside ' + e.getMouseType()); }",
			"function closing(form, e) { log.push('closing ' + form.getName()); }",
			"function tick(r) { log.push('tick'); }", "");

	/** A graphics that draws nothing: every query answers 0. */
	private static final IGraphics G = (IGraphics) Proxy.newProxyInstance(IGraphics.class.getClassLoader(),
			new Class<?>[] {IGraphics.class}, (p, m, a) -> m.getReturnType() == int.class ? 0 : null);

	private UIAddin ui;
	private JsAddin js;
	private Form form;

	@Before
	public void loadForm() throws Exception {
		TestApplication app = Robolectric.buildActivity(TestApplication.class).get();
		Crypto.initKey(app.getPackageName());
		ResourceMaster.init(app);
		File sd = new File(ResourceMaster.getSDPath());
		write(sd, Crypto.KEY.substring(8, 24), o -> {
			for (int i = 0; i < ResourceMaster.FOLDER_MAX; i++) o.writeUTF(i == 7 ? "ui/" : "");
			for (int i = 0; i < ResourceMaster.FILE_MAX; i++) {
				o.writeUTF(i == 0 ? "a" : "");
				o.writeUTF(i == 0 ? ".anim" : "");
			}
			for (int i = 0; i < ResourceMaster.FILE_BIN_MAX; i++) o.writeUTF("bin" + i);
		});
		ResourceMaster.init(app);
		// UI animation project: no MLG, no media, one animation of one action of one 20x20 frame
		write(sd, "ui/bin" + ResourceMaster.FILE_ANIMATION_BIN, o -> { o.writeShort(0); o.writeShort(-1); o.writeShort(1); });
		write(sd, "ui/a0.anim", o -> {
			o.writeByte(0); o.writeBoolean(false); o.writeBoolean(false); o.writeShort(1); o.writeShort(1);
			for (int box = 0; box < 6; box++) o.writeBoolean(true);
			o.writeShort(0); o.writeShort(0); o.writeShort(100); o.writeShort(100); o.writeByte(0);
			o.writeShort(-10); o.writeShort(-10); o.writeShort(20); o.writeShort(20); o.writeShort(0);
		});
		write(sd, "ui/bin" + ResourceMaster.FILE_GUIDE_BIN, o -> o.writeInt(0));
		Files.write(new File(sd, "ui/bin" + ResourceMaster.FILE_UI_JS).toPath(), UI_JS.getBytes(StandardCharsets.UTF_8));
		write(sd, "ui/1.u", FormTest::formFile);

		new EngineFacade();
		ui = new UIAddin();
		js = new JsAddin();
		Addin[] addins = {new AnimationProjectManager(), ui, js, new GuideAddin()};
		new DefaultAddinFactory().attachAddin(addins);
		for (Addin addin : addins) addin.onLoad(null);
		form = ui.createDialog("1.u");
		form.showDialog();
		ui.paint(G, false);
		assertEquals("load root", calls());
	}

	private static void formFile(DataOutputStream o) throws IOException {
		o.writeShort(1); o.writeShort(0);                      // UI animations: 0
		control(o, 4, "root", 100, 50, 400, 300);
		o.writeUTF("main"); o.writeBoolean(false); o.writeBoolean(false);
		o.writeInt(7);
		control(o, 1, "ok", 10, 10, 40, 20); o.writeInt(0);
		control(o, 8, "box", 200, 0, 100, 100); o.writeInt(1);
		control(o, 2, "caption", 0, 0, 50, 20); o.writeInt(0);
		control(o, 9, "check", 10, 40, 20, 20); o.writeInt(0);
		control(o, 5, "list", 0, 100, 220, 100);
		o.writeBoolean(false); o.writeBoolean(true); o.writeBoolean(false); o.writeBoolean(true);
		o.writeInt(2);
		control(o, 6, "item", 10, 10, 90, 30); o.writeInt(1);
		control(o, 2, "icon", 0, 0, 10, 10); o.writeInt(0);
		control(o, 7, "scroll", 0, 0, 5, 100); o.writeInt(0);
		control(o, 11, "bar", 10, 250, 200, 10);
		o.writeByte(3); o.writeInt(0); o.writeInt(100); o.writeInt(0); o.writeInt(0);
		int[] frame = {2, 0, 0, 0};                            // frame 0 of action 0 of animation 0
		control(o, 10, "stick", 200, 150, 120, 120, frame, new int[] {0}, frame);
		o.writeByte(2);                                        // four directions
		o.writeByte(2); o.writeByte(3); for (int i = 0; i < 4; i++) o.writeByte(-1);  // left, right keys
		o.writeShort(120); o.writeInt(0);
		control(o, 10, "free", 320, 0, 80, 80, frame, new int[] {0}, frame);
		o.writeByte(9);                                        // any direction, hidden when released
		for (int i = 0; i < 6; i++) o.writeByte(-1);
		o.writeShort(80); o.writeInt(0);
	}

	/** A control record up to BaseControl.readBase's end; each theme is {kind, animation, action[, frame]}. */
	private static void control(DataOutputStream o, int type, String name, int l, int t, int w, int h, int[]... themes)
			throws IOException {
		o.writeByte(type); o.writeUTF(name);
		o.writeShort(l); o.writeShort(t); o.writeShort(w); o.writeShort(h);
		o.writeInt(0); o.writeBoolean(true); o.writeBoolean(true);  // anchor, visible, enabled
		o.writeUTF(""); o.writeShort(0); o.writeByte(0); o.writeByte(12);
		for (int i = 0; i < 4; i++) o.writeInt(0);              // colours
		o.writeBoolean(false); for (int i = 0; i < 4; i++) o.writeShort(0);  // client rectangle
		o.writeByte(Control.MOUSEUPTYPE_CLIENT); o.writeBoolean(false);
		o.writeByte(0); o.writeByte(1); o.writeShort(0);         // keys up, down; no vibration
		o.writeByte(themes.length);
		for (int[] theme : themes) {
			o.writeByte(theme[0]);
			for (int i = 1; i < theme.length; i++) o.writeShort(theme[i]);
		}
	}

	interface Body {
		void write(DataOutputStream out) throws IOException;
	}

	private static void write(File dir, String path, Body body) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			body.write(out);
		}
	}

	/** The script calls made since the last look. */
	private String calls() {
		return (String) js.eval("log.splice(0).join()");
	}

	private void tap(int type, int x, int y) {
		ui.touchEvent(type, x, y, x, y, 0);
	}

	@Test
	public void formFileBuildsTheControlTree() {
		assertEquals("main", form.getScreenName());
		Control ok = form.getControl("ok");
		assertTrue(ok instanceof Button);
		assertEquals(10, ok.getLeft());
		assertEquals(40, ok.getWidth());
		Control box = form.getControl("box");
		assertEquals(Container.class, box.getClass());
		assertSame(box, form.getControl("caption").getParent());
		// the list page is filled with clones of the item template, 2 x 2, each keeping its child
		ListView list = (ListView) form.getControl("list");
		assertEquals(4, list.getControls().size());
		Control item = list.getControl(3);
		assertTrue(item instanceof ListItem);
		assertEquals(110, item.getLeft());
		assertEquals(50, item.getTop());
		assertTrue(item.getControl(0) instanceof Label);
		assertTrue(list.getSrcListScrollBar() != null);
	}

	@Test
	public void touchReachesTheControlUnderItInLocalCoordinatesAndPressesIt() {
		Button ok = (Button) form.getControl("ok");
		final List<String> seen = new ArrayList<String>();
		MouseEventHandler handler = new MouseEventHandler() {
			public void onMouse(Object sender, MouseEventArgs e) {
				seen.add(e.getMouseType() + ":" + e.getX() + "," + e.getY());
			}
		};
		ok.addMouseDown(handler);
		ok.addMouseUp(handler);
		tap(0, 115, 65);
		assertEquals(BaseControl.STATE_PRESSED, ok.getState());
		tap(1, 120, 70);
		assertEquals("0:5,5 1:10,10", String.join(" ", seen));
		assertEquals(BaseControl.STATE_NORMAL, ok.getState());
		// a release outside the control gets no up event but ends the press
		tap(0, 115, 65);
		tap(1, 5, 5);
		assertEquals(3, seen.size());
		assertEquals(BaseControl.STATE_NORMAL, ok.getState());
		// with a client rectangle (the right half) only that half takes presses and counts releases
		ok.setResponseClientRectangle(true);
		ok.getClientRectangle().x = 20;
		ok.getClientRectangle().width = 20;
		ok.getClientRectangle().height = 20;
		tap(0, 115, 65);
		assertEquals(3, seen.size());
		tap(1, 115, 65);
		tap(0, 135, 65);
		tap(1, 115, 65);
		assertEquals("0:5,5 1:10,10 0:5,5 0:25,5", String.join(" ", seen));
	}

	@Test
	public void checkBoxTogglesOnEachClick() {
		CheckBox check = (CheckBox) form.getControl("check");
		final int[] changes = {0};
		check.addCheckedChanged(new EventHandler() {
			public void onEvent(Object sender, EventArgs e) {
				changes[0]++;
			}
		});
		tap(0, 115, 95);
		tap(1, 115, 95);
		assertTrue(check.isChecked());
		assertEquals(BaseControl.STATE_CHECKED, check.getState());
		tap(0, 115, 95);
		tap(1, 115, 95);
		assertFalse(check.isChecked());
		assertEquals(BaseControl.STATE_NORMAL, check.getState());
		assertEquals(2, changes[0]);
	}

	@Test
	public void clickOnAListItemOrItsChildSelectsTheItem() {
		ListView list = (ListView) form.getControl("list");
		list.addSelectedIndexChanged("picked");
		tap(0, 215, 165);                                       // icon of item 1
		tap(1, 215, 165);
		assertEquals("picked 1 child", calls());
		tap(0, 150, 220);                                       // item 2 beside its icon
		tap(1, 150, 220);
		assertEquals("picked 2 item", calls());
		// a drag is no click
		tap(0, 150, 220);
		ui.touchEvent(2, 150, 240, 0, 20, 0);
		tap(1, 150, 240);
		assertEquals("", calls());
		assertEquals(-1, list.getSelectedIndex());
		list.removeSelectedIndexChanged("picked");
		tap(0, 150, 220);
		tap(1, 150, 220);
		assertEquals("", calls());
	}

	@Test
	public void progressBarClampsAndStepsOncePerPaint() {
		ProgressBar bar = (ProgressBar) form.getControl("bar");
		bar.setValues(0, 100, 150);
		assertEquals(100, bar.getValue());
		bar.setValues(0, 100, 20);
		bar.setValues(0, 100, 80, 10);
		ui.paint(G, false);
		assertEquals(26, bar.getValue());
		for (int i = 0; i < 10; i++) ui.paint(G, false);
		assertEquals(80, bar.getValue());
	}

	@Test
	public void joystickDragPressesTheKeyOfItsDirection() {
		// stick at 300..420 x 200..320 on screen, key indices: 0 up, 2 left, 3 right
		tap(0, 360, 260);
		ChargeManager.updateKeys();
		tap(2, 400, 262);
		ChargeManager.updateKeys();
		assertTrue(ChargeManager.isKeyHeld(1 << 3));
		assertFalse(ChargeManager.isKeyHeld(1 << 2));
		// a second finger on a multi-touch button leaves the stick held
		Button ok = (Button) form.getControl("ok");
		ok.setSupportMultiTouch(true);
		ui.touchEvent(0, 115, 65, 0, 0, 1);
		assertEquals(BaseControl.STATE_PRESSED, ok.getState());
		ui.touchEvent(1, 115, 65, 0, 0, 1);
		assertEquals(BaseControl.STATE_NORMAL, ok.getState());
		tap(2, 362, 220);
		ChargeManager.updateKeys();
		assertTrue(ChargeManager.isKeyHeld(1 << 0));
		assertFalse(ChargeManager.isKeyHeld(1 << 3));
		tap(1, 362, 220);
		ChargeManager.updateKeys();
		assertFalse(ChargeManager.isKeyHeld(1 << 0));
	}

	@Test
	public void joystickOfAnyDirectionGivesTheAngleUntilReleased() {
		tap(0, 460, 90);                                        // the centre of "free"
		tap(2, 460, 125);
		assertEquals(90, EngineFacade.getInstance().getJoystickAngleDegree());
		tap(1, 460, 125);
		assertEquals(-1, EngineFacade.getInstance().getJoystickAngleDegree());
	}

	@Test
	public void mainLoopRunnablesAreFoundByName() {
		ui.addMainloopRunnable("tick");
		ui.addMainloopRunnable("tick");
		ui.paint(G, false);
		assertEquals("tick", calls());
		ui.setMainloopRunnablePause("tick", true);
		ui.paint(G, false);
		assertEquals("", calls());
		ui.setMainloopRunnablePause("tick", false);
		ui.removeMainloopRunnable("tick");
		ui.paint(G, false);
		ui.paint(G, false);
		assertEquals("", calls());
	}

	@Test
	public void aMainLoopRunnableRemovedAndAddedAgainKeepsRunning() {
		ui.addMainloopRunnable("tick");
		ui.paint(G, false);
		assertEquals("tick", calls());
		ui.removeMainloopRunnable("tick");
		ui.addMainloopRunnable("tick");
		ui.paint(G, false);
		ui.paint(G, false);
		assertEquals("tick,tick", calls());
	}

	@Test
	public void formEventsReachTheScriptByName() {
		form.addBackKey("back");
		ui.responseBackKey();
		assertEquals("back", calls());
		form.removeBackKey("back");
		ui.responseBackKey();
		form.addFormOutsideMouse("outside");
		tap(0, 5, 5);
		tap(1, 5, 5);
		assertEquals("outside 0,outside 1", calls());
		// closing a form also closes the one shown above it
		Form above = ui.createDialog("1.u");
		above.showDialog();
		ui.paint(G, false);
		assertSame(above, ui.getActiveForm());
		assertEquals("load root", calls());
		above.addFormClosing("closing");
		form.close();
		ui.paint(G, false);
		assertEquals("closing root", calls());
		assertTrue(form.isDisposed());
		assertTrue(above.isDisposed());
		assertNull(ui.getActiveForm());
	}
	@Test
	public void controlEffectsStepOncePerPaintAndEnd() {
		Control ok = form.getControl("ok");
		final List<String> ended = new ArrayList<String>();
		ok.addLinearMoveEvent(40, 50, 5, new EventHandler() {
			public void onEvent(Object sender, EventArgs e) {
				ended.add("moved");
			}
		});
		ok.addTimer(2, new EventHandler() {
			public void onEvent(Object sender, EventArgs e) {
				ended.add("timer");
			}
		});
		Action action = ui.getAnimation(0).getAction(0);               // one frame
		ok.addUIAction(action, 0, 0);
		ok.setUIActionLoopCountAndEvent(action, 2, true, new EventHandler() {
			public void onEvent(Object sender, EventArgs e) {
				ended.add("played");
			}
		});
		ui.paint(G, false);
		assertEquals(10, ok.getLeft());
		ui.paint(G, false);
		assertEquals(16, ok.getLeft());
		assertEquals(18, ok.getTop());
		for (int i = 0; i < 4; i++) ui.paint(G, false);
		assertEquals(40, ok.getLeft());
		assertEquals(50, ok.getTop());
		assertEquals("[played, played, timer, moved]", ended.toString());
		// once there, the control stays where it is put
		ok.setLeft(0);
		ui.paint(G, false);
		assertEquals(0, ok.getLeft());
		assertEquals(4, ended.size());
	}
	@Test
	public void aNewLinearMoveReplacesTheOneStillRunning() {
		Control ok = form.getControl("ok");
		final List<String> ended = new ArrayList<String>();
		ok.addLinearMoveEvent(40, 50, 5, new EventHandler() {
			public void onEvent(Object sender, EventArgs e) {
				ended.add("first");
			}
		});
		ui.paint(G, false);
		ok.addLinearMoveEvent(20, 20, 4, new EventHandler() {
			public void onEvent(Object sender, EventArgs e) {
				ended.add("second");
			}
		});
		for (int i = 0; i < 6; i++) ui.paint(G, false);
		assertEquals(20, ok.getLeft());
		assertEquals(20, ok.getTop());
		assertEquals("[second]", ended.toString());
	}
	@Test
	public void particleEffectOnAControlIsClosedWhenCompleteAndItsListenerTold() {
		final Object[] listener = {null};
		final boolean[] complete = {false};
		final List<String> seen = new ArrayList<String>();
		IParticleEffect effect = (IParticleEffect) Proxy.newProxyInstance(IParticleEffect.class.getClassLoader(),
				new Class<?>[] {IParticleEffect.class}, (p, m, a) -> {
					switch (m.getName()) {
						case "setListener": listener[0] = a[0]; return null;
						case "getListener": return listener[0];
						case "isComplete": return complete[0];
						case "equals": return p == a[0];
						case "setPosition": seen.add(a[0] + "," + a[1]); return null;
						case "close": seen.add("close"); return null;
						default: return m.getReturnType() == boolean.class ? false : null;
					}
				});
		final BaseControl ok = (BaseControl) form.getControl("ok");
		IParticleEffect.CompleteListener done = (on, e) -> seen.add("done " + (on == ok));
		assertTrue(ok.addParticleEffectInternal(effect, 150, 70, true, done));   // form point 150,70
		assertFalse(ok.addParticleEffectInternal(effect, 0, 0, false, done));
		ui.paint(G, false);
		complete[0] = true;
		ui.paint(G, false);
		ui.paint(G, false);
		assertEquals("[140,60, close, done true]", seen.toString());
	}
	@Test
	public void aHiddenFormIsSkippedAndTheFormUnderItIsActive() {
		Form above = ui.createDialog("1.u");
		above.showDialog();
		ui.paint(G, false);
		above.hide();
		ui.paint(G, false);
		assertSame(form, ui.getActiveForm());
		tap(0, 115, 65);
		assertEquals(BaseControl.STATE_PRESSED, ((BaseControl) form.getControl("ok")).getState());
		assertEquals(BaseControl.STATE_NORMAL, ((BaseControl) above.getControl("ok")).getState());
		tap(1, 115, 65);
		above.show();
		ui.paint(G, false);
		assertSame(above, ui.getActiveForm());
		assertEquals("load root", calls());
	}
}
