// Stand-in for AndEngine's Sprite (the real library is not available here): a rectangular shape
// showing a texture region; nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends RectangularShape {

    private final TextureRegion mTextureRegion;

    public Sprite(float x, float y, float width, float height, TextureRegion textureRegion) {
        super(x, y, width, height);
        mTextureRegion = textureRegion;
    }

    public TextureRegion getTextureRegion() {
        return mTextureRegion;
    }
}
