/*
 * Maps GiftDb objects to GIFT_DB rows for greenDAO: a nullable id, forumId and inputContent, plus
 * createTime and isShowed, which are primitives and so NOT NULL columns. The boolean is stored as
 * INTEGER 1 or 0 and read back as true for any nonzero value. Ordinals, column order, bind indexes
 * (ordinal plus one) and cursor offsets must change together, and the two bindValues overloads
 * must stay identical.
 */
package cn.dravanor.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dravanor.db.GiftDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GIFT_DB".
*/
public class GiftDbDao extends AbstractDao<GiftDb, Long> {

    public static final String TABLENAME = "GIFT_DB";

    /**
     * Properties of entity GiftDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ForumId = new Property(1, String.class, "forumId", false, "FORUM_ID");
        public final static Property InputContent = new Property(2, String.class, "inputContent", false, "INPUT_CONTENT");
        /**
         * An int property, so the column is NOT NULL, always bound, and read back with getInt.
         */
        public final static Property CreateTime = new Property(3, int.class, "createTime", false, "CREATE_TIME");
        /**
         * A boolean kept in an INTEGER column, since SQLite has no separate boolean type.
         */
        public final static Property IsShowed = new Property(4, boolean.class, "isShowed", false, "IS_SHOWED");
    }


    public GiftDbDao(DaoConfig config) {
        super(config);
    }
    
    public GiftDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so a repeat call does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FORUM_ID\" TEXT," + // 1: forumId
                "\"INPUT_CONTENT\" TEXT," + // 2: inputContent
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 3: createTime
                "\"IS_SHOWED\" INTEGER NOT NULL);"); // 4: isShowed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftDb entity) {
        // Cleared first so that a null String field stays NULL instead of carrying over the
        // previous entity's value in the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so SQLite assigns the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String forumId = entity.getForumId();
        if (forumId != null) {
            stmt.bindString(2, forumId);
        }
 
        String inputContent = entity.getInputContent();
        if (inputContent != null) {
            stmt.bindString(3, inputContent);
        }
        // Primitives are bound every time with no null check; for example, a createTime of 0 is
        // written as 0, not NULL.
        stmt.bindLong(4, entity.getCreateTime());
        // true is written as 1 and false as 0.
        stmt.bindLong(5, entity.getIsShowed() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftDb entity) {
        // Same binding as the overload above for greenDAO's Database statement; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String forumId = entity.getForumId();
        if (forumId != null) {
            stmt.bindString(2, forumId);
        }
 
        String inputContent = entity.getInputContent();
        if (inputContent != null) {
            stmt.bindString(3, inputContent);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getIsShowed() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GiftDb readEntity(Cursor cursor, int offset) {
        // Constructor order is id, forumId, inputContent, createTime, isShowed; isShowed becomes
        // true for any nonzero value, so 1 reads true and 0 false.
        GiftDb entity = new GiftDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // forumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inputContent
            cursor.getInt(offset + 3), // createTime
            cursor.getShort(offset + 4) != 0 // isShowed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GiftDb entity, int offset) {
        // Refills an existing instance in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setForumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInputContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getInt(offset + 3));
        entity.setIsShowed(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GiftDb entity, long rowId) {
        // Copies the new rowid into the entity so it has a key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GiftDb entity) {
        // Returns null for a null entity, while hasKey expects a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GiftDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
