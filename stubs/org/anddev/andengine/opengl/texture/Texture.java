// Stand-in for AndEngine's Texture (the real library is not available here): an atlas of the
// given size that regions are placed in; nothing is uploaded.
package org.anddev.andengine.opengl.texture;

public class Texture {

    private final int mWidth;
    private final int mHeight;
    private final TextureOptions mTextureOptions;

    public Texture(int width, int height, TextureOptions textureOptions) {
        mWidth = width;
        mHeight = height;
        mTextureOptions = textureOptions;
    }
}
