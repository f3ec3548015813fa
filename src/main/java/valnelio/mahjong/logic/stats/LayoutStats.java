/*
 * Keeps one process-wide map from layout name to per-player records and stores it as a single
 * serialized object in the app's files directory. The first call to get loads the map, and an
 * empty map is used when no file exists or reading fails. addScore finds or creates the player's
 * PlayerStats, folds in a GameStats, sorts the list by name and rewrites the whole map. All
 * lookups pass the layout name through normalizeLayoutName first, so keys differ only by spelling,
 * not by case.
 */
package valnelio.mahjong.logic.stats;

import android.content.Context;
import android.content.res.Resources;

import valnelio.mahjong.game.GameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to store and retrieve the stats for all levels
 */
public class LayoutStats {

    private final static String FILE_NAME = "stats";

    protected File statsFile;
    /**
     * Keys are normalized layout names, and each list is re-sorted by player name whenever
     * addScore touches it.
     */
    protected Map<String, List<PlayerStats>> stats;

    private static LayoutStats instance;

    /**
     * The context is used only on the first call, to find the stats file; later calls return the
     * same instance whatever context they pass.
     */
    public static LayoutStats get(Context context) {
        if (instance == null) instance = new LayoutStats(context);
        return instance;
    }

    private LayoutStats(Context context) {
        loadStats(context);
    }

    public void addScore(String layoutName, String playerName, GameStats gameStats) {
        layoutName = normalizeLayoutName(layoutName);
        List<PlayerStats> layoutStats = stats.get(layoutName);
        if (layoutStats == null) {
            layoutStats = new ArrayList<PlayerStats>();
        }
        PlayerStats playerStats = null;
        // belongsToPlayer trims the argument and ignores case, so "bob " and "Bob" update the same
        // entry; if several entries match, the last one wins.
        for(PlayerStats ps : layoutStats) {
            if(ps.belongsToPlayer(playerName)) {
                playerStats = ps;
            }
        }
        boolean addPlayerStatsToLayout = false;
        if(playerStats == null) {
            addPlayerStatsToLayout = true;
            playerStats = new PlayerStats(playerName);
        }
        playerStats.addStats(gameStats);
        if(addPlayerStatsToLayout) {
            layoutStats.add(playerStats);
        }
        // Sorting uses PlayerStats.compareTo, a case-sensitive comparison of the stored names.
        Collections.sort(layoutStats);
        // The put is needed because a list created above is not yet in the map.
        stats.put(layoutName, layoutStats);
        saveStats();
    }

    public Map<String, List<PlayerStats>> getStats() {
        return stats;
    }

    public List<PlayerStats> getStats(String layoutName) {
        return stats.get(normalizeLayoutName(layoutName));
    }

    /**
     * Only the in-memory map is replaced and the file is emptied; a later load of that empty file
     * fails in readObject with an IOException and falls back to an empty map.
     */
    public void deleteStats() {
        createNewStats();
    }

    public void deleteScores(String layoutName) {
        stats.remove(normalizeLayoutName(layoutName));
        saveStats();
    }

    protected String normalizeLayoutName(String layoutName) {
        layoutName = layoutName.trim();
        // Example: "  tURTLE " becomes "Turtle". A name that is empty after trimming makes
        // charAt(0) throw StringIndexOutOfBoundsException.
        layoutName = String.valueOf(layoutName.charAt(0)).toUpperCase() + layoutName.substring(1).toLowerCase();
        return layoutName;
    }

    protected void loadStats(Context context) {
        try {
            statsFile = new File(context.getFilesDir().getAbsolutePath() + FILE_NAME);
            if(!statsFile.exists()) {
                createNewStats();
            } else {
                try (ObjectInputStream is = new ObjectInputStream(new FileInputStream(statsFile))) {
                    // The unchecked cast trusts that the file holds what saveStats wrote; a class
                    // that no longer resolves lands in the ClassNotFoundException branch.
                    stats = (Map<String, List<PlayerStats>>)is.readObject();
                }
            }
        } catch(Resources.NotFoundException ex) {
            stats = new HashMap<String, List<PlayerStats>>();
        } catch (IOException ex) {
            stats = new HashMap<String, List<PlayerStats>>();
        } catch (ClassNotFoundException ex) {
            stats = new HashMap<String, List<PlayerStats>>();
        }
    }

    protected void createNewStats() {
        if(statsFile == null) {
            // statsFile is still null here only when loadStats failed before assigning it.
            statsFile = new File(GameActivity.get().getFilesDir().getAbsolutePath() + FILE_NAME);
        }
        if(statsFile.exists()) {
            statsFile.delete();
            try {
                statsFile.createNewFile();
            } catch(IOException ex) {
            }
        }
        stats = new HashMap<String, List<PlayerStats>>();
    }

    protected void saveStats() {
        // Write failures are swallowed, so the in-memory map can hold scores that the file does
        // not.
        try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(statsFile))) {
            os.writeObject(stats);
        } catch(FileNotFoundException ex) {
        } catch(IOException ex) {
        }
    }

    public static String[] getAllPlayerNames(Context context) {
        String[] players = null;
        // Names are taken from the "turtle" layout only, and the result is null when that layout
        // has no records.
        List<PlayerStats> playerStats = LayoutStats.get(context).getStats("turtle");
        if(playerStats != null && playerStats.size() > 0) {
            players = new String[playerStats.size()];
            for (PlayerStats ps : playerStats) {
                players[playerStats.indexOf(ps)] = ps.getPlayerName();
            }
        }
        return players;
    }
}
