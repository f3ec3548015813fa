// Stand-in for AndEngine's TextureRegion (the real library is not available here): a rectangle of
// a texture, sized like the image placed there.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {

    private final Texture mTexture;
    private final int mTexturePositionX;
    private final int mTexturePositionY;
    private final int mWidth;
    private final int mHeight;

    public TextureRegion(Texture texture, int texturePositionX, int texturePositionY, int width, int height) {
        mTexture = texture;
        mTexturePositionX = texturePositionX;
        mTexturePositionY = texturePositionY;
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
