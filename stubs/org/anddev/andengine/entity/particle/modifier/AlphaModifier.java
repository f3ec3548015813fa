// Stand-in for AndEngine's particle AlphaModifier (the real library is not available here): holds
// the alpha range and the span of a particle's life it is given.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {

    private final float mFromAlpha;
    private final float mToAlpha;
    private final float mFromTime;
    private final float mToTime;

    public AlphaModifier(float fromAlpha, float toAlpha, float fromTime, float toTime) {
        mFromAlpha = fromAlpha;
        mToAlpha = toAlpha;
        mFromTime = fromTime;
        mToTime = toTime;
    }
}
