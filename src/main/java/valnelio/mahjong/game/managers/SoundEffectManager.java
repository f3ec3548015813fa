package valnelio.mahjong.game.managers;

import android.content.Context;

import valnelio.mahjong.R;
import valnelio.mahjong.errors.NotCreatedException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;

public class SoundEffectManager {

	protected SoundManager soundManager = new SoundManager();
	protected Sound click;
	protected Sound tileRemoval;
	protected Sound error;
	protected Sound hint;
	protected Sound menuOpen;
	protected Sound menuClose;
	
	private static SoundEffectManager instance;
	
	/**
	 * Always builds a new instance and overwrites the stored one. The previous instance's sounds
	 * are not released here.
	 */
	public static SoundEffectManager create(Context c) {
		instance = new SoundEffectManager(c);
		return instance;
	}
	
	/**
	 * 
	 * @throws NotCreatedException
	 * @return The singleton SoundEffectManager
	 */
	public static SoundEffectManager get() throws NotCreatedException{
		// Also thrown after destroy(), until create is called again.
		if(instance == null){
			throw new NotCreatedException();
		}
		return instance;
	}
	
	/**
	 * Calling this twice does nothing extra, because the second call finds no instance.
	 */
	public static void destroy() {
		if(instance != null) {
			instance.releaseSounds();
			instance = null;
		}
	}
	
	/**
	 * All six sounds are loaded up front, so playing one never triggers a load.
	 */
	private SoundEffectManager(Context c) {
		click = SoundFactory.createSoundFromResource(soundManager, c,
				R.raw.click_sound);
		tileRemoval = SoundFactory.createSoundFromResource(soundManager, c,
				R.raw.tile_removal_sound);
		error = SoundFactory.createSoundFromResource(soundManager, c,
				R.raw.error_sound);
		hint = SoundFactory.createSoundFromResource(soundManager, c,
				R.raw.hint_sound);
		menuOpen = SoundFactory.createSoundFromResource(soundManager, c,
				R.raw.menu_open_short_sound);
		menuClose = SoundFactory.createSoundFromResource(soundManager, c,
				R.raw.menu_close_short_sound);
	}
	/**Immediately stops and releases the sounds in soundManager.
	 * 
	 */
	public void releaseSounds(){
		soundManager.releaseAll();
	}
	/**Toggles sounds using setMasterVolume(0F) or setMasterVolume(1F).
	 * 
	 * @param set True to mute the sounds, false to unmute them
	 */
	public void enableSounds(boolean set){
		// The master volume covers all six sounds, and they stay loaded while muted. Passing true
		// mutes.
		if(set){
			//set muted
			soundManager.setMasterVolume(0);
		} else {
			//set enabled/unmuted
			soundManager.setMasterVolume(1);
		}
	}
	/**Returns the SoundManager holding these sounds.
	 * 
	 * @return this' soundManager
	 */
	public SoundManager getSoundManager(){
		return soundManager;
	}
	/**Plays the click sound.
	 * 
	 */
	public void click(){
		click.play();
	}
	/**Plays the tile removal sound.
	 * 
	 */
	public void removeTile(){
		tileRemoval.play();
	}
	/**Plays the error sound.
	 * 
	 */
	public void error(){
		error.play();
	}
	/**Plays the invalid tile sound.
	 * 
	 */
	public void invalidTile(){
		// Uses the same sound as error().
		error.play();
	}
	/**Plays the hint sound.
	 * 
	 */
	public void hint(){
		hint.play();
	}
	/**Plays the undo sound.
	 * 
	 */
	public void undo(){
		// Uses the same sound as hint().
		hint.play();
	}
	/**Plays the menu open sound.
	 * 
	 */
	public void menuOpen(){
		menuOpen.play();
	}
	/**Plays the menu close sound.
	 * 
	 */
	public void menuClose(){
		menuClose.play();
	}
}
