// Stand-in for AndEngine's SmoothCamera (the real library is not available here): a camera; the
// project only names the type.
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends Camera {

    public SmoothCamera(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
