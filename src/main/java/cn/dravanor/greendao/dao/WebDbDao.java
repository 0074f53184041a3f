/*
 * Maps WebDb entities to the WEB_DB table, which has four columns: a long primary key in _id, two
 * nullable text columns, and a non-null integer status. createTable and dropTable are static, and
 * DaoMaster uses them to set up or remove the whole schema. The instance methods are greenDAO
 * hooks: bindValues writes an entity into a statement's parameters, readEntity and readKey rebuild
 * it from a cursor row, and updateKeyAfterInsert stores the row id back. Property ordinals,
 * statement parameter numbers and cursor offsets all follow one column order, so adding or moving
 * a column means changing all of them together.
 */
package cn.dravanor.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dravanor.db.WebDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WebDbDao extends AbstractDao<WebDb, Long> {

    public static final String TABLENAME = "WEB_DB";

    /**
     * Properties of entity WebDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal matches the column position; id is a primitive long marked as primary key,
         * so every entity carries a key value.
         */
        public final static Property idProperty = new Property(0, long.class, "id", true, "_id");
        public final static Property fidProperty = new Property(1, String.class, "fid", false, "FID");
        public final static Property dataProperty = new Property(2, String.class, "data", false, "DATA");
        public final static Property statusProperty = new Property(3, int.class, "status", false, "STATUS");
    }


    public WebDbDao(DaoConfig config) {
        super(config);
    }

    public WebDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so the id bound on
        // insert becomes the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"FID\" TEXT," + // 1: fid
                "\"DATA\" TEXT," + // 2: data
                "\"STATUS\" INTEGER NOT NULL );"); // 3: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebDb entity) {
        // clearBindings resets every parameter to NULL, which is how a null fid or data gets
        // written: its bind is skipped and the parameter stays NULL. Without it, a reused
        // statement would keep the previous entity's value.
        stmt.clearBindings();

        // Parameters are 1-based in column order (1 _id, 2 FID, 3 DATA, 4 STATUS). The id is
        // always bound, so an insert stores the entity's own id, e.g. an entity with id 0 goes in
        // as row 0.
        stmt.bindLong(1, entity.getId());

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
        stmt.bindLong(4, entity.getStatus());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebDb entity) {
        // Same binding as the SQLiteStatement overload, but for greenDAO's statement wrapper; keep
        // the two in step.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
        stmt.bindLong(4, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; it is non-zero when the
        // row also carries other tables' columns.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WebDb readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL text as null instead of reading it as a string; status is
        // NOT NULL, so getInt needs no check.
        WebDb entity = new WebDb( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
                cursor.getInt(offset + 3) // status
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WebDb entity, int offset) {
        // Fills an existing object in place instead of creating one, using the same offsets as the
        // constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WebDb entity, long rowId) {
        // For a table whose key is the rowid alias, rowId equals _id; e.g. inserting an entity
        // with id 5 returns 5, and it is written back to keep the entity in step.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WebDb entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WebDb entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
