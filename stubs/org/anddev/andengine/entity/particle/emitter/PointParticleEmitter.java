// Stand-in for AndEngine's PointParticleEmitter (the real library is not available here): every
// particle starts at one point.
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {

    private final float mX;
    private final float mY;

    public PointParticleEmitter(float x, float y) {
        mX = x;
        mY = y;
    }

    @Override
    public void getPositionOffset(float[] offset) {
        offset[0] = mX;
        offset[1] = mY;
    }
}
