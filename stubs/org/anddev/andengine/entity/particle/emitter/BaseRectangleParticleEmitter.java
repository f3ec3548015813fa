// Stand-in for AndEngine's BaseRectangleParticleEmitter (the real library is not available here):
// holds a rectangle by its centre and half sizes for subclasses that pick positions in it.
package org.anddev.andengine.entity.particle.emitter;

public abstract class BaseRectangleParticleEmitter implements IParticleEmitter {

    protected float mCenterX;
    protected float mCenterY;
    protected float mWidthHalf;
    protected float mHeightHalf;

    public BaseRectangleParticleEmitter(float centerX, float centerY, float width, float height) {
        mCenterX = centerX;
        mCenterY = centerY;
        mWidthHalf = width / 2;
        mHeightHalf = height / 2;
    }
}
