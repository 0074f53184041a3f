/*
 * Binds each Post of the caller's list to a creator-activity row and loads its image through
 * ImageUrlUtils. The click listener is attached once per holder through the base adapter and
 * reports the tapped row.
 */
package cn.dravanor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.Post
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.setVisible
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Rows of creator activity posts: image, title and the forum name under it. The list is the
 * caller's and is changed in place; a tap on a row goes to onItemClick.
 */
class ActivityListAdapter(
    private val context: Context,
    private val posts: MutableList<Post>,
    private val onItemClick: (View, Int) -> Unit
) : BaseRecyclerAdapter<ActivityListAdapter.ActivityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        return ActivityViewHolder(
            LayoutInflater.from(context).inflate(R.layout.creatvie_activity_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val post = posts[position]
        // image is cleared when the server sent none.
        val image = post.image
        if (image != null) {
            // The stored image path is converted with toDefaultUrl before loading.
            ImageUrlUtils.loadUrl(holder.imageView, ImageUrlUtils.toDefaultUrl(image))
        } else {
            // The cast picks the String overload of setImageURI, because a bare null would match
            // both the String and the Uri versions.
            holder.imageView.setImageURI(null as String?)
        }
        holder.titleView.text = post.title
        // timeView is given the forum name, not a time.
        holder.timeView.text = post.forum_name
        // The profit area is hidden on every bind, so a recycled row does not carry it over.
        holder.profitLayout.setVisible(false)
    }

    override fun getItemCount() = posts.size

    inner class ActivityViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.activity_title)
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.activity_image)
        val timeView: TextView = itemView.findViewById(R.id.activity_time)
        val profitLayout: LinearLayout = itemView.findViewById(R.id.profit_lay)

        init {
            // Bound once, at holder creation, with the same posts list and click callback.
            bindItemClickListener(itemView, posts, onItemClick)
        }
    }
}
