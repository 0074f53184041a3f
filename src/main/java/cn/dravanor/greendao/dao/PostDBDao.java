/*
 * Maps PostDB objects to POST_DB rows for greenDAO. pid is the INTEGER PRIMARY KEY _id, while id
 * is a separate TEXT column, so the two must not be confused. User, forum and post data are kept
 * as JSON strings, datetime as a NOT NULL int, and createTime as a nullable Date stored in
 * milliseconds. Ordinals, column order, bind indexes and cursor offsets must change together, and
 * both bindValues overloads must stay identical.
 */
package cn.dravanor.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;

import cn.dravanor.db.PostDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POST_DB".
*/
public class PostDBDao extends AbstractDao<PostDB, Long> {

    public static final String TABLENAME = "POST_DB";

    /**
     * Properties of entity PostDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The row key: a null pid on insert lets SQLite assign the rowid, which
         * updateKeyAfterInsert writes back.
         */
        public final static Property pid = new Property(0, Long.class, "pid", true, "_id");
        /**
         * Plain TEXT with no UNIQUE constraint, so several rows may share one id.
         */
        public final static Property id = new Property(1, String.class, "id", false, "ID");
        public final static Property userJson = new Property(2, String.class, "user_json", false, "USER_JSON");
        public final static Property forumJson = new Property(3, String.class, "forum_json", false, "FORUM_JSON");
        public final static Property postjson = new Property(4, String.class, "postjson", false, "POSTJSON");
        /**
         * An int property, so the column is NOT NULL and always written.
         */
        public final static Property datetime = new Property(5, int.class, "datetime", false, "DATETIME");
        /**
         * A Date kept as INTEGER milliseconds taken from Date.getTime().
         */
        public final static Property createTime = new Property(6, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }


    public PostDBDao(DaoConfig config) {
        super(config);
    }
    
    public PostDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so a repeat call does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POST_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: pid
                "\"ID\" TEXT," + // 1: id
                "\"USER_JSON\" TEXT," + // 2: user_json
                "\"FORUM_JSON\" TEXT," + // 3: forum_json
                "\"POSTJSON\" TEXT," + // 4: postjson
                "\"DATETIME\" INTEGER NOT NULL," + // 5: datetime
                "\"CREATE_TIME\" INTEGER);"); // 6: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PostDB entity) {
        // Cleared first so that null fields stay NULL instead of keeping the previous entity's
        // values in the reused statement.
        stmt.clearBindings();
 
        Long pid = entity.getPid();
        if (pid != null) {
            // Left unbound when pid is null, so SQLite assigns the rowid.
            stmt.bindLong(1, pid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String user_json = entity.getUser_json();
        if (user_json != null) {
            stmt.bindString(3, user_json);
        }
 
        String forum_json = entity.getForum_json();
        if (forum_json != null) {
            stmt.bindString(4, forum_json);
        }
 
        String postjson = entity.getPostjson();
        if (postjson != null) {
            stmt.bindString(5, postjson);
        }
        // Bound unconditionally; a default of 0 is stored as 0.
        stmt.bindLong(6, entity.getDatetime());
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Example: a Date whose getTime() is 1500 is stored as 1500, and a null Date leaves
            // the column NULL.
            stmt.bindLong(7, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PostDB entity) {
        // Same binding as the overload above for greenDAO's Database statement; keep both in step.
        stmt.clearBindings();
 
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String user_json = entity.getUser_json();
        if (user_json != null) {
            stmt.bindString(3, user_json);
        }
 
        String forum_json = entity.getForum_json();
        if (forum_json != null) {
            stmt.bindString(4, forum_json);
        }
 
        String postjson = entity.getPostjson();
        if (postjson != null) {
            stmt.bindString(5, postjson);
        }
        stmt.bindLong(6, entity.getDatetime());
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PostDB readEntity(Cursor cursor, int offset) {
        // Constructor order is pid, id, user_json, forum_json, postjson, datetime, createTime;
        // createTime is rebuilt with new Date(millis), so a stored 1500 gives back a Date whose
        // getTime() is 1500.
        PostDB entity = new PostDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_json
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // forum_json
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // postjson
            cursor.getInt(offset + 5), // datetime
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PostDB entity, int offset) {
        // Refills an existing instance in the same column order.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_json(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setForum_json(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPostjson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDatetime(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PostDB entity, long rowId) {
        // Copies the new rowid into pid, not into the String id.
        entity.setPid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PostDB entity) {
        // Returns null for a null entity, while hasKey expects a non-null one.
        if(entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PostDB entity) {
        // Keyed by pid, not id, so an entity with only id set counts as unsaved.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
