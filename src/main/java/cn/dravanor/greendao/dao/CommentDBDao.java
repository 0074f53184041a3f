/*
 * Maps CommentDB objects to rows of COMMENT_DB for greenDAO: cid is the INTEGER PRIMARY KEY _id,
 * followed by three TEXT columns. Property ordinals, the CREATE TABLE column order, bind indexes
 * (ordinal plus one) and cursor offsets (offset plus ordinal) all have to stay in step, so adding
 * a column means changing every one of them together. bindValues writes an entity into a
 * statement, readEntity builds or refills one from a cursor, and updateKeyAfterInsert copies the
 * new row id back.
 */
package cn.dravanor.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dravanor.db.CommentDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_DB".
*/
public class CommentDBDao extends AbstractDao<CommentDB, Long> {

    public static final String TABLENAME = "COMMENT_DB";

    /**
     * Properties of entity CommentDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * As an INTEGER PRIMARY KEY, _id is the SQLite rowid, so a row inserted with a null cid
         * gets a fresh one.
         */
        public final static Property cid = new Property(0, Long.class, "cid", true, "_id");
        public final static Property toPostId = new Property(1, String.class, "toPostId", false, "TO_POST_ID");
        public final static Property toCommentId = new Property(2, String.class, "toCommentId", false, "TO_COMMENT_ID");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
    }


    public CommentDBDao(DaoConfig config) {
        super(config);
    }
    
    public CommentDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so a repeat call does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: cid
                "\"TO_POST_ID\" TEXT," + // 1: toPostId
                "\"TO_COMMENT_ID\" TEXT," + // 2: toCommentId
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentDB entity) {
        // Cleared first because the statement is reused; a null field then stays NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long cid = entity.getCid();
        if (cid != null) {
            // Left unbound when cid is null, so SQLite assigns the row id on insert.
            stmt.bindLong(1, cid);
        }
 
        String toPostId = entity.getToPostId();
        if (toPostId != null) {
            stmt.bindString(2, toPostId);
        }
 
        String toCommentId = entity.getToCommentId();
        if (toCommentId != null) {
            stmt.bindString(3, toCommentId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentDB entity) {
        // Same binding as the overload above, but for greenDAO's Database statement type; the two
        // must stay identical.
        stmt.clearBindings();
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
 
        String toPostId = entity.getToPostId();
        if (toPostId != null) {
            stmt.bindString(2, toPostId);
        }
 
        String toCommentId = entity.getToCommentId();
        if (toCommentId != null) {
            stmt.bindString(3, toCommentId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; it is 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommentDB readEntity(Cursor cursor, int offset) {
        // Arguments follow the CommentDB constructor order cid, toPostId, toCommentId, content;
        // NULL columns become null.
        CommentDB entity = new CommentDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toPostId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toCommentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommentDB entity, int offset) {
        // Refills an existing instance instead of creating one, in the same column order.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToPostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToCommentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommentDB entity, long rowId) {
        // Gives the inserted entity its key; without it cid would stay null and hasKey would keep
        // returning false.
        entity.setCid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommentDB entity) {
        // Returns null for a null entity, while hasKey expects a non-null one.
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentDB entity) {
        return entity.getCid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
