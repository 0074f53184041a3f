/*
 * Binds a list of PostManager records to declar_record_item rows. Each row shows the record's
 * post_title and its create_time formatted by TimeFormatter.formatDateTime. Each view holder is an
 * inner class, so its init can register the adapter's onClick once, when the holder is created.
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

class DeclarRecordAdapter(
    data: List<PostManager>,
    private val onClick: (View, Int) -> Unit
) : BaseRecyclerAdapter<DeclarRecordAdapter.DeclarRecordViewHolder>() {

    /**
     * This is the same list object that was passed in, not a copy, so the item count and the bound
     * rows follow whatever that list holds.
     */
    private val postManagers = data

    override fun getItemCount() = postManagers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DeclarRecordViewHolder(inflateItemView(parent, R.layout.declar_record_item))

    override fun onBindViewHolder(holder: DeclarRecordViewHolder, position: Int) {
        val postManager = postManagers[position]
        holder.title.text = postManager.post_title
        holder.time.text = TimeFormatter.formatDateTime(postManager.create_time)
    }

    inner class DeclarRecordViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val time: TextView = itemView.findViewById(R.id.time)
        init {
            // Unlike the other adapters, this passes the holder itself rather than the data list
            // to the base class helper.
            setItemClickListener(onClick, itemView, this)
        }
    }

}
