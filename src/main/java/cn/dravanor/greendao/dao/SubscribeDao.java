/*
 * Maps Subscribe objects to rows of the SQLite table SUBSCRIBE through greenDAO's AbstractDao,
 * keyed by a nullable Long in column _id. createTable and dropTable manage the schema. bindValues
 * copies an entity's fields into the parameters of a prepared statement, and readKey and the
 * readEntity methods rebuild values from a cursor row. Properties ordinals, the CREATE TABLE
 * column list, bind indexes and cursor offsets share one column order, so any change must be made
 * in all of them together.
 */
package cn.dravanor.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dravanor.db.Subscribe;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBSCRIBE".
*/
public class SubscribeDao extends AbstractDao<Subscribe, Long> {

    public static final String TABLENAME = "SUBSCRIBE";

    /**
     * Properties of entity Subscribe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property is flagged as primary key. Each ordinal equals the cursor offset
         * delta and is one less than the bind index: name has ordinal 2, bind index 3 and cursor
         * position offset+2.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property topicId = new Property(1, String.class, "topic_id", false, "TOPIC_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
    }


    public SubscribeDao(DaoConfig config) {
        super(config);
    }
    
    public SubscribeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation is a no-op on an existing table; with false, SQLite
        // raises an error when SUBSCRIBE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOPIC_ID\" TEXT," + // 1: topic_id
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Subscribe entity) {
        // Clearing first means a field skipped below because it is null stays SQL NULL, instead of
        // keeping a value bound during an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String topic_id = entity.getTopic_id();
        if (topic_id != null) {
            stmt.bindString(2, topic_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Subscribe entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String topic_id = entity.getTopic_id();
        if (topic_id != null) {
            stmt.bindString(2, topic_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Subscribe readEntity(Cursor cursor, int offset) {
        // Columns are read positionally from offset. With offset 3, id comes from column 3 and
        // name from column 5.
        Subscribe entity = new Subscribe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // topic_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Subscribe entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopic_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Subscribe entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid. An entity inserted with
        // a null id therefore gets the generated row id copied back here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Subscribe entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Subscribe entity) {
        // Unlike getKey, this dereferences entity without a check, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
