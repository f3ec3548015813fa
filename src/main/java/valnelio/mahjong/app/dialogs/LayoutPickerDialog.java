/*
 * Shows a grid of layout thumbnails; clicking one saves the matching entry of
 * LayoutList.layoutList and closes the dialog. ivList, idList and the layout list are parallel by
 * index, so the thumbnail's position picks the saved layout.
 */
package valnelio.mahjong.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import valnelio.mahjong.R;
import valnelio.mahjong.app.storage.LayoutList;
import valnelio.mahjong.app.storage.SettingsManager;

public class LayoutPickerDialog extends Dialog {

	/**
	 * Sized to match idList's six ids; index i pairs with LayoutList.layoutList[i].
	 */
	private ImageView[] ivList 		= new ImageView[6];
	private int[] idList 			= new int[] { R.id.lp_im1,  R.id.lp_im2,  R.id.lp_im3,
												  R.id.lp_im4,  R.id.lp_im5,  R.id.lp_im6 };
	private Context context;
	
	public LayoutPickerDialog(Context context) {
		super(context, R.style.TransparentDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layoutpicker);
		
		referenceViews();
	}
	
	private void referenceViews()
	{
		for(int i = 0; i < ivList.length; i++)
		{
			ivList[i] = (ImageView) findViewById(idList[i]);
			ivList[i].setOnClickListener(onClick);
		}
	}
	
	/**
	 * Set at construction, before onCreate runs, so referenceViews can attach it; clicking lp_im4
	 * matches i = 3 and saves layoutList[3].
	 */
	private View.OnClickListener onClick = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			for(int i = 0; i < ivList.length; i++)
				if(ivList[i].getId() == v.getId())
				{
					SettingsManager.saveLayoutID(context, LayoutList.layoutList[i]);
					dismiss();
					break;
				}
		}
	};
}
