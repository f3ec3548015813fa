/*
 * Goes through the New Game panel as a player would: typing a name with completions drawn from
 * recorded scores, picking a layout and a background from their picker dialogs, starting a game,
 * and choosing an own background from the gallery. The gallery is imitated by answering the
 * activity's pick request with a content Uri whose cursor is faked. That exercises the app's path
 * lookup, picture decoding, thumbnail and stored settings. The test also covers an unknown Uri and
 * a file that is not a picture.
 */
package valnelio.mahjong.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnelio.mahjong.app.MenuScreen.click;
import static valnelio.mahjong.app.MenuScreen.idle;
import static valnelio.mahjong.app.MenuScreen.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import valnelio.mahjong.R;
import valnelio.mahjong.TestState;
import valnelio.mahjong.app.storage.BackgroundList;
import valnelio.mahjong.app.storage.SettingsManager;
import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.logic.stats.GameStats;
import valnelio.mahjong.logic.stats.LayoutStats;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NewGameTest {

	@Before
	public void reset() throws Exception {
		TestState.reset();
	}

	@Test
	public void nameLayoutBackgroundAndStart() {
		// Two scores on one layout give two known player names for the completion list.
		LayoutStats stats = LayoutStats.get(RuntimeEnvironment.getApplication());
		stats.addScore("turtle", "Mia", new GameStats());
		stats.addScore("turtle", "Leo", new GameStats());
		MainMenuActivity a = start();
		click(a, R.id.mainMenuNewGameIV);

		AutoCompleteTextView name = a.findViewById(R.id.ngf_playerNameACTV);
		// Completion matches the start of a name regardless of case: "M" offers only Mia, and
		// lowercase "l" offers Leo.
		assertEquals(List.of("Mia"), offered(name, "M"));
		assertEquals(List.of("Leo"), offered(name, "l"));

		click(a, R.id.ngf_chooseLayoutButton);
		// The second image in the layout picker maps to the layout shown as "Crawler", stored as
		// the raw resource layout_bug.
		pickIn(ShadowDialog.getLatestDialog(), R.id.lp_im2);
		assertEquals("Crawler", ((TextView) a.findViewById(R.id.ngf_chooseLayoutButton)).getText().toString());
		assertEquals(R.raw.layout_bug, SettingsManager.getLayoutID(a));

		click(a, R.id.ngf_chosenBackground);
		// The third image in the background picker stores the name background_wood and shows its
		// thumbnail drawable.
		pickIn(ShadowDialog.getLatestDialog(), R.id.bp_im3);
		assertEquals("background_wood", SettingsManager.getBackgroundName(a));
		ImageView thumb = a.findViewById(R.id.ngf_chosenBackground);
		// getCreatedFromResId tells which resource the shown drawable was loaded from.
		assertEquals(R.drawable.thumb_background_wood, shadowOf(thumb.getDrawable()).getCreatedFromResId());

		name.setText("Ada");
		click(a, R.id.newGameFragmentStartGameIV);
		// Starting a game stores the typed name and opens GameActivity.
		assertEquals("Ada", SettingsManager.getPlayerName(a));
		assertEquals(GameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		name.setText(" ");
		click(a, R.id.newGameFragmentStartGameIV);
		// A name made only of white space is stored as the default "player".
		assertEquals("player", SettingsManager.getPlayerName(a));
	}

	/** Types into the name field; the completions it offers once its filter (on a thread of its own) is done. */
	private static List<Object> offered(AutoCompleteTextView name, String typed) {
		name.setText(typed);
		// The completion filter works on its own looper and hands its result back to the main one,
		// so every looper is idled first and the main looper once more after.
		for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
		idle();
		List<Object> out = new ArrayList<>();
		// The adapter now holds only the filtered names.
		for (int i = 0; i < name.getAdapter().getCount(); i++) out.add(name.getAdapter().getItem(i));
		return out;
	}

	private static void pickIn(Dialog picker, int id) {
		// The picker must be open before the click and closed by it.
		assertTrue(picker.isShowing());
		click(picker.getWindow().getDecorView(), id);
		assertFalse(picker.isShowing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ownBackgroundFromGallery() throws Exception {
		MainMenuActivity a = start();
		click(a, R.id.mainMenuNewGameIV);
		ImageView thumb = a.findViewById(R.id.ngf_chosenBackground);

		// Native graphics mode makes the PNG a real, decodable picture.
		File png = picture(a, 400, 300);
		pick(a, png);
		assertTrue(SettingsManager.isCustomBackground(a));
		assertEquals(png.getPath(), SettingsManager.getCustomBackgroundPath(a));
		// The 400 x 300 picture gives a thumbnail 200 wide, half its width.
		assertEquals(200, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

		// Another panel and back: the new New Game panel shows the next pick.
		click(a, R.id.mainMenuStatsIV);
		click(a, R.id.mainMenuNewGameIV);
		// The panel was rebuilt, so its thumbnail view has to be looked up again.
		thumb = a.findViewById(R.id.ngf_chosenBackground);
		File tall = picture(a, 300, 400);
		pick(a, tall);
		assertEquals(tall.getPath(), SettingsManager.getCustomBackgroundPath(a));
		// The 300 x 400 picture gives a thumbnail 150 wide, again half its width, which shows the
		// result comes from the second pick and not the first.
		assertEquals(150, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

		// A gallery answer that the content resolver has no row for.
		click(a, R.id.ngf_chooseFromGalleryButton);
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		// No cursor is set for this Uri, so the resolver has no row and no file can be found for
		// it.
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/gone")));
		idle();
		assertEquals("Unable to open image. Please choose an image located on this device.", ShadowToast.getTextOfLatestToast());
		// The failed pick turns the own background off.
		assertFalse(SettingsManager.isCustomBackground(a));

		File text = File.createTempFile("notes", ".txt", a.getCacheDir());
		// A real file with text in it passes the path lookup but cannot be decoded as a picture.
		Files.writeString(text.toPath(), "not a picture");
		pick(a, text);
		// Only that some toast appeared is checked, not its wording.
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertFalse(SettingsManager.isCustomBackground(a));
		// After this failure the chosen background is the first built-in one.
		assertEquals(BackgroundList.backgrounds[0], SettingsManager.getBackgroundName(a));
	}

	/** A PNG picture of the given size in the app's cache. */
	private static File picture(MainMenuActivity a, int width, int height) throws Exception {
		// createTempFile gives each picture a unique name, so two picks get different Uris and
		// paths.
		File png = File.createTempFile("own", ".png", a.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A blank bitmap is enough, since only the thumbnail's size is checked.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	/** Gallery button, then the gallery answers with a content Uri whose DATA column is the file. */
	private static void pick(MainMenuActivity a, File image) {
		click(a, R.id.ngf_chooseFromGalleryButton);
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		// The gallery button must ask with ACTION_PICK.
		assertEquals(Intent.ACTION_PICK, request.getAction());
		// Robolectric answers the "media" authority itself, so the gallery's Uri here is another one.
		Uri uri = Uri.parse("content://gallery.test/images/" + image.getName());
		// The fake cursor answers with one row: the DATA column is index 0 and holds the file's
		// path, any other column name gives -1, and any other index reads as null.
		shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override public boolean moveToFirst() { return true; }
			@Override public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
			@Override public String getString(int column) { return column == 0 ? image.getPath() : null; }
			@Override public void close() {}
		});
		// The result is delivered against the request the activity made, as the gallery would
		// answer it.
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
		// Idling lets any work posted while handling the result finish before the caller checks.
		idle();
	}
}
