package valnelio.mahjong;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import java.lang.reflect.Field;
import org.anddev.andengine.audio.sound.SoundManager;
import org.robolectric.shadows.ShadowSoundPool;
import valnelio.mahjong.app.storage.SettingsManager;
import valnelio.mahjong.game.managers.SoundEffectManager;
import valnelio.mahjong.logic.stats.LayoutStats;

/**
 * Robolectric keeps static fields from one test to the next: this clears the app's cached
 * settings, statistics and sounds, so each test starts as a fresh process does.
 */
public final class TestState {

	public static void reset() throws Exception {
		set(SettingsManager.class, "prefs", null);
		set(LayoutStats.class, "instance", null);
		set(SoundEffectManager.class, "instance", null);
	}

	public static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The pool the current SoundEffectManager plays through. */
	public static ShadowSoundPool sounds() throws Exception {
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(SoundEffectManager.get().getSoundManager()));
	}

	/** Whether the raw sound was played through the current SoundEffectManager. */
	public static boolean played(int rawId) throws Exception {
		return sounds().wasResourcePlayed(rawId);
	}
}
