/*
 * Defines the one-table schema for the log cache: an AUTOINCREMENT integer _id, whose counter
 * SQLite keeps in sqlite_sequence, and a text data column. onCreate builds the table when version
 * 1 is first opened, and onUpgrade leaves it as it is.
 */
package com.garrora.log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogSQLiteOpenHelper extends SQLiteOpenHelper {

    public static final String DBNAME = "log_db";
    public static final String TABLE = "log_table";
    public static final String ID = "_id";
    public static final String DATA = "data";
    public LogSQLiteOpenHelper(Context context) {
        super(context, DBNAME, null, version);
    }

    public static final int version = 1;

    private static String CREATE_TAB_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DATA + " TEXT" + ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TAB_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
