// Stand-in for AndEngine's Font (the real library is not available here): a typeface at a size
// and colour; string widths are measured with android.graphics.Paint, nothing is drawn.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {

    private final Texture mTexture;
    private final int mColor;
    private final Paint mPaint = new Paint();

    public Font(Texture texture, Typeface typeface, float size, boolean antiAlias, int color) {
        mTexture = texture;
        mColor = color;
        mPaint.setTypeface(typeface);
        mPaint.setTextSize(size);
        mPaint.setAntiAlias(antiAlias);
        mPaint.setColor(color);
    }

    public float getStringWidth(String text) {
        return mPaint.measureText(text);
    }
}
