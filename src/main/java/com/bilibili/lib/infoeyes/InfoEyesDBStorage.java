/*
 * Persists events in two SQLite tables, one for normal events and one for force events, picked by
 * getTable. save serializes each event and inserts a row with a fresh random UUID as its name, the
 * current time, the payload and the event version. query reads up to 100 rows from one table and
 * wraps each in an InfoEyesDBEntry, which the caller loads (stored error, expiry and validity
 * checks) and can delete through this storage, matching the event's file path against the name
 * column. mCachedCount counts normal-table rows: it is seeded by a COUNT(*) in the constructor,
 * raised on each successful normal insert and zeroed by resetCachedCount. Database failures are
 * logged and reported through InfoEyesRuntimeHelper instead of thrown, and each operation opens
 * and closes its own database handle.
 */
package com.bilibili.lib.infoeyes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class InfoEyesDBStorage implements InfoEyesStorage {
    /**
     * Passed as the LIMIT clause, so one query call yields at most 100 entries; it is a String
     * because buildQueryString takes the limit as text.
     */
    private static final String QUERY_LIMIT = "100";

    private InfoEyesDBHelper mDBHelper;
    /**
     * Only inserts into the normal table raise this value and no delete lowers it, so it can run
     * ahead of the real row count until resetCachedCount is called.
     */
    private int mCachedCount;

    InfoEyesDBStorage(Context context) {
        mDBHelper = new InfoEyesDBHelper(context);
        // Counts the normal table once at construction; if the count fails, the counter starts at
        // 0.
        mCachedCount = getCachedCount(false);
    }

    /**
     * A new random UUID per inserted row, stored in the name column, so every row gets its own key
     * for later deletion by name.
     */
    public static String buildCacheDBName() {
        return UUID.randomUUID().toString();
    }

    private void addEntry(@NonNull List<InfoEyesEntry> entries,
                          long time,
                          @Nullable InfoEyesEvent event,
                          @Nullable InfoEyesException exception) {
        entries.add(new InfoEyesDBEntry(this, time, event, exception));
    }

    /**
     * Drops null events; when force is true it also drops events that already carry a non-empty
     * file path. With force false an event whose path is "x" is kept, and with force true it is
     * skipped.
     */
    private List<InfoEyesEvent> filterSavedEvents(@NonNull List<InfoEyesEvent> events, boolean force) {
        List<InfoEyesEvent> needSaveEvents = new ArrayList<>();
        for (InfoEyesEvent event : events) {
            if (event == null || force && !TextUtils.isEmpty(event.getFilePath()))
                continue;
            needSaveEvents.add(event);
        }
        return needSaveEvents;
    }

    @Override
    public void delete(@NonNull InfoEyesEvent event) {
        String filePath = event.getFilePath();
        // An event without a path has no name to match, so there is nothing to delete.
        if (TextUtils.isEmpty(filePath)) return;
        // The table follows the event's own isForce flag, not any flag from the caller.
        delete(mDBHelper, event.isForce(), filePath);
    }

    @Override
    public int getCachedCount() {
        return mCachedCount;
    }

    @Nullable
    @Override
    public InfoEyesEntry[] query(boolean force) {
        // Unlike the delete methods, the table here comes from the force argument.
        String table = getTable(force);
        InfoEyesEvent.Factory factory = new InfoEyesEventFactoryImpl();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = mDBHelper.getReadableDatabase();
            String[] columns = new String[]{"name", "timestamp", "data", "version"};
            // With no WHERE or ORDER BY, which 100 rows are returned follows SQLite's default row
            // order.
            String sql = SQLiteQueryBuilder.buildQueryString(
                    false, table, columns, null, null, null, null, QUERY_LIMIT);
            cursor = db.rawQuery(sql, null);
            // If moveToFirst fails the table is empty, and control falls through to the final
            // return of null.
            if (cursor != null && cursor.moveToFirst()) {
                List<InfoEyesEntry> entries = new ArrayList<>();

                // Column indices are looked up once and reused for every row.
                int nameIdx = cursor.getColumnIndex("name");
                int timeIdx = cursor.getColumnIndex("timestamp");
                int dataIdx = cursor.getColumnIndex("data");
                int verIdx = cursor.getColumnIndex("version");
                do {
                    String name;
                    long time;
                    byte[] data;
                    int version;

                    try {
                        name = cursor.getString(nameIdx);
                        time = cursor.getLong(timeIdx);
                        data = cursor.getBlob(dataIdx);
                        version = cursor.getInt(verIdx);
                    } catch (IllegalStateException e1) {
                        // An unreadable row still yields an entry, holding time -1 and an
                        // exception, so only loading that entry fails while the loop goes on with
                        // later rows.
                        addEntry(entries, -1, null, new InfoEyesException(2002));
                        continue;
                    }

                    // A row with an empty name gets an entry with no event, so both load and
                    // delete on it do nothing useful beyond reporting the stored code.
                    if (TextUtils.isEmpty(name)) {
                        addEntry(entries, -1, null, new InfoEyesException(2001));
                        continue;
                    }

                    // The stored timestamp travels with the rebuilt event so that load can apply
                    // the expiry check to it.
                    InfoEyesEvent event = factory.build(version, data, name);
                    addEntry(entries, time, event, null);
                } while (cursor.moveToNext());

                return entries.isEmpty() ? null : entries.toArray(new InfoEyesEntry[entries.size()]);
            }
        } catch (IllegalStateException e) {
            DebugTrace.e("query event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2002, e.getMessage());
        } catch (SQLException e) {
            DebugTrace.e("query " + force + " failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2002, e.getMessage());
        } finally {
            // The cursor and then the database are closed on every path, including the return from
            // inside the try.
            InfoEyesDBHelper.closeQuietly(cursor);
            InfoEyesDBHelper.closeQuietly(db);
        }
        return null;
    }

    @Override
    public void resetCachedCount() {
        mCachedCount = 0;
    }

    @Override
    public int save(@NonNull List<InfoEyesEvent> events, boolean force) {
        // The force argument only affects this filtering; the table for each row is chosen per
        // event below.
        events = filterSavedEvents(events, force);
        if (events.isEmpty())
            return 0;

        int savedCount = 0;
        SQLiteDatabase db;
        try {
            // If the database cannot be opened, the failure is reported and 0 is returned before
            // any transaction starts.
            db = mDBHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2003, e.getMessage());
            return savedCount;
        }
        SQLiteStatement statement = null;
        SQLiteStatement force_statement = null;

        try {
            // All inserts commit together only if setTransactionSuccessful is reached; an
            // exception skips it, and endTransaction then rolls the batch back.
            db.beginTransaction();
            // Both insert statements are compiled once and rebound for each event instead of being
            // recompiled per row.
            statement = db.compileStatement(InfoEyesDBHelper.SQL_INSERT_TABLE_DATA);
            force_statement = db.compileStatement(InfoEyesDBHelper.SQL_INSERT_TABLE_FORCE_DATA);
            // One timestamp is taken for the whole batch, so all rows saved in a call share the
            // same time.
            long time = InfoEyesRuntimeHelper.getInstance().currentTimeMillis();
            for (InfoEyesEvent event : events) {
                byte[] data = null;
                try {
                    // A serialization failure is only printed; data stays null and is reported and
                    // skipped just below.
                    data = event.serializeToBytes();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2008, null);
                    continue;
                }
                // Chosen by the event's own isForce, so a batch can mix rows for both tables.
                SQLiteStatement usedStatement = event.isForce() ? force_statement : statement;
                usedStatement.bindString(1, InfoEyesDBStorage.buildCacheDBName());
                usedStatement.bindLong(2, time);
                usedStatement.bindBlob(3, data);
                usedStatement.bindLong(4, event.mVersion);
                // executeInsert returns the new row ID, or -1 when the insert fails; such events
                // are skipped without counting.
                long state = usedStatement.executeInsert();
                if (state < 0) {
                    continue;
                }
                // Only normal-table inserts raise mCachedCount, matching the constructor, which
                // counts only the normal table.
                if (!event.isForce()) {
                    mCachedCount++;
                }
                savedCount++;
            }
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            DebugTrace.e("save event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2003, e.getMessage());
        } catch (SQLiteFullException e) {
            DebugTrace.e("save event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2005, e.getMessage());
        } catch (SQLiteException e) {
            DebugTrace.e("save events failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2003, e.getMessage());
        } finally {
            // endTransaction has its own try so that a failure there is reported and the
            // statements and database are still closed afterwards.
            try {
                db.endTransaction();
            } catch (IllegalStateException e) {
                DebugTrace.e("save events failed", e);
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2003, e.getMessage());
            } catch (SQLiteFullException e) {
                DebugTrace.e("save event failed", e);
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2005, e.getMessage());
            } catch (SQLiteException e) {
                DebugTrace.e("save events failed", e);
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2003, e.getMessage());
            }
            InfoEyesDBHelper.closeQuietly(statement);
            InfoEyesDBHelper.closeQuietly(force_statement);
            InfoEyesDBHelper.closeQuietly(db);
        }
        // Counts inserts into both tables, unlike mCachedCount, which counts only normal ones.
        return savedCount;
    }

    @Override
    public void delete(@NonNull List<InfoEyesEvent> events) {
        SQLiteDatabase db;
        try {
            // Failing to open the database is reported and ends the call with nothing deleted.
            db = mDBHelper.getWritableDatabase();
        } catch (SQLException e) {
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2004, e.getMessage());
            return;
        }
        SQLiteStatement deleteNormalEvents = null;
        SQLiteStatement deleteForceEvents = null;
        try {
            // Every delete in the list commits in one transaction and is rolled back if any step
            // throws.
            db.beginTransaction();
            deleteNormalEvents = db.compileStatement(InfoEyesDBHelper.SQL_DELETE_TABLE_DATA);
            deleteForceEvents = db.compileStatement(InfoEyesDBHelper.SQL_DELETE_TABLE_FORCE_DATA);
            for (InfoEyesEvent event : events) {
                // Null events and events without a file path have no row to match and are skipped
                // without error.
                if (event == null) continue;
                String filePath = event.getFilePath();
                if (TextUtils.isEmpty(filePath)) continue;
                // Each event is removed from the table that matches its own isForce flag.
                SQLiteStatement deleteEvent = event.isForce() ? deleteForceEvents : deleteNormalEvents;
                deleteEvent.bindString(1, filePath);
                // The number of affected rows is ignored, so a name with no matching row is not
                // treated as an error.
                deleteEvent.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            DebugTrace.e("delete events failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2004, e.getMessage());
        } catch (SQLException e) {
            DebugTrace.e("delete events failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2004, e.getMessage());
        } finally {
            try {
                db.endTransaction();
            } catch (IllegalStateException e) {
                DebugTrace.e("delete events failed", e);
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2004, e.getMessage());
            } catch (SQLiteFullException e) {
                DebugTrace.e("delete events failed", e);
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2005, e.getMessage());
            } catch (SQLiteException e) {
                DebugTrace.e("delete events failed", e);
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2004, e.getMessage());
            }
            InfoEyesDBHelper.closeQuietly(deleteNormalEvents);
            InfoEyesDBHelper.closeQuietly(deleteForceEvents);
            InfoEyesDBHelper.closeQuietly(db);
        }
    }

    /**
     * Returns the row count of one table, or 0 when opening or querying fails; an SQLException
     * here is logged but not reported.
     */
    private int getCachedCount(boolean force) {
        int count = 0;
        String table = getTable(force);
        SQLiteDatabase db = null;
        try {
            db = mDBHelper.getReadableDatabase();
            SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM " + table);
            try {
                // COUNT(*) yields one long, which is narrowed to int.
                count = (int) statement.simpleQueryForLong();
            } finally {
                InfoEyesDBHelper.closeQuietly(statement);
            }
        } catch (IllegalStateException e) {
            DebugTrace.e("query event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2002, e.getMessage());
        } catch (SQLException e) {
            DebugTrace.e("query " + force + " failed", e);
        } finally {
            InfoEyesDBHelper.closeQuietly(db);
        }
        return count;
    }

    /**
     * Same steps as the batch save for a single event but without a transaction, returning whether
     * one row was inserted.
     */
    @Deprecated
    @Override
    public boolean save(@NonNull InfoEyesEvent event, boolean force) {
        // Mirrors filterSavedEvents: a force call with an event that already has a path is refused
        // with false.
        if (force && !TextUtils.isEmpty(event.getFilePath())) {
            return false;
        }
        SQLiteDatabase db = null;
        SQLiteStatement statement = null;

        byte[] data;
        try {
            data = event.serializeToBytes();
            if (data == null) {
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2008, null);
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            DebugTrace.e("save event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2008, e.getMessage());
            return false;
        }

        try {
            // The table again follows the event's isForce, not the force argument.
            String sql = event.isForce() ? InfoEyesDBHelper.SQL_INSERT_TABLE_FORCE_DATA : InfoEyesDBHelper.SQL_INSERT_TABLE_DATA;
            db = mDBHelper.getWritableDatabase();
            statement = db.compileStatement(sql);
            statement.bindString(1, InfoEyesDBStorage.buildCacheDBName());
            // Unlike the batch save, each single save takes its own timestamp.
            statement.bindLong(2, InfoEyesRuntimeHelper.getInstance().currentTimeMillis());
            statement.bindBlob(3, data);
            statement.bindLong(4, event.mVersion);
            long state = statement.executeInsert();
            if (state < 0) {
                return false;
            }
            if (!event.isForce()) {
                mCachedCount++;
            }
            return true;
        } catch (IllegalStateException e) {
            DebugTrace.e("save event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2003, e.getMessage());
        } catch (SQLiteFullException e) {
            DebugTrace.e("save event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2005, e.getMessage());
        } catch (SQLiteException e) {
            DebugTrace.e("save event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2003, e.getMessage());
        } finally {
            InfoEyesDBHelper.closeQuietly(statement);
            InfoEyesDBHelper.closeQuietly(db);
        }

        return false;
    }

    @NonNull
    private static String getTable(boolean force) {
        // Selects one of the two tables used by every query, insert, count and delete in this
        // class.
        return force ? "T_force_data" : "T_data";
    }

    /**
     * Removes rows whose name equals filePath, passing it as a bound argument, outside any
     * transaction; the helper is passed in because the method is static.
     */
    private static void delete(InfoEyesDBHelper helper, boolean force, @NonNull String filePath) {
        String table = getTable(force);
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.delete(table, "name=?", new String[]{filePath});
        } catch (IllegalStateException e) {
            DebugTrace.e("delete event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2004, e.getMessage());
        } catch (SQLException e) {
            DebugTrace.e("delete event failed", e);
            InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2004, e.getMessage());
        } finally {
            InfoEyesDBHelper.closeQuietly(db);
        }
    }

    /**
     * One row read by query: it holds either a rebuilt event or the exception met while reading
     * it, plus the storage that can delete the event.
     */
    static class InfoEyesDBEntry implements InfoEyesEntry {
        @Nullable
        private InfoEyesStorage mStorage;
        /**
         * Stays -1 for rows that could not be read.
         */
        private long mTime = -1;
        @Nullable
        private InfoEyesEvent mEvent;
        @Nullable
        private InfoEyesException mException;

        InfoEyesDBEntry(InfoEyesStorage storage,
                        long time,
                        @Nullable InfoEyesEvent event,
                        @Nullable InfoEyesException exception) {
            mStorage = storage;
            mTime = time;
            mEvent = event;
            mException = exception;
        }

        @Override
        public void delete() {
            // Deletes only when the entry holds a valid event, so entries built for unreadable
            // rows or rows with empty names are left untouched.
            if (mEvent != null && mEvent.isValid() && mStorage != null) {
                mStorage.delete(mEvent);
            }
        }

        @Nullable
        @Override
        public InfoEyesEvent load(long expirationTimeInMillis) throws InfoEyesException {
            // Checks run in this order: a stored read error, then expiry, then event validity;
            // each reports its code before throwing. For example, an unreadable row throws its
            // stored exception before its time of -1 is ever checked.
            if (mException != null) {
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(mException.getCode(), null);
                throw mException;
            }
            if (InfoEyesHandler.isTimeInvalid(mTime, expirationTimeInMillis)) {
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2006, null);
                throw new InfoEyesException(2006);
            }
            if (mEvent == null || !mEvent.isValid()) {
                InfoEyesRuntimeHelper.getInstance().reportInfoEyesError(2007, null);
                throw new InfoEyesException(2007);
            }
            return mEvent;
        }
    }
}
