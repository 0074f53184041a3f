/*
 * Holds one instance of each of the eight DAOs and maps each entity class to its DAO. For every
 * DAO, the constructor clones the master's DaoConfig, initializes the identity scope on that copy
 * with the requested type, builds the DAO on the copy, and registers it under its entity class.
 * The base class's generic entity methods can then find a DAO from an entity's class. clear
 * empties every cache, and the getters return the same DAO objects for the life of the session.
 */
package cn.dravanor.greendao.dao;

import cn.dravanor.db.CommentDB;
import cn.dravanor.db.GiftDb;
import cn.dravanor.db.PostDB;
import cn.dravanor.db.PostListDB;
import cn.dravanor.db.SearchHistory;
import cn.dravanor.db.Subscribe;
import cn.dravanor.db.User;
import cn.dravanor.db.WebDb;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields, not only passed to the DAOs, so clear can reach each config's identity
     * scope.
     */
    private final DaoConfig commentDBDaoConfig;
    private final DaoConfig giftDbDaoConfig;
    private final DaoConfig postDBDaoConfig;
    private final DaoConfig postListDBDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig subscribeDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig webDbDaoConfig;

    private final CommentDBDao commentDBDao;
    private final GiftDbDao giftDbDao;
    private final PostDBDao postDBDao;
    private final PostListDBDao postListDBDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SubscribeDao subscribeDao;
    private final UserDao userDao;
    private final WebDbDao webDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope initialized next
        // belongs to this session alone and not to the master's shared map. A DAO class missing
        // from the map makes get return null and clone throw.
        commentDBDaoConfig = daoConfigMap.get(CommentDBDao.class).clone();
        commentDBDaoConfig.initIdentityScope(type);

        giftDbDaoConfig = daoConfigMap.get(GiftDbDao.class).clone();
        giftDbDaoConfig.initIdentityScope(type);

        postDBDaoConfig = daoConfigMap.get(PostDBDao.class).clone();
        postDBDaoConfig.initIdentityScope(type);

        postListDBDaoConfig = daoConfigMap.get(PostListDBDao.class).clone();
        postListDBDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        subscribeDaoConfig = daoConfigMap.get(SubscribeDao.class).clone();
        subscribeDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        webDbDaoConfig = daoConfigMap.get(WebDbDao.class).clone();
        webDbDaoConfig.initIdentityScope(type);

        // Configs must be ready first because each DAO takes its identity scope from the config it
        // receives; passing this gives the DAO a link back to the session.
        commentDBDao = new CommentDBDao(commentDBDaoConfig, this);
        giftDbDao = new GiftDbDao(giftDbDaoConfig, this);
        postDBDao = new PostDBDao(postDBDaoConfig, this);
        postListDBDao = new PostListDBDao(postListDBDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        subscribeDao = new SubscribeDao(subscribeDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        webDbDao = new WebDbDao(webDbDaoConfig, this);

        // The key is the entity class, which lets AbstractDaoSession methods such as
        // insert(entity) choose the DAO from the entity's runtime class.
        registerDao(CommentDB.class, commentDBDao);
        registerDao(GiftDb.class, giftDbDao);
        registerDao(PostDB.class, postDBDao);
        registerDao(PostListDB.class, postListDBDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(Subscribe.class, subscribeDao);
        registerDao(User.class, userDao);
        registerDao(WebDb.class, webDbDao);
    }
    
    /**
     * Drops the cached objects in every scope without touching any rows, so later loads read from
     * the database again and return new objects.
     */
    public void clear() {
        commentDBDaoConfig.clearIdentityScope();
        giftDbDaoConfig.clearIdentityScope();
        postDBDaoConfig.clearIdentityScope();
        postListDBDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        subscribeDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        webDbDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO bound to this session; DAOs from different sessions do not share
     * cached entities.
     */
    public CommentDBDao getCommentDBDao() {
        return commentDBDao;
    }

    public GiftDbDao getGiftDbDao() {
        return giftDbDao;
    }

    public PostDBDao getPostDBDao() {
        return postDBDao;
    }

    public PostListDBDao getPostListDBDao() {
        return postListDBDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SubscribeDao getSubscribeDao() {
        return subscribeDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public WebDbDao getWebDbDao() {
        return webDbDao;
    }

}
