// Stand-in for AndEngine's IParticleInitializer (the real library is not available here): the
// type a particle system holds its initializers as.
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
