/*
 * Shows a list of category names with one selected row, tracked by selectedPosition and starting
 * at the first entry. A click on another valid row moves the selection, rebinds the old and new
 * rows so their styles swap, and then reports the click. setSelectedPosition moves the selection
 * from code without calling the listener.
 */
package cn.dravanor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.utils.ResourceHelper

class ForumCategoryAdapter(
    private val categories: List<String>,
    private val itemClickListener: ((View, Int) -> Unit)? = null
) : BaseRecyclerAdapter<ForumCategoryAdapter.CategoryViewHolder>() {
    private var selectedPosition = 0

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.textView.text = category
        // Both branches set text colour and background because recycled holders keep the previous
        // row's styling; in dark mode the selected row gets a solid colour, otherwise a drawable
        // on a transparent base.
        if (position == selectedPosition) {
            holder.textView.setTextColor(ResourceHelper.getColor(holder.textView.context, R.color.main_font))
            if (DravaNorApplication.getInstance().isDarkMode(holder.textView.context)) {
                holder.layout.setBackgroundColor(ResourceHelper.getColor(holder.layout.context, R.color.find_select_froum_bg))
            } else {
                holder.layout.setBackgroundColor(ResourceHelper.getColor(holder.layout.context, R.color.transparent))
                holder.layout.setBackgroundResource(R.drawable.user_title_bg)
            }
        } else {
            holder.textView.setTextColor(ResourceHelper.getColor(holder.textView.context, R.color.week_text_color))
            holder.layout.setBackgroundColor(ResourceHelper.getColor(holder.layout.context, R.color.find_froum_bg))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.find_forum_item_category, parent, false)
            .let { CategoryViewHolder(it).apply { layout.setOnClickListener { onCategoryClick(this, it) } } }

    private fun onCategoryClick(holder: CategoryViewHolder, view: View) {
        val pos = holder.adapterPosition
        // adapterPosition can be invalid while the list is changing, and a click on the already
        // selected row does nothing, not even the callback.
        if (!isValidPosition(pos) || selectedPosition == pos) return
        val previousPosition = selectedPosition
        selectedPosition = pos
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
        itemClickListener?.invoke(view, pos)
    }

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(newPosition: Int) {
        val previousPosition = selectedPosition
        // There is no range or equality check here, so the caller must pass an existing position;
        // both rows are rebound even when the value is unchanged.
        selectedPosition = newPosition
        notifyItemChanged(previousPosition)
        notifyItemChanged(newPosition)
    }

    class CategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(R.id.findCategoryLayout)
        val textView: TextView = itemView.findViewById(R.id.findCategory)
    }
}
