package valnelio.mahjong.game.managers;

import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.game.dimensions.SceneLayers;
import valnelio.mahjong.game.dimensions.TileDims;
import valnelio.mahjong.game.textures.TB;
import valnelio.mahjong.game.textures.TN;
import valnelio.mahjong.game.utils.ShapeCollector;
import valnelio.mahjong.logic.playingfield.GamePlayingField;
import valnelio.mahjong.logic.tiles.ATile;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseRectangleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class EffectManager {
	
	/**Sprites used as temporary references to the overlay over a tile's texture.
	 * 
	 */
	public Sprite tileOverlayRef1, tileOverlayRef2;
	
	/** Removes the sprite and any effects regarding the given input
	 * {@link ATile}.
	 * 
	 * @param t The Tile to remove from GUI
	 */
	public void removeSprite(final ATile t){
		// Every layer is looked up by t.getZ(), so this must run while the tile still has the
		// level its sprites were attached at.
		SceneLayers.scene().unregisterTouchArea(t.getTouchArea());
		SceneLayers.getSceneTileLayer(t.getZ()).detachChild(t.getSprite());
		SceneLayers.getSceneEffectLayer(t.getZ()).detachChild(t.getTileGraphic());
		SceneLayers.getSceneBackLayer(t.getZ()).detachChild(t.getLeftTileShadowSprite());
		SceneLayers.getSceneBackLayer(t.getZ()).detachChild(t.getTopShadowSprite());
	}
	
	/** Redraws all {@link ATile}s and effects with their textures shown.
	 */
	public void redrawTiles(){
		redrawTiles(false);
	}
	
	/** Redraws all removed {@link ATile}s and effects onto the screen.
	 * 
	 * @param hideTextures True if the tiles should be initially hidden from view
	 */
	public void redrawTiles(boolean hideTextures){
		//Unregister all touch areas--they'll get re-added while the new sprites
		//are created
		GameActivity.getScene().clearTouchAreas();
		
		//Lazy way of removing/hiding all sprite children from tile/effect layers
		for(int layer = 0; layer < GamePlayingField.MAX_TILE_LEVELS; layer++){
			GameActivity.getScene().getChild(SceneLayers.getTileLayer(layer)).detachChildren();
			GameActivity.getScene().getChild(SceneLayers.getTileEffectsLayer(layer)).detachChildren();				
		}
		// The shadow (back) layers are not cleared here. refreshTileShadows rebuilds them
		// afterwards, since shadow positions are taken from the new tile sprites.
		GameActivity.get().tilePositioner.createTileSprites(
				GameActivity.get().playingField, hideTextures);
		refreshTileShadows();
	}
	
	/** Fades in the sprites of all {@link ATile}s on the field. It runs on the
	 * next update, after the tiles have been drawn (after loading or a shuffle).
	 */
	public void tilesReadyAnimation() {
		GameActivity.get().runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				for(ATile t : GameActivity.get().playingField.getAllTiles()){
					fadeIn(t.getSprite());
					fadeIn(t.getTileGraphic());
				}
			}
		});
	}

	private void fadeIn(Sprite s){
		if(s != null){
			s.clearEntityModifiers();
			s.setAlpha(0F);
			s.registerEntityModifier(new org.anddev.andengine.entity.modifier.AlphaModifier(0.5F, 0F, 1F));
		}
	}

	/** Detaches the overlay sprite of the given {@link ATile} from its tile
	 * effects layer on the update thread.
	 * 
	 * @param t The Tile to remove the overlay from
	 */
	public void removeOverlayOnTile(final ATile t){
		if(t != null){
			// The detach is posted to the update thread so the scene is not changed in the middle
			// of an update.
			GameActivity.get().runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				GameActivity.getScene().getChild(SceneLayers.getTileEffectsLayer(t.getZ()))
				.detachChild(t.getTileOverlaySprite());		
			}		
			});
		}
	}
	
	/** Refreshes all shadow sprites according to the {@link ATile}s in the 
	 * current game.
	 */
	public void refreshTileShadows(){
		List<ATile> tiles = GameActivity.get().playingField.getAllTiles();
		//Remove existing shadow sprites
		for(int layer = 0; layer < GamePlayingField.MAX_TILE_LEVELS; layer++){
			// Everything on the back layers is detached, not only shadows.
			SceneLayers.getSceneBackLayer(layer).detachChildren();
		}
		ShapeCollector.getInstance().destroyShadows();
		//Set all tile's shadow references to null
		for(ATile t : tiles){
			t.setLeftTileShadowSprite(null);			
			t.setTopShadowSprite(null);
		}
		
		//Add new shadow sprites where appropriate
		for(ATile t : tiles){
			//Add shadow to left if right on edge of screen, or non-full tile to left
			if((GameActivity.get().playingField.getTile(t.getX()-1, t.getY(), t.getZ()) == null 
					|| GameActivity.get().playingField.getTile(t.getX()-1, t.getY()+1, t.getZ()) == null)
					&& t.getLeftTileShadowSprite() == null){
				addLeftShadowToTile(t);
			}
			//Add shadow to top if right on edge of screen, or non-full tile to top
			if((GameActivity.get().playingField.getTile(t.getX(), t.getY()-1, t.getZ()) == null 
					|| GameActivity.get().playingField.getTile(t.getX()+1, t.getY()-1, t.getZ()) == null)
					&& t.getTopShadowSprite() == null){
				addTopShadowToTile(t);
			}
		}
	}

	/** Adds a left shadow sprite to the given tile.
	 * If the tile is null, the method returns without doing anything.
	 * 
	 * @param t The tile to add the shadow to
	 */		
	public void addLeftShadowToTile(ATile t){
		if(t != null){
			int z = t.getZ();
			final float height = TileDims.FaceHeight;
			// The width follows the texture's aspect ratio at the tile face height.
			final float width = TileDims.getProportionateWidth(TB.getTR(TN.ShadowLeftSide), height);
			// The shadow sticks out 35% of its own width to the left of the tile. For a width of
			// 20, its left edge is 7 to the left of the sprite.
			final float left = t.getSprite().getX() 
			- ((width * 35F) / 100F);
			
			final float top = t.getSprite().getY() 
			+ TileDims.ShadowActualBottom;
			Sprite ss = new Sprite(left, top, width, height,
					TB.getTR(TN.ShadowLeftSide));
			SceneLayers.getSceneBackLayer(z).attachChild(ss);
			ShapeCollector.getInstance().addShadow(ss);
			t.setLeftTileShadowSprite(ss);
		}
	}
	
	/** Adds a top shadow sprite to the given tile.
	 * If the tile is null, the method returns without doing anything.
	 * 
	 * @param t The tile to add the shadow to
	 */		
	public void addTopShadowToTile(ATile t){
		if(t != null){
			int z = t.getZ();
			final float width = TileDims.FaceWidth;
			final float height = TileDims.getProportionateHeight(TB.getTR(TN.ShadowTop), width);
			final float left = t.getSprite().getX();
			
			// The shadow is raised by 30% of its own height. A height of 10 puts it 3 above the
			// sprite.
			final float top = t.getSprite().getY() - (height * 30F) / 100F;
			Sprite ss = new Sprite(left, top, width, height,
					TB.getTR(TN.ShadowTop));
			SceneLayers.getSceneBackLayer(z).attachChild(ss);
			ShapeCollector.getInstance().addShadow(ss);
			t.setTopShadowSprite(ss);
		}
	}
	
	/**Creates a hint effect on the tile specified.
	 * 
	 * @param t Tile to add the hint effect to
	 */
	public void createHintEffect(final ATile t){
		// The flag stops repeated hints on the same tile from stacking update handlers and spark
		// systems.
		if(!t.isShowingHint()){
			t.setShowingHint(true);
			
			float x = t.getTileGraphic().getX() + t.getTileGraphic().getWidth() / 2;
			float y = t.getTileGraphic().getY() + t.getTileGraphic().getHeight() / 2;
			float width = t.getTileGraphic().getWidth();
			float height = t.getTileGraphic().getHeight();
			// Sparks stop spawning after 2.5 seconds, before the 3-second color pulse ends.
			final ParticleSystem ps = createSparkEffect(x, y, SceneLayers.getTileEffectsLayer(t.getZ()), width, height, 2.5F);
			
			GameActivity.get().getEngine().registerUpdateHandler(new IUpdateHandler(){

				protected float originalRed, originalGreen, originalBlue;
				protected float currentRed, currentGreen, currentBlue;
				protected float totalTime = 0;
				protected float elapsedTime = 0;
				//Desired color is a green
				protected float desiredRed = 0.6F, desiredGreen = 0.7F, desiredBlue = 0.3F;
				
				@Override
				public void reset() {
					
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
						elapsedTime += pSecondsElapsed;
						totalTime += pSecondsElapsed;
						try{
							// The pulse ends after 3 seconds, or as soon as something else clears
							// the hint flag. The tile is then recolored through select() or
							// deselect() to match its selection state.
							if(totalTime >= 3.0F || !t.isShowingHint()){
									
									if(t.isSelected()){
										t.select();
									} else {
										t.deselect();
									}
									t.setShowingHint(false);
									ps.setParticlesSpawnEnabled(false);
									GameActivity.get().getEngine().unregisterUpdateHandler(this);
							} else {
								// The sprite color only differs from the last color written here
								// when something else has recolored the tile, so that color
								// becomes the new base. On the first frame the current values are
								// 0, so the base is captured unless the sprite is black.
								if(!(t.getSprite().getRed() == currentRed &&
										t.getSprite().getGreen() == currentGreen &&
										t.getSprite().getBlue() == currentBlue)){
									originalRed = t.getSprite().getRed();
									originalGreen = t.getSprite().getGreen();
									originalBlue = t.getSprite().getBlue();
								}
								//We want to go from original --> desired --> original in
								//one second
								if(elapsedTime > 1F){
									//Subtract a second of elapsed time										
									elapsedTime -= 1F;
								} 
								// Each one-second cycle moves linearly toward the green in its
								// first half and back in its second half. With originalRed 1.0 and
								// desiredRed 0.6, an elapsedTime of 0.25 gives 0.8, 0.5 gives 0.6,
								// and 0.75 gives 0.8 again.
								if(elapsedTime <= .5F){
									currentRed = (originalRed - ((originalRed - desiredRed) * elapsedTime * 2));
									currentGreen = (originalGreen - ((originalGreen - desiredGreen) * elapsedTime * 2));
									currentBlue = (originalBlue - ((originalBlue - desiredBlue) * elapsedTime * 2));
								}else if (elapsedTime > .5F && elapsedTime < 1F) {
									currentRed = (originalRed - ((originalRed - desiredRed) * (1 - ((elapsedTime - .5F) * 2))));
									currentGreen = (originalGreen - ((originalGreen - desiredGreen) * (1 - ((elapsedTime - .5F) * 2))));
									currentBlue = (originalBlue - ((originalBlue - desiredBlue) * (1 - ((elapsedTime - .5F) * 2))));
								}
								t.setColor(currentRed, currentGreen, currentBlue);
							} 
						} catch (NullPointerException npe){
							// A NullPointerException from any tile access also ends the pulse. In
							// that case the hint flag stays set and the tile keeps the last color
							// written.
							ps.setParticlesSpawnEnabled(false);
							GameActivity.get().getEngine().unregisterUpdateHandler(this);
						}
				}
				
			});						
		}
	}
	
	/** Creates a puff of smoke at the {@link ATile}'s position on the
	 * tile effects layer that expires after 1 second (ish).
	 * 
	 * @param t The Tile to create the smoke puff at
	 * @return The ParticleSystem on the effects layer 
	 */
	public ParticleSystem createTileRemoveEffect(ATile t){
		float x = t.getTileGraphic().getX() + t.getTileGraphic().getWidth() / 2;
		float y = t.getTileGraphic().getY() + t.getTileGraphic().getHeight() / 2;
		float width = t.getTileGraphic().getWidth();
		return createPuffEffect(
				x + TileDims.NonFaceActualRight,
				y + TileDims.NonFaceActualBottom, 
				SceneLayers.getTileEffectsLayer(t.getZ()-1), width / 1.5F, 1.1F);		
	}
	
	/** Creates a puff of smoke at the specified position on the
	 * tile effects layer that expires after provided amount of seconds.
	 * 
	 * @param x X-position of the Tile to create the smoke puff at
	 * @param y Y-position of the Tile to create the smoke puff at
	 * @param layer The layer to add the ParticleSystem at
	 * @param particleSpawnAreaWidth Not used by the puff effect
	 * @param duration The duration, in seconds, of the puff effect
	 * @return The ParticleSystem on the effects layer 
	 */
	public ParticleSystem createPuffEffect(float x, float y, int layer, float particleSpawnAreaWidth, float duration){
		final Scene scene = GameActivity.getScene();
		TextureRegion texRegion = TB.getTR(TN.SmokeParticle1);
        // Shifting by half the texture size centers each particle image on (x, y).
        IParticleEmitter particleEmitter = new PointParticleEmitter(x - (texRegion.getWidth() / 2F), 
        		y - (texRegion.getHeight() / 2F));
        final ParticleSystem ps = new ParticleSystem(particleEmitter, 200, 200, 200, 
        		texRegion);
        ps.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	        
        // Random speeds of up to 60 in each direction spread the puff outward.
        ps.addParticleInitializer(new VelocityInitializer(-60F, 60F, -60F, 60F));       
        ps.addParticleInitializer(new RotationInitializer(0.0F, 360.0F));
        ps.addParticleModifier(new ScaleModifier(1.0F, 2.0F, 0.0F, duration));
        ps.addParticleModifier(new AlphaModifier(1.0F, 0.0F, 0.0F, 0.5F * duration));
        // With a duration of 1.1, as from createTileRemoveEffect, spawning stops at 0.22s.
        // Particles are fully transparent at 0.55s and expire between 0.55s and 0.77s, so every
        // particle is gone before the detach at 1.1s.
        ps.addParticleModifier(new ExpireModifier(0.5F * duration, 0.7F * duration));
        scene.getChild(layer).attachChild(ps);    
        GameActivity.get().getEngine().registerUpdateHandler(new TimerHandler(duration * 0.2F, false, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ps.setParticlesSpawnEnabled(false);	
				GameActivity.get().getEngine().unregisterUpdateHandler(pTimerHandler);
			}        	
        }));
        GameActivity.get().getEngine().registerUpdateHandler(new TimerHandler(duration, false, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				scene.getChild(layer).detachChild(ps);
				GameActivity.get().getEngine().unregisterUpdateHandler(pTimerHandler);
			}        	
        }));
        return ps;
	}
	
	/**Creates a spark effect on the given {@link ATile}, around the width
	 * and height of the tile.
	 * <p>
	 * Uses {@link EffectManager#createSparkEffect(float, float, int, float, float, float)}
	 * 
	 */
	public ParticleSystem createSparkEffect(ATile t){
		float x = t.getTileGraphic().getX() + t.getTileGraphic().getWidth() / 2;
		float y = t.getTileGraphic().getY() + t.getTileGraphic().getHeight() / 2;
		float width = t.getTileGraphic().getWidth();
		float height = t.getTileGraphic().getHeight();
		return createSparkEffect(x, y, SceneLayers.getTileEffectsLayer(t.getZ()), width, height, 2.5F);
	}
	
	/** Creates a spark effect at the specified position on the
	 * tile effects layer that expires after provided amount of seconds.
	 * 
	 * @param x X-position of the Tile to create the sparks at
	 * @param y Y-position of the Tile to create the sparks at
	 * @param particleSpawnAreaWidth The width of the area to spawn the effect
	 */
	public ParticleSystem createSparkEffect(float x, float y, int layer, float particleSpawnAreaWidth, float particleSpawnAreaHeight, float duration) {
		final Scene scene = GameActivity.getScene();
		TextureRegion texRegion = TB.getTR(TN.PARTICLE_SPARK);
		IParticleEmitter particleEmitter =  new CustomRectangleOutlineParticleEmitter(
				x - (texRegion.getWidth() / 2), 
        		y - (texRegion.getHeight() / 2),
        		particleSpawnAreaWidth,
        		particleSpawnAreaHeight);				
        final ParticleSystem ps = new ParticleSystem(particleEmitter, 80F, 80F, 200, 
        		texRegion);
        // Additive blending makes overlapping sparks brighten instead of covering each other.
        ps.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);	
        ps.addParticleInitializer(new ColorInitializer(0.70F, 0.70F, 0.10F));
        ps.addParticleInitializer(new VelocityInitializer(0F, 0F, 0F, 0F));       
        ps.addParticleInitializer(new RotationInitializer(0.0F, 360.0F));
        final float particleLifeTime = 1F;
        // Over its one-second life a spark fades in until 0.3s, shrinks from scale 0.5 to 0.3 from
        // 0.3s onward, and fades out from 0.8s.
        ps.addParticleModifier(new ScaleModifier(0.5F, 0.3F, particleLifeTime * 0.3F, particleLifeTime));
        ps.addParticleModifier(new AlphaModifier(0.0F, 1.0F, 0.0F, particleLifeTime * 0.3F));
        ps.addParticleModifier(new AlphaModifier(1.0F, 0.0F, particleLifeTime * 0.8F, particleLifeTime));
        ps.addParticleModifier(new ExpireModifier(particleLifeTime, particleLifeTime));
        scene.getChild(layer).attachChild(ps);    
        GameActivity.get().getEngine().registerUpdateHandler(new TimerHandler(duration, false, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ps.setParticlesSpawnEnabled(false);	
				GameActivity.get().getEngine().unregisterUpdateHandler(pTimerHandler);
			}        	
        }));
        // Spawning stops at duration, and each particle lives exactly particleLifeTime. Detaching
        // at duration + particleLifeTime therefore removes the system only after the last particle
        // has expired.
        GameActivity.get().getEngine().registerUpdateHandler(new TimerHandler(duration + particleLifeTime, false, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {						
				scene.getChild(layer).detachChild(ps);
				GameActivity.get().getEngine().unregisterUpdateHandler(pTimerHandler);
			}        	
        }));
        return ps;
	}
	
	/**Creates an undo effect on the given {@link ATile}, around the width
	 * and height of the tile.
	 * <p>
	 * Uses {@link EffectManager#createUndoEffect(float, float, int, float, float, float)}
	 * 			
	 * @param t The Tile to create the effect on
	 * @return The ParticleSystem on the tile effects layer
	 */
	public ParticleSystem createUndoEffect(ATile t){
		float x = t.getTileGraphic().getX() + t.getTileGraphic().getWidth() / 2;
		float y = t.getTileGraphic().getY() + t.getTileGraphic().getHeight() / 2;
		float width = t.getTileGraphic().getWidth();
		float height = t.getTileGraphic().getHeight();
		return createUndoEffect(x, y, SceneLayers.getTileEffectsLayer(t.getZ()), width, height, 1F);
		
	}
	
	/**Creates a short lived undo effect on the given position of the specified 
	 * width and height.
	 * 
	 * @param x X-position of the center of the effect
	 * @param y Y-position of the center of the effect
	 * @param particleSpawnAreaWidth The width of the area to spawn the effect
	 * @return The ParticleSystem on the given layer
	 */
	public ParticleSystem createUndoEffect(float x, float y, int layer, float particleSpawnAreaWidth, float particleSpawnAreaHeight, float duration){
		final Scene scene = GameActivity.getScene();
		TextureRegion texRegion = TB.getTR(TN.PARTICLE_SPARK);
		IParticleEmitter particleEmitter =  new CustomRectangleOutlineParticleEmitter(
				x - (texRegion.getWidth() / 2), 
        		y - (texRegion.getHeight() / 2),
        		particleSpawnAreaWidth,
        		particleSpawnAreaHeight);				
        final ParticleSystem ps = new ParticleSystem(particleEmitter, 80F, 80F, 200, 
        		texRegion);
        ps.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);	
        ps.addParticleInitializer(new ColorInitializer(0.60F, 0.60F, 0.0F));
        ps.addParticleInitializer(new VelocityInitializer(0F, 0F, 0F, 0F));       
        ps.addParticleInitializer(new RotationInitializer(0.0F, 360.0F));
        final float particleLifeTime = 0.5F;
        ps.addParticleModifier(new ScaleModifier(0.5F, 0.3F, particleLifeTime * 0.3F, particleLifeTime));
        ps.addParticleModifier(new AlphaModifier(0.0F, 1.0F, 0.0F, particleLifeTime * 0.3F));
        // This is the spark timeline halved: fade in until 0.15s, fade out from 0.25s, expire at
        // 0.5s. With the duration of 1 from createUndoEffect(ATile), the system is detached at
        // 1.5s.
        ps.addParticleModifier(new AlphaModifier(1.0F, 0.0F, particleLifeTime * 0.5F, particleLifeTime));
        ps.addParticleModifier(new ExpireModifier(particleLifeTime, particleLifeTime));
        scene.getChild(layer).attachChild(ps);    
        GameActivity.get().getEngine().registerUpdateHandler(new TimerHandler(duration, false, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ps.setParticlesSpawnEnabled(false);	
				GameActivity.get().getEngine().unregisterUpdateHandler(pTimerHandler);
			}        	
        }));
        GameActivity.get().getEngine().registerUpdateHandler(new TimerHandler(duration + particleLifeTime, false, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {						
				scene.getChild(layer).detachChild(ps);
				GameActivity.get().getEngine().unregisterUpdateHandler(pTimerHandler);
			}        	
        }));
        return ps;
	}
	
	/** Custom rectangle particle emitter that spawns on positions on only
	 * the corners and the 4 outer lines of the rectangle (no spawning inside
	 * of rectangle).
	 * 
	 */
	private class CustomRectangleOutlineParticleEmitter extends BaseRectangleParticleEmitter {

	    public CustomRectangleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
	        super(pCenterX, pCenterY, pWidth, pHeight);
	    }

	    @Override
	    public void getPositionOffset(final float[] pOffset) {
	    	// Half the particles land on the top or bottom edge and half on the left or right
	    	// edge. A random sign times a value in [0, half-size] spans the whole edge, so
	    	// interior points are never produced.
	    	if(MathUtils.RANDOM.nextBoolean()){
	    		pOffset[0] = this.mCenterX + MathUtils.randomSign() * MathUtils.random(0F, this.mWidthHalf);
		        pOffset[1] = this.mCenterY + MathUtils.randomSign() * this.mHeightHalf;
	    	} else {
	    		pOffset[0] = this.mCenterX + MathUtils.randomSign() * this.mWidthHalf;
		        pOffset[1] = this.mCenterY + MathUtils.randomSign() * MathUtils.random(0F, this.mHeightHalf);
	    	}	        
	    }
	}	
}
