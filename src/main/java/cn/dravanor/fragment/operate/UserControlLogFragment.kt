/*
 * Shows a paged list of Operate records, fetched by a signed getUserOperateList GET request, in a
 * RecyclerView wrapped by a SuperSwipeRefreshLayout. Pull-to-refresh sets page to 1 and calls
 * loadData(1), and LoadMoreListener increments page and calls loadData(2); onFirstVisible also
 * calls loadData(1) with the current page. The response callback replaces or appends to the shared
 * operates list, stores totalPage, sets the layout's last-page or refresh state, then notifies the
 * adapter, shows the no-data text when the list is empty and hides the loading animation.
 */
package cn.dravanor.fragment.operate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.adapter.manage.OperateAdapter
import cn.dravanor.beans.Operate
import cn.dravanor.fragment.BaseTabFragment
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText
import cn.dravanor.view.BFLinerLayoutManager
import cn.dravanor.view.MyRefreshLottieHeader
import cn.dravanor.view.RefreshFootView
import cn.dravanor.view.SuperSwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class UserControlLogFragment() : BaseTabFragment() {

    // The system recreates a fragment through its no-argument constructor, so optType is kept in
    // the arguments.
    constructor(optType: Int) : this() {
        arguments = Bundle().apply {
            putInt("opt_type", optType)
        }
    }

    /**
     * Read from the arguments on each access; requireArguments throws if no arguments were set.
     */
    private val optType: Int get() = requireArguments().getInt("opt_type")
    /**
     * Sent as the type query parameter; onViewCreated overwrites it from the "type" argument,
     * which falls back to 3 when the key is missing.
     */
    private var type = 1

    private var userId: String = ""
    /**
     * Shared with LoadMoreListener, which increments it; pull-to-refresh resets it to 1.
     */
    internal var page = 0
    /**
     * Set from pagination.total_page on each successful response and compared with page by
     * LoadMoreListener.
     */
    internal var totalPage = 0
    private lateinit var adapter: OperateAdapter
    /**
     * Handed to the adapter and changed in place, so notifications must follow every change; it is
     * cleared only by a reload.
     */
    private val operates = ArrayList<Operate>()
    private lateinit var listLayoutManager: BFLinerLayoutManager
    private lateinit var lottieHeader: MyRefreshLottieHeader

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(R.layout.report_post,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            type = it.getInt("type", 3)
            userId = it.getString("user_id") ?: ""
        }
        listLayoutManager = BFLinerLayoutManager(context ?: view.context, LinearLayoutManager.VERTICAL, false)
        val listener = { _: View, position: Int ->
            if (operates.size > position && !isAdded) {
            }
        }

        adapter = OperateAdapter(operates, listener)
        val recyclerView = view.findViewById<RecyclerView>(R.id.manager_recyclerview)

        recyclerView.layoutManager = listLayoutManager
        recyclerView.adapter = adapter
        view.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
            lottieHeader = MyRefreshLottieHeader(context)
            setHeaderView(lottieHeader)
            setFooterView(RefreshFootView(context))
            setOnPullRefreshListener(object : SuperSwipeRefreshLayout.OnPullRefreshListener {
                override fun onRefresh() {
                    lottieHeader.startAnim()
                    page = 1
                    loadData(1)
                }

                override fun onPullEnable(enable: Boolean) {

                }

                override fun onPullDistance(distance: Int) {
                    // Progress grows linearly with the pull, so a distance of 300 gives 0.3.
                    if (150 >distance) lottieHeader.reverseMinProgress()
                    lottieHeader.getAnimationView().progress = distance.toFloat() / 1000
                }
            })
            // Inside apply, this is the layout, so the listener can switch load-more off on it.
            setOnPushLoadMoreListener(LoadMoreListener(this,this@UserControlLogFragment))
        }
        // Only optType 1 calls ensureLoaded here.
        if (optType==1) {
            ensureLoaded()
        }
    }

    // Stops and hides the loading animation on the UI thread.
    private fun getObserver(){
        activity?.runOnUiThread {
            val loadingLottie = view?.findViewById<LottieAnimationView>(R.id.loadingLottie)
            loadingLottie?.apply {
                cancelAnimation()
                visibility = View.GONE
            }
        }

    }

    /**
     * Shows and starts the loading animation before the first request; getObserver hides it when
     * the request ends or fails.
     */
    override fun onFirstVisible() {
        val loadingLottie = requireView().findViewById<LottieAnimationView>(R.id.loadingLottie)
        loadingLottie.visibility = View.VISIBLE
        loadingLottie.playAnimation()
        loadData(1)
    }

    // type 1 reloads the list from scratch, any other value appends the next page.
    internal fun loadData(type: Int) {
        val noDataTxt = requireView().findViewById<TextView>(R.id.nodata_txt)
        noDataTxt.visibility = View.GONE
        // Marks where appended rows start for the item-range notifications after the response.
        val oldSize = operates.size
        // Becomes true only when a response parses without an errors object, so adapter
        // notifications are skipped otherwise.
        var changeFlag = false
        // Holds the same pairs as the query string below and is passed to computeSign together
        // with ts and rid.
        val params = listOf(
                "method=getUserOperateList", "type=${this.type}", "user_id=$userId", "operate_type=$optType", "page=$page", "limit=25")
        val currentTimeMillis = System.currentTimeMillis()
        // ts is the time in whole seconds; rid adds a random number to the millisecond time.
        val ts = currentTimeMillis / 1000
        val rid = currentTimeMillis + OkHttpWrapper.randomNumber()
        val serverUrl = (getString(R.string.BF_HTTP)
                + "/client/android?method=getUserOperateList&type=" + this.type + "&user_id=" + userId + "&operate_type=" + optType + "&page=" + page + "&limit=25"
                + "&ts=" + ts + "&rid=" + rid + "&sign=" + OkHttpWrapper.computeSign(params, ts, rid))
        OkHttpWrapper.get2(serverUrl, object : RequestCallback {
            override fun onError(request: Request?, e: Exception?) {
                // On failure only the loading animation is hidden; the refresh and load-more
                // indicators are left as they are.
                getObserver()
            }

            override fun onResponse(response: String?) {
                if (DravaNorApplication.IS_OPEN_DEBUG) {
                    println("用户操作记录:$response")
                }
                try {
                    val result = JSONObject(response!!)
                    // An errors object shows its title as a toast and leaves the list and
                    // totalPage unchanged.
                    if (result.has("errors")) {
                        val detail = result.getJSONObject("errors")
                        requireContext().applicationContext.showToastText(detail.getString("title"))
                    } else {
                        // This type is loadData's parameter, which shadows the field of the same
                        // name.
                        if (type == 1) {
                            operates.clear()
                        }
                        val list = JSON.parseArray(result.getJSONArray("data").toString(), Operate::class.java)
                        operates.addAll(list)
                        totalPage = result.getJSONObject("pagination").getInt("total_page")
                        // Example: total_page 3 with page 3 marks the last page; any other
                        // combination calls isRefresh.
                        if (totalPage == page) {
                            requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
                                isLastPage()
                            }
                        } else {
                            requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
                                isRefresh()
                            }
                        }
                        changeFlag = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } finally {
                    // Runs after success or a caught exception; if the view is gone, the
                    // indicators are not touched.
                    view?.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)?.apply {
                        setRefreshing(false)
                        setLoadMore(false)
                    }
                    if (changeFlag) {
                        // A reload may replace every row, so the whole data set is refreshed.
                        if (type == 1) {
                            adapter.notifyDataSetChanged()
                        } else {
                            // Example: 25 rows before and 25 fetched gives a range starting at 25
                            // of length 25, and the list scrolls to row 25, the first new one.
                            if (operates.size > oldSize) {
                                adapter.notifyItemRangeInserted(oldSize, operates.size - oldSize)
                                adapter.notifyItemRangeChanged(oldSize, operates.size - oldSize)
                                listLayoutManager.scrollToPosition(oldSize)
                            }
                        }
                    }
                    // noDataTxt was looked up before the request, so it is the view that existed
                    // then.
                    if (operates.isEmpty()) {
                        noDataTxt.visibility = View.VISIBLE
                    }
                    // Hides the loading animation after every response, whatever the result.
                    getObserver()
                }
            }
        })
    }

}
