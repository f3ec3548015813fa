// Stand-in for AndEngine's Camera (the real library is not available here): the visible area in
// scene coordinates, and the HUD it holds.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {

    private final float mX;
    private final float mY;
    private final float mWidth;
    private final float mHeight;
    private HUD mHUD;

    public Camera(float x, float y, float width, float height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(HUD hud) {
        mHUD = hud;
    }
}
