/*
 * Paged list fragment for tabs that times its first load by tab index. The index is set into the
 * arguments by withTabIndex and written to the saved state, and readArguments reads it back from
 * both bundles. Index 1 starts loading as soon as the view is created; other indexes wait for
 * onLoad2, which BaseTabFragment calls after requestLoad once the fragment is started. The paging
 * state and views are given defaults here, and every other override only calls the
 * PagedListFragment default.
 */
package cn.dravanor.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.paging.PagedListFragment

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class BaseIndexedListFragment<
        SELF: BaseIndexedListFragment<SELF, R, S, T>,
        R, S : RecyclerView.LayoutManager, T : BaseRecyclerAdapter<*>>
    : BaseTabFragment(), PagedListFragment<R, S, T>
{
    override val loadingAnimation: LottieAnimationView? = null
    override val emptyView: View? = null
    override val placeholderView: View? = null
    override val needLogin: Boolean = true
    /**
     * The start values 1 and 2 apply until the paging code assigns currentPage or totalPages.
     */
    private var _currentPage:Long = 1
    private var _totalPages:Long = 2

    override var currentPage
        get() = _currentPage
        set(value) {
            _currentPage = value
        }
    override var totalPages
        get() = _totalPages
        set(value) {
            _totalPages = value
        }
    override val isRefreshEnabled
        get() = super.isRefreshEnabled
    override val items = ArrayList<R>()

    override val hostContext: Context?
        get() = context

    private var tabIndex: Int = 1

    protected fun getTabIndex() = tabIndex

    protected fun setTabIndex(index: Int) {
        tabIndex = index
    }

    /**
     * This replaces any existing arguments with a one-entry bundle, so call it before the fragment
     * is created. It returns SELF so that subclasses keep their own type when chaining. For
     * example, withTabIndex(3) stores 3 under "tabIndex", and the fragment then waits for onLoad2.
     */
    @Suppress("UNCHECKED_CAST")
    fun withTabIndex(index: Int): SELF {
        arguments = Bundle(1)
            .also { putTabIndex(it, index) }
        return this as SELF
    }

    /**
     * This runs for the arguments and again for the saved bundle. A missing key keeps the current
     * value, and a null bundle changes nothing.
     */
    override fun readArguments(bundle: Bundle?) {
        bundle?.apply {
            setTabIndex(getInt("tabIndex", tabIndex))
        }
    }

    override fun onSaveState(outState: Bundle) {
        putTabIndex(outState, tabIndex)
    }

    private fun putTabIndex(bundle: Bundle, index: Int) {
        bundle.putInt("tabIndex", index)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab 1 loads as soon as the view exists, while other tabs wait for onLoad2.
        if (tabIndex == 1)
            init()
    }

    override fun onLoad2() {
        // BaseTabFragment calls this once after requestLoad. Index 1 is excluded because
        // onViewCreated has already started its load.
        if (tabIndex > 1)
            init()
    }

    override fun init() {
        super.init()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
    }

    @CallSuper
    override fun initView() {
        super.initView()
    }

    override fun loadData(index: Int) {
        super.loadData(index)
    }

    override fun requestPage(requestIndex: Int) {
        super.requestPage(requestIndex)
    }

    override fun onDataLoaded(pageType: Int, json: JSONObject) {
        super.onDataLoaded(pageType, json)
    }

    override fun removeItem(position: Int, eq: (R) -> Boolean) {
        super.removeItem(position, eq)
    }

    override fun indexOfItem(position: Int, eq: (R) -> Boolean) =
            super.indexOfItem(position, eq)

    override fun changeAt(position: Int, check: (R) -> Boolean, modify: ((R) -> Unit)?) {
        super.changeAt(position, check, modify)
    }

}
