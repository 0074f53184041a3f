/*
 * Builds a two-page tab screen of report lists for one forum. Both ReportListManageFragment pages
 * get the same status and forum id and differ only by tab index. initView wires the ViewPager, the
 * TabLayout and the back button after onCreate has set the layout.
 */
package cn.dravanor.activity.manager

import android.os.Bundle
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import cn.dravanor.R
import cn.dravanor.activity.base.BaseTabActivity
import cn.dravanor.adapter.base.TabFragmentAdapter
import cn.dravanor.fragment.manager.ReportListManageFragment
import cn.dravanor.utils.TabStyles

import com.google.android.material.tabs.TabLayout

/**
 * 版块举报处理：帖子举报和评论举报两页。extra "type" 是状态（1 待处理，2 已处理），"forum_id" 是版块。
 */
class ReportResultKt : BaseTabActivity() {

    private fun initView() {
        // With no extra, status falls back to 1. A missing forum_id becomes an empty string, not
        // null.
        val status = intent.getIntExtra("type", 1)
        val forumId = intent.getStringExtra("forum_id") ?: ""
        val list = mutableListOf<ReportListManageFragment>()
        // Tab index 1 lists post reports and 2 comment reports, in the order of titles below.
        for (i in 1..2)
            list += ReportListManageFragment().withTabIndex(i).new(status, forumId)
        val titles = arrayOf("帖子", "评论")

        mTabFragmentAdapter =
            TabFragmentAdapter(supportFragmentManager, list, titles)

        findViewById<ViewPager>(R.id.viewpager).apply {
            // A limit of 2 keeps both pages created, so switching tabs does not recreate either
            // list.
            offscreenPageLimit = 2
            adapter = mTabFragmentAdapter
            currentItem = 0
            addOnPageChangeListener(pageListener)
        }

        findViewById<TabLayout>(R.id.post_manager_tab).apply {
            setOnTabSelectedListener(TabStyles.TabStyleListener())
            // setupWithViewPager takes the tab titles from the adapter, so titles must line up
            // with the order of list.
            setupWithViewPager(this@ReportResultKt.findViewById(R.id.viewpager))
        }

        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_creation_torch_record)
        // Started for result (request 315) by the report lists, which reload on RESULT_OK.
        setResult(RESULT_OK)

        initView()
    }

    override fun onDestroy() {
        // pageListener is removed before super.onDestroy, so the pager keeps no listener once the
        // activity is gone.
        findViewById<ViewPager>(R.id.viewpager).removeOnPageChangeListener(pageListener)
        super.onDestroy()
    }
}
