/*
 * Sizes the tiles and the padding around the grid for the layout creator. Every result goes into
 * static fields that CreatorHUD and other creator code read afterwards. calculateAndSetTileDims
 * reads the tile base texture from LayoutCreatorActivity and derives the face aspect ratio by
 * removing the non-face pixels on the right and bottom. It then reserves top and left space for
 * stacked tile levels and fits the faces into what remains of the camera. The proportional-size
 * helpers scale a texture region to a wanted width or height while keeping its aspect ratio.
 */
package valnelio.mahjong.creator;

import valnelio.mahjong.logic.playingfield.BasicPlayingField;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CreatorTileDims {

	/**
	 * Pixel counts on the base texture; the Actual fields rescale them to the computed tile size.
	 */
	public static final int ShadowPixelsRight = 13;
	public static final int ShadowPixelsBottom = 16;
	public static final int NonFacePixelsRight = 21;
	public static final int NonFacePixelsBottom = 22;
	
	public static int NonFaceActualRight, NonFaceActualBottom;
	public static float ShadowActualRight, ShadowActualBottom;
	
	public static final int TargetPaddingLeft = 10;
	public static final int TargetPaddingRight = 10;
	public static final int TargetPaddingTop = 10;
	public static final int TargetPaddingBottom = 70;
	
	public static int FaceWidth, FaceHeight;
	public static float CompleteFaceWidth, CompleteFaceHeight;
	public static int Width, Height;
	
	public static final float SpacingRightActual = 3;
	public static final float SpacingBottomActual = 2;
	
	public static final float OverlaySideOffset = 0.098f;
	
	public static int PaddingLeft = 0;
	public static int PaddingTop = 0;
	public static int PaddingRight = 0;
	public static int PaddingBottom = 0;
	
	public static final int TileGraphicPaddingRight = 20;
	public static final int TileGraphicPaddingBottom = 20;
	
	public static void calculateAndSetTileDims(int rowCount, int columnCount, float cameraWidth, float cameraHeight) {
		PaddingBottom = 6;
		PaddingLeft = PaddingRight = PaddingTop = 0;
		
		LayoutCreatorActivity instance = LayoutCreatorActivity.get();
		float baseWidth = instance.trTileBase.getWidth();
		float baseHeight = instance.trTileBase.getHeight();
		// A 100x130 base texture gives a 79x108 face, so faceAspectRatio is 108/79, about 1.37.
		float singleFaceWidth = baseWidth-NonFacePixelsRight;
		float singleFaceHeight = baseHeight-NonFacePixelsBottom;
		float faceAspectRatio = singleFaceHeight / singleFaceWidth;
		//calculate aspect ratio per tile
		
		float rows = rowCount/2f;
		// Rows and columns are halved counts, matching the halved grid CreatorHUD draws.
		float columns = columnCount/2f;
		
		float aspectWidth = cameraWidth/columns;
		float aspectHeight = cameraHeight/rows;
		int highestTileLevelsIn1Corner = BasicPlayingField.MAX_TILE_LEVELS;
		float actualAspectWidth = cameraWidth-(PaddingLeft+PaddingRight);
		float actualAspectHeight = cameraHeight-(PaddingTop+PaddingBottom);
		
		//calculate tile dimensions
		if (aspectHeight > aspectWidth*faceAspectRatio) {
			actualAspectHeight -= highestTileLevelsIn1Corner*getNonFaceHeight(aspectWidth*faceAspectRatio);
			// Compound assignment truncates the float product into the int PaddingTop.
			PaddingTop += highestTileLevelsIn1Corner*getNonFaceHeight(aspectWidth*faceAspectRatio);
		}
		else {
			actualAspectHeight -= highestTileLevelsIn1Corner*getNonFaceHeight(aspectHeight);
			PaddingTop += highestTileLevelsIn1Corner*getNonFaceHeight(aspectHeight);
		}
		
		// PaddingLeft takes the same room as PaddingTop below, so the width gives it up too.
		actualAspectWidth -= PaddingTop;
		// Second pass, using the reduced height and width, gives the final face size.
		aspectWidth = actualAspectWidth / columns;
		aspectHeight = actualAspectHeight / rows;
		// The same test decides which dimension limits the face. Example: aspectWidth 60, ratio
		// 1.37 and aspectHeight 100 give 100 > 82.2, so FaceWidth = 57 and FaceHeight = 80.
		if (aspectHeight > aspectWidth*faceAspectRatio) {
			FaceWidth = (int)(aspectWidth-SpacingRightActual);
			FaceHeight = (int)(aspectWidth*faceAspectRatio-SpacingBottomActual);
			// The non-face pixels are scaled by the same factor as the face; FaceWidth 57 on a
			// 79-pixel face gives 57 + 57/79*21, truncated to 72.
			Width = (int)(FaceWidth+(FaceWidth/(baseWidth-NonFacePixelsRight))*NonFacePixelsRight);
			Height = (int)(FaceHeight+(FaceHeight/(baseHeight-NonFacePixelsBottom))*NonFacePixelsBottom);
		}
		else {
			FaceWidth = (int)((1f/faceAspectRatio)*aspectHeight-SpacingRightActual);
			FaceHeight = (int)(aspectHeight-SpacingBottomActual);
			Width = (int)(FaceWidth+(FaceWidth/(baseWidth-NonFacePixelsRight))*NonFacePixelsRight);
			Height = (int)(FaceHeight+(FaceHeight/(baseHeight-NonFacePixelsBottom))*NonFacePixelsBottom);
		}
		NonFaceActualRight = (int)(Width*NonFacePixelsRight/baseWidth);
		NonFaceActualBottom = (int)(Height*NonFacePixelsBottom/baseHeight);
		ShadowActualRight = (int)(Width*ShadowPixelsRight/baseWidth);
		ShadowActualBottom = (int)(Height*ShadowPixelsBottom/baseHeight);
		// The spacing taken off the face is added back, so a complete cell is the face plus its
		// gap.
		CompleteFaceWidth = FaceWidth+SpacingRightActual;
		CompleteFaceHeight = FaceHeight+SpacingBottomActual;
		// Copying PaddingTop gives the left margin the same room that was reserved at the top.
		PaddingLeft = PaddingTop;
	}
	
	private static float getNonFaceHeight(float aspectHeight) {
		float baseHeight = LayoutCreatorActivity.get().trTileBase.getHeight();
		// Scales the bottom non-face pixels by the given height over the full base height; height
		// 82 on a 130-pixel base gives about 13.9.
		return aspectHeight*NonFacePixelsBottom/baseHeight;
	}
	
	public static float getProportionateWidth(Sprite spr, float desiredHeight) {
		return getProportionateWidth(spr.getTextureRegion(), desiredHeight);
	}
	
	public static float getProportionateHeight(Sprite spr, float desiredWidth) {
		return getProportionateHeight(spr.getTextureRegion(), desiredWidth);
	}
	
	/**
	 * A 40x20 region asked for height 10 returns width 20.
	 */
	public static float getProportionateWidth(TextureRegion tr, float desiredHeight) {
		float startWidth = tr.getWidth();
		float startHeight = tr.getHeight();
		float aspectRatio = startWidth / startHeight;
		return desiredHeight * aspectRatio;
	}
	
	/**
	 * A 40x20 region asked for width 10 returns height 5.
	 */
	public static float getProportionateHeight(TextureRegion tr, float desiredWidth) {
		float startWidth = tr.getWidth();
		float startHeight = tr.getHeight();
		float aspectRatio = startWidth / startHeight;
		return desiredWidth / aspectRatio;
	}
}
