/*
 * Builds the in-game HUD: a bottom bar with menu, undo and hint buttons, a clock and a moves-left
 * counter, plus a menu that fades in with new game, shuffle, quit and sound buttons, a left
 * gradient and a pause or no-moves banner. Touches on the HUD arrive through two listeners, which
 * post their work to the update thread, where they call the director and GameActivity and open or
 * close the menu. The isMenuShown flag is shared by every path: showMenu pauses the director and
 * hideMenu resumes it, each doing nothing if the flag already matches. The constructor's build
 * steps must run in order, because later ones read the positions and strings that earlier ones
 * set.
 */
package valnelio.mahjong.game.hud;

import valnelio.mahjong.R;
import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.game.dimensions.CameraDims;
import valnelio.mahjong.game.dimensions.TileDims;
import valnelio.mahjong.game.textures.TB;
import valnelio.mahjong.game.textures.TN;
import valnelio.mahjong.game.utils.ShapeCollector;
import valnelio.mahjong.logic.playingfield.GamePlayingField;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class IngameDashboard extends HUD {
	/**
	 * The bar sits at CameraDims.Height - 50, and the menu, undo and hint buttons take this same
	 * height.
	 */
	public static final int BottomBarHeight = 50;
	/**
	 * Touches to the right of this x close the open menu; the gradient drawn behind the menu is
	 * this wide.
	 */
	public static final int LeftGradientWidth = 300;

	/**
	 * Loaded once by loadStrings; the time and moves-left strings end in a space so that a value
	 * can be appended.
	 */
	private String newGameString, shuffleString, quitString,
			enableSoundString, disableSoundString, movesLeftString, timeString;
	/**
	 * Every entity that fades with the menu, filled by loadExtras; the bottom bar and its buttons
	 * are not in it, so they stay visible.
	 */
	private ArrayList<Entity> buttonList = new ArrayList<Entity>();

	/**
	 * Gap in pixels between the menu button and the undo button; with the menu button at x=20,
	 * undo starts at 20 + its width + 90.
	 */
	private int paddingMenuButtonRight = 90;
	private int paddingUndoButtonRight = 20;
	private int menuButtonWidth = 260;
	private int menuButtonOffsetFromLeft = 20;
	private int menuButtonOffsetFromBottom = 10;
	public static final int NonButtonFaceHeight = 19;

	private Sprite bottomBar;
	private Sprite barMenuButton;
	private Sprite barUndoButton;
	private Sprite barHintButton;
	private Sprite newGameButton;
	private Sprite shuffleButton;
	private ChangeableText timeText;
	private ChangeableText movesLeftText;
	private ChangeableText quitGameText;
	private ChangeableText shuffleText;
	private ChangeableText newGameText;
	private ChangeableText soundSettingText;
	private Sprite quitButton;
	private Sprite soundButton;
	private Sprite pausedBanner;
	private Sprite noMovesLeftBanner;
	private Sprite leftGradient;

	/**
	 * Guards showMenu and hideMenu so that repeated calls do nothing.
	 */
	private boolean isMenuShown = false;

	/**
	 * Reasons for showMenu(int); any other value is treated as PAUSE by the switch's default
	 * branch.
	 */
	public static final int PAUSE = 0;
	public static final int NO_MOVES_LEFT = 1;
	public static final int GAME_FINISHED = 2;

	/**
	 * Only ACTION_DOWN acts, but returning true consumes every event on a registered area,
	 * including moves and ups.
	 */
	private Scene.IOnAreaTouchListener onHudTouch = new Scene.IOnAreaTouchListener() {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				final Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				// Entity and director changes are posted to the update thread rather than done on
				// the touch thread.
				GameActivity.get().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (pTouchArea == barMenuButton) {
							if (isMenuShown) {
								GameActivity.get().sounds.menuClose();
								hideMenu();
							} else {
								GameActivity.get().sounds.menuOpen();
								showMenu();
							}

						} else if (pTouchArea == barUndoButton) {
							// Undo and hint close the menu first, which also resumes the director,
							// before they act.
							if (isMenuShown)
								hideMenu();
							if (GameActivity.get().director.undo())
								GameActivity.get().sounds.hint();
							else
								GameActivity.get().sounds.error();
						} else if (pTouchArea == barHintButton) {
							if (isMenuShown)
								hideMenu();
							if (GameActivity.get().director.showHint())
								GameActivity.get().sounds.hint();
							else
								GameActivity.get().sounds.error();
						} else if (pTouchArea == newGameButton) {
							// New game and quit leave the menu open here.
							GameActivity.get().sounds.click();
							GameActivity.get().onNewGame();
						} else if (pTouchArea == shuffleButton) {
							if (GameActivity.get().onShuffle())
								GameActivity.get().sounds.click();
							else
								GameActivity.get().sounds.error();
						} else if (pTouchArea == quitButton) {
							GameActivity.get().sounds.click();
							GameActivity.get().onQuitGame();
						} else if (pTouchArea == soundButton) {
							SoundManager sm = GameActivity.get().sounds
									.getSoundManager();
							// A master volume of 0 means muted; the label then shows the action a
							// next tap would take, not the current state.
							if (sm.getMasterVolume() == 0) {
								sm.setMasterVolume(1);
								soundSettingText.setText(disableSoundString);
							} else {
								sm.setMasterVolume(0);
								soundSettingText.setText(enableSoundString);
							}
							if (isMenuShown)
								hideMenu();
						}

					}
				});
			}
			return true;
		}
	};

	/**
	 * Closes the open menu on a touch right of the gradient. isMenuShown is tested again inside
	 * the runnable because the menu may close before it runs, and hideMenu would then be a no-op
	 * but the close sound would still play. Returning false lets the touch carry on to other
	 * handlers.
	 */
	private IOnSceneTouchListener onSceneTouch = new IOnSceneTouchListener() {
		@Override
		public boolean onSceneTouchEvent(Scene pScene,
				final TouchEvent pSceneTouchEvent) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				if (pSceneTouchEvent.getX() > LeftGradientWidth && isMenuShown) {
					GameActivity.get().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							if (isMenuShown) {
								GameActivity.get().sounds.menuClose();
								hideMenu();
							}
						}
					});
				}
			return false;
		}
	};

	public IngameDashboard() {
		// Two layers: child 0 holds the bar and gradient, and child 1, drawn on top, holds the
		// buttons, texts and banners.
		super(2);

		// Strings come first because the text widths and labels are measured from them; the bar is
		// built before its buttons, which read bottomBar.getY().
		loadStrings();

		createBottomBar();
		createBottomBarButtons();
		createTexts();
		createMenuButtons();
		createMenuButtonLabels();
		loadExtras();

		setOnAreaTouchListener(onHudTouch);
		setOnSceneTouchListener(onSceneTouch);
	}

	private String getString(int resID) {
		return GameActivity.get().getResources().getString(resID);
	}

	private void loadStrings() {
		timeString = getString(R.string.ingameTimeWord) + " ";
		movesLeftString = getString(R.string.ingameMovesLeftString) + " ";
		newGameString = getString(R.string.ingameNewGameString);
		shuffleString = getString(R.string.ingameShuffleTilesString);
		quitString = getString(R.string.ingameQuitGameString);
		enableSoundString = getString(R.string.enableSoundString);
		disableSoundString = getString(R.string.disableSoundString);
	}

	private void createBottomBar() {
		bottomBar = new Sprite(0, CameraDims.Height - BottomBarHeight,
				CameraDims.Width, BottomBarHeight,
				TB.getTR(TN.IngameBottomBar));
		getChild(0).attachChild(bottomBar);

		// Starts 5 px above the screen and is 10 px taller, so its edges never show; it stays
		// hidden until showMenu.
		leftGradient = new Sprite(0, -5, LeftGradientWidth,
				CameraDims.Height + 10, TB.getTR(TN.Gradient));
		getChild(0).attachChild(leftGradient);
		leftGradient.setVisible(false);

		ShapeCollector.getInstance().add(bottomBar, leftGradient);
	}

	private void createBottomBarButtons() {
		// Each button keeps its texture's proportions at the bar's height, so the widths differ
		// per texture.
		float height = BottomBarHeight, width = TileDims.getProportionateWidth(
				TB.getTR(TN.IngameMenuButton), height);
		float xPos, yPos;

		// menu button
		barMenuButton = new Sprite(menuButtonOffsetFromLeft, bottomBar.getY(),
				width, height, TB.getTR(TN.IngameMenuButton));
		getChild(1).attachChild(barMenuButton);
		registerTouchArea(barMenuButton);

		// undo button
		width = TileDims.getProportionateWidth(
				TB.getTR(TN.IngameUndoButton), height);
		xPos = barMenuButton.getX() + barMenuButton.getWidth()
				+ paddingMenuButtonRight;
		yPos = bottomBar.getY();
		barUndoButton = new Sprite(xPos, yPos, width, height, TB.getTR(TN.IngameUndoButton));
		getChild(1).attachChild(barUndoButton);
		registerTouchArea(barUndoButton);
		
		// hint button
		width = TileDims.getProportionateWidth(
				TB.getTR(TN.IngameHintButton), height);
		xPos = barUndoButton.getX() + barUndoButton.getWidth()
				+ paddingUndoButtonRight;
		yPos = bottomBar.getY();
		barHintButton = new Sprite(xPos, yPos, width, height, TB.getTR(TN.IngameHintButton));
		getChild(1).attachChild(barHintButton);
		registerTouchArea(barHintButton);

		ShapeCollector.getInstance().add(barMenuButton, barUndoButton, barHintButton);
	}

	private void createTexts() {
		// Right-aligns the clock: its x is the screen width minus the width of "00:00" and a 10 px
		// margin.
		float offsetFromRight = TB.ingameMenuFont.getStringWidth(timeString
				+ "00:00") + 10;
		// The capacity of 11 characters must hold timeString plus "mm:ss". Its x is fixed from the
		// width of "00:00" plus a 10 px margin at the right edge of the bar.
		timeText = new ChangeableText(CameraDims.Width - offsetFromRight, bottomBar.getY() + 8, TB.ingameMenuFont, timeString + "00:00",
				11);
		getChild(1).attachChild(timeText);

		// The counter ends left of the clock by the width of the label, three spaces and the time
		// word; capacity 30 must hold either the label with a count or the no-moves message.
		offsetFromRight = TB.ingameMenuFont.getStringWidth(movesLeftString + "   " + timeString);
		movesLeftText = new ChangeableText(timeText.getX() - offsetFromRight, bottomBar.getY() + 8, TB.ingameMenuFont, movesLeftString,
				30);
		getChild(1).attachChild(movesLeftText);

		ShapeCollector.getInstance().add(timeText, movesLeftText);
	}

	private void createMenuButtons() {
		// create menu buttons
		float xPos = menuButtonOffsetFromLeft;
		float width = menuButtonWidth;
		float height = TileDims.getProportionateHeight(
				TB.getTR(TN.IngameButton), width);
		// Menu buttons stack upward from just above the bar. With height h, quit is at Height - h
		// - 50 - 10, shuffle is h + 10 higher, and new game h + 10 higher again.
		float yPos = CameraDims.Height - height - bottomBar.getHeight()
					- menuButtonOffsetFromBottom;
		quitButton = new Sprite(xPos, yPos, width, height, TB.getTR(TN.IngameButton));
		quitButton.setVisible(false);
		getChild(1).attachChild(quitButton);

		yPos = quitButton.getY() - height - menuButtonOffsetFromBottom;
		shuffleButton = new Sprite(xPos, yPos, width, height, TB.getTR(TN.IngameButton));
		shuffleButton.setVisible(false);
		getChild(1).attachChild(shuffleButton);

		yPos = shuffleButton.getY() - height - menuButtonOffsetFromBottom;
		newGameButton = new Sprite(xPos, yPos, width, height, TB.getTR(TN.IngameButton));
		newGameButton.setVisible(false);
		getChild(1).attachChild(newGameButton);

		// The sound button is pinned near the top of the screen rather than in the stack.
		yPos = 30;
		soundButton = new Sprite(xPos, yPos, width, height, TB.getTR(TN.IngameButton));
		soundButton.setVisible(false);
		getChild(1).attachChild(soundButton);

		// pause banner
		width = TB.getTR(TN.PausedBanner).getWidth();
		height = TB.getTR(TN.PausedBanner).getHeight();
		// The banner is centred. The no-moves banner reuses the paused banner's size and position.
		xPos = CameraDims.Width / 2 - width / 2;
		yPos = CameraDims.Height / 2 - height / 2;
		pausedBanner = new Sprite(xPos, yPos, width, height, TB.getTR(TN.PausedBanner));
		pausedBanner.setVisible(false);

		// no moves left banner
		noMovesLeftBanner = new Sprite(xPos, yPos, width, height, TB.getTR(TN.NoMovesLeftBanner));
		noMovesLeftBanner.setVisible(false);

		// Banners are attached after the buttons, so they draw above them.
		getChild(1).attachChild(pausedBanner);
		getChild(1).attachChild(noMovesLeftBanner);

		ShapeCollector.getInstance().add(quitButton, shuffleButton, newGameButton,
				pausedBanner, noMovesLeftBanner, soundButton);
	}

	private void createMenuButtonLabels() {
		// Each label is centred on its button and then nudged 9 px left and 10 px up; 30 is the
		// assumed label height.
		float height = 30;
		float width = TB.ingameMenuFont.getStringWidth(quitString);
		float x = quitButton.getX() + quitButton.getWidth() / 2 - width / 2 - 9;
		float y = quitButton.getY() + quitButton.getHeight() / 2 - height / 2 - 10;
		quitGameText = new ChangeableText(x, y, TB.ingameMenuFont, quitString);
		quitGameText.setVisible(false);
		getChild(1).attachChild(quitGameText);

		width = TB.ingameMenuFont.getStringWidth(shuffleString);
		x = shuffleButton.getX() + shuffleButton.getWidth() / 2 - width / 2 - 9;
		y = shuffleButton.getY() + shuffleButton.getHeight() / 2 - height / 2 - 10;
		shuffleText = new ChangeableText(x, y, TB.ingameMenuFont, shuffleString);
		shuffleText.setVisible(false);
		getChild(1).attachChild(shuffleText);

		width = TB.ingameMenuFont.getStringWidth(newGameString);
		x = newGameButton.getX() + newGameButton.getWidth() / 2 - width / 2 - 9;
		y = newGameButton.getY() + newGameButton.getHeight() / 2 - height / 2 - 10;
		newGameText = new ChangeableText(x, y, TB.ingameMenuFont, newGameString);
		newGameText.setVisible(false);
		getChild(1).attachChild(newGameText);
		
		// Centred on the disable text it starts with; after toggling, the enable text keeps this
		// x.
		width = TB.ingameMenuFont.getStringWidth(disableSoundString);
		x = soundButton.getX() + soundButton.getWidth() / 2 - width / 2 - 9;
		y = soundButton.getY() + soundButton.getHeight() / 2 - height / 2 - 10;
		soundSettingText = new ChangeableText(x, y, TB.ingameMenuFont,
				disableSoundString);
		soundSettingText.setVisible(false);
		getChild(1).attachChild(soundSettingText);

		ShapeCollector.getInstance().add(quitGameText, shuffleText, newGameText,
				soundSettingText);
	}

	private void loadExtras() {
		buttonList.add(newGameButton);
		buttonList.add(shuffleButton);
		buttonList.add(quitButton);
		buttonList.add(soundButton);
		buttonList.add(leftGradient);
		buttonList.add(quitGameText);
		buttonList.add(shuffleText);
		buttonList.add(newGameText);
		buttonList.add(soundSettingText);
		buttonList.add(pausedBanner);
		buttonList.add(noMovesLeftBanner);
	}

	/**
	 * Picks the reason from the field: an empty field gives GAME_FINISHED, a field with no
	 * possible matches gives NO_MOVES_LEFT, and anything else gives PAUSE.
	 */
	public void showMenu() {
		GamePlayingField playingField = GameActivity.get().director.getPlayingField();
		if (playingField.isEmpty()) {
			showMenu(GAME_FINISHED);
		} else {

			if (playingField.getPossibleMatchCount() == 0) {
				showMenu(NO_MOVES_LEFT);
			} else {
				showMenu(PAUSE);
			}

		}
	}

	/**
	 * Acts only while hidden: it pauses the director and fades each listed entity from 0 to its
	 * target alpha over 0.5 s. PAUSE skips the no-moves banner, NO_MOVES_LEFT skips the paused
	 * banner, and GAME_FINISHED skips both banners and shows shuffle at half alpha while still
	 * making it touchable.
	 */
	public void showMenu(int reason) {
		if (!isMenuShown) {
			GameActivity.get().director.pause();
			for (int i = 0; i < buttonList.size(); i++) {
				final Entity e = buttonList.get(i);
				float alpha = 1;
				switch (reason) {
				case NO_MOVES_LEFT:
					if (e == pausedBanner)
						continue;
					break;
				case GAME_FINISHED:
					if (e == pausedBanner || e == noMovesLeftBanner)
						continue;
					if (e == shuffleButton)
						alpha = 0.5f;
					break;
				default:
					if (e == noMovesLeftBanner)
						continue;
					break;
				}

				// Cleared only for what fades in, so a skipped banner still finishes fading out.
				e.clearEntityModifiers();
				final float desiredAlpha = alpha;
				AlphaModifier m = new AlphaModifier(0.5f, 0, alpha);
				m.setModifierListener(new IModifier.IModifierListener<IEntity>() {
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// Pins the exact target alpha once the fade ends.
						pItem.setAlpha(desiredAlpha);
					}
				});
				// Visible at alpha 0 before the modifier is registered, so no frame shows the old
				// alpha.
				e.setVisible(true);
				e.setAlpha(0);
				e.registerEntityModifier(m);

				// Banners never become touch areas. The gradient is a Sprite, so it is registered,
				// and onHudTouch then consumes touches on it without acting.
				if (e instanceof Sprite && !e.equals(pausedBanner)
						&& !e.equals(noMovesLeftBanner)) {
					registerTouchArea((Sprite) e);
				}
			}
			isMenuShown = true;
		}
	}

	/**
	 * Resumes the director, then fades every visible listed entity from its current alpha to 0,
	 * hiding it at the end.
	 */
	public void hideMenu() {
		if (isMenuShown) {

			GameActivity.get().director.resume();

			for (int i = 0; i < buttonList.size(); i++) {
				final Entity e = buttonList.get(i);
				// Entities that showMenu skipped are already invisible, so they are left alone.
				if (e.isVisible()) {
					e.clearEntityModifiers();
					e.setVisible(true);
					// Starting from the current alpha means that closing during a fade-in
					// continues from where it is rather than jumping.
					AlphaModifier m = new AlphaModifier(0.5f, e.getAlpha(), 0);
					m.setModifierListener(new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setVisible(false);
						}
					});
					e.registerEntityModifier(m);

					if (e instanceof Sprite) {
						// Unregistered at once, so buttons that are still fading out cannot be
						// tapped.
						unregisterTouchArea((Sprite) e);
					}
				}
			}
			isMenuShown = false;
		}
	}

	/**
	 * Reads GameActivity's playingField, not the director's. With no moves, an empty field clears
	 * the counter. Otherwise it shows a message and opens the menu, and showMenu() then picks
	 * NO_MOVES_LEFT.
	 */
	public void onGameEvent() {
		int movesLeft = GameActivity.get().playingField
				.getPossibleMatchCount();
		boolean finished = GameActivity.get().playingField.isEmpty();

		movesLeftText.setText(movesLeftString + movesLeft);
		if (movesLeft == 0){
			if (finished)
				movesLeftText.setText("");
			else{
				movesLeftText.setText("No moves left!!");
				showMenu();
			}
		}
	}

	/**
	 * Fires every 0.05 s, about 20 times a second, and does nothing until it is registered with an
	 * engine or scene.
	 */
	public TimerHandler timeUpdater = new TimerHandler(0.05f, true,
			new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					GameActivity.get().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							updateGameTime();
						}
					});
				}
			});

	/**
	 * Minutes are the total minutes and are not capped at 59; seconds are the remainder. For
	 * 754000 ms: 12 minutes, 754 - 720 = 34 seconds, giving "12:34". For 65000 ms the result is
	 * "01:05".
	 */
	public void updateGameTime() {
		long time = GameActivity.get().director.getTime();

		String minutes = Long.toString(TimeUnit.MILLISECONDS.toMinutes(time));
		if (minutes.length() == 1)
			minutes = "0" + minutes;

		String seconds = Long.toString(TimeUnit.MILLISECONDS.toSeconds(time)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
						.toMinutes(time)));
		if (seconds.length() == 1)
			seconds = "0" + seconds;

		timeText.setText(timeString + minutes + ":" + seconds);
	}

	/**
	 * Only changes the flag: there is no fade, no pause or resume, and no change to the touch
	 * areas.
	 */
	public void setMenuShown(boolean isMenuShown) {
		this.isMenuShown = isMenuShown;
	}

	public boolean isMenuShown() {
		return isMenuShown;
	}
}
