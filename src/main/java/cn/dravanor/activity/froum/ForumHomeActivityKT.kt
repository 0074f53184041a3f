/*
 * Shows one forum's home screen. A detail request fills the header, board widgets, pinned posts,
 * sub-forum list and optional group chat, and a paged post request then fills the feed.
 * ForumHomeDataCallback handles the detail reply: it stores forum and board on the activity,
 * inserts an extra entry with id "0" at index 0 of childForums, and only then calls loadPosts, so
 * the first feed request follows a successful detail response. Paging state (page, totalPages,
 * lastItemCount), sortOrder and selectedChildForumId decide which forum and page each loadPosts
 * call asks for, and sort changes, child selection and subscription saves reset that state. Group
 * chat runs through a WebView held by the application: the activity injects join and quit scripts,
 * keeps per-group joined state in the application's map and listens for chat broadcasts, and many
 * tap handlers share one click throttle.
 */
package cn.dravanor.activity.froum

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
import cn.dravanor.adapter.ChildForumAdapter
import cn.dravanor.adapter.PostAdapter
import cn.dravanor.beans.Forum
import cn.dravanor.beans.ForumRecommed
import cn.dravanor.beans.FroumBoard
import cn.dravanor.beans.Post
import cn.dravanor.beans.Vote
import cn.dravanor.db.GiftDb
import cn.dravanor.greendao.dao.DaoSession
import cn.dravanor.greendao.dao.GiftDbDao
import cn.dravanor.utils.ImWebViewLoader
import cn.dravanor.utils.ImageUriUtils
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.SpaceItemDecoration
import cn.dravanor.utils.StringCallback
import cn.dravanor.utils.ToastHelper
import cn.dravanor.utils.WebViewScroll
import cn.dravanor.utils.jumpToLogin
import cn.dravanor.utils.jumpToUserHome
import cn.dravanor.utils.showLikeSuccessToast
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
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.Calendar

import okhttp3.FormBody
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import tv.danmaku.bili.widget.dialog.LoadingViewHelper

class ForumHomeActivityKT : BaseActivity(), AppBarLayout.OnOffsetChangedListener, View.OnClickListener, RefreshLayout.LoadListener {

  /**
   * Minimum gap in milliseconds between accepted taps, compared against lastClickTime by both
   * throttle helpers.
   */
  private val clickIntervalMs = 1000
  /**
   * Time of the last accepted tap. It is shared by throttleClick and throttleAction, so a tap on
   * any guarded control blocks every other guarded control for the next second.
   */
  private var lastClickTime = 0L
  /**
   * Index of this forum in the caller's list. It is read only when the screen was opened with
   * from=FindForum and is sent back in the subscription broadcast; otherwise it stays -1.
   */
  private var posInFindForum = -1
  /**
   * Text set by an imType 3 chat broadcast. While pendingFlag is true, openGroupChat shows it as a
   * toast instead of opening the chat.
   */
  private var pendingMessage = ""
  private var pendingFlag = false
  /**
   * Becomes true once the chat TextSwitcher has its factory and animations, so later
   * showGroupChatBar calls skip that setup.
   */
  private var chatInitialized = false
  private lateinit var fromSource: String
  /**
   * Id of the selected sub-forum. It is empty when the inserted id "0" entry is selected or
   * nothing is chosen; loadPosts and onLoad request this id instead of forumId when it is set.
   */
  private var selectedChildForumId = ""
  /**
   * Sent as the sort query parameter. The sort popup sets "time" or "new", and the adapter's order
   * listener stores whatever string it passes.
   */
  private var sortOrder = "time"
  private var postAdapter: PostAdapter? = null
  private var layoutManager: MyLinearLayoutManager? = null
  private var forum: Forum? = null
  private var forumId = ""
  private var board: FroumBoard? = null
  /**
   * Pinned posts from the detail response, cleared and refilled for every element of the detail
   * data array.
   */
  private val topPosts = ArrayList<Post>()
  /**
   * Feed list given to the adapter. After a first-page load it starts with three extra header Post
   * entries, followed by the parsed posts.
   */
  private val posts = ArrayList<Post>()
  /**
   * Sub-forums from the detail response with an id "0" entry inserted at index 0. The adapter's
   * header row and the sticky child-forum bar both use this list.
   */
  private var childForums = ArrayList<Forum>()
  private var childAdapter: ChildForumAdapter? = null
  private var footView: RefreshFootView? = null

  /**
   * Page to request next. It starts at 1, onLoad increments it and every reset sets it back to 1.
   */
  private var page = 1
  /**
   * Page count taken from pagination.total_page of the last list response; onLoad stops paging
   * once page exceeds it.
   */
  private var totalPages = 1
  private var chatReceiver: RefreshChatViewReceiver? = null
  private var screenReceiver: ScreenHomeStatusReceiver? = null
  /**
   * Tracks whether sendPopup is open, so toggleSendMenu can choose between showing and dismissing
   * it.
   */
  private var popupShowing = false
  private var sendPopup: EasyPopup? = null
  /**
   * Size of posts after the last successful load. An append notifies the adapter only about items
   * past this index.
   */
  private var lastItemCount = 0
  /**
   * Set just before GroupChatActivity starts, so onStop does not leave the group the chat screen
   * is about to use.
   */
  private var groupChatOpened = false

  private fun findRecyclerView(id: Int): RecyclerView = findViewById(id)
  private fun findView(id: Int): View? = findViewById(id)
  private fun findSwipeRefresh(): RefreshLayout = findViewById(R.id.swipe_refresh_layout)

  // true when more than clickIntervalMs passed since the last accepted click
  private fun throttleClick(): Boolean {
    val now = Calendar.getInstance().timeInMillis
    return if (now - lastClickTime > clickIntervalMs) { lastClickTime = now; true } else false
  }

  /**
   * Runs the same check as throttleClick over the same lastClickTime and is used by the vote
   * handler, so a tap accepted by either helper starts the one-second window for both. Example:
   * taps at 1000 ms and 1800 ms differ by 800, which is not above 1000, so the second is rejected;
   * a tap at 2001 ms is accepted.
   */
  private fun throttleAction(): Boolean {
    val now = Calendar.getInstance().timeInMillis
    return if (now - lastClickTime > clickIntervalMs) { lastClickTime = now; true } else false
  }

  override fun onClick(v: View?) {
    // guard against rapid taps
    if (!throttleClick()) return
    // The null check comes after the throttle, so a null view still uses up the click window.
    if (v == null) return
    when (v.id) {
      R.id.back_rel -> finish()
      // Reloads page 1 with the current sort and sub-forum selection.
      R.id.refresh_page -> runOnUiThread { reloadPostList() }
      R.id.search_img -> {
        MobclickAgent.onEvent(this, "board_search", "版块搜索按钮点击次数")
        // Search needs forum from the detail response. The id and title are handed over through
        // the application object for SearchForumActivity to read.
        val current = forum ?: return
        val searchIntent = Intent()
        DravaNorApplication.getInstance().setSearchForumId(current.id)
        DravaNorApplication.getInstance().setSearchForumTitle(current.title)
        searchIntent.setClass(this, SearchForumActivity::class.java)
        startActivity(searchIntent)
      }
    }
  }

  override fun onStop() {
    // Leaves the IM group when the screen stops, unless the user went into the group chat from
    // here.
    if (!groupChatOpened) quitGroupChat()
    super.onStop()
  }

  override fun onResume() {
    super.onResume()
    // There is nothing to join until the detail response has set a forum with a non-empty group
    // id.
    if (forum == null) return
    if ("" == forum?.im_group_id) return
    runOnUiThread {
      // When the IM status is 1 and this group's joined state is 0, the join script is sent again
      // and the checks below are skipped. A state of null or 1 falls through, and with status 1
      // those checks act only when the WebView is missing.
      if (DravaNorApplication.getInstance().imStatus == 1) {
        val joinedStatus = DravaNorApplication.getInstance().joinedStatus
        // The joined map is keyed by the group id as a string: 0 means left, 1 means joined, and a
        // missing key means no state is stored.
        val state = joinedStatus[forum?.im_group_id.toString()]
        if (state != null && state == 0) {
          val view = DravaNorApplication.getInstance().imWebView
          if (view != null) {
            view.evaluateJavascript(
              "dravanor_im.joinGroup('" + forum?.im_group_id + "'," + forum?.is_forum_manager + ")",
              null
            )
          }
          return@runOnUiThread
        }
      }
      val webView = DravaNorApplication.getInstance().imWebView
      if (webView == null) {
        // With no shared WebView, ImWebViewLoader is asked to create one and no join script is
        // sent on this pass.
        ImWebViewLoader().load(this)
        return@runOnUiThread
      }
      if (DravaNorApplication.getInstance().imStatus == 0) {
        // With status 0 the existing IM page is reloaded instead of joining.
        webView.reload()
      }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initStatusBar()
    setContentView(R.layout.froum_home_activity)
    // Keeps the empty default when the froumId extra is missing, so callers must use exactly this
    // key.
    forumId = intent.getStringExtra("froumId") ?: forumId
    fromSource = intent.getStringExtra("from") ?: ""
    // posInFindForum is read only when the caller names itself FindForum.
    if (fromSource == "FindForum") posInFindForum = intent.getIntExtra("posInFindForum", -1)
    // Analytics calls in the board handlers and the broadcast in openGroupChat go through this
    // application-wide reference.
    DravaNorApplication.currentActivity = this
    initView()
  }

  private fun initView() {
    footView = RefreshFootView(this)
    // Pull-to-refresh is turned off, and the layout serves only push-to-load-more, which calls
    // onLoad.
    findSwipeRefresh().setOnPushLoadMoreListener(this)
    findSwipeRefresh().setFooterView(footView)
    findSwipeRefresh().setEnableRefresh(false)

    // The loading animation runs until the detail callback's finally block or a list load hides
    // it.
    showLottieLoading()
    (findViewById<AppBarLayout>(R.id.app_bar_layout)).addOnOffsetChangedListener(this)
    layoutManager = MyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
    findRecyclerView(R.id.post_recycle_view).layoutManager = layoutManager
    val itemAnim = findRecyclerView(R.id.post_recycle_view).itemAnimator as SimpleItemAnimator
    // With change animations off, notifyItemChanged after a like or a vote redraws the row in
    // place without a cross-fade.
    itemAnim.supportsChangeAnimations = false
    postAdapter = PostAdapter(this)
    // The load callbacks change these two lists in place and then notify the adapter.
    postAdapter!!.setPostList(posts)
    postAdapter!!.setTopList(topPosts)
    postAdapter!!.setOnItemClickListener(object : PostAdapter.OnItemClickListener {
      override fun onItemClick(view: View?, position: Int) {
        if (throttleClick()) {
          val intent = Intent(this@ForumHomeActivityKT, ShowPostInfoActivity::class.java)
            .putExtra("parentViewPostion", position)
            .putExtra("postId", posts[position].id)
            .putExtra("forumId", forumId)
            .putExtra("isFromComm", 1)
            .putExtra("display_view_count", posts[position].display_view_count)
          // Request code 500 gets no handling in onActivityResult, which acts only on 2008.
          startActivityForResult(intent, 500)
        }
      }
    })
    postAdapter!!.setOnTopicClickListener(object : PostAdapter.OnTopicClickListener {
      override fun onTopicClick(view: View?, postPos: Int, tagPos: Int) {
        // Both indexes are checked before the throttle, so an out-of-range tap neither navigates
        // nor uses up the click window.
        if (posts.size > postPos && posts[postPos].post_tags.size > tagPos) {
          if (!throttleClick()) return
          val tag = posts[postPos].post_tags[tagPos]
          val intent = Intent(this@ForumHomeActivityKT, TopicInfoActivity::class.java)
            .putExtra("topic", tag.name)
            .putExtra("topic_id", posts[postPos].post_tags[tagPos].topic_id)
          startActivity(intent)
        }
      }
    })
    postAdapter!!.setOnPostClickListener(object : PostAdapter.OnPostClickListener {
      override fun onPostClick(view: View?, position: Int) {
        if (posts.size > position) {
          if (!throttleClick()) return  // prevent rapid double-tap
          val intent = Intent(this@ForumHomeActivityKT, ShowPostInfoActivity::class.java)
            .putExtra("postId", posts[position].id)
            .putExtra("isShowReply", 1)
            .putExtra("display_view_count", posts[position].display_view_count)
          startActivityForResult(intent, 500)
        }
      }
    })

    postAdapter!!.setOnGroupChatListener(object : PostAdapter.OnGroupChatListener {
      override fun onGroupChat() { openGroupChat() }
    })
    postAdapter!!.setOnTopItemClickListener(object : PostAdapter.OnTopItemClickListener {
      override fun onTopItemClick(view: View?, position: Int) {
        if (topPosts.size > position) {
          if (!throttleClick()) return
          val intent = Intent(this@ForumHomeActivityKT, ShowPostInfoActivity::class.java)
            .putExtra("postId", topPosts[position].id)
            .putExtra("isFromComm", 1)
            .putExtra("forumId", forumId)
            .putExtra("display_view_count", topPosts[position].display_view_count)
          startActivity(intent)
        }
      }
    })
    postAdapter!!.setOnLikeClickListener(object : PostAdapter.OnLikeClickListener {
      override fun onLikeClick(view: View?, position: Int) {
        if (!throttleClick()) return
        likePost(position)
      }
    })
    postAdapter!!.setOnImageViewClickListener(object : PostAdapter.OnImageClickListener {
      override fun onImageClick(view: View?, postPos: Int, imgPos: Int) {
        if (!throttleClick()) return
        val intent = Intent(this@ForumHomeActivityKT, ShowImageActivity::class.java)
          .putExtra("defaultNum", imgPos)
          .putStringArrayListExtra("imgUrlList", posts[postPos].images as ArrayList<String>)
        startActivity(intent)
      }
    })
    postAdapter!!.setOnBannerClickListener(object : PostAdapter.OnBannerClickListener {
      override fun onBannerClick(position: Int) { if (!throttleClick()) return
        handleBannerClick(position) }
    })
    postAdapter!!.setOnRecommendClickListener(object : PostAdapter.OnRecommendClickListener {
      override fun onRecommendClick(view: View?, position: Int) {
        val fb = board ?: return
        // Out-of-range positions return before the throttle is used.
        if (fb.recommends!!.size <= position) return
        if (!throttleClick()) return
        handleRecommendClick(position)
      }
    })
    postAdapter!!.setOnEssenceClickListener(object : PostAdapter.OnEssenceClickListener {
      override fun onEssenceClick(view: View?, position: Int) {
        val fb = board
        if (fb == null || fb.premiums.size <= position) return
        if (!throttleClick()) return
        handlePremiumClick(position)
      }
    })
    postAdapter!!.setOnToolsClickListener(object : PostAdapter.OnToolsClickListener {
      override fun onToolsClick(view: View?, position: Int) {
        val fb = board
        if (fb == null || fb.tools.size <= position) return
        if (!throttleClick()) return
        handleToolClick(position)
      }
    })
    postAdapter!!.setOnForumClickListener(object : PostAdapter.OnForumClickListener {
      override fun onForumClick(view: View?, position: Int) {
      }
    })
    postAdapter!!.setOnChildFroumClickListener(object : PostAdapter.OnChildForumClickListener {
      // Taps in the adapter's embedded child-forum row reach the same selection and subscription
      // logic as the sticky bar's listeners.
      override fun onChildForumClick(view: View?, position: Int) { if (throttleClick()) selectChildForum(position) }
    })
    postAdapter!!.setOnCheckChildFroumListener(object : PostAdapter.OnCheckChildForumListener {
      override fun onCheckChildForum(view: View?, position: Int) { if (throttleClick()) toggleChildSubscription(position) }
    })
    postAdapter!!.setOnHeadClickListener(object : PostAdapter.OnHeadClickListener {
      override fun onHeadClick(view: View?, position: Int) {
        if (!throttleClick()) return
        if (posts.size > position) jumpToUserHome(posts[position].user.id, null, null, null, 300)
      }
    })
    postAdapter!!.setOnSelectOrderClickListener(object : PostAdapter.OnSelectOrderListener {
      override fun onSelectOrder(order: String) {
        sortOrder = order
        page = 1
        // A new order restarts from page 1 of the selected sub-forum, or of the forum when none is
        // selected, and pullState 1 replaces the list.
        if ("" != selectedChildForumId) loadPosts(1, selectedChildForumId) else loadPosts(1, forumId)
      }
    })
    postAdapter!!.setOnVotePkClickListener(object : PostAdapter.OnVotePkClickListener {
      override fun onVotePkClick(postPosition: Int, voteSide: String?) {
        if (!throttleAction()) return
        // Only posts the user has not yet voted on open the confirmation. Option 0 stands for the
        // left side, and option 1 for any other side value.
        if (posts[postPosition].vote.is_attended == 0) {
          val label = if ("left" == voteSide) posts[postPosition].vote.options[0].word_content else posts[postPosition].vote.options[1].word_content
          val display = windowManager.defaultDisplay
          MessageCustomDialog(this@ForumHomeActivityKT, display, "确定投票给" + "\"" + label + "\"" + "吗?", object : MessageCustomDialog.SubmitListener {
            override fun submit() {
              // The chosen option is marked and its count raised locally before the request, so
              // voteForumPost can collect it by is_choose. On success the server's vote object
              // replaces this local state.
              if ("left" == voteSide) {
                posts[postPosition].vote.options[0].is_choose = 1
                posts[postPosition].vote.options[0].choose_number = posts[postPosition].vote.options[0].choose_number + 1
              } else {
                posts[postPosition].vote.options[1].is_choose = 1
                posts[postPosition].vote.options[1].choose_number = posts[postPosition].vote.options[1].choose_number + 1
              }
              voteForumPost(posts[postPosition], postPosition)
            }
          }).show()
        }
      }
    })
    postAdapter!!.setOnSubscriptionChangeListener(object : PostAdapter.OnSubscriptionChangeListener {
      override fun onSubscriptionChange(isSubscribe: Boolean) {
        // Callers that opened this screen from FindForum get the new subscription state together
        // with the row index they passed.
        if ("FindForum" == fromSource) {
          val broadcast = Intent("cn.dravanor.FindForumSub")
          broadcast.putExtra("isSub", isSubscribe)
          broadcast.putExtra("posInFindForum", posInFindForum)
          sendBroadcast(broadcast)
        }
        val current = forum
        if (current != null) {
          val calendarIntent = Intent("cn.dravanor.GameCalendarFragment.sub")
          calendarIntent.putExtra("topicId", current.topic_id)
          // The calendar broadcast carries isSub 0 when subscribing and 1 when unsubscribing.
          calendarIntent.putExtra("isSub", if (isSubscribe) 0 else 1)
          sendBroadcast(calendarIntent)
        }
      }
    })
    postAdapter!!.setOnOptionsClickListener(object : PostAdapter.OnOptionsClickListener {
      override fun onOptionsClick(postId: String?, type: Int) {
        val intent = Intent(this@ForumHomeActivityKT, ShowPostInfoActivity::class.java)
          .putExtra("postId", postId) // 使用传入的postId
          .putExtra("isFromComm", 1)
          .putExtra("forumId", forumId)
        startActivity(intent)
      }
    })
    findRecyclerView(R.id.post_recycle_view).adapter = postAdapter
    findRecyclerView(R.id.post_recycle_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The view type of the first visible row drives the sticky bars. The child-forum row shows
        // the sticky child bar, the header row hides it and the refresh button, and any other row
        // shows both.
        val firstVisible = layoutManager!!.findFirstVisibleItemPosition()
        val viewType = postAdapter!!.getItemViewType(firstVisible)
        when (viewType) {
          postAdapter!!.childForumViewType -> runOnUiThread { findView(R.id.forum_home_child_rel)!!.visibility = View.VISIBLE }
          postAdapter!!.headerViewType -> runOnUiThread {
            findView(R.id.forum_home_child_rel)!!.visibility = View.GONE
            findView(R.id.refresh_page)!!.visibility = View.GONE
          }
          else -> {
            findView(R.id.forum_home_child_rel)!!.visibility = View.VISIBLE
            findView(R.id.refresh_page)!!.visibility = View.VISIBLE
          }
        }
      }
    })
    findView(R.id.refresh_page)?.setOnClickListener(this)
    findView(R.id.back_rel)?.setOnClickListener(this)
    findView(R.id.search_img)?.setOnClickListener(this)
    childAdapter = ChildForumAdapter(this)
    findRecyclerView(R.id.froum_home_child_recycler_view).layoutManager = MyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    findRecyclerView(R.id.froum_home_child_recycler_view).adapter = childAdapter
    // Adds 8dp of spacing between the horizontal sub-forum items.
    findRecyclerView(R.id.froum_home_child_recycler_view).addItemDecoration(SpaceItemDecoration(DravaNorApplication.dp2px(8f)))
    // The sort popup is wired before the detail request, and that request in turn starts the first
    // post load.
    setupSortPopup()
    loadForumDetail()

    findView(R.id.gift_icon)?.setOnClickListener {
      // The gift link needs forum from the detail response and a logged-in user; without a login,
      // the login screen opens.
      if (forum != null) {
        if (DravaNorApplication.isLogin()) {
          val i = Intent(this@ForumHomeActivityKT, CurrencyWebActivity::class.java)
            .putExtra("forumId", forum!!.id)
            .putExtra("url", forum!!.gift_url)
            .putExtra("share_pic", forum!!.icon)
            .putExtra("share_title", "dravanor" + forum!!.title + "独家礼包")
          startActivity(i)
          MobclickAgent.onEvent(this@ForumHomeActivityKT, "giftButton", forum!!.title)
        } else {
          jumpToLogin()
        }
      }
    }

    // SCREEN_OFF leaves the IM group through this receiver. USER_PRESENT is registered, but
    // onReceive ignores it.
    screenReceiver = ScreenHomeStatusReceiver()
    val filter = IntentFilter()
    filter.addAction("android.intent.action.SCREEN_OFF")
    filter.addAction("android.intent.action.USER_PRESENT")
    registerReceiver(screenReceiver, filter)

    // Built once here; toggleSendMenu reuses it and attaches its item listeners again on each
    // show.
    sendPopup = EasyPopup(this)
      .setContentView(R.layout.send_post_forum_popview, DravaNorApplication.dp2px(180f), DravaNorApplication.dp2px(70f))
      .setFocusAndOutsideEnable(true)
      .setFocusable(false)
      .apply()

    findView(R.id.send_post_btn_forum)?.setOnClickListener {
      MobclickAgent.onEvent(this@ForumHomeActivityKT, "board_compose", "板块详情发帖按钮点击次数")
      // Posting needs a logged-in user, and the menu choices then go through checkPostPermission.
      if (DravaNorApplication.getInstance().user != null) toggleSendMenu()
      else jumpToLogin()
    }
  }

  /**
   * Banner type 1 opens the post whose id is in extends_params, and every other type opens
   * extends_params as a web URL. The event is reported only when forum has a title; with a null
   * board only the forum name is sent.
   */
  private fun handleBannerClick(position: Int) {
    val trackParams = mutableMapOf<String, Any>()
    val fb = board
    if (fb != null) {
      if (fb.banners[position].type == 1) {
        val intent = Intent().putExtra("postId", fb.banners[position].extends_params)
          .putExtra("isFromComm", 1).putExtra("forumId", forumId)
          .setClass(this@ForumHomeActivityKT, ShowPostInfoActivity::class.java)
        startActivity(intent)
        trackParams["postId"] = fb.banners[position].extends_params
      } else {
        val u = Intent().putExtra("url", fb.banners[position].extends_params)
          .putExtra("froumId", forumId)
          .setClass(this@ForumHomeActivityKT, CurrencyWebActivity::class.java)
        startActivity(u)
        trackParams["url"] = fb.banners[position].extends_params
      }
    }
    forum?.title?.let {
      trackParams["forumName"] = it
      MobclickAgent.onEventObject(DravaNorApplication.currentActivity, "boardBanner", trackParams)
    }
  }

  /**
   * Routes premium items like banners. The web branch passes no forum id and records nothing
   * beyond the forum name, while type 1 also records the post id and title.
   */
  private fun handlePremiumClick(position: Int) {
    val trackParams = mutableMapOf<String, Any>()
    val fb = board
    if (fb != null) {
      if (fb.premiums[position].type == 1) {
        val intent = Intent().putExtra("postId", fb.premiums[position].extends_params)
          .putExtra("isFromComm", 1).putExtra("forumId", forumId)
          .setClass(this@ForumHomeActivityKT, ShowPostInfoActivity::class.java)
        startActivity(intent)
        trackParams["postId"] = fb.premiums[position].extends_params
        trackParams["title"] = fb.premiums[position].title
      } else {
        val u = Intent().putExtra("url", fb.premiums[position].extends_params)
          .setClass(this@ForumHomeActivityKT, CurrencyWebActivity::class.java)
        startActivity(u)
      }
    }
    forum?.title?.let {
      trackParams["forumName"] = it
      MobclickAgent.onEventObject(DravaNorApplication.currentActivity, "boardPremiums", trackParams)
    }
  }

  /**
   * Type 1 opens a post and type 2 opens a URL. Any other type opens nothing but still reports the
   * forum name. The caller has already checked the position against recommends.
   */
  private fun handleRecommendClick(position: Int) {
    val fb = board ?: return
    val item: ForumRecommed? = fb.recommends[position]
    val trackParams = mutableMapOf<String, Any>()
    if (item != null && item.type == 1) {
      val i = Intent().putExtra("postId", item.extends_params)
        .putExtra("isFromComm", 1).putExtra("forumId", forumId)
        .setClass(this@ForumHomeActivityKT, ShowPostInfoActivity::class.java)
      startActivity(i)
      trackParams["postId"] = item.extends_params
      trackParams["postName"] = item.title
    } else if (item != null && item.type == 2) {
      val i = Intent().putExtra("url", item.extends_params)
        .setClass(this@ForumHomeActivityKT, CurrencyWebActivity::class.java)
      startActivity(i)
      trackParams["url"] = item.extends_params
    }
    forum?.title?.let {
      trackParams["forumName"] = it
      MobclickAgent.onEventObject(DravaNorApplication.currentActivity, "boardRecommendDaily", trackParams)
    }
  }

  /**
   * Maps tool types to screens: 1 opens the hot-post list, 2 to 4 open the post list with the type
   * passed on, 5 opens the post in extends_params and 6 opens extends_params as a web page. Other
   * types open nothing. Example: a type 3 tool sends type=3 and its name as the title. The hot
   * branch reports a fixed tool name, and type 5 reports none.
   */
  private fun handleToolClick(position: Int) {
    val trackParams = mutableMapOf<String, Any>()
    val fb = board
    if (fb != null) {
      val tool = fb.tools[position]
      val label = tool.name

      if (tool.type == 1) {
        val i = Intent().putExtra("froumId", forumId).putExtra("title", label)
          .setClass(this@ForumHomeActivityKT, ShowFroimHotPostActivity::class.java)
        startActivity(i)
        trackParams["toolsName"] = "热门"
      } else if (tool.type in 2..4) {
        val i = Intent().putExtra("froumId", forumId)
          .putExtra("type", tool.type)
          .putExtra("title", label)
          .setClass(this@ForumHomeActivityKT, ShowFroumPostActivity::class.java)
        startActivity(i)
        trackParams["toolsName"] = fb.tools[position].name
      } else if (tool.type == 5) {
        val i = Intent().putExtra("postId", tool.extends_params)
          .putExtra("isFromComm", 1).putExtra("forumId", forumId)
          .setClass(this@ForumHomeActivityKT, ShowPostInfoActivity::class.java)
        startActivity(i)
      } else if (tool.type == 6) {
        val i = Intent().putExtra("url", tool.extends_params).putExtra("froumId", forumId)
          .setClass(this@ForumHomeActivityKT, CurrencyWebActivity::class.java)
        startActivity(i)
        fb.tools[position]?.let { trackParams["toolsName"] = it.name }
      }
    }
    forum?.title?.let {
      trackParams["forumName"] = it
      MobclickAgent.onEventObject(DravaNorApplication.currentActivity, "boardTools", trackParams)
    }
  }

  /**
   * The popup offers two choices: the first sets sortOrder to "time" and the second to "new".
   * Either one updates the header label, moves the check mark, dismisses the popup and reloads
   * from page 1.
   */
  private fun setupSortPopup() {
    val popupView = layoutInflater.inflate(R.layout.select_oreder_layout, null)
    val orderCommentImg = popupView.findViewById<ImageView>(R.id.order_comment_img)
    val orderSendImg = popupView.findViewById<ImageView>(R.id.order_send_img)
    val orderCommentTxt = popupView.findViewById<View>(R.id.order_comment)
    val orderSendTxt = popupView.findViewById<View>(R.id.order_send)

    val popupWindow = PopupWindow(popupView, DravaNorApplication.dp2px(115f), DravaNorApplication.dp2px(80f)).apply {
      isFocusable = true
      isOutsideTouchable = true
    }

    findView(R.id.select_oreder_rel)?.setOnClickListener {
      if (popupWindow.isShowing) {
        popupWindow.dismiss()
      } else {
        popupWindow.showAsDropDown(findView(R.id.discuss_top_select_time_txt))
      }
      MobclickAgent.onEvent(this@ForumHomeActivityKT, "board_order", "版块帖子排序按钮点击次数")
    }
    orderCommentTxt?.setOnClickListener {
      (findView(R.id.discuss_top_select_time_txt) as TextView).text = "回复时间"
      orderCommentImg.visibility = View.VISIBLE
      orderSendImg.visibility = View.INVISIBLE
      sortOrder = "time"
      popupWindow.dismiss()
      reloadPostList()
    }
    orderSendTxt?.setOnClickListener {
      (findView(R.id.discuss_top_select_time_txt) as TextView).text = "发布时间"
      orderCommentImg.visibility = View.INVISIBLE
      orderSendImg.visibility = View.VISIBLE
      sortOrder = "new"
      popupWindow.dismiss()
      reloadPostList()
    }
  }

  /**
   * Full reset used by the refresh button and the sort popup. It turns on the loading indicator,
   * scrolls the list to position 1, clears all paging counters and then requests page 1 of the
   * selected sub-forum or the forum.
   */
  private fun reloadPostList() {
    showLottieLoading()
    layoutManager?.scrollToPosition(1)
    page = 1
    totalPages = 1
    lastItemCount = 0
    if ("" != selectedChildForumId) loadPosts(1, selectedChildForumId) else loadPosts(1, forumId)
  }

  private fun hideLottieLoading() {
    findViewById<LottieAnimationView>(R.id.bar_lottie).cancelAnimation()
    LoadingViewHelper.setLoading(findViewById(R.id.bar_lottie), false)
  }

  /**
   * Asks the server whether this forum accepts posts from the user before opening a composer.
   * sendType 1 opens the article composer and any other value opens the vote composer. On success,
   * if there are sub-forums, the application's selection list gets childForums without its index-0
   * id "0" entry, with the current forum marked checked and placed first.
   */
  private fun checkPostPermission(sendType: Int) {
    val params = ArrayList<String>()
    // The signed params cover forum_id and method. The URL carries the same two plus ts, rid and
    // sign.
    params.add("forum_id=" + forum!!.id)
    params.add("method=isAllowPost")
    val ts = System.currentTimeMillis() / 1000
    val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
    val sign = OkHttpWrapper.computeSign(params, ts, rid)
    val url = getString(R.string.BF_HTTP).toString() + "/client/android?method=isAllowPost&forum_id=" + forum!!.id +
      "&ts=" + ts + "&rid=" + rid + "&sign=" + sign
    OkHttpWrapper.getWithTag(url, this@ForumHomeActivityKT, object : StringCallback {
      override fun onResponse(response: String) {
        if (DravaNorApplication.IS_OPEN_DEBUG) println("验证发帖权限$response")
        try {
          val json = JSONObject(response)
          if (!json.has("errors")) {
            val intent = Intent().putExtra("isFromForumInfo", 1).putExtra("sendFourmId", forumId)
            if (sendType == 1) intent.setClass(this@ForumHomeActivityKT, SendArticleActivity::class.java)
            else intent.setClass(this@ForumHomeActivityKT, SendVoteActivity::class.java)
            startActivityForResult(intent, 500)
            if (childForums.size > 0) {
              DravaNorApplication.getInstance().setSelectForumList(ArrayList())
              for (c in childForums) DravaNorApplication.getInstance().getSelectForumList().add(c)
              DravaNorApplication.getInstance().getSelectForumList().removeAt(0)
              forum?.setIsChecked(1)
              DravaNorApplication.getInstance().getSelectForumList().add(0, forum)
            }
            MobclickAgent.onEvent(this@ForumHomeActivityKT, "composeRequest", "在版块中的发帖")
          } else {
            val errors = json.getJSONObject("errors")
            // Error codes: 401 clears the stored login, 1100 opens the activation dialog with an
            // invite link built from the user's token and id, 1101 shows a one-button dialog with
            // the server title, and any other code toasts the title.
            when (errors.getInt("code")) {
              401 -> {
                DravaNorApplication.getInstance().clearLoginState(this@ForumHomeActivityKT)
                ToastHelper.getInstance(this@ForumHomeActivityKT).show(errors.getString("title"))
              }
              1100 -> {
                val dialog = ActivationDialogFragment()
                dialog.show(supportFragmentManager)
                dialog.setActivationBtnListener(object : ActivationDialogFragment.ActivationBtnListener {
                  override fun activation() {
                    val intent = Intent()
                    if (DravaNorApplication.getInstance().user != null) {
                      val user = DravaNorApplication.getInstance().user
                      intent.putExtra("inviteUrl", getString(R.string.LOTTERY_URL).toString() + "/activity/invite/index.html?token=" + user.token + "&uid=" + user.userId)
                    }
                    intent.putExtra("isFromMain", 1).setClass(this@ForumHomeActivityKT, InviteInfoActivity::class.java)
                    startActivity(intent)
                  }
                })
                dialog.setActivationCancelListener { dialog.dismiss() }
              }
              1101 -> {
                val one = OneBtnDialogFragment()
                one.show(errors.getString("title"), "确定", supportFragmentManager)
                one.setClickBtnListener { one.dismiss() }
              }
              else -> ToastHelper.getInstance(this@ForumHomeActivityKT).show(errors.getString("title"))
            }
          }
        } catch (e: JSONException) { e.printStackTrace() } finally {
          // Runs after success, error codes and bad JSON alike, so the spinner and send menu close
          // whatever the response.
          hideLottieLoading()
          sendPopup?.dismiss()
        }
      }
    })
  }

  /**
   * The checks run in this order: a stored pending message blocks opening, then comes the
   * throttle. A missing WebView resets the IM status and the joined map and starts a load, and a
   * missing user goes to login. With status 1, a group not yet joined (state null or 0) gets the
   * join script, and a joined group (state 1) broadcasts status 1, reports the event and opens
   * GroupChatActivity. Any other status reloads the WebView.
   */
  private fun openGroupChat() {
    if (pendingFlag) { ToastHelper.getInstance(this@ForumHomeActivityKT).show(pendingMessage); return }
    if (!throttleClick()) return  // prevent rapid double-open chat
    if (DravaNorApplication.getInstance().imWebView == null) {
      DravaNorApplication.getInstance().imStatus = 0
      DravaNorApplication.getInstance().joinedStatus.clear()
      ImWebViewLoader().load(this)
      return
    }
    val webView = DravaNorApplication.getInstance().imWebView ?: return
    if (DravaNorApplication.getInstance().user == null) { jumpToLogin(); return }
    if (DravaNorApplication.getInstance().imStatus == 1) {
      val hMap = DravaNorApplication.getInstance().joinedStatus
      val state = hMap[forum?.im_group_id.toString()]
      if (state == null || state != 1) {
        forum?.let { current ->
          runOnUiThread {
            webView.evaluateJavascript("dravanor_im.joinGroup('" + current.im_group_id + "'," + current.is_forum_manager + ")", null)
          }
        }
      } else {
        // The status 1 broadcast goes out through the current activity before GroupChatActivity
        // starts.
        val msg = Intent().putExtra("status", 1).setAction("com.dravanor.grpupchat")
        DravaNorApplication.currentActivity.sendBroadcast(msg)
        val trackParams = mutableMapOf<String, Any>()
        forum?.im_group_name?.let { trackParams["groupName"] = it }
        forum?.im_group_id?.let {
          trackParams["groupId"] = it
          trackParams["forumName"] = forum?.title ?: ""
          MobclickAgent.onEventObject(this@ForumHomeActivityKT, "open_im", trackParams)
        }
        val chat = Intent()
        // Group id and name are added only when the id is non-empty.
        if ("" != forum?.im_group_id) chat.putExtra("groupId", forum?.im_group_id).putExtra("groupName", forum?.im_group_name)
        chat.putExtra("isManager", forum?.is_forum_manager as java.io.Serializable?).setClass(this@ForumHomeActivityKT, GroupChatActivity::class.java)
        groupChatOpened = true
        startActivity(chat)
      }
    } else {
      runOnUiThread {
        webView.reload()
      }
    }
  }

  private fun toggleSendMenu() {
    val popup = sendPopup ?: return
    if (popupShowing) {
      popupShowing = false
      popup.dismiss()
      return
    }
    popupShowing = true
    popup.showAtAnchorView(findViewById<ImageView>(R.id.send_post_btn_forum), 0, 1, 15, 5)
    val contentView = popup.contentView
    val sendText = contentView.findViewById<RelativeLayout>(R.id.send_txt)
    val sendVote = contentView.findViewById<RelativeLayout>(R.id.send_vote)
    // Listeners are set again on every show. Each choice is throttled and runs the permission
    // check with 1 for an article or 2 for a vote.
    sendText?.setOnClickListener {
      if (!throttleClick()) return@setOnClickListener
      checkPostPermission(1)
    }
    sendVote?.setOnClickListener {
      if (!throttleClick()) return@setOnClickListener
      checkPostPermission(2)
    }
  }


  /**
   * page is incremented before the check. Example: with totalPages 3 and page 3, page becomes 4,
   * the layout is told it reached the last page and no request is made. With page 2 it becomes 3,
   * and pullState 2 appends page 3.
   */
  override fun onLoad() {
    page++
    if (page > totalPages) {
      findSwipeRefresh().isLastPage()
    } else {
      if ("" != selectedChildForumId) loadPosts(2, selectedChildForumId) else loadPosts(2, forumId)
    }
  }

  /**
   * The pull-up distance and enable callbacks are part of LoadListener and do nothing here.
   */
  override fun onPullUp(distance: Int) {}

  override fun onPullUpEnable(enable: Boolean) {}

  /**
   * offset runs from 0 when expanded to -totalScrollRange when collapsed. With a background image
   * the toolbar fades in, for example offset -150 over a range of 300 gives factor 0.5. Once the
   * offset passes a third of the header image height (a height of 600 gives -200), the title moves
   * from the header label into the toolbar. Without a background the toolbar stays opaque and
   * titled.
   */
  override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
    val current = forum ?: return
    if (current.background.isNotBlank()) {
      val toolbar = findViewById<Toolbar>(R.id.toolbar)
      val baseColor = resources.getColor(R.color.froum_top_color)
      val factor = Math.abs(offset * 1f) / layout!!.totalScrollRange.toFloat()
      toolbar.setBackgroundColor(blendColorAlpha(baseColor, factor))
      val iv = findViewById<SimpleDraweeView>(R.id.top_img)
      if (offset <= -(iv.height / 3)) {
        findViewById<TextView>(R.id.toolbar_name).text = current.title
        findViewById<TextView>(R.id.froum_name).visibility = View.INVISIBLE
      } else {
        findViewById<TextView>(R.id.toolbar_name).text = ""
        findViewById<TextView>(R.id.froum_name).visibility = View.VISIBLE
      }
    } else {
      findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.froum_top_color))
      findViewById<TextView>(R.id.toolbar_name).text = current.title
    }
  }

  /**
   * Keeps the RGB channels and scales the color's own alpha. Example: an opaque base (alpha 255)
   * with alpha 0.5 gives 127, and alpha 0 makes the toolbar fully transparent.
   */
  private fun blendColorAlpha(baseColor: Int, alpha: Float): Int {
    val red = Color.red(baseColor)
    val green = Color.green(baseColor)
    val blue = Color.blue(baseColor)
    val maxAlpha = Color.alpha(baseColor).toFloat()
    return Color.argb((alpha * maxAlpha).toInt(), red, green, blue)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 2008 is the request code ForumPermissionClickListener uses for the permission page. Coming
    // back clears forum and reloads the detail, which then reloads page 1 of the feed.
    if (requestCode == 2008) {
      forum = null
      loadForumDetail()
    }
  }

  /**
   * Each receiver is unregistered only if it was registered, and the group is left as in onStop.
   */
  override fun onDestroy() {
    if (chatReceiver != null) {
      unregisterReceiver(chatReceiver)
      chatReceiver = null
    }
    if (screenReceiver != null) {
      unregisterReceiver(screenReceiver)
      screenReceiver = null
    }
    quitGroupChat()
    super.onDestroy()
  }

  /**
   * Leaves the IM group when the screen turns off.
   */
  inner class ScreenHomeStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if ("android.intent.action.SCREEN_OFF" == intent.action) quitGroupChat()
    }
  }

  /**
   * Acts only when the application's map records this group as joined (1). It first sets the state
   * to 0 and then sends the quit script; any other state sends nothing.
   */
  private fun quitGroupChat() {
    val hMap = DravaNorApplication.getInstance().joinedStatus
    val state = hMap[forum?.im_group_id.toString()]
    if (state != null && state == 1) {
      runOnUiThread {
        DravaNorApplication.getInstance().joinedStatus[forum?.im_group_id.toString()] = 0
        val view = DravaNorApplication.getInstance().imWebView
        view?.evaluateJavascript("dravanor_im.quitGroup('" + forum?.im_group_id + "')", null)
      }
    }
  }

  /**
   * Requires login and a valid position, and refuses likes on the user's own post. The post is
   * flagged as in progress and redrawn, then is_like picks the action. The signature covers id,
   * type, action and method, and the form body also carries the access token. The in-progress flag
   * is cleared after success, an error response, bad JSON or a network error.
   */
  private fun likePost(position: Int) {
    if (!DravaNorApplication.isLogin()) {
      jumpToLogin()
      return
    }
    if (posts.size <= position) return
    if (DravaNorApplication.getInstance().user.userId == posts[position].user.id) {
      ToastHelper.getInstance(this@ForumHomeActivityKT).show("不能给自己点赞")
      return
    }
    posts[position].setZanIng(true)
    postAdapter!!.notifyItemChanged(position)
    val token = DravaNorApplication.getInstance().user.token
    val params = ArrayList<String>()
    params.add("id=" + posts[position].id)
    params.add("type=" + 1)
    // Example: is_like 0 gives action 1, and on success like_count 4 becomes 5 and is_like becomes
    // 1. is_like 1 gives action 2, and 5 goes back to 4.
    val action = if (posts[position].is_like == 0) 1 else 2
    if (posts[position].is_like == 0) params.add("action=1") else params.add("action=2")
    params.add("method=like")
    val ts = System.currentTimeMillis() / 1000
    val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
    val sign = OkHttpWrapper.computeSign(params, ts, rid)
    val body = FormBody.Builder()
      .add("access_token", token)
      .add("id", posts[position].id)
      .add("type", "" + 1)
      .add("action", "" + action)
      .add("ts", ts.toString())
      .add("rid", rid.toString())
      .add("sign", sign)
      .build()

    OkHttpWrapper.post2(getString(R.string.BF_HTTP).toString() + "/client/android?method=like", body, object : StringCallback {
      override fun onError(request: Request, e: Exception) {
        posts[position].setZanIng(false)
        postAdapter!!.notifyItemChanged(position)
        e.printStackTrace()
      }
      override fun onResponse(response: String) {
        if (DravaNorApplication.IS_OPEN_DEBUG) println("点赞：$response")
        try {
          val json = JSONObject(response)
          if (!json.has("errors")) {
            if (posts[position].is_like == 0) {
              posts[position].setLike_count(posts[position].like_count + 1)
              posts[position].setIs_like(1)
              showLikeSuccessToast()
            } else {
              posts[position].setLike_count(posts[position].like_count - 1)
              posts[position].setIs_like(0)
            }
          } else {
            val errors = json.getJSONObject("errors")
            // A 401 also clears the stored login, and the server title is shown for every error.
            if (errors.getInt("code") == 401) {
              DravaNorApplication.getInstance().clearLoginState(this@ForumHomeActivityKT)
            }
            ToastHelper.getInstance(this@ForumHomeActivityKT).show(errors.getString("title"))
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

  /**
   * Handles the chat-view broadcast registered in showGroupChatBar. imType 0, also the default
   * when the key is missing, shows the sender and message in the header switcher and in the
   * adapter's chat row. Type 1 shows the group invite text and sets the IM status and this group's
   * joined state to 0. Type 2 sends the join script again, and type 3 stores a message that
   * openGroupChat shows instead of opening. Every broadcast attaches the adapter's group-chat
   * click listener again.
   */
  inner class RefreshChatViewReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      runOnUiThread {
        val extras = intent.extras
        if (extras != null && extras.getInt("imType", 0) == 0) {
          // The !! assertions require imType 0 broadcasts to carry both userName and message.
          val userName = extras.getString("userName")!!
          val message = extras.getString("message")!!
          val tvChatContent = findViewById<TextSwitcher>(R.id.chat_content)
          showChatMessage(userName, message, tvChatContent)
          postAdapter?.let { adapter ->
            adapter.setChatContent(extras.getString("userName") + ": ", extras.getString("message"))
            adapter.notifyItemChanged(adapter.getChatItemPosition())
          }
        } else if (extras != null && extras.getInt("imType", 0) == 1) {
          forum?.let {
            val groupName: String = it.im_group_name
            val tc = findViewById<TextSwitcher>(R.id.chat_content)
            showChatMessage(groupName, "正在热议中,赶快加入吧", tc)
            postAdapter?.let { adapter ->
              adapter.setChatContent(it.im_group_name, "正在热议中,赶快加入吧")
              adapter.notifyItemChanged(adapter.getChatItemPosition())
            }
          }
          DravaNorApplication.getInstance().imStatus = 0
          DravaNorApplication.getInstance().joinedStatus[forum?.im_group_id.toString()] = 0
        } else if (extras != null && extras.getInt("imType", 0) == 2) {
          val webViewInner = DravaNorApplication.getInstance().imWebView
          webViewInner?.evaluateJavascript("dravanor_im.joinGroup('" + forum?.im_group_id + "'," + forum?.is_forum_manager + ")", null)
        } else if (extras != null && extras.getInt("imType", 0) == 3) {
          pendingFlag = true
          val msgText: String = extras.getString("message", "")
          pendingMessage = msgText
        }
        postAdapter?.setOnGroupChatClickListener(object : PostAdapter.OnGroupChatClickListener {
          override fun onGroupChatClick(view: View?) { openGroupChat() }
        })
      }
    }
  }

  /**
   * A last_gift_time of 0 hides the gift icon. Otherwise the local GiftDb table holds a record per
   * forum: an existing record is updated when its stored time differs, and the first visit inserts
   * a record and shows the gift description label.
   */
  private fun updateGiftIcon(forum: Forum) {
    if (forum.last_gift_time == 0L) {
      findView(R.id.gift_icon)!!.visibility = View.GONE
    } else {
      findView(R.id.gift_icon)!!.visibility = View.VISIBLE
      val daoSession: DaoSession = DravaNorApplication.DaoSession
      val dao = daoSession.getGiftDbDao()
      // Only the first matching record is read.
      val gifts = dao.queryBuilder().where(GiftDbDao.Properties.ForumId.eq(forum.id)).list()
      if (gifts.size > 0) {
        val gift: GiftDb = gifts[0]
        if (gift.createTime != forum.last_gift_time) {
          gift.createTime = forum.last_gift_time
          dao.insertOrReplace(gift)
        }
      } else {
        val newGift = GiftDb()
        newGift.forumId = forum.id
        newGift.createTime = forum.last_post_time
        dao.insert(newGift)
        findViewById<TextView>(R.id.show_gift_des).visibility = View.VISIBLE
      }
    }
  }

  /**
   * Called from the detail callback when the forum has a group id. It shows the chat bar, then
   * joins when IM is ready (status 1 and a WebView exists), creates the WebView when none exists,
   * or otherwise reloads it. It also starts a repeating one-second fade of the join icon from 0.1
   * to full alpha and registers the chat receiver.
   */
  private fun showGroupChatBar(groupId: String) {
    findViewById<RelativeLayout>(R.id.group_chat_rel_home).visibility = View.VISIBLE
    if (DravaNorApplication.getInstance().imStatus == 1 && forum != null && DravaNorApplication.getInstance().imWebView != null) {
      runOnUiThread {
        DravaNorApplication.getInstance().imWebView?.evaluateJavascript("dravanor_im.joinGroup('" + groupId + "'," + forum!!.is_forum_manager + ")", null)
      }
    } else if (DravaNorApplication.getInstance().imWebView == null) {
      ImWebViewLoader().load(this)
    } else {
      DravaNorApplication.getInstance().imWebView?.reload()
    }
    findViewById<RelativeLayout>(R.id.group_chat_rel_home)?.setOnClickListener {
      openGroupChat()
    }
    val blink = AlphaAnimation(0.1f, 1.0f).apply {
      duration = 1000
      repeatCount = -1
      repeatMode = Animation.RESTART
    }
    val joinIcon = findViewById<ImageView>(R.id.join_group_icon)
    joinIcon.animation = blink
    blink.start()
    val filter = IntentFilter().apply { addAction("com.dravanor.forumhome.chatview") }
    chatReceiver = RefreshChatViewReceiver()
    registerReceiver(chatReceiver, filter)
    if (!chatInitialized) {
      val chatSwitcher = findViewById<TextSwitcher>(R.id.chat_content)
      // A TextSwitcher holds two child views and setFactory creates them, so the factory is set
      // only while fewer than two exist.
      if (chatSwitcher.childCount < 2) chatSwitcher.setFactory(chatViewFactory)
      chatSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom))
      chatSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top))
      // The starting text is the group name plus a fixed invite line, shown both in the header and
      // in the adapter's chat row.
      forum?.let {
        val groupName: String = it.im_group_name
        showChatMessage(groupName, "正在热议中,赶快加入吧", chatSwitcher)
        postAdapter?.setChatContent(it.im_group_name, "正在热议中,赶快加入吧")
      }
      chatInitialized = true
    }
  }

  /**
   * Example: postname "Ann" and msg "hi" give "Ann" plus a newline plus "hi", 6 characters. The
   * first 3 get the dim 13dp style, and the rest, newline included, get the white 14dp style.
   */
  private fun showChatMessage(postname: String, msg: String, switcher: TextSwitcher) {
    val combined = "$postname\n$msg"
    val spannable = buildTwoColorText(combined, postname)
    switcher.setText(spannable)
  }

  /**
   * Creates the two TextViews the switcher animates between, each limited to two lines with a
   * trailing ellipsis.
   */
  private val chatViewFactory: ViewSwitcher.ViewFactory = ViewSwitcher.ViewFactory {
    val tv = TextView(this@ForumHomeActivityKT)
    tv.maxLines = 2
    tv.ellipsize = TextUtils.TruncateAt.END
    tv
  }

  /**
   * Spans are applied by character index, so part1 must be a prefix of text. #80FFFFFF is white at
   * about half opacity, and #FFFFFF is opaque white.
   */
  private fun buildTwoColorText(text: String, part1: String): SpannableString {
    val spannable = SpannableString(text)
    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#80FFFFFF")), 0, part1.length, 0)
    spannable.setSpan(AbsoluteSizeSpan(DravaNorApplication.dp2px(13f)), 0, part1.length, 0)
    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), part1.length, text.length, 0)
    spannable.setSpan(AbsoluteSizeSpan(DravaNorApplication.dp2px(14f)), part1.length, text.length, 0)
    return spannable
  }

  /**
   * pullState 1 replaces the feed and any other value appends to it. Requests up to 25 posts of
   * the current page for forumIdParam, including sub-forum posts.
   */
  private fun loadPosts(pullState: Int, forumIdParam: String) {
    val params = ArrayList<String>()
    // The device number comes from the BF_DATE preferences, is empty when unset, and goes into
    // both the signed params and the URL.
    val sp = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
    params.add("device_number=" + sp.getString("device_number", ""))
    val deviceNumberParam = "&device_number=" + sp.getString("device_number", "")
    params.add("page=$page")
    params.add("limit=25")
    params.add("sort=$sortOrder")
    params.add("method=getForumPostList")
    params.add("get_sub_forum_posts=1")
    params.add("forum_id=$forumIdParam")

    val ts = System.currentTimeMillis() / 1000
    val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
    // The signature covers only the entries of params, not the URL string. Each query parameter other
    // than ts, rid and sign has a matching entry in params, so a new query parameter needs one too. ts
    // is in seconds; rid is in milliseconds shifted by the wrapper's time offset.
    val sign = OkHttpWrapper.computeSign(params, ts, rid)

    val url = getString(R.string.BF_HTTP).toString() + "/client/android?method=getForumPostList" +
        "&forum_id=" + forumIdParam +
        "&page=" + page +
        "&ts=" + ts +
        "&rid=" + rid +
        deviceNumberParam +
        "&get_sub_forum_posts=1&limit=25&sort=" + sortOrder +
        "&sign=" + sign

    OkHttpWrapper.getWithTag(url, this@ForumHomeActivityKT, object : StringCallback {
      override fun onError(request: Request, e: Exception) {
        hideLottieLoading()
      }
      override fun onResponse(response: String) {
        // Every response, error or not, is reported as a browse event with the forum title.
        MobclickAgent.onEvent(this@ForumHomeActivityKT, "版块浏览数据", forum?.title)
        val resp = JSONObject(response)
        if (resp.has("data")) {
          val dataArr = resp.getJSONArray("data")
          // A first-page load rebuilds the list with three extra Post rows ahead of the data:
          // display_style 101, then 100, then one left at its default.
          if (pullState == 1) {
            posts.clear()
            val header1 = Post(); header1.display_style = 101; posts.add(header1)
            val header2 = Post(); header2.display_style = 100; posts.add(header2)
            val header3 = Post(); posts.add(header3)
          }
          for (i in 0 until dataArr.length()) {
            try {
              // A post that fails to parse is logged and skipped, and the rest of the page still
              // loads.
              val post = JSON.parseObject(dataArr.getJSONObject(i).toString(), Post::class.java)
              posts.add(post)
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
          // The count includes the three header rows. Example: a first page with 5 posts gives
          // size 8, so load-more is turned off; 7 posts give 10, so it stays on.
          if (posts.size < 10) {
            findSwipeRefresh().setEnableLoad(false)
          } else {
            findSwipeRefresh().setEnableLoad(true)
          }
          if (pullState == 2) {
            // Appends notify only the new range. Example: lastItemCount 28 and 25 new posts give
            // size 53, so items 28 to 52 are inserted and the list scrolls to 28. An empty page
            // changes nothing.
            if (posts.size > lastItemCount) {
              layoutManager?.scrollToPosition(lastItemCount)
              postAdapter?.notifyItemRangeInserted(lastItemCount, posts.size - lastItemCount)
            }
          } else {
            postAdapter?.notifyDataSetChanged()
          }
          lastItemCount = posts.size
          // total_page caps the later onLoad calls.
          val pagination = resp.getJSONObject("pagination")
          totalPages = pagination.getInt("total_page")
          findSwipeRefresh().setLoadMore(false)
          hideLottieLoading()
        } else if (resp.has("errors")) {
          findSwipeRefresh().setLoadMore(false)
          val errosObj = resp.getJSONObject("errors")
          runOnUiThread {
            try {
              ToastHelper.getInstance(this@ForumHomeActivityKT).show(errosObj.getString("title"))
            } catch (e: JSONException) {
              e.printStackTrace()
            }
          }
        }
        hideLottieLoading()
      }
    })
  }

  /**
   * Requests the forum's detail with sub-forums and pinned posts. ForumHomeDataCallback handles
   * the reply and then starts the first feed load.
   */
  private fun loadForumDetail() {
    val params = ArrayList<String>()
    val sp = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
    params.add("device_number=" + sp.getString("device_number", ""))
    val deviceNumberParam = "&device_number=" + sp.getString("device_number", "")
    params.add("method=getForumDetail")
    params.add("get_sub_forums=1")
    params.add("get_tops=1")
    params.add("forum_id=$forumId")
    val ts = System.currentTimeMillis() / 1000
    val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
    // As in loadPosts, every query parameter except ts, rid and sign is mirrored in params, because
    // only params is signed.
    val sign = OkHttpWrapper.computeSign(params, ts, rid)
    val url = getString(R.string.BF_HTTP).toString() + "/client/android?method=getForumDetail" +
        "&ts=" + ts +
        "&rid=" + rid +
        "&get_tops=1" +
        deviceNumberParam +
        "&get_sub_forums=1&forum_id=" + forumId +
        "&sign=" + sign

    OkHttpWrapper.getWithTag(url, this@ForumHomeActivityKT, ForumHomeDataCallback(this))
  }

  /**
   * Unchecks all sub-forums, checks the tapped one, syncs both child lists and scrolls each to it,
   * then restarts paging. The id "0" entry inserted by the detail callback reloads the whole forum
   * with sub-forum posts and clears selectedChildForumId. Any other entry loads that sub-forum and
   * records its id for onLoad.
   */
  private fun selectChildForum(position: Int) {
    if (childForums.size <= position) return
    for (i in childForums.indices) childForums[i].setIsChecked(0)
    childForums[position].setIsChecked(1)
    postAdapter!!.setSelectedChildPosition(position)
    postAdapter!!.getChildForumAdapter()!!.notifyDataSetChanged()
    postAdapter!!.getChildForumRecyclerView().scrollToPosition(position)
    childAdapter!!.notifyDataSetChanged()
    findRecyclerView(R.id.froum_home_child_recycler_view).layoutManager!!.scrollToPosition(position)
    showLottieLoading()
    page = 1
    totalPages = 1
    lastItemCount = 0
    val selected = childForums[position]
    if ("0" == selected.id && "最新" == selected.title) {
      postAdapter!!.setChildForumSelected(false)
      loadPosts(1, forumId)
      selectedChildForumId = ""
    } else {
      postAdapter!!.setChildForumSelected(true)
      loadPosts(1, childForums[position].id)
      selectedChildForumId = childForums[position].id
    }
  }

  /**
   * Flips subscription between 0 and 1, where any non-zero value becomes 0, and redraws the row in
   * both child lists. It then sends the full set of subscribed sub-forums, not only the changed
   * one.
   */
  private fun toggleChildSubscription(position: Int) {
    if (childForums.size <= position) return
    if (childForums[position].subscription == 0) {
      childForums[position].setSubscription(1)
    } else {
      childForums[position].setSubscription(0)
    }
    postAdapter!!.getChildForumAdapter()!!.notifyItemChanged(position)
    childAdapter!!.notifyItemChanged(position)
    val post = ArrayList<Forum>()
    for (i in 0 until childForums.size) {
      val f = childForums[i]
      if (f.subscription == 1) post.add(f)
    }
    saveSubscriptions(post)
  }

  /**
   * The body has a subscription_forums object that maps the forum id to an array of subscribed
   * ids, plus ts, rid and sign, and here the signature covers only the method param. Without
   * forum, a toast is shown and nothing is sent. On success the feed is reloaded from page 1 only
   * when no sub-forum is selected.
   */
  private fun saveSubscriptions(post: List<Forum?>) {
    if (forum == null) { ToastHelper.getInstance(this).show("板块信息获取失败"); return }
    val params = ArrayList<String>()
    val j = JSONObject()
    try {
      val ja = JSONArray()
      // Entries are filtered by subscription again, and null entries are skipped.
      for (i in 0 until post.size) post[i]?.let { item ->
        if (item.subscription == 1) ja.put(item.id)
      }
      val sub = JSONObject()
      sub.put(forum!!.id, ja)
      j.put("subscription_forums", sub)
    } catch (e: JSONException) { e.printStackTrace() }
    try {
      params.add("method=updateUserConfig")
      val ts = System.currentTimeMillis() / 1000
      val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
      val sign = OkHttpWrapper.computeSign(params, ts, rid)
      j.put("ts", ts); j.put("rid", rid); j.put("sign", sign)
    } catch (e: JSONException) { e.printStackTrace() }

    OkHttpWrapper.postJson(getString(R.string.BF_HTTP).toString() + "/client/android?method=updateUserConfig", j, object : StringCallback {
      override fun onResponse(response: String) {
        if (DravaNorApplication.IS_OPEN_DEBUG) println("订阅:$response")
        try {
          val resp = JSONObject(response)
          if (!resp.has("errors")) {
            lastItemCount = 0
            page = 1
            if ("" == selectedChildForumId) loadPosts(1, forumId)
          }
        } catch (e: JSONException) { e.printStackTrace() }
      }
    })
  }

  /**
   * Sends the ids of options marked is_choose 1, and leaves out options_ids when none is marked.
   * The signature covers post_id and method. On success the first data item's vote object replaces
   * the post's vote and its row is redrawn; errors toast the server title.
   */
  private fun voteForumPost(e: Post, position: Int) {
    val j = JSONObject()
    try {
      val params = ArrayList<String>()
      val jsonArray = JSONArray()
      for (i in 0 until e.vote.options.size) {
        if (e.vote.options[i].is_choose == 1) {
          jsonArray.put(e.vote.options[i].option_id)
        }
      }
      if (jsonArray.length() > 0) j.put("options_ids", jsonArray)
      j.put("post_id", e.id)
      params.add("post_id=" + e.id)
      params.add("method=voteForumPost")
      val ts = System.currentTimeMillis() / 1000
      j.put("ts", ts)
      val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
      val sign = OkHttpWrapper.computeSign(params, ts, rid)
      j.put("rid", rid)
      j.put("sign", sign)
    } catch (ex: JSONException) { ex.printStackTrace() }

    OkHttpWrapper.postJson(getString(R.string.BF_HTTP).toString() + "/client/android?method=voteForumPost", j, object : StringCallback {
      override fun onResponse(response: String) {
        println("voteForumPost=$response")
        try {
          val resp = JSONObject(response)
          if (!resp.has("errors")) {
            val voteStr = resp.getJSONArray("data").getJSONObject(0).getJSONObject("vote").toString()
            posts[position].setVote(JSON.parseObject(voteStr, Vote::class.java))
            postAdapter?.notifyItemChanged(position)
          } else {
            val errorObj = resp.getJSONObject("errors")
            ToastHelper.getInstance(this@ForumHomeActivityKT).show(errorObj.getString("title"))
          }
        } catch (ex: JSONException) { ex.printStackTrace() }
      }
    })
  }


  /**
   * Turns on the loading state and loops the froum_info.json animation until hideLottieLoading
   * cancels it.
   */
  private fun showLottieLoading() {
    LoadingViewHelper.setLoading(findViewById(R.id.bar_lottie), true)
    findViewById<LottieAnimationView>(R.id.bar_lottie).setAnimation("froum_info.json")
    findViewById<LottieAnimationView>(R.id.bar_lottie).loop(true)
    findViewById<LottieAnimationView>(R.id.bar_lottie).playAnimation()
  }

    /**
     * Click listener that ignores every click.
     */
    object NoOpBoardItemListener : PostAdapter.OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
        }
    }

    /**
     * Sticky-bar sub-forum taps pass through the activity's throttle into selectChildForum.
     */
    private class BoardSelectListener(
        private val callback: ForumHomeDataCallback,
    ) : ChildForumAdapter.OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            if (callback.activity().throttleClick()) {
                callback.activity().selectChildForum(position)
            }
        }
    }

    /**
     * Sticky-bar check taps pass through the throttle into toggleChildSubscription.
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

    /**
     * Opens the forum's permission page with request code 2008, which makes onActivityResult
     * reload the detail.
     */
    private class ForumPermissionClickListener(
        private val forum: Forum,
        private val callback: ForumHomeDataCallback,
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (callback.activity().throttleClick()) {
                val intent = Intent()
                intent.putExtra("url", forum.forum_permission_url)
                intent.setClass(callback.activity(), CurrencyWebActivity::class.java)
                callback.activity().startActivityForResult(intent, 2008)
            }
        }
    }

    /**
     * Hides the top image layout when the forum has no background.
     */
    private class HideTopLayoutRunnable(
        private val callback: ForumHomeDataCallback,
    ) : Runnable {
        override fun run() {
            callback.activity().findViewById<RelativeLayout>(R.id.top_rel).visibility =
                View.GONE
        }
    }

    /**
     * Sends the join script through the given WebViewScroll and tells the user that joining is
     * under way.
     */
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

    /**
     * Reloads the given WebViewScroll and tells the user the chat room is starting.
     */
    private class ReloadChatRoomRunnable(
        private val scroll: WebViewScroll,
        private val activity: ForumHomeActivityKT
    ) : Runnable {
        override fun run() {
            scroll.reload()
            ToastHelper.getInstance(activity).showToast(
                "聊天室正在初始化"
            )
        }
    }

    /**
     * Closes the one-button dialog when its button is clicked.
     */
    class DismissOnClickListener(
        private val fragment: OneBtnDialogFragment
    ) : OneBtnDialogFragment.ClickBtnListener {
        override fun click() {
            fragment.dismiss()
        }
    }

    /**
     * Closes the activation dialog on cancel.
     */
    class DismissOnCancelListener(
        private val fragment: ActivationDialogFragment
    ) : ActivationDialogFragment.ActivationCancelListener {
        override fun cancle() {
            fragment.dismiss()
        }
    }

    /**
     * Toasts the error title; a missing title is logged rather than thrown.
     */
    private class ShowErrorToastRunnable(
        private val callback: ForumHomeDataCallback,
        private val jsonObject: JSONObject
    ) : Runnable {
        override fun run() {
            try {
                ToastHelper.getInstance(callback.activity()).showToast(jsonObject.getString("title"))
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Handles the detail response. Errors stop load-more, hide the send and search buttons and
     * toast the title. Otherwise each data element is parsed, and forum, board and the pinned list
     * are overwritten for each one, so the last element wins. Then the forum fields configure the
     * adapter and header, the id "0" entry goes to index 0 of childForums, both child lists get
     * the list and listeners, and page 1 of the feed is requested. The loading animation is hidden
     * in every case.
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
                    while (i < resultLength) {
                        val item = response.getJSONObject(i)
                        activity.forum = JSON.parseObject(
                                item.toString(), Forum::class.java
                            )
                        if (item.has("im_group_info")) {
                            activity.forum?.im_group_id =
                                item.getJSONObject("im_group_info").getString("im_group_id")
                            activity.forum?.im_group_name =
                                item.getJSONObject("im_group_info").getString("im_group_name")
                            // A non-blank group id turns on the adapter's chat row and the chat
                            // bar.
                            if (activity.forum?.im_group_id!!.isNotBlank()) {
                                activity.postAdapter?.setHasGroupChat(true)
                                activity.showGroupChatBar(
                                    activity.forum!!.im_group_id
                                )
                            }
                        }
                        if (item.has("board_guide_info")) {
                            activity.board = JSON.parseObject(
                                    item.getJSONObject("board_guide_info").toString(),
                                    FroumBoard::class.java
                                )
                            activity.postAdapter?.setBoard(activity.board)
                        }
                        // Each data element must contain tops. A missing array throws, parsing
                        // stops in the JSONException handler, and the finally block still hides
                        // the loader.
                        val tops = item.getJSONArray("tops")
                        activity.topPosts.clear()
                        val topLen = tops.length()
                        for (j in 0 until topLen) {
                            val post1 = tops.getJSONObject(j)
                            val post = JSON.parseObject(
                                post1.toString(),
                                Post::class.java
                            )
                            activity.topPosts.add(post)
                        }
                        i++
                    }

                    // 更新板块信息
                    val forum = activity.forum
                    if (null != forum) {
                        val adapter = activity.postAdapter
                        if (null != adapter) {
                            // The adapter's header fields come from the last parsed forum.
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
                            // For backgrounds on one image host, "@85q.webp" is appended to the
                            // URL; other URLs are used as they are.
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
                            activity.runOnUiThread(HideTopLayoutRunnable(this))
                        }
                        activity.updateGiftIcon(forum)
                        // forum_permission 1 shows the manager icon, which opens the permission
                        // page.
                        if (forum.forum_permission == 1) {
                            activity.findViewById<ImageView>(R.id.froum_manager_icon)
                                ?.visibility = View.VISIBLE
                            activity.findViewById<ImageView>(R.id.froum_manager_icon)?.setOnClickListener(
                                ForumPermissionClickListener(forum, this)
                            )
                        }
                        // is_allow_follow is forwarded to the adapter only when it is not 1.
                        if (forum.is_allow_follow != 1) {
                            activity.postAdapter?.setIsAllowFollow(forum.is_allow_follow)
                        }
                        val subForums = forum.sub_forums
                        // Sub-forums replace childForums only when the response has at least one;
                        // otherwise the previous list is kept.
                        if (subForums != null && subForums.size > 0) {
                            activity.childForums = subForums as ArrayList<Forum>
                        }
                        // A positive cp_auth shows a badge and caps the title width at 270dp.
                        if (forum.cp_auth > 0) {
                            activity.findViewById<View>(R.id.cp_auth).visibility = View.VISIBLE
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
                    latestChildForum.id = "0"
                    latestChildForum.title = "最新"
                    // The entry starts checked, and its id "0" is what selectChildForum uses to
                    // load the whole forum.
                    latestChildForum.isChecked = 1

                    activity.childForums.add(0, latestChildForum)
                    activity.postAdapter?.setChildForums(activity.childForums)

                    // 刷新子板块列表
                    val childAdapter = activity.childAdapter
                    if (null != childAdapter) {
                        // The sticky bar's adapter gets the same childForums list, and its click
                        // and check listeners route back through this callback.
                        childAdapter.setForums(activity.childForums)
                        childAdapter.notifyDataSetChanged()
                        childAdapter.setOnItemClickListener(BoardSelectListener(this))
                        childAdapter.setOnCheckClickListener(BoardCheckListener(this))
                    }
                    // The first feed load asks for the parent forum id.
                    activity.loadPosts(1, activity.forumId)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } finally {
                activity.hideLottieLoading()
            }
        }

        /**
         * Gives the nested listeners and runnables access to the activity.
         */
        fun activity(): ForumHomeActivityKT = activity
    }
}
