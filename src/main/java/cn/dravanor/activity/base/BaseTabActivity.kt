/*
 * Base for activities with ViewPager tabs. pageListener, once registered on a pager, asks the tab
 * fragment of each newly selected page to load.
 */
package cn.dravanor.activity.base

import androidx.viewpager.widget.ViewPager
import cn.dravanor.adapter.base.TabFragmentAdapter
import cn.dravanor.fragment.base.BaseTabFragment

abstract class BaseTabActivity : BaseActivity() {

    protected lateinit var mTabFragmentAdapter: TabFragmentAdapter<BaseTabFragment>

    @JvmField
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
