package valnelio.mahjong.logic.tiles;

import java.io.Serializable;

/**
 * A tile's corner on the playing field, in half-tile grid units: the tile
 * covers x..x+1 and y..y+1 on level z.
 */
public class TilePosition implements Serializable {

    protected int x;
    protected int y;
    protected int z;

    public TilePosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
