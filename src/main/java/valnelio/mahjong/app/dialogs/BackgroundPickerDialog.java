/*
 * Shows a grid of background thumbnails; clicking one turns off the custom background, saves the
 * chosen built-in background name, and closes the dialog. ivList, idList and
 * BackgroundList.backgrounds are parallel by index, so a thumbnail's position decides which name
 * is stored.
 */
package valnelio.mahjong.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import valnelio.mahjong.R;
import valnelio.mahjong.app.storage.BackgroundList;
import valnelio.mahjong.app.storage.SettingsManager;

public class BackgroundPickerDialog extends Dialog {

	/**
	 * Must have as many slots as idList, and index i must match BackgroundList.backgrounds[i].
	 */
	private ImageView[] ivList 		= new ImageView[15];
	private int[] idList = new int[] {	R.id.bp_im1,  R.id.bp_im2,  R.id.bp_im3,  R.id.bp_im4,  R.id.bp_im5,
										R.id.bp_im6,  R.id.bp_im7,  R.id.bp_im8,  R.id.bp_im9,  R.id.bp_im10,
										R.id.bp_im11, R.id.bp_im12, R.id.bp_im13, R.id.bp_im14, R.id.bp_im15 };
	private Context context;
	
	public BackgroundPickerDialog(Context context) {
		super(context, R.style.TransparentDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_backpicker);
		
		referenceViews();
	}
	
	private void referenceViews()
	{
		for(int i = 0; i < ivList.length; i++)
		{
			ivList[i] = (ImageView) findViewById(idList[i]);
			// Works only after setContentView in onCreate, since findViewById searches the
			// dialog's content.
			ivList[i].setOnClickListener(onClick);
		}
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so this listener is already set
	 * when referenceViews attaches it.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// Linear search by view id: clicking bp_im3 matches i = 2 and stores
			// BackgroundList.backgrounds[2].
			for(int i = 0; i < ivList.length; i++)
				if(ivList[i].getId() == v.getId())
				{
					SettingsManager.setCustomBackground(context, false);
					SettingsManager.saveBackgroundName(context, BackgroundList.backgrounds[i]);
					dismiss();
					break;
				}
		}
	};
}
