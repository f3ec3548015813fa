// Stand-in for AndEngine's TextureRegionFactory (the real library is not available here): makes
// regions sized like their images; an asset's size is read from the PNG under the asset base
// path.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class TextureRegionFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    /**
     * Both factories in this stub only size the region from its image; AndEngine also adds that
     * image to the texture at the given position.
     */
    public static TextureRegion createFromAsset(Texture texture, Context context, String assetPath,
            int texturePositionX, int texturePositionY) {
        String path = sAssetBasePath + assetPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + path, e);
        }
        return new TextureRegion(texture, texturePositionX, texturePositionY, options.outWidth, options.outHeight);
    }

    public static TextureRegion createFromSource(Texture texture, ITextureSource textureSource,
            int texturePositionX, int texturePositionY) {
        return new TextureRegion(texture, texturePositionX, texturePositionY, textureSource.getWidth(),
                textureSource.getHeight());
    }
}
