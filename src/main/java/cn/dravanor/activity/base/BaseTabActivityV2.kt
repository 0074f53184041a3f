/*
 * Tab base built on BaseActivityV2, with the adapter typed to the fragment type T. pageListener,
 * once registered on a pager, asks the tab fragment of each newly selected page to load.
 */
package cn.dravanor.activity.base

import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager
import cn.dravanor.adapter.base.TabFragmentAdapter
import cn.dravanor.fragment.base.BaseTabFragment

abstract class BaseTabActivityV2<T : BaseTabFragment>(@LayoutRes layoutId: Int = 0) : BaseActivityV2(layoutId) {

    /**
     * Appending hashCode gives each instance its own tag.
     */
    override fun getTag(): String = "BaseTabActivityV2" + hashCode()

    protected lateinit var mTabFragmentAdapter: TabFragmentAdapter<T>

    protected val pageListener = TabPageListener()

    inner class TabPageListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // mTabFragmentAdapter must be set before the first selection; otherwise this throws
            // UninitializedPropertyAccessException.
            mTabFragmentAdapter.getItem(position).requestLoad()
        }
    }
}
