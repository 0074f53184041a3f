/*
 * Maps PostListDB objects to rows of the POST_LIST_DB table for greenDAO, whose AbstractDao calls
 * these methods when it inserts, updates, loads and deletes. The four columns keep one fixed order
 * everywhere: the Properties ordinals, the CREATE TABLE text, the 1-based bind indexes and the
 * 0-based cursor offsets all number id, postJson, status and type the same way. Adding or moving a
 * column therefore means changing all of these places together.
 */
package cn.dravanor.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dravanor.db.PostListDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POST_LIST_DB".
*/
public class PostListDBDao extends AbstractDao<PostListDB, Long> {

    public static final String TABLENAME = "POST_LIST_DB";

    /**
     * Properties of entity PostListDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, stored in the column _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property postJson = new Property(1, String.class, "postJson", false, "POST_JSON");
        public final static Property status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
    }


    public PostListDBDao(DaoConfig config) {
        super(config);
    }
    
    public PostListDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing when the table already exists; with false,
        // SQLite fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POST_LIST_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"POST_JSON\" TEXT," + // 1: postJson
                "\"STATUS\" INTEGER NOT NULL," + // 2: status
                "\"TYPE\" INTEGER NOT NULL);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_LIST_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PostListDB entity) {
        // greenDAO reuses compiled statements, so clearing first makes a null id or postJson go in
        // as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With no id bound, SQLite assigns a new rowid on insert, and updateKeyAfterInsert
            // copies it back.
            stmt.bindLong(1, id);
        }
 
        String postJson = entity.getPostJson();
        if (postJson != null) {
            stmt.bindString(2, postJson);
        }
        // status and type are ints in NOT NULL columns, so they are always bound.
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PostListDB entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database abstraction; keep
        // both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String postJson = entity.getPostJson();
        if (postJson != null) {
            stmt.bindString(2, postJson);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is above 0 when the
        // query returns other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PostListDB readEntity(Cursor cursor, int offset) {
        PostListDB entity = new PostListDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // postJson
            cursor.getInt(offset + 2), // status
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PostListDB entity, int offset) {
        // Refreshes an entity greenDAO already holds instead of building a new one, which
        // isEntityUpdateable allows.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PostListDB entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the insert's rowId is
        // the new id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PostListDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PostListDB entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
