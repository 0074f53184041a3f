/*
 * Shows three tab pages of post review records (reviewing, passed and rejected) in a ViewPager
 * linked to a tab bar. initView fills tabFragments in the same order as tabTitles, because
 * TabPagerAdapter pairs them by position. The inherited pageChangeListener is added in initView
 * and removed in onDestroy.
 */
package cn.dravanor.activity.user.creativecenter

import android.os.Bundle

import cn.dravanor.R
import cn.dravanor.activity.BaseTabFragmentActivity
import cn.dravanor.adapter.TabPagerAdapter
import cn.dravanor.fragment.BaseTabFragment
import cn.dravanor.fragment.user.creativecenter.PassedPostsFragment
import cn.dravanor.fragment.user.creativecenter.RejectedPostsFragment
import cn.dravanor.fragment.user.creativecenter.ReviewingPostsFragment
import cn.dravanor.utils.TabSelectUtil

import kotlinx.android.synthetic.main.declar_record_activity.*

class DeclareRecordActivity : BaseTabFragmentActivity() {

    // Titles are matched to tabFragments by index, so reordering one requires reordering the
    // other.
    private val tabTitles = arrayOf("审核中", "已通过", "未通过")

    private val tabFragments = ArrayList<BaseTabFragment?>()

    private val reviewingFragment = ReviewingPostsFragment()

    private val passedFragment = PassedPostsFragment()

    private val rejectedFragment = RejectedPostsFragment()

    private fun initView() {

        tabFragments.add(reviewingFragment)
        tabFragments.add(passedFragment)
        tabFragments.add(rejectedFragment)
        mTabFragmentAdapter = TabPagerAdapter(supportFragmentManager, tabFragments, tabTitles)
        // With three pages and a limit of 3, all three fragments stay alive, so switching tabs
        // does not recreate them.
        viewpager.offscreenPageLimit = 3
        viewpager.adapter = mTabFragmentAdapter
        viewpager.currentItem = 0
        viewpager.addOnPageChangeListener(pageChangeListener)
        post_manager_tab.setOnTabSelectedListener(TabSelectUtil.TabSelectedListener())
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the selected
        // tab and the page in step.
        post_manager_tab.setupWithViewPager(viewpager)

        back.setOnClickListener {
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.declar_record_activity)
        initView()
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy so it no longer refers to this finishing
        // activity.
        viewpager.removeOnPageChangeListener(pageChangeListener)
        super.onDestroy()
    }
}
