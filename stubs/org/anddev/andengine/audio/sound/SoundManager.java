// Stand-in for AndEngine's SoundManager (the real library is not available here): wraps an
// android.media.SoundPool and the master volume the sounds play at.
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {

    private static final int MAX_STREAMS = 5;

    private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
    private float mMasterVolume = 1;

    SoundPool getSoundPool() {
        return mSoundPool;
    }

    public float getMasterVolume() {
        return mMasterVolume;
    }

    public void setMasterVolume(float masterVolume) {
        mMasterVolume = masterVolume;
    }

    public void releaseAll() {
        mSoundPool.release();
    }
}
