/*
 * Shows upcoming games in a RecyclerView, one row per game with its forum icon, title and up to
 * three tags. Each row gets one click listener when it is created. A click looks up the row's
 * current position, checks it against the adapter, and passes that item's forumId to forumClick.
 * updateData swaps in a new list and rebinds every row. onBindViewHolder and the click handler
 * both read the same items reference.
 */
package cn.dravanor.adapter.gameCalendar

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.gameCalendar.GameUpcomingInfo
import cn.dravanor.utils.DensityUtils
import cn.dravanor.utils.FrescoImageBuilder
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.setVisible
import cn.dravanor.view.ClipConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView

/**
 * clipHeight is the lower clip bound for each row's tag container, and iconSize is the size passed
 * to the thumbnail loader on every bind.
 */
class GameUpcomingAdapter(
    data: List<GameUpcomingInfo>,
    val clipHeight: Float,
    val iconSize: Float,
    val forumClick: (String) -> Unit
) :
    BaseRecyclerAdapter<GameUpcomingAdapter.GameUpcomingViewHolder>() {
    private var items: List<GameUpcomingInfo> = data
    /**
     * Holds the 8dp margin once it has been converted to pixels; 0 means it has not been computed
     * yet, so it is filled on the first bind of the last row.
     */
    private var rightMarginPx: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameUpcomingViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.game_cal_upcoming_item, parent, false)
            .let { itemView ->
                GameUpcomingViewHolder(itemView).also {
                    // The listener is set once per holder, not once per bind. The position is
                    // therefore read at click time, so a recycled holder reports the item it
                    // currently shows.
                    it.itemView.setOnClickListener { v ->
                        handleItemClick(it, this, v)
                    }

                }
            }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GameUpcomingViewHolder, position: Int) {
        items[position].let { info ->
            // The last item gets an extra right margin, computed once.
            if (position == items.size - 1) {
                if (rightMarginPx == 0) {
                    rightMarginPx = DensityUtils.dipToPx(holder.itemView.context, 8f)
                }
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin =
                    rightMarginPx
            }

            // The icon is loaded on every bind because holders are reused across items.
            ImageUrlUtils.loadSquareThumb(holder.icon, info.forumIcon, iconSize)
            holder.title.text = info.forumTitle
            // The clip range from 0 to clipHeight is set again on each bind, so every row clips
            // its tags the same way.
            holder.genreContainer.setClipBound(0f, clipHeight)
            // The three tag views read indexes 0, 1 and 2; for example, a tagList with two entries
            // shows genre1 and genre2 and hides genre3.
            bindTags(holder.genre1, 0, info.tagList)
            bindTags(holder.genre2, 1, info.tagList)
            bindTags(holder.genre3, 2, info.tagList)
        }
    }

    inner class GameUpcomingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val icon: SimpleDraweeView = itemView.findViewById(R.id.gameCalUpCItemIcon)

        val title: TextView = itemView.findViewById(R.id.gameCalUpcItemTitle)

        val genreContainer: ClipConstraintLayout =
            itemView.findViewById(R.id.gameCalUpcItemGenreCont)

        val genre1: TextView = itemView.findViewById(R.id.gameCalUpcItemGenre1)

        val genre2: TextView = itemView.findViewById(R.id.gameCalUpcItemGenre2)

        val genre3: TextView = itemView.findViewById(R.id.gameCalUpcItemGenre3)
    }

    /**
     * Only the reference is replaced, and notifyDataSetChanged rebinds every visible row. A later
     * change made through the passed list is not seen until the next notify.
     */
    fun updateData(data: List<GameUpcomingInfo>) {
        items = data
        notifyDataSetChanged()
    }

    companion object {
        // Shows the tag at the given index, or hides the view when there is none.
        fun bindTags(tv: TextView, pos: Int, tagList: Array<String>?) {
            // A null tagList or an index past its end hides the view. Both branches set
            // visibility, so a recycled view never keeps a stale tag.
            if (tagList != null && tagList.size > pos) {
                tv.setVisible(true)
                tv.text = tagList[pos]
            } else {
                tv.setVisible(false)
            }
        }

        /**
         * Loads uri as a static image resized to a size-by-size square. It keeps the view's
         * previous controller and lets the user tap to retry a failed load.
         */
        fun loadIcon(v: SimpleDraweeView, uri: String, size: Int) {
            FrescoImageBuilder(v)
                .enableDecodeOptions()
                .forceStaticImage()
                .setUri(Uri.parse(uri))
                .setResize(size, size)
                .keepOldController()
                .enableTapToRetry()
                .applyToView()
        }
    }

    private fun handleItemClick(
        holder: GameUpcomingViewHolder,
        adapter: GameUpcomingAdapter,
        view: View
    ) {
        // adapterPosition can be RecyclerView.NO_POSITION while a row is being removed or laid
        // out, and such clicks are dropped when isValidPosition rejects them.
        val position = holder.adapterPosition
        if (!adapter.isValidPosition(position)) return
        adapter.forumClick(adapter.items[position].forumId)
    }

}
