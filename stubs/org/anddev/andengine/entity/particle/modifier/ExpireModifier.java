// Stand-in for AndEngine's ExpireModifier (the real library is not available here): holds the
// range of a particle's lifetime it is given.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {

    private final float mMinLifeTime;
    private final float mMaxLifeTime;

    public ExpireModifier(float minLifeTime, float maxLifeTime) {
        mMinLifeTime = minLifeTime;
        mMaxLifeTime = maxLifeTime;
    }
}
