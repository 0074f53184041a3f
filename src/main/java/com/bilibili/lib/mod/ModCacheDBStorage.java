/*
 * Persists mod entries in one SQLite table, one row per entry key, and rebuilds the key-to-entry
 * map from it. add, update and delete each open the writable database and act on the row whose
 * _key matches the entry key. Any exception becomes a false result plus a ModReportTracker report.
 * load reads every row, skips rows that lack required data, and returns an empty map when there
 * are no rows or an error occurs. The nested helper owns the schema: it creates the table,
 * migrates old versions 4 to 6 step by step, and drops the table for older schemas or on
 * downgrade.
 */
package com.bilibili.lib.mod;

import androidx.collection.ArrayMap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.mod.exception.ModError;

import java.util.Collections;
import java.util.Map;

final class ModCacheDBStorage implements IModCacheStorage {
    private static final String TAG = "ModCacheDBStorage";

    private SQLiteOpenHelperImpl mSqLiteOpenHelper;

    ModCacheDBStorage(Context context) {
        mSqLiteOpenHelper = new SQLiteOpenHelperImpl(context);
    }

    @Override
    @WorkerThread
    public boolean add(@Nullable ModEntry entry) {
        // A null entry is rejected before the database is opened.
        if (entry == null) {
            return false;
        }
        boolean success = false;
        try {
            final SQLiteDatabase db = mSqLiteOpenHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(SQLiteOpenHelperImpl.COLUMN_KEY, entry.getKey());
            cv.put(SQLiteOpenHelperImpl.COLUMN_RESOURCE_NAME, entry.getModName());
            cv.put(SQLiteOpenHelperImpl.COLUMN_RESOURCE_POOL, entry.getPool());
            cv.put(SQLiteOpenHelperImpl.COLUMN_URL, entry.getUrl());
            cv.put(SQLiteOpenHelperImpl.COLUMN_MD5, entry.getCompleteMd5());
            cv.put(SQLiteOpenHelperImpl.COLUMN_SIZE, entry.getCompleteSize());

            cv.put(SQLiteOpenHelperImpl.COLUMN_VER_2,
                    entry.getVersion().getCanonicalValue());

            cv.put(SQLiteOpenHelperImpl.COLUMN_FORMAT, entry.getFormat());
            cv.put(SQLiteOpenHelperImpl.COLUMN_COMPRESSTYPE, entry.getCompressType());
            cv.put(SQLiteOpenHelperImpl.COLUMN_FILENAME, entry.getFileName());
            cv.put(SQLiteOpenHelperImpl.COLUMN_SRC, entry.getDataFrom());

            // insert returns -1 on failure and a new row id otherwise, including when it replaced
            // an existing row with the same key.
            long rowId = db.insert(SQLiteOpenHelperImpl.DB_TABLE, null, cv);
            success = rowId > 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are reported and swallowed; callers only see false.
            ModReportTracker.trackDBOperationFailed(ModError.ERROR_DB_OPERATION_ADD, e.getMessage());
        }
        return success;
    }

    @Override
    @WorkerThread
    public boolean delete(@Nullable ModEntry entry) {
        if (entry == null) {
            return false;
        }
        boolean success = false;
        try {
            SQLiteDatabase db = mSqLiteOpenHelper.getWritableDatabase();
            // The key is bound as an argument rather than concatenated into the SQL.
            String selection = SQLiteOpenHelperImpl.COLUMN_KEY + " = ?";
            String[] selectionArgs = {entry.getKey()};

            int count = db.delete(SQLiteOpenHelperImpl.DB_TABLE, selection, selectionArgs);
            // Zero deleted rows, as for a key that is not stored, counts as failure.
            success = count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            ModReportTracker.trackDBOperationFailed(ModError.ERROR_DB_OPERATION_DELETE, e.getMessage());
        }
        return success;
    }

    @Override
    @WorkerThread
    public Map<String, ModEntry> load() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db;
            try {
                // If the database cannot be opened for writing, a read-only handle is used so
                // loading can still work.
                db = mSqLiteOpenHelper.getWritableDatabase();
            } catch (SQLException e) {
                db = mSqLiteOpenHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(SQLiteOpenHelperImpl.DB_TABLE);
            // All columns of all rows, with no filter or ordering.
            cursor = builder.
                    query(db, null, null, null, null, null, null);

            // An empty table or a null cursor falls through to the empty map at the end.
            if (cursor != null && cursor.moveToFirst()) {
                Map<String, ModEntry> map = new ArrayMap<>();
                // getColumnIndex returns -1 for a missing column; a freshly created table has no
                // _ver column, while one upgraded from 4, 5 or 6 still has it.
                final int PLACEHOLDER = -1;

                int keyIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_KEY);
                int nameIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_RESOURCE_NAME);
                int poolIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_RESOURCE_POOL);
                int urlIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_URL);
                int md5Index = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_MD5);
                int lenIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_SIZE);
                int ver2Index = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_VER_2);
                int formatIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_FORMAT);
                int compressIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_COMPRESSTYPE);
                int fileNameIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_FILENAME);
                int versionCodeDeprecatedSinceV6Index = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_VER_DEPRECATED_SINCE_V6);
                int dataFromIndex = cursor.getColumnIndex(SQLiteOpenHelperImpl.COLUMN_SRC);
                do {
                    String key = cursor.getString(keyIndex);
                    String name = cursor.getString(nameIndex);
                    String pool = cursor.getString(poolIndex);
                    String downloadUrl = cursor.getString(urlIndex);

                    String md5 = cursor.getString(md5Index);
                    // _size defaults to 0 in the schema, and such rows are rejected by the len > 0
                    // check below.
                    long len = cursor.getLong(lenIndex);
                    int dataFrom = cursor.getInt(dataFromIndex);

                    // _ver_2 字段没有可用数据时，回退读取已废弃的 _ver 字段
                    ModEntry.Version version = ModEntry.Version.parseCompat(cursor.getString(ver2Index));
                    // might compat to deprecated field.
                    if (version == null && versionCodeDeprecatedSinceV6Index != PLACEHOLDER) {
                        // For example, if parseCompat gives null for _ver_2 and the old _ver holds
                        // 12, the version is parsed from the string "12".
                        version = ModEntry.Version.parseCompat(String.valueOf(cursor.getInt(versionCodeDeprecatedSinceV6Index)));
                    }

                    int format = cursor.getInt(formatIndex);
                    int compressType = cursor.getInt(compressIndex);
                    String fileName = cursor.getString(fileNameIndex);
                    // A row becomes an entry only when key, URL, name and pool are non-empty, size
                    // is positive and the version is valid; a row with _size 0, for example, is
                    // skipped silently and stays in the table. md5, format, compress type and file
                    // name are not checked.
                    if (!TextUtils.isEmpty(key)
                            && !TextUtils.isEmpty(downloadUrl)
                            && !TextUtils.isEmpty(name)
                            && !TextUtils.isEmpty(pool)
                            && len > 0
                            && (version != null && version.isValid())) {
                        ModEntry entry = new ModEntry(pool, name, downloadUrl,
                                md5, len, version, format, compressType);
                        // File name and data source are not constructor arguments, so they are set
                        // afterwards.
                        entry.setFileName(fileName);
                        entry.setDataFrom(dataFrom);
                        // The map is keyed by the stored _key, not by entry.getKey().
                        map.put(key, entry);
                    }
                } while (cursor.moveToNext());
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ModReportTracker.trackDBOperationFailed(ModError.ERROR_DB_OPERATION_QUERY, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Collections.emptyMap cannot be modified; ModCacheDBStorageWrapper.load never removes
        // from it because it has no keys to flag.
        return Collections.emptyMap();
    }

    @Override
    @WorkerThread
    public boolean update(@Nullable ModEntry entry) {
        if (entry == null) {
            return false;
        }
        boolean success = false;
        try {
            SQLiteDatabase db = mSqLiteOpenHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_KEY, entry.getKey());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_RESOURCE_NAME, entry.getModName());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_RESOURCE_POOL, entry.getPool());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_URL, entry.getUrl());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_MD5, entry.getCompleteMd5());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_SIZE, entry.getCompleteSize());

            contentValues.put(SQLiteOpenHelperImpl.COLUMN_VER_2,
                    entry.getVersion().getCanonicalValue());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_FORMAT, entry.getFormat());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_COMPRESSTYPE, entry.getCompressType());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_FILENAME, entry.getFileName());
            contentValues.put(SQLiteOpenHelperImpl.COLUMN_SRC, entry.getDataFrom());

            // Only an existing row with this key changes; if none matches, count is 0 and nothing
            // is inserted, unlike add.
            int count = db.update(SQLiteOpenHelperImpl.DB_TABLE, contentValues,
                    SQLiteOpenHelperImpl.COLUMN_KEY + " = ?", new String[]{entry.getKey()});
            success = count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            ModReportTracker.trackDBOperationFailed(ModError.ERROR_DB_OPERATION_UPDATE, e.getMessage());
        }
        return success;
    }

    @Override
    public void init(Context context) {}

    /**
     * SQLiteOpenHelper calls onCreate, onUpgrade or onDowngrade on first open, depending on how
     * the stored schema version compares with VERSION.
     */
    public static class SQLiteOpenHelperImpl extends SQLiteOpenHelper {
        /**
         * If this is raised, an old version of 7 reaches the default branch of onUpgrade and the
         * table is dropped, unless a case for 7 is added.
         */
        static final int VERSION = 7;
        static final String DB_NAME = "mod_resource_cache.db";

        static final String DB_TABLE = "mod_resource_cache_config";
        private static final String COLUMN_ID = "_id";
        static final String COLUMN_KEY = "_key";
        static final String COLUMN_RESOURCE_NAME = "_resource_name";
        static final String COLUMN_RESOURCE_POOL = "_resource_pool";
        /**
         * addr
         */
        static final String COLUMN_URL = "_url";
        /**
         * md5 checksum
         */
        static final String COLUMN_MD5 = "_md5";

        /**
         * 0 if unknown.
         */
        static final String COLUMN_SIZE = "_size";

        static final String COLUMN_VER_DEPRECATED_SINCE_V6 = "_ver";

        /**
         * version
         */
        static final String COLUMN_VER_2 = "_ver_2";

        static final String COLUMN_FORMAT = "_format";

        static final String COLUMN_COMPRESSTYPE = "_compresstype";

        static final String COLUMN_FILENAME = "_file_name";

        static final String COLUMN_SRC = "_src";
        /**
         * _key is NOT NULL UNIQUE ON CONFLICT REPLACE, so a second insert with the same key
         * deletes the old row and inserts the new one. _ver is not created here; it exists only in
         * tables upgraded from earlier schemas.
         */
        static final String DB_CREATE = "CREATE TABLE IF NOT EXISTS " + DB_TABLE + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_KEY + " TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, "
                + COLUMN_URL + " TEXT NOT NULL, "
                + COLUMN_RESOURCE_NAME + " TEXT NOT NULL, "
                + COLUMN_RESOURCE_POOL + " TEXT NOT NULL, "
                + COLUMN_MD5 + " TEXT NOT NULL, "
                + COLUMN_SIZE + " LONG DEFAULT 0, "
                + COLUMN_FORMAT + " INTEGER DEFAULT 0, "
                + COLUMN_COMPRESSTYPE + " INTEGER DEFAULT 0, "
                + COLUMN_FILENAME + " TEXT, "
                + COLUMN_VER_2 + " TEXT, "
                + COLUMN_SRC + " INTEGER DEFAULT 0 "
                + ");";

        SQLiteOpenHelperImpl(Context context) {
            super(context, DB_NAME, null, VERSION);
        }

        /**
         * Adds the compress type and file name columns that the later schema has.
         */
        private void upgradeSqlFrom425(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                    + COLUMN_COMPRESSTYPE + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                    + COLUMN_FILENAME + " TEXT");

        }

        /**
         * Adds _ver_2; existing rows keep their integer _ver, which load falls back to.
         */
        private void upgradeSqlFrom526(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                    + COLUMN_VER_2 + " TEXT");
        }

        /**
         * Adds _src, the data source column that load reads.
         */
        private void upgradeSqlFrom603(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                    + COLUMN_SRC + " TEXT");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_CREATE);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "db downgrade from " + oldVersion + " to " + newVersion);
            // Any downgrade discards all cached rows and recreates an empty table with the current
            // schema.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "db upgrade from " + oldVersion + " to " + newVersion);
            // 逐级升级：各 case 依次向下执行
            switch (oldVersion) {
                // Old version 4 runs all three steps, 5 runs the last two, and 6 only adds _src.
                case 4:
                    upgradeSqlFrom425(db);
                case 5:
                    upgradeSqlFrom526(db);
                case 6:
                    upgradeSqlFrom603(db);
                    break;
                default:
                    // Versions below 4 are not migrated: the table and its rows are dropped and
                    // recreated empty.
                    db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
                    onCreate(db);
                    break;
            }
        }
    }
}
