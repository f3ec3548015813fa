package valnelio.mahjong.app.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import valnelio.mahjong.R;

/**
 * First fragment of the right holder: the title graphic and the game version, both set in the
 * layout.
 */
public class SplashFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_splash, container, false);
	}

}
