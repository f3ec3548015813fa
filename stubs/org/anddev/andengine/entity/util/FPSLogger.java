// Stand-in for AndEngine's FPSLogger (the real library is not available here): an update handler
// that does nothing, since nothing is drawn.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

    @Override
    public void onUpdate(float secondsElapsed) {
    }

    @Override
    public void reset() {
    }
}
