/*
 * Shows a paged list of exchange records fetched by a signed HTTP GET, inside a layout that
 * refreshes on pull and loads more on push. onCreate builds the views and loads page 1, onRefresh
 * resets to page 1, and onLoadMore moves to the next page unless it is past totalPages. The
 * response callback turns each JSON item into a map and puts it in the shared records list, which
 * the adapter receives. It then updates totalPages and the empty view, and notifies the adapter
 * either fully (tag 1, replace) or by inserted range (tag 2, append).
 */
package cn.dravanor.activity.user.creativecenter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.BaseActivity
import cn.dravanor.adapter.RecordAdapter
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.showToastText
import cn.dravanor.view.BFLinerLayoutManager
import cn.dravanor.view.MyRefreshLottieHeader
import cn.dravanor.view.RefreshFootView
import cn.dravanor.view.SuperSwipeRefreshLayout
import kotlinx.android.synthetic.main.show_record_list.*
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

/**
 * 兑换记录列表
 */
class ShowRecordListActivity : BaseActivity(), SuperSwipeRefreshLayout.OnPullRefreshListener,
    SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private var headerView: MyRefreshLottieHeader? = null
    private var footerView: RefreshFootView? = null
    private var layoutManager: BFLinerLayoutManager? = null
    private var adapter: RecordAdapter? = null
    private var previousCount: Int = 0 //刷新过后记录的原有的数据长度
    /**
     * The adapter is given this same instance in initView, so it is filled in place rather than
     * reassigned.
     */
    private var records: MutableList<Map<String, String>> = ArrayList()
    /**
     * The page number sent with each request, starting at 1; totalPages comes from
     * pagination.total_page in each successful response.
     */
    private var page: Int = 1
    private var totalPages = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_record_list)
        back.setOnClickListener { finish() }
        initView()
        // Tag 1 clears records before adding, so the first load and every refresh replace the
        // list.
        loadPage(1)
    }

    override fun onPullDistance(distance: Int) {
        if (150 > distance) {
            headerView?.reverseMinProgress()
        }
        // Header animation progress scales with the pull, for example a distance of 500 gives 0.5.
        headerView?.getAnimationView()?.progress = 1f * distance / 1000
    }

    override fun onPullEnable(enabled: Boolean) {}
    override fun onPushDistance(distance: Int) {}
    override fun onPushEnable(enable: Boolean) {}
    override fun onRefresh() {
        swipe_refresh_layout.isRefresh()
        // The page is reset before the call because loadPage reads the page field, not its
        // argument.
        page = 1
        loadPage(1)
    }

    override fun onLoadMore() {
        // The page is incremented before the check, so with page 3 and totalPages 3 it becomes 4,
        // no request is made and the footer is marked as last page.
        page++
        if (page > totalPages) {
            swipe_refresh_layout.setLoadMore(false)
            swipe_refresh_layout.isLastPage()
        } else {
            // Tag 2 appends to the current records.
            loadPage(2)
        }
    }

    private fun loadPage(pageTag: Int) {
        val list: MutableList<String> = ArrayList()
        list.add("method=getAuthorCurrencyList")
        list.add("page=$page")
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        // The signature covers the method and page parameters together with ts (seconds) and rid
        // (milliseconds plus a random number), and the same values go into the URL.
        val signPram = OkHttpWrapper.computeSign(list, ts, rid)
        OkHttpWrapper.getWithTag(this.getString(R.string.BF_HTTP) + "/client/android?method=getAuthorCurrencyList&ts=" + ts
                + "&rid=" + rid + "&page=" + page + "&sign=" + signPram, this, object : RequestCallback {
            override fun onResponse(response: String) {
                if (DravaNorApplication.IS_OPEN_DEBUG) {
                    println("兑换记录" + response)
                }
                try {
                    val jsonObject = JSONObject(response)
                    // The response counts as a success only when it has no "errors" key.
                    if (!jsonObject.has("errors")) {
                        if (pageTag == 1) {
                            records.clear()
                        }
                        val data = jsonObject.getJSONArray("data")
                        for (i in 0 until data.length()) {
                            val detailObject = data.getJSONObject(i)
                            val map = mutableMapOf<String, String>()
                            // A missing key makes getString throw JSONException, which jumps to
                            // the catch, and rows added before it stay in records.
                            val id = detailObject.getString("id")
                            map["id"] = id
                            val description = detailObject.getString("description")
                            map["description"] = description
                            val create_time = detailObject.getString("create_time")
                            map["create_time"] = create_time
                            records.add(map)
                        }
                        val pagination = jsonObject.getJSONObject("pagination")
                        totalPages = pagination.getInt("total_page")
                    } else {
                        // A failed page is asked for again on the next load-more.
                        if (pageTag == 2) {
                            page--
                        }
                        val error = jsonObject.getJSONObject("errors")
                        val error_title = error.getString("title")
                        this@ShowRecordListActivity.showToastText(error_title)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // The finally block runs after success, the error branch and parse failures,
                    // so both spinners always stop once a response arrives.
                    swipe_refresh_layout.setRefreshing(false)
                    swipe_refresh_layout.setLoadMore(false)
                    if (records.size < 1) {
                        no_data.visibility = View.VISIBLE
                    } else {
                        no_data.visibility = View.GONE
                    }
                    // For example, page 2 with totalPages 2 marks the last page, so the next push
                    // hits the check in onLoadMore.
                    if (page == totalPages) {
                        swipe_refresh_layout.isLastPage()
                    }
                    if (pageTag == 1) {
                        adapter?.notifyDataSetChanged()
                    } else {
                        // An append notifies only the new rows, for example previousCount 20 and
                        // size 35 inserts 15 items starting at position 20.
                        if (records.size > previousCount) {
                            adapter?.notifyItemRangeInserted(previousCount, records.size - previousCount)
                        }
                    }
                    // Stores the size so that the next append knows where its new rows start.
                    previousCount = records.size
                }
            }

            override fun onError(request: Request, e: Exception) {}
        })
    }

    private fun initView() {
        headerView = MyRefreshLottieHeader(this)
        footerView = RefreshFootView(this)
        swipe_refresh_layout.setHeaderView(headerView)
        swipe_refresh_layout.setFooterView(footerView)
        swipe_refresh_layout.setOnPullRefreshListener(this)
        swipe_refresh_layout.setOnPushLoadMoreListener(this)
        layoutManager = BFLinerLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter gets the records list and an item click callback.
        adapter = RecordAdapter(this, records, ItemClickHandler())
        record_recyclerView.layoutManager = layoutManager
        record_recyclerView.adapter = adapter
    }

    /**
     * Passed to RecordAdapter as a callback that takes a view and a position.
     */
    inner class ItemClickHandler : ((View, Int) -> Unit) {
        override fun invoke(view: View, position: Int) {
            // No action on item click
        }

    }
}
