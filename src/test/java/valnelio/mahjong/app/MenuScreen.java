package valnelio.mahjong.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** What the menu tests do as a user: start the app, click, read what a view shows. */
final class MenuScreen {

	static MainMenuActivity start() {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view with this id in the root (an activity's window or a dialog's). */
	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	static void click(MainMenuActivity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	/** The texts of every TextView under v, in layout order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}

	static List<String> texts(MainMenuActivity activity, int id) {
		return texts(activity.findViewById(id));
	}
}
