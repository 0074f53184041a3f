/*
 * Lists post tags as names prefixed with "#" and forwards taps to an optional callback with the
 * tapped row's position. The whole list is replaced through setTags.
 */
package cn.dravanor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.beans.PostTag
import java.util.ArrayList

class TopicTagAdapter2(
    private val context: Context,
    private var onItemClickListener: ((View, Int) -> Unit)? = null
) : RecyclerView.Adapter<TopicTagAdapter2.TagViewHolder>() {

    private var tags: List<PostTag> = ArrayList()

    private fun dispatchItemClick(position: Int, view: View) {
        onItemClickListener?.let { it(view, position) }
    }

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.nameView.text = "#" + tags[position].name
        // The listener is attached again on every bind and captures the position as it was at that
        // bind.
        holder.container.setOnClickListener { view: View ->
            dispatchItemClick(position, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // Inflates with the context given to the constructor rather than the parent's.
        val view = LayoutInflater.from(context).inflate(R.layout.select_topic_item, parent, false)
        return TagViewHolder(view)
    }

    /**
     * Only swaps the list reference and makes no notify call, so the caller must refresh the
     * adapter for the change to show.
     */
    fun setTags(tags: List<PostTag>) {
        this.tags = tags
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.topic_name)
        var container: RelativeLayout = itemView.findViewById(R.id.topic_name_rel)
    }
}
