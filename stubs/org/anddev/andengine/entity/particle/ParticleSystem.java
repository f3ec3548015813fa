// Stand-in for AndEngine's ParticleSystem (the real library is not available here): an entity
// holding its emitter, rates, texture, blend function, initializers and modifiers; no particles
// are made and nothing is drawn.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {

    private final IParticleEmitter mParticleEmitter;
    private final float mRateMinimum;
    private final float mRateMaximum;
    private final int mParticlesMaximum;
    private final TextureRegion mTextureRegion;
    private final List<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
    private final List<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
    private int mSourceBlendFunction;
    private int mDestinationBlendFunction;
    private boolean mParticlesSpawnEnabled = true;

    public ParticleSystem(IParticleEmitter particleEmitter, float rateMinimum, float rateMaximum,
            int particlesMaximum, TextureRegion textureRegion) {
        mParticleEmitter = particleEmitter;
        mRateMinimum = rateMinimum;
        mRateMaximum = rateMaximum;
        mParticlesMaximum = particlesMaximum;
        mTextureRegion = textureRegion;
    }

    public void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction) {
        mSourceBlendFunction = sourceBlendFunction;
        mDestinationBlendFunction = destinationBlendFunction;
    }

    public void addParticleInitializer(IParticleInitializer particleInitializer) {
        mParticleInitializers.add(particleInitializer);
    }

    public void addParticleModifier(IParticleModifier particleModifier) {
        mParticleModifiers.add(particleModifier);
    }

    /**
     * Only the flag is stored: this stub never spawns particles, whereas AndEngine's particle
     * system spawns them on its updates while spawning is enabled.
     */
    public void setParticlesSpawnEnabled(boolean particlesSpawnEnabled) {
        mParticlesSpawnEnabled = particlesSpawnEnabled;
    }
}
