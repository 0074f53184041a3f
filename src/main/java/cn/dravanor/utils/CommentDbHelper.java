/*
 * Stores comment drafts in the CommentDB table through the application's shared greenDAO session.
 * A draft is keyed by the pair of post id and comment id. saveComment looks up the existing row
 * first, so each pair keeps one row that is updated in place.
 */
package cn.dravanor.utils;

import android.content.Context;

import java.util.List;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.db.CommentDB;
import cn.dravanor.greendao.dao.CommentDBDao;

/**
 * 评论草稿：按帖子 id 或评论 id 保存编辑器里没有发出的内容
 */
public class CommentDbHelper {
    private final CommentDBDao dao;

    public CommentDbHelper(Context context) {
        dao = DravaNorApplication.daoSession.getCommentDBDao();
    }

    /**
     * 帖子的草稿传 (postId, "")，回复评论的草稿传 ("", commentId)
     */
    public CommentDB findComment(String postId, String commentId) {
        // Both ids must match exactly, so a post draft saved with "" as the comment id is found
        // only with "" again; limit(1) returns the first row if several match.
        List<CommentDB> list = dao.queryBuilder()
                .where(CommentDBDao.Properties.toPostId.eq(postId),
                        CommentDBDao.Properties.toCommentId.eq(commentId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveComment(String postId, String commentId, String content) {
        CommentDB commentDB = findComment(postId, commentId);
        if (commentDB == null) {
            // A null id lets the database assign a new key on insert.
            commentDB = new CommentDB(null, postId, commentId, content);
        } else {
            // Reusing the found row keeps its id, so insertOrReplace overwrites that row instead
            // of adding a second draft.
            commentDB.setContent(content);
        }
        dao.insertOrReplace(commentDB);
    }

    public void clearAllComments() {
        // Removes the drafts of every post and comment, not only one.
        dao.deleteAll();
    }
}
