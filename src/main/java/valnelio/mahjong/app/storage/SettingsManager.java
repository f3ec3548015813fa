/*
 * Reads and writes the player name, background name, custom background flag and path, and layout
 * resource ID in one private SharedPreferences file named gamePrefs. Every method first calls
 * getSharedPreferences, which caches the preferences in a static field. Readers then return the
 * stored value or a default. Writers open an editor, put the value and commit.
 */
package valnelio.mahjong.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import valnelio.mahjong.R;

public class SettingsManager {

	public static final String PREFS = "gamePrefs";
	public static final String playerTag = "playerName";
	public static final String backgroundTag = "background";
	public static final String customBackgroundPathTag = "customBackgroundPath";
	public static final String customBackgroundTag = "isCustomBackground";
	public static final String layoutTag = "layout";
	
	public static final String defaultLayout = "turtle";
	public static final String defaultPlayerName = "player";
	public static final boolean defaultIsCustomBackground = false;
	
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	
	public static String getPlayerName(Context context) {
		prefs = getSharedPreferences(context);
		return prefs.getString(playerTag, defaultPlayerName);
	}
	
	public static String getBackgroundName(Context context) {
		prefs = getSharedPreferences(context);
		return prefs.getString(backgroundTag, BackgroundList.defaultBack);
	}
	
	public static int getLayoutID(Context context) {
		prefs = getSharedPreferences(context);
		// The layout is stored as a raw resource ID, so the fallback is LayoutList's turtle
		// resource rather than the defaultLayout string above.
		return prefs.getInt(layoutTag, LayoutList.defaultLayout);
	}
	
	public static boolean isCustomBackground(Context context) {
		prefs = getSharedPreferences(context);
		return prefs.getBoolean(customBackgroundTag, defaultIsCustomBackground);
	}
	
	public static String getCustomBackgroundPath(Context context) {
		prefs = getSharedPreferences(context);
		// Returns null until a custom path has been saved.
		return prefs.getString(customBackgroundPathTag, null);
	}
	
	/**
	 * The preferences of the first context passed here are cached; later calls ignore their
	 * context.
	 */
	public static SharedPreferences getSharedPreferences(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	public static void setCustomBackground(Context context, boolean set) {
		prefs = getSharedPreferences(context);
		editor = prefs.edit();
		editor.putBoolean(customBackgroundTag, set);
		// commit writes before returning, so a following getter sees the new value.
		editor.commit();
	}
	
	public static void setCustomBackgroundPath(Context context, String path) {
		prefs = getSharedPreferences(context);
		editor = prefs.edit();
		editor.putString(customBackgroundPathTag, path);
		editor.commit();
	}
	
	public static void savePlayerName(Context context, String chosenName) {
		prefs = getSharedPreferences(context);
		editor = prefs.edit();
		// A null, empty or whitespace-only name is replaced by defaultPlayerName; for example, "
		// " trims to nothing and "player" is stored.
		if (chosenName == null || chosenName.trim().equals("")) {
			editor.putString(playerTag, defaultPlayerName);
		}
		else {
			editor.putString(playerTag, chosenName);
		}
		editor.commit();
	}
	
	public static void saveBackgroundName(Context context, String chosenBack) {
		prefs = getSharedPreferences(context);
		editor = prefs.edit();
		editor.putString(backgroundTag, chosenBack);
		editor.commit();
	}
	
	public static void saveLayoutID(Context context, int layoutID) {
		prefs = getSharedPreferences(context);
		editor = prefs.edit();
		editor.putInt(layoutTag, layoutID);
		editor.commit();
	}
	
	/**
	 * Writes all three settings in a single commit. The name goes in as given, without the blank
	 * check that savePlayerName applies.
	 */
	public static void saveGameSettings(final Context context, String chosenName, int chosenLayout, String chosenBackground) {
		prefs = getSharedPreferences(context);
		editor = prefs.edit();
		editor.putString(playerTag, chosenName);
		editor.putInt(layoutTag, chosenLayout);
		editor.putString(backgroundTag, chosenBackground);
		editor.commit();
	}
}
