// Stand-in for AndEngine's TouchOptions (the real library is not available here): whether touches
// wait for the next engine tick or are handled at once.
package org.anddev.andengine.engine.options;

public class TouchOptions {

    private boolean mRunOnUpdateThread;

    public boolean isRunOnUpdateThread() {
        return mRunOnUpdateThread;
    }

    public void setRunOnUpdateThread(boolean runOnUpdateThread) {
        mRunOnUpdateThread = runOnUpdateThread;
    }
}
