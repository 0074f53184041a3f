/*
 * Shows PostManager entries in item_post_manage rows with a title, a minute-precision time, an
 * optional remark and optional edit and delete buttons. showReason and showBtn are fixed when the
 * adapter is built, so every row shows or hides the same parts. Each holder binds three callbacks
 * when it is created: one for the row, one for the edit button and one for the delete button. The
 * edit and delete callbacks default to null.
 */
package cn.dravanor.adapter.manage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.PostManager
import cn.dravanor.utils.TimeFormatter
import cn.dravanor.utils.setVisible

class PostManageAdapter(
    data: List<PostManager>,
    private val showReason: Boolean,
    private val showBtn: Boolean,
    private val onClick: (View, Int) -> Unit,
    private val onEditClick: ((View, Int) -> Unit)? = null,
    private val onDelClick: ((View, Int) -> Unit)? = null
) : BaseRecyclerAdapter<PostManageAdapter.PostManageViewHolder>() {

    private val postManagers = data

    override fun getItemCount() = postManagers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostManageViewHolder = PostManageViewHolder(inflateItemView(parent, R.layout.item_post_manage))

    override fun onBindViewHolder(holder: PostManageViewHolder, position: Int) {
        val postManager = postManagers[position]
        holder.title.text = postManager.title
        holder.time.text = TimeFormatter.formatDateMinute(postManager.create_time)
        // Both the remark and the buttons get an explicit visibility on every bind, so row reuse
        // cannot carry visibility over; with showReason false the old remark text stays but is
        // hidden.
        if (showReason) {
            holder.remark.setVisible(true)
            holder.remark.text = postManager.remark
        } else {
            holder.remark.setVisible(false)
        }
        if (showBtn) {
            holder.btnEdit.setVisible(true)
            holder.btnDel.setVisible(true)
        } else {
            holder.btnEdit.setVisible(false)
            holder.btnDel.setVisible(false)
        }
    }

    inner class PostManageViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val remark: TextView = itemView.findViewById(R.id.remark)
        val time: TextView = itemView.findViewById(R.id.time)
        val btnEdit: TextView = itemView.findViewById(R.id.btn_edit)
        val btnDel: TextView = itemView.findViewById(R.id.btn_del)

        init {
            // All three listeners receive the same postManagers list object that the adapter binds
            // from.
            bindItemClickListener(itemView, postManagers, onClick)
            bindItemClickListener(btnEdit, postManagers, onEditClick)
            bindItemClickListener(btnDel, postManagers, onDelClick)
        }
    }
}
