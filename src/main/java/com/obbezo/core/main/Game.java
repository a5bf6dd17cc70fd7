/*
 * Connects the platform application lifecycle to the shared engine instance. create fetches the
 * singleton and registers this application with it, and every later callback (loading, resizing,
 * painting, touch, gesture, key and back-key input) passes its arguments through unchanged. create
 * must run before any other callback, because each one dereferences gameEngine. After dispose the
 * field is null, so no callback may follow it. The only state kept here is whether the engine was
 * already paused when the platform paused the app.
 */
package com.obbezo.core.main;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.platform.app.Application;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

public class Game extends Application {

    private EngineFacade gameEngine;
    /**
     * Set on each platform pause: true when the engine was already paused before that pause.
     */
    private boolean isPaused;

    public Game() {
        super();
    }

    @Override
    public void create() {
        gameEngine = EngineFacade.getInstance();
        gameEngine.setApplication(this);
    }

    @Override
    public void onLoad(int w, int h, int screenWidth, int screenHeight) {
        // The base application receives the sizes before the engine is initialized with them.
        super.onLoad(w, h, screenWidth, screenHeight);
        gameEngine.initialize(w, h, screenWidth, screenHeight);
    }

    @Override
    public void setDeviceSize(int screenWidth, int screenHeight) {
        super.setDeviceSize(screenWidth, screenHeight);
        gameEngine.setDeviceSize(screenWidth, screenHeight);
    }

    @Override
    public void pause() {
        // The engine's own pause state is read first, so a pause the game was already in is not
        // repeated.
        isPaused = gameEngine.isPaused();
        if (!isPaused)
            gameEngine.gamePause();
    }

    @Override
    public void resume() {
        // A pause that existed before the app was backgrounded survives resume. If the engine was
        // paused, pause stores true and does nothing, and resume then skips gameResume. If it was
        // running, pause stores false and pauses it, and resume resumes it.
        if (!isPaused)
            gameEngine.gameResume();
    }

    @Override
    public void paint(IGraphics g) {
        gameEngine.paint(g);
    }

    @Override
    public void touchDown(int x, int y, int id) {
        gameEngine.touchDown(x, y, id);
    }

    @Override
    public void touchUp(int x, int y, int id) {
        gameEngine.touchUp(x, y, id);
    }

    @Override
    public void touchMove(int x, int y, int id) {
        gameEngine.touchMove(x, y, id);
    }

    @Override
    public void tap(float x, float y, int numTaps, int pointer) {
        gameEngine.tap(x, y, numTaps, pointer);
    }

    @Override
    public void longPress(float x, float y) {
        gameEngine.longPress(x, y);
    }

    @Override
    public void fling(float x, float y, int distance) {
        gameEngine.fling(x, y, distance);
    }

    @Override
    public void pan(float x, float y, float dx, float dy) {
        gameEngine.pan(x, y, dx, dy);
    }

    @Override
    public void zoom(float zoom, float centralX) {
        gameEngine.zoom(zoom, centralX);
    }

    @Override
    public void pinch(float x1, float y1, float x2, float y2, float centralX, float centralY, float distance,
            float dScale) {
        gameEngine.pinch(x1, y1, x2, y2, centralX, centralY, distance, dScale);
    }

    @Override
    public void keyPressed(int key) {
        gameEngine.keyPressed(key);
    }

    @Override
    public void keyReleased(int key) {
        gameEngine.keyReleased(key);
    }

    @Override
    public void dispose() {
        gameEngine.dispose();
        // Dropping the reference marks the engine as released; callbacks after this point would
        // dereference null.
        gameEngine = null;
    }

    @Override
    public final Object invokeFunctionForThirdparty(String method, Object... args) throws Exception {
        // Third-party calls are routed by function name to the engine's script add-in, and any
        // exception it throws propagates.
        return gameEngine.getJsAddin().invokeFunction(method, args);
    }

    @Override
    public void responseBackKey() {
        gameEngine.responseBackKey();
    }
    
}
