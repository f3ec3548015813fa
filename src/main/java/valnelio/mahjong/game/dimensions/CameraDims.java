/*
 * Keeps the fixed 1280-wide camera size, its height and padding, and the screen's pixel size; the
 * padded getters subtract the four padding values from the camera size.
 */
package valnelio.mahjong.game.dimensions;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CameraDims {

	public static final int Width = 1280;
	public static int Height;

	public static int PaddingTop;
	public static int PaddingBottom;
	public static int PaddingLeft;
	public static int PaddingRight;
	
	public static int ScreenWidth;
	public static int ScreenHeight;
	
	
	public static float CalculateScreenDimensions(Activity activity, float w){
		
		DisplayMetrics d = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(d);
		ScreenWidth = d.widthPixels;
		ScreenHeight = d.heightPixels;
		
		float ratio = (float)d.widthPixels / (float)d.heightPixels;
		// Height keeps the screen's aspect ratio and is truncated: a 1920x1080 screen with w 1280
		// gives 720.
		float h = (int)(w/ratio);
		
		return h;
	}
	
	public static float getPaddedWidth(){
		return Width - PaddingLeft - PaddingRight;
	}
	public static float getPaddedHeight(){
		return Height - PaddingTop - PaddingBottom;
	}
	
	
	
}
