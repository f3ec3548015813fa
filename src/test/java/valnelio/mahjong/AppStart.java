/*
 * Launches the app in Robolectric the way a home-screen tap would, then reports what came up. It
 * resolves the launcher entries of the app's own package, picks one, and drives that activity
 * through setup and a second of main-looper time. It then walks the window's view tree, and any
 * showing dialog's, printing each visible text or control with its window position and size.
 * Finally it draws the window into an ARGB bitmap saved as PNG. Nothing is asserted: the printed
 * lines and the picture are the output.
 */
package valnelio.mahjong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does (README: mvn -q test -Dtest=AppStart). It runs the manifest's
 * launcher activity, or the launcher entry named by -Dactivity=..., prints what its window shows
 * (texts and controls, and an open dialog's texts) and writes target/screenshots/start.png.
 * Not part of the normal test run (its name does not match Surefire's *Test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// An empty property means no filter, so the first launcher entry found is used.
		String wanted = System.getProperty("activity", "");
		String name = null;
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
			String candidate = info.activityInfo.name;
			System.out.println("== launcher entry " + candidate);
			// Only the first match is kept, but every entry is still printed; the match is by
			// suffix, so -Dactivity=MainMenuActivity picks the class whose full name ends that
			// way.
			if (name == null && (wanted.isEmpty() || candidate.endsWith(wanted))) name = candidate;
		}
		if (name == null) throw new IllegalArgumentException("no launcher entry " + wanted);
		// The explicit class name makes the intent point at the chosen activity, as the launcher's
		// would.
		launch.setClassName(app, name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		// setup() takes the activity through create, start, post-create, resume and visible.
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		// One second of main-looper time lets posted and delayed start-up work, such as a dialog,
		// run before the window is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View decor = activity.getWindow().getDecorView();
		System.out.println("== started " + name + ", window " + decor.getWidth() + "x" + decor.getHeight());
		dump(decor, "");
		// Only the newest dialog is checked, and only if it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== open dialog");
			dump(dialog.getWindow().getDecorView(), "");
		}
		// The native graphics mode set on the class makes the draw produce real pixels; a window
		// of width or height 0 would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the process's working directory.
		File out = new File("target/screenshots/start.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("== picture " + out.getAbsolutePath());
	}

	private static void dump(View v, String indent) {
		// A hidden view is skipped together with its whole subtree, so only what the user can see
		// is printed.
		if (!v.isShown()) return;
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		// Each printed line starts with the view's window position and size, for example "[0,48
		// 1280x672] ".
		String where = "[" + xy[0] + "," + xy[1] + " " + v.getWidth() + "x" + v.getHeight() + "] ";
		if (v instanceof TextView) {
			System.out.println(indent + where + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		} else if (v.isClickable() || !(v instanceof ViewGroup)) {
			String id = "";
			// getResourceEntryName throws for an id with no resource name, which leaves the id
			// part empty.
			if (v.getId() != View.NO_ID) try {
				id = " " + v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException noName) {
			}
			System.out.println(indent + where + v.getClass().getSimpleName() + id);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Each level deeper adds one space of indent.
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + " ");
		}
	}
}
