/*
 * Exercises the greenDAO-backed storage in two ways. The post-list cache is reached through
 * DravaNorApplication's savePostList, getPostJson2 and deletePostList, and the search history
 * through the session's SearchHistoryDao.
 */
package cn.dravanor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.greendao.dao.SearchHistoryDao;

/** The greenDAO tables the screens keep: the post-list cache and the search history. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Test
    public void postListCacheKeepsTheLatestListOfEachType() {
        DravaNorApplication app = DravaNorApplication.getInstance();
        // Two saves for type 3 and then one for type 1: the second type-3 save must replace the
        // first, and deleting type 3 must leave type 1 untouched.
        app.savePostList(3, "[1]");
        app.savePostList(3, "[2]");
        app.savePostList(1, "[9]");
        assertEquals("[2]", app.getPostJson2(3));
        app.deletePostList(3);
        assertNull(app.getPostJson2(3));
        assertEquals("[9]", app.getPostJson2(1));
    }

    @Test
    public void searchHistoryListsTheNewestFirst() {
        SearchHistoryDao dao = DravaNorApplication.daoSession.getSearchHistoryDao();
        for (String word : new String[]{"攻略", "新手"}) {
            SearchHistory history = new SearchHistory();
            history.setSearchContent(word);
            history.setCreateTime(new Date());
            dao.insert(history);
        }
        // Newest first means descending sId, so the word inserted last comes first; at most 10
        // rows are read.
        List<SearchHistory> list = dao.queryBuilder().where(SearchHistoryDao.Properties.searchContent.isNotNull())
                .limit(10).orderDesc(SearchHistoryDao.Properties.sId).list();
        assertEquals("新手", list.get(0).getSearchContent());
        // Each word was inserted once, so an exact match on it finds a single row.
        assertEquals(1, dao.queryBuilder().where(SearchHistoryDao.Properties.searchContent.eq("攻略")).list().size());
    }
}
