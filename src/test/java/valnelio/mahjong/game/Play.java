package valnelio.mahjong.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import valnelio.mahjong.R;
import valnelio.mahjong.app.MainMenuActivity;
import valnelio.mahjong.logic.playingfield.GamePlayingField;
import valnelio.mahjong.logic.tiles.ATile;

/** Plays the game as a user does: from the main menu's New Game panel, then touches on the game's view. */
public final class Play {

	public final ActivityController<GameActivity> controller;
	public final GameActivity game;

	public Play(Intent intent) {
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		game = controller.get();
		tick(100);
	}

	/** A fresh main menu with its New Game panel open. */
	public static MainMenuActivity newGamePanel() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		tick(100);
		menu.findViewById(R.id.mainMenuNewGameIV).performClick();
		tick(100);
		return menu;
	}

	/** Presses Start on the open panel and runs the game it starts. */
	public static Play start(MainMenuActivity menu) {
		menu.findViewById(R.id.newGameFragmentStartGameIV).performClick();
		return new Play(shadowOf(menu).getNextStartedActivity());
	}

	public static Play start() {
		return start(newGamePanel());
	}

	public static void tick(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Presses the render view at camera coordinates. */
	public void touch(float x, float y) {
		View view = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				x * view.getWidth() / game.camera.getWidth(), y * view.getHeight() / game.camera.getHeight(), 0));
		tick(100);
	}

	public void touch(RectangularShape s) {
		touch(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	public void tap(ATile tile) {
		touch((RectangularShape) tile.getTouchArea());
	}

	/** Presses a dashboard control by its field name (barMenuButton, shuffleButton, ...). */
	public void press(String name) {
		touch((RectangularShape) dash(name));
	}

	public String text(String name) {
		return ((ChangeableText) dash(name)).getText();
	}

	public Object dash(String name) {
		try {
			Field f = game.dashboard.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(game.dashboard);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public String string(int id) {
		return game.getString(id);
	}

	public GamePlayingField field() {
		return game.director.getPlayingField();
	}

	/** A free matching pair of the field. */
	public ATile[] freePair() {
		GamePlayingField f = field();
		for (ATile a : f.getAllTiles())
			for (ATile b : f.getAllTiles())
				if (a.matches(b) && a.isFree(f) && b.isFree(f)) return new ATile[] {a, b};
		throw new AssertionError("no free pair");
	}

	/** Taps a free matching pair off the field. */
	public ATile[] removeFreePair() {
		ATile[] pair = freePair();
		tap(pair[0]);
		tap(pair[1]);
		return pair;
	}

	/**
	 * Tiles of the field far enough apart that none blocks or covers another: a matching pair and
	 * then tiles that match none picked (pair false: n tiles that match none picked).
	 */
	public List<ATile> spread(boolean pair, int n) {
		List<ATile> all = field().getAllTiles();
		for (ATile a : all) {
			List<ATile> picked = new ArrayList<>(List.of(a));
			for (ATile t : all)
				if (picked.size() < n && picked.stream().allMatch(p -> apart(p, t))
						&& (pair && picked.size() == 1 ? a.matches(t) : picked.stream().noneMatch(t::matches)))
					picked.add(t);
			if (picked.size() == n) return picked;
		}
		throw new AssertionError("no tiles apart");
	}

	private static boolean apart(ATile a, ATile b) {
		return Math.abs(a.getX() - b.getX()) > 2 || Math.abs(a.getY() - b.getY()) > 1;
	}

	/** Takes every other tile off the field and redraws it. */
	public void keepOnly(List<ATile> keep) {
		for (ATile t : field().getAllTiles())
			if (!keep.contains(t)) field().removeTile(t);
		game.effects.redrawTiles();
	}

	/** Position "x y z" to tile name, for every tile on the field. */
	public Map<String, String> snapshot() {
		Map<String, String> m = new TreeMap<>();
		for (ATile t : field().getAllTiles()) m.put(t.getX() + " " + t.getY() + " " + t.getZ(), t.toString());
		return m;
	}

	public static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Answers the latest question with its positive button. */
	public static void yes() {
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tick(100);
	}
}
