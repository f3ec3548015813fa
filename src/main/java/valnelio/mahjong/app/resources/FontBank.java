/*
 * Loads the Kingthings_Exeter font from the app assets on first request, then hands the same
 * Typeface to every later caller.
 */
package valnelio.mahjong.app.resources;

import android.content.Context;
import android.graphics.Typeface;

public class FontBank {
	private static Typeface kingFont;
	
	public static Typeface getDefaultTypeFace(Context context) {
		if (kingFont == null) {
			kingFont = Typeface.createFromAsset(context.getAssets(), "Kingthings_Exeter.ttf");
		}
		
		return kingFont;
	}
	
}
