/*
 * Decodes an image file and scales it to fit inside a w by h box while keeping its aspect ratio.
 * Very large files are subsampled while they are decoded.
 */
package valnelio.mahjong.game.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ImageResizer {
	public static Bitmap resizeBitmap(String path, int w, int h) throws Exception {
	      
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // This first pass only reads the image's dimensions into options; it decodes no pixels.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, options); 
	    
	    int iw = options.outWidth;
	    int ih = options.outHeight;
	    // The division is integer division, done before the cast. A 2500 px side gives 2, and any
	    // side under 1000 px gives 0.
	    float widthRatio = (float) (iw / 1000);
	    float heightRatio = (float) (ih / 1000);
	    
	    float guessScale = 1;
	    if (heightRatio > widthRatio)
	    {
	    	guessScale = heightRatio;
	    }
	    else
	    {
	    	guessScale = widthRatio;
	    }
	    
	    Bitmap b = null;
	    
	    //Determine how much to scale down the image
	    if (guessScale >= 1.3)
	    {

		    //Decode the image file subsampled by the guessed scale
		    options = new BitmapFactory.Options();
		    // Because guessScale is a whole number, the 1.3 threshold really means 2 or more,
		    // which needs a side of at least 2000 px. A 3200 by 2400 image gives ratios 3 and 2,
		    // so it is decoded with inSampleSize 3.
		    options.inSampleSize = (int) guessScale;
		
		    b = BitmapFactory.decodeFile(path, options);
	    }
	    else
	    {
	    	b = BitmapFactory.decodeFile(path);
	    }
	    // A file that can't be decoded gives null, which the callers take as an unusable image.
	    if (b == null) return null;

	    int width = b.getWidth();
	    int height = b.getHeight();
	    
	    float propWidth = getProportionateWidth(b, h);
	    float propHeight = getProportionateHeight(b, w);
	 
	    float scaleWidth = 0;
	    float scaleHeight = 0;
	    
	    // If the image fits the box height when scaled to full width, it is fitted to the width;
	    // otherwise it is fitted to the height. For example, 400 by 200 into 100 by 100 gives
	    // propHeight 50, so both scales are 0.25 and the result is 100 by 50.
	    if (propHeight < h)
	    {
		    scaleWidth = (float)w / (float)width;
		    scaleHeight = propHeight / height;
	    }
	    else
	    {
		    scaleWidth = propWidth / width;
		    scaleHeight = (float)h / (float)height;
	    }

	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth, scaleHeight);
	 
	    return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
	}
	
	private static float getProportionateWidth(Bitmap trBase, float height)
	{
		float trWidth = trBase.getWidth();
    	float trHeight = trBase.getHeight();
    	
    	float trRatio = trWidth / trHeight;
    	
    	return height * trRatio;
	}
	
	public static float getProportionateHeight(Bitmap trBase, float width)
	{
		float trWidth = trBase.getWidth();
    	float trHeight = trBase.getHeight();
    	
    	float trRatio = trWidth / trHeight;
    	
    	return width / trRatio;
	}
}
