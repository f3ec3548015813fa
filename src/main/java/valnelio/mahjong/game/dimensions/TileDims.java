/*
 * Fits tile graphics to the camera. calculateAndSetTileDims picks one scale factor from the filled
 * field size and the tile texture, stores the scaled sizes in shared static fields, has the
 * TilePositioner place every tile, and grows CameraDims padding. Scale, padding and positions
 * depend on each other, so it loops until a pass places no tile out of bounds. The proportion
 * helpers resize a texture region or sprite while keeping its aspect ratio.
 */
package valnelio.mahjong.game.dimensions;

import valnelio.mahjong.game.textures.TB;
import valnelio.mahjong.game.textures.TN;
import valnelio.mahjong.game.tiles.TilePositioner;
import valnelio.mahjong.logic.playingfield.GamePlayingField;
import valnelio.mahjong.logic.tiles.ATile;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TileDims {
	
    /**
     * Scaled pixel sizes written by calculateAndSetTileDims; they stay 0 until it runs.
     */
    public static int FaceWidth;
    public static int FaceHeight;
    public static int Height;
    public static int Width;
    
    public static int NonFaceActualRight;
    public static int NonFaceActualBottom;
    
    public static float ShadowActualRight;
    public static float ShadowActualBottom;
    
    /**
     * Raw texture pixel counts; each matching Actual field holds it multiplied by the chosen
     * scale.
     */
    protected static final int TileGraphicPaddingRight = 20; // padding represents "shadow"
    protected static final int TileGraphicPaddingBottom = 20;
    public static int TileGraphicPaddingRightActual;
    public static int TileGraphicPaddingBottomActual;

    protected static final float SpacingRight = 3f;
    protected static final float SpacingBottom = 2f;
    public static float SpacingRightActual;    
    public static float SpacingBottomActual;
    
    protected static final int NonFacePixelsBottom = 10;
    protected static final int NonFacePixelsRight = 10;
    
    protected static final int ShadowPixelsBottom = 12;
    protected static final int ShadowPixelsRight = 11;
    
    protected static final int TargetPaddingTop = 10;
    protected static final int TargetPaddingRight = 10;
    protected static final int TargetPaddingBottom = 70;
    protected static final int TargetPaddingLeft = 10;
    
    public static final float LeftShadowExtrusion = 35;
    public static final float TopShadowExtrusion = 30;
    
    
    
    
    
    
    
    /**
     * Resets camera padding to the targets, so repeated calls start from the same bounds. It
     * writes CameraDims padding and every Actual field as side effects.
     */
    public static void calculateAndSetTileDims(GamePlayingField g, TilePositioner t){
    	    	
    	// Set Padding
    	CameraDims.PaddingTop = TargetPaddingTop;
    	CameraDims.PaddingBottom = TargetPaddingBottom;
    	CameraDims.PaddingLeft = TargetPaddingLeft;
    	CameraDims.PaddingRight = TargetPaddingRight;
    	
    	// Get Texture intel
    	float actualTexWidth = TB.getTR(TN.TileBase).getWidth();
    	float actualTexHeight = TB.getTR(TN.TileBase).getHeight();
    	
    	// Get the Tile intel (already accounting for padding/etc)
    	float tileWidth = actualTexWidth - NonFacePixelsRight  - ShadowPixelsRight;
    	// The face is the texture minus its non-face edge and shadow pixels: a 100x120 region
    	// gives a 79x98 face.
    	float tileHeight = actualTexHeight - NonFacePixelsBottom  - ShadowPixelsBottom;
    	
    	// Height-to-width ratio of a tile face including its spacing
    	float wiggleRoom = (SpacingBottom + tileHeight) / (tileWidth + SpacingRight);

    	// Determine the proper scale
    	float w = g.getFilledWidth() / 2f;
    	float h = g.getFilledHeight() / 2f;
        
    	boolean done = false;
    	do{
    		
    		// These are the pixels available per unit of w and h: a padded width of 1260 with w 15
    		// and a padded height of 640 with h 10 give 84 and 64.
    		float maxwidth = CameraDims.getPaddedWidth() / w;
    		float maxheight = CameraDims.getPaddedHeight() / h;
        	float ratio = 1;
        	
        	// Determine the proper scale (best to the use of height or width)
        	if(maxheight < wiggleRoom * maxwidth)
        		ratio = maxheight / (tileHeight + SpacingBottom);
        	else    		
        		ratio = maxwidth / (tileWidth + SpacingRight);
        	
        	// Set spacing
        	SpacingRightActual = SpacingRight * ratio;        	
        	SpacingBottomActual = SpacingBottom * ratio;
        	
        	// Set graphic padding
        	TileGraphicPaddingRightActual = (int)(TileGraphicPaddingRight * ratio);
        	// Int casts truncate, so scaled sizes can fall up to one pixel short of ratio times
        	// the raw value.
        	TileGraphicPaddingBottomActual = (int)(TileGraphicPaddingBottom * ratio);
        	
        	// Set Tile/Face Dimensions
        	Height = (int)(actualTexHeight * ratio);
        	Width = (int)(actualTexWidth * ratio);
        	
        	FaceHeight = (int)(tileHeight * ratio);
        	FaceWidth = (int)(tileWidth * ratio);
        	
        	// Set Actual graphic offsets
			NonFaceActualRight = (int)(NonFacePixelsRight * ratio);
			NonFaceActualBottom = (int)(NonFacePixelsBottom * ratio);
			
			// Set the ACTUAL shadow pixels
			ShadowActualRight = (int)(ShadowPixelsRight * ratio);
			ShadowActualBottom = (int)(ShadowPixelsBottom * ratio);
    	

	    	// So now we have the Tile Dims. Let's calculate the layout offset.
			t.calculatePlayingFieldOrigin(h, w);
        
            // Then we'll instantly know if it's off-screen.
            final int paddedTop = TargetPaddingTop;
            // The bounds use the target constants, not the grown CameraDims padding, so they stay
            // fixed while added padding shrinks the scale. Subtracting the tile's Height makes
            // paddedBottom the lowest allowed top edge.
            final int paddedBottom = CameraDims.Height - TargetPaddingBottom - Height;
            final int paddedLeft = TargetPaddingLeft;
            // This is the rightmost allowed left edge for a tile.
            final int paddedRight = CameraDims.Width - TargetPaddingRight - Width;
            
            
            // Each starts at its allowed bound, so it only moves when a tile lies outside it.
            int leftmost = paddedLeft;
            int rightmost = paddedRight;
            int topmost = paddedTop;	
            int bottommost = paddedBottom;
            
            for(ATile at : g.getAllTiles()){
            	
            	float ax = t.calculateTileXPosition(at.getX(), at.getY(), at.getZ());
            	float ay = t.calculateTileYPosition(at.getX(), at.getY(), at.getZ());
            	
            	if(ax < leftmost) leftmost = (int) ax;
            	if(ax > rightmost) rightmost = (int) ax;
            	
            	if(ay < topmost) topmost = (int) ay;
            	if(ay > bottommost) bottommost = (int) ay;
            }
            
            done = true;
            
            // done?
            if(leftmost < paddedLeft){
            	done = false;
            	CameraDims.PaddingLeft +=  Math.abs(leftmost - paddedLeft);
            }
            if(rightmost > paddedRight){
            	done = false;
            	CameraDims.PaddingRight +=  Math.abs(rightmost - paddedRight);
            }
            if(topmost < paddedTop){
            	done = false;
            	CameraDims.PaddingTop +=  Math.abs(topmost - paddedTop);
            }
            if(bottommost > paddedBottom){
            	done = false;
            	CameraDims.PaddingBottom +=  Math.abs(bottommost - paddedBottom);
            }
            
    	}while(!done);   	
    }

    public static float getProportionateWidth(final Sprite sprite, final float newHeight)
	{
		return getProportionateWidth(sprite.getTextureRegion(), newHeight);
	}
	
	public static float getProportionateHeight(final Sprite sprite, final float newWidth)
	{
		return getProportionateHeight(sprite.getTextureRegion(), newWidth);
	}
	
	public static float getProportionateWidth(final TextureRegion tr, final float newHeight)
	{
		final float texWidth = tr.getWidth();
		final float texHeight = tr.getHeight();
		
		float ratio = (texWidth / texHeight);
		
		// The width keeps the region's aspect ratio: a 200x100 region at height 50 gives 100.
		return newHeight * ratio;
	}
	
	public static float getProportionateHeight(final TextureRegion tr, final float newWidth)
	{
		final float texWidth = tr.getWidth();
		final float texHeight = tr.getHeight();
		
		float ratio = (texWidth / texHeight);
		
		// This is the inverse of the width case: the 200x100 region at width 50 gives height 25.
		return newWidth / ratio;
	}
    
}
