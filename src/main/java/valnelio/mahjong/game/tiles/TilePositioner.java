/*
 * Lays tile sprites out on screen from a field's grid keys. calculatePlayingFieldOrigin has to run
 * first: it centres the field inside the padded camera area and stores the origin in the static
 * StartX and StartY, which both position calculations read. createTileSprites walks every cell of
 * a field and hands each distinct tile to positionTileInField. That method creates the base sprite
 * on demand, attaches it to the layer for the tile's level and places it; unless told not to, it
 * also creates, scales and centres the face graphic and registers the tile's touch area. Every
 * sprite it creates is also registered with ShapeCollector.
 */
package valnelio.mahjong.game.tiles;

import valnelio.mahjong.game.dimensions.CameraDims;
import valnelio.mahjong.game.dimensions.SceneLayers;
import valnelio.mahjong.game.dimensions.TileDims;
import valnelio.mahjong.game.textures.TB;
import valnelio.mahjong.game.textures.TN;
import valnelio.mahjong.game.utils.ShapeCollector;
import valnelio.mahjong.logic.playingfield.BasicPlayingField;
import valnelio.mahjong.logic.playingfield.GamePlayingField;
import valnelio.mahjong.logic.tiles.ATile;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;

public class TilePositioner {

	/**
	 * Shared, static origin of the field in scene coordinates; both stay 0 until
	 * calculatePlayingFieldOrigin sets them.
	 */
	public static float StartX = 0;
	public static float StartY = 0;
	
	public void calculatePlayingFieldOrigin(float maxRows, float maxColumns)
	{
		// One grid step is a tile face plus its spacing. For example, with a padded camera width
		// of 1000, a step of 60 and 14 columns, the field needs 840, leaving 160, so left becomes
		// PaddingLeft + 80.
		float paddedTilesWidth = TileDims.FaceWidth + TileDims.SpacingRightActual;
		float paddedTilesHeight = TileDims.FaceHeight + TileDims.SpacingBottomActual;
		
		// The width of the camera (after padding is subtracted) - the amount of space the field actually needs
		float remainingHorizontalSpace = CameraDims.getPaddedWidth() - (paddedTilesWidth * maxColumns);
		// The padded area starts at PaddingLeft. The remaining space is negative when the field is
		// wider than the padded camera, so the check below falls back to PaddingLeft.
		float left = CameraDims.PaddingLeft + remainingHorizontalSpace / 2;

		// Repeat for the height
		float remainingVerticalSpace = CameraDims.getPaddedHeight() - (paddedTilesHeight * maxRows);
		float top = CameraDims.PaddingTop + remainingVerticalSpace / 2;
		
		// Check to make sure vertical padding isn't violated
		if (top < CameraDims.PaddingTop)
		{
			// Clamping keeps an oversized field pinned to the padding edge rather than centred
			// off-screen.
			StartY = CameraDims.PaddingTop;
		}
		else
		{
			StartY = top;
		}
		
		// Check to make sure horizontal padding isn't violated
		if (left < CameraDims.PaddingLeft)
		{
			StartX = CameraDims.PaddingLeft;
		}
		else
		{
			StartX = left;
		}
	}

	public void positionTileInField(ATile target)
	{
		positionTileInField(target, false);
	}
	
	public void positionTileInField(ATile target, boolean dontLoadSprites)
	{
		float x = target.getX();
		float y = target.getY();
		int z = target.getZ();

		// Create sprites if they aren't there
		if (target.getSprite() == null)
		{
			Sprite tileSprite = new Sprite(0, 0, TileDims.Width, TileDims.Height, TB.getTR(TN.TileBase));
			target.setSprite(tileSprite);
			ShapeCollector.getInstance().add(tileSprite);
		}
		// The base sprite goes on the layer for the tile's level z, so tiles on higher levels sit
		// on higher layers.
		SceneLayers.getSceneTileLayer(z).attachChild(target.getSprite());

		float xpos = calculateTileXPosition(x, y, z);
		float ypos = calculateTileYPosition(x, y, z);
		target.getSprite().setPosition(xpos, ypos);
		
		// With dontLoadSprites only the base sprite is placed; there is no face graphic and no
		// touch area is registered.
		if (dontLoadSprites) return;
		
		if (target.getTileGraphic() == null)
		{
			Sprite tileGraphic = new Sprite(0, 0, TileDims.FaceWidth, TileDims.FaceHeight, TB.getTR(target.getTextureName()));
			target.setTileGraphic(tileGraphic);
			ShapeCollector.getInstance().add(tileGraphic);
		}
		SceneLayers.getSceneEffectLayer(z).attachChild(target.getTileGraphic());
		SceneLayers.scene().registerTouchArea(target.getTouchArea());
		
		// Scale the image and keep its original aspect ratio
		Sprite tileGraphics = target.getTileGraphic();
		float tileGraphicWidth, tileGraphicHeight;
		// A texture that is taller than it is wide is fitted to the face height; any other texture
		// is fitted to the face width. The other side follows from the texture's aspect ratio.
		if (tileGraphics.getTextureRegion().getWidth() < tileGraphics.getTextureRegion().getHeight())
		{
			tileGraphicHeight = TileDims.FaceHeight - TileDims.TileGraphicPaddingBottomActual;
			tileGraphicWidth = TileDims.getProportionateWidth(tileGraphics.getTextureRegion(), tileGraphicHeight);
		}
		else
		{
			tileGraphicWidth = TileDims.FaceWidth - TileDims.TileGraphicPaddingRightActual;
			tileGraphicHeight = TileDims.getProportionateHeight(tileGraphics.getTextureRegion(), tileGraphicWidth);
		}

		// These offsets centre the graphic on the face. positiveResult clamps each to 0 when the
		// scaled graphic is larger than the face on that side.
		float yPaddingOffset = positiveResult((TileDims.FaceHeight - tileGraphicHeight) / 2);
		float xPaddingOffset = positiveResult((TileDims.FaceWidth - tileGraphicWidth) / 2);

		tileGraphics.setSize(tileGraphicWidth, tileGraphicHeight);
		tileGraphics.setPosition(xpos + xPaddingOffset, ypos + yPaddingOffset);
	}
	
	public float calculateTileXPosition(float xkey, float ykey, int z)
	{
		// Keys are halved, so they count half-tile steps: xkey 2 moves one full face plus spacing,
		// and xkey 1 moves half of that. Each level also shifts left by NonFaceActualRight times
		// z, so z = 2 moves the tile two edge widths left.
		return StartX + (xkey / 2) * TileDims.FaceWidth + (xkey / 2) * TileDims.SpacingRightActual - calculateRight3dOffset(z);
	}
	
	public float calculateTileYPosition(float xkey, float ykey, int z)
	{
		// Same as the X case, using face height, bottom spacing and the bottom edge offset per
		// level.
		return StartY + (ykey / 2) * TileDims.FaceHeight + (ykey / 2) * TileDims.SpacingBottomActual - calculateBottom3dOffset(z);
	}
	
	public float calculateBottom3dOffset(int z)
	{
		return TileDims.NonFaceActualBottom * z;
	}
	
	public float calculateRight3dOffset(int z)
	{
		return TileDims.NonFaceActualRight * z;
	}
	
	private float positiveResult(float number)
	{
		if (number < 0)
		{
			return 0;
		}
		else
		{
			return number;
		}
	}
	
	public void createTileSprites(BasicPlayingField field)
	{
		createTileSprites(field, false);
	}
	
	public void createTileSprites(BasicPlayingField field, boolean dontLoadSprites)
	{
		// We make very sure to never add the same tile twice (and that all tiles get made)
		List<ATile> checkedTiles = new ArrayList<ATile>();
		
		for (int z = 0; z < GamePlayingField.MAX_TILE_LEVELS; z++)
		{
			for (int x = 0; x < GamePlayingField.MAX_COLUMNS; x++)
			{
				for (int y = 0; y < GamePlayingField.MAX_ROWS; y++)
				{
					ATile t = field.getTile(x, y, z);
					if (t == null) continue;
					if (checkedTiles.contains(t) == false)
					{
						checkedTiles.add(t);
						positionTileInField(t, dontLoadSprites);
					}
				}
			}
		}
	}
}
