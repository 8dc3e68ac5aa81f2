/*
 * Holds the table and column names shared by the create statement in LevelBaseHelper and the reads
 * in LevelCursorWrapper, so both use the same strings.
 */
package com.ixmeno.memorygame.database;

public class LevelDbSchema {

    static String mTableName = "levels";

    public static final class LevelTable {

        /**
         * Copied from mTableName when LevelTable is first initialised; reassigning either field
         * later does not change the other.
         */
        public static String NAME = mTableName;


        public static final class Cols {

        public static final String LEVELNUMBER = "levelnumber";
        public static final String WIDTHCOUNT = "widthcount";
        public static final String HEIGHTCOUNT = "heightcount";
        public static final String LIVES = "lives";
        public static final String TIME = "time";
        public static final String COMPLETED = "completed";
        public static final String STARCOUNT ="starcount";
        public static final String STARTTIME = "starttime";
        public static final String TYPE = "type";
        public static final String TWOSTARTIME = "twostartime";
        }
    }


}
