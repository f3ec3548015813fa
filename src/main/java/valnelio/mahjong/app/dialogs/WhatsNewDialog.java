/*
 * Shows the change log in a title-less dialog with an OK button that dismisses it. The body text
 * is read line by line from a raw resource when the dialog is created; on a read failure the
 * dialog shows an empty body and a short toast appears.
 */
package valnelio.mahjong.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import valnelio.mahjong.R;
import valnelio.mahjong.game.utils.FileTools;

import java.io.BufferedReader;

public class WhatsNewDialog extends Dialog {
	
	private Context context;
	
	public WhatsNewDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_whatsnew);
		
		TextView changesText = (TextView) findViewById(R.id.dialogWhatsNewBodyTV);
		changesText.setText(getChangeLogText());
		
		Button okButton = (Button) findViewById(R.id.dialogWhatsNewOkButton);
		okButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	
	/**
	 * Each line is appended with the system line separator, so lines "a" and "b" give "a",
	 * separator, "b", separator. Any exception while reading logs a stack trace, shows a toast and
	 * yields an empty string.
	 */
	private String getChangeLogText()
	{
		BufferedReader br = FileTools.createBRFromRaw(context, R.raw.change_log);
		String text = "";
		
		try
		{
			while(true)
			{
				String in = br.readLine();
				if(in == null) break;
				text += in;
				text += System.getProperty("line.separator");
			}
			
			br.close();
			return text;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(context, "Failed loading change log. :(" , Toast.LENGTH_SHORT).show();
		}
		
		return "";
	}

}
