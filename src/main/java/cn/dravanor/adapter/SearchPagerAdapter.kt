/*
 * Pages of search tab fragments that share one keyword, built on the base tab adapter, which keeps
 * the fragment list and the titles.
 */
package cn.dravanor.adapter

import androidx.fragment.app.FragmentManager
import cn.dravanor.adapter.base.TabFragmentAdapter
import cn.dravanor.fragment.search.SearchTabFragment

class SearchPagerAdapter(fragmentManager: FragmentManager, fragments: List<SearchTabFragment<*>>, titles: Array<String>) :
        TabFragmentAdapter<SearchTabFragment<*>>(fragmentManager, fragments, titles) {

    /**
     * Every tab gets the keyword first. Only the tab at cur then has resumePendingSearch called.
     */
    fun search(keyword: String, cur: Int) {
        // The cast after this loop throws ClassCastException if getItem(cur) is not a
        // SearchTabFragment, and by then every tab has already taken the keyword.
        getFragments().forEach {
            it.search(keyword)
        }

        (getItem(cur) as SearchTabFragment<*>).resumePendingSearch()

    }
}
