/*
 * Names of the selectable background images. defaultBack is what SettingsManager returns when no
 * background was saved, and it also appears in the array.
 */
package valnelio.mahjong.app.storage;

public class BackgroundList {

	public static final String defaultBack = "background_paper1";
	
	public static final String[] backgrounds = {
		"background_carpet1",
		"background_blue",
		"background_wood",
		"background_green_bamboo",
		"background_parchment",
		"background_red",
		"background_paper4",
		"background_paper5",
		"background_brown_bamboo",
		"background_lines1",
		"background_lines2",
		"background_paper1",
		"background_paper2",
		"background_paper6",
		"background_paper3"
	};
}
