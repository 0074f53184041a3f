/*
 * Base for tab screens whose pages come from mTabFragmentAdapter. pageChangeCallback asks the
 * fragment at each newly selected position to load, so the adapter must be set before any page is
 * selected on the ViewPager2 it is registered with.
 */
package cn.dravanor.activity.base

import androidx.viewpager2.widget.ViewPager2
import cn.dravanor.adapter.base.TabFragmentAdapter
import cn.dravanor.fragment.base.BaseTabFragment

abstract class BaseTabActivityV3(layout:Int= 0):BaseActivityV2(layout) {

    protected lateinit var mTabFragmentAdapter: TabFragmentAdapter<BaseTabFragment>
    protected val pageChangeCallback = TabPageChangeCallback()


    override fun getTag() = "BaseTabActivityV3${hashCode()}"

    protected inner class TabPageChangeCallback : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            mTabFragmentAdapter.getItem(position).requestLoad()
        }
    }
}
