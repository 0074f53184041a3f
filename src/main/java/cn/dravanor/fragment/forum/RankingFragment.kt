/*
 * Shows a ranking list in a RecyclerView inside a pull-to-refresh layout, loading more pages up to
 * page 4. Position and description are kept in the arguments, and the description goes to
 * RankingAdapter with the items list. A pull clears items and resets page to 1, and a push
 * increments page; each then runs its done step through invokeBlock, which calls the block
 * directly. The refreshing and loadingMore flags turn away a new pull or push while one is marked
 * as running.
 */
package cn.dravanor.fragment.forum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.adapter.RankingAdapter
import cn.dravanor.fragment.BaseFragment
import cn.dravanor.view.SuperSwipeRefreshLayout

class RankingFragment() : BaseFragment() {

    // The system recreates a fragment through its no-argument constructor, so position and desc
    // are kept in the arguments.
    constructor(position: Int, desc: String) : this() {
        arguments = Bundle().apply {
            putInt("position", position)
            putString("desc", desc)
        }
    }

    private val position: Int get() = requireArguments().getInt("position")
    /**
     * A missing desc gives an empty string instead of null.
     */
    private val desc: String get() = requireArguments().getString("desc", "")

    private lateinit var adapter: RankingAdapter
    private lateinit var refreshLayout: SuperSwipeRefreshLayout
    /**
     * 1 after a refresh; each accepted push adds 1, up to 4.
     */
    private var page = 1
    private var loadingMore = false
    private var refreshing = false

    private var items: MutableList<Any> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.ranking_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews(view)
    }

    private fun initViews(view: View) {
        refreshLayout = view.findViewById(R.id.rankingRecyclerViewWrapper)
        adapter = RankingAdapter(items, desc)
        val rankingRecyclerView: RecyclerView = view.findViewById(R.id.rankingRecyclerView)
        rankingRecyclerView.adapter = adapter
        invokeBlock {
            setupListeners()
        }
    }

    private fun setupListeners() {
        refreshLayout.setOnPullRefreshListener(RefreshListener())
        refreshLayout.setOnPushLoadMoreListener(LoadMoreListener())
    }

    inner class RefreshListener : SuperSwipeRefreshLayout.OnPullRefreshListener {
        override fun onRefresh() {
            if (isBusy()) {
                return
            }
            refreshing = true
            items.clear()
            page = 1
            invokeBlock {
                onRefreshDone()
            }
        }

        override fun onPullEnable(enable: Boolean) {}
        override fun onPullDistance(distance: Int) {}
    }

    private fun onRefreshDone() {
        adapter.notifyDataSetChanged()
        // A refresh turns pushing for more back on, after onLoadMoreDone turned it off at page 4.
        refreshLayout.setLoadMore(true)
        refreshing = false
    }

    inner class LoadMoreListener : SuperSwipeRefreshLayout.OnPushLoadMoreListener {
        override fun onLoadMore() {
            if (isBusy()) {
                return
            }
            // at most 4 pages are loaded
            if (page >= 4) {
                return
            }
            loadingMore = true
            page++
            invokeBlock {
                onLoadMoreDone()
            }
        }

        override fun onPushEnable(enable: Boolean) {}
        override fun onPushDistance(distance: Int) {}
    }

    private fun onLoadMoreDone() {
        // Count of rows before the new page: at page 3 this is (3 - 1) * 25 = 50, so the insert
        // starts at position 50 and covers items.size - 50 rows.
        val itemCount = (page - 1) * 25
        adapter.notifyItemRangeInserted(itemCount, items.size - itemCount)
        if (page >= 4) {
            refreshLayout.setLoadMore(false)
        }
        loadingMore = false
    }

    private fun invokeBlock(func: () -> Unit) {
        func.invoke()
    }

    /**
     * Either flag being set makes both listeners return at once.
     */
    private fun isBusy(): Boolean = refreshing || loadingMore

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
