/*
 * Opens buffered text readers over either a raw Android resource or a file path. The path and File
 * versions print the stack trace and return null if the file can't be opened.
 */
package valnelio.mahjong.game.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

public class FileTools {
	public static BufferedReader createBRFromRaw(Context context, int ResID) {
		return new BufferedReader(new InputStreamReader(context.getResources().openRawResource(ResID)));
	}
	public static BufferedReader createBRFromRaw(String path) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return br;
	}
	public static BufferedReader createBRFromRaw(File file){
		return createBRFromRaw(file.getAbsolutePath());
	}
}
