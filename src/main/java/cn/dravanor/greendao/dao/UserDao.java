/*
 * Maps User objects to rows of the SQLite table USER through greenDAO's AbstractDao, keyed by a
 * nullable Long stored in _id. Of the 37 columns, the String-backed ones are nullable TEXT and are
 * bound or read only when non-null. The int-backed ones are INTEGER NOT NULL and are always bound
 * and read directly. createTable fixes the column order, and Properties ordinals, bind indexes
 * (ordinal plus one) and cursor offsets (offset plus ordinal) all follow it. Adding or moving a
 * field therefore means changing every one of these places in step, including both bindValues
 * overloads.
 */
package cn.dravanor.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dravanor.db.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Held unquoted here; the SQL in createTable and dropTable wraps it in double quotes.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only id has the primary-key flag (fourth argument true), and its column is _id rather
         * than an upper-case form of the name as the others use.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property headUrl = new Property(2, String.class, "headUrl", false, "HEAD_URL");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property signature = new Property(4, String.class, "signature", false, "SIGNATURE");
        /**
         * First of the int-typed properties. Its column is INTEGER NOT NULL, so the entity never
         * stores null here and reads never test for NULL.
         */
        public final static Property attentionNum = new Property(5, int.class, "attentionNum", false, "ATTENTION_NUM");
        public final static Property funsNum = new Property(6, int.class, "funsNum", false, "FUNS_NUM");
        public final static Property praiseNum = new Property(7, int.class, "praiseNum", false, "PRAISE_NUM");
        public final static Property themeDraftNum = new Property(8, int.class, "themeDraftNum", false, "THEME_DRAFT_NUM");
        public final static Property isAttent = new Property(9, int.class, "isAttent", false, "IS_ATTENT");
        /**
         * The property name (third argument) is is_activate while the constant is isActivate; the
         * entity accessors used below are getIs_activate and setIs_activate, matching the property
         * name.
         */
        public final static Property isActivate = new Property(10, int.class, "is_activate", false, "IS_ACTIVATE");
        public final static Property token = new Property(11, String.class, "token", false, "TOKEN");
        public final static Property expireTimes = new Property(12, String.class, "expire_times", false, "EXPIRE_TIMES");
        public final static Property refreshToken = new Property(13, String.class, "refresh_token", false, "REFRESH_TOKEN");
        public final static Property createTime = new Property(14, String.class, "create_time", false, "CREATE_TIME");
        public final static Property gender = new Property(15, int.class, "gender", false, "GENDER");
        public final static Property experience = new Property(16, int.class, "experience", false, "EXPERIENCE");
        public final static Property upgradeExperience = new Property(17, int.class, "upgradeExperience", false, "UPGRADE_EXPERIENCE");
        public final static Property widget = new Property(18, String.class, "widget", false, "WIDGET");
        public final static Property draftCount = new Property(19, int.class, "draft_count", false, "DRAFT_COUNT");
        public final static Property commentCount = new Property(20, int.class, "comment_count", false, "COMMENT_COUNT");
        public final static Property postCount = new Property(21, int.class, "post_count", false, "POST_COUNT");
        public final static Property unreadCommentCount = new Property(22, int.class, "unread_comment_count", false, "UNREAD_COMMENT_COUNT");
        public final static Property unreadAtCount = new Property(23, int.class, "unread_at_count", false, "UNREAD_AT_COUNT");
        public final static Property unreadLikeCount = new Property(24, int.class, "unread_like_count", false, "UNREAD_LIKE_COUNT");
        public final static Property unreadFollowCount = new Property(25, int.class, "unread_follow_count", false, "UNREAD_FOLLOW_COUNT");
        public final static Property unreadLetterCount = new Property(26, int.class, "unread_letter_count", false, "UNREAD_LETTER_COUNT");
        public final static Property unreadTotalCount = new Property(27, int.class, "unread_total_count", false, "UNREAD_TOTAL_COUNT");
        public final static Property background = new Property(28, String.class, "background", false, "BACKGROUND");
        public final static Property level = new Property(29, int.class, "level", false, "LEVEL");
        public final static Property mobileBindStatus = new Property(30, int.class, "mobile_bind_status", false, "MOBILE_BIND_STATUS");
        public final static Property isManager = new Property(31, int.class, "is_manager", false, "IS_MANAGER");
        public final static Property managerType = new Property(32, int.class, "manager_type", false, "MANAGER_TYPE");
        public final static Property isSyncUserFollowTopic = new Property(33, int.class, "is_sync_user_follow_topic", false, "IS_SYNC_USER_FOLLOW_TOPIC");
        public final static Property userFollowTopic = new Property(34, String.class, "user_follow_topic", false, "USER_FOLLOW_TOPIC");
        public final static Property mid = new Property(35, String.class, "mid", false, "MID");
        /**
         * Ordinal 36 is the last column, so it maps to bind index 37 and cursor position
         * offset+36; a new property would take ordinal 37.
         */
        public final static Property accessKey = new Property(36, String.class, "accessKey", false, "ACCESS_KEY");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op on an existing table; without it SQLite fails when
        // USER is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL int columns match the unconditional bindLong calls in bindValues, so a row
        // written through this class always supplies them.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"HEAD_URL\" TEXT," + // 2: headUrl
                "\"NAME\" TEXT," + // 3: name
                "\"SIGNATURE\" TEXT," + // 4: signature
                "\"ATTENTION_NUM\" INTEGER NOT NULL ," + // 5: attentionNum
                "\"FUNS_NUM\" INTEGER NOT NULL ," + // 6: funsNum
                "\"PRAISE_NUM\" INTEGER NOT NULL ," + // 7: praiseNum
                "\"THEME_DRAFT_NUM\" INTEGER NOT NULL ," + // 8: themeDraftNum
                "\"IS_ATTENT\" INTEGER NOT NULL ," + // 9: isAttent
                "\"IS_ACTIVATE\" INTEGER NOT NULL ," + // 10: is_activate
                "\"TOKEN\" TEXT," + // 11: token
                "\"EXPIRE_TIMES\" TEXT," + // 12: expire_times
                "\"REFRESH_TOKEN\" TEXT," + // 13: refresh_token
                "\"CREATE_TIME\" TEXT," + // 14: create_time
                "\"GENDER\" INTEGER NOT NULL ," + // 15: gender
                "\"EXPERIENCE\" INTEGER NOT NULL ," + // 16: experience
                "\"UPGRADE_EXPERIENCE\" INTEGER NOT NULL ," + // 17: upgradeExperience
                "\"WIDGET\" TEXT," + // 18: widget
                "\"DRAFT_COUNT\" INTEGER NOT NULL ," + // 19: draft_count
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 20: comment_count
                "\"POST_COUNT\" INTEGER NOT NULL ," + // 21: post_count
                "\"UNREAD_COMMENT_COUNT\" INTEGER NOT NULL ," + // 22: unread_comment_count
                "\"UNREAD_AT_COUNT\" INTEGER NOT NULL ," + // 23: unread_at_count
                "\"UNREAD_LIKE_COUNT\" INTEGER NOT NULL ," + // 24: unread_like_count
                "\"UNREAD_FOLLOW_COUNT\" INTEGER NOT NULL ," + // 25: unread_follow_count
                "\"UNREAD_LETTER_COUNT\" INTEGER NOT NULL ," + // 26: unread_letter_count
                "\"UNREAD_TOTAL_COUNT\" INTEGER NOT NULL ," + // 27: unread_total_count
                "\"BACKGROUND\" TEXT," + // 28: background
                "\"LEVEL\" INTEGER NOT NULL ," + // 29: level
                "\"MOBILE_BIND_STATUS\" INTEGER NOT NULL ," + // 30: mobile_bind_status
                "\"IS_MANAGER\" INTEGER NOT NULL ," + // 31: is_manager
                "\"MANAGER_TYPE\" INTEGER NOT NULL ," + // 32: manager_type
                "\"IS_SYNC_USER_FOLLOW_TOPIC\" INTEGER NOT NULL ," + // 33: is_sync_user_follow_topic
                "\"USER_FOLLOW_TOPIC\" TEXT," + // 34: user_follow_topic
                "\"MID\" TEXT," + // 35: mid
                "\"ACCESS_KEY\" TEXT);"); // 36: accessKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error rather than
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Cleared first so that each String skipped below because it is null stays SQL NULL,
        // instead of keeping the value bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a row id for the INTEGER PRIMARY
        // KEY on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(3, headUrl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(5, signature);
        }
        // From here the int fields are bound without a null check. bindLong widens each int to
        // long, so a field holding 0 is stored as 0, not NULL.
        stmt.bindLong(6, entity.getAttentionNum());
        stmt.bindLong(7, entity.getFunsNum());
        stmt.bindLong(8, entity.getPraiseNum());
        stmt.bindLong(9, entity.getThemeDraftNum());
        stmt.bindLong(10, entity.getIsAttent());
        // Index 11 belongs to ordinal 10, is_activate, since each bind index is the Properties
        // ordinal plus one.
        stmt.bindLong(11, entity.getIs_activate());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
 
        String expire_times = entity.getExpire_times();
        if (expire_times != null) {
            stmt.bindString(13, expire_times);
        }
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(14, refresh_token);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(15, create_time);
        }
        // gender, experience and upgradeExperience take indexes 16 to 18, for ordinals 15 to 17.
        stmt.bindLong(16, entity.getGender());
        stmt.bindLong(17, entity.getExperience());
        stmt.bindLong(18, entity.getUpgradeExperience());
 
        String widget = entity.getWidget();
        if (widget != null) {
            stmt.bindString(19, widget);
        }
        // Indexes 20 through 28 are nine consecutive int columns, ordinals 19 through 27, with no
        // nullable field between them.
        stmt.bindLong(20, entity.getDraft_count());
        stmt.bindLong(21, entity.getComment_count());
        stmt.bindLong(22, entity.getPost_count());
        stmt.bindLong(23, entity.getUnread_comment_count());
        stmt.bindLong(24, entity.getUnread_at_count());
        stmt.bindLong(25, entity.getUnread_like_count());
        stmt.bindLong(26, entity.getUnread_follow_count());
        stmt.bindLong(27, entity.getUnread_letter_count());
        stmt.bindLong(28, entity.getUnread_total_count());
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(29, background);
        }
        // Indexes 30 to 34 close the last run of int columns; only nullable String columns follow.
        stmt.bindLong(30, entity.getLevel());
        stmt.bindLong(31, entity.getMobile_bind_status());
        stmt.bindLong(32, entity.getIs_manager());
        stmt.bindLong(33, entity.getManager_type());
        stmt.bindLong(34, entity.getIs_sync_user_follow_topic());
 
        String user_follow_topic = entity.getUser_follow_topic();
        if (user_follow_topic != null) {
            stmt.bindString(35, user_follow_topic);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(36, mid);
        }
 
        // Index 37 is the final parameter and must match ordinal 36. A null accessKey leaves it
        // NULL from clearBindings.
        String accessKey = entity.getAccessKey();
        if (accessKey != null) {
            stmt.bindString(37, accessKey);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Same binding as the SQLiteStatement overload, but through greenDAO's DatabaseStatement
        // wrapper. Java picks the overload by statement type, so both must keep identical indexes
        // and null handling or rows would differ by write path.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(3, headUrl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(5, signature);
        }
        // The int run again starts at index 6 here, exactly as in the other overload.
        stmt.bindLong(6, entity.getAttentionNum());
        stmt.bindLong(7, entity.getFunsNum());
        stmt.bindLong(8, entity.getPraiseNum());
        stmt.bindLong(9, entity.getThemeDraftNum());
        stmt.bindLong(10, entity.getIsAttent());
        stmt.bindLong(11, entity.getIs_activate());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
 
        String expire_times = entity.getExpire_times();
        if (expire_times != null) {
            stmt.bindString(13, expire_times);
        }
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(14, refresh_token);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(15, create_time);
        }
        stmt.bindLong(16, entity.getGender());
        stmt.bindLong(17, entity.getExperience());
        stmt.bindLong(18, entity.getUpgradeExperience());
 
        String widget = entity.getWidget();
        if (widget != null) {
            stmt.bindString(19, widget);
        }
        stmt.bindLong(20, entity.getDraft_count());
        stmt.bindLong(21, entity.getComment_count());
        stmt.bindLong(22, entity.getPost_count());
        stmt.bindLong(23, entity.getUnread_comment_count());
        stmt.bindLong(24, entity.getUnread_at_count());
        stmt.bindLong(25, entity.getUnread_like_count());
        stmt.bindLong(26, entity.getUnread_follow_count());
        stmt.bindLong(27, entity.getUnread_letter_count());
        stmt.bindLong(28, entity.getUnread_total_count());
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(29, background);
        }
        stmt.bindLong(30, entity.getLevel());
        stmt.bindLong(31, entity.getMobile_bind_status());
        stmt.bindLong(32, entity.getIs_manager());
        stmt.bindLong(33, entity.getManager_type());
        stmt.bindLong(34, entity.getIs_sync_user_follow_topic());
 
        String user_follow_topic = entity.getUser_follow_topic();
        if (user_follow_topic != null) {
            stmt.bindString(35, user_follow_topic);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(36, mid);
        }
 
        String accessKey = entity.getAccessKey();
        if (accessKey != null) {
            stmt.bindString(37, accessKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. With offset 5, for example, the key comes from column 5 and
        // no other column is touched.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Values are taken positionally from offset in Properties order and passed to the User
        // constructor in that same order. For offset 0, accessKey comes from column 36; for offset
        // 10, from column 46. String columns turn NULL into null, while int columns use getInt
        // with no isNull test and rely on their NOT NULL declaration.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // signature
            cursor.getInt(offset + 5), // attentionNum
            cursor.getInt(offset + 6), // funsNum
            cursor.getInt(offset + 7), // praiseNum
            cursor.getInt(offset + 8), // themeDraftNum
            cursor.getInt(offset + 9), // isAttent
            cursor.getInt(offset + 10), // is_activate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // token
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // expire_times
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // refresh_token
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // create_time
            cursor.getInt(offset + 15), // gender
            cursor.getInt(offset + 16), // experience
            cursor.getInt(offset + 17), // upgradeExperience
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // widget
            cursor.getInt(offset + 19), // draft_count
            cursor.getInt(offset + 20), // comment_count
            cursor.getInt(offset + 21), // post_count
            cursor.getInt(offset + 22), // unread_comment_count
            cursor.getInt(offset + 23), // unread_at_count
            cursor.getInt(offset + 24), // unread_like_count
            cursor.getInt(offset + 25), // unread_follow_count
            cursor.getInt(offset + 26), // unread_letter_count
            cursor.getInt(offset + 27), // unread_total_count
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // background
            cursor.getInt(offset + 29), // level
            cursor.getInt(offset + 30), // mobile_bind_status
            cursor.getInt(offset + 31), // is_manager
            cursor.getInt(offset + 32), // manager_type
            cursor.getInt(offset + 33), // is_sync_user_follow_topic
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // user_follow_topic
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // mid
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // accessKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of building a new one.
        // It uses the same offsets and null handling as the constructor path above, so the two
        // methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSignature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // int setters take getInt directly, as in the constructor path, because these columns are
        // declared NOT NULL.
        entity.setAttentionNum(cursor.getInt(offset + 5));
        entity.setFunsNum(cursor.getInt(offset + 6));
        entity.setPraiseNum(cursor.getInt(offset + 7));
        entity.setThemeDraftNum(cursor.getInt(offset + 8));
        entity.setIsAttent(cursor.getInt(offset + 9));
        entity.setIs_activate(cursor.getInt(offset + 10));
        entity.setToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExpire_times(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRefresh_token(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreate_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGender(cursor.getInt(offset + 15));
        entity.setExperience(cursor.getInt(offset + 16));
        entity.setUpgradeExperience(cursor.getInt(offset + 17));
        entity.setWidget(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Offsets 19 through 27 fill the nine count fields, mirroring bind indexes 20 through 28.
        entity.setDraft_count(cursor.getInt(offset + 19));
        entity.setComment_count(cursor.getInt(offset + 20));
        entity.setPost_count(cursor.getInt(offset + 21));
        entity.setUnread_comment_count(cursor.getInt(offset + 22));
        entity.setUnread_at_count(cursor.getInt(offset + 23));
        entity.setUnread_like_count(cursor.getInt(offset + 24));
        entity.setUnread_follow_count(cursor.getInt(offset + 25));
        entity.setUnread_letter_count(cursor.getInt(offset + 26));
        entity.setUnread_total_count(cursor.getInt(offset + 27));
        entity.setBackground(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLevel(cursor.getInt(offset + 29));
        entity.setMobile_bind_status(cursor.getInt(offset + 30));
        entity.setIs_manager(cursor.getInt(offset + 31));
        entity.setManager_type(cursor.getInt(offset + 32));
        // Offset+33 is the last int column read; the three after it are nullable strings.
        entity.setIs_sync_user_follow_topic(cursor.getInt(offset + 33));
        entity.setUser_follow_topic(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setMid(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Offset+36 is the last column read, matching bind index 37 and ordinal 36.
        entity.setAccessKey(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the row id of the
        // insert is the key. It is written into the entity and returned as that key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // Returns null both for a null entity and for one not yet given an id, so the result alone
        // does not tell the two apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this has no null guard, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated, not only
        // inserted and read.
        return true;
    }
    
}
