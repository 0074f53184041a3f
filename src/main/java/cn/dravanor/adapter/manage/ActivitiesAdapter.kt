/*
 * Lists activity posts, showing each one's image, title, time range and an optional
 * addition-percent row. The list is fixed at construction and read by index in onBindViewHolder.
 * Click handling is wired once per holder in its init block through the base adapter's
 * bindItemClickListener. That helper receives the same data list and onItemClick callback.
 */
package cn.dravanor.adapter.manage

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.ActivitiesPost
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.setVisible
import com.facebook.drawee.view.SimpleDraweeView

class ActivitiesAdapter(
    private val data: List<ActivitiesPost>, private val onItemClick: (View, Int) -> Unit
) : BaseRecyclerAdapter<ActivitiesAdapter.ActivityViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        return ActivityViewHolder(
            inflateItemView(parent, R.layout.creatvie_activity_item)
        )
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val activityPost = data[position]
        // The stored image value is converted with toDefaultUrl before loading.
        ImageUrlUtils.loadUrl(
            holder.imageView,
            ImageUrlUtils.toDefaultUrl(activityPost.image)
        )

        holder.titleView.text = activityPost.title
        holder.timeView.text = activityPost.time_range
        // Null, empty and whitespace-only values all hide the row. Both branches set visibility
        // because a recycled holder may carry the previous item's state.
        if (activityPost.addition_percent.isNullOrBlank()) {
            holder.profitLayout.setVisible(false)
        } else {
            holder.profitView.text = activityPost.addition_percent
            holder.profitLayout.setVisible(true)
        }

    }

    override fun getItemCount() = data.size

    inner class ActivityViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.activity_title)
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.activity_image)
        val timeView: TextView = itemView.findViewById(R.id.activity_time)
        val profitView: TextView = itemView.findViewById(R.id.profit_txt)
        val profitLayout: LinearLayout = itemView.findViewById(R.id.profit_lay)

        /**
         * Binding here rather than in onBindViewHolder attaches one listener per holder instead of
         * one per bind.
         */
        init {
            bindItemClickListener(itemView, data, onItemClick)
        }
    }
}
