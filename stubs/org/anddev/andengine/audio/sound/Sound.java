// Stand-in for AndEngine's Sound (the real library is not available here): a sound loaded into a
// SoundManager's pool, played at the manager's master volume.
package org.anddev.andengine.audio.sound;

public class Sound {

    private final SoundManager mSoundManager;
    private final int mSoundID;

    Sound(SoundManager soundManager, int soundID) {
        mSoundManager = soundManager;
        mSoundID = soundID;
    }

    public void play() {
        float volume = mSoundManager.getMasterVolume();
        mSoundManager.getSoundPool().play(mSoundID, volume, volume, 1, 0, 1);
    }
}
