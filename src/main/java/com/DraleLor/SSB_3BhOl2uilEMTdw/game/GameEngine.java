/*
 * Runs the game side of the program: it builds the addins from a factory, keeps one State object
 * per state index, and switches between them while drawing each frame. Scene loads run on new
 * threads, and each one finishes by passing a completion or failure runnable to the application.
 * Touch, pan and key input arrive in device pixels and are scaled into the virtual resolution
 * before they reach the UI addin. Most other public methods pass calls from scripts through to the
 * application, the net addin or the update-UI handler. Call initialize before anything that uses
 * the addins or the states array.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.game;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceInputHandler;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceRecordStore;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceSensorEventListener;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.platform.app.Application;
import com.game.platform.app.IEngine;
import com.framework.common.net.Net;
import com.game.core.app.CallbackListener;
import com.game.core.app.IWebViewClient;
import com.zenriza.service.charge.ChargeCallback;
import com.game.engine.state.InteractiveDialogueState;
import com.game.engine.state.GameRunState;
import com.game.engine.state.DialogState;
import com.game.engine.state.ScriptLogicState;
import com.game.engine.state.CameraControlState;
import com.game.engine.state.CameraMoveState;
import com.game.engine.state.CameraZoomState;
import com.game.engine.state.DelayState;
import com.game.engine.state.DoActionState;
import com.game.engine.state.ScriptRunState;
import com.game.engine.state.UIFormState;
import com.game.engine.state.ShoppingState;
import com.game.engine.state.State;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_13kxG1OqTBXslpFX.Debug;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ.AIAddinFactory;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ.ActorFactory;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ.DefaultAddinFactory;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ.ScriptAddinFactory;
import com.framework.core.event.GameLoadEventHandler;
import com.framework.core.input.Key;
import com.framework.core.input.ChargeManager;
import com.framework.core.archive.RecordArchive;
import com.soldazo.engine.addin.Addin;
import com.soldazo.engine.addin.IAddinFactory;
import com.ai.debug.AIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.IData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Button;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Label;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListView;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ProgressBar;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt.Tips;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.app.engine.addin.guide.GuideAddin;
import com.app.engine.addin.js.JsAddin;
import com.app.engine.addin.js.JsMethodManager;
import com.game.core.framework.script.callback.JsChargeCallback;
import com.game.core.framework.script.callback.JsGameLoadEventHandler;
import com.game.core.framework.script.callback.JsUpdateEventHandler;
import com.app.core.engine.script.handlers.jsnotify.JsNotifyUpdateUIEventHandler;
import com.app.core.engine.script.handlers.jsnotify.UpdateUIDigitalText;
import com.app.core.engine.script.handlers.jsnotify.UpdateUIProgressBar;
import com.app.core.engine.script.handlers.jsnotify.UpdateUIText;
import com.framework.core.addin.net.NetAddin;
import com.studio.client.engine.postprocess.PostProcessorAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneDataManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.studio.engine.addin.rule.scan.RuleTypeScanAddin;
import com.studio.client.engine.script.ScriptEventListener;
import com.studio.client.engine.script.ScriptAddin;
import com.studio.engine.addin.text.TextAddin;
import com.studio.engine.addin.timer.TimerAddin;
import com.obbezo.core.main.PhysicsKey;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.PaintEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.PaintEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏引擎
 */
public class GameEngine implements IEngine
{
	/**
	 * State ids double as indexes into the states array, so each constant must match the slot that
	 * initStates fills.
	 */
	public static final byte STATE_GAME_RUN = 0x0;//游戏运行状态

	public static final byte STATE_SCRIPT_RUN = 0x01;//执脚本行状态

	public static final byte STATE_SCRIPT_AUTO_MOVE = 0x02;//脚本自动走路状态

	public static final byte STATE_SCRIPT_CAMERA_MOVE = 0x03;//脚本镜头移动状态

	public static final byte STATE_SCRIPT_CAMERA_CONTROL = 0x04;

	public static final byte STATE_SCRIPT_CAMERA_ZOOM = 0x05;

	public static final byte STATE_SCRIPT_DOACTION = 0x06;

	public static final byte STATE_SCRIPT_DELAY = 0x07;//延时状态

	public static final byte STATE_SCRIPT_UI = 0x08;

	public static final byte STATE_SCRIPT_NOINTERACTIVE_DIALOG = 0x09;

	public static final byte STATE_SCRIPT_INTERACTIVE_DIALOG = 0x0A;

	public static final byte STATE_SCRIPT_SHOPPING = 0x0B;

	/**
	 * Array length for states; it must be one more than the highest state id (0x0B here) or
	 * initStates and setState go out of bounds.
	 */
	public static final byte STATE_MAX_COUNT = 12;

	/**
	 * Load types are passed to the load event handler so script callbacks can tell which path
	 * finished loading.
	 */
	public static final byte GAME_LOAD_TYPE_NEW_GAME = 0x00;//进入新游戏

	public static final byte GAME_LOAD_TYPE_CONTINUE = 0x01;//从存盘数据进入新游戏

	public static final byte GAME_LOAD_TYPE_SWITCH = 0x02;//场景切换

	/**
	 * 0x3C is 60, so the constructor sets spf to 1000 / 60 = 16 ms after integer division.
	 */
	private static final int MAX_FPS = 0x3C;
	
	private byte gameLoadType;

	/**
	 * Filled by initStates; it stays null until then, which makes setState a no-op.
	 */
	private State[] states;

	/**
	 * Index of the state that was active before the last setState call.
	 */
	private int preState;

	/**
	 * Index of the active state; gamePaint runs logic and paint on states[curState].
	 */
	private int curState;

	private int nextState;

	/**
	 * Slots are fixed indexes that initialize casts to concrete addin types, so the factory's
	 * order must match those casts or a ClassCastException is thrown.
	 */
	private Addin[] gameAddins;

	private Application application;

	private int virtualWidth;//游戏虚拟宽度

	private int virtualHeight;//游戏虚拟高度

	private int deviceWidth;//设备宽度

	private int deviceHeight;//设备高度

	/**
	 * Virtual size divided by device size; multiplying a device coordinate by this gives a virtual
	 * coordinate, e.g. 480 / 960 = 0.5 maps device x 600 to 300.
	 */
	private float scaleWidth;

	private float scaleHeight;

	/**
	 * Last touch position in device pixels, set by touchDown and touchMove so that touchMove can
	 * work out its delta.
	 */
	private int mouseDownX;

	private int mouseDownY;

	private PostProcessorAddin postProcessorAddin;

	private TextAddin multiLanguageAddin;

	private SceneAddin sceneAddin;

	private ScriptAddin scriptAddin;

	private GameDataAddin gamedataAddin;

	private UIAddin uiAddin;

	private JsAddin jsAddin;

	private NetAddin netAddin;

	private GuideAddin guideAddin;

	private TimerAddin timerAddin;

	private Form gameForm;

	/**
	 * Runs the script load-complete callback for a new game, passing the hero that loadScene just
	 * set.
	 */
	private Runnable newGameloadCompleteRunnable = new Runnable() {

		public void run() {
			// Without a load handler the load still finishes, but nothing is told.
			if(gameLoadEventHandler != null) {
				gameLoadEventHandler.loadComplete(GAME_LOAD_TYPE_NEW_GAME,Scene.getCurHero());
			}
		}

	};

	private Runnable continueGameLoadCompleteRunnable = new Runnable() {

		public void run() {
			if(gameLoadEventHandler != null) {
				gameLoadEventHandler.loadComplete(GAME_LOAD_TYPE_CONTINUE,Scene.getCurHero());
			}
		}

	};

	private Runnable switchSceneLoadCompleteRunnable= new Runnable() {

		public void run() {
			if(gameLoadEventHandler != null) {
				gameLoadEventHandler.loadComplete(GAME_LOAD_TYPE_SWITCH,Scene.getCurHero());
			}
		}

	};

	/**
	 * Failure path shared by all loads; the out-of-memory exit box appears only when a load
	 * handler is set.
	 */
	private Runnable loadingFailedRunnable = new Runnable() {

		public void run() {
			if(gameLoadEventHandler != null) {
				gameLoadEventHandler.loadFailed();
				exitGameMessageBoxWithOutofMemory();
			}
		}

	};

	//游戏鼠标事件参数
	private MouseEventArgs gameMouseEventArgs = new MouseEventArgs();

	//游戏鼠标事件处理器
	private MouseEventHandler gameMouseEventHandler = new MouseEventHandler() {

		// Only records the latest event; consumers read it later through getGameMouseEventArgs.
		public void onMouse(Object sender, MouseEventArgs e) {
			gameMouseEventArgs.set(e.getX(),e.getY(),e.getMouseType());
		}

	};

	/**
	 * Resets both joystick values to the -1 sentinel that setJoystickAngle also uses for no
	 * direction.
	 */
	private EventHandler gameFormActivatedEvent = new EventHandler() {

		public void onEvent(Object sender, EventArgs e) {
			joystickAngleDegree = -1;
			joystickAngleRadian = -1;
		}

	};

	private PaintEventHandler gameFormPaintEvent = new PaintEventHandler() {

		public void onPaint(Object sender, PaintEventArgs e) {
			gamePaint(sender,e);
		}

	};

	/**
	 * Closing the game form releases scene resources and clears the UI update handlers, but does
	 * not dispose the engine.
	 */
	private FormClosingEventHandler gameFormClosingEvent = new FormClosingEventHandler() {

		public void onFormClosing(Object sender, FormClosingEventArgs e) {
			gameDispose();
		}

	};

	private JsNotifyUpdateUIEventHandler notifyUpdateUIEventHandler;

	private ChargeCallback chargeCallback;

	/**
	 * When true, gamePaint skips the first logic call of the frame; painting goes on.
	 */
	private boolean isPaused;

	private String[] ipLocations;

	/**
	 * Frame counter advanced by paint and stored through EngineStorage, so it carries over between
	 * sessions.
	 */
	private long runtime;

	private boolean printUIForm;

	private EngineStorage engineStorage;

	protected JsMethodManager jsMethodManager;

	private GameLoadEventHandler gameLoadEventHandler;

	private long startMs;

	/**
	 * Milliseconds per frame, used by paint to decide how long to sleep.
	 */
	private int spf;

	/**
	 * Counts gamePaint calls; unlike runtime it is not saved.
	 */
	public int gameRuntime;

	/**
	 * Stores and reloads the runtime counter as a single long; read and write must keep the same
	 * layout.
	 */
	class EngineStorage extends RecordArchive{

		public void read(DataInputStream dis) throws Exception {

			runtime = dis.readLong();
			System.out.println("read runtime = " + runtime);
		}

		public void write(DataOutputStream dos) throws Exception {

			dos.writeLong(runtime);
			System.out.println("write runtime = " + runtime);
		}

		@Override
		protected String getDataFileExtension() {
			// The extension names this archive's data file apart from the game archive and system
			// variable files.
			return ".BnPtJ57eA";
		}

	}

	/**
	 * Sets the frame time, resets charge key state and installs the physical key mapping before
	 * anything else runs.
	 */
	public GameEngine()
	{
		runtime = 0;
		gameRuntime = 0;
		setFps(MAX_FPS);
		ChargeManager.init();
		Key.setPhysicsKey(new PhysicsKey());
		System.out.println("QuickDevelop2D Engine, " + getVersion());
	}

	public void setApplication(Application application)
	{
		this.application = application;  
	}

	public Application getApplication() {
		return this.application;
	}

	public JsMethodManager getJsMethodManager() {
		return jsMethodManager;
	}

	/**
	 * Non-positive values are ignored, which avoids division by zero; spf is stored and passed to
	 * Key in one step.
	 */
	public void setFps(int fps) {

		if(fps > 0) {
			Key.setSPF(this.spf = 1000 / fps);
		}

	}

	/**
	 * Order matters: addins must exist before the slots are cast, the script addin must be
	 * configured before hs_main runs, and states are created only after hs_main returns, so
	 * setState calls made inside hs_main do nothing.
	 */
	public void initialize(int deviceWidth,int deviceHeight,int virtualWidth,int virtualHeight)
	{
		engineStorage = new EngineStorage();
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
		// Cast to float so the ratio keeps its fraction; integer division would turn 960 / 1920
		// into 0.
		this.scaleWidth = virtualWidth / (float)deviceWidth;
		this.scaleHeight = virtualHeight / (float)deviceHeight;

		DefaultAddinFactory addinFactory = new DefaultAddinFactory();

		this.onLoad(addinFactory);

		// The factory is only needed to create the addins, so it is disposed once onLoad has
		// attached them.
		addinFactory.dispose();

		postProcessorAddin = (PostProcessorAddin)gameAddins[14];
		multiLanguageAddin = (TextAddin)gameAddins[0];
		sceneAddin = (SceneAddin)gameAddins[6];
		// The scene addin needs an actor factory before any scene is loaded.
		sceneAddin.setActorFactory(ActorFactory.create());

		((AIAddin)gameAddins[7]).setAIAddinFactory(new AIAddinFactory()); 

		scriptAddin = (ScriptAddin)gameAddins[5];
		this.scriptAddinConfiguration(scriptAddin);

		uiAddin = (UIAddin)gameAddins[2];
		guideAddin = (GuideAddin)gameAddins[13];
		timerAddin = (TimerAddin) gameAddins[15];
		gamedataAddin = (GameDataAddin)gameAddins[4];

		jsAddin = (JsAddin) gameAddins[10];

		// Built here so script-facing helpers that create callbacks from function names work once
		// hs_main starts.
		jsMethodManager = new JsMethodManager(jsAddin);

		try {
			// Entry function of the script, passed this engine; any exception is printed and
			// initialization goes on.
			jsAddin.invokeFunction("hs_main", this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Assigned only after hs_main returns, so net calls made during hs_main find netAddin
		// still null.
		netAddin = (NetAddin) gameAddins[11];

		this.initStates();

		// Loads the system variables stored under svRecordID (0 unless changed), with -1 as the
		// record id.
		sceneAddin.getSceneManager().read(svRecordID,-1,".tgnzJ9NpcpOw");

	}

	/**
	 * Recomputes both scales; a zero width or height yields an infinite ratio, so the touch
	 * methods bail out while the device size is zero.
	 */
	public void setDeviceSize(int width,int height) {
		this.deviceWidth = width;
		this.deviceHeight = height;
		this.scaleWidth = virtualWidth / (float)deviceWidth;
		this.scaleHeight = virtualHeight / (float)deviceHeight;
	}

	public void setVirtualSize(int virtualWidth,int virtualHeight) {
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
		this.scaleWidth = virtualWidth / (float)deviceWidth;
		this.scaleHeight = virtualHeight / (float)deviceHeight;
	}

	public int getVirtualWidth() {
		return this.virtualWidth;
	}

	public int getVirtualHeight() {
		return this.virtualHeight;
	}

	/**
	 * Reads from the application, not from the deviceWidth field that the scale uses.
	 */
	public int getDeviceWidth() {
		return this.application.getDeviceWidth();
	}

	public int getDeviceHeight() {
		return this.application.getDeviceHeight();
	}

	/**
	 * Archives registered here are reloaded whenever the game archive record id changes.
	 */
	private List<RecordArchive> internalDataStorages = new ArrayList<RecordArchive>();

	public void registerRecordArchive(RecordArchive dataStorage) {
		internalDataStorages.add(dataStorage);
	}

	public void setGameLoadType(byte loadType) {
		this.gameLoadType = loadType;
	}

	public byte getGameLoadType() {
		return this.gameLoadType;
	}

	public void postRunnable(Runnable r) {
		application.postRunnable(r);
	}

	/**
	 * Starts at the scene addin's start scene.
	 */
	public void newGameLoad(final int startHeroId) {
		newGameLoad(startHeroId,sceneAddin.getStartSceneId());
	}

	/**
	 * The load runs on a new thread; the outcome goes back through application.postRunnable so
	 * that script callbacks are not called directly from the loader thread.
	 */
	public void newGameLoad(final int startHeroId,final int startSceneId) {
		this.isPaused = false;
		resetBeforeLoadScene();

		new Thread(new Runnable() {

			public void run() {

				sceneAddin.initializePropsSize();

				// true marks a new game, so system variables of type 1 and 4 are reset; 1 and 100
				// are the start and end values passed on to the scene addin's loader.
				if(loadScene(startSceneId,startHeroId,true,gameLoadEventHandler,1,100)) {
					application.postRunnable(newGameloadCompleteRunnable);
				}
				else {
					application.postRunnable(loadingFailedRunnable);
				}

			}

		}).start();

	}

	/**
	 * -1 is passed on as the record id to the scene manager's read.
	 */
	public void continueGameLoad() {
		continueGameLoad(-1);
	}

	public void continueGameLoad(final int recordId) {
		this.isPaused = false;
		resetBeforeLoadScene();

		new Thread(new Runnable() {

			public void run() {

				SceneDataManager sceneManager = sceneAddin.getSceneManager();

				// The archive is read first to recover the scene and hero ids; if the read fails,
				// no scene load is tried.
				if(sceneAddin.getSceneManager().read(gameArchiveRecordID,recordId,".W6Rm4L")) {
					if(gameLoadEventHandler != null) {
						gameLoadEventHandler.loadProgress(GAME_LOAD_TYPE_CONTINUE);//加载存档数据进度条
					}

					// Passes 2 as the start value because progress has already been reported once
					// for the archive read.
					if(loadScene(sceneManager.getSceneId(),Scene.getCurHeroId(),false,gameLoadEventHandler,2,100)) {
						application.postRunnable(continueGameLoadCompleteRunnable);
					}
					else {
						application.postRunnable(loadingFailedRunnable);
					}
				}
				else {
					application.postRunnable(loadingFailedRunnable);
				}

			}

		}).start();
	}

	/**
	 * Records the target scene id and load type on the calling thread, then does the actual load
	 * on a new thread.
	 */
	public void switchGameLoad(final int sceneId,final short destX,final short destY,final byte dir)
	{
		this.isPaused = false;
		resetBeforeLoadScene();
		sceneAddin.setCurSceneId(sceneId);

		this.setGameLoadType(GAME_LOAD_TYPE_SWITCH);

		new Thread(new Runnable() {

			public void run() {
				switchSceneLoad(sceneId,destX,destY,dir);
			}

		}).start();

	}

	/**
	 * Runs on the calling thread; switchGameLoad and the dialog version wrap it in a thread.
	 */
	public void switchSceneLoad(final int sceneId,final short destX,final short destY,final byte dir) {

		this.isPaused = false;
		resetBeforeLoadScene();
		// The hero is taken before the load, then placed at the destination, turned, and cleared
		// of gravity, touch and bound objects so no state from the old scene carries over.
		Actor hero = Scene.getCurHero();
		Scene scene = loadScene(sceneId,false,this.gameLoadEventHandler,1,100);

		if(scene != null) {
			scene.setActorCameraFollowed(Scene.getCurHero());

			hero.setXY(destX,destY);
			hero.setDirection(dir,true);
			hero.resetGravityState();
			hero.resetTouchState();//清空与其发生碰撞的对象

			hero.clearBindingObjects();//清空绑定的 Actor 对象

			// Camera position is adjusted only after the hero is moved, so it centres on the new
			// spot.
			scene.adjustCameraXY();

			scene.getMap().initializeCameraPreLeftTop();

			// Marks any pending mouse event as spent so a click from the old scene does not act in
			// the new one.
			gameMouseEventArgs.setMouseType(-1);

			if(gameLoadEventHandler != null) {
				gameLoadEventHandler.loadExtra();
			}

			application.postRunnable(switchSceneLoadCompleteRunnable);
		}
		else {
			application.postRunnable(loadingFailedRunnable);
		}

	}

	/**
	 * Shows a mask dialog loaded from formId + ".u" (e.g. 3 gives "3.u") and starts the load
	 * thread only when that dialog's Load event fires; unlike the other load paths it leaves
	 * isPaused unchanged.
	 */
	public void switchSceneLoad(final int sceneId,final short destX,final short destY,final byte dir,int formId) {
		resetBeforeLoadScene();
		sceneAddin.setCurSceneId(sceneId);
		this.setGameLoadType(GAME_LOAD_TYPE_SWITCH);

		Form mask = UIAddin.getInstance().createDialog(formId+ ".u");
		mask.addLoad(new EventHandler() {

			public void onEvent(Object sender, EventArgs e) {
				new Thread(new Runnable() {

					public void run() {
						switchSceneLoad(sceneId,destX,destY,dir);
					}

				}).start();
			}

		});

		mask.showDialog();

		//不显示 GameForm。
		gameForm.hide();

	}

	/**
	 * Clears charge key state, pending tips and the tips text manager, so no input or tip from
	 * before carries into the next scene.
	 */
	private void resetBeforeLoadScene() {
		ChargeManager.reset();
		Tips.getInstance().clear();
		sceneAddin.getTipsTextManager().reset();
	}

	/**
	 * Each state is created by reflection from its class, so each state class needs an accessible
	 * no-argument constructor.
	 */
	@SuppressWarnings("unchecked")
	private void initStates()
	{
		Class<?>[] stateClasses = new Class<?>[STATE_MAX_COUNT];
		stateClasses[STATE_GAME_RUN] = GameRunState.class;
		stateClasses[STATE_SCRIPT_RUN] = ScriptRunState.class;
		stateClasses[STATE_SCRIPT_AUTO_MOVE] = ScriptLogicState.class;
		stateClasses[STATE_SCRIPT_CAMERA_MOVE] = CameraMoveState.class;
		stateClasses[STATE_SCRIPT_CAMERA_CONTROL] = CameraControlState.class;
		stateClasses[STATE_SCRIPT_CAMERA_ZOOM] = CameraZoomState.class;
		stateClasses[STATE_SCRIPT_DOACTION] = DoActionState.class;
		stateClasses[STATE_SCRIPT_DELAY] = DelayState.class;
		stateClasses[STATE_SCRIPT_UI] = UIFormState.class;
		stateClasses[STATE_SCRIPT_NOINTERACTIVE_DIALOG] = DialogState.class;
		stateClasses[STATE_SCRIPT_INTERACTIVE_DIALOG] = InteractiveDialogueState.class;
		stateClasses[STATE_SCRIPT_SHOPPING] = ShoppingState.class;

		try {
			this.states = new State[STATE_MAX_COUNT];

			// If any newInstance throws, the loop stops, the exception is printed, and that slot
			// and the later ones stay null.
			for (int i = 0; i < states.length; i++) {
				states[i] = (State)stateClasses[i].newInstance();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Variables of type 1 or 4 reset only for a new game, so continued games keep them; type 2 or
	 * 5 reset on every scene load; other types are left alone.
	 */
	private void initSystemVariates(boolean isNewGame) {
		GameDataAddin dataAddin = (GameDataAddin)gameAddins[4];
		SystemVariate sv;

		for(IData d : dataAddin.getSystemVariates()) {
			sv = (SystemVariate)d;

			switch(sv.getType()) {

				case 1:
				case 4:
					if(isNewGame) {
						sv.reset();//重置普通的系统变量数据值。
					}

					break;
				case 2:
				case 5:
					sv.reset();//重置特殊的系统变量数据值。
					break;
				default:
					break;
			}

		}
	}

	/**
	 * 加载场景
	 * isNewGame:是否游戏初始化
	 */
	private Scene loadScene(int sceneId,boolean isNewGame,GameLoadEventHandler loadEventHandler,float from,float to) {
		// Returns null on failure, and then no map, state or variable setup takes place.
		Scene scene = sceneAddin.loadScene(sceneId,loadEventHandler,from,to);

		if(scene != null) {
			// The map gets the virtual size with a zero origin, so its view matches the virtual
			// screen.
			scene.getMap().initialize(this.virtualWidth,this.virtualHeight,0,0); 

			if(postProcessorAddin != null) {
				postProcessorAddin.closeEffect();
			}
			
			//加载场景时也需要注意系统变量数据的初始化
			initSystemVariates(isNewGame);

			// Every state is told about the new scene before GAME_RUN is entered, so init sees the
			// current scene.
			this.updateStatesScene(scene);
			this.setState(STATE_GAME_RUN);
		}

		return scene;
	}

	/**
	 * 加载场景
	 * isNewGame:是否游戏初始化
	 */
	private boolean loadScene(int sceneId,int heroId,boolean isNewGame,GameLoadEventHandler loadEventHandler,float from,float to) {
		Scene scene = loadScene(sceneId,isNewGame,loadEventHandler,from,to);

		if(scene != null) {
			// Sets the hero first so the camera can follow the actor that Scene.getCurHero
			// returns.
			scene.setCurHero(heroId);
			scene.setActorCameraFollowed(Scene.getCurHero());
			scene.adjustCameraXY();
			scene.getMap().initializeCameraPreLeftTop(); 

			if(loadEventHandler != null) {
				loadEventHandler.loadExtra();
			}

			return true;
		}

		return false;

	}

	/**
	 * Passes the scene to every slot; a null slot left by a failed initStates would throw here.
	 */
	private void updateStatesScene(Scene scene) {

		for(int i = 0;i < states.length;i++) {
			states[i].updateScene(scene);
		}

	}

	private void onLoad(IAddinFactory addinFactory) {
		// gameAddins is assigned inside the argument, so the factory attaches the same array that
		// is stored here; null slots get no onLoad.
		addinFactory.attachAddin(gameAddins = addinFactory.createAddins());

		for(int i = 0;i < gameAddins.length;i++) {
			if(gameAddins[i] != null) {
				gameAddins[i].onLoad(this);
			}
		}

	}

	/**
	 * One frame: poll keys, start post-processing, run the current state's logic, follow any state
	 * changes that logic made, then paint the state that is current in the end.
	 */
	public void gamePaint(Object sender,PaintEventArgs e)
	{
		IGraphics g = e.getGraphics();

		ChargeManager.updateKeys();

		// Remembers which state ran first, so that a switch made inside logic can be detected.
		int processStateIndex = this.curState;
		State curState = this.states[processStateIndex];
		
		postProcessorAddin.disableBlending();
		boolean bloomEffectEnable = this.postProcessorAddin.begin();
		
		this.gameRuntime++;

		if(!isPaused) {
			curState.logic();
		}

		// Repeats until logic leaves curState as it is; e.g. GAME_RUN switching to SCRIPT_RUN
		// gives SCRIPT_RUN its logic in the same frame. These follow-up logic calls run even while
		// paused.
		while(processStateIndex != this.curState) {
			//在调用当前状态的 logic 方法后，当前状态可以转到其他的状态
			processStateIndex = this.curState;
			curState = this.states[processStateIndex];
			curState.logic();

		}

		curState.paint(g);

		// When post-processing is on, drawing is ended so the processor can finish its pass, then
		// begun again for later drawing.
		if(bloomEffectEnable) {
			g.end();

			postProcessorAddin.end();

			g.begin();
		}

	}

	/**
	 * Draws the UI, runs the timer addin and counts the frame, then sleeps off whatever is left of
	 * the frame time.
	 */
	public void paint(IGraphics g)
	{
		this.uiAddin.paint(g,printUIForm);
		timerAddin.execute();

		runtime++;

		// Time left in this frame: with spf 16 and 10 ms elapsed since the last frame, rt is 6. On
		// the first frame startMs is 0, so rt is negative and there is no sleep.
		long rt = spf - (System.currentTimeMillis() - startMs);

		if(rt > 0) {

			try {
				Thread.sleep(rt);
			}
			catch (InterruptedException e1) {
				e1.printStackTrace();
			}

		}

		// Taken after the sleep, so the next frame's budget counts from here.
		startMs = System.currentTimeMillis();

		if(Debug.DRAW_FPS) {
			IFont font = g.getDefaultFont();
			font.setSize(30);
			font.setScale(1,1);
			g.setFont(font);
			g.setColor(0xffff0000);
			// Centred on the top edge at half the virtual width; 17 is the anchor value passed to
			// drawString.
			g.drawString("fps=" + application.getFps(),this.virtualWidth >> 1,0,17);

		}

	}

	public int getFps() {
		return this.application.getFps();
	}

	/**
	 * Exits the current state before init of the next one; before the first call curState is 0, so
	 * the first switch exits GAME_RUN. Calls made before initStates are ignored.
	 */
	public void setState(int stateId)
	{
		if(states != null) {
			this.preState = this.curState;

			states[preState].exit();

			this.nextState = stateId;
			states[nextState].init();
			this.curState = nextState;
		}

	}

	/**
	 * No bounds check; ids outside 0..11 throw.
	 */
	public State getState(int stateId)
	{
		return states[stateId];
	}

	/**
	 * Writes the runtime counter first, then disposes states before addins, and nulls each
	 * reference so a second call skips the parts already freed.
	 */
	public void dispose()
	{
		if(engineStorage != null) {
			engineStorage.writeData();
			engineStorage.dispose();
			engineStorage = null;
		}

		this.ipLocations = null;
		this.gameForm = null;
		this.postProcessorAddin = null;
		this.gameMouseEventArgs = null;

		if(states != null) {

			for(int i = 0;i < states.length;i++) {
				
				if(states[i] != null) {
					states[i].dispose();	
					states[i] = null;
				}
				
			}

			states = null;
		}

		if(gameAddins != null) {

			for(int i = 0;i < gameAddins.length;i++) {
				if(gameAddins[i] != null) {
					gameAddins[i].dispose();
					gameAddins[i] = null;
				}
			}

			gameAddins = null;
		}

		this.chargeCallback = null;

		if(gameLoadEventHandler != null)
		{
			gameLoadEventHandler.dispose();
			gameLoadEventHandler = null;
		}

		if(notifyUpdateUIEventHandler != null) {
			notifyUpdateUIEventHandler.dispose();
			notifyUpdateUIEventHandler = null;
		}

		if(jsMethodManager != null) {
			jsMethodManager.dispose();
			jsMethodManager = null;
		}

		if(internalDataStorages != null) {
			internalDataStorages.clear();
			internalDataStorages = null;
		}

	}

	/**
	 * No bounds check; an id past the array throws.
	 */
	public Addin getGameAddin(int addinId)
	{
		return gameAddins[addinId];
	}

	private void scriptAddinConfiguration(ScriptAddin scriptAddin)
	{
		scriptAddin.setRuleTypeScanAddin(new RuleTypeScanAddin());

		scriptAddin.setScriptAddinFactory(new ScriptAddinFactory());

		// The script addin fires this when a script starts, which moves the engine into
		// SCRIPT_RUN.
		scriptAddin.setInitializeConductRunEventHandler(new ScriptEventListener() {
			public void doScriptEvent() {
				setScriptState();
			}
		});

	}

	/**
	 * Saves the previous state only when not already in SCRIPT_RUN, so a nested script start does
	 * not overwrite stateBeforeScript with SCRIPT_RUN itself.
	 */
	private void setScriptState()
	{
		int curState = this.curState;

		if(curState != STATE_SCRIPT_RUN) {
			this.stateBeforeScript = curState;
			setState(STATE_SCRIPT_RUN);
		}

	}

	public boolean isInStateGameRun() {
		return this.curState == STATE_GAME_RUN;
	}

	/**
	 * Set by setScriptState; read by code outside this class to return after a script.
	 */
	public int stateBeforeScript;

	public boolean printLogicItems = false;

	public MouseEventArgs getGameMouseEventArgs() {
		return this.gameMouseEventArgs;
	}

	/**
	 * -1 means no joystick direction; the activation handler and setJoystickAngle both use it.
	 */
	private short joystickAngleDegree = -1;

	private double joystickAngleRadian = -1;

	//设置触摸
	public void touchDown(int x,int y,int pointerId)
	{
		// A zero device size means the scales are not usable, so touches are dropped.
		if(deviceWidth == 0 || deviceHeight == 0) {
			return;
		}

		if(uiAddin != null) {
			// Stored unscaled so touchMove can compute its delta in device pixels.
			this.mouseDownX = x;
			this.mouseDownY = y;

			// Compound assignment on an int truncates: with scale 0.5, x 601 becomes 300.
			x *= scaleWidth;
			y *= scaleHeight;
			// Event type 0 is sent for touch down; the two zero arguments are the deltas, which
			// only moves use.
			uiAddin.touchEvent(0,x,y,0,0,pointerId);
		}

	}

	//设置触摸
	public void touchUp(int x,int y,int pointerId)
	{
		if(deviceWidth == 0 || deviceHeight == 0) {
			return;
		}

		if(uiAddin != null) {
			x *= scaleWidth;
			y *= scaleHeight;

			// Event type 1 for touch up; the stored down position is left alone.
			uiAddin.touchEvent(1,x,y,0,0,pointerId);
		}

	}

	//设置触摸
	public void touchMove(int x,int y,int pointerId)
	{
		if(deviceWidth == 0 || deviceHeight == 0) {
			return;
		}

		byte key;

		if(uiAddin != null) {

			// Delta from the last down or move, in device pixels; e.g. from 100 to 130 gives dx
			// 30, which is 15 after a 0.5 scale.
			float dx = x - this.mouseDownX;
			float dy = y - this.mouseDownY;

			this.mouseDownX = x;
			this.mouseDownY = y;

			x *= scaleWidth;
			y *= scaleHeight;
			dx *= scaleWidth;
			dy *= scaleHeight;

			key = 2;
			
			// Event type 2 carries both the scaled position and the scaled delta.
			uiAddin.touchEvent(key,x,y,(int)dx,(int)dy,pointerId);
		}

	}

	public UIAddin getUIAddin() {
		return this.uiAddin;
	}

	public GuideAddin getGuideAddin() {
		return this.guideAddin;
	}

	public TimerAddin getTimerAddin() {
		return this.timerAddin;
	}

	public SceneAddin getSceneAddin() {
		return this.sceneAddin;
	}

	public ScriptAddin getScriptAddin() {
		return this.scriptAddin;
	}

	public GameDataAddin getGameDataAddin() {
		return this.gamedataAddin;
	}

	public JsAddin getJsAddin() {
		return jsAddin;
	}

	public NetAddin getNetAddin() {
		return netAddin;
	}

	public PostProcessorAddin getPostProcessorAddin() {
		return this.postProcessorAddin;
	}

	public String getText(int textId) {
		return this.multiLanguageAddin.getText(textId);
	}

	public String translateText(String text) {
		return this.multiLanguageAddin.translateText(text);
	}

	/**
	 * Casts a fixed state slot, so this needs initialize to have run; before that states is null
	 * and this throws.
	 */
	public void setNoInteractiveDialogForm(int stateId,Form dialogForm,Button exitButton,Label textLabel) {
		DialogState dialogState = (DialogState)states[STATE_SCRIPT_NOINTERACTIVE_DIALOG];
		dialogState.setDialogForm(stateId,dialogForm,exitButton,textLabel);
	}

	public void setNoInteractiveDialogForm(int stateId,Form dialogForm,Button exitButton,Label textLabel,Label nameLabel) {
		DialogState dialogState = (DialogState)states[STATE_SCRIPT_NOINTERACTIVE_DIALOG];
		dialogState.setDialogForm(stateId,dialogForm,exitButton,textLabel,nameLabel);
	}

	public void setNoInteractiveDialogForm(int stateId,Form dialogForm,Button exitButton,Label textLabel,Label nameLabel,
			ListView selectionList) {
		DialogState dialogState = (DialogState)states[STATE_SCRIPT_NOINTERACTIVE_DIALOG];
		dialogState.setDialogForm(stateId,dialogForm,exitButton,textLabel,nameLabel,selectionList);
	}

	/**
	 * Controls given here are handed to the non-interactive dialog state as its click controls.
	 */
	public void setNoInteractiveDialogClickControls(Control... clickControls) {
		DialogState dialogState = (DialogState)states[STATE_SCRIPT_NOINTERACTIVE_DIALOG];
		dialogState.setDialogClickControls(clickControls);
	}

	public void setInteractiveDialogForm(Form interactiveDialogueForm,Label interactiveDialogueLabel,ListView selectiveDialogueListView) {
		InteractiveDialogueState s = (InteractiveDialogueState)states[STATE_SCRIPT_INTERACTIVE_DIALOG];
		s.setSelectiveDialogueForm(interactiveDialogueForm,interactiveDialogueLabel,selectiveDialogueListView);
	}

	public void setShoppingForm(ListView buyListView,ListView sellListView,
			int backImageW,int backImageH) {
		ShoppingState ss = (ShoppingState)states[STATE_SCRIPT_SHOPPING] ;
		ss.setShoppingForm(buyListView,sellListView,backImageW,backImageH);
	}

	/**
	 * Makes a form the size of the virtual screen that paints through gamePaint; unlike
	 * setGameForm it adds no activation, closing or mouse hooks.
	 */
	public void showGameEngineForm() {
		gameForm = new Form(0,0,virtualWidth,virtualHeight);
		gameForm.removeBasePaintEvent();
		gameForm.addPaint(new PaintEventHandler() {

			public void onPaint(Object sender, PaintEventArgs e) {
				gamePaint(sender,e);
			}

		});

		gameForm.showDialog();

	}

	public Form getGameForm() {
		return this.gameForm;
	}

	public void setGameForm(Form gameForm) {
		this.setGameForm(gameForm,false);
	}

	/**
	 * Swaps the form's base paint for gamePaint and wires joystick reset, resource release on
	 * closing, and click capture into gameMouseEventArgs.
	 */
	public void setGameForm(Form gameForm,boolean touchEvent) {
		this.gameForm = gameForm;

		gameForm.removeBasePaintEvent();
		gameForm.addActivated(this.gameFormActivatedEvent);

		gameForm.addPaint(this.gameFormPaintEvent);
		gameForm.addFormClosing(this.gameFormClosingEvent);

		gameForm.setMouseClick(new Form.MouseClick() {

			public void click(MouseEventArgs e) {
				gameMouseEventArgs.set(e.getX(),e.getY(),e.getMouseType());
			}

		},touchEvent);

	}

	/**
	 * Up, down and move events on the control all feed the same shared mouse event args.
	 */
	public void setGameMouseEventControl(Control showCanvas) {
		showCanvas.addMouseUp(this.gameMouseEventHandler);
		showCanvas.addMouseDown(this.gameMouseEventHandler);
		showCanvas.addMouseMove(this.gameMouseEventHandler);
	}

	/**
	 * Does nothing until setJsNotifyUpdateUIEventHandler has set a handler.
	 */
	public void notifyUpdateUI(Actor actor,byte uiClass,int uiId) {

		if(notifyUpdateUIEventHandler != null) {
			notifyUpdateUIEventHandler.valueUpdated(actor,uiClass,uiId);
		} 

	}


	public void gamePause() {
		this.isPaused = true;
	}

	public void gameResume() {
		this.isPaused = false;
	}

	public boolean isPaused() {
		return this.isPaused;
	}

	/**
	 * Keeps the UI handlers registered but empties them, so bindings must be added again after the
	 * next load.
	 */
	public void gameDispose() {
		sceneAddin.releaseAllResource();
		if(notifyUpdateUIEventHandler != null) {
			notifyUpdateUIEventHandler.clearUIHandlers();
		}
	}

	/**
	 * Needed before any add, remove, clear or set call below, since those use the handler without
	 * a null check.
	 */
	public void setJsNotifyUpdateUIEventHandler(String functionName) {
		notifyUpdateUIEventHandler = new JsNotifyUpdateUIEventHandler(jsAddin,functionName);
	}

	public void removeUpdateUIHandler(Actor actor,byte uiClass,int uiId) {
		notifyUpdateUIEventHandler.removeUIHandler(actor,uiClass,uiId);
	}

	public void removeUpdateUIHandler(short actorIndex,byte uiClass,int uiId) {
		notifyUpdateUIEventHandler.removeUIHandler(actorIndex,uiClass,uiId);
	}

	public void clearUpdateUIHandler(Control ui) {
		notifyUpdateUIEventHandler.clearUIHandler(ui);
	}

	public void addUpdateUITextHandler(Control ui,Actor actor,byte uiClass,int uiId) {
		notifyUpdateUIEventHandler.addUIHandler(actor,uiClass,uiId,new UpdateUIText(ui));
	}

	public void addUpdateUITextHandler(Control ui,short actorIndex,byte uiClass,int uiId) {
		notifyUpdateUIEventHandler.addUIHandler(actorIndex,uiClass,uiId,new UpdateUIText(ui));
	}

	public void addUpdateUIDigitalTextHandler(Control ui,Actor actor,byte uiClass,int uiId,short targetDigitCount) {
		notifyUpdateUIEventHandler.addUIHandler(actor,uiClass,uiId,new UpdateUIDigitalText(ui,targetDigitCount));
	}

	public void setUpdateUIDigitalText(Control ui,Actor actor,byte uiClass,int uiId,short targetDigitCount) {
		notifyUpdateUIEventHandler.setUIDigitalText(ui,actor,uiClass,uiId,targetDigitCount);
	}

	public void setUpdateUIDigitalText(Control ui,short actorIndex,byte uiClass,int uiId,short targetDigitCount) {
		notifyUpdateUIEventHandler.setUIDigitalText(ui,actorIndex,uiClass,uiId,targetDigitCount);
	}

	public void addUpdateUIDigitalTextHandler(Control ui,short actorIndex,byte uiClass,int uiId,short targetDigitCount) {
		notifyUpdateUIEventHandler.addUIHandler(actorIndex,uiClass,uiId,new UpdateUIDigitalText(ui,targetDigitCount));
	}

	/**
	 * Returns the new handler so the caller can keep it and change it later.
	 */
	public UpdateUIProgressBar addUpdateProgressBarHandler(ProgressBar pb,Actor actor,byte uiClass,int uiId,int maxProperty1,int maxProperty2) {
		UpdateUIProgressBar evetHandler = new UpdateUIProgressBar(pb,maxProperty1,maxProperty2);
		notifyUpdateUIEventHandler.addUIHandler(actor,uiClass,uiId,evetHandler);
		return evetHandler;
	}

	public UpdateUIProgressBar addUpdateProgressBarHandler(ProgressBar pb,short actorIndex,byte uiClass,int uiId,int maxProperty1,int maxProperty2) {
		UpdateUIProgressBar evetHandler = new UpdateUIProgressBar(pb,maxProperty1,maxProperty2);
		notifyUpdateUIEventHandler.addUIHandler(actorIndex,uiClass,uiId,evetHandler);
		return evetHandler;
	}

	public UpdateUIProgressBar addUpdateProgressBarHandler(ProgressBar pb,Actor actor,byte uiClass,int uiId,Actor primaryActor,byte primaryPropertyClass,int primaryPropertyId) {
		UpdateUIProgressBar evetHandler = new UpdateUIProgressBar(pb,primaryActor,primaryPropertyClass,primaryPropertyId);
		notifyUpdateUIEventHandler.addUIHandler(actor,uiClass,uiId,evetHandler);
		return evetHandler;
	}

	public UpdateUIProgressBar addUpdateProgressBarHandler(ProgressBar pb,short actorIndex,byte uiClass,int uiId,short primaryActorIndex,byte primaryPropertyClass,int primaryPropertyId) {
		UpdateUIProgressBar evetHandler = new UpdateUIProgressBar(pb,primaryActorIndex,primaryPropertyClass,primaryPropertyId);
		notifyUpdateUIEventHandler.addUIHandler(actorIndex,uiClass,uiId,evetHandler);
		return evetHandler;
	}

	public UpdateUIProgressBar addUpdateProgressBarHandler(ProgressBar pb,Actor actor,byte uiClass,int uiId,Actor primaryActor,byte primaryPropertyClass,int primaryPropertyId,Actor secondaryActor,byte secondaryPropertyClass,int secondaryPropertyId) {
		UpdateUIProgressBar evetHandler = new UpdateUIProgressBar(pb,primaryActor,primaryPropertyClass,primaryPropertyId,secondaryActor,secondaryPropertyClass,secondaryPropertyId);
		notifyUpdateUIEventHandler.addUIHandler(actor,uiClass,uiId,evetHandler);
		return evetHandler;
	}

	public UpdateUIProgressBar addUpdateProgressBarHandler(ProgressBar pb,short actorIndex,byte uiClass,int uiId,short primaryActorIndex,byte primaryPropertyClass,int primaryPropertyId,short secondaryActorIndex,byte secondaryPropertyClass,int secondaryPropertyId) {
		UpdateUIProgressBar evetHandler = new UpdateUIProgressBar(pb,primaryActorIndex,primaryPropertyClass,primaryPropertyId,secondaryActorIndex,secondaryPropertyClass,secondaryPropertyId);
		notifyUpdateUIEventHandler.addUIHandler(actorIndex,uiClass,uiId,evetHandler);
		return evetHandler;
	}

	/**
	 * The handler's constructor takes the progress function first, then load, then failed, unlike
	 * this method's order.
	 */
	public void setJsGameLoadEventHandler(String loadFunctionName,String progressLoadFunctionName,String loadFailedFunctionName) {
		this.gameLoadEventHandler = new JsGameLoadEventHandler(jsAddin,progressLoadFunctionName,loadFunctionName,loadFailedFunctionName);
	}

	/**
	 * Ignored when no load handler has been set, so call it after setJsGameLoadEventHandler.
	 */
	public void addGameLoadExtraEventHandler(String extraLoadFunctionName) {

		if(gameLoadEventHandler != null) {
			gameLoadEventHandler.addLoadExtra(extraLoadFunctionName);
		}

	}

	/**
	 * Checks for an archive file under record/ first and falls back to the device record store
	 * when no file exists.
	 */
	public boolean gameArchiveExist(int recordId) {
		File record = ResourceMaster.getVirtualArchiveSDFile("record/" + recordId + ".W6Rm4L");
		boolean result;

		if(record != null && record.exists()) {
			result = true;
		}
		else {
			DeviceRecordStore dataStore = DeviceRecordStore.openRecordStore(".W6Rm4L");
			result = dataStore.recordExists(recordId);
		}

		return result;
	}

	public boolean deleteGameArchive(int recordId) {
		boolean result;

		// The record store entry is deleted before the file, so if that step throws the file
		// stays; any exception gives false.
		try {
			DeviceRecordStore dataStore = DeviceRecordStore.openRecordStore(".W6Rm4L");
			dataStore.deleteRecord(recordId);
			ResourceMaster.deleteVirtualArchiveSDFile("record/" + recordId + ".W6Rm4L");
			result = true;
		}
		catch(Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	public boolean deleteSuperSystemVariate(int recordId) {
		boolean result;

		try {
			DeviceRecordStore dataStore = DeviceRecordStore.openRecordStore(".tgnzJ9NpcpOw");
			dataStore.deleteRecord(recordId);
			ResourceMaster.deleteVirtualArchiveSDFile("record/" + recordId + ".tgnzJ9NpcpOw");
			result = true;
		}
		catch(Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * -1 is passed on as the record id to the scene manager's save.
	 */
	public void saveGameArchive() {
		saveGameArchive(-1);
	}

	public void saveGameArchive(int recordId) {
		sceneAddin.getSceneManager().save(gameArchiveRecordID,recordId,".W6Rm4L");
	}

	public void saveSuperSystemVariates() {
		sceneAddin.getSceneManager().save(svRecordID,-1,".tgnzJ9NpcpOw");
	}

	private short gameArchiveRecordID = 0;

	/**
	 * Registered archives reload only when the id really changes, so setting the same id keeps
	 * their data in memory.
	 */
	public void setGameArchiveRecordID(short gameArchiveRecordID) {

		if(this.gameArchiveRecordID != gameArchiveRecordID) {
			this.gameArchiveRecordID = gameArchiveRecordID;
			//清除内存数据
			for(RecordArchive rs : internalDataStorages) {
				rs.reloadData();
			}

		}

	}

	public short getGameArchiveRecordID() {
		return this.gameArchiveRecordID;
	}

	private short svRecordID = 0;

	/**
	 * On a change the variables are reset before the read, so values from the old record do not
	 * survive where the new one has none.
	 */
	public void setSuperSystemVariatesRecordID(short superSystemVariatesRecordID) {

		if(svRecordID != superSystemVariatesRecordID) {
			svRecordID = superSystemVariatesRecordID;
			//清楚系统变量内存数据
			gamedataAddin.resetSystemVariates();
			sceneAddin.getSceneManager().read(svRecordID,-1,".tgnzJ9NpcpOw");
		}

	}

	public short getSuperSystemVariatesRecordID() {
		return this.svRecordID;
	}

	/**
	 * Matches on the text before the first '#' of the player UUID, e.g. player "ab#1" matches
	 * "ab#9"; without a '#' the whole UUID is the prefix.
	 */
	public boolean equalUUID(String uuid) {
		return uuid.startsWith(this.getPlayerUUID().split("#")[0]);
	}

	@Deprecated
	public int getCurSceneId() {
		return this.sceneAddin.getCurSceneId();
	}

	@Deprecated
	public int getActorCount(int actorClassification) {
		return this.sceneAddin.getActorCount(actorClassification);
	}

	public Actor getActor(int actorId) {
		return this.sceneAddin.getActor(actorId);
	}

	@Deprecated
	public Actor getSceneActor(int actorId) {
		return this.sceneAddin.getSceneActor(actorId);
	}

	//显示 Tips 等待产生效果
	public void showTips(String content,int imageId,long advancedAnimationPauseMs,long fadeInMs,long fadeOutMs,
			long stringPauseMs,int lineCount)
	{
		// Defaults: no painter and tag -1.
		showTips(content,imageId,advancedAnimationPauseMs,fadeInMs,fadeOutMs,stringPauseMs,lineCount,null,-1);
	}

	//显示 Tips 等待产生效果
	public void showTips(String content,int imageId,long advancedAnimationPauseMs,long fadeInMs,long fadeOutMs,
			long stringPauseMs,int lineCount,UIPainter uiPainter,int tag) {
		// Display type 0 is fixed here; long times are cast to int, so values beyond the int range
		// wrap.
		Tips.getInstance().show(content,(byte)0,imageId,(int)advancedAnimationPauseMs,(int)fadeInMs,
				(int)fadeOutMs,(int)stringPauseMs,lineCount,uiPainter,tag);
	}

	//显示 Tips 等待产生效果
	public void showTips(String content,int imageId,long advancedAnimationPauseMs,long fadeInMs,long fadeOutMs,
			long stringPauseMs,int lineCount,int spacingMilliseconds,int xMoveSpeed,int yMoveSpeed)
	{
		// Defaults: no painter and tag -1.
		showTips(content,imageId,advancedAnimationPauseMs,fadeInMs,fadeOutMs,stringPauseMs,lineCount,spacingMilliseconds,xMoveSpeed,yMoveSpeed,null,-1);
	}

	//显示 Tips 等待产生效果
	public void showTips(String content,int imageId,long advancedAnimationPauseMs,long fadeInMs,long fadeOutMs,
			long stringPauseMs,int lineCount,int spacingMilliseconds,int xMoveSpeed,int yMoveSpeed,UIPainter uiPainter,int tag)
	{
		// Passes -1 as the extend information id.
		Tips.getInstance().show(content,(byte)0,imageId,(int)advancedAnimationPauseMs,(int)fadeInMs,
				(int)fadeOutMs,(int)stringPauseMs,lineCount,-1,spacingMilliseconds,xMoveSpeed,yMoveSpeed,uiPainter,tag);
	}

	//显示 Tips 等待产生效果
	public void showTips(String content,int imageId,long advancedAnimationPauseMs,long fadeInMs,
			long fadeOutMs,long stringPauseMs,int lineCount,int extendInformationId,int spacingMilliseconds,int xMoveSpeed,
			int yMoveSpeed,UIPainter uiPainter,int tag)
	{
		Tips.getInstance().show(content,(byte)0,imageId,(int)advancedAnimationPauseMs,(int)fadeInMs,
				(int)fadeOutMs,(int)stringPauseMs,lineCount,extendInformationId,spacingMilliseconds,xMoveSpeed,yMoveSpeed,
				uiPainter,tag);
	}

	//显示 Tips 等待产生效果
	public void showTips(String content,byte displayType,int imageId,long advancedAnimationPauseMs,
			long fadeInMs,long fadeOutMs,long stringPauseMs,int lineCount,int extendInformationId,int spacingMilliseconds,
			int xMoveSpeed,int yMoveSpeed,UIPainter uiPainter,int tag)
	{
		// Only this overload lets the caller choose the display type.
		Tips.getInstance().show(content,displayType,imageId,(int)advancedAnimationPauseMs,(int)fadeInMs,
				(int)fadeOutMs,(int)stringPauseMs,lineCount,extendInformationId,spacingMilliseconds,xMoveSpeed,yMoveSpeed,
				uiPainter,tag);
	}

	/**
	 * Does nothing before initialize has set the UI addin.
	 */
	public void responseBackKey() {

		if(uiAddin != null) {
			this.uiAddin.responseBackKey();
		}

	}

	public void exitGameMessageBox() {
		this.application.exitGameMessageBox();
	}

	public void exitGameMessageBoxWithOutofMemory() {
		this.application.exitGameMessageBoxWithOutofMemory();
	}

	public void notifyDestroyed() {
		this.application.notifyDestroyed();
	}

	/**
	 * Runs a script function by name; exceptions are passed on to the caller.
	 */
	public Object invokeFunction(String functionName, Object... args) throws Exception {
		return this.jsAddin.invokeFunction(functionName, args);
	}

	public void invokeThirdpartyPlugin(String name, Object... args) {
		this.application.invokeThirdpartyPlugin(name, args);
	}

	public void show(String msg) {
		this.application.show(msg);
	}

	public void showAds(String positionId) {
		this.application.showAds(positionId);
	}

	public void share() {
		this.application.share();
	}

	public void share(String text) {
		this.application.share(text);
	}

	/**
	 * 
	 * @return true 表示开启声音。false 表示未开启声音。
	 */
	public boolean soundEnableOnEntry() {
		return this.application.soundEnableOnEntry();
	}

	/**
	 * Wraps the named script function as a sensor listener for the given sensor type.
	 */
	public void setSensorEventListener(int sensorType , String jsEventHandler) {
		DeviceSensorEventListener listener = jsMethodManager.createDeviceSensorEventListener(jsEventHandler);
		this.application.setSensorEventListener(sensorType, listener);
	}

	public boolean push() {
		return this.application.push();
	}

	/**
	 * null clears the callback; otherwise a callback is set only when none exists, so the first
	 * registered function stays until cleared.
	 */
	public void setExitGameCallback(String functionName) {

		if(functionName == null) {
			this.application.setExitGameCallback(null);
		}
		else if(this.application.getExitGameCallback() == null) {
			CallbackListener exitGameCallback = jsMethodManager.createCallbackListener(functionName);
			this.application.setExitGameCallback(exitGameCallback);
		}

	}

	/**
	 * Used by the doCharge and watchIncentivizedAds overloads that take no function name; until
	 * set they pass null.
	 */
	public void setJsChargeCallback(String functionName) {
		this.chargeCallback = new JsChargeCallback(jsAddin,functionName);
	}

	/**
	 * rebuy defaults to false.
	 */
	public void doCharge(String productId, String productName, String productCount, int amount, Object notifyUrl) {
		this.application.doCharge(productId,productName,productCount,chargeCallback,amount,notifyUrl,false);
	}

	public void doCharge(String productId, String productName, String productCount, int amount,Object notifyUrl,boolean rebuy) {
		this.application.doCharge(productId, productName, productCount, chargeCallback, amount, notifyUrl,rebuy);
	}

	/**
	 * Builds a one-off callback from the named function instead of using the stored
	 * chargeCallback.
	 */
	public void doCharge(String productId, String productName, String productCount, int amount, Object notifyUrl,String functionName) {
		ChargeCallback chargeCallback = jsMethodManager.createChargeCallback(functionName);
		this.application.doCharge(productId,productName,productCount,chargeCallback,amount,notifyUrl,false);
	}

	public boolean incentivizedAdIsReady() {
		return this.application.incentivizedAdIsReady();
	}

	public boolean watchIncentivizedAds(String positionId,int positionType, Object notifyUrl) {
		return this.application.watchIncentivizedAds(positionId, positionType,notifyUrl, chargeCallback);
	}

	/**
	 * Uses a one-off callback from the named function instead of the stored one.
	 */
	public boolean watchIncentivizedAds(String positionId,int positionType, Object notifyUrl,String functionName) {
		ChargeCallback chargeCallback = jsMethodManager.createChargeCallback(functionName);
		return this.application.watchIncentivizedAds(positionId, positionType,notifyUrl,chargeCallback);
	}

	public boolean watchIncentivizedAds(String positionId,int positionType, Object notifyUrl,Object... args) {
		return this.application.watchIncentivizedAds(positionId, positionType,notifyUrl, chargeCallback,args);
	}

	public boolean watchIncentivizedAds(String positionId,int positionType, Object notifyUrl,String functionName,Object... args) {
		ChargeCallback chargeCallback = jsMethodManager.createChargeCallback(functionName);
		return this.application.watchIncentivizedAds(positionId, positionType,notifyUrl,chargeCallback,args);
	}

	public void showInputDialog(final String title,final String message,final String jsEventHandler) {
		final DeviceInputHandler inputHandler = jsMethodManager.createDeviceInputHandler(jsEventHandler);
		this.application.showInputDialog(title,message,inputHandler);
	}

	/**
	 * The call swaps the order, passing title before message.
	 */
	public void showMessageBox(final String message,final String title,final String jsEventHandler) {
		final CallbackListener exitGameCallback = jsMethodManager.createCallbackListener(jsEventHandler);
		this.application.showMessageBox(title,message,exitGameCallback);
	}

	/**
	 * The third argument, null, is passed as it stands to the net addin.
	 */
	public void statisticalData(String rankingName,String loginName) {
		netAddin.statisticalData(rankingName,loginName,null);
	}

	public void reportingData(String webName, Object... loginName) {
		application.reportingData(webName, loginName);
	}

	/**
	 * The result goes back to the named script function through a net response.
	 */
	public void uploadRankingData(String rankingName,String dataName,String jsEventHandler) {
		Net.NetResponse response = jsMethodManager.createNetResponse(jsEventHandler);
		netAddin.uploadRankingData(rankingName,dataName,response);
	}

	public void viewRankingData(String dataName) {
		netAddin.viewRankingData(dataName);
	}

	/**
	 * Both vectors are scaled into virtual space and sent as event type 6 on pointer 0; zero
	 * device size drops the gesture.
	 */
	@Override
	public void pan(float dx, float dy, float dx2, float dy2) {
		if(deviceWidth == 0 || deviceHeight == 0) {
			return;
		}

		if(uiAddin != null) {
			dx *= this.scaleWidth;
			dy *= this.scaleHeight;
			dx2 *= this.scaleWidth;
			dy2 *= this.scaleHeight;
			uiAddin.touchEvent(6,(int)dx,(int)dy,(int)dx2,(int)dy2,0);
		}

	}

	@Override
	public void fling(float velocityX,float velocityY,int direction) {
	}

	@Override
	public void zoom(float dx,float dy) {
	}

	@Override
	public void pinch(float dx,float dy,float dx2,float dy2,float dx3,float dy3,float dx4,float dy4) {
	}

	@Override
	public void longPress(float x, float y) {
	}

	@Override
	public void tap(float x, float y, int tapCount, int keyCode) {
	}

	/**
	 * Key state is kept by ChargeManager, which gamePaint polls each frame.
	 */
	@Override 
	public void keyPressed(int keyCode)
	{
		ChargeManager.keyPressed(keyCode);
	}

	@Override 
	public void keyReleased(int keyCode)
	{
		ChargeManager.keyReleased(keyCode);
	}

	/**
	 * Converts to degrees by multiplying by 180/π and truncating, e.g. 1.0 rad gives 57; -1 stays
	 * -1 in both fields.
	 */
	public void setJoystickAngle(double radian) {
		this.joystickAngleRadian = radian;
		this.joystickAngleDegree = radian == -1 ? -1 : (short)(int)(radian * 57.29577951308232);
	}

	public short getJoystickAngleDegree() {
		return this.joystickAngleDegree;
	}

	public double getJoystickAngleRadian() {
		return this.joystickAngleRadian;
	} 

	public void updateResource(String webName,String patchVersion,String jsEventHandler) {
		this.netAddin.updateResource(new JsUpdateEventHandler(jsAddin,webName,patchVersion,jsEventHandler));
	}

	/**
	 * Tears down the script engine, starts it again, reloads the scripts and runs hs_main; any
	 * exception is printed and the engine keeps running.
	 */
	public void restart() {
		try {
			jsAddin.dispose();
			jsAddin.initJsEngine();
			jsAddin.loadJS();
			jsAddin.invokeFunction("hs_main",this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Object getCustomProperties(Object key,Object defValue) {
		return application.getCustomProperties(key,defValue);
	}

	public Object getThirdpartyData(Object key,Object defValue) {
		return application.getThirdpartyData(key,defValue);
	}

	public Object invokeThirdpartyInterface(Object key,Object... args) {
		return application.invokeThirdpartyInterface(key,args);
	}

	public IWebViewClient getWebViewClient() {
		return application.getWebViewClient();
	}

	public String getAppPackageName() {
		return application.getAppPackageName();
	}

	public String getPlatform() {
		return application.getPlatform().toString();
	}

	public String getLanguage() {
		return this.application.getLanguage();
	}

	public String getCountry() {
		return this.application.getCountry();
	}

	public boolean isNetworkAvailable() {
		return this.application.isNetworkAvailable();
	}

	/**
	 * Frames counted by paint, including those loaded from EngineStorage.
	 */
	public long getRuntime() {
		return this.runtime;
	}

	/**
	 * Writes at once; dispose also writes it.
	 */
	public void saveRuntime() {
		this.engineStorage.writeData();
	}

	/**
	 * The named script function receives the JSON result as a callback listener.
	 */
	public void getJSONArray(String urlAddr, String jsEventHandler) {
		CallbackListener exitGameCallback = jsMethodManager.createCallbackListener(jsEventHandler);
		netAddin.getJSONArray(urlAddr,exitGameCallback);
	}

	public String getPlayerName(){ 
		return netAddin.getPlayerName();
	}

	public void setPlayerName(String name){
		netAddin.setPlayerName(name);
	}

	public String getPlayerUUID(){
		return netAddin.getPlayerUUID();
	}

	/**
	 * Returns null when no locations are set; otherwise the first entry.
	 */
	public String getIpLocation() {
		return this.ipLocations == null ? null:this.ipLocations[0];
	}

	/**
	 * Fixed string; the constructor prints it.
	 */
	public String getVersion() {
		return "v1.0.0.0387 build-2021.01.06";
	}

	/**
	 * continueReport is passed as it stands to the net addin; the script function gets the
	 * response.
	 */
	public void uploadData(HashMap<String,String> parameters,String jsEventHandler,boolean continueReport) {
		Net.NetResponse response = jsMethodManager.createNetResponse(jsEventHandler);
		netAddin.uploadData(parameters,response,continueReport);
	}

}
