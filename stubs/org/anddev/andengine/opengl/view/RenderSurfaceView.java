// Stand-in for AndEngine's RenderSurfaceView (the real library is not available here): a plain
// view that draws nothing and maps its touches from view pixels onto the camera (x * camera
// width / view width, the same for y) before giving them to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

    private Engine mEngine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public void setRenderer(Engine engine) {
        mEngine = engine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEngine == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        Camera camera = mEngine.getCamera();
        float x = event.getX() * camera.getWidth() / getWidth();
        float y = event.getY() * camera.getHeight() / getHeight();
        mEngine.onTouch(new TouchEvent(event.getActionMasked(), x, y));
        return true;
    }
}
