/*
 * Fits the PagedListFragment paging interface onto an activity. It supplies a backing item list,
 * page counters starting at page 1 with 2 total pages, null loading, placeholder and empty views,
 * and the activity as hostContext. onCreate calls init after BaseActivityV2 has set any layout.
 * Each remaining override only forwards to the interface's default.
 */
package cn.dravanor.activity.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.paging.PagedListFragment
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class BaseRefreshActivity<R, S : RecyclerView.LayoutManager, T : BaseRecyclerAdapter<*>>(@LayoutRes layoutId: Int = 0) : BaseActivityV2(layoutId),
    PagedListFragment<R, S, T> {

    /**
     * items returns this same list instance every time, so the interface's defaults change it in
     * place.
     */
    private val itemList = arrayListOf<R>()

    /**
     * Login is required unless a subclass overrides this.
     */
    override val needLogin: Boolean = true
    /*
    是否即将加载
    */
    override val isRefreshEnabled: Boolean
        get() = super.isRefreshEnabled

    override fun getTag(): String = "BaseRefreshActivity" + hashCode()
    /*
    总页数
    */
    override var totalPages = 2L

    override var currentPage = 1L

    /**
     * Stays null unless a subclass overrides it with a view.
     */
    override val loadingAnimation: LottieAnimationView? = null

    override val placeholderView: View? = null

    override val emptyView: View? = null

    override val items: ArrayList<R>
        get() = itemList

    override val hostContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init runs after super.onCreate, so with a non-zero layoutId the content view already
        // exists.
        init()
    }

    override fun init() {
        // Runs the interface's default init.
        super<PagedListFragment>.init()
    }

    @CallSuper
    override fun initView() {
        super.initView()
    }

    override fun loadData(index: Int) {
        super.loadData(index)
    }

    override fun onDataLoaded(index: Int, json: JSONObject) {
        super.onDataLoaded(index, json)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
    }

    override fun requestPage(index: Int) {
        super.requestPage(index)
    }

    override fun removeItem(index: Int, predicate: (R) -> Boolean) {
        super.removeItem(index, predicate)
    }

    override fun indexOfItem(index: Int, predicate: (R) -> Boolean): Int {
        return super.indexOfItem(index, predicate)
    }

    override fun changeAt(index: Int, predicate: (R) -> Boolean, callback: ((R) -> Unit)?) {
        super.changeAt(index, predicate, callback)
    }

}
