/*
 * Builds three yes/no confirmation dialogs, for quitting, shuffling and starting a new game, from
 * localized strings. A yes click hands the matching GameActivity action to the engine's update
 * thread, and a no click cancels the dialog. Each creation needs GameActivity.get() to return a
 * live activity, because it supplies both the resources and the dialog context.
 */
package valnelio.mahjong.game.hud;

import android.app.AlertDialog;
import android.content.DialogInterface;

import valnelio.mahjong.R;
import valnelio.mahjong.game.GameActivity;

public class DialogFactory {

	private static String getString(int resID){
		return GameActivity.get().getResources().getString(resID);		
	}
	
	
	public static AlertDialog createQuitDialog(){
		
		String message = getString(R.string.ingameAskQuitGameString);
		String yes = getString(R.string.ingameYesWord);
		String no = getString(R.string.ingameNoWord);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.get());
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						// Runs the action on the engine's update thread instead of the UI thread
						// that delivers the click, so game state changes in step with the engine's
						// updates.
						GameActivity.get().getEngine().runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								GameActivity.get().quitGame();
							}
						});               		
					}
				})
				.setNegativeButton(no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						// Cancel closes the dialog without running any action.
						dialog.cancel();
					}
				});
		
		AlertDialog d = builder.create();
		// create applies the builder's setCancelable(false) first, and this later call overrides
		// it, so the back key can still dismiss the dialog.
		d.setCancelable(true);
		
		return d;
	}
	
	
	public static AlertDialog createShuffleDialog(){
		
		String message = getString(R.string.ingameAskExecuteShuffleString);
		String yes = getString(R.string.ingameYesShuffleString);
		String no = getString(R.string.ingameShuffleDeclineString);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.get());
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						// Same pattern as the quit dialog, here triggering a shuffle on the update
						// thread.
						GameActivity.get().getEngine().runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								GameActivity.get().shuffle();
							}
						});               		
					}
				})
				.setNegativeButton(no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		
		AlertDialog d = builder.create();
		d.setCancelable(true);
		
		return d;
	}
	
	
	public static AlertDialog createNewGameDialog(){
		
		String message = getString(R.string.ingameAskStartNewGameString);
		String yes = getString(R.string.ingameYesWord);
		String no = getString(R.string.ingameNoWord);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.get());
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						// Starts a new game on the update thread, as the other dialogs do.
						GameActivity.get().getEngine().runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								GameActivity.get().newGame();
							}
						});               		
					}
				})
				.setNegativeButton(no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		
		AlertDialog d = builder.create();
		d.setCancelable(true);
		
		return d;
	}
}
