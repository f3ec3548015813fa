/*
 * Aggregates one player's games on one layout: addStats folds each GameStats into best and worst
 * values, clear-game records, running averages and totals. Best fields start at Integer.MAX_VALUE
 * and worst fields at Integer.MIN_VALUE, so the first game always replaces them, and the getters
 * report any such untouched value as 0. Instances are serialized inside the map that LayoutStats
 * saves. They are sorted by player name and matched to a player by a case-insensitive name check.
 */
package valnelio.mahjong.logic.stats;

import java.io.Serializable;
import java.util.Date;

/**
 * Class used to store and retrieve info about the 'score' of a player for a particular level.
 * <p/>
 * this objects contains information about the best and worst times, undos, shuffle
 * and selections made during games, for a particular player.
 */
public class PlayerStats implements Comparable<PlayerStats>, Serializable {

    /**
     * Stored exactly as given to the constructor, without trimming; only the argument of
     * belongsToPlayer is trimmed.
     */
    protected String playerName;
    protected int bestTime;
    /**
     * Best values over cleared games only, that is games with no shuffles.
     */
    protected int bestClearTime;
    protected int maxTime;
    protected int bestSelects;
    protected int bestClearSelects;
    protected int maxSelects;
    protected int bestShuffles;
    protected int maxShuffles;
    protected int bestUndos;
    protected int maxUndos;
    protected int clearGames;
    protected int totalGames;
    protected int totalSelects;
    protected int totalShuffles;
    protected int totalUndos;
    protected int totalTime;
    /**
     * The averages are floats except averageTime, which is an int and so loses fractions at every
     * update.
     */
    protected float averageSelects;
    protected float averageShuffles;
    protected int averageTime;
    protected float averageUndos;
    /**
     * These dates stay null until a game sets the matching best value.
     */
    protected Date bestClearGameDate;
    protected Date bestGameDate;

    public String getPlayerName() {
        return playerName;
    }

    protected String normalizePlayerName(String playerName) {
        return playerName.trim();
    }

    public boolean belongsToPlayer(String playerName) {
        // Case-insensitive, while compareTo is case-sensitive, so "bob" and "Bob" count as one
        // player but sort apart.
        return this.playerName.equalsIgnoreCase(normalizePlayerName(playerName));
    }

    @Override
    public int compareTo(PlayerStats another) {
        return this.playerName.compareTo(another.getPlayerName());
    }

    public PlayerStats(String playerName) {
        this.playerName = playerName;
        // These sentinels let the first game win every comparison in addStats, for example
        // bestTime MAX_VALUE > 120, so 120 is taken.
        this.bestTime = Integer.MAX_VALUE;
        this.bestClearTime = Integer.MAX_VALUE;
        this.maxTime = Integer.MIN_VALUE;
        this.bestSelects = Integer.MAX_VALUE;
        this.bestClearSelects = Integer.MAX_VALUE;
        this.maxSelects = Integer.MIN_VALUE;
        this.bestShuffles = Integer.MAX_VALUE;
        this.maxShuffles = Integer.MIN_VALUE;
        this.bestUndos = Integer.MAX_VALUE;
        this.maxUndos = Integer.MIN_VALUE;
        this.clearGames = 0;
        this.totalGames = 0;
        this.totalSelects = 0;
        this.totalShuffles = 0;
        this.totalUndos = 0;
        this.totalTime = 0;
        this.averageSelects = 0;
        this.averageShuffles = 0;
        this.averageTime = 0;
        this.averageUndos = 0;
    }

    public void addStats(GameStats gameStats) {
        // Time and selects use <= and >=, so a tie replaces the record and moves bestGameDate to
        // now; shuffles and undos use strict comparisons and keep the earlier value.
        if (gameStats.getTime() <= this.bestTime) {
            this.bestTime = gameStats.getTime();
            this.bestGameDate = new Date();
        }
        if (gameStats.getTime() >= this.maxTime) {
            this.maxTime = gameStats.getTime();
        }
        if (gameStats.getSelects() <= this.bestSelects) {
            this.bestSelects = gameStats.getSelects();
        }
        if (gameStats.getSelects() >= this.maxSelects) {
            this.maxSelects = gameStats.getSelects();
        }
        if (gameStats.getShuffles() < this.bestShuffles) {
            this.bestShuffles = gameStats.getShuffles();
        }
        if (gameStats.getShuffles() > this.maxShuffles) {
            this.maxShuffles = gameStats.getShuffles();
        }
        if (gameStats.getUndos() < this.bestUndos) {
            this.bestUndos = gameStats.getUndos();
        }
        if (gameStats.getUndos() > this.maxUndos) {
            this.maxUndos = gameStats.getUndos();
        }

        // Only here do bestClearTime, bestClearSelects and clearGames change, so a game with one
        // shuffle never touches them.
        if (gameStats.isGameClear()) {
            if (gameStats.getTime() <= this.bestClearTime) {
                this.bestClearTime = gameStats.getTime();
                this.bestClearGameDate = new Date();
            }
            if (gameStats.getSelects() <= this.bestClearSelects) {
                this.bestClearSelects = gameStats.getSelects();
            }
            this.clearGames++;
        }

        // Calculate the average values for selects, shuffles, time and undos
        this.averageSelects = (((this.totalGames * this.averageSelects) + gameStats.getSelects()) / (this.totalGames + 1));
        // Each average is rebuilt from the old mean and old count. For example, with 2 games
        // averaging 3.0 shuffles and a new game with 6, (2*3.0+6)/3 = 4.0.
        this.averageShuffles = (((this.totalGames * this.averageShuffles) + gameStats.getShuffles()) / (this.totalGames + 1));
        // The int arithmetic truncates: after one game of 100, a second of 51 gives (1*100+51)/2 =
        // 75, not 75.5.
        this.averageTime = (((this.totalGames * this.averageTime) + gameStats.getTime()) / (this.totalGames + 1));
        this.averageUndos = (((this.totalGames * this.averageUndos) + gameStats.getUndos()) / (this.totalGames + 1));

        // totalGames must rise only after the averages, which use the count of earlier games as
        // weight and divisor.
        this.totalGames++;
        this.totalSelects += gameStats.getSelects();
        this.totalShuffles += gameStats.getShuffles();
        this.totalUndos += gameStats.getUndos();
        this.totalTime += gameStats.getTime();
    }

    public float getAverageSelectsPerGame() {
        return this.averageSelects;
    }

    public float getAverageShufflesPerGame() {
        return this.averageShuffles;
    }

    public int getAverageTimePerGame() {
        return this.averageTime;
    }

    public float getAverageUndosPerGame() {
        return this.averageUndos;
    }

    public Date getBestClearGameDate() {
        return this.bestClearGameDate;
    }

    public int getBestClearGameSelects() {
        // Sentinels are reported as 0, so a player without a cleared game shows 0, not a huge
        // number.
        return (this.bestClearSelects == Integer.MIN_VALUE || this.bestClearSelects == Integer.MAX_VALUE ? 0 : this.bestClearSelects);
    }

    public int getBestClearGameTime() {
        return (this.bestClearTime == Integer.MIN_VALUE || this.bestClearTime == Integer.MAX_VALUE ? 0 : this.bestClearTime);
    }

    public Date getBestGameDate() {
        return this.bestGameDate;
    }

    public int getBestGameSelects() {
        return (this.bestSelects == Integer.MIN_VALUE || this.bestSelects == Integer.MAX_VALUE ? 0 : this.bestSelects);
    }

    public int getBestGameShuffles() {
        return (this.bestShuffles == Integer.MIN_VALUE || this.bestShuffles == Integer.MAX_VALUE ? 0 : this.bestShuffles);
    }

    public int getBestGameTime() {
        return (this.bestTime == Integer.MIN_VALUE || this.bestTime == Integer.MAX_VALUE ? 0 : this.bestTime);
    }

    public int getBestGameUndos() {
        return (this.bestUndos == Integer.MIN_VALUE || this.bestUndos == Integer.MAX_VALUE ? 0 : this.bestUndos);
    }

    public int getClearGames() {
        return (this.clearGames == Integer.MIN_VALUE || this.clearGames == Integer.MAX_VALUE ? 0 : this.clearGames);
    }

    public float getClearGamesPercentage() {
        // With no games this is 0f/0f and yields NaN; 3 clears in 4 games give 75.0.
        return ((float) this.clearGames / (float) this.totalGames * 100);
    }

    public int getMaxSelects() {
        return (this.maxSelects == Integer.MIN_VALUE || this.maxSelects == Integer.MAX_VALUE ? 0 : this.maxSelects);
    }

    public int getMaxShuffles() {
        return (this.maxShuffles == Integer.MIN_VALUE || this.maxShuffles == Integer.MAX_VALUE ? 0 : this.maxShuffles);
    }

    public int getMaxTime() {
        return (this.maxTime == Integer.MIN_VALUE || this.maxTime == Integer.MAX_VALUE ? 0 : this.maxTime);
    }

    public int getMaxUndos() {
        return (this.maxUndos == Integer.MIN_VALUE || this.maxUndos == Integer.MAX_VALUE ? 0 : this.maxUndos);
    }

    public int getTotalGames() {
        return (this.totalGames == Integer.MIN_VALUE || this.totalGames == Integer.MAX_VALUE ? 0 : this.totalGames);
    }

    public int getTotalSelects() {
        return (this.totalSelects == Integer.MIN_VALUE || this.totalSelects == Integer.MAX_VALUE ? 0 : this.totalSelects);
    }

    public int getTotalShuffles() {
        return (this.totalShuffles == Integer.MIN_VALUE || this.totalShuffles == Integer.MAX_VALUE ? 0 : this.totalShuffles);
    }

    public int getTotalTime() {
        return (this.totalTime == Integer.MIN_VALUE || this.totalTime == Integer.MAX_VALUE ? 0 : this.totalTime);
    }

    public int getTotalUndos() {
        return (this.totalUndos == Integer.MIN_VALUE || this.totalUndos == Integer.MAX_VALUE ? 0 : this.totalUndos);
    }
}
