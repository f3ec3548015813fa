// Stand-in for AndEngine's TextureOptions (the real library is not available here): the options
// the project names, each holding whether alpha is premultiplied.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

    public static final TextureOptions BILINEAR = new TextureOptions(false);
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

    private final boolean mPreMultiplyAlpha;

    private TextureOptions(boolean preMultiplyAlpha) {
        mPreMultiplyAlpha = preMultiplyAlpha;
    }
}
