/*
 * Builds the full 144-tile set and hands it out either in a plain shuffle or in an order where
 * each consecutive pair of tiles matches. getTiles emits the set in fixed suit-by-type order, and
 * both random methods start from a fresh list from it. The paired variant relies on that order:
 * every two neighbouring tiles of getTiles match each other under the tiles' matches rules.
 */
package valnelio.mahjong.logic.tiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * Generates tiles ready for use
 */
public class TileFactory {
    /**
     * 9*4 + 9*4 + 9*4 + 3*4 + 4*1 + 4*1 + 4*4 = 144.
     */
    public static final int MAX_TILE_COUNT = BallTile.MAX_TYPES * BallTile.MAX_TILES_PER_TYPE
            + BambooTile.MAX_TYPES * BambooTile.MAX_TILES_PER_TYPE
            + CharacterTile.MAX_TYPES * CharacterTile.MAX_TILES_PER_TYPE
            + DragonTile.MAX_TYPES * DragonTile.MAX_TILES_PER_TYPE
            + FlowerTile.MAX_TYPES * FlowerTile.MAX_TILES_PER_TYPE
            + SeasonTile.MAX_TYPES * SeasonTile.MAX_TILES_PER_TYPE
            + WindTile.MAX_TYPES * WindTile.MAX_TILES_PER_TYPE;

    /**
     * Generates a list of tiles that contains all possible tiles that exist.
     *
     * @return List with all tiles
     */
    public static List<ATile> getTiles() {
        // Types run from 1, which the texture lookups expect, since they add type - 1 to the first
        // texture index.
        List<ATile> tiles = new ArrayList<ATile>();

        for (int type = 1; type <= BallTile.MAX_TYPES; type++) {
            for (int i = 1; i <= BallTile.MAX_TILES_PER_TYPE; i++) {
                tiles.add(new BallTile(type));
            }
        }
        for (int type = 1; type <= BambooTile.MAX_TYPES; type++) {
            for (int i = 1; i <= BambooTile.MAX_TILES_PER_TYPE; i++) {
                tiles.add(new BambooTile(type));
            }
        }
        for (int type = 1; type <= CharacterTile.MAX_TYPES; type++) {
            for (int i = 1; i <= CharacterTile.MAX_TILES_PER_TYPE; i++) {
                tiles.add(new CharacterTile(type));
            }
        }
        for (int type = 1; type <= DragonTile.MAX_TYPES; type++) {
            for (int i = 1; i <= DragonTile.MAX_TILES_PER_TYPE; i++) {
                tiles.add(new DragonTile(type));
            }
        }
        // The four single flowers come out consecutively, and any two flowers match, so they still
        // form two matching pairs; seasons behave the same.
        for (int type = 1; type <= FlowerTile.MAX_TYPES; type++) {
            for (int i = 1; i <= FlowerTile.MAX_TILES_PER_TYPE; i++) {
                tiles.add(new FlowerTile(type));
            }
        }
        for (int type = 1; type <= SeasonTile.MAX_TYPES; type++) {
            for (int i = 1; i <= SeasonTile.MAX_TILES_PER_TYPE; i++) {
                tiles.add(new SeasonTile(type));
            }
        }
        for (int type = 1; type <= WindTile.MAX_TYPES; type++) {
            for (int i = 1; i <= WindTile.MAX_TILES_PER_TYPE; i++) {
                tiles.add(new WindTile(type));
            }
        }
        return tiles;
    }

    public static List<ATile> getPairedRandomTiles() {
        // Five LIFO buckets, each receiving whole pairs, so every bucket always holds an even
        // count.
        List<Stack<ATile>> buckets = new ArrayList<Stack<ATile>>(5);

        for (int c = 0; c < 5; c++) {
            buckets.add(new Stack<ATile>());
        }

        // Consecutive tiles are put pairwise into the same randomly chosen bucket
        boolean firstTile = true;
        Stack<ATile> bucket = null;
        Random r = new Random();

        for (ATile tile : getTiles()) {
            // A bucket is drawn only for the first tile of a pair, so both tiles of the pair land
            // in the same bucket next to each other.
            if (firstTile) bucket = buckets.get(r.nextInt(5));
            bucket.push(tile);

            // Toggles between the first and the second tile of a pair; the 144 tiles give 72
            // pairs.
            if (firstTile) firstTile = false;
            else firstTile = true;
        }
        List<ATile> randomTiles = new ArrayList<ATile>();

        // Picks a random non-empty bucket and emits its top pair, so output positions 2k and 2k+1
        // always match; a pair's tiles come out in reverse push order.
        while (buckets.size() > 0) {
            Stack<ATile> nextBucket = buckets.get(r.nextInt(buckets.size()));

            // A bucket that was never chosen during filling starts empty, so this guard skips the
            // two pops that would throw EmptyStackException.
            if (!nextBucket.empty()) {
                randomTiles.add(nextBucket.pop());
                randomTiles.add(nextBucket.pop());
            }
            // Removing drained buckets shrinks the range of nextInt, and the loop ends once all
            // five are gone.
            if (nextBucket.empty()) buckets.remove(nextBucket);
        }
        return randomTiles;
    }

    public static List<ATile> getRandomTiles() {
        List<ATile> tiles = getTiles();
        // A uniform shuffle seeded from the clock, with no pairing; calls within the same
        // millisecond give the same order.
        Collections.shuffle(tiles, new Random(System.currentTimeMillis()));
        return tiles;
    }
}
