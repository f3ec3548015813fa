// Stand-in for AndEngine's ITimerCallback (the real library is not available here): told when a
// TimerHandler's time has passed.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {

    void onTimePassed(TimerHandler timerHandler);
}
