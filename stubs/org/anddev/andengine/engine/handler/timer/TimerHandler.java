// Stand-in for AndEngine's TimerHandler (the real library is not available here): an update
// handler that calls its callback once its time has passed, once or repeating.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsElapsed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(float timerSeconds, ITimerCallback timerCallback) {
        this(timerSeconds, false, timerCallback);
    }

    public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback timerCallback) {
        mTimerSeconds = timerSeconds;
        mAutoReset = autoReset;
        mTimerCallback = timerCallback;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        if (mAutoReset) {
            mSecondsElapsed += secondsElapsed;
            while (mSecondsElapsed >= mTimerSeconds) {
                mSecondsElapsed -= mTimerSeconds;
                mTimerCallback.onTimePassed(this);
            }
        } else if (!mTimerCallbackTriggered) {
            mSecondsElapsed += secondsElapsed;
            if (mSecondsElapsed >= mTimerSeconds) {
                mTimerCallbackTriggered = true;
                mTimerCallback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mTimerCallbackTriggered = false;
    }
}
