// Stand-in for AndEngine's FontFactory (the real library is not available here): makes a font
// from a typeface file in the app's assets.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class FontFactory {

    public static Font createFromAsset(Texture texture, Context context, String assetPath, float size,
            boolean antiAlias, int color) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        return new Font(texture, typeface, size, antiAlias, color);
    }
}
