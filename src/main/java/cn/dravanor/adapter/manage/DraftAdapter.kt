/*
 * Lists saved drafts with a title, a one-line content preview and the last update time. Blank
 * fields fall back to fixed placeholder texts. A tap and a long press on the same row view go to
 * separate callbacks, both registered once per holder.
 */
package cn.dravanor.adapter.manage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.Draft
import cn.dravanor.utils.TimeFormatter

class DraftAdapter(
    val data: List<Draft>,
    private val onItemClick: (View, Int) -> Unit,
    private val onLongPress: (View, Int) -> Unit
) : BaseRecyclerAdapter<DraftAdapter.DraftViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder {
        return DraftViewHolder(
            inflateItemView(parent, R.layout.item_draft)
        )
    }

    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        val draft = data[position]
        // A null, empty or whitespace-only title shows the untitled placeholder.
        if (draft.title.isNullOrBlank()) {
            holder.titleView.text = "(无标题)"
        } else {
            holder.titleView.text = draft.title
        }
        // The preview is chosen in order: the content text if it is not blank; otherwise the
        // bracketed image placeholder if the draft has at least one image; otherwise the
        // no-content placeholder. For example, blank content with one image shows the image
        // placeholder.
        holder.contentView.text = if (draft.content.isNullOrBlank()) {
            if (draft.images.isNullOrEmpty()) {
                "(无内容)"
            } else {
                "[图片]"
            }
        } else {
            draft.content
        }
        // update_time is formatted as a slash-separated date down to the minute.
        holder.timeView.text = TimeFormatter.formatSlashDateMinute(draft.update_time)
    }

    override fun getItemCount() = data.size

    inner class DraftViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val contentView: TextView = itemView.findViewById(R.id.draft_content)
        val timeView: TextView = itemView.findViewById(R.id.draft_time)

        init {
            // The same itemView is registered twice, once for a tap and once for a long press, so
            // each gesture reaches its own callback.
            bindItemClickListener(itemView, data, onItemClick)
            // The last argument binds the callback to long presses.
            bindItemClickListener(itemView, data, onLongPress, true)
        }
    }
}
