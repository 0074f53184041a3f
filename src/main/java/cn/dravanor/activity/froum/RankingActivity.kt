package cn.dravanor.activity.froum

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import cn.dravanor.R
import cn.dravanor.activity.BaseActivity
import cn.dravanor.utils.ResourceUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class RankingActivity : BaseActivity() {

    private val titles = listOf(
        ResourceUtil.getString(this, R.string.ranking_dragon),
        ResourceUtil.getString(this, R.string.ranking_month),
        ResourceUtil.getString(this, R.string.ranking_overall)
    )

    private val descriptions = listOf(
        ResourceUtil.getString(this, R.string.ranking_dragon_desc),
        ResourceUtil.getString(this, R.string.ranking_month_desc),
        ResourceUtil.getString(this, R.string.ranking_overall_desc)
    )

    private val itemDescriptions = listOf(
        ResourceUtil.getString(this, R.string.ranking_dragon_item_desc),
        ResourceUtil.getString(this, R.string.ranking_dragon_item_desc),
        ResourceUtil.getString(this, R.string.ranking_dragon_item_desc)
    )

    private fun getTitle(index: Int): String {
        return if (index >= 0 && titles.size > index) {
            titles[index]
        } else ""
    }

    private fun getDescription(index: Int): String {
        return if (index >= 0 && descriptions.size > index) {
            descriptions[index]
        } else ""
    }

    private fun init() {
        val rankingTab = this.findViewById<TabLayout>(R.id.rankingTab)
        val rankingTabItem = this.findViewById<ViewPager2>(R.id.rankingTabItem)


        TabLayoutMediator(
            rankingTab,
            rankingTabItem,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = getTitle(position)
                }
            }).attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.ranking_activity)
    }

    fun getItemDescription(type: Int): String {

        return if (type >= 0 && itemDescriptions.size > type) {
            itemDescriptions[type]
        } else ""

    }


}
