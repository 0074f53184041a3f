/*
 * Shows a paged list of users, either the followers or the followed users of one user, and lets
 * the viewer follow or unfollow each row. The base refresh activity reads requestParams for each
 * page and turns the JSON reply into UserBean items through parseList, so prepareData must set
 * type and userId before loading starts. A row's follow button goes through toggleFollow, which
 * posts to the follow API. On reply, dispatchFollowResult updates the row's is_follow, the current
 * user's attention count and the followedUserIds set. Changes made on a user's home page come back
 * through onActivityResult and patch the matching row.
 */
package cn.dravanor.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseRefreshActivity
import cn.dravanor.activity.login.LoginActivity
import cn.dravanor.adapter.manage.FollowAdapter
import cn.dravanor.beans.UserBean
import cn.dravanor.utils.openUserHome
import cn.dravanor.utils.createRequest
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.applyToUser
import cn.dravanor.utils.buildFormBody
import cn.dravanor.utils.runThrottled
import cn.dravanor.utils.showToastText
import cn.dravanor.view.MyLinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent

class FollowActivity : BaseRefreshActivity<UserBean, MyLinearLayoutManager, FollowAdapter>(R.layout.activity_follow) {

    private var needLogin2 = false
    private var userId = ""
    private var type = ""

    // Users unfollowed here while the follow was mutual; following them again restores the mutual state
    private val followedUserIds = mutableSetOf<String>()

    /**
     * The hash code makes the tag differ between instances of this screen.
     */
    override fun getTag(): String = "FollowActivity${hashCode()}"

    override val requestParams: Pair<String, List<String>>
        get() {
        val params = mutableListOf(
            "user_id=${userId}",
            "page=${currentPage}",
            "limit=25"
        )
        // The type picks the list method, and both the params and the cache key carry the user,
        // the page and a page size of 25. For type "funs", user "42" and page 1 the key is
        // getFansList&user_id=42&page=1&limit=25. Any type other than "funs" or "othr_funs" gets
        // the follow list.
        val cacheKey = if (type == "funs" || type == "othr_funs") {
            params.add("method=getFansList")
            "getFansList&user_id=${userId}&page=${currentPage}&limit=25"
        } else {
            params.add("method=getFollowList")
            "getFollowList&user_id=${userId}&page=${currentPage}&limit=25"
        }
        return Pair(cacheKey, params)
    }
    override fun parseList(jsonObject: JSONObject): List<UserBean> {
        // Items come from the reply's "data" array and are mapped onto UserBean by field name.
        return JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), UserBean::class.java)
    }

    override fun prepareData(savedInstanceState: Bundle?) {
        // The "type" extra is required, and this line throws if it is absent. A missing "userId"
        // falls back to the logged-in user's id.
        type = intent.getStringExtra("type")!!
        userId = intent.getStringExtra("userId") ?: DravaNorApplication.getInstance().currentUser.userId
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_toolbar_title).apply {
            // The title follows type, and an unknown type gets the same title as "othr_funs".
            text = when (type) {
                "funs" -> "我的粉丝"
                "othr_funs" -> "TA的粉丝"
                "attent" -> "我的关注"
                "othr_attent" -> "TA的关注"
                else -> "TA的粉丝"
            }
        }
        // The empty-state image and text depend only on whether the list shows followed users or
        // followers.
        if (type == "attent" || type == "othr_attent") {
            findViewById<ImageView>(R.id.no_data_img).setImageResource(R.drawable.no_data_attent)
            findViewById<TextView>(R.id.no_data_txt).text = "没有关注任何人"
        } else {
            findViewById<ImageView>(R.id.no_data_img).setImageResource(R.drawable.no_data_funs)
            findViewById<TextView>(R.id.no_data_txt).text = "没有粉丝"
        }
    }

    override val adapter2: FollowAdapter
        get() {
        // Reuses the adapter already on the list when there is one. Otherwise it builds one whose
        // row click opens that user's home with request code 300 and whose second callback toggles
        // the follow, both throttled.
        return findViewById<RecyclerView>(R.id.rv).adapter as? FollowAdapter ?: FollowAdapter(items, { _: View, pos: Int ->
            runThrottled {
                openUserHome(items[pos].id, pos, requestCode = 300)
            }
        }, { _: View, pos: Int ->
            runThrottled {
                toggleFollow(pos)
            }
        })
    }

    /**
     * Chooses the request from the row's current is_follow: 0 sends type 1 (follow), and any other
     * value sends type 2. A guest is sent to login and nothing is posted, and the viewer's own row
     * only gets a toast. The row itself changes only in dispatchFollowResult once the reply
     * arrives.
     */
    private fun toggleFollow(pos: Int) {
        if (!DravaNorApplication.isLoggedIn()) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        val user = items[pos]
        if (DravaNorApplication.isCurrentUser(user.getId())) {
            showToastText("不能关注自己")
            return
        }
        // 1: follow, 2: unfollow
        val type = if (user.is_follow == 0) 1 else 2
        OkHttpWrapper.postApi(
            "follow",
            mutableListOf("method=follow", "to_user_id=${user.getId()}", "type=${type}"),
            buildFormBody(
                "to_user_id" to user.getId(),
                "type" to type.toString()
            ),
            createRequest(this) { json ->
                dispatchFollowResult(type, this, user, pos, json)
            }
        )
    }

    override val emptyView: View
        get() = findViewById(R.id.no_data_rel)

    override val needLogin: Boolean
        get() = needLogin2

    override val recyclerView: RecyclerView
        get() = findViewById(R.id.rv)

    override val refreshLayout: SmartRefreshLayout
        get() = findViewById(R.id.srl)

    override val loadingAnimation: LottieAnimationView
        get() = findViewById(R.id.lottie)

    override val layoutManager2: MyLinearLayoutManager
        get() {
        return findViewById<RecyclerView>(R.id.rv).layoutManager as? MyLinearLayoutManager ?: MyLinearLayoutManager(this)
    }

    companion object {
        /**
         * A follow sets is_follow to 2 when the list is "funs" or the user was unfollowed from
         * state 2 earlier on this screen, and to 1 otherwise; it then raises attentionNum. An
         * unfollow remembers a user whose is_follow was 2 and sets it to 0. Example: unfollowing a
         * user at 2 adds them to followedUserIds and sets 0, and following them again sets 2. The
         * decrement lambda returns false when the count is already 0.
         */
        private fun dispatchFollowResult(mode: Int, activity: FollowActivity, user: UserBean, position: Int, json: JSONObject) {
            if (mode == 1) {
                if (activity.type == "funs" ||  activity.followedUserIds.contains(user.getId())) {
                    user.is_follow = 2
                } else {
                    user.is_follow = 1
                }
                applyToUser(true) {
                    attentionNum++
                    true
                }
            } else {
                if (user.is_follow == 2) {
                    activity.followedUserIds.add(user.getId())
                }
                user.is_follow = 0
                applyToUser(true) {
                    if (attentionNum > 0) {
                        attentionNum--
                        true
                    } else false
                }
            }

            // Redraws the row, then broadcasts so user pages can reload.
            activity.adapter2.notifyItemChanged(position)
            activity.sendBroadcast(Intent("com.dravanor.userPageRefreshData"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counts each creation of this screen as an analytics event.
        MobclickAgent.onEvent(this, "followlist", "关注列表浏览次数")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are used, and request code 300 is the one the row click started
        // openUserHome with.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 300 && data != null) {
            val uid = data.getStringExtra("uid")
            if (uid.isNullOrBlank()) return
            // The position extra defaults to -1 when absent and goes to changeAt along with a uid
            // match. The matched row's is_follow takes the returned isFollow, or 0 when that extra
            // is missing.
            val position = data.getIntExtra("postion", -1)
            changeAt(position, { item -> item.getId() == uid }) { item ->
                item.is_follow = data.getIntExtra("isFollow", 0)
            }
        }
    }
}
