// Stand-in for AndEngine's HUD (the real library is not available here): a scene held by the
// camera, updated and asked for touches before the engine's scene.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {

    public HUD(int layerCount) {
        super(layerCount);
    }
}
