/*
 * Shows one forum's home screen. It fetches the forum's details (board guide, pinned posts,
 * sub-forums and group chat info), and only after parsing them does it page through the forum's
 * posts into a RecyclerView. Taps reported by the post adapter and by a pinned sub-forum strip are
 * routed to private handlers. These handlers send signed requests through OkHttpWrapper, update
 * the shared posts, topPosts and childForums lists, and notify the adapters. A group-chat bar
 * drives an app-wide IM WebView through JavaScript calls and tracks join state in the
 * application's joined-status map. Two broadcast receivers keep that state and the bar's text
 * current. onCreate must read the intent extras before initView, which starts the detail request.
 */
package cn.dravanor.activity.forum

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.CurrencyWebActivity
import cn.dravanor.activity.InviteInfoActivity
import cn.dravanor.activity.SendArticleActivity
import cn.dravanor.activity.SendVoteActivity
import cn.dravanor.activity.ShowImageActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.activity.TopicInfoActivity
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.activity.chat.GroupChatActivity
import cn.dravanor.adapter.ForumAdapter
import cn.dravanor.adapter.ForumHomeAdapter
import cn.dravanor.beans.Forum
import cn.dravanor.beans.FroumBoard
import cn.dravanor.beans.Post
import cn.dravanor.beans.Vote
import cn.dravanor.db.GiftDb
import cn.dravanor.greendao.dao.GiftDbDao
import cn.dravanor.utils.ImGroupWebController
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.openLogin
import cn.dravanor.utils.openUserHome
import cn.dravanor.utils.ChildFourmItemDecoration
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText
import android.webkit.WebView
import cn.dravanor.utils.sendTaskType6
import cn.dravanor.view.ActivationDialogFragment
import cn.dravanor.view.MessageCustomDialog
import cn.dravanor.view.MyLinearLayoutManager
import cn.dravanor.view.OneBtnDialogFragment
import cn.dravanor.view.RefreshFootView
import cn.dravanor.view.RefreshLayout
import cn.dravanor.view.popup.EasyPopup
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import okhttp3.FormBody
import okhttp3.Request
import org.greenrobot.greendao.AbstractDao
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tv.danmaku.bili.widget.dialog.setVisibility
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * The activity is its own listener for app-bar offsets, for the back, refresh and search views,
 * and for the refresh layout's load-more events. These calls arrive in onOffsetChanged, onClick
 * and onLoad.
 */
class ForumHomeActivityKT : BaseActivity(), AppBarLayout.OnOffsetChangedListener,
    View.OnClickListener, RefreshLayout.LoadListener {
    /**
     * Kept in a field because the scroll listener reads the first visible position from it and
     * page-2 loads scroll through it to the insert point.
     */
    private var layoutManager: MyLinearLayoutManager? = null
    /**
     * Size of posts after the last successful list response. A load-more response inserts new rows
     * starting at this index, and every restart of paging sets it back to 0.
     */
    private var lastItemCount = 0
    /**
     * Id of the forum shown, read from the "froumId" extra in onCreate. It stays empty when the
     * extra is missing, and it is sent as forum_id in the detail request.
     */
    private var forumId: String = ""
    /**
     * Forum parsed from the detail response. It is null until then, and again while a reload after
     * request 2008 is pending, so most readers check it first.
     */
    private var forum: Forum? = null
    /**
     * Post list handed to the post adapter through setPosts. A fresh load clears and refills it.
     * Positions from the adapter's callbacks index straight into it, placeholder rows included.
     */
    private val posts: ArrayList<Post> = ArrayList()
    /**
     * Pinned posts from the detail response. They are cleared and refilled on each parse and reach
     * the adapter through setTopPosts.
     */
    private val topPosts: ArrayList<Post> = ArrayList()
    private var footerView: RefreshFootView? = null
    /**
     * Next page to request. onLoad raises it before comparing with totalPages, and every fresh
     * load sets it back to 1.
     */
    private var page = 1
    /**
     * Page count from the last list response's pagination.total_page. It is reset to 1 whenever
     * paging restarts.
     */
    private var totalPages = 1
    private var postAdapter: ForumHomeAdapter? = null
    /**
     * Time of the last click accepted by isClickAllowed, in milliseconds. It starts at 0, so the
     * first click always passes.
     */
    private var lastClickTime: Long = 0
    /**
     * Debounce window in milliseconds. A click must come strictly later than this after the last
     * accepted one.
     */
    private val clickIntervalMs = 1000
    /**
     * Board guide data (banners, recommends, premiums, tools) from the detail response. It stays
     * null when the response has no board_guide_info, and the matching tap handlers then do
     * nothing.
     */
    private var forumBoard: FroumBoard? = null
    /**
     * Adapter for the pinned horizontal sub-forum strip. The post adapter keeps its own child
     * adapter for the in-list copy, and both are notified together.
     */
    private var childForumAdapter: ForumAdapter? = null
    /**
     * Sub-forums with a synthetic entry at index 0 that stands for the whole forum. Positions from
     * both strips index into this list.
     */
    private var childForums = ArrayList<Forum>()
    /**
     * Receiver for the custom chat broadcast. It is registered in initGroupChatBar and
     * unregistered in onDestroy.
     */
    private var chatReceiver: RefreshChatViewReceiver? = null
    /**
     * Set by a chat broadcast with imType 3. Once true, openGroupChat only shows restrictedMessage
     * as a toast.
     */
    private var chatRestricted = false
    private var restrictedMessage = ""
    /**
     * Receiver for screen events, registered in initView. Screen-off makes the activity leave the
     * IM group.
     */
    private var screenReceiver: ScreenHomeStatusReceiver? = null
    /**
     * Set when GroupChatActivity is started from here. While it is true, onStop keeps the IM group
     * joined.
     */
    private var groupChatOpened = false
    private var sendPopup: EasyPopup? = null
    /**
     * Mirrors whether toggleSendPopup last showed or dismissed sendPopup.
     */
    private var popupShowing = false
    /**
     * Guards the one-time setup of the chat TextSwitcher in initGroupChatBar.
     */
    private var chatInitialized = false
    /**
     * Value of the "from" extra, empty when absent. The value "FindForum" makes subscription
     * changes broadcast back together with findForumPosition.
     */
    private var fromSource: String? = null
    /**
     * Position from "posInFindForum". It stays -1 when the extra is absent or when the screen was
     * not opened from FindForum.
     */
    private var findForumPosition = -1

    /**
     * Builds the TextViews the chat TextSwitcher alternates between. Two lines with an end
     * ellipsis fit the name line plus one message line produced by buildChatSpannable.
     */
    private val chatTextFactory = ViewSwitcher.ViewFactory {
        TextView(this@ForumHomeActivityKT).apply {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    // Lets a click through only if the previous accepted one is older than clickIntervalMs.
    private fun isClickAllowed(): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis
        // Example: if a click was accepted at 5000 ms, a click at 5800 gives 800 and is refused
        // without moving lastClickTime. A click at 6001 gives 1001 and is accepted. A gap of
        // exactly 1000 is refused.
        return if (currentTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentTime
            true
        } else {
            false
        }
    }

    /**
     * Sort key sent as sort=. The sort popup's comment row sets "time" and its send row sets
     * "new". The adapter's in-list sort control can pass any key to onOrderSelected.
     */
    private var sortType: String = "time"
    /**
     * Id of the selected sub-forum. Empty means the synthetic whole-forum entry is selected, and
     * refresh, sort and load-more then request forumId.
     */
    private var selectedChildForumId: String = ""


    /**
     * Toggles subscription for one sub-forum: 0 becomes 1 and any other value becomes 0. Both
     * strips redraw that item, and the full set of subscribed children is uploaded, not just the
     * change. Positions at or beyond childForums.size are ignored.
     */
    private fun setChildSubscription(postion: Int) {
        if (childForums.size > postion) {
            if (childForums[postion].subscription == 0) {
                childForums[postion].subscription = 1
            } else {
                childForums[postion].subscription = 0
            }
            postAdapter!!.getChildForumAdapter()!!.notifyItemChanged(postion)
            childForumAdapter!!.notifyItemChanged(postion)
            val subscriptionForums = ArrayList<Forum>()
            for (i in childForums.indices) {
                if (childForums[i].subscription == 1) {
                    subscriptionForums.add(childForums[i])
                }
            }
            uploadSubscriptions(subscriptionForums)
        }
    }

    /**
     * Makes one sub-forum the only checked entry. It syncs selection, redraw and scroll in the
     * in-list strip and the pinned strip, then restarts paging and loads posts for that sub-forum.
     * The synthetic entry loads the parent forumId instead and clears selectedChildForumId.
     */
    private fun selectChildForum(postion: Int) {
        if (childForums.size > postion) {
            val forumCount = childForums.size
            if (forumCount > 0) {
                for (i in 0 until forumCount) {
                    childForums[i].setIsChecked(0)
                }
            }
            childForums[postion].setIsChecked(1)
            postAdapter!!.setSelectedChildPosition(postion)
            postAdapter!!.getChildForumAdapter()!!.notifyDataSetChanged()
            postAdapter!!.getChildForumRecyclerView().scrollToPosition(postion)
            childForumAdapter!!.notifyDataSetChanged()
            val relativeLayout =
                findViewById<RecyclerView>(R.id.froum_home_child_recycler_view)
            val layoutManager = relativeLayout.layoutManager
            layoutManager!!.scrollToPosition(postion)
            showLoading()
            page = 1
            totalPages = 1
            lastItemCount = 0
            // The whole-forum case needs both the id "0" and the fixed title of the synthetic
            // entry.
            if ("0" == childForums[postion].id && "最新" == childForums[postion].title) {
                postAdapter!!.setSubForumSelected(false)
                loadPosts(1, forumId)
                // loadPosts already got its forum id as an argument, so this field only affects
                // later refresh, sort and load-more calls.
                selectedChildForumId = ""
            } else {
                postAdapter!!.setSubForumSelected(true)
                loadPosts(1, childForums[postion].id)
                selectedChildForumId = childForums[postion].id
            }
        }
    }

    /**
     * Puts the name and the content on two lines, with the name styled by buildChatSpannable.
     * TextSwitcher.setText shows the text on the other child view, using the in and out
     * animations.
     */
    private fun setChatSwitcherText(userName: String, content: String, textView: TextSwitcher) {
        textView.setText(buildChatSpannable("$userName\n$content", userName))
    }

    /**
     * Likes or unlikes a post immediately. A user who is not logged in is sent to login. Otherwise
     * the post is marked pending with setZanIng, and the request sends action 1 when is_like is 0
     * and action 2 otherwise. On success like_count and is_like are updated locally.
     */
    private fun onPostLike(position: Int) {
        if (!DravaNorApplication.isLogin()) {
            openLogin()
        } else {
            if (posts.size > position) {
                posts[position].setZanIng(true)
                postAdapter!!.notifyItemChanged(position)
                val user = DravaNorApplication.getInstance().getCurrentUser()
                val accessToken = user.token
                val params = ArrayList<String>()
                // The signed list holds id, type, action and method. access_token, ts, rid and
                // sign go in the form body but not in this list.
                params.add("id=" + posts[position].id)
                params.add("type=1")
                val action: String
                if (posts[position].is_like == 0) {
                    params.add("action=" + 1)
                    action = "1"
                } else {
                    action = "2"
                    params.add("action=" + 2)
                }
                params.add("method=like")
                // ts is in seconds. rid adds OkHttpWrapper.randomNumber() to the current
                // milliseconds. Both feed computeSign and are also sent.
                val ts = System.currentTimeMillis() / 1000
                val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
                val sign = OkHttpWrapper.computeSign(params, ts, rid)
                val formBody = FormBody.Builder()
                    .add("access_token", accessToken)
                    .add("id", posts[position].id)
                    .add("type", "1")
                    .add("action", "" + action)
                    .add("ts", "" + ts)
                    .add("rid", "" + rid)
                    .add("sign", sign)
                    .build()
                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, object : RequestCallback {
                    // A network failure clears the pending mark and redraws the row, leaving the
                    // like state unchanged.
                    override fun onError(request: Request, e: Exception) {
                        posts[position].setZanIng(false)
                        postAdapter!!.notifyItemChanged(position)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: String) {
                        if (DravaNorApplication.IS_OPEN_DEBUG) {
                            println("点赞：$response")
                        }
                        try {
                            val jsonObject = JSONObject(response)
                            // A response without an errors key counts as success. Example: is_like
                            // 0 with like_count 7 becomes is_like 1 with 8, and sendTaskType6
                            // runs. Unliking reverses both values.
                            if (!jsonObject.has("errors")) {
                                if (posts[position].is_like == 0) {
                                    posts[position].setLike_count(posts[position].like_count + 1)
                                    posts[position].setIs_like(1)
                                    sendTaskType6()
                                } else {
                                    posts[position].setLike_count(posts[position].like_count - 1)
                                    posts[position].setIs_like(0)
                                }
                            } else {
                                val errors = jsonObject.getJSONObject("errors")
                                val code = errors.getInt("code")
                                // Error code 401 logs the user out before the error title is
                                // shown.
                                if (code == 401) {
                                    DravaNorApplication.getInstance().logout(this@ForumHomeActivityKT)
                                }
                                this@ForumHomeActivityKT.showToastText(errors.getString("title"))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } finally {
                            posts[position].setZanIng(false)
                            postAdapter!!.notifyItemChanged(position)
                        }
                    }
                })
            }
        }
    }

    /**
     * Shows the gift icon only when last_gift_time is non-zero, and keeps one GiftDb row per forum
     * id in the local database. An existing row gets its createTime updated when it differs. With
     * no row, a new one is inserted, and only that call makes the gift description text visible.
     */
    private fun showGiftIcon(forum: Forum) {
        if (forum.last_gift_time == 0) {
            findViewById<RelativeLayout>(R.id.gift_icon).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.gift_icon).visibility = View.VISIBLE
            val giftDbDao: AbstractDao<GiftDb, Long> = DravaNorApplication.daoSession.getGiftDbDao()
            // Only the first matching row is read or updated.
            val giftDbList = giftDbDao.queryBuilder().where(GiftDbDao.Properties.ForumId.eq(forum.id)).list() as List<GiftDb>
            if (giftDbList.size > 0) {
                val db = giftDbList[0]
                if (db.createTime != forum.last_gift_time) {
                    db.createTime = forum.last_gift_time
                    giftDbDao.insertOrReplace(db)
                }
            } else {
                val db = GiftDb()
                db.forumId = forum.id
                db.createTime = forum.last_post_time
                giftDbDao.insert(db)
                findViewById<TextView>(R.id.show_gift_des).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Styles the name span [0, userName.length) as half-transparent white at 13dp, and the rest,
     * including the newline, as opaque white at 14dp. Example: "Ann\nhi" gets name spans 0..3 and
     * body spans 3..6. The spans only line up when userName is a prefix of content.
     */
    private fun buildChatSpannable(content: String, userName: String): SpannableString {
        val spannable = SpannableString(content)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#80FFFFFF")), 0, userName.length, 0)
        spannable.setSpan(AbsoluteSizeSpan(DravaNorApplication.dip2px(13f)), 0, userName.length, 0)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            userName.length,
            content.length,
            0
        )
        spannable.setSpan(AbsoluteSizeSpan(DravaNorApplication.dip2px(14f)), userName.length, content.length, 0)
        return spannable
    }

    /**
     * Shows and loops the Lottie asset froum_info.json in the bar view. hideLoading cancels the
     * animation and hides the view again.
     */
    private fun showLoading() {
        findViewById<LottieAnimationView>(R.id.bar_lottie).setVisibility(true)
        findViewById<LottieAnimationView>(R.id.bar_lottie).setAnimation("froum_info.json")
        findViewById<LottieAnimationView>(R.id.bar_lottie).loop(true)
        findViewById<LottieAnimationView>(R.id.bar_lottie).playAnimation()
    }

    private fun hideLoading() {
        findViewById<LottieAnimationView>(R.id.bar_lottie).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.bar_lottie).setVisibility(false)
    }

    /**
     * Builds the sort popup and wires it up. Tapping select_oreder_rel toggles the popup under the
     * sort label. Each row sets the label, swaps which check image is visible, sets sortType,
     * closes the popup and reloads from page 1 through refreshPosts.
     */
    private fun initSortPopup() {
        val orderView = layoutInflater.inflate(R.layout.select_oreder_layout, null)
        val commentImg = orderView.findViewById<ImageView>(R.id.order_comment_img)
        val sendImg = orderView.findViewById<ImageView>(R.id.order_send_img)
        val commentRow = orderView.findViewById<View>(R.id.order_comment)
        val sendRow = orderView.findViewById<View>(R.id.order_send)
        // Popup of 115 by 80 dp. Being focusable and outside-touchable, it closes on a tap outside
        // it.
        val sortPopup = PopupWindow(orderView, DravaNorApplication.dip2px(115f), DravaNorApplication.dip2px(80f)).apply {
            isFocusable = true
            isOutsideTouchable = true
        }
        findViewById<RelativeLayout>(R.id.select_oreder_rel)?.setOnClickListener {
            if (sortPopup.isShowing) {
                sortPopup.dismiss()
            } else {
                sortPopup.showAsDropDown(findViewById<TextView>(R.id.discuss_top_select_time_txt))
            }
            // The analytics event fires on both opening and closing the popup.
            MobclickAgent.onEvent(this, "board_order", "版块帖子排序按钮点击次数")
        }
        commentRow?.setOnClickListener {
            findViewById<TextView>(R.id.discuss_top_select_time_txt).text = "回复时间"
            commentImg.visibility = View.VISIBLE
            sendImg.visibility = View.INVISIBLE
            sortType = "time"
            sortPopup.dismiss()
            refreshPosts()
        }
        sendRow?.setOnClickListener {
            findViewById<TextView>(R.id.discuss_top_select_time_txt).text = "发布时间"
            commentImg.visibility = View.INVISIBLE
            sendImg.visibility = View.VISIBLE
            sortType = "new"
            sortPopup.dismiss()
            refreshPosts()
        }
    }

    /**
     * Sets up the refresh layout with load-more only, the post list and its adapter callbacks, the
     * pinned sub-forum strip, the sort and send popups, and the screen receiver. It then starts
     * the forum detail request. Posts are not loaded here; parseForumDetail loads them once the
     * detail has arrived.
     */
    private fun initView() {
        footerView = RefreshFootView(this)
        findViewById<RefreshLayout>(R.id.swipe_refresh_layout).setOnPushLoadMoreListener(this)
        findViewById<RefreshLayout>(R.id.swipe_refresh_layout).setFooterView(footerView)
        // Pull-to-refresh is off; the list is refreshed through the refresh button, the sort
        // popup, or sub-forum selection.
        findViewById<RefreshLayout>(R.id.swipe_refresh_layout).setEnableRefresh(false)
        showLoading()
        findViewById<AppBarLayout>(R.id.app_bar_layout)
            .addOnOffsetChangedListener(this)
        layoutManager = MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.post_recycle_view).layoutManager = layoutManager
        // Change animations are switched off on the next line, so notifyItemChanged from likes,
        // votes and chat updates redraws rows in place without the default cross-fade.
        val itemAnimator = findViewById<RecyclerView>(R.id.post_recycle_view).itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        postAdapter = ForumHomeAdapter(this)
        postAdapter!!.setPosts(posts)
        postAdapter!!.setTopPosts(topPosts)
        // Opens the post detail for result 500, passing the list position and view count. The
        // position indexes posts directly.
        postAdapter!!.setOnItemClickListener { view, position ->
            if (isClickAllowed()) {
                val intent = Intent(this, ShowPostInfoActivity::class.java)
                intent.putExtra("parentViewPostion", position)
                intent.putExtra("postId", posts[position].id)
                intent.putExtra("forumId", forumId)
                intent.putExtra("isFromComm", 1)
                intent.putExtra("display_view_count", posts[position].display_view_count)
                startActivityForResult(intent, 500)
            }
        }
        // Opens the topic page for one tag of one post. Both indexes are bounds-checked first.
        postAdapter!!.setOnTopicClickListener { view, postion, tagPostion ->
            if (posts.size > postion && posts[postion].post_tags.size > tagPostion) {
                if (isClickAllowed()) {
                    val topic = posts[postion].post_tags[tagPostion].name
                    val intent = Intent(this, TopicInfoActivity::class.java)
                    intent.putExtra("topic", topic)
                    intent.putExtra("topic_id", posts[postion].post_tags[tagPostion].topic_id)
                    startActivity(intent)
                }
            }
        }
        postAdapter!!.setOnReplyClickListener { view, postion ->
            if (posts.size > postion && isClickAllowed()) {
                val intent = Intent(this, ShowPostInfoActivity::class.java).apply {
                    putExtra("postId", posts[postion].id)
                    putExtra("isShowReply", 1)
                    putExtra("display_view_count", posts[postion].display_view_count)
                }
                startActivityForResult(intent, 500)
            }
        }
        postAdapter!!.setOnGroupChatListener {
            openGroupChat()
        }
        // Pinned-post positions index topPosts, not posts.
        postAdapter!!.setOnTopItemClickListener { view, position ->
            if (topPosts.size > position) {
                if (isClickAllowed()) {   //防止重复点击事件发生
                    openPostDetail(position)
                }
            }
        }
        postAdapter!!.setOnLikeClickListener { view, position ->
            if (isClickAllowed()) {
                onPostLike(position)
            }
        }
        postAdapter!!.setOnImageViewClickListener { view, pos, defaultNum ->
            if (isClickAllowed()) {
                val intent = Intent(this, ShowImageActivity::class.java)
                intent.putExtra("defaultNum", defaultNum)
                intent.putStringArrayListExtra("imgUrlList", posts[pos].images as ArrayList<String?>)
                startActivity(intent)
            }
        }
        postAdapter!!.setOnBannerClickListener {
            if (isClickAllowed()) {
                openBanner(it)
            }
        }
        // Recommend, premium and tool taps are ignored until forumBoard has been parsed, and
        // whenever the position is out of range.
        postAdapter!!.setOnRecommendClickListener { view, position ->
            if (forumBoard != null) {
                if (forumBoard!!.recommends.size > position && isClickAllowed()) {
                    openRecommend(position)
                }
            }
        }
        postAdapter!!.setOnEssenceClickListener { view, postion ->
            if (forumBoard != null) {
                if (forumBoard!!.premiums.size > postion && isClickAllowed()) {
                    openPremium(postion)
                }
            }
        }
        postAdapter!!.setOnToolsClickListener { view, postion ->
            if (forumBoard != null) {
                if (forumBoard!!.tools.size > postion && isClickAllowed()) {
                    openTool(postion)
                }
            }
        }
        postAdapter!!.setOnForumClickListener { view, postion ->

        }
        postAdapter!!.setOnChildFroumClickListener { view, postion ->
            if (isClickAllowed()) {
                selectChildForum(postion)
            }
        }
        postAdapter!!.setOnCheckChildFroumListener { view, postion ->
            if (isClickAllowed()) {
                toggleChildSubscription(postion)
            }
        }
        postAdapter!!.setOnHeadClickListener { view, postion ->
            if (isClickAllowed() && posts.size > postion) {
                openUserHome(posts[postion].user.id, null, null, null, 300)
            }
        }
        // The adapter's in-list sort control goes through onOrderSelected, which reloads page 1
        // but, unlike refreshPosts, neither shows the loading view nor scrolls.
        postAdapter!!.setOnSelectOrderClickListener { sort ->
            onOrderSelected(sort)
        }

        postAdapter!!.setOnVotePkClickListener { postion, action ->
            onVotePkClick(postion, action)
        }
        postAdapter!!.setOnSubscriptionChangeListener { isSubscribe ->
            onSubscriptionChanged(isSubscribe)
        }
        // Opens the post whose id the adapter passes as optionId, together with the current forum
        // id.
        postAdapter!!.setOnOptionsClickListener { optionId, postion ->
            val intent = Intent(this, ShowPostInfoActivity::class.java)
            intent.putExtra("postId", optionId)
            intent.putExtra("isFromComm", 1)
            intent.putExtra("forumId", forumId)
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.post_recycle_view).adapter = postAdapter
        // Keeps the pinned strip and the refresh button in step with the list. When the first
        // visible row is the in-list sub-forum row, the pinned strip shows. When it is the header,
        // both hide. For any other row, both show. Example: scrolling down until the sub-forum row
        // reaches the top makes the pinned copy appear over it.
        findViewById<RecyclerView>(R.id.post_recycle_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                if (postAdapter!!.getItemViewType(firstVisibleItemPosition) == postAdapter!!.childForumType) {
                    this@ForumHomeActivityKT.runOnUiThread { findViewById<RelativeLayout>(R.id.forum_home_child_rel).setVisibility(View.VISIBLE) }
                } else if (postAdapter!!.getItemViewType(firstVisibleItemPosition) == postAdapter!!.headerType) {
                    this@ForumHomeActivityKT.runOnUiThread {
                        findViewById<RelativeLayout>(R.id.forum_home_child_rel).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.refresh_page).setVisibility(View.GONE)
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.forum_home_child_rel).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.refresh_page).setVisibility(View.VISIBLE)
                }
            }
        })

        // This activity's onClick handles the refresh, back and search views.
        val refreshBtn = findViewById<ImageView>(R.id.refresh_page)
        refreshBtn?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.back_rel)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.search_img)?.setOnClickListener(this)
        childForumAdapter = ForumAdapter(this)
        findViewById<RecyclerView>(R.id.froum_home_child_recycler_view).setLayoutManager(
            MyLinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        findViewById<RecyclerView>(R.id.froum_home_child_recycler_view).adapter = childForumAdapter
        findViewById<RecyclerView>(R.id.froum_home_child_recycler_view).addItemDecoration(
            ChildFourmItemDecoration(DravaNorApplication.dip2px(8f))
        )
        // loadForumDetail starts the data flow: its response fills the forum and then triggers the
        // first post load.
        initSortPopup()
        loadForumDetail()
        findViewById<RelativeLayout>(R.id.gift_icon)?.setOnClickListener { v: View -> onGiftClick(v) }
        // Only screen-off leads to action in this receiver; it leaves the IM group.
        screenReceiver = ScreenHomeStatusReceiver()
        val screenFilter = IntentFilter()
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenFilter.addAction(Intent.ACTION_USER_PRESENT)
        registerReceiver(screenReceiver, screenFilter)
        // Send popup of 180 by 70 dp. Its row listeners are bound each time toggleSendPopup shows
        // it.
        sendPopup = EasyPopup(this)
            .setContentView(R.layout.send_post_forum_popview, DravaNorApplication.dip2px(180f), DravaNorApplication.dip2px(70f))
            .setFocusAndOutsideEnable(true)
            .setFocusable(false)
            .apply()
        findViewById<ImageView>(R.id.send_post_btn_forum)?.setOnClickListener { v: View -> onSendPostClick(v) }
    }


    /**
     * Shows the group-chat bar and pushes the IM WebView toward a joined state. With IM ready
     * (status 1), a loaded forum and a WebView, it joins the group by JavaScript. With no WebView,
     * it requests an IM sign. Otherwise it reloads the WebView. It also starts a blinking
     * animation on the join icon, registers the chat receiver, and on the first call sets up the
     * switcher with the group name and a placeholder line.
     */
    private fun initGroupChatBar(imGroupId: String?) {
        findViewById<RelativeLayout>(R.id.group_chat_rel_home).visibility = View.VISIBLE
        if (DravaNorApplication.getInstance().getImStatus() == 1 && forum != null &&
            DravaNorApplication.getInstance().getImWebView() != null
        ) {
            runOnUiThread { joinImGroupJs(imGroupId, this@ForumHomeActivityKT) }
        } else if (DravaNorApplication.getInstance().getImWebView() == null) {
            ImGroupWebController().requestImSign(this)
        } else {
            DravaNorApplication.getInstance().getImWebView()?.reload()
        }
        findViewById<RelativeLayout>(R.id.group_chat_rel_home)?.setOnClickListener { v: View ->
            openGroupChat()
        }
        // Fades from 0.1 to full opacity over 1000 ms and restarts without end, so the icon
        // blinks.
        val alphaAnimation = AlphaAnimation(0.1f, 1.0f)
        alphaAnimation.duration = 1000
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.RESTART
        findViewById<ImageView>(R.id.join_group_icon).animation = alphaAnimation
        alphaAnimation.start()
        // 自定义广播刷新界面
        val refreshFilter = IntentFilter()
        refreshFilter.addAction("com.dravanor.forumhome.chatview")
        chatReceiver = RefreshChatViewReceiver()
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        registerReceiver(
            chatReceiver,
            refreshFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
        if (!chatInitialized) {
            // A ViewSwitcher takes at most two children, so the factory is only set when both
            // views are not already present.
            if (findViewById<TextSwitcher>(R.id.chat_content).childCount < 2) {
                findViewById<TextSwitcher>(R.id.chat_content).setFactory(chatTextFactory)
            }
            findViewById<TextSwitcher>(R.id.chat_content)
                .setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom))
            findViewById<TextSwitcher>(R.id.chat_content)
                .setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top))
            // Until a message arrives, the bar and the adapter's chat row show the group name with
            // a fixed invitation line.
            forum?.let {
                setChatSwitcherText(
                    it.im_group_name,
                    "正在热议中,赶快加入吧",
                    findViewById<TextSwitcher>(R.id.chat_content)
                )
                postAdapter?.setChatMessage(it.im_group_name, "正在热议中,赶快加入吧")
            }
            chatInitialized = true
        }
    }

    /**
     * Called by the adapter's sort control. It stores the key, resets page and reloads the current
     * selection as a fresh load (type 1).
     */
    private fun onOrderSelected(sort: String) {
        sortType = sort
        page = 1
        if ("" != selectedChildForumId) {
            loadPosts(1, selectedChildForumId)
        } else {
            loadPosts(1, forumId)
        }
    }

    /**
     * Reports a subscription change to other screens by broadcast. When the screen was opened from
     * FindForum, it sends the new state with that screen's position. Once forum is loaded, it also
     * notifies the calendar receiver with topicId, where isSub is inverted: isSubscribe true sends
     * 0 and false sends 1.
     */
    private fun onSubscriptionChanged(isSubscribe: Boolean) {
        if (fromSource == "FindForum") {
            val intent = Intent("cn.dravanor.FindForumSub")
            intent.putExtra("isSub", isSubscribe)
            intent.putExtra("posInFindForum", findForumPosition)
            sendBroadcast(intent)
        }
        forum?.let {
            val intent = Intent("cn.dravanor.GameCalendarFragment.sub")
            intent.putExtra("topicId", it.topic_id)
            intent.putExtra("isSub", if (!isSubscribe) 1 else 0)
            sendBroadcast(intent)
        }
    }

    /**
     * Vote taps pass the click interval first, and only reach confirmVote while the post's vote
     * has is_attended 0.
     */
    private fun onVotePkClick(
        postion: Int,
        action: String
    ){
        if (isClickAllowed() && isCurrentPostAllowed(postion)) {
            confirmVote(action, postion)
        }
    }

    private fun isCurrentPostAllowed(postion: Int): Boolean {
        return posts[postion].vote.is_attended == 0
    }

    /**
     * Asks for confirmation and names the chosen option: "left" means option 0 and any other
     * action means option 1. On confirm, the option is marked chosen and its count is raised by
     * one locally before submitVote sends it. handleVoteResult later replaces the whole vote with
     * the server's copy.
     */
    private fun confirmVote(action: String, postion: Int) {
        val voteText = if ("left" == action){
            posts[postion].vote.options[0].word_content
        } else {
            posts[postion].vote.options[1].word_content
        }
        MessageCustomDialog(this, windowManager.defaultDisplay, "确定投票给\"$voteText\"吗?")
            {
                if ("left" == action) {
                    posts[postion].vote.options[0].is_choose = 1
                    posts[postion].vote.options[0].choose_number += 1
                } else {
                    posts[postion].vote.options[1].is_choose = 1
                    posts[postion].vote.options[1].choose_number += 1
                }
                submitVote(posts[postion], postion)
            }.show()
    }


    /**
     * Opens a pinned post by its index in topPosts; the caller checks the bounds.
     */
    private fun openPostDetail(i: Int) {
        val intent = Intent(this, ShowPostInfoActivity::class.java)
        intent.putExtra("postId", topPosts[i].id)
        intent.putExtra("isFromComm", 1)
        intent.putExtra("forumId", forumId)
        intent.putExtra("display_view_count", topPosts[i].display_view_count)
        startActivity(intent)
    }

    /**
     * Banner type 1 opens the post named by extends_params; every other type opens extends_params
     * as a web URL. The analytics event is sent only when forum has a title. It is then sent even
     * when forumBoard was null, with forumName as the only entry.
     */
    private fun openBanner(it: Int) {
        val map = LinkedHashMap<String, Any>()
        if (forumBoard != null) {
            if (forumBoard!!.banners[it].type == 1) {
                val intent = Intent()
                intent.putExtra("postId", forumBoard!!.banners[it].extends_params)
                intent.putExtra("isFromComm", 1)
                intent.putExtra("forumId", forumId)
                intent.setClass(this, ShowPostInfoActivity::class.java)
                startActivity(intent)
                map["postId"] = forumBoard!!.banners[it].extends_params
            } else {
                val intent = Intent()
                intent.putExtra("url", forumBoard!!.banners[it].extends_params)
                intent.putExtra("forumId", forumId)
                intent.setClass(this, CurrencyWebActivity::class.java)
                startActivity(intent)
                map["url"] = forumBoard!!.banners[it].extends_params
            }
        }
        if (forum != null && forum!!.title != null) {
            map["forumName"] = forum!!.title
            MobclickAgent.onEventObject(DravaNorApplication.currentContext, "boardBanner", map)
        }
    }
    /**
     * Same dispatch as openBanner, but for premium items. The web branch passes no forum id and
     * records no URL in the analytics map.
     */
    private fun openPremium(postion: Int) {
        val map = LinkedHashMap<String, Any>()
        if (forumBoard != null) {
            if (forumBoard!!.premiums[postion].type == 1) {
                val intent = Intent()
                intent.putExtra("postId", forumBoard!!.premiums[postion].extends_params)
                intent.putExtra("isFromComm", 1)
                intent.putExtra("forumId", forumId)
                intent.setClass(this, ShowPostInfoActivity::class.java)
                startActivity(intent)
                map["postId"] = forumBoard!!.premiums[postion].extends_params
                map["title"] = forumBoard!!.premiums[postion].title
            } else {
                val intent = Intent()
                intent.putExtra("url", forumBoard!!.premiums[postion].extends_params)
                intent.setClass(this, CurrencyWebActivity::class.java)
                startActivity(intent)
            }
        }
        if (forum != null && forum!!.title != null) {
            map["forumName"] = forum!!.title
            MobclickAgent.onEventObject(DravaNorApplication.currentContext, "boardPremiums", map)
        }
    }

    /**
     * Type 1 opens a post and type 2 a web page. Any other type opens nothing but still sends the
     * analytics event with forumName, if the forum has a title.
     */
    private fun openRecommend(postion: Int) {
        if (forumBoard != null) {
            val recommend = forumBoard!!.recommends[postion]
            val map = LinkedHashMap<String, Any>()
            if (recommend != null && recommend.type == 1) {
                val intent = Intent()
                intent.putExtra("postId", recommend.extends_params)
                intent.putExtra("isFromComm", 1)
                intent.putExtra("forumId", forumId)
                intent.setClass(this, ShowPostInfoActivity::class.java)
                startActivity(intent)
                map["postId"] = recommend.extends_params
                map["postName"] = recommend.title
            } else if (recommend != null && recommend.type == 2) {
                val intent = Intent()
                intent.putExtra("url", recommend.extends_params)
                intent.setClass(this, CurrencyWebActivity::class.java)
                startActivity(intent)
                map["url"] = recommend.extends_params
            }
            if (forum != null && forum!!.title != null) {
                map["forumName"] = forum!!.title
                MobclickAgent.onEventObject(DravaNorApplication.currentContext, "boardRecommendDaily", map)
            }
        }
    }

    /**
     * Dispatches a tool by its type: 1 opens the hot-post list, 2 to 4 the typed post list, 5 a
     * post named by extends_params, and 6 a web page. The list screens get the forum id under the
     * key froumId. For type 1, analytics records a fixed tool name rather than the tool's own
     * name, and for type 5 it records none.
     */
    private fun openTool(postion: Int) {
        val map = LinkedHashMap<String, Any>()
        if (forumBoard != null) {
            val toolsName = forumBoard!!.tools[postion].name
            if (forumBoard!!.tools[postion].type == 1) {
                val intent = Intent()
                intent.putExtra("froumId", forumId)
                intent.putExtra("title", toolsName)
                intent.setClass(this, ShowFroimHotPostActivity::class.java)
                startActivity(intent)
                map["toolsName"] = "热门"
            } else if (forumBoard!!.tools[postion].type == 2 || forumBoard!!.tools[postion].type == 3 || forumBoard!!.tools[postion].type == 4) {
                val intent = Intent()
                intent.putExtra("froumId", forumId)
                intent.putExtra("type", forumBoard!!.tools[postion].type)
                intent.putExtra("title", toolsName)
                intent.setClass(this, ShowFroumPostActivity::class.java)
                startActivity(intent)
                map["toolsName"] = forumBoard!!.tools[postion].name
            } else if (forumBoard!!.tools[postion].type == 5) {
                val intent = Intent()
                intent.putExtra("postId", forumBoard!!.tools[postion].extends_params)
                intent.putExtra("isFromComm", 1)
                intent.putExtra("forumId", forumId)
                intent.setClass(this, ShowPostInfoActivity::class.java)
                startActivity(intent)
            } else if (forumBoard!!.tools[postion].type == 6) {
                val intent = Intent()
                intent.putExtra("url", forumBoard!!.tools[postion].extends_params)
                intent.putExtra("forumId", forumId)
                intent.setClass(this, CurrencyWebActivity::class.java)
                startActivity(intent)
                map["toolsName"] = forumBoard!!.tools[postion].name
            }
        }
        if (forum != null && forum!!.title != null) {
            map["forumName"] = forum!!.title
            MobclickAgent.onEventObject(DravaNorApplication.currentContext, "boardTools", map)
        }

    }

    /**
     * Calls the IM page's joinGroup with the group id quoted as a string and is_forum_manager
     * inserted unquoted. context.forum must be non-null. Example: id g1 and manager flag 1 give
     * joinGroup('g1',1).
     */
    private fun joinImGroupJs(groupId: String?, context: ForumHomeActivityKT) {
        DravaNorApplication.getInstance().getImWebView()?.evaluateJavascript(
            "dravanor_im.joinGroup('" + groupId + "'," +
                    context.forum!!.is_forum_manager + ")", null
        )
    }

    /**
     * Entry point for opening the group chat. A restriction from an imType 3 broadcast ends in a
     * toast. Without an IM WebView, the IM status and joined map are reset and a new sign is
     * requested. With a WebView, a logged-in user either joins first (status 1, not yet joined),
     * gets a WebView reload (status not 1), or, once joined, is taken to GroupChatActivity.
     */
    private fun openGroupChat() {
        if (chatRestricted) {
            showToastText(restrictedMessage)
            return
        }
        if (isClickAllowed()) {
            if (DravaNorApplication.getInstance().getImWebView() == null) {
                DravaNorApplication.getInstance().setImStatus(0)
                DravaNorApplication.getInstance().getJoinedStatus().clear()
                ImGroupWebController().requestImSign(this)
            } else {
                val view = DravaNorApplication.getInstance().getImWebView()
                if (view != null) {
                    if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                        if (DravaNorApplication.getInstance().getImStatus() == 1) {
                            // Joined state is keyed by the group id as a string. A null forum or
                            // id gives the key "null".
                            val joined = DravaNorApplication.getInstance().getJoinedStatus()[forum?.im_group_id.toString()]
                            if (joined == null || joined != 1) {
                                forum?.let {
                                    runOnUiThread { reloadChatRoom(view, it, this@ForumHomeActivityKT) }
                                }
                            } else {
                                // Broadcasts status 1 on the current context before the chat
                                // screen opens.
                                val status = Intent()
                                status.putExtra("status", 1)
                                status.action = "com.dravanor.grpupchat"
                                DravaNorApplication.currentContext.sendBroadcast(status)
                                val params: MutableMap<String, Any> =
                                    LinkedHashMap()
                                if (forum != null && forum!!.im_group_name != null) {
                                    params["groupName"] = forum!!.im_group_name
                                }
                                if (forum != null && forum!!.im_group_id != null) {
                                    params["groupId"] = forum!!.im_group_id
                                    val forumName = forum?.title ?: ""
                                    params["forumName"] = forumName
                                    MobclickAgent.onEventObject(this, "open_im", params)
                                }
                                val intent = Intent()

                                // Group id and name are passed only when the id is not the empty
                                // string. The manager flag is always passed.
                                if (forum?.im_group_id != "") {
                                    intent.putExtra("groupId", forum?.im_group_id)
                                    intent.putExtra("groupName", forum?.im_group_name)
                                }
                                intent.putExtra(
                                    "isManager",
                                    forum?.is_forum_manager
                                )
                                intent.setClass(this, GroupChatActivity::class.java)
                                // Marks that the chat screen was opened, so onStop does not quit
                                // the group behind it.
                                groupChatOpened = true
                                startActivity(intent)
                            }
                        } else {
                            runOnUiThread { reloadChatRoom2(view, this@ForumHomeActivityKT) }
                        }
                    } else {
                        openLogin()
                    }
                }
            }
        }
    }

    /**
     * Joins the group by JavaScript, prints the callback result, and tells the user to wait. A
     * later tap opens the chat once the joined map shows the group as joined.
     */
    private fun reloadChatRoom(webView: WebView, chatForum: Forum, context: ForumHomeActivityKT) {
        webView.evaluateJavascript(
            "dravanor_im.joinGroup('" + chatForum.im_group_id + "'," +
                    chatForum.is_forum_manager + ")"
        ) { s -> println("joinGroup=$s") }
        context.showToastText("正在加入聊天室,请稍后")
    }

    /**
     * Reloads the IM page so it can reach the ready state, and shows a toast that the chat is
     * initializing.
     */
    private fun reloadChatRoom2(webView: WebView, context: ForumHomeActivityKT) {
        webView.reload()
        context.showToastText("聊天室正在初始化")
    }

    /**
     * Requests the forum detail with sub-forums and pinned posts. The signed list holds
     * device_number, method, both flags and forum_id. The URL carries the same values plus ts, rid
     * and sign. device_number comes from the BF_DATE preferences and is empty when it was never
     * stored.
     */
    private fun loadForumDetail() {
        val params = ArrayList<String>()
        val dateSharedPref = this.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
        val deviceNumber = dateSharedPref.getString("device_number", "")
        val asScore = "&device_number=$deviceNumber"
        params.add("device_number=$deviceNumber")
        params.add("method=getForumDetail")
        params.add("get_sub_forums=1")
        params.add("get_tops=1")
        params.add("forum_id=$forumId")
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, ts, rid)
        OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP) + "/client/android?method=getForumDetail&ts=" + ts +
                "&rid=" + rid +
                "&get_tops=1" +
                asScore +
                "&get_sub_forums=1" +
                "&forum_id=" + forumId +
                "&sign=" + sign, this) { response ->
            parseForumDetail(response)
        }
    }

    /**
     * Parses the detail response and fans it out. From each data element it takes the forum, the
     * group chat info, the board guide and the pinned posts. Then it sets the header views, gift
     * icon, manager entry, follow and badge state and both sub-forum strips, and finally loads the
     * first page of posts. An errors response stops load-more, hides the send and search buttons,
     * and shows the error title.
     */
    private fun parseForumDetail(response: String) {
        if (DravaNorApplication.IS_OPEN_DEBUG) {
            println("板块详情:$response")
        }
        try {
            val jsonObject = JSONObject(response)
            if (!jsonObject.has("errors")) {
                val data = jsonObject.getJSONArray("data")
                if (data.length() > 0) {
                    // Each element overwrites forum and refills topPosts, so with several elements
                    // only the last one's values remain.
                    for (i in 0 until data.length()) {
                        val json = data.getJSONObject(i)
                        forum = JSON.parseObject(json.toString(), Forum::class.java)
                        if (json.has("im_group_info")) {
                            forum?.setIm_group_id(
                                json.getJSONObject("im_group_info").getString("im_group_id")
                            )
                            forum?.setIm_group_name(
                                json.getJSONObject("im_group_info").getString("im_group_name")
                            )
                            // A blank group id keeps the chat row hidden. Otherwise the adapter
                            // shows its chat row and the bar is set up right away.
                            if (!forum?.im_group_id!!.isBlank()) {
                                postAdapter?.setShowGroupChat(true)
                                initGroupChatBar(forum?.im_group_id)
                            }
                        }
                        if (json.has("board_guide_info")) {
                            forumBoard = JSON.parseObject(
                                json.getJSONObject("board_guide_info").toString(),
                                FroumBoard::class.java
                            )
                            postAdapter?.setForumBoard(forumBoard)
                        }
                       //置顶帖子信息
                        val tops = json.getJSONArray("tops")
                        topPosts.clear()
                        if (tops.length() > 0) {
                            for (j in 0 until tops.length()) {
                                val top =
                                    JSON.parseObject(tops.getJSONObject(j).toString(), Post::class.java)
                                topPosts.add(top)
                            }
                        }
                    }
                }
                // Copied into a local val so the null check still holds inside the lambdas below.
                val currentForum = forum
                if (currentForum != null) {
                    postAdapter?.let {
                        it.setSubscribeCount(currentForum.subscribe_count)
                        it.setForumId(currentForum.id)
                        it.setRulePostId(currentForum.rule_post_id)
                        it.setIsFollow(currentForum.is_follow)
                        it.setForumTitle(currentForum.title)
                        it.setTopicId(currentForum.topic_id)
                    }
                    findViewById<TextView>(R.id.froum_name).text = currentForum.title
                    if (!currentForum.background.isBlank()) {
                        val background: String = currentForum.background
                        // Image URLs under a fixed host prefix get a fixed suffix appended; other
                        // URLs are used unchanged.
                        val forumImageUrl = if (background.startsWith("https://i0.cdn.example/bfs/")
                        ) {
                            background + "@85q.webp"
                        } else {
                            background
                        }
                        findViewById<SimpleDraweeView>(R.id.top_img).visibility = View.VISIBLE
                        val draweeController: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                            .setUri(forumImageUrl
                            )
                            .setAutoPlayAnimations(true)
                            .build()
                        findViewById<SimpleDraweeView>(R.id.top_img).controller = draweeController
                    } else {
                        // Without a background, the whole top image area is removed, and
                        // updateTitleVisibility then shows the title in the toolbar at every
                        // offset.
                        this@ForumHomeActivityKT.runOnUiThread { findViewById<RelativeLayout>(R.id.top_rel).visibility = View.GONE }
                    }
                    //显示礼包图标
                    showGiftIcon(currentForum)
                    // forum_permission 1 shows the manager icon. The icon opens the permission
                    // page for request 2008, and onActivityResult reloads the detail when that
                    // page returns.
                    if (currentForum.forum_permission == 1) {
                        findViewById<ImageView>(R.id.froum_manager_icon)?.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.froum_manager_icon)?.setOnClickListener { v: View ->
                            if (isClickAllowed()) {
                                val intent = Intent()
                                intent.putExtra("url", currentForum.forum_permission_url)
                                intent.setClass(this@ForumHomeActivityKT, CurrencyWebActivity::class.java)
                                startActivityForResult(intent, 2008)
                            }
                        }
                    }
                    // Only a value other than 1 is forwarded to the adapter.
                    if (currentForum.is_allow_follow != 1) {
                        postAdapter?.setIsAllowFollow(currentForum.is_allow_follow)
                    }
                    if (currentForum.sub_forums != null && currentForum.sub_forums.size > 0) {
                        // The cast keeps the same list object, so inserting the synthetic entry
                        // below also changes currentForum.sub_forums.
                        childForums = currentForum.sub_forums as ArrayList<Forum>
                    }
                    // A positive cp_auth shows the badge and caps the forum title at 270 dp,
                    // leaving room beside it.
                    if (currentForum.cp_auth > 0) {

                        findViewById<RelativeLayout>(R.id.cp_auth).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.froum_name).maxWidth = DravaNorApplication.dip2px(270f)
                    }
                    val params: MutableMap<String, Any> =
                        LinkedHashMap()
                    params["forumName"] = currentForum.title
                    MobclickAgent.onEventObject(this, "forumRequest", params)
                }
                // The synthetic whole-forum entry goes first and starts checked. selectChildForum
                // recognizes it by its id and title, and handlePostPermission drops it from the
                // send list.
                val latestForum = Forum()
                latestForum.setId("0")
                latestForum.setTitle("最新")
                latestForum.setIsChecked(1)
                childForums.add(0, latestForum)
                postAdapter?.setChildForums(childForums)
                childForumAdapter?.let {
                    it.setForums(childForums)
                    it.notifyDataSetChanged()
                    it.setOnItemClickListener { view, postion ->
                        if (isClickAllowed()) {   //防止重复点击事件发生
                            selectChildForum(postion)
                        }
                    }
                    it.setOnCheckClickListener { view, postion ->
                        if (isClickAllowed()) {   //防止重复点击事件发生
                            toggleChildSubscription(postion)
                        }
                    }
                }
                // Posts are requested only here, after the header data is in place.
                loadPosts(1, forumId)
            } else if (jsonObject.has("errors")) {
                findViewById<RefreshLayout>(R.id.swipe_refresh_layout).setLoadMore(false)
                findViewById<ImageView>(R.id.send_post_btn_forum).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.search_img).visibility = View.INVISIBLE
                val errors = jsonObject.getJSONObject("errors")
                runOnUiThread { showErrorMessage(errors) }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            // Runs on success, on errors and on parse failures, so the loading animation never
            // stays up after a detail response.
            hideLoading()
        }
    }

    /**
     * Shows the error's title. An error object without a title only prints the exception.
     */
    private fun showErrorMessage(errors: JSONObject) {
        try {
            showToastText(errors.getString("title"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun toggleChildSubscription(postion: Int) {
        setChildSubscription(postion)
    }

    /**
     * Uploads the full set of subscribed sub-forums as JSON: subscription_forums maps the forum id
     * to the subscribed ids, plus ts, rid and sign, with only the method in the signed list. With
     * no forum loaded, it only shows a toast. Example: children with ids 5 and 9, only 9
     * subscribed, send ["9"] under the forum's id.
     */
    private fun uploadSubscriptions(subForums: List<Forum?>) {
        if (forum == null) {
            showToastText("板块信息获取失败")
            return
        }
        val params = ArrayList<String>()
        val jsonObject = JSONObject()
        try {
            val jsonArray = JSONArray()
            for (i in subForums.indices) {
                if (subForums[i] != null) {
                    if (subForums[i]!!.subscription == 1) {
                        jsonArray.put(subForums[i]!!.id)
                    }
                }
            }
            val subscribeJson = JSONObject()
            subscribeJson.put(forum!!.id, jsonArray)
            jsonObject.put("subscription_forums", subscribeJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            params.add("method=updateUserConfig")
            val ts = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val sign = OkHttpWrapper.computeSign(params, ts, rid)
            jsonObject.put("ts", ts)
            jsonObject.put("rid", rid)
            jsonObject.put("sign", sign)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=updateUserConfig",
            jsonObject) { response ->
            handleSubscribeResult(
                response
            )
        }
    }

    /**
     * On success it restarts paging and reloads page 1, but only while the whole forum is
     * selected. The list of a selected sub-forum is left as it is.
     */
    private fun handleSubscribeResult(response: String) {
        if (DravaNorApplication.IS_OPEN_DEBUG) {
            println("订阅:$response")
        }
        try {
            val json = JSONObject(response)
            if (!json.has("errors")) {
                lastItemCount = 0
                page = 1
                if (selectedChildForumId == "") {
                    loadPosts(1, forumId)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the vote. options_ids lists every option with is_choose 1 and is omitted when there
     * are none. post_id, ts, rid and sign are also sent, and the signed list holds post_id and
     * method.
     */
    private fun submitVote(
        post: Post,
        postion: Int
    ) {
        val jsonObject = JSONObject()
        try {
            val params = ArrayList<String>()
            val jsonArray = JSONArray()
            for (i in 0 until post.vote.options.size) {
                if (post.vote.options[i].is_choose == 1) {
                    jsonArray.put(post.vote.options[i].option_id)
                }
            }
            if (jsonArray.length() > 0) {
                jsonObject.put("options_ids",jsonArray)
            }
            jsonObject.put("post_id", post.id)
            params.add("post_id=${post.id}")
            params.add("method=voteForumPost")
            val ts = System.currentTimeMillis() / 1000
            jsonObject.put("ts", ts)
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val sign = OkHttpWrapper.computeSign(params, ts, rid)
            jsonObject.put("rid", rid)
            jsonObject.put("sign", sign)
        }catch (e: JSONException){
            e.printStackTrace()
        }
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost",
            jsonObject) { response ->
            handleVoteResult(postion, response)
        }
    }

    /**
     * Shows the send popup beside the send button, or dismisses it, depending on popupShowing. The
     * article and vote rows are rebound on every show.
     */
    private fun toggleSendPopup() {
        val popup = sendPopup ?: return
        if (popupShowing) {
            popupShowing = false
            popup.dismiss()
        } else {
            popupShowing = true
            popup.showAtAnchorView(findViewById<ImageView>(R.id.send_post_btn_forum), 0, 1, 15, 5)
            val postView = popup.contentView.findViewById<RelativeLayout>(R.id.send_txt)
            val voteView = popup.contentView.findViewById<RelativeLayout>(R.id.send_vote)
            postView?.setOnClickListener { v: View -> onSendArticleClick(v) }
            voteView?.setOnClickListener { v: View -> onSendVoteClick(v) }
        }
    }

    /**
     * Replaces the post's vote with data[0].vote from the server and redraws that row. An errors
     * response only shows its title.
     */
    private fun handleVoteResult(postion: Int, response: String) {
        println("voteForumPost=$response")
        try {
            val jsonObject = JSONObject(response)
            if (!jsonObject.has("errors")) {
                val data = jsonObject.getJSONArray("data")
                val postObject = data.getJSONObject(0)
                val voteObject = postObject.getJSONObject("vote").toString()
                val vote :Vote= JSON.parseObject(voteObject, Vote::class.java)
                posts[postion].setVote(vote)
                postAdapter?.notifyItemChanged(postion)
            }else {
                val error = jsonObject.getJSONObject("errors")
                showToastText(error.getString("title"))
            }

        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * Only logged-in users get the popup; others are sent to login. The analytics event fires
     * either way.
     */
    private fun onSendPostClick(view: View) {
        MobclickAgent.onEvent(this, "board_compose", "板块详情发帖按钮点击次数")
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            toggleSendPopup()
        } else {
            openLogin()
        }
    }

    /**
     * Both the article row and the vote row check posting permission first; 1 means article and 2
     * means vote.
     */
    private fun onSendArticleClick(view: View) {
        if (isClickAllowed()) {
            checkPostPermission(1)
        }
    }
    private fun onSendVoteClick(view: View) {
        if (isClickAllowed()) {
            checkPostPermission(2)
        }
    }

    /**
     * Loads one page of 25 posts for selectFroumId, using the current page and sortType. loadType
     * 1 clears posts and refills it after the placeholders; loadType 2 appends and inserts only
     * the new range. The signed list holds device_number, page, limit, sort, method,
     * get_sub_forum_posts and forum_id.
     */
    private fun loadPosts(loadType: Int, selectFroumId: String) {
        val params = ArrayList<String>()
        val dateSharedPref = this.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
        val deviceNumber = dateSharedPref.getString("device_number", "")
        val asScore = "&device_number=$deviceNumber"
        params.add("device_number=$deviceNumber")
        params.add("page=$page")
        params.add("limit=25")
        params.add("sort=" + sortType)
        params.add("method=getForumPostList")
        params.add("get_sub_forum_posts=1")
        params.add("forum_id=" + selectFroumId)
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, ts, rid)
        OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP) +
                "/client/android?method=getForumPostList" +
                "&forum_id=" + selectFroumId +
                "&page=" + page +
                "&ts=" + ts +
                "&rid=" + rid +
                asScore +
                "&get_sub_forum_posts=1" +
                "&limit=25" +
                "&sort=" + sortType +
                "&sign=" + sign, this, object : RequestCallback {
            override fun onError(request: Request, e: Exception) {
                hideLoading()
            }

            override fun onResponse(response: String) {
                MobclickAgent.onEvent(this@ForumHomeActivityKT, "版块浏览数据", forum?.title)
                val jsonObject = JSONObject(response)
                if (jsonObject.has("data")) {
                    val jsonArray = jsonObject.getJSONArray("data")
                    if (loadType == 1) {
                        // The first three list items are placeholders for the header rows.
                        posts.clear()
                        // Display styles 101 and 100 mark the first two placeholders; the third
                        // keeps the default style.
                        val post = Post()
                        post.setDisplay_style(101)
                        posts.add(post)
                        val post2 = Post()
                        post2.setDisplay_style(100)
                        posts.add(post2)
                        val post1 = Post()
                        posts.add(post1)
                    }
                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            try {
                                val post = JSON.parseObject(
                                    jsonArray.getJSONObject(i).toString(), Post::class.java)
                                posts.add(post)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Load-more is enabled once posts, placeholders included, holds 10 or more. A
                    // first page of 7 real posts gives 10 and enables it; 6 real posts do not.
                    findViewById<RefreshLayout>(R.id.swipe_refresh_layout).setEnableLoad(posts.size >= 10)
                    // Example: after a first page of 25 posts, lastItemCount is 28. A second page
                    // of 25 makes 53, inserts rows 28 to 52 and scrolls to row 28.
                    if (loadType == 2) {
                        if (posts.size > lastItemCount) {
                            layoutManager?.scrollToPosition(lastItemCount)
                            postAdapter?.notifyItemRangeInserted(lastItemCount, posts.size - lastItemCount)
                        }
                    } else {
                        postAdapter?.notifyDataSetChanged()
                    }
                    lastItemCount = posts.size
                    val pagination = jsonObject.getJSONObject("pagination")
                    // Data responses must carry pagination. onLoad compares page against this
                    // value.
                    totalPages = pagination.getInt("total_page")
                    findViewById<RefreshLayout>(R.id.swipe_refresh_layout).setLoadMore(false)
                    hideLoading()
                } else if (jsonObject.has("errors")) {
                    findViewById<RefreshLayout>(R.id.swipe_refresh_layout).setLoadMore(false)
                    val errors = jsonObject.getJSONObject("errors")
                    runOnUiThread { showErrorMessage(errors) }
                }
                hideLoading()
            } })
    }

    /**
     * Asks the server whether posting in the forum is allowed before opening an editor; type 1 is
     * article and 2 is vote. forum must be loaded, since its id is read with !!.
     */
    private fun checkPostPermission(type: Int) {
        val params = ArrayList<String>()
        params.add("forum_id=" + forum!!.id)
        params.add("method=isAllowPost")
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, ts, rid)
        OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP) + "/client/android?method=isAllowPost&forum_id=" +
                forum!!.id +
                "&ts=" + ts +
                "&rid=" + rid +
                "&sign=" + sign, this) { response ->
            handlePostPermission(type, response)
        }
    }

    /**
     * When posting is allowed, the editor opens for result 500. The app-wide send list is rebuilt
     * from childForums without the synthetic entry and with the parent forum, checked, put first.
     * Example: [synthetic, A, B] becomes [forum, A, B]. Error code 401 logs out and shows the
     * title, 1100 opens the activation dialog, 1101 a one-button dialog with the title, and any
     * other code a toast.
     */
    private fun handlePostPermission(type: Int, response: String) {
        if (DravaNorApplication.IS_OPEN_DEBUG) {
            println("验证发帖权限$response")
        }
        try {
            val jsonObject = JSONObject(response)
            if (!jsonObject.has("errors")) {
                val intent = Intent()
                intent.putExtra("isFromForumInfo", 1)
                intent.putExtra("sendFourmId", forumId)
                if (type == 1) {
                    intent.setClass(this, SendArticleActivity::class.java)
                } else {
                    intent.setClass(this, SendVoteActivity::class.java)
                }
                startActivityForResult(intent, 500)
                if (childForums.size > 0) {
                    DravaNorApplication.getInstance().setSendForumList(ArrayList<Forum>())
                    for (i in childForums.indices) {
                        DravaNorApplication.getInstance().getSendForumList().add(childForums[i])
                    }
                    DravaNorApplication.getInstance().getSendForumList().removeAt(0)
                    forum?.setIsChecked(1)
                    DravaNorApplication.getInstance().getSendForumList().add(0, forum)
                }
                MobclickAgent.onEvent(this, "composeRequest", "在版块中的发帖")
            } else {
                val errors = jsonObject.getJSONObject("errors")
                val code = errors.getInt("code")
                if (code == 401) {
                    DravaNorApplication.getInstance().logout(this)
                    showToastText(errors.getString("title"))
                } else if (code == 1100) {
                    val activationDialogFragment = ActivationDialogFragment()
                    activationDialogFragment.show(supportFragmentManager)
                    activationDialogFragment.setActivationBtnListener { showActivationDialog() }
                    activationDialogFragment.setActivationCancelListener { activationDialogFragment.dismiss() }
                } else if (code == 1101) {
                    val oneBtnDialogFragment = OneBtnDialogFragment()
                    oneBtnDialogFragment.show(errors.getString("title"), "确定", supportFragmentManager)
                    oneBtnDialogFragment.setClickBtnListener { oneBtnDialogFragment.dismiss() }
                } else {
                    showToastText(errors.getString("title"))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            hideLoading()
            sendPopup?.dismiss()
        }
    }
    /**
     * Opens the invite page. The invite URL with the user's token and uid is added only when a
     * user is logged in.
     */
    private fun showActivationDialog() {
        val intent = Intent()
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            val user = DravaNorApplication.getInstance().getCurrentUser()
            intent.putExtra(
                "inviteUrl",
                getString(R.string.LOTTERY_URL) + "/activity/invite/index.html?token=" + user.token + "&uid=" + user.userId
            )
        }
        intent.putExtra("isFromMain", 1)
        intent.setClass(this, InviteInfoActivity::class.java)
        startActivity(intent)
    }

    /**
     * Scales the colour's own alpha by colorAlpha and keeps its RGB. Example: an opaque colour
     * with 0.5 gives alpha 127, since 255 * 0.5 = 127.5 is truncated.
     */
    private fun blendColorAlpha(color: Int, colorAlpha: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha = Color.alpha(color)
        val resultAlpha = (alpha * colorAlpha).toInt()
        return Color.argb(resultAlpha, red, green, blue)
    }

    /**
     * Full restart of the current list: shows loading, scrolls to position 1, resets paging and
     * loads page 1 of the selected sub-forum or of the whole forum.
     */
    private fun refreshPosts() {
        showLoading()
        layoutManager?.scrollToPosition(1)
        page = 1
        totalPages = 1
        lastItemCount = 0
        if ("" != selectedChildForumId) {
            loadPosts(1, selectedChildForumId)
        } else {
            loadPosts(1, forumId)
        }
    }

    private fun onGiftClick(view: View) {
        if (forum != null) {
            if (DravaNorApplication.isLogin()) {
                val intent = Intent(this, CurrencyWebActivity::class.java)
                    .putExtra("forumId", forum!!.id)
                    .putExtra("url", forum!!.gift_url)
                    .putExtra("share_pic", forum!!.icon)
                    .putExtra("share_title", "dravanor" + forum!!.title + "独家礼包")
                startActivity(intent)
                MobclickAgent.onEvent(this, "giftButton", forum!!.title)
            } else {
                openLogin()
            }
        }
    }

    /**
     * With a background image, the toolbar colour goes from transparent to froum_top_color as the
     * app bar collapses. The title moves into the toolbar once the bar has scrolled a third of the
     * top image height. Example: range 300 and offset -150 give fraction 0.5, and with a 600 px
     * image the title switches at -200. Without a background, the toolbar is solid and always
     * shows the title.
     */
    private fun updateTitleVisibility(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (forum == null) return
        if (!forum!!.background.isBlank()) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            val colorPrimary = resources.getColor(R.color.froum_top_color)
            val absOffsetF = Math.abs(verticalOffset * 1.0f)
            val fraction = absOffsetF / appBarLayout!!.totalScrollRange
            toolbar.setBackgroundColor(blendColorAlpha(colorPrimary, fraction))
            if (verticalOffset <= -(findViewById<SimpleDraweeView>(R.id.top_img).height / 3)) {
                findViewById<TextView>(R.id.toolbar_name).text = forum!!.title
                findViewById<TextView>(R.id.froum_name).visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(R.id.toolbar_name).text = ""
                findViewById<TextView>(R.id.froum_name).visibility = View.VISIBLE
            }
        } else {
            findViewById<Toolbar>(R.id.toolbar)
                .setBackgroundColor(resources.getColor(R.color.froum_top_color))
            findViewById<TextView>(R.id.toolbar_name).text = forum!!.title
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        updateTitleVisibility(appBarLayout, verticalOffset)
    }

    //刷新界面
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 2008, from the manager page, triggers a reload. forum is cleared first,
        // then the detail is fetched and parsed again.
        if (requestCode == 2008) {
            forum = null
            loadForumDetail()
        }
    }

    /**
     * Back, refresh and search share the click interval. Search stores the forum's id and title in
     * the application before opening the search screen, and stops after the analytics event while
     * forum is null.
     */
    override fun onClick(v: View?) {
        if (isClickAllowed()) {
            if (v != null) {
                when (v.id) {
                    R.id.back_rel -> {
                        finish()
                    }
                    R.id.refresh_page -> runOnUiThread { showLoadingReset() }
                    R.id.search_img -> {
                        MobclickAgent.onEvent(this, "board_search", "版块搜索按钮点击次数")
                        val current = forum ?: return
                        val intent = Intent()
                        DravaNorApplication.getInstance().setCommId(current.id)
                        DravaNorApplication.getInstance().setCommTitle(current.title)
                        intent.setClass(this, SearchForumActivity::class.java)
                        startActivity(intent)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun showLoadingReset() {
        refreshPosts()
    }

    /**
     * The theme is applied before setContentView. The extras are read before initView, because
     * initView starts the detail request with forumId. currentContext is set here for the
     * analytics calls and broadcasts that use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyDarkTheme()
        setContentView(R.layout.froum_home_activity)
        val intent = intent
        forumId = intent.getStringExtra("froumId") ?: forumId
        fromSource = intent.getStringExtra("from") ?: ""
        if (fromSource == "FindForum") {
            findForumPosition = intent.getIntExtra("posInFindForum", -1)
        }
        DravaNorApplication.currentContext = this
        initView()
    }

    /**
     * Unregisters both receivers and nulls them so a second pass does nothing, then leaves the IM
     * group.
     */
    override fun onDestroy() {
        chatReceiver?.let {
            unregisterReceiver(it)
            chatReceiver = null
        }
        screenReceiver?.let {
            unregisterReceiver(it)
            screenReceiver = null
        }
        onGroupChatBarTapClear()
        super.onDestroy()
    }

    // Leaves the forum's IM group if it is currently joined.
    private fun onGroupChatBarTapClear() {
        // Only an entry of exactly 1 counts as joined. The entry is set to 0 before quitGroup is
        // called on the WebView.
        val joined = DravaNorApplication.getInstance().getJoinedStatus()[forum?.im_group_id.toString()]
        if (joined != null && joined == 1) {
            runOnUiThread {
                val map = DravaNorApplication.getInstance().getJoinedStatus()
                map[forum?.im_group_id.toString()] = 0
                DravaNorApplication.getInstance().getImWebView()?.evaluateJavascript(
                    "dravanor_im.quitGroup('" + forum?.im_group_id + "')", null
                )
            }
        }
    }

    /**
     * Load-more callback. page is raised first, so with totalPages 2 the first call loads page 2
     * and the next reaches 3 and only marks the last page. page stays above totalPages until a
     * fresh load resets it.
     */
    override fun onLoad() {
        page++
        if (page > totalPages) {
            if (findViewById<RefreshLayout>(R.id.swipe_refresh_layout) != null) {
                findViewById<RefreshLayout>(R.id.swipe_refresh_layout).isLastPage()
            }
        } else if ("" != selectedChildForumId) {
            loadPosts(2, selectedChildForumId)
        } else {
            loadPosts(2, forumId)
        }
    }

    override fun onPullUp(distance: Int) {}
    override fun onPullUpEnable(enable: Boolean) {}

    /**
     * On each resume, if the forum is loaded and its group id is not the empty string, the IM
     * state is checked again.
     */
    override fun onResume() {
        super.onResume()
        if (forum != null && forum?.im_group_id != "") {

            runOnUiThread { refreshChatStatus() }

        }
    }

    /**
     * Leaves the group when the screen stops, unless the group chat was opened from here.
     */
    override fun onStop() {
        if (!groupChatOpened) {
            onGroupChatBarTapClear()
        }
        super.onStop()
    }

    /**
     * If IM is ready and the group is recorded as left (0), it rejoins by JavaScript and stops.
     * Otherwise, a missing WebView gets a sign request, and an IM status of 0 gets a WebView
     * reload. Example: status 1 with the group joined or unrecorded does nothing.
     */
    private fun refreshChatStatus() {
        if (DravaNorApplication.getInstance().getImStatus() == 1) {
            val joined = DravaNorApplication.getInstance().getJoinedStatus()[forum?.im_group_id.toString()]
            if (joined != null && joined == 0) {
                val webView = DravaNorApplication.getInstance().getImWebView() ?: return
                webView.evaluateJavascript(
                    "dravanor_im.joinGroup('" + forum?.im_group_id + "'," + forum?.is_forum_manager + ")", null
                )
                return
            }
        }
        if (DravaNorApplication.getInstance().getImWebView() == null) {
            ImGroupWebController().requestImSign(this)
        } else if (DravaNorApplication.getInstance().getImStatus() == 0) {
            DravaNorApplication.getInstance().getImWebView()?.reload()
        }
    }

    /**
     * Handles chat updates by imType, which is 0 when missing. 0 shows a new message in the bar
     * and in the adapter's chat row. 1 resets both to the invitation line and marks IM not ready
     * and the group not joined. 2 rejoins the group. 3 blocks opening the chat with the given
     * message. Every broadcast rebinds the adapter's group chat click.
     */
    inner class RefreshChatViewReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            runOnUiThread(Runnable {
                val bundle = intent.extras
                if (bundle != null && bundle.getInt("imType", 0) == 0) {
                    // Type 0 broadcasts must carry userName and message; both are asserted
                    // non-null.
                    val userName = bundle.getString("userName")!!
                    val message = bundle.getString("message")!!
                    setChatSwitcherText(userName, message, findViewById<TextSwitcher>(R.id.chat_content))
                    postAdapter?.let {
                        // The adapter gets the name with ": " appended as its prefix, while the
                        // bar uses the two-line form.
                        it.setChatMessage(bundle.getString("userName") + ": ", bundle.getString("message"))
                        it.notifyItemChanged(it.getGroupChatPosition())
                    }
                } else if (bundle != null && bundle.getInt("imType", 0) == 1) {
                    forum?.let {
                        setChatSwitcherText(
                            it.im_group_name,
                            "正在热议中,赶快加入吧",
                            findViewById<TextSwitcher>(R.id.chat_content)
                        )
                        postAdapter?.let { adapter ->
                            adapter.setChatMessage(it.im_group_name, "正在热议中,赶快加入吧")
                            adapter.notifyItemChanged(adapter.getGroupChatPosition())
                        }
                    }
                    DravaNorApplication.getInstance().setImStatus(0)
                    val map = DravaNorApplication.getInstance().getJoinedStatus()
                    map[forum?.im_group_id.toString()] = 0
                } else if (bundle != null && bundle.getInt("imType", 0) == 2) {
                    DravaNorApplication.getInstance().getImWebView()?.evaluateJavascript(
                        "dravanor_im.joinGroup('" + forum?.im_group_id + "'," + forum?.is_forum_manager + ")", null
                    )
                } else if (bundle != null && bundle.getInt("imType", 0) == 3) {
                    chatRestricted = true
                    restrictedMessage = bundle.getString("message", "")
                }
                postAdapter?.setOnGroupChatClickListener { openGroupChat() }
            })
        }
    }

    /**
     * Leaves the IM group when the screen turns off. User-present broadcasts reach this receiver
     * but lead to no action.
     */
    inner class ScreenHomeStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                onGroupChatBarTapClear()
            }
        }
    }
}
