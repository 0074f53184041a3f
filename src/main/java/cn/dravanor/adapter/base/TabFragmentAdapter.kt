package cn.dravanor.adapter.base

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.dravanor.fragment.base.BaseTabFragment

open class TabFragmentAdapter<T: BaseTabFragment>(
    fm: FragmentManager,
    fragments: List<T>,
    titles: Array<String>,
) :
    FragmentPagerAdapter(fm) {
    /**
     * getPageTitle indexes titles with pager positions, so titles must hold at least as many
     * entries as fragments.
     */
    private var fragments: List<T>
    private var titles: Array<String>

    init {
        this.fragments = fragments
        this.titles = titles
    }


    override fun getItem(position: Int): T {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    fun getFragments(): List<T> {
        return fragments
    }

    /**
     * This only replaces the list; the pager is not notified. Use updateFragments when the page
     * set changes.
     */
    fun setFragments(fragments: List<T>) {
        this.fragments = fragments
    }

    fun getTitles(): Array<String> {
        return titles
    }

    fun setTitles(titles: Array<String>) {
        this.titles = titles
    }

    /**
     * notifyDataSetChanged makes the pager requery getCount and its pages.
     */
    fun updateFragments(newFragments: List<T>) {
        fragments = newFragments
        notifyDataSetChanged()
    }

    fun updateTitles(newTitles: Array<String>) {
        titles = newTitles
        notifyDataSetChanged()
    }


}
