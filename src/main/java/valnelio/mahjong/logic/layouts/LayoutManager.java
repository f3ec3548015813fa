package valnelio.mahjong.logic.layouts;

import android.content.Context;
import android.content.res.Resources;

import valnelio.mahjong.errors.InvalidLayoutException;
import valnelio.mahjong.game.utils.FileTools;
import valnelio.mahjong.logic.tiles.TilePosition;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads layouts from raw resources. A layout file holds one tile a line,
 * "x y z": the tile's corner in half-tile grid units and its level.
 */
public class LayoutManager {
	protected Context context;
	
	
	
	/**
	 * Keeps the context that layouts are read through. The IOException is the
	 * one GameActivity catches.
	 */
	public LayoutManager(Context context)
	throws IOException {
		this.context = context;
	}
	
	
	
	/**
	 * Reads the raw layout with the given resource id. Blank lines are skipped.
	 * Throws InvalidLayoutException if the resource can't be read or a line is
	 * not a position.
	 */
	public Layout loadLayout(int rawResId)
	throws InvalidLayoutException {
		List<TilePosition> positions = new ArrayList<TilePosition>();
		
		try {
			BufferedReader br = FileTools.createBRFromRaw(context, rawResId);
			try {
				String line;
				while ((line = br.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0) {
						positions.add(parsePosition(line));
					}
				}
			} finally {
				br.close();
			}
		} catch (IOException e) {
			throw new InvalidLayoutException("Can't read layout " + rawResId, e);
		} catch (Resources.NotFoundException e) {
			throw new InvalidLayoutException("No layout " + rawResId, e);
		}
		
		return new Layout(positions);
	}
	
	
	
	protected TilePosition parsePosition(String line)
	throws InvalidLayoutException {
		String[] parts = line.split("\\s+");
		if (parts.length != 3) {
			throw new InvalidLayoutException("Not a position: " + line);
		}
		
		int x, y, z;
		try {
			x = Integer.parseInt(parts[0]);
			y = Integer.parseInt(parts[1]);
			z = Integer.parseInt(parts[2]);
		} catch (NumberFormatException e) {
			throw new InvalidLayoutException("Not a position: " + line, e);
		}
		
		return new TilePosition(x, y, z);
	}
}
