/*
 * Opens the infoeyes.db SQLite database at schema version 2. It holds two tables of identical
 * layout, T_data and T_force_data, and supplies the insert and delete statements other code runs
 * on them. Rows are keyed by a unique name, so inserting a name that already exists replaces the
 * old row.
 */
package com.bilibili.lib.infoeyes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.Nullable;

final class InfoEyesDBHelper extends SQLiteOpenHelper {
    /**
     * Format template where %s is the table name; the UNIQUE name column is what makes INSERT OR
     * REPLACE overwrite a row with the same name.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS %s(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "name VARCHAR UNIQUE, " +
            "timestamp INTEGER, " +
            "data BLOB, " +
            "version INTEGER" +
            ");";
    private static final String SQL_UPDATE_TABLE_ADD_COLUMN = "ALTER TABLE %s ADD COLUMN %s INTEGER";
    private static final String SQL_UPDATE_TABLE_SET_COLUMN = "UPDATE %s SET %s = %d";
    private static final String DB_NAME = "infoeyes.db";
    private static final int DB_VER = 2;
    static final String TABLE_DATA = "T_data";
    static final String TABLE_FORCE_DATA = "T_force_data";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_NAME = "name";
    static final String COLUMN_DATA = "data";
    static final String COLUMN_TIMESTAMP = "timestamp";
    static final String COLUMN_VERSION = "version";
    /**
     * Bind order is name, timestamp, data, version, matching the four placeholders.
     */
    static final String SQL_INSERT_TABLE_DATA = String.format("INSERT OR REPLACE INTO %s(%s, %s, %s, %s) values(?,?,?,?);",
            TABLE_DATA, COLUMN_NAME, COLUMN_TIMESTAMP, COLUMN_DATA, COLUMN_VERSION);
    static final String SQL_INSERT_TABLE_FORCE_DATA = String.format("INSERT OR REPLACE INTO %s(%s, %s, %s, %s) values(?,?,?,?);",
            TABLE_FORCE_DATA, COLUMN_NAME, COLUMN_TIMESTAMP, COLUMN_DATA, COLUMN_VERSION);
    /**
     * Deletes by name, which matches at most one row because name is UNIQUE.
     */
    static final String SQL_DELETE_TABLE_DATA = String.format("DELETE FROM %s WHERE name=?", TABLE_DATA);
    static final String SQL_DELETE_TABLE_FORCE_DATA = String.format("DELETE FROM %s WHERE name=?", TABLE_FORCE_DATA);
    InfoEyesDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Each closeQuietly overload only skips null; an exception from close still reaches the
     * caller.
     */
    static void closeQuietly(@Nullable Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    static void closeQuietly(@Nullable SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }
    static void closeQuietly(@Nullable SQLiteStatement sql) {
        if (sql != null) {
            sql.close();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format(SQL_CREATE_TABLE, TABLE_DATA));
        db.execSQL(String.format(SQL_CREATE_TABLE, TABLE_FORCE_DATA));
    }

    /**
     * Any downgrade drops both tables and recreates them empty, so stored rows are lost.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVer, int newVer) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FORCE_DATA);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Only a version 1 database is migrated: each table gains the version column, and existing
        // rows are set to 1.
        if (oldVer == 1) {
            db.execSQL(String.format(SQL_UPDATE_TABLE_ADD_COLUMN, TABLE_DATA, COLUMN_VERSION));
            db.execSQL(String.format(SQL_UPDATE_TABLE_SET_COLUMN, TABLE_DATA, COLUMN_VERSION, 1));
            db.execSQL(String.format(SQL_UPDATE_TABLE_ADD_COLUMN, TABLE_FORCE_DATA, COLUMN_VERSION));
            db.execSQL(String.format(SQL_UPDATE_TABLE_SET_COLUMN, TABLE_FORCE_DATA, COLUMN_VERSION, 1));
        }
    }
}
