// Stand-in for AndEngine's SoundFactory (the real library is not available here): loads a raw
// resource into a SoundManager's pool.
package org.anddev.andengine.audio.sound;

import android.content.Context;

public class SoundFactory {

    public static Sound createSoundFromResource(SoundManager soundManager, Context context, int soundResID) {
        int soundID = soundManager.getSoundPool().load(context, soundResID, 1);
        return new Sound(soundManager, soundID);
    }
}
