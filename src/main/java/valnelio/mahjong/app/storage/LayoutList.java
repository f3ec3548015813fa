/*
 * Pairs each raw layout resource with a display name by array position, so layoutList and
 * layoutNames must keep the same length and order.
 */
package valnelio.mahjong.app.storage;

import android.content.Context;

import valnelio.mahjong.R;

public class LayoutList {

	public static final int defaultLayout = R.raw.layout_turtle;
	
	public static final int[] layoutList = {
		R.raw.layout_turtle,
		R.raw.layout_bug,
		R.raw.layout_flower,
		R.raw.layout_tie,
		R.raw.layout_weave,
		R.raw.layout_x
	};
	public static final String[] layoutNames = {"Turtle","Crawler","Daisy","Bow Tie","Weaved","The X"};
	
	/**
	 * Scans for the ID and returns the name at the same index; an unknown ID yields null. The
	 * context is not used.
	 */
	public static String getLayoutName(Context context, int layoutID) {
		String ret = null;
		int index = 0;
		for (int id : layoutList) {
			if (id == layoutID) {
				ret = layoutNames[index];
				break;
			}
			index++;
		}
		return ret;
	}
}
