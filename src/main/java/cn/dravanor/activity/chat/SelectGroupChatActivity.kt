/*
 * Lets the user pick a group chat to share a post into. onCreate reads forumId and postId from the
 * intent and sets up the list through initView. It then calls loadGroupList, whose callback
 * handleGroupListResult appends each parsed GroupBean to groups and refreshes the adapter. A
 * tapped row opens a confirmation dialog, and confirming calls sharePost. Its response goes to
 * handleShareResult, which closes the screen on success or shows the server's error title.
 */
package cn.dravanor.activity.chat

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.adapter.GroupChatAdapter
import cn.dravanor.beans.GroupBean
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.showToastText
import cn.dravanor.view.MessageCustomDialog
import cn.dravanor.view.MyLinearLayoutManager
import com.alibaba.fastjson.JSON
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

class SelectGroupChatActivity : BaseActivity() {

    private var layoutManager: MyLinearLayoutManager? = null
    private var adapter: GroupChatAdapter? = null

    private var forumId: String? = null
    private var postId: String? = null

    /**
     * Epoch milliseconds of the last accepted item click, compared against minClickInterval in
     * onItemClick.
     */
    private var lastClickTime: Long = 0 //上次点击时间
    private val minClickInterval = 1000 //最小点击间隔
    /**
     * Filled only by handleGroupListResult and read by position in onItemClick, so a position is
     * valid only once the list has loaded.
     */
    private var groups = mutableListOf<GroupBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_group_chat)

        findViewById<RelativeLayout>(R.id.back).setOnClickListener { v -> onBackClick(this@SelectGroupChatActivity, v) }
        forumId = intent.getStringExtra("forumId")
        postId = intent.getStringExtra("postId")
        // initView runs before the request so the adapter exists when the list callback arrives;
        // without a forumId nothing is requested and the list stays empty.
        initView()
        if (forumId != null) {
            loadGroupList()
        }
    }

    private fun loadGroupList() {
        val params = mutableListOf<String>()
        params.add("method=getChatroomList")
        params.add("forum_id=$forumId")
        // ts is in seconds while rid is milliseconds plus a random number; both feed the signature
        // and are sent again in the query.
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        // The signature covers method and forum_id plus ts and rid, so the URL must carry exactly
        // these values.
        val sign = OkHttpWrapper.computeSign(params, ts, rid)
        val url: String = (getString(R.string.BF_HTTP) + "/client/android?method=getChatroomList" + "&ts=" + ts
                + "&rid=" + rid
                + "&forum_id=" + forumId
                + "&sign=" + sign)

        // The activity is passed as the request tag.
        OkHttpWrapper.getWithTag(url, this) { result -> handleGroupListResult(result) }
    }

    private fun initView() {
        layoutManager = MyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = GroupChatAdapter(this)
        findViewById<RecyclerView>(R.id.group_chat_RecyclerView).apply {
            layoutManager = this@SelectGroupChatActivity.layoutManager
            // The adapter receives groups before being attached; later loads add to that list and
            // then call notifyDataSetChanged.
            this@SelectGroupChatActivity.adapter?.setGroups(groups)
            adapter = this@SelectGroupChatActivity.adapter
        }
        adapter?.setOnItemClickListener { view, position -> onItemClick(this@SelectGroupChatActivity, view, position) }
    }

    private fun onItemClick(activity: SelectGroupChatActivity, view: View?, position: Int) {
        // Positions beyond the current groups list are ignored. Taps closer than minClickInterval
        // are dropped: with lastClickTime at 5000, a tap at 5800 (800 ms later) is ignored, while
        // one at 6001 is accepted and becomes the new lastClickTime.
        if (activity.groups.size > position) {
            val currentTime = Calendar.getInstance().timeInMillis
            if (currentTime - lastClickTime > minClickInterval) {
                lastClickTime = currentTime
                // Nothing is shared until the user confirms in the dialog, which names the target
                // group.
                val dialog = MessageCustomDialog(activity, windowManager.defaultDisplay, "是否将该主题分享到 ${activity.groups[position].group_name}"
                ) {
                    val groupId = activity.groups[position].group_id
                    val postId = activity.postId
                    activity.sharePost(groupId, postId!!)
                }
                dialog.show()
            }
        }
    }

    private fun sharePost(groupId: String, postId: String) {
        val accessToken = DravaNorApplication.getInstance().currentUser.token
        // Only group_id, post_id and method are signed. access_token goes in the form body outside
        // the signed list, and method is sent in the URL rather than the body.
        val params: MutableList<String> = ArrayList<String>()
        params.add("group_id=$groupId")
        params.add("post_id=$postId")
        params.add("method=sharePostToChatroom")
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, ts, rid)
        val body: FormBody = FormBody.Builder()
            .add("access_token", accessToken)
            .add("group_id", groupId)
            .add("post_id", postId)
            .add("ts", ts.toString())
            .add("rid", rid.toString())
            .add("sign", sign)
            .build()

        val url: String = getString(R.string.BF_HTTP) + "/client/android?method=sharePostToChatroom"
        OkHttpWrapper.post2(url, body) { result -> handleShareResult(result) }
    }

    private fun handleGroupListResult(content: String) {
        // Each parsed room is appended to groups; a response containing errors leaves both the
        // list and the adapter unchanged.
        if (DravaNorApplication.isDebug) println("群聊列表$content")

        val result = JSONObject(content)
        if (!result.has("errors")) {
            val array = result.getJSONArray("data")
            for (i in 0 until array.length()) {
                val group: GroupBean = JSON.parseObject(array.getJSONObject(i).toString(), GroupBean::class.java)
                groups.add(group)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    private fun handleShareResult(content: String) {
        if (DravaNorApplication.isDebug) println("分享到群聊：$content")
        try {
            val result = JSONObject(content)
            // Success shows a toast and closes the screen. On an error, code 401 also starts an
            // async logout, and the error title is shown in either case.
            if (!result.has("errors")) {
                this@SelectGroupChatActivity.showToastText("分享成功")
                finish()
            } else {
                val error = result.getJSONObject("errors")
                val code = error.getInt("code")
                if (code == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this@SelectGroupChatActivity)
                }
                val title = error.getString("title")
                this@SelectGroupChatActivity.showToastText(title)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {

        private fun onBackClick(activity: SelectGroupChatActivity, v: View?) {
            activity.finish()
        }
    }
}
