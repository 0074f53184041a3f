/*
 * Shows torch records in three tabs, one TorchRecordFragment each, paged through a ViewPager and
 * mirrored by a TabLayout. onCreate must set the layout before initView looks up views, and
 * onDestroy detaches the page listener inherited from BaseTabActivity.
 */
package cn.dravanor.activity.user.creativecenter

import android.os.Bundle
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import cn.dravanor.R
import cn.dravanor.activity.base.BaseTabActivity
import cn.dravanor.adapter.base.TabFragmentAdapter
import cn.dravanor.fragment.user.TorchRecordFragment
import cn.dravanor.utils.TabStyles

import com.google.android.material.tabs.TabLayout

/**
 * 创作中心火炬记录
 */
class CreationTorchRecordActivity : BaseTabActivity() {

    private fun initView() {
        val list = mutableListOf<TorchRecordFragment>()
        // Tab indices run from 1 to 3 and pair with titles by position, so index 1 shows as 审核中
        // and index 3 as 未通过.
        for (i in 1..3)
            list += TorchRecordFragment().withTabIndex(i) as TorchRecordFragment
        val titles = arrayOf("审核中", "已通过", "未通过")

        mTabFragmentAdapter =
            TabFragmentAdapter(supportFragmentManager, list, titles)

        findViewById<ViewPager>(R.id.viewpager).apply {
            // With three pages, a limit of 3 keeps every fragment alive when switching tabs.
            offscreenPageLimit = 3
            adapter = mTabFragmentAdapter
            currentItem = 0
            addOnPageChangeListener(pageListener)
        }

        findViewById<TabLayout>(R.id.post_manager_tab).apply {
            setOnTabSelectedListener(TabStyles.TabStyleListener())
            // Called after the adapter is set, so the tabs are built from its pages.
            setupWithViewPager(this@CreationTorchRecordActivity.findViewById(R.id.viewpager))
        }

        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_creation_torch_record)

        initView()
    }

    override fun onDestroy() {
        // Detaches the same pageListener that initView added.
        findViewById<ViewPager>(R.id.viewpager).removeOnPageChangeListener(pageListener)
        super.onDestroy()
    }
}
