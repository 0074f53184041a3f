/*
 * Binds ranking rows that show only a place number and one fixed description passed at
 * construction; the items themselves are never read, only counted. Rows are inflated from
 * ranking_item through the base adapter's inflateItemView helper.
 */
package cn.dravanor.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder

/**
 * Rows of one ranking tab: the place (from 1) and the tab's item description.
 */
class RankingAdapter(private val items: MutableList<Any>, private val desc: String) : BaseRecyclerAdapter<RankingAdapter.RankingViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RankingViewHolder, index: Int) {
        // The place is the position plus one, so row 0 shows 1 and row 9 shows 10.
        holder.rank.text = (index + 1).toString()
        holder.desc.text = desc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RankingViewHolder(inflateItemView(parent, R.layout.ranking_item))

    inner class RankingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val rank: TextView = itemView.findViewById(R.id.rankingNum)
        val desc: TextView = itemView.findViewById(R.id.rankingDesc)
    }
}
