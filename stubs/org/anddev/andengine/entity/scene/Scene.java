// Stand-in for AndEngine's Scene (the real library is not available here): starts with n plain
// layer entities as children, holds touch areas, touch listeners and a background, and hands a
// touch to the areas that contain it, then to its scene touch listener.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

    private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private boolean mOnAreaTouchTraversalFrontToBack;
    private IOnAreaTouchListener mOnAreaTouchListener;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private ColorBackground mBackground;

    public Scene(int layerCount) {
        for (int i = 0; i < layerCount; i++) {
            attachChild(new Entity());
        }
    }

    public void registerTouchArea(ITouchArea touchArea) {
        mTouchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(ITouchArea touchArea) {
        return mTouchAreas.remove(touchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
    }

    /** The area registered last is asked first (by default the first registered is). */
    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalFrontToBack = true;
    }

    public void setOnAreaTouchListener(IOnAreaTouchListener listener) {
        mOnAreaTouchListener = listener;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
        mOnSceneTouchListener = listener;
    }

    public void setBackground(ColorBackground background) {
        mBackground = background;
    }

    /**
     * Called by the engine with a touch in camera coordinates. Returns whether an area listener
     * or the scene touch listener consumed it.
     */
    public boolean onSceneTouchEvent(TouchEvent touchEvent) {
        float x = touchEvent.getX();
        float y = touchEvent.getY();
        if (mOnAreaTouchListener != null) {
            // A copy, since a listener may register or unregister areas.
            List<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
            for (int i = 0; i < areas.size(); i++) {
                ITouchArea area = areas.get(mOnAreaTouchTraversalFrontToBack ? areas.size() - 1 - i : i);
                if (area.contains(x, y)) {
                    float[] local = area.convertSceneToLocalCoordinates(x, y);
                    if (mOnAreaTouchListener.onAreaTouched(touchEvent, area, local[0], local[1])) {
                        return true;
                    }
                }
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, touchEvent);
    }

    public interface ITouchArea {
        boolean contains(float x, float y);

        float[] convertSceneToLocalCoordinates(float x, float y);
    }

    public interface IOnAreaTouchListener {
        boolean onAreaTouched(TouchEvent touchEvent, ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent);
    }
}
