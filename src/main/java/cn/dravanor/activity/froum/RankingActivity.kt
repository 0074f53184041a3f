/*
 * Hosts three ranking pages in a ViewPager2 with a TabLayout strip above it. The three
 * index-aligned lists (titles, descriptions, item descriptions) are filled from string resources
 * when the activity is constructed. The pager adapter builds one RankingFragment per title index
 * and hands it that index's description. TabLayoutMediator labels each tab from the same index.
 * Every lookup falls back to an empty string when the index is outside the list.
 */
package cn.dravanor.activity.froum

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.dravanor.R
import cn.dravanor.activity.BaseActivity
import cn.dravanor.fragment.forum.RankingFragment
import cn.dravanor.utils.getString as getResString
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class RankingActivity : BaseActivity() {

    private val titles = listOf(
        getResString(R.string.ranking_dragon),
        getResString(R.string.ranking_month),
        getResString(R.string.ranking_overall)
    )

    private val descriptions = listOf(
        getResString(R.string.ranking_dragon_desc),
        getResString(R.string.ranking_month_desc),
        getResString(R.string.ranking_overall_desc)
    )

    private val itemDescriptions = listOf(
        getResString(R.string.ranking_dragon_item_desc),
        getResString(R.string.ranking_dragon_item_desc),
        getResString(R.string.ranking_dragon_item_desc)
    )

    /**
     * Returns the title at index, or an empty string for a negative or too-large index, so a stray
     * tab position cannot throw.
     */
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

    /**
     * Requires the layout to be set first, since both views come from findViewById. The adapter
     * has to be assigned before attach(), because TabLayoutMediator throws at attach time when the
     * ViewPager2 has no adapter.
     */
    private fun init() {
        val rankingTab = this.findViewById<TabLayout>(R.id.rankingTab)
        val rankingTabItem = this.findViewById<ViewPager2>(R.id.rankingTabItem)
        rankingTabItem.adapter = object : FragmentStateAdapter(this) {
            // The page count follows titles, so there are three pages, indexed 0 to 2.
            override fun getItemCount(): Int = titles.size
            override fun createFragment(position: Int): Fragment = RankingFragment(position, getDescription(position))
        }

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
        init()
    }

    /**
     * Public lookup by ranking type with the same bounds rule: types 0 to 2 return an entry, and
     * anything else returns an empty string.
     */
    fun getItemDescription(type: Int): String {

        return if (type >= 0 && itemDescriptions.size > type) {
            itemDescriptions[type]
        } else ""

    }


}
