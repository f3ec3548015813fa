/*
 * Inflates the main menu and sends a tap on any of its five image buttons to the host activity's
 * onClick, passing the tapped view along.
 */
package valnelio.mahjong.app.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import valnelio.mahjong.R;
import valnelio.mahjong.app.MainMenuActivity;

/**
 * Simple Main Menu fragment. Contains 5 buttons.
 * 
 */

public class MainMenuFragment extends Fragment {

	/**
	 * Public, so other classes holding the fragment can reach the buttons; they stay null until
	 * onCreateView has run.
	 */
	public ImageView newGameButton;
	public ImageView statsButton;
	public ImageView howToPlayButton;
	public ImageView highScoresButton;
	public ImageView quitButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_menu, null);
		referenceViews(layout);
		return layout;
	}

	/**
	 * All five image views get the same listener; each id must exist in fragment_menu, or the
	 * setOnClickListener call after the lookup throws a NullPointerException.
	 */
	private void referenceViews(View layout) {
		newGameButton = (ImageView) layout.findViewById(R.id.mainMenuNewGameIV);
		newGameButton.setOnClickListener(onButtonClick);

		statsButton = (ImageView) layout.findViewById(R.id.mainMenuStatsIV);
		statsButton.setOnClickListener(onButtonClick);

		howToPlayButton = (ImageView) layout
				.findViewById(R.id.mainMenuHowToPlayIV);
		howToPlayButton.setOnClickListener(onButtonClick);

		highScoresButton = (ImageView) layout.findViewById(R.id.mainMenuHighScoresIV);
		highScoresButton.setOnClickListener(onButtonClick);

		quitButton = (ImageView) layout.findViewById(R.id.mainMenuQuitIV);
		quitButton.setOnClickListener(onButtonClick);

	}

	/**
	 * All five buttons share this listener, which passes the click to the host. The host must be a
	 * MainMenuActivity, or the cast throws ClassCastException.
	 */
	private View.OnClickListener onButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			((MainMenuActivity) getActivity()).onClick(v);
		}
	};

}
