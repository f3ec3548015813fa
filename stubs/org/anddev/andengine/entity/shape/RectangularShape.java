// Stand-in for AndEngine's RectangularShape (the real library is not available here): an entity
// with a width and height that can be a scene's touch area, and the vertex buffer ShapeCollector
// unloads.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class RectangularShape extends Entity implements Scene.ITouchArea {

    protected float mWidth;
    protected float mHeight;
    private final BufferObject mVertexBuffer = new BufferObject();

    public RectangularShape(float x, float y, float width, float height) {
        super(x, y);
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public BufferObject getVertexBuffer() {
        return mVertexBuffer;
    }

    @Override
    public boolean contains(float x, float y) {
        return x >= mX && x < mX + mWidth && y >= mY && y < mY + mHeight;
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float x, float y) {
        return new float[] { x - mX, y - mY };
    }
}
