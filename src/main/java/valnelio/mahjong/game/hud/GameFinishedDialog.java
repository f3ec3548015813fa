/*
 * Shows end-of-game statistics in a dialog with the TransparentDialog style. onCreate inflates the
 * layout, looks up its views and then fills them from the GameStats given to the constructor; the
 * close button dismisses the dialog.
 */
package valnelio.mahjong.game.hud;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import valnelio.mahjong.R;
import valnelio.mahjong.logic.stats.GameStats;

import java.util.concurrent.TimeUnit;

public class GameFinishedDialog extends Dialog {

	private Button closeButton;
	private TextView titleTextView;
	private TextView timeTextView;
	private TextView selectsTextView;
	private TextView undosTextView;
	private TextView shufflesTextView;
	
	private GameStats stats;
	
	private final String gameCompleteString = "Game Completed!";
	
	
	public GameFinishedDialog(Context context, GameStats gs) {
		super(context, R.style.TransparentDialog);
		stats = gs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The content must be set before referenceViews runs, or findViewById finds no views and
		// init fails on null.
		setContentView(R.layout.dialog_endgame);
		
		referenceViews();
		init();
	}
	
	private void referenceViews(){
		titleTextView = (TextView)findViewById(R.id.dialogFinishedTitleTV);
		timeTextView = (TextView)findViewById(R.id.dialogFinishedTimeTV);
		selectsTextView = (TextView)findViewById(R.id.dialogFinishedSelectsTV);
		undosTextView = (TextView)findViewById(R.id.dialogFinishedUndosTV);
		shufflesTextView = (TextView)findViewById(R.id.dialogFinishedShufflesTV);
		closeButton = (Button)findViewById(R.id.dialogFinishedCloseButton);
	}
	
	private void init(){
		
		titleTextView.setText(gameCompleteString);
		timeTextView.setText(formatGameTime());
		// Appending "" makes a String, because TextView.setText(int) would treat the number as a
		// resource id.
		selectsTextView.setText(stats.getSelects() + "");
		undosTextView.setText(stats.getUndos() + "");
		shufflesTextView.setText(stats.getShuffles() + "");
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
	}
	
	
	private String formatGameTime(){
		
		int gameTime = stats.getTime();
		
		// Time is in milliseconds, and single-digit minutes and seconds get a leading zero, so
		// 125000 ms becomes "02m 05s" while longer games keep every minute digit.
		String minutes = Long.toString(TimeUnit.MILLISECONDS.toMinutes(gameTime));
		if(minutes.length() == 1) minutes = "0" + minutes;
		// Seconds are the remainder after whole minutes: 125 s minus 120 s gives 5.
		String seconds = Long.toString(TimeUnit.MILLISECONDS.toSeconds(gameTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(gameTime)));
		if(seconds.length() == 1) seconds = "0" + seconds;
		return minutes + "m " + seconds + "s";
	}
	
}
