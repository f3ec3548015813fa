package valnelio.mahjong.game.textures;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

/**
 * A texture source made from a bitmap already in memory (the player's own background, resized by
 * ImageResizer). It hands the bitmap and its size to the texture region it is placed in.
 */
public class BitmapTextureSource implements ITextureSource {

    private final Bitmap bitmap;

    public BitmapTextureSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
