/*
 * Persists analytics events as rows of the neuron_report_data table, one row per event, keyed by
 * the event's sn and holding its policy in _force_report and its serialized bytes in _data. It
 * also keeps the latest sn as a string under the key "sn" in the neuron_common key/value table,
 * via saveSn and retriveSn. Every public method catches its own exceptions and falls back to
 * false, null, 0 or an empty list, so callers never see database errors. Generic exceptions,
 * beyond IllegalStateException and SQLiteException, are also reported to NeuronMonitor with a
 * numeric code and an affected-row count. The batch methods wrap their loop in one transaction
 * that is ended in a finally block.
 */
package com.bilibili.lib.neuron.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import tv.danmaku.android.log.LogFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only code in the storage package calls it; each method marked WorkerThread
 * opens the database itself and should run off the main thread.
 */
final class NeuronDBStorage {
    private static final String TAG = "neuron.db";
    /**
     * Shared helper from which each call opens its database; it is set once in the constructor and
     * never replaced.
     */
    private NeuronSQLiteOpenHelper mSQLiteHelper;
    /**
     * Value of the _key column for the single neuron_common row that holds the stored sn; saveSn
     * and retriveSn must use the same key.
     */
    private static final String COMMON_TABLE_KEY_SN = "sn";

    NeuronDBStorage() {
        // The helper is built from the application context, so the storage object can outlive any
        // activity.
        mSQLiteHelper = NeuronSQLiteOpenHelper.getInstance(BiliContext.application());
    }

    public void init() {

    }

    /**
     * 插入nueronEvent
     *
     * @param neuronEvent neuron事件
     * @return 是否插入成功
     */
    @WorkerThread
    public boolean insert(NeuronEvent neuronEvent) {
        if (neuronEvent == null) {
            return false;
        }
        try {
            // SQLiteDatabase.insert returns the new row ID, or -1 on failure, so the check below
            // turns -1 into false.
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_force_report", neuronEvent.mPolicy);
            values.put("_sn", neuronEvent.getSn());
            // _data holds the whole event as bytes, and every read path rebuilds events from this
            // column alone.
            values.put("_data", NeuronStorageParser.toByteArray(neuronEvent));
            long result = db.insert("neuron_report_data", null, values);
            return result > 0;
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
            // Only unexpected exception types reach the monitor, tagged 2003 with a count of one
            // row; database and state errors are just logged.
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2003, 1));
        }
        return false;
    }

    /**
     * 批量插入NeuronEvent
     *
     * @param neuronEventList 事件列表
     * @return 是否插入成功
     */
    @WorkerThread
    public boolean insertList(List<NeuronEvent> neuronEventList) {
        if (neuronEventList == null || neuronEventList.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = mSQLiteHelper.getWritableDatabase();
            // One transaction for the whole list means all inserts commit together in
            // endTransaction, or none do if an exception skips setTransactionSuccessful.
            db.beginTransaction();
            boolean result = true;
            for (NeuronEvent neuronEvent : neuronEventList) {
                ContentValues values = new ContentValues();
                values.put("_force_report", neuronEvent.mPolicy);
                values.put("_sn", neuronEvent.getSn());
                values.put("_data", NeuronStorageParser.toByteArray(neuronEvent));
                long insertResult = db.insert("neuron_report_data", null, values);
                // Every event is still inserted after a failure, because the insert runs before
                // this check; the result only records whether all of them got a row ID.
                result = result && insertResult > 0;
            }
            // The transaction is committed even when some insert returned -1, so the rows that did
            // insert are kept while the method returns false.
            db.setTransactionSuccessful();
            return result;
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
            // The reported count is the full list size, since it is not known how many rows were
            // written before the exception.
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2003, neuronEventList.size()));
        } finally {
            if (db != null) {
                try {
                    // endTransaction must run whenever beginTransaction ran; it commits or rolls
                    // back depending on whether setTransactionSuccessful was reached.
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 更新neuronEvent, 按_sn匹配
     *
     * @param neuronEvent neuron事件
     * @return 是否更新成功
     */
    @WorkerThread
    public boolean update(NeuronEvent neuronEvent) {
        if (neuronEvent == null) {
            return false;
        }
        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_force_report", neuronEvent.mPolicy);
            values.put("_sn", neuronEvent.getSn());
            values.put("_data", NeuronStorageParser.toByteArray(neuronEvent));
            // Rows are matched on _sn, so every row sharing that sn is overwritten; the result is
            // the number of affected rows, and zero means no stored row had that sn.
            int result = db.update("neuron_report_data",
                    values, "_sn = ?", new String[]{String.valueOf(neuronEvent.getSn())}
            );
            return result > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 批量更新neuronEvent
     *
     * @param neuronEventList 事件列表
     * @return 是否更新成功
     */
    @WorkerThread
    public boolean updateWithList(List<NeuronEvent> neuronEventList) {
        if (neuronEventList == null || neuronEventList.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = mSQLiteHelper.getWritableDatabase();
            db.beginTransaction();
            boolean result = true;
            for (NeuronEvent neuronEvent:neuronEventList) {
                ContentValues values = new ContentValues();
                values.put("_force_report", neuronEvent.mPolicy);
                values.put("_sn", neuronEvent.getSn());
                values.put("_data", NeuronStorageParser.toByteArray(neuronEvent));
                // 一旦失败，后续事件不再更新
                result = result && db.update("neuron_report_data",
                        values, "_sn = ?", new String[]{String.valueOf(neuronEvent.getSn())}
                ) > 0;
            }
            // Updates made before the first failed one are still committed, while later events are
            // left as they were.
            db.setTransactionSuccessful();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 删除neuronEvent
     *
     * @param neuronEvent neuron事件
     * @return 是否删除成功
     */
    @WorkerThread
    public boolean delete(NeuronEvent neuronEvent) {
        if (neuronEvent == null) {
            return false;
        }
        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            // Deletes every row whose _sn matches; returns false when no row had that sn, for
            // instance when it was already removed.
            int result = db.delete("neuron_report_data", "_sn = ?", new String[]{String.valueOf(neuronEvent.getSn())});
            return result > 0;
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            // Delete failures of an unexpected type are reported with code 2004 for one row.
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2004, 1));
            LogFacade.error(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * 删除所有列表中的neuronEvent
     *
     * @param neuronEventList neuron事件
     * @return 是否删除成功
     */
    @WorkerThread
    public boolean deleteWithList(List<NeuronEvent> neuronEventList) {
        if (neuronEventList == null || neuronEventList.isEmpty()) {
            return false;
        }
        boolean result = true;
        SQLiteDatabase db = null;
        try {
            db = mSQLiteHelper.getWritableDatabase();
            db.beginTransaction();
            for (NeuronEvent neuronEvent : neuronEventList) {
                long deleteResult = db.delete("neuron_report_data", "_sn = ?", new String[]{String.valueOf(neuronEvent.getSn())});
                // Unlike updateWithList, the delete runs before the check, so every event is
                // deleted even after an earlier one matched nothing; result only tells whether all
                // of them matched.
                result = result && deleteResult > 0;
            }
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2004, neuronEventList.size()));
            LogFacade.error(TAG, e.getMessage());
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // On the normal path result is true only if every sn matched at least one row.
        return result;
    }

    /**
     * 查询NeuronEvent
     *
     * @param count 查询数量
     * @return 查询到的NeuronEvent列表
     */
    @WorkerThread
    public @NonNull
    ArrayList<NeuronEvent> query(int count) {
        // A zero or negative count returns an empty list without opening the database.
        if (count <= 0) {
            return new ArrayList<>();
        }
        try {
            ArrayList<NeuronEvent> result = null;
            SQLiteDatabase db = null;
            try {
                // If the writable database cannot be opened, the catch retries with a readable
                // one; SQLiteException extends SQLException, so open failures end up there.
                db = mSQLiteHelper.getWritableDatabase();
            } catch (SQLException e) {
                db = mSQLiteHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("neuron_report_data");
            //先查询优先级为1的，不足count条再用优先级为0的补齐
            result = queryNeuronEvents(builder, db, count, 1);
            if (result.size() >= count) {
                // The cut to count is needed because queryNeuronEvents sets no LIMIT before Jelly
                // Bean and can return every matching row.
                return new ArrayList<>(result.subList(0, count));
            }
            // The second query asks only for the shortfall, so on Jelly Bean and later the total
            // never exceeds count; older devices may still get more.
            result.addAll(queryNeuronEvents(builder, db, count - result.size(), 0));
            return result;
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
            // Read failures of an unexpected type are reported with code 2002, without a row
            // count.
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2002));
        }
        return new ArrayList<>();
    }

    /**
     * 查询_force_report为2的NeuronEvent
     *
     * @param count 查询数量
     * @return 查询到的NeuronEvent列表
     */
    @WorkerThread
    public @NonNull
    ArrayList<NeuronEvent> queryTimed(int count) {
        if (count <= 0) {
            return new ArrayList<>();
        }
        try {
            ArrayList<NeuronEvent> result = null;
            SQLiteDatabase db = null;
            try {
                db = mSQLiteHelper.getWritableDatabase();
            } catch (SQLException e) {
                db = mSQLiteHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("neuron_report_data");
            //查询优先级为2的，最多count条
            result = queryNeuronEvents(builder, db, count, 2);
            if (result.size() >= count) {
                return new ArrayList<>(result.subList(0, count));
            }
            return result;
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2002));
        }
        return new ArrayList<>();
    }


    /**
     * 通过sn查询NeuronEvent
     *
     * @param sn neuron事件的sn
     * @return 查询到的事件实例
     */
    @WorkerThread
    public @Nullable
    NeuronEvent queryWithSn(long sn) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = null;
            try {
                db = mSQLiteHelper.getWritableDatabase();
            } catch (SQLException e) {
                db = mSQLiteHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("neuron_report_data");
            // Returns the first matching row only, even if several rows share this sn.
            cursor = builder.query(db, null, "_sn = ?", new String[]{String.valueOf(sn)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The event is rebuilt from its _data bytes alone; the other columns are not read.
                return NeuronStorageParser.parseFromByteArray(cursor.getBlob(cursor.getColumnIndex("_data")));
            }
            return null;
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2002));
            LogFacade.error(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Shared by query and queryTimed; it returns rows whose _force_report equals forceReport, at
     * most count of them on Jelly Bean and later.
     */
    @WorkerThread
    private
    ArrayList<NeuronEvent> queryNeuronEvents(SQLiteQueryBuilder builder, SQLiteDatabase db, int count, int forceReport) {
        ArrayList<NeuronEvent> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The limit is passed as a string, which is the form SQLiteQueryBuilder expects
                // for that argument.
                cursor = builder.query(db, null, "_force_report = ?", new String[]{String.valueOf(forceReport)}, null, null, null, String.valueOf(count), null);
            } else {
                cursor = builder.query(db, null, "_force_report = ?", new String[]{String.valueOf(forceReport)}, null, null, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                // The column index is looked up once, because every row has the same layout.
                int dataColumn = cursor.getColumnIndex("_data");
                do {
                    result.add(NeuronStorageParser.parseFromByteArray(cursor.getBlob(dataColumn)));
                } while (cursor.moveToNext());
            }
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
            // Any failure throws away rows already read and returns an empty list, so callers get
            // all or nothing from a single call.
            result = new ArrayList<>();
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
            result = new ArrayList<>();
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2002));
            result = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the sn last stored by saveSn, or 0 when there is no row or the read fails.
     */
    public long retriveSn() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = null;
            try {
                db = mSQLiteHelper.getWritableDatabase();
            } catch (SQLException e) {
                db = mSQLiteHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("neuron_common");
            cursor = builder.query(db, new String[]{"_value"}, "_key = ?", new String[]{COMMON_TABLE_KEY_SN}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The value is stored as text, so it is parsed back to a long; a value that does
                // not parse throws NumberFormatException, which the generic catch logs, reports
                // with code 2002 and turns into 0.
                return Long.parseLong(cursor.getString(cursor.getColumnIndex("_value")));
            }
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2002));
        } finally {
            // The cursor is closed on every path, including the early return above.
            NeuronSQLiteOpenHelper.closeQuietly(cursor);
        }
        return 0;
    }

    /**
     * Stores sn as text under the "sn" key so that retriveSn can read it back.
     */
    public boolean saveSn(long sn) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = mSQLiteHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("_key", COMMON_TABLE_KEY_SN);
            values.put("_value", String.valueOf(sn));
            // replace inserts the row, or overwrites an existing row on a uniqueness conflict. It
            // returns the row ID or -1, and the check below turns -1 into false.
            long insertResult = db.replace("neuron_common", null, values);
            result = insertResult > 0 ? true : false;
            db.setTransactionSuccessful();
            return result;
        } catch (IllegalStateException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (SQLiteException e) {
            LogFacade.error(TAG, e.getMessage());
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
            // Failures here share code 2003 with insert, counted as one row.
            NeuronMonitor.getInstance().onInternalException(new NeuronException(e.getMessage(), 2003, 1));
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, when result is still false, because the normal path
        // returns earlier.
        return result;
    }
}
