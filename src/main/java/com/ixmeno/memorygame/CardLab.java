package com.ixmeno.memorygame;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixmeno.memorygame.database.LevelBaseHelper;
import com.ixmeno.memorygame.database.LevelCursorWrapper;
import com.ixmeno.memorygame.database.LevelDbSchema.LevelTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One per process: the level store in levelBase.db, the card dealer, and what the screens hand to
 * each other (the chosen level, the ad counters).
 */
public class CardLab {

    /**
     * The levels written into an empty table, in level-number order: width, height, lives, reveal
     * time in ms, three-star time and two-star time in seconds.
     */
    private static final int[][] LEVELS = {
            {2, 2, 3, 3000, 10, 20},
            {3, 2, 3, 3000, 15, 30},
            {4, 2, 4, 4000, 20, 40},
            {4, 3, 5, 4000, 30, 60},
            {4, 4, 6, 5000, 45, 90},
            {5, 4, 7, 5000, 60, 120},
            {6, 4, 8, 6000, 75, 150},
            {6, 5, 9, 7000, 90, 180},
            {6, 6, 10, 8000, 110, 220},
            {7, 6, 12, 9000, 130, 260},
            {8, 6, 14, 10000, 150, 300},
            {8, 7, 16, 10000, 180, 360},
    };
    /**
     * The levels take these card themes in turn.
     */
    private static final String[] TYPES = {"animal", "car", "fruit", "toy"};

    private static CardLab sCardLab;

    private final SQLiteDatabase mDatabase;
    private Level mCurrentLevel;
    private int mCanGoBack;
    /**
     * GameFragment's count of completed levels towards the next interstitial, 0 to 2.
     */
    public int mAdCount;
    public boolean mRewardedAdReady;

    public static CardLab get(Context context) {
        if (sCardLab == null) {
            sCardLab = new CardLab(context);
        }
        return sCardLab;
    }

    private CardLab(Context context) {
        mDatabase = new LevelBaseHelper(context.getApplicationContext()).getWritableDatabase();

        if (DatabaseUtils.queryNumEntries(mDatabase, LevelTable.NAME) == 0) {
            for (int i = 0; i < LEVELS.length; i++) {
                Level level = new Level(i + 1);
                level.setWidthCount(LEVELS[i][0]);
                level.setHeightCount(LEVELS[i][1]);
                level.setLives(LEVELS[i][2]);
                level.setStartTime(LEVELS[i][3]);
                level.setTime(LEVELS[i][4]);
                level.setTwoStarTime(LEVELS[i][5]);
                level.setType(TYPES[i % TYPES.length]);
                mDatabase.insert(LevelTable.NAME, null, getContentValues(level));
            }
        }
    }

    public List<Level> getLevels() {
        List<Level> levels = new ArrayList<>();
        try (LevelCursorWrapper cursor = new LevelCursorWrapper(mDatabase.query(LevelTable.NAME,
                null, null, null, null, null, LevelTable.Cols.LEVELNUMBER))) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                levels.add(cursor.getLevel());
            }
        }
        return levels;
    }

    /**
     * Writes the level back to the row with its number. A custom game's level has number 0 and no
     * row, so nothing is written for it.
     */
    public void updateLevel(Level level) {
        // The columns have no type, so the number is cast: a text argument never equals an integer.
        mDatabase.update(LevelTable.NAME, getContentValues(level),
                LevelTable.Cols.LEVELNUMBER + " = CAST(? AS INTEGER)",
                new String[]{String.valueOf(level.getLevelNumber())});
    }

    /**
     * Deals width x height cards in random order: each number from 1 to cells / 2 twice, each card
     * with its own id.
     */
    public List<Card> getCardsForLevel(Level level) {
        int cells = level.getWidthCount() * level.getHeightCount();
        List<Card> cards = new ArrayList<>();
        for (int i = 0; i < cells; i++) {
            Card card = new Card(i + 1);
            card.setCardNumber(i / 2 + 1);
            cards.add(card);
        }
        Collections.shuffle(cards);
        return cards;
    }

    public Level getCurrentLevel() {
        return mCurrentLevel;
    }

    public void setCurrentLevel(Level level) {
        mCurrentLevel = level;
    }

    public void setCanGoBack(int canGoBack) {
        mCanGoBack = canGoBack;
    }

    private static ContentValues getContentValues(Level level) {
        ContentValues values = new ContentValues();
        values.put(LevelTable.Cols.LEVELNUMBER, level.getLevelNumber());
        values.put(LevelTable.Cols.WIDTHCOUNT, level.getWidthCount());
        values.put(LevelTable.Cols.HEIGHTCOUNT, level.getHeightCount());
        values.put(LevelTable.Cols.LIVES, level.getLives());
        values.put(LevelTable.Cols.COMPLETED, level.getCompleted());
        values.put(LevelTable.Cols.TIME, level.getTime());
        values.put(LevelTable.Cols.STARCOUNT, level.getStarCount());
        values.put(LevelTable.Cols.STARTTIME, level.getStartTime());
        values.put(LevelTable.Cols.TWOSTARTIME, level.getTwoStarTime());
        values.put(LevelTable.Cols.TYPE, level.getType());
        return values;
    }
}
