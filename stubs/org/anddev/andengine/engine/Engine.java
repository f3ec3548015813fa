// Stand-in for AndEngine's Engine (the real library is not available here): while started it
// ticks on the main looper about 60 times a second (so Robolectric's clock drives it). Each tick
// runs the queued runnables and touches, the update handlers with the elapsed seconds, and the
// entity modifiers of the scene and of the camera's HUD. Nothing is drawn.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

    /** Milliseconds between two ticks. */
    private static final long TICK_MILLIS = 16;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final List<Runnable> mRunnables = new ArrayList<Runnable>();
    private final List<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::onTick;
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    public Engine(EngineOptions engineOptions) {
        mEngineOptions = engineOptions;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene scene) {
        mScene = scene;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        mUpdateHandlers.add(updateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler updateHandler) {
        mUpdateHandlers.remove(updateHandler);
    }

    /** Runs the runnable at the start of the next tick. */
    public void runOnUpdateThread(Runnable runnable) {
        mRunnables.add(runnable);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        if (mRunning) {
            mRunning = false;
            mHandler.removeCallbacks(mTick);
        }
    }

    /**
     * Called by the render view with a touch in camera coordinates: handled on the next tick when
     * the touch options say so, else at once.
     */
    public void onTouch(TouchEvent touchEvent) {
        if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
            mTouchEvents.add(touchEvent);
        } else {
            handleTouch(touchEvent);
        }
    }

    private void handleTouch(TouchEvent touchEvent) {
        HUD hud = getCamera().getHUD();
        if (hud != null && hud.onSceneTouchEvent(touchEvent)) {
            return;
        }
        if (mScene != null) {
            mScene.onSceneTouchEvent(touchEvent);
        }
    }

    private void onTick() {
        // The next tick is posted first, so a stop() during this one cancels it.
        mHandler.postDelayed(mTick, TICK_MILLIS);
        long now = SystemClock.uptimeMillis();
        float secondsElapsed = (now - mLastTickMillis) / 1000f;
        mLastTickMillis = now;

        // Copies throughout: whatever runs here may queue, register or unregister more.
        List<Runnable> runnables = new ArrayList<Runnable>(mRunnables);
        mRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(mTouchEvents);
        mTouchEvents.clear();
        for (TouchEvent touchEvent : touchEvents) {
            handleTouch(touchEvent);
        }
        for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            updateHandler.onUpdate(secondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
        HUD hud = getCamera().getHUD();
        if (hud != null) {
            hud.onUpdate(secondsElapsed);
        }
    }
}
