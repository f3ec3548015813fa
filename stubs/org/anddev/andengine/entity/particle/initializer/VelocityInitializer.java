// Stand-in for AndEngine's VelocityInitializer (the real library is not available here): holds
// the velocity ranges it is given.
package org.anddev.andengine.entity.particle.initializer;

public class VelocityInitializer implements IParticleInitializer {

    private final float mMinVelocityX;
    private final float mMaxVelocityX;
    private final float mMinVelocityY;
    private final float mMaxVelocityY;

    public VelocityInitializer(float minVelocityX, float maxVelocityX, float minVelocityY, float maxVelocityY) {
        mMinVelocityX = minVelocityX;
        mMaxVelocityX = maxVelocityX;
        mMinVelocityY = minVelocityY;
        mMaxVelocityY = maxVelocityY;
    }
}
