/*
 * Maps each tile level to three consecutive child indices of the game scene (back, tile and
 * effects), placed above the background and field layers and below the effects and top layers, and
 * fetches those children from the scene.
 */
package valnelio.mahjong.game.dimensions;

import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.logic.playingfield.GamePlayingField;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public class SceneLayers {

	public static final int Background = 0;
	public static final int FieldLayer = 1;
	private static final int TileLayer1 = 1 + 2;
	
	public static final int EffectsLayer = getNumberOfLayers() - 2;
	public static final int Top = getNumberOfLayers() - 1;
	
	public static int getFirstTileLayer(){
		return getTileLayer(0);
	}
	
	public static int getTileLayer(int tileZindex){
		// Level z uses back 4+3z, tile 5+3z and effects 6+3z, so level 0 gets 4, 5, 6 and level 1
		// gets 7, 8, 9.
		return TileLayer1 + (tileZindex * 3) + 2;
	}
	public static int getTileBackLayer(int tileZindex){
		return TileLayer1 + (tileZindex * 3) - 1 + 2;
	}
	public static int getTileEffectsLayer(int tileZindex){
		return TileLayer1 + (tileZindex * 3) + 1 + 2;
	}
	
	public static int getNumberOfLayers(){
		
		// The total is 3*MAX_TILE_LEVELS+7, which puts EffectsLayer and Top above the last level's
		// effects index.
		return TileLayer1 + ((GamePlayingField.MAX_TILE_LEVELS) * 3) + 4;	
	}
	
	public static IEntity getSceneBackLayer(int tileZindex){
		
		return GameActivity.getScene().getChild(getTileBackLayer(tileZindex));
	}
	
	public static IEntity getSceneTileLayer(int tileZindex){
		
		return GameActivity.getScene().getChild(getTileLayer(tileZindex));
	}
	
	public static IEntity getSceneEffectLayer(int tileZindex){
		
		return GameActivity.getScene().getChild(getTileEffectsLayer(tileZindex));
	}
	
	
	public static Scene scene(){
		return GameActivity.getScene();
	}
	
	
}
