/*
 * Shows the author's activity list page by page, with pull-to-refresh and push-to-load-more on a
 * SuperSwipeRefreshLayout. page and totalPage hold the paging state. Refresh resets page to 1 and
 * calls loadPage with loadType 0, which replaces the list. Load-more advances page and calls
 * loadPage with loadType 1, which appends. Each successful reply updates totalPage and adds parsed
 * posts to the list shared with ActivityListAdapter, which is then told to redraw everything or
 * only the newly inserted range.
 */
package cn.dravanor.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.BaseActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.adapter.ActivityListAdapter
import cn.dravanor.beans.Post
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText
import cn.dravanor.view.BFLinerLayoutManager
import cn.dravanor.view.MyRefreshLottieHeader
import cn.dravanor.view.RefreshFootView
import cn.dravanor.view.SuperSwipeRefreshLayout

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class CreativeListActivity : BaseActivity(),
    SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private lateinit var adapter: ActivityListAdapter
    private var headerView: MyRefreshLottieHeader? = null
    private var footerView: RefreshFootView? = null
    private var posts = mutableListOf<Post>()
    /**
     * The page sent in the next request. It starts at 1 and is moved by onLoadMore, onRefresh and
     * failed appends.
     */
    private var page = 1
    /**
     * Taken from pagination.total_page in the last successful reply and 1 until then. A load-more
     * before any reply therefore sees page 2 > 1 and stops.
     */
    private var totalPage = 1

    private fun initView() {
        adapter = ActivityListAdapter(this@CreativeListActivity, posts) { v, position ->
            val i = Intent()
            i.putExtra("postId", (posts!![position] as Post).id)
            i.setClass(this@CreativeListActivity, ShowPostInfoActivity::class.java)
            startActivity(i)
        }
        val creative_activity_recycler: RecyclerView =
            findViewById(R.id.creative_activity_recycler)
        val layoutManager = BFLinerLayoutManager(
            this@CreativeListActivity,
            RecyclerView.VERTICAL, false
        )
        creative_activity_recycler.layoutManager = layoutManager
        creative_activity_recycler.adapter = adapter


        // headerView follows the pull distance in onPullDistance and is started in onRefresh.
        headerView = MyRefreshLottieHeader(this@CreativeListActivity)
        footerView = RefreshFootView(this@CreativeListActivity)

        findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).setOnPushLoadMoreListener(this)
        findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).setOnPullRefreshListener(this)

        findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).setHeaderView(headerView)
        findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).setFooterView(footerView)

        findViewById<View>(R.id.back).setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creative_list)
        initView()
        // The first load uses loadType 0 with page still at 1, so it clears posts and does a full
        // adapter refresh.
        loadPage(0)
    }


    /**
     * page is advanced before the check. For example, with totalPage 3 and page 3 it becomes 4,
     * load-more is switched off and no request is sent; page stays past totalPage until onRefresh
     * resets it.
     */
    override fun onLoadMore() {
        page += 1
        if (page > totalPage) {
            findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).setLoadMore(false)
        } else {
            loadPage(1)
        }
    }

    /**
     * Progress is the pull distance divided by 1000, so 300 gives 0.3. Below 150,
     * reverseMinProgress is also called before the progress is set.
     */
    override fun onPullDistance(distance: Int) {
        if (150 > distance) {
            headerView?.reverseMinProgress()
        }
        headerView?.getAnimationView()?.setProgress(distance/1000F)
    }

    override fun onPullEnable(enable: Boolean) {

    }

    override fun onPushDistance(distance: Int) {

    }

    override fun onPushEnable(enable: Boolean) {

    }

    /**
     * Setting page back to 1 before loadPage(0) makes the reply replace the list with the first
     * page.
     */
    override fun onRefresh() {
        findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).isRefresh()
        headerView?.startAnim()
        page = 1
        loadPage(0)
    }

    /**
     * size records the list length before the request, so an append can report exactly the new
     * rows. The sign covers page, method and limit together with ts and rid, matching the query
     * string.
     */
    private fun loadPage(loadType: Int) {
        val size = posts.size
        val getActivityListSign = ArrayList<String>()
        getActivityListSign.add("page=$page")
        getActivityListSign.add("method=authorActivityList")
        getActivityListSign.add("limit=" + 25)
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(getActivityListSign, ts, rid)
        OkHttpWrapper.getWithTag(
            "${getString(R.string.BF_HTTP)}/client/android?method=authorActivityList&page=$page&ts=$ts&limit=25&rid=$rid&sign=$sign",
            this,
            object : RequestCallback {
                override fun onResponse(response: String) {
                    if (DravaNorApplication.IS_OPEN_DEBUG) {
                        println("群聊列表$response")
                    }
                    // Both indicators are stopped before parsing, so they end whether or not the
                    // reply parses.
                    findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).setLoadMore(false)
                    findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).setRefreshing(false)
                    try {
                        // posts is cleared before the reply is parsed, so for a replace load an
                        // errors reply or a parse failure leaves the list empty when the finally
                        // block redraws it.
                        if (loadType == 0) {
                            posts!!.clear()
                        }
                        val jsonObject = JSONObject(response)
                        if (!jsonObject.has("errors")) {
                            val jsonArray = jsonObject.getJSONArray("data")
                            for (a in 0 until jsonArray.length()) {
                                val item = jsonArray.getJSONObject(a)
                                val post = Post()
                                post.id = item.getString("post_id")
                                if (item.has("image")) {
                                    post.image = item.getString("image")
                                }
                                post.title = item.getString("title")
                                try {
                                    // forum_name falls back to an empty string when getString
                                    // throws for a missing key.
                                    post.forum_name = item.getString("forum_name")
                                } catch (e: JSONException) {
                                    post.forum_name = ""
                                }
                                posts!!.add(post)
                            }
                            totalPage =
                                jsonObject.getJSONObject("pagination").getInt("total_page")
                            // The layout is told through isLastPage when the requested page equals
                            // total_page.
                            if (page == totalPage) {
                                findViewById<SuperSwipeRefreshLayout>(R.id.smartRefreshLayout).isLastPage()
                            }
                        } else {
                            // A failed page is asked for again on the next load-more.
                            if (loadType != 0) {
                                page -= 1
                            }
                            // The toast shows errors.title; a missing title throws and is caught
                            // below.
                            showToastText(jsonObject.getJSONObject("errors").getString("title"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        // Runs after success, after an errors reply or after a JSONException. For
                        // example, 25 posts before and 25 added gives notifyItemRangeInserted(25,
                        // 25), and if nothing was added no append notification is sent.
                        if (loadType == 0) {
                            adapter.notifyDataSetChanged()
                        } else {
                            if (posts!!.size > size) {
                                adapter.notifyItemRangeInserted(
                                    size,
                                    posts!!.size - size
                                )
                            }
                        }
                    }
                }

                override fun onError(request: Request, e: Exception) {

                }
            })
    }
}
