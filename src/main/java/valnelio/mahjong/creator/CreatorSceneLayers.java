/*
 * Fixes the child index order of the creator scene: background at 0, one tile layer per level from
 * 1 upward, and the overlay just above the highest tile layer.
 */
package valnelio.mahjong.creator;

import valnelio.mahjong.logic.playingfield.GamePlayingField;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public class CreatorSceneLayers {
	public static final int Background = 0;
	private static final int TileLayer1 = 1;
	/**
	 * With MAX_TILE_LEVELS = n, tile layers occupy 1 to n+1 and Overlay is n+2, so
	 * getNumberOfLayers returns n+3.
	 */
	public static final int Overlay = getTileLayer(GamePlayingField.MAX_TILE_LEVELS)+1;
	
	public static int getFirstTileLayer() {
		return TileLayer1;
	}
	
	public static int getTileLayer(int layerNumber) {
		return TileLayer1+layerNumber;
	}
	
	public static int getNumberOfLayers() {
		return getTileLayer(GamePlayingField.MAX_TILE_LEVELS)+2;
	}
	
	public static IEntity getSceneTileLayer(int tileZindex) {
		return scene().getChild(getTileLayer(tileZindex));
	}
	
	public static Scene scene() {
		return LayoutCreatorActivity.getScene();
	}
}
