/*
 * Shows the main menu as two panes: a menu fragment in the left holder and a secondary pane on the
 * right that starts with a splash fragment and is swapped for the new game, statistics,
 * how-to-play or high-score fragment when the matching menu button is clicked. onCreate loads the
 * sound effects, sets the layout, finds both holders before any fragment is added, and then offers
 * to resume an autosaved game. The click handler compares the clicked view's id with the button
 * fields of menuFragment. An image picked with request code 0 is turned into a file path through
 * MediaStore and passed to the New Game fragment found by its tag. The sound manager made in
 * onCreate is destroyed in onDestroy.
 */
package valnelio.mahjong.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import valnelio.mahjong.R;
import valnelio.mahjong.app.dialogs.WhatsNewDialog;
import valnelio.mahjong.app.fragments.HighScoreFragment;
import valnelio.mahjong.app.fragments.HowToPlayFragment;
import valnelio.mahjong.app.fragments.MainMenuFragment;
import valnelio.mahjong.app.fragments.NewGameFragment;
import valnelio.mahjong.app.fragments.SplashFragment;
import valnelio.mahjong.app.fragments.StatisticsFragment;
import valnelio.mahjong.game.GameActivity;
import valnelio.mahjong.game.managers.SoundEffectManager;
import valnelio.mahjong.logic.Director;

public class MainMenuActivity extends Activity {

	/**
	 * Kept so onClick can read its button ids; on recreation it is found again by mainTag rather
	 * than built anew.
	 */
	private MainMenuFragment menuFragment;

	private FrameLayout menuHolderLayout, secondaryFragmentHolderLayout;
	private NewGameFragment newGameFragment;
	private SoundEffectManager sounds;
	
	// tags
	private final String newTag = "NewGameFrag", howToTag = "HowToPlayFrag", mainTag = "MainMenuFrag",
			splashTag = "SplashFrag", statsTag = "StatsFrag", highScoresTag = "HighScoresFrag";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// load sounds
		sounds = SoundEffectManager.create(this);

		setContentView(R.layout.main);

		// Must run before createFragments, because adding a fragment reads the holder layouts'
		// ids.
		referenceViews();
		// A recreated activity gets its fragments back from the saved state, so only the menu
		// fragment is looked up again.
		if(savedInstanceState == null) createFragments();
		else menuFragment = (MainMenuFragment)getFragmentManager().findFragmentByTag(mainTag);
		// Called on every creation, recreation included, so the resume prompt can appear again
		// after the activity is rebuilt.
		checkForUnfinishedGames();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action));

	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the two handled items report true here; any other item's result comes from the
		// superclass.
		boolean result = true;
		
		if(item.getItemId() == R.id.actionbar_whatsnew)
		{
			WhatsNewDialog wnd = new WhatsNewDialog(this);
			wnd.show();	
		}
		else if(item.getItemId() == R.id.actionbar_checkupdate)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=valnelio.mahjong"));
			startActivity(intent);
		}
		else result = super.onOptionsItemSelected(item);

	    return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundEffectManager.destroy();
	}

	private void referenceViews()
	{
		menuHolderLayout = (FrameLayout) findViewById(R.id.holderFragmentLeftLayout);
		secondaryFragmentHolderLayout = (FrameLayout) findViewById(R.id.holderFragmentRightLayout);
	}

	private void createFragments()
	{
		menuFragment = new MainMenuFragment();

		addFragmentInViewWith(menuHolderLayout, menuFragment, false, mainTag);
		addFragmentInViewWith(secondaryFragmentHolderLayout, new SplashFragment(), false, splashTag);
	}

	/**
	 * replace drops whatever fragment the holder shows, so the right pane holds one secondary
	 * fragment at a time; commit only schedules the transaction, so the returned fragment may not
	 * be attached yet.
	 */
	protected Fragment replaceFragmentInViewWith(ViewGroup holderLayout, Fragment fragment, boolean addNullToBackStack, String tag) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(holderLayout.getId(), fragment, tag);				
		if(addNullToBackStack)
			transaction.addToBackStack(null);
		transaction.commit();
		return fragment;
	}

	/**
	 * Unlike replace, add keeps any fragment already in the holder; it is used only for the first
	 * menu and splash fragments.
	 */
	protected void addFragmentInViewWith(ViewGroup holderLayout, Fragment fragment, boolean addNullToBackStack, String tag)
	{
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(holderLayout.getId(), fragment, tag);				
		if(addNullToBackStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}


	/**
	 * The click sound plays for any view, and each id check is independent. Passing false keeps
	 * these pane swaps off the back stack, and each click builds a fresh fragment.
	 */
	public void onClick(View view)
	{
		sounds.click();
		if(view.getId() == menuFragment.newGameButton.getId()) replaceFragmentInViewWith(secondaryFragmentHolderLayout, new NewGameFragment(), false, newTag);
		if(view.getId() == menuFragment.statsButton.getId()) replaceFragmentInViewWith(secondaryFragmentHolderLayout, new StatisticsFragment(), false, statsTag);
		if(view.getId() == menuFragment.howToPlayButton.getId()) replaceFragmentInViewWith(secondaryFragmentHolderLayout, new HowToPlayFragment(), false, howToTag);
		if(view.getId() == menuFragment.highScoresButton.getId()) replaceFragmentInViewWith(secondaryFragmentHolderLayout, new HighScoreFragment(), false, highScoresTag);
		if(view.getId() == menuFragment.quitButton.getId()) finish();
	}

	/**
	 * Yes starts GameActivity and leaves the autosave in place, while No deletes it. The builder's
	 * setCancelable(false) is overridden by setCancelable(true) on the built dialog, so Back
	 * closes it without either choice and the autosave stays.
	 */
	private void checkForUnfinishedGames()
	{
		if(Director.autosaveExists(this))
		{
			String unfinishedGameLabel = this.getString(R.string.unfinishedGameFoundString);
			String yes = getString(R.string.unfinishedGameYesWord), no = getString(R.string.ingameNoWord);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(unfinishedGameLabel)
			.setCancelable(false)
			.setPositiveButton(yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent startGame = new Intent(MainMenuActivity.this, GameActivity.class);
					startActivity(startGame);
				}
			})
			.setNegativeButton(no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Director.deleteAutosave(MainMenuActivity.this);
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.setCancelable(true);
			alert.show();

		}
	}

	/**
	 * Back and Home both end the activity outright and consume the event instead of stepping
	 * through fragments.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back or Home button
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			return true;
		}
		// If it was any other key
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Only request code 0 is handled; other results get only the superclass call.
		switch(requestCode) { 
		case 0:
			if(resultCode == RESULT_OK){  
				Uri selectedImage = imageReturnedIntent.getData(); // Image uri
				// The query asks for a single column, the image's file path in MediaStore.
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				// No cursor or no row leaves the path null, which setSelectedImage reports.
				String filePath = null;
				// try-with-resources closes the cursor even if reading the row throws.
				try (Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null)) {
					if(cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						filePath = cursor.getString(columnIndex);
					}
				}

				// The fragment shown now is looked up by newTag, since each visit to New Game
				// makes a new one; with none attached, the path is dropped.
				newGameFragment = (NewGameFragment)getFragmentManager().findFragmentByTag(newTag);
				if(newGameFragment != null) newGameFragment.setSelectedImage(filePath);	
			}
		}
	}

}
