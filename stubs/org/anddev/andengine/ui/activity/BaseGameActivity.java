// Stand-in for AndEngine's BaseGameActivity (the real library is not available here): onCreate
// makes the engine and the content view; the first onResume loads resources and the scene; every
// onResume starts the engine and onPause stops it; onDestroy unloads the resources.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {

    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameLoaded;

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    public void onUnloadResources() {
    }

    public void onPauseGame() {
    }

    public void onResumeGame() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onLoadEngine();
        onSetContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mGameLoaded) {
            onLoadResources();
            mEngine.setScene(onLoadScene());
            onLoadComplete();
            mGameLoaded = true;
        }
        mEngine.start();
        onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
        onPauseGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onUnloadResources();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public void runOnUpdateThread(Runnable runnable) {
        mEngine.runOnUpdateThread(runnable);
    }

    /** By default, a render view filling the window. */
    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    protected ViewGroup.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
