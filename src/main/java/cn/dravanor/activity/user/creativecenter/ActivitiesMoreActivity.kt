/*
 * Shows a paged, pull-to-refresh list of activity posts fetched from a signed HTTP endpoint.
 * onCreate wires the refresh layout and list, then loads page 1. A pull refresh resets currentPage
 * to 1 and reloads in replace mode, while a push load-more advances currentPage and loads in
 * append mode. postList is shared by the adapter, the click listener and the network callback.
 * previousItemCount records how many rows the adapter already knows, so appended rows can be
 * announced as a range.
 */
package cn.dravanor.activity.user.creativecenter

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.BaseActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.adapter.PostListAdapter
import cn.dravanor.beans.ActivitiesPost
import cn.dravanor.utils.ApiClient
import cn.dravanor.utils.HttpCallback
import cn.dravanor.utils.showToastText
import cn.dravanor.view.BFLinerLayoutManager
import cn.dravanor.view.MyRefreshLottieHeader
import cn.dravanor.view.RefreshFootView
import cn.dravanor.view.SuperSwipeRefreshLayout

import com.alibaba.fastjson.JSON

import kotlinx.android.synthetic.main.activities_list_view.*

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class ActivitiesMoreActivity : BaseActivity(), SuperSwipeRefreshLayout.OnPullRefreshListener,
    SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private var headerView: MyRefreshLottieHeader? = null
    private var footerView: RefreshFootView? = null
    private var layoutManager: BFLinerLayoutManager? = null
    private var adapter: PostListAdapter? = null
    /**
     * Size of postList after the last finished load; it is the start index of the range announced
     * when rows are appended.
     */
    private var previousItemCount: Int = 0
    /**
     * Handed to PostListAdapter by reference, so it is changed in place and the adapter is
     * notified afterwards.
     */
    private var postList: MutableList<ActivitiesPost> = ArrayList()
    private var currentPage: Int = 1 // 当前页
    /**
     * Last total_page from the server; it starts at 1, so a load-more before any response arrives
     * stops at once.
     */
    private var totalPage: Int = 1


    /**
     * Function-typed row click handler given to the adapter; it opens the post detail screen with
     * the row's post_id.
     */
    inner class PostClickListener : (View, Int) -> Unit {
        override fun invoke(view: View, position: Int) {
            openPost(view, position)
        }

        fun openPost(view: View, position: Int) {
            // Positions at or beyond postList.size are ignored, so a tap arriving after the list
            // shrank cannot index out of range.
            if (position < postList.size) {
                val intent = Intent()
                intent.setClass(this@ActivitiesMoreActivity, ShowPostInfoActivity::class.java)
                intent.putExtra("postId", postList[position].post_id)
                startActivity(intent)
            }
        }
    }

    private fun initView() {
        headerView = MyRefreshLottieHeader(this)
        footerView = RefreshFootView(this)
        swipe_refresh_layout.headerView = headerView
        swipe_refresh_layout.footerView = footerView
        swipe_refresh_layout.onPullRefreshListener = this
        swipe_refresh_layout.onPushLoadMoreListener = this

        layoutManager = BFLinerLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter receives postList itself, not a copy of its current rows.
        adapter = PostListAdapter(this, postList, PostClickListener())
        activities_recyclerview.layoutManager = layoutManager
        activities_recyclerview.adapter = adapter

        back.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activities_list_view)

        initView()
        loadActivities(1)
    }

    override fun onLoadMore() {
        // currentPage is advanced before the check: with totalPage 3 and currentPage 3 it becomes
        // 4, load-more is switched off and no request is sent.
        currentPage++
        if (currentPage > totalPage) {
            swipe_refresh_layout.isLoadMore = false
            swipe_refresh_layout.isLastPage
        } else {
            // Mode 2 appends the next page; if the request fails, the callback rolls currentPage
            // back.
            loadActivities(2)
        }
    }

    override fun onPullDistance(distance: Int) {
        // Below a 150 pull the header animation is first reset to its minimum; progress is
        // distance / 1000, so a 300 pull gives 0.3.
        if (150 > distance) {
            headerView?.reverseMinProgress()
        }
        headerView?.mAnimationView?.progress = (distance.toFloat() / 1000)
    }

    override fun onPushDistance(distance: Int) {

    }

    override fun onPullEnable(enable: Boolean) {

    }

    override fun onRefresh() {
        // Reset first because loadActivities reads currentPage when it builds the request.
        currentPage = 1
        swipe_refresh_layout.isRefresh
        loadActivities(1)
    }

    override fun onPushEnable(enable: Boolean) {

    }

    /**
     * Mode 1 replaces postList and redraws the whole list; any other mode appends rows and
     * announces only the new ones.
     */
    private fun loadActivities(mode: Int) {
        val params = mutableListOf<String>()
            params.add("method=${"authorActivityList"}")
            params.add("page=$currentPage")
            // the request is signed over its query parameters, a timestamp and a random id
            val ts = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + ApiClient.getRandom()
            val sign = ApiClient.getSign(params, ts, rid)
            // The query repeats the method and page values from params, so both must stay
            // identical or the sign will not match the sent values.
            val url =
                getString(R.string.BF_HTTP) + "/client/android?method=${"authorActivityList"}&page=$currentPage&ts=$ts&rid=$rid&sign=$sign"
            ApiClient.getInstance().getAsync(url, this, object : HttpCallback<Any>() {
                override fun onError(request: Request, e: Exception) {
                    swipe_refresh_layout.isRefreshing = false
                    swipe_refresh_layout.isLoadMore = false
                    // Only append loads roll the page back, so the next load-more asks for the
                    // same page again.
                    if (mode != 1) {
                        currentPage--
                    }
                }

                override fun onResponse(response: String) {
                    try {
                        val obj = JSONObject(response)
                        // A body with no errors object is taken as success and must hold both data
                        // and pagination.
                        if (!obj.has("errors")) {
                            val array = obj.getJSONArray("data")
                            if (mode == 1) {
                                // Clearing happens only once the data array has been read, so a
                                // reply without one leaves the old rows in place.
                                postList.clear()
                            }
                            val arrayLenght = array.length()
                            for (i in 0 until arrayLenght) {
                                val post = JSON.parseObject(
                                    array.getJSONObject(i).toString(),
                                    ActivitiesPost::class.java
                                )
                                postList.add(post)
                            }
                            val paginationObject = obj.getJSONObject("pagination")
                            totalPage = paginationObject.getInt("total_page")
                        } else {
                            val errorsObj = obj.getJSONObject("errors")
                            // A 401 is passed to the application handler, and the error title is
                            // still shown as a toast.
                            if (errorsObj.getInt("code") == 401) {
                                DravaNorApplication.getInstance().handleUnauthorized(this@ActivitiesMoreActivity)
                            }
                            this@ActivitiesMoreActivity.showToastText(errorsObj.getString("title"))
                        }
                    } catch (e: JSONException) {
                        // If parsing fails partway through, the rows added so far stay in postList
                        // and are still announced in finally.
                        e.printStackTrace()
                    } finally {
                        swipe_refresh_layout.isRefreshing = false
                        swipe_refresh_layout.isLoadMore = false
                        if (currentPage == totalPage) {
                            swipe_refresh_layout.isLastPage
                        }
                        if (mode == 1) {
                            adapter?.notifyDataSetChanged()
                            previousItemCount = postList.size
                        } else {
                            // For example, with previousItemCount 10 and 10 new rows, this inserts
                            // the range (10, 10) and then previousItemCount becomes 20.
                            adapter?.notifyItemRangeInserted(
                                previousItemCount,
                                postList.size - previousItemCount
                            )
                            previousItemCount = postList.size
                        }
                    }
                }
            })
    }
}
