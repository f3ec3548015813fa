/*
 * Shows saved high scores one layout at a time: the layout names are the keys of the stats map
 * from LayoutStats, listed in a spinner, and picking one builds a fresh list adapter filled with
 * that layout's PlayerStats. The clear button asks for confirmation, and on Yes deletes all stats
 * and rebuilds the spinner from the keys that remain. playingFieldLayouts is shared state: the
 * spinner adapter is built on it and the selection listener indexes it by position, so it must be
 * filled before setupSpinner runs.
 */
package valnelio.mahjong.app.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import valnelio.mahjong.R;
import valnelio.mahjong.app.list.HighScoreListAdapter;
import valnelio.mahjong.logic.stats.LayoutStats;
import valnelio.mahjong.logic.stats.PlayerStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HighScoreFragment extends Fragment {

	private Spinner layoutSpinner;
	private ListView listView;
	private Button clearStatsButton;
	/**
	 * Kept so the selection listener can fetch the list for a chosen layout without asking
	 * LayoutStats again; reassigned on every loadScores call.
	 */
	private LayoutStats highScores;
	private ArrayList<String> playingFieldLayouts = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_highscores, null);
		referenceViews(layout);
		// Must come before setupSpinner, which builds its adapter from playingFieldLayouts.
		loadScores();
		setupSpinner();
		loadOther();
		return layout;
	}

	private void referenceViews(View layout) {
		layoutSpinner = (Spinner) layout.findViewById(R.id.highScoresLayoutSpinner);
		listView = (ListView) layout.findViewById(R.id.highScoresListView);
		clearStatsButton = (Button) layout.findViewById(R.id.highScoresClearButton);
	}

	private void loadScores() {
		highScores = LayoutStats.get(getActivity());
		Map<String,List<PlayerStats>> scores = highScores.getStats();
		// Keys come out in the map's own iteration order, which becomes the spinner order; the
		// list is cleared first so a reload after deletion holds no stale names.
		Object[] keySet = scores.keySet().toArray();
		playingFieldLayouts.clear();
		for (Object s : keySet) playingFieldLayouts.add(s.toString());
	}

	private void setupSpinner() {
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, playingFieldLayouts);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layoutSpinner.setAdapter(spinnerArrayAdapter);
		layoutSpinner.setOnItemSelectedListener(onLayoutClicked);
	}

	/**
	 * Created as a field initializer, so it already exists when setupSpinner attaches it during
	 * onCreateView.
	 */
	private AdapterView.OnItemSelectedListener onLayoutClicked = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Position maps straight into playingFieldLayouts; the size check stops an index
			// lookup when no layouts exist. The map lookup can yield null, which
			// loadScoresIntoListByLayout treats as an empty list.
			if (playingFieldLayouts.size() != 0) {
				loadScoresIntoListByLayout(playingFieldLayouts.get(position), highScores.getStats()
						.get(playingFieldLayouts.get(position)));
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	};

	private void loadOther() {
		clearStatsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Are you sure you want to clear ALL game statistics?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("Cancel", dialogClickListener).show();
			}
		});
	}

	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only Yes acts; Cancel reaches default and leaves the stats and the screen as they
			// are.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// After deleting, the keys are reloaded and a fresh adapter is set so the spinner
				// shows only what remains; the list drops the deleted rows.
				LayoutStats.get(getActivity()).deleteStats();
				loadScores();
				setupSpinner();
				listView.setAdapter(null);
				Toast.makeText(getActivity(), "Statistics reset!", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Builds a new adapter on each call rather than clearing the old one, so rows from the
	 * previous layout never linger, and a null or empty scoresList leaves the list empty. The
	 * adapter is attached before rows are added, and notifyDataSetChanged then redraws it.
	 */
	private void loadScoresIntoListByLayout(String layoutName, List<PlayerStats> scoresList) {
		HighScoreListAdapter hsla = new HighScoreListAdapter(getActivity(),
				R.layout.listitem_highscore, layoutName);
		listView.setAdapter(hsla);
		if (scoresList != null && scoresList.size() != 0) {
			hsla.addAll(scoresList);
		}
		hsla.notifyDataSetChanged();
	}

}
