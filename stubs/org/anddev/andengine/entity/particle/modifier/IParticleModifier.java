// Stand-in for AndEngine's IParticleModifier (the real library is not available here): the type a
// particle system holds its modifiers as.
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
