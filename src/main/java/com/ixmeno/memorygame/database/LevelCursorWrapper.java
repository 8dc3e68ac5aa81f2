/*
 * Turns rows of the levels table into Level objects, looking up each column by its schema name so
 * the query's column order does not matter.
 */
package com.ixmeno.memorygame.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.ixmeno.memorygame.Level;

public class LevelCursorWrapper extends CursorWrapper {

    public LevelCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Reads the row the cursor points at, so the caller must move to a row first; start time is
     * read as a long and type as text, the rest as ints.
     */
    public Level getLevel(){
        int levelNumber = getInt(getColumnIndex(LevelDbSchema.LevelTable.Cols.LEVELNUMBER));
        int widthCount = getInt(getColumnIndex(LevelDbSchema.LevelTable.Cols.WIDTHCOUNT));
        int heightCount = getInt(getColumnIndex(LevelDbSchema.LevelTable.Cols.HEIGHTCOUNT));
        int lives = getInt(getColumnIndex(LevelDbSchema.LevelTable.Cols.LIVES));
        int time = getInt(getColumnIndex(LevelDbSchema.LevelTable.Cols.TIME));
        int completed = getInt(getColumnIndex(LevelDbSchema.LevelTable.Cols.COMPLETED));
        int starCount = getInt(getColumnIndex(LevelDbSchema.LevelTable.Cols.STARCOUNT));
        long startTime = getLong(getColumnIndex(LevelDbSchema.LevelTable.Cols.STARTTIME));
        String type = getString(getColumnIndex(LevelDbSchema.LevelTable.Cols.TYPE));
        int twoStarTime = getInt(getColumnIndex(LevelDbSchema.LevelTable.Cols.TWOSTARTIME));

        Level level = new Level(levelNumber);
        level.setWidthCount(widthCount);
        level.setHeightCount(heightCount);
        level.setLives(lives);
        level.setTime(time);
        level.setCompleted(completed);
        level.setStarCount(starCount);
        level.setType(type);
        level.setStartTime(startTime);
        level.setTwoStarTime(twoStarTime);

        return level;
    }
}
