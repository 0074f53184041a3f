/*
 * Lists the forums that have reports, paged from the server, and lets a manager open the reports
 * for one forum. On start it first fetches the full forum tree into forumMap and only then
 * requests report page 1, because every report row is filtered and enriched from that map.
 * Pull-to-refresh and a successful return from ReportResultKt reload page 1 and replace the list.
 * Push-to-load-more raises page and appends. Both requests are signed GETs whose parameter list
 * mirrors the query string.
 */
package cn.dravanor.activity.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.activity.BaseActivityNew
import cn.dravanor.adapter.ReportManagerAdapter
import cn.dravanor.beans.Forum
import cn.dravanor.beans.ForumSimple
import cn.dravanor.utils.HttpCallback
import cn.dravanor.utils.OkHttpClientManager
import cn.dravanor.utils.ViewUtils
import cn.dravanor.utils.sendBroadcastAction
import cn.dravanor.view.BFLinerLayoutManager
import cn.dravanor.view.MyRefreshLottieHeader
import cn.dravanor.view.RefreshFootView
import cn.dravanor.view.ReportManagerDialog
import cn.dravanor.view.SuperSwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import okhttp3.Request

class ReportManagerActivity : BaseActivityNew() {

    private lateinit var layoutManager: BFLinerLayoutManager
    private lateinit var adapter: ReportManagerAdapter
    private val forums = ArrayList<Forum>()
    /**
     * Current 1-based page of the report list. It is rolled back by one when an append request
     * fails, so the next load-more asks for the same page again.
     */
    private var page = 1
    /**
     * Page count taken from the last successful response's pagination.total_page. It stays 0 until
     * then.
     */
    private var totalPages = 0
    private lateinit var lottieHeader: MyRefreshLottieHeader
    /**
     * Request code for the "type 1" result screen. onActivityResult reloads only when this code
     * comes back with RESULT_OK.
     */
    private val requestCode = 315
    /**
     * Keyed by forum id, holding both top-level forums and their sub forums. Report rows whose id
     * is missing here are dropped.
     */
    private val forumMap = HashMap<String, ForumSimple>()

    /**
     * Hides and stops the full-screen loading animation, but only while it is visible. This lets
     * every success or failure path call it without checking first.
     */
    private fun hideLoadingAnimation() {
        val animationView = findViewById<LottieAnimationView>(R.id.reportLottie)
        if (animationView != null && ViewUtils.isVisible(animationView)) {
            ViewUtils.setVisibility(animationView, false)
            animationView.cancelAnimation()
        }
    }

    /**
     * Fetches all forums, including sub forums, and builds forumMap. Report loading starts only
     * from this success path. On an error response, a parse failure or a network error, the page
     * is never requested and just the toast and hidden animation remain.
     */
    private fun loadForums() {
        // These segments must match the query parameters in the url below, because the signature
        // is computed over them.
        val pathSegments = listOf(
            "method=getForums",
            "get_sub_forums=1"
        )
        // The timestamp is in seconds. The nonce is the current time in milliseconds plus a random
        // value from OkHttpClientManager.
        val time = System.currentTimeMillis() / 1000
        val nonce = System.currentTimeMillis() + OkHttpClientManager.getRandom()

        val sign = OkHttpClientManager.getSign(pathSegments, time, nonce)
        val request = OkHttpClientManager.getInstance()
        // the nonce is appended directly after the timestamp
        val url =
            getString(R.string.BF_HTTP) + "/client/android?method=getForums&get_sub_forums=1&ts=$time${nonce}&sign=$sign"
        request.getAsync(url, object : HttpCallback<String>() {
            override fun onResponse(response: String) {
                try {
                    val json = JSON.parseObject(response)
                    if (!json.containsKey("errors")) {
                        val data = JSON.parseArray(
                            json.getJSONArray("data").toString(),
                            ForumSimple::class.java
                        )
                        // Each top-level forum points to itself as parent, while each sub forum
                        // takes its parent's id and icon. For example, forum "5" with sub forum
                        // "12" gives entries "5" and "12", both with parentId "5" and forum 5's
                        // icon.
                        data.forEach {
                            it.parentId = it.id
                            it.parentIcon = it.icon
                            forumMap[it.id] = it
                            it.subForums?.forEach { sub ->
                                sub.parentId = it.id
                                sub.parentIcon = it.icon
                                forumMap[sub.id] = sub
                            }
                        }
                        loadReportPage(1)
                    } else {
                        // The server reports failures as an errors object, and its title is shown
                        // to the user as is.
                        val msg = json.getJSONObject("errors").getString("title")
                        showToast(msg)
                        hideLoadingAnimation()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showToast("解析数据失败，请重新打开页面")
                    hideLoadingAnimation()
                }
            }

            override fun onError(request: Request?, e: Exception?) {
                showToast("加载失败，请稍后重试")
                hideLoadingAnimation()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the screen started with type 1 uses startActivityForResult, so only that screen can
        // trigger this reload.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            page = 1
            loadReportPage(1)
        }
    }

    override fun onBackPressed() {
        // Broadcasts a refresh action before finishing, so the message screen can update its data.
        sendBroadcastAction("com.dravanor.messageRefreshData")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_manager_layout)

        val backView = findViewById<ImageView>(R.id.reportBack)
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        layoutManager = BFLinerLayoutManager(this, RecyclerView.VERTICAL, false)
        // Row taps open a dialog, and the position check guards against a tap arriving after the
        // list has shrunk. In the dialog, choice 0 opens ReportResultKt with type 1 for a result,
        // and choice 1 opens it with type 2 without one. Any other index only closes the dialog.
        adapter = ReportManagerAdapter(forums) { _, position ->
            if (forums.size > position) {
                val forum = forums[position]
                val fId = forum.id
                val dialog = ReportManagerDialog(this)
                dialog.setItemClickListener(object : ReportManagerDialog.ItemClickListener {
                    override fun itemClick(index: Int) {
                        val intent = Intent(this@ReportManagerActivity, ReportResultKt::class.java)
                            .putExtra("forum_id", fId)
                        when (index) {
                            0 -> {
                                intent.putExtra("type", 1)
                                startActivityForResult(intent, requestCode)
                            }
                            1 -> {
                                intent.putExtra("type", 2)
                                startActivity(intent)
                            }
                        }
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }

        }
        val recyclerView = findViewById<RecyclerView>(R.id.reportRecyclerView)
        recyclerView.layoutManager = this.layoutManager
        recyclerView.adapter = adapter
        lottieHeader = MyRefreshLottieHeader(this)
        val footView = RefreshFootView(this)
        val swipeRefresh = findViewById<SuperSwipeRefreshLayout>(R.id.reportSwipeRefresh)
        swipeRefresh.setHeaderView(lottieHeader)
        swipeRefresh.setFooterView(footView)
        swipeRefresh.setOnPullRefreshListener(object : SuperSwipeRefreshLayout.OnPullRefreshListener{
            override fun onRefresh() {
                lottieHeader.startAnim()
                // A refresh resets paging, and reload flag 1 makes the response replace the list
                // instead of appending.
                page = 1
                loadReportPage(1)
            }

            override fun onPullDistance(distance: Int) {
                if (150 > distance) {
                    lottieHeader.reverseMinProgress()
                }
                val animationView = lottieHeader.getAnimationView()
                // Pull distance is mapped linearly onto animation progress, so a 300 px pull sets
                // progress 0.3.
                animationView.progress = distance / 1000.0f
            }

            override fun onPullEnable(enable: Boolean) {}

        })
        swipeRefresh.setOnPushLoadMoreListener(object : SuperSwipeRefreshLayout.OnPushLoadMoreListener{
            override fun onPushEnable(enable: Boolean) {

            }

            override fun onLoadMore() {
                // The page is raised before the check. Once it passes totalPages, no request is
                // made and the load-more indicator is turned off.
                page += 1
                if (page > totalPages) {
                    findViewById<SuperSwipeRefreshLayout>(R.id.reportSwipeRefresh).setLoadMore(false)
                } else {
                    // Any reload value other than 1 means append, keeping the existing rows.
                    loadReportPage(2)
                }
            }

            override fun onPushDistance(distance: Int) {

            }

        })

        loadForums()
    }

    /**
     * Loads the current page of report forums, 25 per page. With reload 1 it replaces the list,
     * and with any other value it appends. The size before the request is kept so the view can
     * scroll to where new rows begin.
     */
    private fun loadReportPage(reload: Int) {
        val preForumsSize = forums.size
        val pathSegments = listOf(
            "method=getReportForumList",
            "page=$page",
            "limit=25"
        )
        val time = System.currentTimeMillis() / 1000
        val nonce = System.currentTimeMillis() + OkHttpClientManager.getRandom()
        val sign = OkHttpClientManager.getSign(pathSegments, time, nonce)
        val request = OkHttpClientManager.getInstance()
        val url =
            getString(R.string.BF_HTTP) + "/client/android?method=getReportForumList&page=$page&limit=25&ts=$time${nonce}&sign=$sign"
        request.getAsync(url, object : HttpCallback<String>() {
            override fun onResponse(response: String) {
                try {
                    val json = JSON.parseObject(response)
                    if (!json.containsKey("errors")) {
                        if (reload == 1) {
                            forums.clear()
                        }
                        val data = JSON.parseArray(
                            json.getJSONArray("data").toString(),
                            Forum::class.java
                        )
                        // Keeps only forums found in forumMap, which is why the non-null assertion
                        // below cannot fail for these rows.
                        val mList = data.filter {
                            return@filter forumMap.containsKey(it.id)
                        }
                        mList.forEach {
                            val forumSimple = forumMap[it.id]!!
                            it.icon = forumSimple.icon
                            it.parent_forum_id = forumSimple?.parentId
                        }
                        forums.addAll(mList)
                        // group by parent forum, then order by forum id
                        forums.sortWith(compareBy({ it.parent_forum_id.toLong() }, { it.id.toLong() }))
                        totalPages = json.getJSONObject("pagination").getIntValue("total_page")
                        if (page == totalPages) {
                            findViewById<SuperSwipeRefreshLayout>(R.id.reportSwipeRefresh).isLastPage()
                        } else {
                            findViewById<SuperSwipeRefreshLayout>(R.id.reportSwipeRefresh).isRefresh()
                        }
                        if (forums.size < 1) {
                            val showText = findViewById<TextView>(R.id.show_txt)
                            showText.visibility = View.VISIBLE
                        }
                    } else {
                        // An error response while appending undoes the page increment made in
                        // onLoadMore, so a retry fetches the same page.
                        if (reload != 1) {
                            page -= 1
                        }
                        val msg = json.getJSONObject("errors").getString("title")
                        showToast(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showToast("解析数据失败，请重新打开页面")
                } finally {
                    findViewById<SuperSwipeRefreshLayout>(R.id.reportSwipeRefresh).setRefreshing(false)
                    findViewById<SuperSwipeRefreshLayout>(R.id.reportSwipeRefresh).setLoadMore(false)
                    adapter.notifyDataSetChanged()
                    if (reload != 1 && forums.size > preForumsSize) {
                        layoutManager.scrollToPosition(preForumsSize)
                    }
                    hideLoadingAnimation()
                }
            }

            override fun onError(request: Request, e: Exception) {
                // Same rollback as for an error response, so a failed append can be retried.
                if (reload != 1) {
                    page -= 1
                }
                findViewById<SuperSwipeRefreshLayout>(R.id.reportSwipeRefresh).setRefreshing(false)
                findViewById<SuperSwipeRefreshLayout>(R.id.reportSwipeRefresh).setLoadMore(false)
                showToast("加载失败，请稍后重试")
                hideLoadingAnimation()
            }
        })
    }
}
