/*
 * Lists forums with their report count, binding icon, title and count from the caller's list. The
 * click callback is attached once per holder through the base adapter. The bottom margin is set on
 * every bind, so only the current last row keeps the extra padding.
 */
package cn.dravanor.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.Forum
import cn.dravanor.utils.DensityUtils
import cn.dravanor.utils.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The list is read, not copied, so changes by the caller need a notify to show.
 */
class ForumAdapter2(private val forums: List<Forum>, private val onItemClick: (View, Int) -> Unit) : BaseRecyclerAdapter<ForumAdapter2.ForumViewHolder>() {
    override fun getItemCount() = forums.size

    override fun onBindViewHolder(holder: ForumAdapter2.ForumViewHolder, index: Int) {
        val forum = forums[index]
        // Icon, title and report count are set on every bind. No cached value is compared first.
        ImageUrlUtils.helper.loadSquareThumb(holder.icon, forum.icon, 55f)
        holder.title.text = forum.title
        // report_count is shown as a plain integer, with no count formatting.
        holder.reportNum.text = forum.report_count.toString()
        // Only the last row gets the 15dp bottom margin. This pads the end of the list.
        holder.itemView.apply {
            (layoutParams as RecyclerView.LayoutParams).bottomMargin =
                if (index == itemCount - 1) DensityUtils.dipToPx(context, 15f) else 0
        }
    }

    /**
     * inflateItemView from the base adapter inflates report_manager_list_item for each new holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ForumViewHolder(inflateItemView(parent, R.layout.report_manager_list_item))

    inner class ForumViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val icon: SimpleDraweeView = itemView.findViewById(R.id.forumIcon)
        val title: TextView = itemView.findViewById(R.id.forumName)
        val reportNum: TextView = itemView.findViewById(R.id.reportNum)

        init {
            // The click listener is bound once, when the holder is created, not on each bind.
            bindItemClickListener(itemView, forums, onItemClick)
        }
    }
}
