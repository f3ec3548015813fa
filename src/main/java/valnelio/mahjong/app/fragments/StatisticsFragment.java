/*
 * Shows per-player statistics in two side-by-side columns, each with its own player spinner over
 * the same list of names from LayoutStats. referenceViews files each column's eight text views
 * into texts1 or texts2 in display order, and fillTableWithStats writes into them purely by index.
 * Every value starts as a placeholder and is replaced when a player is picked in that column's
 * spinner.
 */
package valnelio.mahjong.app.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import valnelio.mahjong.R;
import valnelio.mahjong.logic.stats.LayoutStats;
import valnelio.mahjong.logic.stats.PlayerStats;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that shows recorded game statistics on a per-player basis.
 */

public class StatisticsFragment extends Fragment {
	
	private TextView timePlayedText, timePlayedText2;
	private TextView gamesWonText, gamesWonText2;
	private TextView gamesLostText, gamesLostText2;
	private TextView winPercentText, winPercentText2;
	private TextView tilesSelectedText, tilesSelectedText2;
	private TextView tilesRemovedText, tilesRemovedText2;
	private TextView undosText, undosText2;
	private TextView shufflesText, shufflesText2;
	
	/**
	 * Fixed at eight to match the eight text views per column and the eight writes in
	 * fillTableWithStats; adding a row means changing all three together.
	 */
	private TextView[] texts1 = new TextView[8];
	private TextView[] texts2 = new TextView[8];
	
	private Spinner playerSpinnerLeft, playerSpinnerRight;
	
	private LayoutStats layoutStats;
	
	private String[] playerNames;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_stats, null);
		referenceViews(layout);
		loadData();
		return layout;
	}

	private void referenceViews(View layout) {
		// Separate counters for the two columns; both reach 8 by the end, and each array follows
		// the order of the assignments below.
		int i = 0;
		int j = 0;
		
		timePlayedText = 
				(TextView) layout.findViewById(R.id.statsFragTotalTimeTV);
		texts1[i++] = timePlayedText;
		
		timePlayedText2 = (TextView) layout.findViewById(R.id.statsFragTotalTimeTV2);
		texts2[j++] = timePlayedText2;
		
		gamesWonText = 
				(TextView) layout.findViewById(R.id.statsFragGamesWonTV);
		texts1[i++] = gamesWonText;
		
		gamesWonText2 = (TextView) layout.findViewById(R.id.statsFragGamesWonTV2);
		texts2[j++] = gamesWonText2;
		
		gamesLostText = 
				(TextView) layout.findViewById(R.id.statsFragGamesLostTV);
		texts1[i++] = gamesLostText;
		
		gamesLostText2 = (TextView) layout.findViewById(R.id.statsFragGamesLostTV2);
		texts2[j++] = gamesLostText2;
		
		winPercentText = 
				(TextView) layout.findViewById(R.id.statsFragWinPercentageTV);
		texts1[i++] = winPercentText;
		
		winPercentText2 = (TextView) layout.findViewById(R.id.statsFragWinPercentageTV2);
		texts2[j++] = winPercentText2;
		
		tilesSelectedText = 
				(TextView) layout.findViewById(R.id.statsFragTilesSelectedTV);
		texts1[i++] = tilesSelectedText;
		
		tilesSelectedText2 = (TextView) layout.findViewById(R.id.statsFragTilesSelectedTV2);
		texts2[j++] = tilesSelectedText2;
		
		tilesRemovedText = 
				(TextView) layout.findViewById(R.id.statsFragTilesRemovedTV);
		texts1[i++] = tilesRemovedText;
		
		tilesRemovedText2 = (TextView) layout.findViewById(R.id.statsFragTilesRemovedTV2);
		texts2[j++] = tilesRemovedText2;
		
		undosText = 
				(TextView) layout.findViewById(R.id.statsFragUndosUsedTV);
		texts1[i++] = undosText;
		
		undosText2 = (TextView) layout.findViewById(R.id.statsFragUndosUsedTV2);
		texts2[j++] = undosText2;
		
		shufflesText = 
				(TextView) layout.findViewById(R.id.statsFragShufflesUsedTV);
		texts1[i++] = shufflesText;
		
		shufflesText2 = (TextView) layout.findViewById(R.id.statsFragShufflesUsedTV2);
		texts2[j++] = shufflesText2;
		
		playerSpinnerLeft = (Spinner) layout.findViewById(R.id.statsFragSpinnerLeft);
		playerSpinnerRight = (Spinner) layout.findViewById(R.id.statsFragSpinnerRight);
	}
	
	private void loadData() {
		// The placeholder stays visible until a player is chosen, and for good if there are no
		// names.
		String placeHolder = "---";
		
		setText(placeHolder, timePlayedText, timePlayedText2, gamesWonText,
				gamesWonText2, gamesLostText, gamesLostText2,
				winPercentText, winPercentText2, tilesSelectedText,
				tilesSelectedText2, tilesRemovedText, tilesRemovedText2,
				undosText, undosText2, shufflesText, shufflesText2);
		
		layoutStats = LayoutStats.get(getActivity());
		
		String[] names = LayoutStats.getAllPlayerNames(getActivity());
		// With no names, no adapter or listener is set and playerNames stays null.
		if (names != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), R.layout.spinner_item, names);
			adapter.setDropDownViewResource(R.layout.spinner_dropdown);
			
			// Both spinners share one adapter, so they list the same names in the same order, and
			// a position from either indexes playerNames.
			playerSpinnerLeft.setAdapter(adapter);
			playerSpinnerRight.setAdapter(adapter);
			
			playerSpinnerLeft.setOnItemSelectedListener(onPlayerSelected);
			playerSpinnerRight.setOnItemSelectedListener(onPlayerSelected);
			
			playerNames = names;
		}
	}
	
	private AdapterView.OnItemSelectedListener onPlayerSelected = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The listener is shared, so the column is chosen by comparing the reporting spinner
			// with the left one by reference.
			TextView[] texts = parent == playerSpinnerLeft ? texts1 : texts2;
			if (playerNames != null) {
				fillTableWithStats(position, texts);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
		
	};
	
	private void fillTableWithStats(int position, TextView[] texts) {
		// Only stats stored under the layout key "turtle" are searched, and entries are matched to
		// the chosen name with equals.
		List<PlayerStats> list = layoutStats.getStats("turtle");
		int column = 0;
		for (PlayerStats ps : list) {
			if (ps.getPlayerName().equals(playerNames[position])) {
				// Writes by index: texts[0] gets the formatted total time, then clear games, total
				// games, clear percentage, selects, undos and shuffles as plain numbers, and
				// texts[7] the formatted best clear time.
				texts[column++].setText(formatTime(ps.getTotalTime()));
				texts[column++].setText(ps.getClearGames() + "");
				texts[column++].setText(ps.getTotalGames() + "");
				texts[column++].setText(ps.getClearGamesPercentage() + "");
				texts[column++].setText(ps.getTotalSelects() + "");
				texts[column++].setText(ps.getTotalUndos() + "");
				texts[column++].setText(ps.getTotalShuffles() + "");
				texts[column++].setText(formatTime(ps.getBestClearGameTime()));
				// Resetting to 0 lets a later entry with the same name overwrite this one instead
				// of running past index 7; if no entry matches, the column keeps its previous
				// text.
				column = 0;
			}
		}
	}
	
	/**
	 * Varargs, so loadData can reset all sixteen views in one call.
	 */
	private void setText(String label, TextView...texts) {
		for (TextView tv : texts) {
			tv.setText(label);
		}
	}
	
	/**
	 * Minutes are not capped at 60. For example 65000 ms gives 1 minute, padded to "01", and 65 -
	 * 60 = 5 seconds, padded to "05", so "01:05"; 3725000 ms gives 62 minutes and 3725 - 3720 = 5
	 * seconds, so "62:05".
	 */
	private String formatTime(long gameTime) {
		String minutes = Long.toString(TimeUnit.MILLISECONDS.toMinutes(gameTime));
		if (minutes.length() == 1) {
			minutes = "0" + minutes;
		}
		String seconds = Long.toString(
				TimeUnit.MILLISECONDS.toSeconds(gameTime) -
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(gameTime)));
		if (seconds.length() == 1) {
			seconds = "0" + seconds;
		}
		return minutes + ":" + seconds;
	}
	
}
