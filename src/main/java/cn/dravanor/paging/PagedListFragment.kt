/*
 * Defines the shared paging flow for a list screen built on a SmartRefreshLayout and a
 * RecyclerView. init prepares the views and requests the first batch. Pull-to-refresh and
 * load-more then call back into requestPage, which fetches requestParams, replaces or appends
 * items through parseList and updates the adapter. After each response, currentPage and totalPages
 * are taken from the server's pagination data and decide whether more pages are offered.
 * Implementers supply the views, request parameters and parsing, and may hook onDataLoaded and
 * loadData.
 */
package cn.dravanor.paging

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.getPagination
import cn.dravanor.utils.setVisible
import cn.dravanor.utils.LikeRequestUtil
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

interface PagedListFragment<T, LM : RecyclerView.LayoutManager, AD : BaseRecyclerAdapter<*>> : OnRefreshLoadMoreListener {
    /**
     * 列表数据源
     */
    val items: ArrayList<T>
    val isRefreshEnabled: Boolean
        get() = true
    /**
     * 是否正在刷新或加载更多
     */
    val isLoading: Boolean
        get() = refreshLayout.isRefreshing || refreshLayout.isLoading
    val needLogin: Boolean
    val hostContext: Context?
    val refreshLayout: SmartRefreshLayout
    val recyclerView: RecyclerView
    val loadingAnimation: LottieAnimationView?
    val placeholderView: View?
    val emptyView: View?
    var currentPage: Long
    var totalPages: Long
    val layoutManager2: LM
    val adapter2: AD
    /**
     * 分页参数（键+参数对）
     */
    val requestParams: Pair<String, List<String>>
    /**
     * 解析服务器返回的JSON数据为列表对象
     */
    fun parseList(json: JSONObject): List<T>

    /**
     * 数据加载完成后的回调
     */
    fun onDataLoaded(pageType: Int, json: JSONObject) {}

    /**
     * 准备加载列表数据
     */
    @CallSuper
    fun initView() {
        loadingAnimation?.run {
            setVisible(true)
            setAnimation("froum_info.json")
            repeatCount = -1
            playAnimation()
        }
        placeholderView?.setVisible(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        recyclerView.layoutManager = layoutManager2
        recyclerView.run {
            adapter = adapter2
        }
    }

    /**
     * 初始化视图并加载第一页
     */
    fun init() {
        initView()
        requestPage(0)
    }

    /**
     * 加载数据
     * @param pageType 分页类型（0 刷新 / 1 加载更多）
     */
    fun requestPage(
        pageType: Int,
    ) {
        // When login is required but missing, the pending refresh or load-more indicator is closed
        // as failed and no request is sent.
        if (needLogin && !DravaNorApplication.isLoggedIn()) {
            if (pageType == 0) refreshLayout.finishRefresh(false) else refreshLayout.finishLoadMore(false)
            return
        }
        OkHttpWrapper.getApiPair(requestParams, LikeRequestUtil.createResponseCallback(hostContext, object : ViewEvents {
            // The callback reports itself active while isRefreshEnabled is true, which is the
            // default.
            override fun isActive(): Boolean = isRefreshEnabled

            override fun onJsonReceived(json: JSONObject) {
                // The size before this page is kept so a load-more can notify only the new rows.
                // For example, 25 existing items plus 25 parsed ones gives
                // notifyItemRangeInserted(25, 25).
                val lastIndex = items.size

                if (pageType == 0) items.clear()
                items += parseList(json)

                val bean = json.getPagination()
                currentPage = bean.current_page_num.toLong()
                totalPages = bean.total_page.toLong()

                // Once the server's current page reaches the total, the indicator is closed with
                // no-more-data so load-more stops being offered. A successful refresh resets that
                // state so later pages can load again.
                if (currentPage >= totalPages) {
                    if (pageType == 0) refreshLayout.finishRefreshWithNoMoreData()
                    else refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    if (pageType == 0) refreshLayout.run {
                        finishRefresh(true)
                        resetNoMoreData()
                    }
                    else refreshLayout.finishLoadMore(true)
                }
                if (pageType == 0) {
                    adapter2.notifyDataSetChanged()
                } else if (pageType == 1 && items.size > lastIndex) {
                    adapter2.notifyItemRangeInserted(lastIndex, items.size - lastIndex)
                }

                emptyView?.setVisible(items.isEmpty())
                onDataLoaded(pageType, json)
            }

            override fun onCreated() {
                val refreshLayout = refreshLayout
                // Load-more stays disabled from initView until this point. An indicator still
                // active for this request type is closed as failed, and the loading animation and
                // placeholder are hidden before loadData runs.
                refreshLayout.setEnableLoadMore(true)
                /**
                 * 判断加载类型，并恢复刷新视图状态
                 */
                if (pageType == 0 && refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh(false)
                } else if (pageType == 1 && refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore(false)
                }
                loadingAnimation?.run {
                    cancelAnimation()
                    setVisible(false)
                }
                placeholderView?.setVisible(false)
                loadData(pageType)
            }
        }))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before requesting because requestParams reads currentPage. With
        // currentPage 2 and totalPages 3, page 3 is requested; from 3 the value becomes 4 and
        // nothing is sent.
        currentPage += 1
        if (currentPage <= totalPages) requestPage(1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh restarts from page 1 and replaces the whole list.
        currentPage = 1
        requestPage(0)
    }

    /**
     * Checks the given position first and falls back to a linear search, returning -1 when no item
     * matches.
     */
    fun indexOfItem(position: Int, eq: (T) -> Boolean): Int = when {
        items.size > position && eq(items[position]) -> position
        else -> items.indexOfFirst(eq)
    }

    fun changeAt(position: Int, eq: (T) -> Boolean, block: ((T) -> Unit)? = null) {
        // Does nothing when no item matches; otherwise the block changes the item before its row
        // is redrawn.
        var i: Int = indexOfItem(position, eq).takeIf { it != -1 } ?: return
        block?.invoke(items[i])
        adapter2.notifyItemChanged(i)
    }

    fun removeItem(position: Int, eq: (T) -> Boolean) {
        var i: Int = indexOfItem(position, eq).takeIf { it != -1 } ?: return
        // The item leaves items before the adapter is told, so list and adapter stay in step.
        items.removeAt(i)
        adapter2.notifyItemRemoved(i)
    }

    /**
     * 加载数据之后调用，用于处理其它相关内容
     */
    fun loadData(mode: Int) {}
}
