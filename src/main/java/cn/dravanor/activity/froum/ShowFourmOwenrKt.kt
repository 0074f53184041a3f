/*
 * Lists the managers of the forum whose id arrives in the forum_id extra, and lets the user open a
 * manager's profile or start a private chat. onCreate wires the list and its click handlers first,
 * and then loadManagers requests page 1 with up to 100 entries, refills userList in place and
 * notifies the adapter. The request is made only when the application holds a user id other than
 * "0".
 */
package cn.dravanor.activity.froum

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.activity.message.ChatActivity
import cn.dravanor.adapter.ForumManagerAdapter
import cn.dravanor.beans.PostUser
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.StringCallback
import cn.dravanor.utils.ToastHelper
import cn.dravanor.utils.openLogin
import cn.dravanor.utils.openUserHome
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONException

class ShowFourmOwenrKt : BaseActivity() {
    /**
     * The adapter is given userList once in initView, and later loads refill that same list.
     */
    private var adapter: ForumManagerAdapter = ForumManagerAdapter(this)

    private var userList: ArrayList<PostUser> = ArrayList<PostUser>()
    private val limit = 1000
    private var timestamp: Long = 0

    private fun initView() {
        val mRecyclerView: RecyclerView = findViewById<RecyclerView>(R.id.rule_recyclerview)
        val mLinearLayoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = mLinearLayoutManager
        mRecyclerView.adapter = adapter
        adapter.setList(userList)
        findViewById<View>(R.id.back_rel).setOnClickListener {
            finish()
        }

        adapter.setOnUserClickListener(object : ForumManagerAdapter.OnUserClickListener {
            override fun onUserClick(view: View?, position: Int) {

                // position indexes userList directly, and request code 100 goes to the profile
                // screen.
                val data: PostUser = userList.get(position)
                this@ShowFourmOwenrKt.openUserHome(data.id, requestCode = 100)
            }
        })

        adapter.setOnChatClickListener(object : ForumManagerAdapter.OnChatClickListener {
            override fun onChatClick(view: View?, position: Int) {
                // Chat needs a logged-in user, or the login screen opens. The chat starts with an
                // empty chatId and chatType 2, plus the manager's id, name and block flag.
                if (DravaNorApplication.isLoggedIn()) {
                    val data: PostUser = userList.get(position)
                    val intent = Intent(
                        this@ShowFourmOwenrKt,
                        ChatActivity::class.java
                    )
                        .putExtra("chatId", "")
                        .putExtra("toUserID", data.id)
                        .putExtra("is_block", data.is_block)
                        .putExtra("postion", position)
                        .putExtra("userName", data.nickname)
                        .putExtra("chatType", 2)
                    startActivity(intent)
                } else {
                    this@ShowFourmOwenrKt.openLogin()
                }
            }
        })
    }

    private fun loadManagers() {
        if (DravaNorApplication.getInstance().userId != null && "0" != DravaNorApplication.getInstance().userId) {
            var list = ArrayList<String>()
            // The same forum_id value goes into the signed list and the URL. The signature covers
            // forum_id, method, page and limit.
            list.add("forum_id=" + intent.getStringExtra("forum_id"))
            list.add("method=getForumManagerList")
            list.add("page=1")
            list.add("limit=100")
            timestamp = System.currentTimeMillis() / 1000
            var rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            var sign = OkHttpWrapper.computeSign(list, timestamp, rid)
            var url =
                getString(R.string.BF_HTTP) + "/client/android?" + "method=getForumManagerList&" + "page=1&" + "limit=100" + "&ts=" + timestamp + "&rid=" + rid + "&forum_id=" + intent.getStringExtra(
                    "forum_id"
                ) + "&sign=" + sign

            OkHttpWrapper.get2(url, object : StringCallback {
                override fun onResponse(str: String) {
                    try {
                        val jsonObject: JSONObject = JSON.parseObject(str)
                        // An errors object toasts its title and leaves the list unchanged.
                        if (jsonObject.containsKey("errors")) {
                            val errorObject = jsonObject.getJSONObject("errors")
                            ToastHelper.getInstance(this@ShowFourmOwenrKt).showToast(
                                errorObject.getString("title")
                            )
                        } else {
                            val jsonarr: JSONArray? = jsonObject.getJSONArray("data")

                            // A successful reply replaces the whole list, and a missing data array
                            // leaves it empty.
                            userList.clear();
                            if (null != jsonarr) {
                                for (i in 0 until jsonarr.size) {
                                    val json = jsonarr.getJSONObject(i)
                                    val chatOwner: PostUser =
                                        JSON.parseObject(json.toString(),
                                            PostUser::class.java)
                                    userList.add(chatOwner)
                                }
                            }
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        // The adapter is notified after success, an error reply or a parse failure
                        // alike.
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_rule)
        initView()
        loadManagers()
    }

}
