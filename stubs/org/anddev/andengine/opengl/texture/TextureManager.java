// Stand-in for AndEngine's TextureManager (the real library is not available here): holds the
// textures it is given.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextureManager {

    private final List<Texture> mTextures = new ArrayList<Texture>();

    public void loadTextures(Texture... textures) {
        mTextures.addAll(Arrays.asList(textures));
    }
}
