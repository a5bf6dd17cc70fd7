/*
 * Drives a libGDX application on Android. It builds the shared graphics objects, reads the virtual
 * screen size from the first binary resource and shows an optional startup image. After that it
 * forwards each frame, lifecycle change and input event to the Application. Startup is spread
 * across frames: render calls initializePaint until isStartupOver is set, and only then paints the
 * Application through DeviceGraphics. A ScreenReceiver registered in the constructor tracks
 * whether the screen is unlocked, and resume checks it before resuming audio.
 */
package com.game.platform.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.Display;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceImageMaster;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DevicePlayer;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceRecordStore;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt.SSB_50fSGfjOzeHWp.ShaderLoader;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt.SSB_50fSGfjOzeHWp.ShaderResourceFactory;
import com.game.engine.spine.SpineAnimation;
import com.game.core.app.DelayLoad;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_60r32tfmiAgi.IPostProcessing;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.InputStream;

public class DisplayView implements ApplicationListener,GestureDetector.GestureListener,Disposable2{
	
	private PolygonSpriteBatch polygonSpriteBatch;
	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;
	private Camera camera;
	private Application application;
	/**
	 * Registered with the Application in the constructor and unregistered in dispose; its unlock
	 * flag decides whether resume restarts audio.
	 */
	private ScreenReceiver externalEventsReceiver;
	private DeviceGraphics deviceGraphics;
	
	private IPostProcessing postProcessing;
	private DelayLoad delayLoad;
	/**
	 * First times the 500 ms startup delay, then serves as the zero point for the post-processing
	 * clock in render.
	 */
	private long startMs = 0;
	private Texture startupTexture;
	/**
	 * Becomes true once 500 ms have passed since the first startup frame; the frame after that
	 * does the deferred loading.
	 */
	private boolean hasDrawInitializeTexture;
	/**
	 * While false, render draws only the startup screen and the Application is never painted.
	 */
	private boolean isStartupOver;
	/**
	 * Only when set does initializePaint draw the startup texture; otherwise the startup frames
	 * show just the cleared screen.
	 */
	private boolean isFullscreen = false;
	
	private boolean isRunning = true;
	/**
	 * Holds the thread that runs the GL callbacks; create sets it and each resume sets it again.
	 */
	public static Thread glThread;
	
	private int virtualWidth;
	private int virtualHeight;
	
	public DisplayView(Application application, int virtualWidth, int virtualHeight) {
		this.application = application;
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
		// These device sizes are provisional; resize later reports the real surface size through
		// setDeviceSize.
		Display display = application.getWindowManager().getDefaultDisplay();
		this.application.setDeviceSize(display.getWidth(), display.getHeight());
		
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Listens for unlock, screen-on and screen-off broadcasts so that audio resumes only after
		// the user unlocks.
		externalEventsReceiver = new ScreenReceiver(this);
		
		application.registerReceiver(externalEventsReceiver, intentFilter);
	}
	
	public void create() {
		// create runs on the thread that owns the GL context, so that thread is recorded here.
		glThread = Thread.currentThread();
		
		deviceGraphics=new DeviceGraphics();
		spriteBatch = deviceGraphics.getSpriteBatch();
		shapeRenderer = deviceGraphics.getShapeRenderer();
		polygonSpriteBatch = deviceGraphics.getPolygonSpriteBatch();
		// Blending uses source alpha for ordinary translucent drawing; scissor testing is switched
		// on once here for later clipping.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		camera = new OrthographicCamera();
		
		Gdx.input.setInputProcessor(new ApplicationInputProcessor(application,this));
		// The config must be read before initializeLoad, because the no-image path passes
		// virtualWidth and virtualHeight straight to onLoad.
		initConfigData();
		initializeLoad();
	}
	
	public void setDelayLoad(DelayLoad delayLoad) {
		this.delayLoad = delayLoad;
	}

	public void setPostProcessing(IPostProcessing postProcessing) {
		this.postProcessing = postProcessing;
	}

	public void setFullscreen() {
		isFullscreen = true;
	}

	private void initConfigData() {
		try {
			// The first entry of s_FileBinNames must begin with two shorts for the virtual size,
			// followed by a long for the resource date.
			InputStream inputStream=ResourceMaster.getResourceAsStream(ResourceMaster.s_FileBinNames[0]);
			DataInputStream dataInputStream=new DataInputStream(inputStream);
			// These reads replace the sizes given to the constructor. If any read throws, the
			// later steps, setVirtualSize included, are skipped and the exception is only printed.
			virtualWidth=dataInputStream.readShort();
			virtualHeight=dataInputStream.readShort();
			ResourceMaster.setResDate(dataInputStream.readLong());
			dataInputStream.close();
			deviceGraphics.setVirtualSize(virtualWidth, virtualHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initializeLoad() {
		hasDrawInitializeTexture=false;
		String filename = ResourceMaster.getFile_startupjpg(new StringBuilder()).toString();
		FileHandle fileHandle = Gdx.files.internal(filename);
		// With a startup image, loading is put off until initializePaint so the image can be shown
		// first; without one, everything loads right here.
		if (fileHandle.exists()) {
			startupTexture = new Texture(fileHandle);
			startupTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			isStartupOver=false;
		}else {
			if (delayLoad!=null) {
				delayLoad.load();
			}
			deviceGraphics.initializeFont(application.getLanguage());
			initializeShaders();
			application.onLoad(application.getDeviceWidth(), application.getDeviceHeight(), virtualWidth, virtualHeight);
			isStartupOver=true;
			// Starting the clock here makes the post-processing time in render count from the end
			// of loading.
			startMs = System.currentTimeMillis();
		}
	}

	private void initializeShaders() {
		ShaderLoader.BasePath = ResourceMaster.s_FolderNames[2];
		// A missing shader folder name becomes an empty prefix, so ShaderLoader.BasePath is never
		// null.
		if (ShaderLoader.BasePath == null) {
			ShaderLoader.BasePath="";
		}
		deviceGraphics.initShaders();
	}
	
	// Shows the startup image for at least 500 ms before loading the rest.
	private void initializePaint(SpriteBatch spriteBatch) {
		if (isFullscreen) {
			spriteBatch.draw(startupTexture, 0, 0, virtualWidth, virtualHeight);
		}
		// Loading happens on the frame after the one that set the flag, so that frame's image
		// reaches the screen before the blocking load begins.
		if (hasDrawInitializeTexture) {
			if (delayLoad!=null) {
				delayLoad.load();
			}
			// Same order as the no-image path in initializeLoad: delayed load, fonts, shaders,
			// then onLoad with the device and virtual sizes.
			deviceGraphics.initializeFont(application.getLanguage());
			initializeShaders();
			application.onLoad(application.getDeviceWidth(), application.getDeviceHeight(), virtualWidth, virtualHeight);
			isStartupOver=true;
			// Flushing sends the pending draw of the texture to the GPU before the texture is
			// disposed.
			spriteBatch.flush();
			startupTexture.dispose();
			startupTexture=null;
		}else {
			// The first startup frame only records the time. With startMs at 1000, a frame at 1499
			// keeps waiting and a frame at 1500 sets the flag.
			if (startMs==0) {
				startMs = System.currentTimeMillis();
			}else if (startMs!=0&&System.currentTimeMillis()-startMs>=500) {
				hasDrawInitializeTexture=true;
			}
		}
	}
	
	public boolean isRunning() {
		return isRunning;
	}

	public void pause() {
		// Clearing isRunning stops ScreenReceiver from resuming audio on an unlock while the app
		// is paused.
		isRunning = false;
		DevicePlayer.pauseAll();
		application.pause();
	}
	
	public void resume() {
		isRunning = true;
		application.resume();
		if (postProcessing!=null) {
			postProcessing.rebind();
		}
		// If the screen is still locked, audio stays paused until ScreenReceiver gets the unlock
		// broadcast.
		if (externalEventsReceiver.isScreenUnlock()) {
			DevicePlayer.resumeAll();
		}
		// The GL thread reference is refreshed on each resume.
		glThread = Thread.currentThread();
	}
	
	public void render() {
		camera.update();
		Matrix4 combined = camera.combined;
		spriteBatch.setProjectionMatrix(combined);
		shapeRenderer.setProjectionMatrix(combined);
		polygonSpriteBatch.setProjectionMatrix(combined);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// During startup, only the startup screen is drawn, inside its own begin and end pair on
		// the sprite batch.
		if (!isStartupOver) {
			spriteBatch.begin();
			initializePaint(spriteBatch);
			spriteBatch.end();
		}else {
			// Seconds since startMs; for example, 2500 ms elapsed gives 2.5f.
			float updateTime = (System.currentTimeMillis() - startMs) / 1000.0f;
			if (postProcessing != null) {
				postProcessing.update(updateTime);
			}
			
			deviceGraphics.begin();
			application.paint(deviceGraphics);
			DevicePlayer.update();
			deviceGraphics.end();
		}
	}

	public void resize(int width, int height) {
		// The camera always spans the virtual size and is centred on it, so drawing uses virtual
		// coordinates whatever the surface size.
		float w = virtualWidth;
		float h = virtualHeight;
		camera.position.set(w / 2, h / 2, 0);
		camera.viewportWidth = w;
		camera.viewportHeight = h;
		
		application.setDeviceSize(width, height);
		// The scale per axis is surface size over virtual size; for example, 1920x1080 over
		// 960x540 gives 2.0 on both axes.
		DeviceGraphics.setScreenScale((double) width / (double) virtualWidth, (double)height / (double) virtualHeight);
	}

	public int getVirtualWidth() {
		return virtualWidth;
	}

	public int getVirtualHeight() {
		return virtualHeight;
	}
	
	public void dispose() {
		// The receiver is unregistered before its reference is cleared, and the static subsystems
		// are disposed after the Application.
		delayLoad=null;
		deviceGraphics.dispose();
		deviceGraphics=null;
		application.unregisterReceiver(externalEventsReceiver);
		externalEventsReceiver=null;
		application.dispose();
		DevicePlayer.dispose();
		ResourceMaster.dispose();
		DeviceRecordStore.dispose();
		DeviceFont.destroy();
		DeviceImageMaster.getInstance().dispose();
		ShaderResourceFactory.dispose();
		SpineAnimation.destroy();
	}
	
	public boolean keyDown(int keycode) {
		if (application!=null) {
			application.keyPressed(keycode);
		}
		// Returning true marks key, touch and gesture events as handled, even when no Application
		// is set.
		return true;
	}

	public boolean keyUp(int keycode) {
		if (application!=null) {
			application.keyReleased(keycode);
		}
		return true;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		if (application!=null) {
			application.touchDown(x, y, pointer);
		}
		return true;
	}

	/**
	 * This float overload is the gesture listener's touchDown; it forwards nothing and returns
	 * false, leaving touches to the int overload.
	 */
	public boolean touchDown (float x, float y, int pointer, int button) {
		return false;
	}

	public boolean tap(float x, float y, int count, int button) {
		if (application!=null) {
			application.tap(x, y, count, button);
		}
		return true;
	}

	public boolean longPress(float x, float y) {
		if (application!=null) {
			application.longPress(x, y);
		}
		return true;
	}

	public boolean fling(float velocityX, float velocityY, int button) {
		if (application!=null) {
			application.fling(velocityX, velocityY, button);
		}
		return true;
	}

	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if (application!=null) {
			application.pan(x, y, deltaX, deltaY);
		}
		return true;
	}

	public boolean panStop(float x, float y, int pointer, int button) {
		// panStop, keyTyped, mouseMoved and scrolled are not forwarded and report their events as
		// unhandled.
		return false;
	}

	public boolean zoom(float initialDistance, float distance) {
		if (application!=null) {
			application.zoom(initialDistance, distance);
		}
		return true;
	}

	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		if (application!=null) {
			application.pinch(initialPointer1.x, initialPointer1.y, initialPointer2.x, initialPointer2.y, pointer1.x, pointer1.y, pointer2.x, pointer2.y);
		}
		return true;
	}

	public void pinchStop() {

	}
	
	public boolean touchDragged(int x, int y, int pointer) {
		if (application!=null) {
			application.touchMove(x, y, pointer);
		}
		return true;
	}

	public boolean mouseMoved(int x, int y) {
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		if (application!=null) {
			application.touchUp(x, y, pointer);
		}
		return true;
	}

	public boolean scrolled(int amount) {
		return false;
	}

}
