/*
 * Turns each PlayerStats item into one row of a list. getView reuses the recycled row view when
 * the list passes one, otherwise inflates the highscore row layout, then fills its name, best-time
 * and layout text views. Items arrive through ArrayAdapter's own add methods; the constructor only
 * keeps an inflater and the single layout name.
 */
package valnelio.mahjong.app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import valnelio.mahjong.R;
import valnelio.mahjong.logic.stats.PlayerStats;

/**
 * Shows one PlayerStats per row. Every row shows the same layout name, the one given to the constructor,
 * not a per-player layout.
 */
public class HighScoreListAdapter extends ArrayAdapter<PlayerStats> {

	private LayoutInflater inflater;
	private String layoutName;

	public HighScoreListAdapter(Context context, int textViewResourceId, String forLayout) {
		super(context, textViewResourceId);
		inflater = LayoutInflater.from(context);
		layoutName = forLayout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayerStats score = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_highscore, null);
		}
		TextView tvName = (TextView)convertView.findViewById(R.id.listItemHighScoreNameTV);
		TextView tvTime = (TextView)convertView.findViewById(R.id.listItemHighScoreTimeTV);
		TextView tvLayout = (TextView)convertView.findViewById(R.id.listItemHighScoreLayoutTV);
		
		tvName.setText(score.getPlayerName());
		// Appending to a string literal turns the best time into its text form before it reaches
		// setText.
		tvTime.setText(score.getBestGameTime()+"");
		// Every row gets the same constructor-supplied name, whatever the player.
		tvLayout.setText(layoutName);
		return convertView;
	}

}
