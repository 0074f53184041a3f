/*
 * Shows four post lists as tabs, one fragment per tab, paged by a ViewPager that is linked to a
 * TabLayout. onCreate sets the layout and then calls initView. initView fills the fragment list,
 * wraps it with the titles in an adapter held in the inherited mTabFragmentAdapter, and wires the
 * pager and tabs. The inherited pageChangeListener is added during setup and removed in onDestroy.
 */
package cn.dravanor.activity.user

import android.os.Bundle
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import cn.dravanor.R
import cn.dravanor.activity.BaseTabFragmentActivity
import cn.dravanor.adapter.TabPagerAdapter
import cn.dravanor.fragment.BaseTabFragment
import cn.dravanor.fragment.user.DeletedPostFragment
import cn.dravanor.fragment.user.ApprovedPostFragment
import cn.dravanor.fragment.user.ReviewingPostFragment
import cn.dravanor.fragment.user.RejectedPostFragment
import cn.dravanor.utils.TabSelectUtil

import com.google.android.material.tabs.TabLayout

class PostManager : BaseTabFragmentActivity() {
    /**
     * Titles pair with fragments by index, so this order must match the add order in initView.
     */
    private val titles = arrayOf("已通过", "审核中", "未通过", "已删除")
    private val fragments: ArrayList<BaseTabFragment> = ArrayList()
    private val approvedFragment: ApprovedPostFragment = ApprovedPostFragment()
    private val reviewingFragment: ReviewingPostFragment = ReviewingPostFragment()
    private val rejectedFragment: RejectedPostFragment = RejectedPostFragment()
    private val deletedFragment: DeletedPostFragment = DeletedPostFragment()

    /**
     * Must run once, after setContentView; a second call would add the four fragments to the list
     * again.
     */
    private fun initView() {
        fragments.add(approvedFragment)
        fragments.add(reviewingFragment)
        fragments.add(rejectedFragment)
        fragments.add(deletedFragment)
        mTabFragmentAdapter = TabPagerAdapter(supportFragmentManager, fragments, titles)

        // With four pages, a limit of 4 keeps every fragment alive while swiping.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 4
        findViewById<ViewPager>(R.id.viewpager).adapter = mTabFragmentAdapter
        findViewById<ViewPager>(R.id.viewpager).currentItem = 0
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(pageChangeListener)
        findViewById<TabLayout>(R.id.post_manager_tab).setOnTabSelectedListener(TabSelectUtil.TabSelectedListener())

        // Runs after the adapter is set, so the tabs take their labels from the adapter's titles.
        findViewById<TabLayout>(R.id.post_manager_tab).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_manager)
        initView()
    }

    override fun onDestroy() {
        // Detaches the listener added in initView before the base class tears down.
        findViewById<ViewPager>(R.id.viewpager).removeOnPageChangeListener(pageChangeListener)
        super.onDestroy()
    }
}
