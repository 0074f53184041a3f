/*
 * Maps SearchHistory objects to rows of the SEARCH_HISTORY table for greenDAO's AbstractDao, which
 * drives these methods for inserts, updates and loads. The three columns sId, searchContent and
 * createTime keep the same order in Properties, the CREATE TABLE text, bindValues (1-based) and
 * readEntity (0-based offsets). Every column may be NULL, and each method keeps a null field as
 * SQL NULL and turns NULL back into null. createTime is kept as a Date in Java but as an INTEGER
 * of milliseconds in SQLite.
 */
package cn.dravanor.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;

import cn.dravanor.db.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY".
*/
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key field is named sId, but its column is _id, which SQLite treats as the rowid.
         */
        public final static Property sId = new Property(0, Long.class, "sId", true, "_id");
        public final static Property searchContent = new Property(1, String.class, "searchContent", false, "SEARCH_CONTENT");
        /**
         * Declared as Date, but stored in an INTEGER column; the conversion happens in bindValues
         * and readEntity.
         */
        public final static Property createTime = new Property(2, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }


    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true skips creation when the table exists; false lets SQLite raise an error
        // instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: sId
                "\"SEARCH_CONTENT\" TEXT," + // 1: searchContent
                "\"CREATE_TIME\" INTEGER);"); // 2: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Statements are reused between rows, so clearing keeps one entity's values from leaking
        // into the next when a field is null.
        stmt.clearBindings();
 
        Long sId = entity.getSId();
        if (sId != null) {
            stmt.bindLong(1, sId);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stores getTime() milliseconds; for example, a Date whose getTime() is 1500 is
            // written as 1500.
            stmt.bindLong(3, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Mirrors the SQLiteStatement overload for the Database abstraction; change both together.
        stmt.clearBindings();
 
        Long sId = entity.getSId();
        if (sId != null) {
            stmt.bindLong(1, sId);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchContent
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        // Overwrites an existing instance in place, allowed because isEntityUpdateable returns
        // true.
        entity.setSId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // SQLite's rowid for the inserted row is the new _id, so it becomes the entity's sId.
        entity.setSId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getSId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        // A null sId marks an entity that has not been inserted.
        return entity.getSId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
