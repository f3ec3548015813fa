/*
 * Counts the selects, undos and shuffles of one game and holds its time; PlayerStats.addStats
 * folds the finished object into a player's record.
 */
package valnelio.mahjong.logic.stats;

import java.io.Serializable;

/**
 * Class used to store information about an ended (cleared) game
 */
public class GameStats implements Serializable {

    protected int time = 0;
    protected int shuffles = 0;
    protected int undos = 0;
    protected int selects = 0;

    public int getSelects() {
        return selects;
    }

    public int getUndos() {
        return undos;
    }

    public int getShuffles() {
        return shuffles;
    }

    public int getTime() {
        return time;
    }

    public boolean isGameClear() {
        // A game counts as cleared only when no shuffle was used, whatever its undo or select
        // counts.
        return shuffles == 0;
    }

    public void addSelect() {
        selects++;
    }

    public void addUndo() {
        undos++;
    }

    public void addShuffle() {
        shuffles++;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
