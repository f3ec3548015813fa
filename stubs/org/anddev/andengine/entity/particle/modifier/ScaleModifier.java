// Stand-in for AndEngine's particle ScaleModifier (the real library is not available here): holds
// the scale range and the span of a particle's life it is given.
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {

    private final float mFromScale;
    private final float mToScale;
    private final float mFromTime;
    private final float mToTime;

    public ScaleModifier(float fromScale, float toScale, float fromTime, float toTime) {
        mFromScale = fromScale;
        mToScale = toScale;
        mFromTime = fromTime;
        mToTime = toTime;
    }
}
