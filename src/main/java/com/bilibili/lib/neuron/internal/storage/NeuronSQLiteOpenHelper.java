/*
 * Opens the single neuron SQLite database shared by the process and creates its two tables on
 * first use. getInstance returns a lazily built singleton, and closeQuietly closes cursors without
 * letting close errors escape.
 */
package com.bilibili.lib.neuron.internal.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The neuron database: events by sn with their policy, and the common key/value table.
 */
final class NeuronSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "bili_neuron.db";
    private static final int DB_VERSION = 1;

    private static volatile NeuronSQLiteOpenHelper sInstance;

    static NeuronSQLiteOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NeuronSQLiteOpenHelper.class) {
                if (sInstance == null) {
                    // The application context means the singleton never keeps an Activity alive;
                    // the volatile field with the second null check gives one instance across
                    // racing threads.
                    sInstance = new NeuronSQLiteOpenHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private NeuronSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _sn as INTEGER PRIMARY KEY is SQLite's row id, so inserting an existing sn conflicts;
        // _force_report is 0 unless set.
        db.execSQL("CREATE TABLE IF NOT EXISTS neuron_report_data (_sn INTEGER PRIMARY KEY, _force_report INTEGER NOT NULL DEFAULT 0, _data BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS neuron_common (_key TEXT PRIMARY KEY, _value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
