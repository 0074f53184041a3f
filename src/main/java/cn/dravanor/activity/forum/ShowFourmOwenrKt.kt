/*
 * Shows the managers of a forum and lets the user open a manager's home page or start a private
 * chat with them. onCreate sets up the list through initView, then calls loadManagers, which sends
 * one signed request for the first 100 managers. onManagerListResult replaces the contents of
 * managers with the response and refreshes the adapter. The click handlers in the companion read
 * managers by position, so they depend on that list matching what the adapter shows.
 */
package cn.dravanor.activity.forum

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.activity.message.ChatActivity
import cn.dravanor.adapter.ForumManagerAdapter
import cn.dravanor.beans.PostUser
import cn.dravanor.utils.openLogin
import cn.dravanor.utils.openUserHome
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.showToastText
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException

class ShowFourmOwenrKt : BaseActivity() {

    private var timestamp: Long = 0
    private var managerAdapter: ForumManagerAdapter = ForumManagerAdapter(this)
    /**
     * Handed to the adapter through setUsers in initView and read by the click handlers; only
     * onManagerListResult changes its contents.
     */
    private var managers = arrayListOf<PostUser>()
    private val minClickInterval = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_rule)
        initView()
        loadManagers()

    }


    private fun loadManagers() {
        // The request is skipped when the application's commId is null or "0", even though the
        // forum_id extra is what gets sent; in that case the list stays empty.
        if (DravaNorApplication.getInstance().commId == null || "0" == DravaNorApplication.getInstance().commId) {
            return
        }
        val params: ArrayList<String> = ArrayList<String>()
        // forum_id is read from the intent here and again for the URL, and the two reads must
        // match for the signature to be valid.
        params.add("forum_id=" + intent.getStringExtra("forum_id"))
        params.add("method=getForumManagerList")
        params.add("page=1")
        params.add("limit=100")
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, ts, rid)
        // Only one page of up to 100 managers is requested, so managers beyond the first 100 never
        // appear; page and limit are both signed and repeated in the URL.
        OkHttpWrapper.get2(
            getString(R.string.BF_HTTP) +
                    "/client/android?method=getForumManagerList&page=1&limit=100" + "&ts=" + ts + "&rid=" + rid +
                    "&forum_id=" + intent.getStringExtra("forum_id") + "&sign=" + sign
        ) { result -> onManagerListResult(this, result) }

    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rule_recyclerview).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rule_recyclerview).adapter = managerAdapter
        managerAdapter.setUsers(managers)
        findViewById<RelativeLayout>(R.id.back_rel).setOnClickListener { v -> onBackClick(this@ShowFourmOwenrKt, v) }
        managerAdapter.setItemClickListener { view, position -> onManagerClick(this@ShowFourmOwenrKt, view, position) }
        // The private-letter button is routed to onManagerLongClick.
        managerAdapter.setPrivateLetterClickListener { view, position -> onManagerLongClick(this@ShowFourmOwenrKt, view, position) }
    }

    companion object {

        private fun onBackClick(activity: ShowFourmOwenrKt, v: View?) {
            activity.finish()
        }

        private fun onManagerClick(activity: ShowFourmOwenrKt, view: View, position: Int) {
            val postUser: PostUser = activity.managers[position]
            activity.openUserHome(postUser.id, null, null, null, 100)
        }

        private fun onManagerLongClick(activity: ShowFourmOwenrKt, view: View, position: Int) {
            // A user who is not logged in is sent to login instead of the chat.
            if (DravaNorApplication.isLoggedIn()) {
                val postUser: PostUser = activity.managers[position]
                // Passes an empty chatId, so the other party is given only by toUserID.
                val intent = Intent(activity, ChatActivity::class.java)
                    .putExtra("chatId", "")
                    .putExtra("toUserID", postUser.id)
                    .putExtra("is_block", postUser.is_block)
                    .putExtra("postion", position)
                    .putExtra("userName",postUser.nickname)
                    .putExtra("chatType", 2)
                activity.startActivity(intent)
            } else {
                activity.openLogin()
            }
        }

        fun onManagerListResult(activity: ShowFourmOwenrKt, content: String) {
            try {
                val obj = JSON.parseObject(content)
                // An errors object shows its title and keeps the current list. Otherwise the list
                // is cleared first, so a reload replaces the entries rather than adding to them.
                if (obj.containsKey("errors")) {
                    val error: com.alibaba.fastjson.JSONObject = obj.getJSONObject("errors")
                    activity.showToastText(error.getString("title"))
                } else {
                    val array = obj.getJSONArray("data")
                    activity.managers.clear()
                    // A missing data array leaves the list empty. For an array of size 3 the loop
                    // covers indices 0..2, and for size 0 the range 0..-1 is empty.
                    if (array != null) {
                        for (i in 0..array.size - 1) {
                            val postUser = JSON.parseObject(array.getJSONObject(i).toString(), PostUser::class.java)
                            activity.managers.add(postUser)
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } finally {
                activity.managerAdapter.notifyDataSetChanged()
            }
        }
    }
}
