/*
 * Registers the eight DAO classes of one schema version, builds sessions from them, and supplies
 * open helpers that create or rebuild the tables. The constructor wraps one open Database and
 * registers each DAO class, so the base class holds one DaoConfig per DAO in daoConfigMap;
 * newSession hands that map to a DaoSession, which copies each config. The open helpers compare
 * the stored database version with SCHEMA_VERSION: a new database gets createAllTables, and
 * DevOpenHelper answers any version change by dropping and recreating every table. newDevSession
 * chains these steps: open a writable database, wrap it, start a session.
 */
package cn.dravanor.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base class and the open helpers; raising it sends existing databases
     * opened through DevOpenHelper into onUpgrade, which discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 34;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call is independent; with ifNotExists false, SQLite rejects the statement for any
        // table that already exists.
        CommentDBDao.createTable(db, ifNotExists);
        GiftDbDao.createTable(db, ifNotExists);
        PostDBDao.createTable(db, ifNotExists);
        PostListDBDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SubscribeDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        WebDbDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement for any table that is missing.
        CommentDBDao.dropTable(db, ifExists);
        GiftDbDao.dropTable(db, ifExists);
        PostDBDao.dropTable(db, ifExists);
        PostListDBDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SubscribeDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        WebDbDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so the
        // tables exist before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's Database interface and delegates to the
     * other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO left out here has no entry in daoConfigMap, and DaoSession's
        // daoConfigMap.get(...).clone() would then throw NullPointerException.
        registerDaoClass(CommentDBDao.class);
        registerDaoClass(GiftDbDao.class);
        registerDaoClass(PostDBDao.class);
        registerDaoClass(PostListDBDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SubscribeDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(WebDbDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key within the session, so two loads of the same
        // row return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database that has just been created, so plain CREATE TABLE
            // is enough here.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends SchemaOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS tolerates tables absent from the older schema; onCreate then builds every
            // table at the new version. Apart from the log line, oldVersion and newVersion are not
            // used.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
