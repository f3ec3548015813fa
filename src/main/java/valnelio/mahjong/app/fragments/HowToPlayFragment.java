package valnelio.mahjong.app.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import valnelio.mahjong.R;

/**
 * The rules and controls of the game, as scrolling text set in the layout.
 */
public class HowToPlayFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_howtoplay, container, false);
	}

}
