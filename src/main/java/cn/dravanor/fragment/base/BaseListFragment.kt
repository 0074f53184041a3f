/*
 * Paged list fragment that starts loading as soon as its view is created, without the tab-index
 * deferral of BaseIndexedListFragment. It supplies the state PagedListFragment needs: page
 * counters starting at 1 of 2, an ArrayList of items, the context as host, null loading, empty and
 * placeholder views, and login required. Its member overrides only call the interface defaults.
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

@Suppress("PropertyName")
abstract class BaseListFragment<R, S : RecyclerView.LayoutManager, T : BaseRecyclerAdapter<*>> :
    BaseTabFragment(), PagedListFragment<R, S, T> {
    override val loadingAnimation: LottieAnimationView? = null
    override val emptyView: View? = null
    override val placeholderView: View? = null
    override val needLogin: Boolean = true
    /**
     * The start values apply until the paging code assigns currentPage or totalPages; nothing in
     * this class resets them.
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
    /**
     * Because this is a val, the same list instance lasts for the fragment's lifetime, so paging
     * code must change it in place.
     */
    override val items = ArrayList<R>()

    override val hostContext: Context?
        get() = context

    @CallSuper
    override fun initView() {
        super.initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs on every view creation, including when the view is recreated after returning
        // from the back stack.
        init()
    }

    override fun init() {
        super.init()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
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
