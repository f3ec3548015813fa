// Stand-in for AndEngine's TiledTextureRegion (the real library is not available here): a texture
// region; the project only names the type.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {

    public TiledTextureRegion(Texture texture, int texturePositionX, int texturePositionY, int width, int height) {
        super(texture, texturePositionX, texturePositionY, width, height);
    }
}
