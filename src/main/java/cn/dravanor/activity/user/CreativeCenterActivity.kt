/*
 * Shows an author's statistics screen: it wires the navigation buttons and an activity list, then
 * requests the authorCenter data once and fills the counters and the list from the reply. initView
 * must run before loadAuthorCenter, because the response handler calls the lateinit adapter. The
 * posts list is handed to ActivityListAdapter by reference. The handler appends parsed entries to
 * it and then notifies the adapter, and item taps read the same list to pass a post id on to
 * ShowPostInfoActivity.
 */
package cn.dravanor.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.BaseActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.activity.login.LoginActivity
import cn.dravanor.adapter.ActivityListAdapter
import cn.dravanor.beans.Post
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.NumberFormatter
import cn.dravanor.view.BFLinerLayoutManager

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class CreativeCenterActivity : BaseActivity() {

    private lateinit var adapter: ActivityListAdapter
    /**
     * Backing list shared with the adapter. In this class it is only appended to, and it is read
     * by position when an item is tapped.
     */
    private var posts = mutableListOf<Post>()

    /**
     * Builds a signed GET for method=authorCenter and fills the screen from the reply. The sign is
     * computed from the parameter list together with ts and rid, and the same ts and rid go into
     * the URL, so the request carries exactly the values that were signed.
     */
    private fun loadAuthorCenter() {
        val getFUserSign = ArrayList<String>()
        getFUserSign.add("method=authorCenter")
        // ts is in whole seconds and rid in milliseconds plus OkHttpWrapper.randomNumber(). For example,
        // 12345678 ms gives ts 12345.
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        // The list holds only the method parameter; ts and rid are passed to computeSign
        // separately.
        val sign = OkHttpWrapper.computeSign(getFUserSign, ts, rid)
        OkHttpWrapper.getWithTag(
            "${getString(R.string.BF_HTTP)}/client/android?method=authorCenter&ts=$ts&rid=$rid&sign=$sign",
            this, object : RequestCallback {
                override fun onResponse(response: String) {
                    // The raw reply is printed only when debug output is switched on.
                    if (DravaNorApplication.IS_OPEN_DEBUG) {
                        println("创作中心"+response)
                    }
                    try {
                        val jsonObject = JSONObject(response)
                        // A reply that carries an errors key is ignored: no view changes and the
                        // adapter is not notified.
                        if (!jsonObject.has("errors")) {
                            // getJSONArray, getJSONObject and getInt throw JSONException when a
                            // key is missing. The catch below then ends parsing, so counters
                            // already set stay on screen and notifyDataSetChanged is skipped.
                            val jsonArray = jsonObject.getJSONArray("data")
                            val dataSize = jsonArray.length()
                            // Every entry of data writes into the same six counters, so with
                            // several entries the last entry's numbers remain, while the
                            // activities of every entry are appended to posts.
                            for (b in 0 until dataSize) {
                                // 新的数据 new_data
                                val new_data = jsonArray.getJSONObject(b)
                                        .getJSONObject("new_data")
                                val new_fans_tv: TextView = findViewById(R.id.new_fans)
                                new_fans_tv.setText(
                                    NumberFormatter.formatCount(
                                        new_data.getInt(
                                            "fans"
                                        )
                                    )
                                )
                                val new_likes_tv: TextView = findViewById(R.id.new_likes)
                                new_likes_tv.setText(
                                    NumberFormatter.formatCount(
                                        new_data.getInt(
                                            "likes"
                                        )
                                    )
                                )
                                val new_views_tv: TextView = findViewById(R.id.new_views)
                                new_views_tv.setText(
                                    NumberFormatter.formatCount(
                                        new_data.getInt(
                                            "views"
                                        )
                                    )
                                )
                                // 所有的数据total_data
                                val total_data = jsonArray.getJSONObject(b)
                                        .getJSONObject("total_data")
                                val t_fans_tv: TextView = findViewById(R.id.t_fans)
                                t_fans_tv.setText(
                                    NumberFormatter.formatCount(
                                        total_data.getInt(
                                            "fans"
                                        )
                                    )
                                )
                                val t_likes_tv: TextView = findViewById(R.id.t_likes)
                                t_likes_tv.setText(
                                    NumberFormatter.formatCount(
                                        total_data.getInt(
                                            "likes"
                                        )
                                    )
                                )
                                val t_views_tv: TextView = findViewById(R.id.t_views)
                                t_views_tv.setText(
                                    NumberFormatter.formatCount(
                                        total_data.getInt(
                                            "views"
                                        )
                                    )
                                )
                                // 收入参考
                                val income = jsonArray.getJSONObject(b)
                                        .getJSONObject("income")
                                // Each income figure replaces the TextView's text only when it is
                                // above zero. For example, last_month 0 leaves whatever text the
                                // view already shows.
                                if (income.getInt("last_month") > 0) {
                                    val last_month: TextView = findViewById(R.id.last_month)
                                    last_month.text =
                                        NumberFormatter.formatCount(
                                            income.getInt("last_month")
                                        )
                                }
                                if (income.getInt("this_month") > 0) {
                                    val this_month: TextView = findViewById(R.id.this_month)
                                    this_month.text =
                                        NumberFormatter.formatCount(
                                            income.getInt("this_month")
                                        )
                                }
                                if (income.getInt("total") > 0) {
                                    val total: TextView = findViewById(R.id.total)
                                    total.text =
                                        NumberFormatter.formatCount(
                                            income.getInt("total")
                                        )
                                }
                                // 有活动的
                                if (jsonArray.getJSONObject(b).has("activities")) {
                                    val activities =
                                        jsonArray.getJSONObject(b).getJSONArray("activities")
                                    val size = activities.length()
                                    for (i in 0 until size) {
                                        val post = Post()
                                        val activitie =
                                            activities.getJSONObject(i)
                                        post.id = activitie.getString("post_id")
                                        if (activitie.has("image")) {
                                            post.image = activitie.getString("image")
                                        }
                                        post.title = activitie.getString("title")
                                        if (activitie.has("forum_name")) {
                                            post.forum_name = activitie.getString("forum_name")
                                        } else {
                                            post.forum_name = ""
                                        }
                                        posts!!.add(post)
                                    }
                                }
                            }
                            // A single full refresh runs after all entries are parsed, since the
                            // number of appended rows is not tracked here.
                            adapter.notifyDataSetChanged()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

                override fun onError(request: Request, e: Exception) {

                }


            })
    }


    private fun initView() {
        val post_manager_rel = findViewById<RelativeLayout>(R.id.post_manager_rel)
        // PostManagerActivity opens only when IS_LOGIN is set and a current user exists; every other case
        // goes to LoginActivity.
        post_manager_rel.setOnClickListener {
            if (DravaNorApplication.IS_LOGIN) {
                val be = DravaNorApplication.getInstance()
                if (be.getCurrentUser() != null) {
                    // Reuses the Intent that launched this activity and only changes its target
                    // class, so any extras it already carries go along.
                    intent.setClass(this@CreativeCenterActivity, PostManagerActivity::class.java)
                    startActivity(intent)
                } else {
                    intent.setClass(this@CreativeCenterActivity, LoginActivity::class.java)
                    startActivity(intent)
                }
            } else {
                intent.setClass(this@CreativeCenterActivity, LoginActivity::class.java)
                startActivity(intent)
            }
        }

        val backImg = findViewById<RelativeLayout>(R.id.back)
        backImg.setOnClickListener(View.OnClickListener { finish() })

        // The click callback reads posts at the tapped position and sends its id as the postId
        // extra.
        adapter = ActivityListAdapter(this@CreativeCenterActivity, posts) { v, position ->
            val i = Intent()
            i.putExtra("postId", (posts!![position] as Post).id)
            i.setClass(this@CreativeCenterActivity, ShowPostInfoActivity::class.java)
            startActivity(i)
        }
        val creative_activity_recycler: RecyclerView =
            findViewById(R.id.creative_activity_recycler)
        val layoutManager = BFLinerLayoutManager(
            this@CreativeCenterActivity,
            RecyclerView.VERTICAL, false
        )
        creative_activity_recycler.layoutManager = layoutManager
        creative_activity_recycler.adapter = adapter
        // 查看更多
        val lookMore: TextView = findViewById(R.id.activity_look_more)
        // Opens CreativeListActivity, which loads the activity list page by page through its own
        // requests.
        lookMore.setOnClickListener {
            val i = Intent()
            i.setClass(this@CreativeCenterActivity, CreativeListActivity::class.java)
            startActivity(i)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up views by id.
        setContentView(R.layout.creatvie_center)
        initView()
        loadAuthorCenter()
    }

}
