/*
 * Base activity for tabbed screens that loads a tab fragment's content lazily, when its page
 * becomes selected.
 */
package cn.dravanor.activity

import androidx.viewpager.widget.ViewPager
import cn.dravanor.adapter.TabPagerAdapter
import cn.dravanor.fragment.BaseTabFragment
import kotlin.jvm.JvmField

open class BaseTabFragmentActivity : BaseActivity() {
    protected lateinit var mTabFragmentAdapter: TabPagerAdapter<BaseTabFragment>
    @JvmField
    protected val pageChangeListener = PageChangeListener()

    /**
     * This listener is not registered here. mTabFragmentAdapter must be assigned before it
     * receives a page selection, or the lateinit access throws.
     */
    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            mTabFragmentAdapter.getItem(position).ensureLoaded()
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }
}
