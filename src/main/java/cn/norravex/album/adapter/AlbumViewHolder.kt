/*
 * Common base holder type for every album adapter's view holders.
 */
package cn.norravex.album.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
