/*
 * Shows the user's posts in four tabs, one PostManageFragment per tab index 1 to 4. Each fragment
 * is paired by position with a title through a TabFragmentAdapter on a ViewPager, which a
 * TabLayout mirrors.
 */
package cn.dravanor.activity.user

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import cn.dravanor.R
import cn.dravanor.activity.base.BaseTabActivity
import cn.dravanor.adapter.base.TabFragmentAdapter
import cn.dravanor.fragment.user.PostManageFragment
import cn.dravanor.utils.TabStyles
import com.google.android.material.tabs.TabLayout

class PostManagerActivity : BaseTabActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_manage)
        initView()
    }

    private fun initView() {
        val fragmentManager = supportFragmentManager
        val mFragmentList = ArrayList<PostManageFragment>()
        // Tab indexes start at 1, so the fragment with index i takes titles[i - 1].
        for (i in 1..4) {
            val postManageFragment = PostManageFragment().withTabIndex(i) as PostManageFragment
            mFragmentList.add(postManageFragment)
        }
        val titles = arrayOf("已通过", "审核中", "未通过", "已删除")
        mTabFragmentAdapter = TabFragmentAdapter(fragmentManager, mFragmentList, titles)
        val viewpager = findViewById<ViewPager>(R.id.viewpager)
        // A limit of 4 with four pages keeps every page alive while switching tabs.
        viewpager.offscreenPageLimit = 4
        viewpager.adapter = mTabFragmentAdapter
        viewpager.currentItem = 0
        viewpager.addOnPageChangeListener(pageListener)
        val tabLayout = findViewById<TabLayout>(R.id.post_manager_tab)
        tabLayout.setOnTabSelectedListener(TabStyles.TabStyleListener())
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Removes pageListener, which initView added, before the base teardown runs.
        findViewById<ViewPager>(R.id.viewpager).removeOnPageChangeListener(pageListener)
        super.onDestroy()
    }
}
