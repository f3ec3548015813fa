// Stand-in for AndEngine's EngineOptions (the real library is not available here): holds the
// camera, the touch and render options and the other settings it is given.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {

    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final FillResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final TouchOptions mTouchOptions = new TouchOptions();
    private final RenderOptions mRenderOptions = new RenderOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
            FillResolutionPolicy resolutionPolicy, Camera camera) {
        mFullscreen = fullscreen;
        mScreenOrientation = screenOrientation;
        mResolutionPolicy = resolutionPolicy;
        mCamera = camera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public TouchOptions getTouchOptions() {
        return mTouchOptions;
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public enum ScreenOrientation {
        LANDSCAPE
    }
}
