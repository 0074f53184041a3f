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

    /**
     * Page ids. The first fragments get their positions; updateFragments moves idBase past the ids
     * given so far, so its new fragments get ids of their own and the pager doesn't reattach the
     * old page it keeps under a position's id.
     */
    private val ids = HashMap<T, Long>()
    private var idBase = 0L

    init {
        this.fragments = fragments
        this.titles = titles
    }


    override fun getItem(position: Int): T {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        return ids.getOrPut(fragments[position]) { idBase + position }
    }

    override fun getItemPosition(obj: Any): Int {
        val position = fragments.indexOf(obj)
        return if (position >= 0) position else POSITION_NONE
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
        idBase += fragments.size
        fragments = newFragments
        notifyDataSetChanged()
    }

    fun updateTitles(newTitles: Array<String>) {
        titles = newTitles
        notifyDataSetChanged()
    }


}
