// Stand-in for AndEngine's IParticleEmitter (the real library is not available here): gives the
// position where a particle starts.
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {

    void getPositionOffset(float[] offset);
}
