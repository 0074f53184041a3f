/*
 * Base holder that attaches click or long-click listeners to a view and passes on the holder's
 * adapter position. A click is dropped when that position is negative or past the end of the given
 * data list.
 */
package cn.dravanor.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected fun bindItemClickListener(
        view: View,
        data: List<*>,
        listener: ((View, Int) -> Unit)?,
        isLongClick: Boolean = false,
    ) {
        if (listener == null) return
        if (isLongClick) {
            view.setOnLongClickListener { v: View? ->
                dispatchItemClick(
                    listener,
                    data,
                    view,
                    this.bindingAdapterPosition
                )
            }
        } else {
            view.setOnClickListener { v: View? ->
                dispatchItemClick(
                    listener,
                    data,
                    view,
                    this.bindingAdapterPosition
                )
            }
        }
    }

    fun dispatchItemClick(listener: (View, Int) -> Unit, data: List<*>, view: View, pos: Int): Boolean {
        // With pos 3 and a 3-item list, size <= pos holds, so the listener is skipped; the Boolean
        // is also what the long-click listener returns.
        if (!isValidPosition(pos) || data.size <= pos) return false
        listener(view, pos)
        return true
    }

    /**
     * 判断当前位置是否有效
     *
     * @param pos 当前位置
     * @return 返回状态
     */
    protected fun isValidPosition(pos: Int): Boolean {
        return pos > -1
    }
}
