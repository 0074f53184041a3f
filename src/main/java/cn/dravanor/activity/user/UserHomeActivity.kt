/*
 * Shows one user's profile page: the signed-in user's own profile when userId is null, or another
 * user's profile. It has a collapsing header and two tabs listing that user's posts and comments.
 * onCreate wires the buttons through initView, registers a broadcast receiver and calls
 * loadUserProfile(1). The response lands in bindUserProfile, which fills the header and, on that
 * first load only, builds the tabs and the manager controls. Follow, block, report, mute and reset
 * actions post tagged requests whose companion callbacks either edit the shared user model and
 * views in place or reload the profile with type 2. Results from child screens and broadcasts from
 * other pages do the same.
 */
package cn.dravanor.activity.user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.ShowImageActivity
import cn.dravanor.activity.base.BaseTabActivityV2
import cn.dravanor.activity.login.LoginActivity
import cn.dravanor.activity.message.ChatActivity
import cn.dravanor.activity.operate.UserManagerRecordActivity
import cn.dravanor.adapter.base.TabFragmentAdapter
import cn.dravanor.beans.UserBean
import cn.dravanor.db.User
import cn.dravanor.fragment.base.BaseTabFragment
import cn.dravanor.fragment.user.UserCommunityFragment
import cn.dravanor.fragment.user.UserPingFragment
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.openFollowList
import cn.dravanor.utils.NumberFormatter
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.TabStyles
import cn.dravanor.utils.applyToUser
import cn.dravanor.utils.buildFormBody
import cn.dravanor.utils.copyToClipboard
import cn.dravanor.utils.createIntentFilter
import cn.dravanor.utils.createRequest
import cn.dravanor.utils.getContextDrawable
import cn.dravanor.utils.getLevelDrawableId
import cn.dravanor.utils.getResourceId
import cn.dravanor.utils.scaleAlpha
import cn.dravanor.utils.sendBroadcastAction
import cn.dravanor.utils.setInvisible
import cn.dravanor.utils.setThrottledClickListener
import cn.dravanor.utils.setVisible
import cn.dravanor.utils.showToastText
import cn.dravanor.utils.toJsonString
import cn.dravanor.view.MessageCustomDialog
import cn.dravanor.view.ReportInfoDialog
import cn.dravanor.view.SelectRecordDialog
import cn.dravanor.view.user.UserControlDialog
import com.alibaba.fastjson.JSONObject
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import kotlin.math.abs

/**
 * The base class supplies mTabFragmentAdapter and pageListener, which setupTabs, the receiver and
 * onDestroy use.
 */
class UserHomeActivity : BaseTabActivityV2<BaseTabFragment>(R.layout.activity_user_home) {
    /**
     * Profile from the last getUserProfile response. It stays null until the first bind, so
     * handlers that need it return early until then.
     */
    private var user: UserBean? = null
    /**
     * Null means the page shows the signed-in user's own profile. prepareData reads it from the
     * "userId" extra and clears it when that id belongs to the current user.
     */
    private var userId: String? = null
    /**
     * Avatar and signature ban flags, each 0 or 1. They are seeded from the manage info on the
     * first bind, flipped with xor 1 by the control dialog, and sent together by
     * disableUserProfile.
     */
    private var disableAvatar = 0
    private var disableSignature = 0
    // Page selected in the control dialog: 0 = profile management, otherwise muting
    private var muteType = 0
    /**
     * The open manager control dialog. It is kept so the listener callbacks can switch its pages,
     * read its mute inputs, and dismiss it after a mute change.
     */
    private var controlDialog: UserControlDialog? = null
    /**
     * Set from the "isChat" extra. When true, the message button finishes this screen instead of
     * starting ChatActivity.
     */
    private var isChatMode = false
    /**
     * Set once a response reports is_follow 2 and never cleared afterwards. So after unfollowing
     * such a user, a new follow tap shows the mutual look again.
     */
    private var mutualFollow = false
    /**
     * False until the first bindUserProfile finishes. It guards the one-time tab setup, the
     * manager wiring, the UID long-press and the mute icon listener.
     */
    private var profileLoaded = false
    /**
     * Request codes for child screens. onActivityResult matches them to choose between a local
     * header update, a profile reload or a block-state update.
     */
    private val attentRequestCode = 100
    private val fansRequestCode = 200
    private val editRequestCode = 300
    private val blockRequestCode = 400

    /**
     * Both fragments get their arguments in prepareData. The header offset listener switches their
     * refresh on and off.
     */
    private var communityFragment = UserCommunityFragment()
    private var pingFragment = UserPingFragment()

    override fun prepareData(savedInstanceState: Bundle?) {
        userId = intent.getStringExtra("userId")
        isChatMode = intent.getBooleanExtra("isChat", false)
        // Opening the page with your own id is handled like opening it with no id, so the
        // own-profile layout and the request without user_id are used.
        if (DravaNorApplication.isCurrentUser(userId)) userId = null
        // Both fragments share this one bundle. The own profile passes an empty string, not null,
        // as userId.
        val bundle = Bundle().apply { putString("userId", userId ?: "") }
        communityFragment.arguments = bundle
        pingFragment.arguments = bundle
    }

    /**
     * Tag sent with every request from this screen. Appending hashCode keeps two open instances
     * apart.
     */
    override fun getTag(): String = "UserHomeActivity${hashCode()}"

    /**
     * Builds the toolbar, the header scroll effects and the two tabs. It does nothing while user
     * is null. bindUserProfile calls it only on the first load, so listeners are not added twice.
     */
    private fun setupTabs() {
        val user = this.user ?: return
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<AppBarLayout>(R.id.app_bar_layout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val space = -(findViewById<RelativeLayout>(R.id.head_rel).height / 2 - 40)
                if (verticalOffset <= space) {
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = user.getNickname()
                    // Expanded title colour 0 is fully transparent, so the name is visible only in
                    // the collapsed bar.
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setExpandedTitleColor(0)
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)
                        .setCollapsedTitleTextColor(Color.WHITE)
                } else {
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = ""
                }
                // Pull-to-refresh inside the tabs is enabled only while the header is fully
                // expanded, that is, while the offset is exactly 0.
                communityFragment.setRefreshEnabled(verticalOffset == 0)
                pingFragment.setRefreshEnabled(verticalOffset == 0)
                // Scrim alpha follows the collapse fraction. For example, offset -150 with a total
                // scroll range of 300 gives 0.5 alpha on the top text colour.
                findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setContentScrimColor(
                    scaleAlpha(
                        getColor(R.color.home_top_txt_color),
                        abs(verticalOffset * 1f) / appBarLayout.totalScrollRange
                    )
                )
            })
        val fragments = listOf<BaseTabFragment>(communityFragment, pingFragment)
        // A count is added in parentheses only when it is positive. A user with posts but no
        // comments gets a count on the first title only.
        val topic = if (user.getPost_count() > 0) "(${NumberFormatter.formatCount(user.getPost_count())})" else ""
        val comment =
            if (user.getComment_count() > 0) "(${NumberFormatter.formatCount(user.getComment_count())})" else ""
        mTabFragmentAdapter = TabFragmentAdapter(supportFragmentManager, fragments, arrayOf("主题$topic", "评论$comment"))
        findViewById<ViewPager>(R.id.user_viewpager).apply {
            adapter = mTabFragmentAdapter
            // A limit of 1 keeps the other of the two pages alive while one is shown.
            offscreenPageLimit = 1
            addOnPageChangeListener(pageListener)
        }
        findViewById<TabLayout>(R.id.user_top_tab).apply {
            setOnTabSelectedListener(object : TabStyles.TabStyleListener() {
                // Tapping the already selected tab runs that tab's refresh animation. Positions
                // follow the order of the fragments list.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab ?: return
                    when (tab.position) {
                        0 -> communityFragment.playRefreshAnimation()
                        1 -> pingFragment.startRefreshAnimation()
                    }
                }
            })
            setupWithViewPager(this@UserHomeActivity.findViewById(R.id.user_viewpager))
        }
    }

    /**
     * Wires the buttons that do not need loaded data. The own profile gets the edit button; other
     * users get the follow, message and more-menu buttons. Handlers read user at tap time.
     */
    private fun initView() {
        if (userId == null) {
            findViewById<LinearLayout>(R.id.edit_user_info).apply {
                setVisible(true)
                setThrottledClickListener {
                    val user = user ?: return@setThrottledClickListener
                    val intent = Intent(this@UserHomeActivity, EditUserActivity::class.java)
                    intent.putExtra("user", user)
                    // The edit screen's result comes back under editRequestCode, which triggers a
                    // profile reload.
                    startActivityForResult(intent, editRequestCode)
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.user_other_attent).apply {
                setVisible(true)
                setThrottledClickListener { toggleFollow() }
            }
            findViewById<RelativeLayout>(R.id.send_msg).apply {
                setVisible(true)
                setThrottledClickListener {
                    if (DravaNorApplication.isLoggedIn()) {
                        val user = user ?: return@setThrottledClickListener
                        if (isChatMode) {
                            // In chat mode the page was opened from a chat, so finishing this
                            // screen stands in for opening a new ChatActivity.
                            finish()
                            return@setThrottledClickListener
                        }
                        val intent = Intent(this@UserHomeActivity, ChatActivity::class.java)
                        // An empty chatId is passed together with the target id, name and block
                        // state. The result returns under blockRequestCode, so a block change made
                        // in the chat updates user.
                        intent.putExtra("chatId", "")
                        intent.putExtra("toUserID", user.getId())
                        intent.putExtra("is_block", user.getIs_block())
                        intent.putExtra("postion", -1)
                        intent.putExtra("userName", user.getNickname())
                        intent.putExtra("chatType", 2)
                        intent.putExtra("isFromUserHome", true)
                        startActivityForResult(intent, blockRequestCode)
                    } else {
                        startActivity(Intent(this@UserHomeActivity, LoginActivity::class.java))
                    }
                }
            }
            findViewById<RelativeLayout>(R.id.other_txt).apply {
                setVisible(true)
                setThrottledClickListener {
                    if (DravaNorApplication.isLoggedIn()) {
                        // The first menu entry reads "remove from blacklist" or "add to blacklist"
                        // depending on whether is_block is 1.
                        val hdis = if (user?.getIs_block() == 1) "移除黑名单" else "加入黑名单"
                        ReportInfoDialog(this@UserHomeActivity, null, hdis).apply {
                            setItemClickListener { position ->
                                if (user != null) {
                                    // Menu positions: 0 toggles the block after a confirmation, 1
                                    // reports the avatar and 2 reports the signature. The dialog
                                    // is dismissed for any position, even when user is null.
                                    when (position) {
                                        0 -> confirmBlock()
                                        1 -> reportUser("头像违规")
                                        2 -> reportUser("签名违规")
                                    }
                                }
                                dismiss()
                            }
                            show()
                        }
                    } else {
                        startActivity(Intent(this@UserHomeActivity, LoginActivity::class.java))
                    }
                }
            }
        }
        findViewById<LinearLayout>(R.id.atten_lay).setThrottledClickListener {
            val uid = userId
            // The own profile uses the "attent" and "funs" list types with a null id. Other users
            // use the "othr_" variants with their id. Results return under the matching request
            // codes.
            openFollowList(if (uid == null) "attent" else "othr_attent",
                uid,
                attentRequestCode
            )
        }
        findViewById<LinearLayout>(R.id.funs_lay).setThrottledClickListener {
            val uid = userId
            openFollowList(if (uid == null) "funs" else "othr_funs",
                uid,
                fansRequestCode
            )
        }
        findViewById<SimpleDraweeView>(R.id.user_head).setThrottledClickListener {
            user?.let {
                startActivity(Intent(this, ShowImageActivity::class.java).apply {
                    putExtra("defaultNum", 0)
                    // The image viewer opens at index 0 of a one-item list holding the avatar URL.
                    putStringArrayListExtra("imgUrlList", arrayListOf(it.getAvatar()))
                })
            }
        }
        // The record button is made visible only when a current user exists and has a nonzero
        // is_manager flag.
        DravaNorApplication.getInstance().currentUser?.takeIf { it.getIs_manager() != 0 }?.let {
            findViewById<ImageView>(R.id.manager_record).apply {
                setVisible(true)
                setThrottledClickListener {
                    user?.let { user ->
                        if (DravaNorApplication.isLoggedIn()) {
                            SelectRecordDialog(this@UserHomeActivity, null).apply {
                                setItemClickListener { position ->
                                    if (position <= 2) {
                                        startActivity(
                                            Intent(
                                                this@UserHomeActivity,
                                                UserManagerRecordActivity::class.java
                                            ).apply {
                                                putExtra("uid", user.getId())
                                                putExtra("type", position + 1)
                                            })
                                        dismiss()
                                    }
                                }
                                show()
                            }
                        } else {
                            startActivity(Intent(this@UserHomeActivity, LoginActivity::class.java))
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the shown user with type 3, sending the reason text as both content and remark. The
     * string list repeats every form field as key=value next to the method name. Guests are sent
     * to login instead.
     */
    private fun reportUser(report: String) {
        if (DravaNorApplication.isLoggedIn()) {
            val user = user ?: return
            OkHttpWrapper.postApiTagged(
                "report",
                mutableListOf(
                    "method=report",
                    "id=${user.getId()}",
                    "type=3",
                    "content=$report",
                    "remark=$report"
                ),
                buildFormBody("id" to user.getId(), "type" to "3", "content" to report, "remark" to report),
                getTag(),
                createRequest(this) { onReportSubmitted(this@UserHomeActivity, it) }
            )
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * Resets part of the shown user's profile: resetSignature passes 1 and resetAvatar passes 2.
     * Success reloads with type 2, so the first-load setup is not repeated.
     */
    private fun resetUserProfile(type: Int) {
        val user = user ?: return
        OkHttpWrapper.postApiTagged(
            "resetUserProfile",
            mutableListOf("method=resetUserProfile", "user_id=${user.getId()}", "type=$type"),
            buildFormBody("user_id" to user.getId(), "type" to type.toString()),
            getTag(),
            createRequest(this) { onUserSettingsApplied(this@UserHomeActivity, it) }
        )
    }

    /**
     * Type 1 adds the user to the blacklist and type 2 removes them. onBlockResult then stores
     * that same number in is_block, so after a removal it reads 2, which every is_block == 1 check
     * treats as not blocked.
     */
    private fun blackList(userId: String, type: Int) {
        OkHttpWrapper.postApiTagged(
            "blackList",
            mutableListOf("method=blackList", "to_user_id=$userId", "type=$type"),
            buildFormBody("to_user_id" to userId, "type" to type.toString()),
            getTag(),
            createRequest(this) { onBlockResult(this@UserHomeActivity, type, it) }
        )
    }

    /**
     * The prompt text and the request type both depend on is_block. A value of 1 means blocked, so
     * confirming sends type 2; any other value sends type 1.
     */
    private fun confirmBlock() {
        val user = user ?: return
        val hdiText =
            if (user.getIs_block() == 1) "确定取消屏蔽该用户么" else "屏蔽后将无法收到对方私信、评论，也不能查看对方发布的主题"
        MessageCustomDialog(this, null, hdiText) {
            if (user.getIs_block() == 1) {
                blackList(user.getId(), 2)
            } else {
                blackList(user.getId(), 1)
            }
        }.show()
    }

    /**
     * Sends both ban flags at once, so the server receives the current value of each, not just the
     * one that was toggled.
     */
    private fun disableUserProfile(disableSignature: Int, disableAvatar: Int) {
        val user = user ?: return
        OkHttpWrapper.postApiTagged(
            "disableUserProfile",
            mutableListOf(
                "method=disableUserProfile",
                "user_id=${user.getId()}",
                "is_disable_signature=$disableSignature",
                "is_disable_avatar=$disableAvatar"
            ),
            buildFormBody(
                "user_id" to user.getId(),
                "is_disable_signature" to disableSignature.toString(),
                "is_disable_avatar" to disableAvatar.toString()
            ),
            getTag(),
            createRequest(this) { onProfileSettingsApplied(this@UserHomeActivity, it) }
        )
    }

    /**
     * Type 1 mutes with a reason and a number of hours. Type 2 lifts the mute and is called with
     * "" and -1, which the condition below skips, so no remark or hours are sent.
     */
    private fun advOperate(type: Int, reason: String, hrs: Int) {
        val user = user ?: return
        val list = mutableListOf("method=userAdvOperate", "user_id=${user.getId()}", "type=$type")
        OkHttpWrapper.postApiTagged(
            "userAdvOperate",
            list,
            buildFormBody("user_id" to user.getId(), "type" to type.toString()) {
                // Mute reason and duration are only sent when both are given
                if (reason.isNotBlank() && hrs > -1) {
                    add("remark", reason)
                    add("hours", hrs.toString())
                    // list is the same object passed as the second argument, so the extra pairs
                    // are added to it as well as to the form body.
                    list.add("remark=$reason")
                    list.add("hours=$hrs")
                }
            },
            getTag(),
            createRequest(this) { onForbiddenSet(this@UserHomeActivity, type, it) }
        )
    }

    /**
     * Sends type 1 to follow when is_follow is 0, and type 2 to unfollow when it is 1 or 2. The
     * profile and the current user are captured now. onFollowResult decides the new state from
     * is_follow as it was before the request.
     */
    private fun toggleFollow() {
        if (DravaNorApplication.isLoggedIn()) {
            val currentUser = DravaNorApplication.getInstance().currentUser
            val user = user ?: return
            val type = if (user.getIs_follow() == 0) 1 else 2
            OkHttpWrapper.postApiTagged(
                "follow",
                mutableListOf("method=follow", "to_user_id=${user.getId()}", "type=$type"),
                buildFormBody("to_user_id" to user.getId(), "type" to type.toString()),
                getTag(),
                createRequest(this) { onFollowResult(this@UserHomeActivity, user, currentUser, it) }
            )
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * Type 1 marks the first load, which lets bindUserProfile build the tabs and manager controls.
     * Every later refresh uses type 2. Without userId no user_id is sent, which is how the own
     * profile page loads.
     */
    private fun loadUserProfile(type: Int) {
        val paramList = mutableListOf("method=getUserProfile")
        var idParam = ""
        userId?.let {
            paramList.add("user_id=$it")
            // The id is also added to the first argument. For another user it reads like
            // getUserProfile&user_id=42, while for the own profile it is just getUserProfile.
            idParam = "&user_id=$userId"
        }
        OkHttpWrapper.getApiTagged(
            "getUserProfile$idParam",
            paramList,
            getTag(),
            createRequest(this) { bindUserProfile(this@UserHomeActivity, type, it) }
        )
    }

    /**
     * Response callbacks. Each one receives the activity as a parameter and reaches its private
     * members through it.
     */
    companion object {
        /**
         * Runs after a reset succeeds. Reloading with type 2 makes the header show the reset
         * avatar or signature.
         */
        private fun onUserSettingsApplied(activity: UserHomeActivity, data: JSONObject) {
            activity.loadUserProfile(2)
            activity.showToastText("用户设置已生效")
        }

        /**
         * Only the model changes here. The menu label and the confirm text read is_block again on
         * the next tap.
         */
        private fun onBlockResult(activity: UserHomeActivity, type: Int, data: JSONObject) {
            activity.user?.setIs_block(type)
            if (type == 1) {
                activity.showToastText("黑名单设置成功")
            } else {
                activity.showToastText("移除黑名单成功")
            }
        }

        private fun onReportSubmitted(activity: UserHomeActivity, data: JSONObject) {
            activity.showToastText("我们已经收到您的举报信息")
        }

        /**
         * Applies a successful follow or unfollow locally instead of reloading. The branch is
         * chosen by is_follow as it was before the request. The button look, is_follow, the fans
         * count and the signed-in user's attention count are then changed together.
         */
        private fun onFollowResult(
            activity: UserHomeActivity,
            user: UserBean,
            currentUser: User,
            data: JSONObject
        ) {
            MobclickAgent.onEvent(activity, "follow", "关注按钮次数")
            if (user.getIs_follow() == 0) {
                // mutualFollow comes from an earlier response that reported state 2. Re-following
                // such a user restores the mutual look and state 2; otherwise the state becomes 1.
                if (activity.mutualFollow) {
                    activity.findViewById<LinearLayout>(R.id.user_other_attent)
                        .background = activity.getContextDrawable(R.drawable.attent_eachother_shap)
                    activity.findViewById<TextView>(R.id.attent_user_other_txt).text = "互关"
                    activity.findViewById<ImageView>(R.id.attent_icon).apply {
                        setVisible(true)
                        setImageResource(R.drawable.attent_each_other)
                    }
                    user.setIs_follow(2)
                } else {
                    activity.findViewById<LinearLayout>(R.id.user_other_attent)
                        .background = activity.getContextDrawable(R.drawable.attent_empty_shap)
                    activity.findViewById<TextView>(R.id.attent_user_other_txt).text = "已关注"
                    activity.findViewById<ImageView>(R.id.attent_icon).setVisible(false)
                    user.setIs_follow(1)
                }

                user.setFans_count(user.getFans_count() + 1)
                currentUser.setAttentionNum(currentUser.getAttentionNum() + 1)
            } else {
                activity.findViewById<LinearLayout>(R.id.user_other_attent)
                    .background = activity.getContextDrawable(R.drawable.attent_full_shap)
                activity.findViewById<TextView>(R.id.attent_user_other_txt).text = "关注"
                activity.findViewById<ImageView>(R.id.attent_icon).apply {
                    setVisible(true)
                    setImageResource(R.drawable.attent_icon)
                }
                // Counts are clamped at zero on unfollow, so a count that is already 0 stays at 0.
                user.setFans_count(maxOf(user.getFans_count() - 1, 0))
                user.setIs_follow(0)
                currentUser.setAttentionNum(maxOf(currentUser.getAttentionNum() - 1, 0))
            }
            // Saving and the broadcast let other screens pick up the new attention count. funs_num
            // is set here because no reload follows.
            DravaNorApplication.getInstance().saveCurrentUser(false)
            activity.sendBroadcastAction("com.dravanor.userPageRefreshData")
            activity.findViewById<TextView>(R.id.funs_num).text = NumberFormatter.formatNumberToZero(user.getFans_count())
            // When the page was opened from search, the search screen receives the new is_follow
            // value through its own broadcast.
            if (activity.intent.getBooleanExtra("isFromSearch", false)) {
                val intent1 = Intent("com.dravanor.searchRefreshData")
                intent1.putExtra("isFollow", user.getIs_follow())
                intent1.putExtra("isUserHome", 1)
                activity.sendBroadcast(intent1)
            }
        }

        /**
         * Runs after the ban flags are saved. It gives the same reload and toast as after a reset.
         */
        private fun onProfileSettingsApplied(activity: UserHomeActivity, data: JSONObject) {
            activity.loadUserProfile(2)
            activity.showToastText("用户设置已生效")
        }

        /**
         * Type 1 is a new mute, so the icon is shown; type 2 hides it. The control dialog is
         * closed and the profile reloaded to pick up the server state.
         */
        private fun onForbiddenSet(activity: UserHomeActivity, type: Int, data: JSONObject) {
            activity.findViewById<ImageView>(R.id.forbidden_img).setVisible(type == 1)
            activity.controlDialog?.dismiss()
            activity.loadUserProfile(2)
            activity.showToastText("用户设置成功")
        }

        /**
         * Binds the first element of the response's "data" array to the header. Views that depend
         * only on the data are refreshed on every call. Tabs, the manager dialog wiring and the
         * UID long-press are set only on a type 1 call while profileLoaded is still false.
         */
        private fun bindUserProfile(activity: UserHomeActivity, type: Int, data: JSONObject) {
            val user = data.getJSONArray("data").getObject(0, UserBean::class.java)
            activity.user = user
            // Once true it stays true, even if a later response reports a different follow state.
            activity.mutualFollow = user.getIs_follow() == 2 || activity.mutualFollow
            // The widget view is shown and loaded only when the widget has a non-blank source;
            // otherwise it is made invisible.
            if (user.getWidget() != null && !user.getWidget().getSrc().isNullOrBlank()) {
                activity.findViewById<SimpleDraweeView>(R.id.widget).setVisible(true)
                ImageUrlUtils.loadCover(activity.findViewById(R.id.widget), user.getWidget().getSrc())
            } else {
                activity.findViewById<SimpleDraweeView>(R.id.widget).setInvisible(true)
            }
            ImageUrlUtils.loadAvatar(activity.findViewById(R.id.user_head), user.getAvatar(), true)
            activity.findViewById<TextView>(R.id.bili_uid_txt).text =
                "UID：${user.getId()}${if (user.getIp_region().isNullOrBlank()) "" else "   IP属地：${user.getIp_region()}"}"
            activity.findViewById<TextView>(R.id.user_name).text = user.getNickname()
            activity.findViewById<TextView>(R.id.user_main_signature).text =
                if (user.getSignature().isNullOrBlank()) "╮(￣▽￣)╭" else user.getSignature()
            val extra = StringBuilder()
            // The like count is always shown. Each other stat is appended after a separator only
            // when formatCount returns a non-empty string for it.
            extra.append(NumberFormatter.formatNumberToZero(user.getLike_count())).append(" 获赞")
            NumberFormatter.formatCount(user.getRecommend_count()).takeIf { it.isNotEmpty() }?.let {
                extra.append(" · ").append(it).append("精华")
            }
            NumberFormatter.formatCount(user.getRecommend_collect_count()).takeIf { it.isNotEmpty() }?.let {
                extra.append(" · ").append(it).append("首页推荐")
            }
            NumberFormatter.formatCount(user.getFire_count()).takeIf { it.isNotEmpty() }?.let {
                extra.append(" · ").append(it).append("薪火计划")
            }
            activity.findViewById<LinearLayout>(R.id.glory_content_lay).setVisible(true)
            activity.findViewById<TextView>(R.id.glory_content_des).text = extra.toString()
            activity.findViewById<RelativeLayout>(R.id.linearLayout).setVisible(true)
            activity.findViewById<TextView>(R.id.attent_num).text = NumberFormatter.formatNumberToZero(user.getFollow_count())
            activity.findViewById<TextView>(R.id.funs_num).text = NumberFormatter.formatNumberToZero(user.getFans_count())
            // Missing authentication or type 0 hides the badge row. Any other type picks icon
            // ic_bf_auth_1 to ic_bf_auth_3, with out-of-range values clamped, so type 7 uses
            // ic_bf_auth_3.
            if (user.getAuthentication() == null || user.getAuthentication().getType() == 0) {
                activity.findViewById<LinearLayout>(R.id.glory_title_lay).setVisible(false)
            } else {
                activity.findViewById<LinearLayout>(R.id.glory_title_lay).setVisible(true)
                activity.findViewById<TextView>(R.id.glory_title_des)
                    .text = user.getAuthentication().getDescription()
                activity.findViewById<ImageView>(R.id.authentication_icon)
                    .setImageResource(
                        getResourceId(
                            "ic_bf_auth_${user.getAuthentication().getType().coerceIn(1, 3)}"
                        )
                    )
            }
            // Gender 0 hides the icon and its separator. Other values are clamped into ic_gender_1
            // or ic_gender_2, so a negative value uses ic_gender_1.
            if (user.getGender() != 0) {
                activity.findViewById<TextView>(R.id.gender_img_dian).setVisible(true)
                activity.findViewById<ImageView>(R.id.gender_img).setVisible(true)
                activity.findViewById<ImageView>(R.id.gender_img)
                    .setImageResource(getResourceId("ic_gender_${user.getGender().coerceIn(1, 2)}"))
            } else {
                activity.findViewById<TextView>(R.id.gender_img_dian).setVisible(false)
                activity.findViewById<ImageView>(R.id.gender_img).setVisible(false)
            }
            activity.findViewById<TextView>(R.id.split_lvl).setVisible(true)
            ImageUrlUtils.loadResource(activity.findViewById(R.id.dengji_img), getLevelDrawableId(user.getLevel()))
            // Runs once: only on the initial type 1 load, and before profileLoaded is set at the
            // end of this method.
            if (type == 1 && !activity.profileLoaded) {
                activity.setupTabs()
                // The manage button is shown only when the server sets is_show_manage_button to 1.
                val isManager = user.getIs_show_manage_button() == 1
                activity.findViewById<ImageView>(R.id.user_control).apply {
                    setVisible(isManager)
                    if (isManager) {
                        setThrottledClickListener {
                            // Each tap starts on the management page and dismisses any dialog
                            // still open before creating a new one.
                            activity.muteType = 0
                            activity.controlDialog?.dismiss()
                            UserControlDialog(activity, object : UserControlDialog.Listener {
                                override fun clickMange() {
                                    activity.controlDialog?.selectViewPage(0)
                                }

                                override fun confirm() {
                                    // On the management page, confirm sends the current ban flags.
                                    // On the mute page, an already muted user is unmuted;
                                    // otherwise a reason and a time above -1 are required before
                                    // muting.
                                    if (activity.muteType == 0) {
                                        activity.disableUserProfile(
                                            activity.disableSignature,
                                            activity.disableAvatar
                                        )
                                    } else if (activity.user?.getIs_disable_talk() == 1) {
                                        activity.advOperate(2, "", -1)
                                    } else {
                                        val dialog = activity.controlDialog ?: return
                                        if (dialog.getEason() != "" && dialog.getTime() > -1) {
                                            activity.advOperate(1, dialog.getEason(), dialog.getTime())
                                        } else {
                                            activity.showToastText("请填写完整的禁言信息")
                                        }
                                    }
                                }

                                override fun disallowAvatar() {
                                    // xor 1 flips the flag between 0 and 1, and the dialog mirrors
                                    // the new value.
                                    activity.disableAvatar = activity.disableAvatar xor 1
                                    activity.controlDialog?.setHeadForbid(activity.disableAvatar)
                                }

                                override fun disallowSignature() {
                                    activity.disableSignature = activity.disableSignature xor 1
                                    activity.controlDialog?.setAutographForbid(activity.disableSignature)
                                }

                                override fun onPageScrollStateChanged(state: Int) {
                                }

                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int
                                ) {
                                }

                                // Swiping pages also updates muteType, so confirm acts on the page
                                // that is showing.
                                override fun onPageSelected(position: Int) {
                                    activity.controlDialog?.selectViewPage(position)
                                    activity.muteType = position
                                }

                                override fun resetAvatar() {
                                    MessageCustomDialog(
                                        activity,
                                        null,
                                        "将该用户头像重制为默认"
                                    ) {
                                        activity.resetUserProfile(2)
                                    }.show()
                                }

                                override fun resetSignature() {
                                    MessageCustomDialog(
                                        activity,
                                        null,
                                        "将该用户签名重制为默认"
                                    ) {
                                        activity.resetUserProfile(1)
                                    }.show()
                                }

                                override fun silence() {
                                    activity.controlDialog?.selectViewPage(1)
                                }
                            }).apply {
                                // Taps outside the dialog are ignored.
                                setCanceledOnTouchOutside(false)
                                show()
                                // Mute state is read from activity.user at tap time. The manage
                                // info comes from user, the object captured at the first bind.
                                if (activity.user?.getIs_disable_talk() == 1) {
                                    setForbiddenWordsType(1)
                                }
                                user.getManage_info()?.let {
                                    setManagerInfo(it)
                                }
                                // Stored after show so the listener callbacks and the next tap can
                                // reach this dialog.
                                activity.controlDialog = this
                            }
                        }
                        // Seeds the ban flags from the first response before any dialog opens.
                        user.getManage_info()?.run {
                            activity.disableAvatar = is_disable_avatar
                            activity.disableSignature = is_disable_signature
                        }
                    }
                }
                // Long-pressing the UID copies it with a "uid:" prefix. Returning false on failure
                // leaves the long press unconsumed.
                activity.findViewById<TextView>(R.id.bili_uid_txt).setOnLongClickListener {
                    if (copyToClipboard("uid:${user.getId()}")) {
                        activity.showToastText("已复制用户ID")
                        true
                    } else {
                        activity.showToastText("复制用户ID失败")
                        false
                    }
                }
            }
            activity.findViewById<ImageView>(R.id.forbidden_img)
                .apply {
                    setVisible(user.getIs_disable_talk() == 1)
                    // The tap listener is attached only when the user is already muted at the
                    // first bind. Its dialog offers to lift the mute through advOperate(2).
                    if (user.getIs_disable_talk() == 1 && !activity.profileLoaded) {
                        setThrottledClickListener {
                            MessageCustomDialog(
                                activity,
                                null,
                                "提示",
                                user.getDisable_talk_time_describe(),
                                "",
                                "关闭"
                            ) {
                                activity.advOperate(2, "", -1)
                            }.show()
                        }
                    }
                }
            when {
                // For other users, the follow button matches is_follow: 1 means following, 2 means
                // mutual, and any other value means not following.
                activity.userId != null -> {
                    when (user.getIs_follow()) {
                        1 -> {
                            activity.findViewById<LinearLayout>(R.id.user_other_attent)
                                .background = activity.getContextDrawable(R.drawable.attent_empty_shap)
                            activity.findViewById<TextView>(R.id.attent_user_other_txt).text = "已关注"
                            activity.findViewById<ImageView>(R.id.attent_icon).setVisible(false)
                        }

                        2 -> {
                            activity.findViewById<LinearLayout>(R.id.user_other_attent)
                                .background =
                                activity.getContextDrawable(R.drawable.attent_eachother_shap)
                            activity.findViewById<TextView>(R.id.attent_user_other_txt).text = "互关"
                            activity.findViewById<ImageView>(R.id.attent_icon).apply {
                                setVisible(true)
                                setImageResource(R.drawable.attent_each_other)
                            }
                        }

                        else -> {
                            activity.findViewById<LinearLayout>(R.id.user_other_attent)
                                .background = activity.getContextDrawable(R.drawable.attent_full_shap)
                            activity.findViewById<TextView>(R.id.attent_user_other_txt).text = "关注"
                            activity.findViewById<ImageView>(R.id.attent_icon).apply {
                                setVisible(true)
                                setImageResource(R.drawable.attent_icon)
                            }
                        }
                    }
                    MobclickAgent.onEvent(activity, "userDetail", "个人信息页面")
                }

                else -> applyToUser(false) {
                    setHeadUrl(user.getAvatar())
                    setGender(user.getGender())
                    setName(user.getNickname())
                    setSignature(user.getSignature())
                    if (user.getWidget() != null) {
                        setWidget(user.getWidget().toJsonString())
                    }
                    setLevel(user.getLevel())
                    setExperience(user.getCurrent_exp())
                    setUpgradeExperience(user.getUpgrade_exp())
                    true
                }
            }
            // Set last, so the first-load blocks above still saw false.
            activity.profileLoaded = true
        }
    }

    /**
     * Which actions arrive depends on the filter built in onCreate: like changes only for other
     * users, reload and tab-title updates only for the own profile, and recreate for both.
     */
    private val userReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val it = intent ?: return
            when (it.action ?: return) {
                "com.dravanor.refreshOnLikeData" -> {
                    user?.apply {
                        // Only the model's like count changes here, with a floor of 0. The
                        // displayed text changes on the next bind.
                        if (it.getIntExtra("isLike", 0) == 1) {
                            setLike_count(getLike_count()+1)
                        } else {
                            setLike_count(maxOf(getLike_count()-1,0))
                        }
                    }
                }
                "com.dravanor.UserMainReceiver" -> loadUserProfile(2)
                "com.dravanor.UserMainNavigateReceiver" -> {
                    // Rebuilds the tab titles from counts already held in user, using the same
                    // rule as setupTabs. Nothing is fetched.
                    val it = user?: return
                    val topic = if (it.getPost_count() > 0) "(${NumberFormatter.formatCount(it.getPost_count())})" else ""
                    val comment = if (it.getComment_count() > 0) "(${NumberFormatter.formatCount(it.getComment_count())})" else ""
                    mTabFragmentAdapter.updateTitles(arrayOf("主题$topic", "评论$comment"))
                }
                "com.dravanor.refresh.currencyweb" -> recreate()
            }
        }
    }

    /**
     * initView runs before the first request, so the buttons are wired while the profile loads.
     * Their handlers wait for user to be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushAgent.getInstance(this).onAppStart()
        applyDarkTheme()
        initView()

        (if (userId == null) {
            createIntentFilter("com.dravanor.UserMainReceiver", "com.dravanor.UserMainNavigateReceiver")
        } else {
            createIntentFilter("com.dravanor.refreshOnLikeData")
        }).apply {
            addAction("com.dravanor.refresh.currencyweb")
        }.let {
            registerReceiver(userReceiver, it)
        }
        // Type 1 marks the load that triggers the one-time setup in bindUserProfile.
        loadUserProfile(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK (-1) results are handled; anything else is ignored.
        if (resultCode != -1) return
        when (requestCode) {
            attentRequestCode -> {
                data ?: return
                // A user returned from the following list directly replaces the signature, gender,
                // avatar and widget. Without one, the avatar is cleared and the widget hidden.
                val user =
                    (data.getSerializableExtra("user") as? UserBean) ?: run {
                        findViewById<SimpleDraweeView>(R.id.user_head).setImageURI("")
                        findViewById<SimpleDraweeView>(R.id.widget).setInvisible(true)
                        return
                    }
                findViewById<TextView>(R.id.user_main_signature).text = user.getSignature()
                if (user.getGender() != 0) {
                    findViewById<TextView>(R.id.gender_img_dian).setVisible(true)
                    findViewById<ImageView>(R.id.gender_img).setVisible(true)
                    findViewById<ImageView>(R.id.gender_img)
                        .setImageResource(getResourceId("ic_gender_${user.getGender().coerceIn(1, 2)}"))
                } else {
                    findViewById<TextView>(R.id.gender_img_dian).setVisible(false)
                    findViewById<ImageView>(R.id.gender_img).setVisible(false)
                }
                ImageUrlUtils.loadAvatar(findViewById(R.id.user_head), user.getAvatar(), true)
                if (user.getWidget() == null || user.getWidget().getSrc().isNullOrBlank()) {
                    findViewById<SimpleDraweeView>(R.id.widget).setInvisible(true)
                } else {
                    findViewById<SimpleDraweeView>(R.id.widget).setVisible(true)
                    ImageUrlUtils.loadCover(findViewById(R.id.widget), user.getWidget().getSrc())
                }
            }

            editRequestCode -> {
                loadUserProfile(2)
            }

            fansRequestCode -> loadUserProfile(2)

            // The chat returns the block state under "is_block", defaulting to the current value.
            // If no profile has loaded yet, the profile is fetched instead.
            blockRequestCode -> {
                data ?: return
                user?.let { user ->
                    user.setIs_block(data.getIntExtra("is_block", user.getIs_block()))
                } ?: loadUserProfile(2)
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreate and removes the page listener added in
     * setupTabs.
     */
    override fun onDestroy() {
        unregisterReceiver(userReceiver)
        findViewById<ViewPager>(R.id.user_viewpager).removeOnPageChangeListener(pageListener)
        super.onDestroy()
    }

    override fun onBackPressed() {
        val user = user
        // For another user's loaded profile, the caller gets result 200 with the position from the
        // "position" extra (stored under "postion"), the follow state and the id. Otherwise it
        // gets 200 with no data.
        setResult(
            200,
            if (userId != null && user != null) {
                Intent()
                    .putExtra("postion", intent.getIntExtra("position", 0))
                    .putExtra("isFollow", user.getIs_follow())
                    .putExtra("uid", user.getId())
            } else {
                null
            }
        )
        super.onBackPressed()
    }
}
