package valnelio.mahjong.game.managers;

import valnelio.mahjong.app.storage.SettingsManager;
import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.game.dimensions.CameraDims;
import valnelio.mahjong.game.dimensions.TileDims;
import valnelio.mahjong.game.textures.TB;
import valnelio.mahjong.game.textures.TN;
import valnelio.mahjong.game.utils.ShapeCollector;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BackgroundManager {

	/** The background sprite.
	 * 
	 */
	private Sprite backgroundSprite;
	/** The float RGB color to display in the background when the 
	 * background sprite doesn't occupy the whole screen.
	 * 
	 */
	private final float backFillColor = 0.88627F;
	
	/** Sets the background sprite according to the provided {@link Scene} and
	 * user's settings, and adds it to the scene in the right layer. 
	 * 
	 * @param s The Scene to draw the background sprite.
	 * @param backLayer The layer in s to attach the sprite
	 */
	public void setGameBackground(Scene s, int backLayer) {
		TextureRegion tr = TB.getTR(TN.SelectedBackground);
		float left, top, width, height;
		left = top = 0;
		width = CameraDims.Width;
		// Without a custom background, the texture is stretched to the full camera size.
		// CameraDims.Height must already be set when this runs.
		height = CameraDims.Height;
		
		if(SettingsManager.isCustomBackground(GameActivity.get())) {
			//Size the background sprite on width so that we only have a fill color on the
			//sides
			width = TileDims.getProportionateWidth(tr, height);
			// The fitted sprite is centered in the 1280-wide camera. A fitted width of 960 gives
			// left = 160, which leaves 160 of fill color on each side. A fitted width above 1280
			// gives a negative left, so both sides are cropped equally.
			left = (CameraDims.Width - width) / 2F;
			ColorBackground back = 
				new ColorBackground(backFillColor, backFillColor, backFillColor);			
				s.setBackground(back);
		}
		backgroundSprite = new Sprite(left, top, width, height, tr);
		s.getChild(backLayer).attachChild(backgroundSprite);
		
		ShapeCollector.getInstance().add(backgroundSprite);
	}

	/**
	 * @param backgroundSprite the backgroundSprite to set
	 */
	public void setBackgroundSprite(Sprite backgroundSprite) {
		this.backgroundSprite = backgroundSprite;
	}

	/**
	 * @return the backgroundSprite
	 */
	public Sprite getBackgroundSprite() {
		return backgroundSprite;
	}
	
	
	
}
