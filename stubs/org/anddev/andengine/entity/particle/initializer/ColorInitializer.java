// Stand-in for AndEngine's ColorInitializer (the real library is not available here): holds the
// colour it is given.
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public ColorInitializer(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }
}
