/*
 * Fills the new-game form from saved settings: player-name suggestions from LayoutStats, the saved
 * name, the background thumbnail (built-in or custom) and the saved layout's name on the picker
 * button. The layout and background pickers are dialogs that change settings themselves; their
 * dismiss listeners then read the settings back to refresh this form. A gallery pick is launched
 * through the host activity, and the chosen file path comes back in through the public
 * setSelectedImage. Start Game saves the typed name and then opens GameActivity.
 */
package valnelio.mahjong.app.fragments;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import valnelio.mahjong.R;
import valnelio.mahjong.app.dialogs.BackgroundPickerDialog;
import valnelio.mahjong.app.dialogs.LayoutPickerDialog;
import valnelio.mahjong.app.resources.FontBank;
import valnelio.mahjong.app.storage.BackgroundList;
import valnelio.mahjong.app.storage.LayoutList;
import valnelio.mahjong.app.storage.SettingsManager;
import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.game.utils.ImageResizer;
import valnelio.mahjong.logic.stats.LayoutStats;

/**
 * Fragment containing the New Game form/options for game. Allows user to
 * change/"update" player name.
 * 
 */

public class NewGameFragment extends Fragment {

	private ImageView backgroundImageView;
	private Button layoutPickerButton, customBackgroundButton;
	private AutoCompleteTextView nameTextView;
	private ImageView startGameButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_newgame_new, null);
		referenceViews(layout);
		loadData();
		return layout;
	}

	private void referenceViews(View layout) {
		// Every text-bearing widget gets the same default typeface from FontBank; the start button
		// and background thumbnail are images, so only a click listener is set on them.
		nameTextView = (AutoCompleteTextView) layout
				.findViewById(R.id.ngf_playerNameACTV);
		nameTextView.setTypeface(FontBank.getDefaultTypeFace(getActivity()));

		layoutPickerButton = (Button) layout
				.findViewById(R.id.ngf_chooseLayoutButton);
		layoutPickerButton.setOnClickListener(onClick);
		layoutPickerButton
				.setTypeface(FontBank.getDefaultTypeFace(getActivity()));

		customBackgroundButton = (Button) layout
				.findViewById(R.id.ngf_chooseFromGalleryButton);
		customBackgroundButton.setOnClickListener(onClick);
		customBackgroundButton
				.setTypeface(FontBank.getDefaultTypeFace(getActivity()));

		startGameButton = (ImageView) layout
				.findViewById(R.id.newGameFragmentStartGameIV);
		startGameButton.setOnClickListener(onClick);

		backgroundImageView = (ImageView) layout
				.findViewById(R.id.ngf_chosenBackground);
		// Tapping the thumbnail opens the built-in background dialog, while the separate button
		// opens the device gallery.
		backgroundImageView.setOnClickListener(onClick);

		TextView t1 = (TextView) layout.findViewById(R.id.ngf_label1);
		t1.setTypeface(FontBank.getDefaultTypeFace(getActivity()));

		TextView t2 = (TextView) layout.findViewById(R.id.ngf_label2);
		t2.setTypeface(FontBank.getDefaultTypeFace(getActivity()));

		TextView t3 = (TextView) layout.findViewById(R.id.ngf_label3);
		t3.setTypeface(FontBank.getDefaultTypeFace(getActivity()));
	}

	private void loadData() {
		String[] allPlayerNames = LayoutStats.getAllPlayerNames(getActivity());
		// With no stored names no adapter is set, so the field simply offers no suggestions.
		if (allPlayerNames != null) {
			ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.item_autocomp, allPlayerNames);
			nameTextView.setAdapter(autoCompleteAdapter);
		}

		String name = SettingsManager.getPlayerName(getActivity());
		nameTextView.setText(name);

		if (!SettingsManager.isCustomBackground(getActivity())) {
			// The thumbnail is looked up by name as "thumb_" plus the stored background name. For
			// example, "x" resolves to drawable thumb_x. The stored name must have a matching
			// drawable in package valnelio.mahjong.
			backgroundImageView.setImageDrawable(getResources().getDrawable(
					getResources().getIdentifier(
							"thumb_"
									+ SettingsManager
											.getBackgroundName(getActivity()),
							"drawable", "valnelio.mahjong")));
		} else {
			// A stored custom path goes through the same resize as a fresh pick; if the path is
			// null or the image can't be loaded, that method falls back to the first built-in
			// background and saves that choice.
			setSelectedImage(SettingsManager
					.getCustomBackgroundPath(getActivity()));
		}
		// The button shows the layout's name, looked up from the stored layout ID.
		layoutPickerButton.setText(LayoutList.getLayoutName(getActivity(),
				SettingsManager.getLayoutID(getActivity())));
	}

	/**
	 * When Start Game is clicked, a new intent is created and the GameActivity
	 * is called
	 */
	private void startGame() {
		// Whatever is typed, even an empty string, is saved before GameActivity starts, and it
		// becomes the prefilled name the next time loadData runs.
		String playerName = nameTextView.getText().toString();
		SettingsManager.savePlayerName(getActivity(), playerName);
		Intent newGame = new Intent(getActivity(), GameActivity.class);
		startActivity(newGame);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views are matched by id; the checks are separate ifs rather than else-ifs, and each
			// compares against a different widget.
			if (v.getId() == layoutPickerButton.getId()) {
				LayoutPickerDialog lpd = new LayoutPickerDialog(getActivity());
				lpd.setOnDismissListener(onLayoutDismiss);
				lpd.show();
			}

			if (v.getId() == startGameButton.getId()) {
				startGame();
			}

			if (v.getId() == backgroundImageView.getId()) {
				BackgroundPickerDialog bpd = new BackgroundPickerDialog(
						getActivity());
				bpd.setOnDismissListener(onBackgroundDismiss);
				bpd.show();
			}

			if (v.getId() == customBackgroundButton.getId()) {
				startImagePicker();
			}
		}
	};

	private DialogInterface.OnDismissListener onLayoutDismiss = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Reads the layout ID back from settings rather than from the dialog, so the label
			// shows whatever ID is stored once the dialog closes.
			layoutPickerButton.setText(LayoutList.getLayoutName(getActivity(),
					SettingsManager.getLayoutID(getActivity())));
		}
	};

	private DialogInterface.OnDismissListener onBackgroundDismiss = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			// When the custom flag is set the thumbnail is left alone; only a built-in background
			// gets its thumb_ drawable reloaded.
			if (!SettingsManager.isCustomBackground(getActivity())) {
				backgroundImageView.setImageDrawable(getResources()
						.getDrawable(
								getResources().getIdentifier(
										"thumb_"
												+ SettingsManager
														.getBackgroundName(getActivity()),
										"drawable", "valnelio.mahjong")));
			}
		}
	};

	/**
	 * Starts a new intent that lets the user choose their own image to set as a
	 * background
	 */
	private void startImagePicker() {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The activity's startActivityForResult is used, so the result with request code 0 goes to
		// the host activity's onActivityResult, not to this fragment.
		getActivity().startActivityForResult(i, 0);
	}

	/**
	 * Using the filepath of the image that was picked, a bitmap is resized and
	 * used as a background. If resizing fails, the default background is used.
	 * 
	 * @param filePath
	 *            filepath to the user's picture
	 */
	public void setSelectedImage(String filePath) {
		// A null path shows a toast and then falls through to the default-background reset below.
		if (filePath == null) {
			Toast.makeText(
					getActivity(),
					"Unable to open image. Please choose an image located on this device.",
					Toast.LENGTH_LONG).show();
		} else {
			try {
				// Resized to fit 200 by 200 for the thumbnail; the custom flag and path are saved
				// only after a non-null bitmap comes back, so a file that fails to load is never
				// recorded as the background here.
				Bitmap thumbnail = ImageResizer.resizeBitmap(filePath, 200, 200);
				if (thumbnail != null) {
					SettingsManager.setCustomBackground(getActivity(), true);
					SettingsManager
							.setCustomBackgroundPath(getActivity(), filePath);
					backgroundImageView.setImageBitmap(thumbnail);
					return;
				}
				Toast.makeText(
						getActivity(),
						"There was an error opening the image. Try again or pick another one.",
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// Any exception is only printed, with no toast, before the reset below.
				e.printStackTrace();
			}
		}
		// if for some reason it didn't work, restore to default background
		SettingsManager.setCustomBackground(getActivity(), false);
		// The reset stores the first entry of BackgroundList.backgrounds by name and shows its
		// thumbnail; the layout label is refreshed as well.
		SettingsManager.saveBackgroundName(getActivity(),
				BackgroundList.backgrounds[0]);
		backgroundImageView.setImageDrawable(getResources().getDrawable(
				getResources().getIdentifier(
						"thumb_"
								+ SettingsManager
										.getBackgroundName(getActivity()),
						"drawable", "valnelio.mahjong")));
		layoutPickerButton.setText(LayoutList.getLayoutName(getActivity(),
				SettingsManager.getLayoutID(getActivity())));
	}

}
