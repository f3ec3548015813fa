// Stand-in for AndEngine's RotationInitializer (the real library is not available here): holds
// the rotation range it is given.
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer implements IParticleInitializer {

    private final float mMinRotation;
    private final float mMaxRotation;

    public RotationInitializer(float minRotation, float maxRotation) {
        mMinRotation = minRotation;
        mMaxRotation = maxRotation;
    }
}
