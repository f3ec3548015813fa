// Stand-in for AndEngine's IUpdateHandler (the real library is not available here): told the
// elapsed seconds on every engine tick.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float secondsElapsed);

    void reset();
}
