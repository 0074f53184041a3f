package cn.dravanor.activity.froum

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.CurrencyWebActivity
import cn.dravanor.adapter.ChildForumAdapter
import cn.dravanor.adapter.PostAdapter
import cn.dravanor.beans.Forum
import cn.dravanor.beans.FroumBoard
import cn.dravanor.beans.Post
import cn.dravanor.utils.ImageUriUtils
import cn.dravanor.utils.StringCallback
import cn.dravanor.utils.ToastHelper
import cn.dravanor.utils.WebViewScroll
import cn.dravanor.view.ActivationDialogFragment
import cn.dravanor.view.OneBtnDialogFragment
import cn.dravanor.view.RefreshLayout
import com.alibaba.fastjson.JSON
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.umeng.analytics.MobclickAgent
import org.json.JSONException
import org.json.JSONObject

class ForumHomeActivityKT {
    /**
     * Post item clicks on the board are deliberately ignored.
     */
    object NoOpBoardItemListener : PostAdapter.OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
        }
    }

    private class BoardSelectListener(
        private val callback: ForumHomeDataCallback,
    ) : ChildForumAdapter.OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            // Acts only when throttleClick() returns true, so taps it rejects are dropped.
            if (callback.activity().throttleClick()) {
                callback.activity().selectChildForum(position)
            }
        }
    }

    /**
     * Handles the check mark on a child forum, as opposed to selecting it.
     */
    private class BoardCheckListener(
        private val callback: ForumHomeDataCallback,
    ) : ChildForumAdapter.OnCheckClickListener {
        override fun onCheckClick(view: View?, position: Int) {
            if (callback.activity().throttleClick()) {
                callback.activity().toggleChildSubscription(position)
            }
        }
    }

    private class ForumPermissionClickListener(
        private val forum: Forum,
        private val callback: ForumHomeDataCallback,
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (callback.activity().throttleClick()) {
                val intent = Intent()
                intent.putExtra("url", forum.forum_permission_url)
                intent.setClass(callback.activity(), CurrencyWebActivity::class.java)
                // The result comes back under request code 2008, so whatever handles activity
                // results must use the same value.
                callback.activity().startActivityForResult(intent, 2008)
            }
        }
    }

    private class HideTopLayoutRunnable(
        private val callback: ForumHomeDataCallback,
    ) : Runnable {
        override fun run() {
            callback.activity().findViewById<RelativeLayout>(R.id.top_rel).visibility =
                View.GONE
        }
    }

    private class JoinChatRoomRunnable(
        private val forum: Forum,
        private val scroll: WebViewScroll,
        private val activity: ForumHomeActivityKT,
    ) : Runnable {
        override fun run() {
            // im_group_id goes inside single quotes and is_forum_manager goes in as a bare
            // literal. For example, id "123" and flag 1 give dravanor_im.joinGroup('123',1). The
            // script's return value is ignored.
            scroll.evaluateJavascript(
                "dravanor_im.joinGroup('" + forum.im_group_id + "'," + forum.is_forum_manager + ")",
                { }
            )
            ToastHelper.getInstance(activity).showToast(
                "正在加入聊天室,请稍后"
            )
        }
    }

    private class ReloadChatRoomRunnable(
        private val scroll: WebViewScroll,
        private val activity: ForumHomeActivityKT
    ) : Runnable {
        override fun run() {
            // The page is reloaded before the toast is shown, so the toast appears while it
            // reinitialises.
            scroll.reload()
            ToastHelper.getInstance(activity).showToast(
                "聊天室正在初始化"
            )
        }
    }

    class DismissOnClickListener(
        private val fragment: OneBtnDialogFragment
    ) : OneBtnDialogFragment.ClickBtnListener {
        override fun click() {
            fragment.dismiss()
        }
    }

    class DismissOnCancelListener(
        private val fragment: ActivationDialogFragment
    ) : ActivationDialogFragment.ActivationCancelListener {
        override fun cancle() {
            fragment.dismiss()
        }
    }

    private class ShowErrorToastRunnable(
        private val callback: ForumHomeDataCallback,
        private val jsonObject: JSONObject
    ) : Runnable {
        override fun run() {
            // If "title" is missing, getString throws and no toast is shown.
            try {
                ToastHelper.getInstance(callback.activity()).showToast(jsonObject.getString("title"))
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Parses the forum detail response. An "errors" object disables load-more, hides the post and
     * search buttons, and shows its title. Otherwise it fills the forum, board, top posts and
     * child forums, then loads page 1 of posts.
     */
    private class ForumHomeDataCallback(
        private val activity: ForumHomeActivityKT,
    ) : StringCallback {

        override fun onResponse(jsonStr: String) {
            if (DravaNorApplication.IS_OPEN_DEBUG) {
                println("板块详情:$jsonStr")
            }
            try {
                val results = JSONObject(jsonStr)
                if (results.has("errors")) {
                    if (results.has("errors")) {
                        activity.findViewById<RefreshLayout>(R.id.swipe_refresh_layout)
                            .setLoadMore(false)
                        activity.findViewById<ImageView>(R.id.send_post_btn_forum).visibility =
                            View.INVISIBLE
                        activity.findViewById<ImageView>(R.id.search_img).visibility =
                            View.INVISIBLE
                        val jsonObject = results.getJSONObject("errors")
                        activity.runOnUiThread(ShowErrorToastRunnable(this, jsonObject))
                    }
                } else {
                    val response = results.getJSONArray("data")
                    var i = 0
                    val resultLength = response.length()
                    // Each element overwrites the forum and clears the top posts, so only the last
                    // element of "data" remains.
                    while (i < resultLength) {
                        val item = response.getJSONObject(i)
                        activity.setForum(
                            JSON.parseObject(
                                item.toString(), Forum::class.java
                            )
                        )
                        if (item.has("im_group_info")) {
                            // Both keys must be present in im_group_info, or getString throws and
                            // everything after it is skipped.
                            activity.getForum()?.im_group_id =
                                item.getJSONObject("im_group_info").getString("im_group_id")
                            activity.getForum()?.im_group_name =
                                item.getJSONObject("im_group_info").getString("im_group_name")
                            // The group chat bar is shown only for a non-blank group id.
                            if (activity.getForum()?.im_group_id!!.isNotBlank()) {
                                activity.getPostAdapter()?.setHasGroupChat(true)
                                activity.showGroupChatBar(
                                    activity.getForum()?.im_group_id
                                )
                            }
                        }
                        if (item.has("board_guide_info")) {
                            activity.setBoard(
                                JSON.parseObject(
                                    item.getJSONObject("board_guide_info").toString(),
                                    FroumBoard::class.java
                                )
                            )
                            activity.getPostAdapter()?.setBoard(activity.getBoard())
                        }
                        // "tops" is required. Without it a JSONException skips the rest, including
                        // loadPosts, and only the finally block runs.
                        val tops = item.getJSONArray("tops")
                        activity.getTopPosts().clear()
                        val topLen = tops.length()
                        for (j in 0 until topLen) {
                            val post1 = tops.getJSONObject(j)
                            val post = JSON.parseObject(
                                post1.toString(),
                                Post::class.java
                            )
                            activity.getTopPosts().add(post)
                        }
                        i++
                    }

                    // 更新板块信息
                    val forum = activity.getForum()
                    if (null != forum) {
                        val adapter = activity.getPostAdapter()
                        if (null != adapter) {
                            adapter.setSubscribeCount(forum.subscribe_count)
                            adapter.setForumId(forum.id)
                            adapter.setRulePostId(forum.rule_post_id)
                            adapter.setIsFollow(forum.is_follow)
                            adapter.setForumTitle(forum.title)
                            adapter.setTopicId(forum.topic_id)
                        }
                        val froumName =
                            activity.findViewById<TextView>(R.id.froum_name)
                        froumName.text = forum.title
                        val background: String = forum.background
                        if (background.isNotBlank()) {
                            val bg: String = if (background.contains("https://i0.hdslb.com/bfs/")) {
                                "$background@85q.webp"
                            } else {
                                background
                            }
                            activity.findViewById<SimpleDraweeView>(R.id.top_img).visibility = View.VISIBLE
                            val controller = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageUriUtils.getUri(bg))
                                .setAutoPlayAnimations(true)
                                .build()
                            activity.findViewById<SimpleDraweeView>(R.id.top_img).controller =
                                controller
                        } else {
                            // A blank background hides the whole top layout rather than leaving an
                            // empty image.
                            activity.runOnUiThread(HideTopLayoutRunnable(this))
                        }
                        activity.updateGiftIcon(forum)
                        // The manager icon is only ever made visible here, never hidden.
                        if (forum.forum_permission == 1) {
                            activity.findViewById<ImageView>(R.id.froum_manager_icon)
                                ?.visibility = View.VISIBLE
                            activity.findViewById<ImageView>(R.id.froum_manager_icon)?.setOnClickListener(
                                ForumPermissionClickListener(forum, this)
                            )
                        }
                        // The adapter is told only when following is not allowed (any value other
                        // than 1).
                        if (forum.is_allow_follow != 1) {
                            activity.getPostAdapter()?.setIsAllowFollow(forum.is_allow_follow)
                        }
                        val subForums = forum.sub_forums
                        // An empty or missing sub_forums list leaves the existing child forums in
                        // place.
                        if (subForums != null && subForums.size > 0) {
                            activity.setChildForums(
                                subForums as ArrayList<Forum?>
                            )
                        }
                        if (forum.cp_auth > 0) {
                            activity.findViewById<View>(R.id.cp_auth).visibility = View.VISIBLE
                            // While the cp_auth view is shown, the title is capped at 270dp,
                            // converted to pixels.
                            activity.findViewById<TextView>(R.id.froum_name).maxWidth =
                                DravaNorApplication.dip2px(270f)
                        }
                        MobclickAgent.onEventObject(
                            activity,
                            "forumRequest",
                            mapOf("forumName" to forum.title)
                        )
                    }
                    //添加最新到板块列表
                    val latestChildForum = Forum()
                    // This pseudo forum has id "0", always sits at index 0 and starts checked, so
                    // "最新" is the default selection.
                    latestChildForum.id = "0"
                    latestChildForum.title = "最新"
                    latestChildForum.isChecked = 1

                    activity.getChildForums().add(0, latestChildForum)
                    activity.getPostAdapter()?.setChildForums(activity.getChildForums())

                    // 刷新子板块列表
                    val childAdapter = activity.getChildAdapter()
                    if (null != childAdapter) {
                        childAdapter.setForums(activity.getChildForums())
                        childAdapter.notifyDataSetChanged()
                        // Listeners are reattached on each successful response and reach the
                        // activity through this callback.
                        childAdapter.setOnItemClickListener(BoardSelectListener(this))
                        childAdapter.setOnCheckClickListener(BoardCheckListener(this))
                    }
                    // Posts load only after the child forum list is in place. This is reached only
                    // if no JSONException occurred above.
                    activity.loadPosts(1, activity.getForumId())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } finally {
                // Runs on every path, including JSON failures, so the loading animation never
                // stays up.
                activity.hideLottieLoading()
            }
        }

        /**
         * Lets the nested listeners and runnables reach the activity.
         */
        fun activity(): ForumHomeActivityKT = activity
    }
}
