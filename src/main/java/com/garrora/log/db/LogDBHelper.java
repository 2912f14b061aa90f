/*
 * Buffers log strings in a local SQLite table and hands them out in batches for upload. insert
 * stores one row and counts it. tryGetLogGroup reads every stored row into a LogGroup on the first
 * pass, or once enough inserts have piled up, and keeps that group as the batch in flight. update
 * then deletes the batch's id range if the upload succeeded and clears the in-flight batch either
 * way. init must run before any database call, because the open helper is built lazily from the
 * stored Application and trims an oversized table when first created.
 */
package com.garrora.log.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aliyun.sls.android.sdk.model.LogGroup;
import com.socks.library.KLog;

/**
 * Process-wide singleton reached through getInstance; every public method is synchronized on it,
 * so inserts, reads and deletes never overlap.
 */
public class LogDBHelper {
    private Application application;
    /**
     * Batch handed out by tryGetLogGroup and not yet settled by update; while it is set,
     * tryGetLogGroup returns null, so only one batch is out at a time.
     */
    private LogGroup uploadLogGroup;
    private SQLiteOpenHelper _dbHelper;
    /**
     * Inserts since the last read of the table, counted in memory only, so it starts at 0 in each
     * process even if rows are stored.
     */
    private int size = 0;
    /**
     * While true, tryGetLogGroup reads regardless of size, so rows left over from an earlier run
     * can go out at start.
     */
    private boolean isFirstUpLoad = true;

    public static LogDBHelper getInstance() {
        return SingleHolder.instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    private synchronized SQLiteOpenHelper getDBHelper() {
        if (_dbHelper == null) {
            _dbHelper = new LogSQLiteOpenHelper(application);
            // resetTable calls getDBHelper again, but _dbHelper is already set by then, so the
            // trim runs only once per helper.
            resetTable();
        }
        return _dbHelper;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class SingleHolder {
        private static final LogDBHelper instance = new LogDBHelper();
    }

    public synchronized void insert(String dataStr) {
        size ++;
        ContentValues values = new ContentValues();
        values.put(LogSQLiteOpenHelper.DATA, dataStr);
        SQLiteDatabase db = getDBHelper().getWritableDatabase();
        db.insert(LogSQLiteOpenHelper.TABLE, null, values);
        db.close();
    }


    public synchronized LogGroup tryGetLogGroup() {
        // After the first pass, a read waits until at least 20 inserts have happened since the
        // last read.
        if (!isFirstUpLoad && size < 20) {
            return null;
        }
        if (uploadLogGroup != null) {
            isFirstUpLoad = false;
            return null;
        }
        LogGroup logGroup = new LogGroup();
        try {
            SQLiteDatabase db = getDBHelper().getReadableDatabase();
            String sql = "SELECT * FROM " + LogSQLiteOpenHelper.TABLE;
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String dataStr = cursor.getString(cursor.getColumnIndex(LogSQLiteOpenHelper.DATA));
                int id = cursor.getInt(cursor.getColumnIndex(LogSQLiteOpenHelper.ID));
                logGroup.putLog(id, dataStr);
            }
            cursor.close();
            db.close();
            KLog.d("log-service", logGroup.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // size resets even when the read threw, so a failed or empty read waits for another 20
        // inserts, and it also ends the first pass below.
        size = 0;
        if (logGroup.getSize() > 0) {
            uploadLogGroup = logGroup;
            return uploadLogGroup;
        }
        isFirstUpLoad = false;
        return null;
    }

    public synchronized void update(boolean isUploadSuccess) {
        try {
            if (isUploadSuccess && uploadLogGroup != null) {
                SQLiteDatabase db = getDBHelper().getWritableDatabase();
                // AUTOINCREMENT ids only grow, so rows inserted after the read sit above the ids
                // the batch read and are kept.
                String sql = "delete from " + LogSQLiteOpenHelper.TABLE + " where "+ LogSQLiteOpenHelper.ID +" >= " + uploadLogGroup.getRangeId().first + " " +
                        "and " + LogSQLiteOpenHelper.ID + " <= " + uploadLogGroup.getRangeId().second;
                KLog.d(sql);
                db.execSQL(sql);
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared on failure too, so the same rows are read again into the next batch.
        uploadLogGroup = null;
    }

    private void resetTable() {
        try {
            SQLiteDatabase db = getDBHelper().getReadableDatabase();
            String cacheSizeSql = "SELECT COUNT(*) FROM " + LogSQLiteOpenHelper.TABLE;
            long cacheSize = DatabaseUtils.longForQuery(db, cacheSizeSql, null);
            String  maxIdSql = "SELECT MAX(" + LogSQLiteOpenHelper.ID + ") FROM " + LogSQLiteOpenHelper.TABLE;
            long maxId = DatabaseUtils.longForQuery(db, maxIdSql, null);
            db.close();
            KLog.d("maxId="+maxId+";cacheSize="+cacheSize);
            // The table is wiped when it holds over 200 rows or ids pass the int range (they are
            // read with getInt); resetting sqlite_sequence restarts AUTOINCREMENT numbering at 1.
            if (maxId > Integer.MAX_VALUE|| cacheSize > 200) {
                SQLiteDatabase deleteDb = getDBHelper().getWritableDatabase();
                deleteDb.execSQL("delete from log_table");
                deleteDb.execSQL("update sqlite_sequence set seq = 0 where name = 'log_table'");
                deleteDb.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
