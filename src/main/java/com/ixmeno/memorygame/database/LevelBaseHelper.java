/*
 * Opens the app's SQLite level database file and, when the file does not exist yet, creates the
 * single levels table whose column names come from LevelDbSchema.
 */
package com.ixmeno.memorygame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LevelBaseHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper; when it is higher than the version stored in an existing file,
     * onUpgrade is called.
     */
    public static int VERSION = 1;
    public static final String DATABASE_NAME = "levelBase.db";


    public LevelBaseHelper(Context context) {
        super(context, DATABASE_NAME,null,VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {


                // Only _id has a declared type; the other columns have none, so SQLite keeps each
                // value in the storage class it was inserted with.
                db.execSQL("create table " + LevelDbSchema.LevelTable.NAME + "(" +
                        " _id integer primary key autoincrement, " +
                        LevelDbSchema.LevelTable.Cols.LEVELNUMBER +
                        ", " + LevelDbSchema.LevelTable.Cols.WIDTHCOUNT +
                        ", " + LevelDbSchema.LevelTable.Cols.HEIGHTCOUNT +
                        ", " + LevelDbSchema.LevelTable.Cols.LIVES +
                        ", " + LevelDbSchema.LevelTable.Cols.COMPLETED +
                        ", " + LevelDbSchema.LevelTable.Cols.TIME +
                        ", " + LevelDbSchema.LevelTable.Cols.STARCOUNT +
                        ", " + LevelDbSchema.LevelTable.Cols.STARTTIME +
                        ", " + LevelDbSchema.LevelTable.Cols.TWOSTARTIME +
                        ", " + LevelDbSchema.LevelTable.Cols.TYPE +
                        ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
