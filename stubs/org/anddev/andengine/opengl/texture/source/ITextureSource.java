// Stand-in for AndEngine's ITextureSource (the real library is not available here): an image that
// can be placed in a texture, with its size.
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public interface ITextureSource {

    int getWidth();

    int getHeight();

    Bitmap getBitmap();
}
