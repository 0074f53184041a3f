/*
 * Feeds one emoji set, chosen by path, into a RecyclerView grid. With recent emojis the positions
 * read: a title, the recent emojis, a second title, all emojis, then one trailing placeholder.
 * Without recent emojis they are all emojis plus the placeholder. getItemCount, getItemViewType
 * and emojiAt must agree on these offsets, because each maps a position through them. The view
 * type picks the layout in onCreateViewHolder, and binding fills either text or an asset image.
 */
package cn.dravanor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.adapter.base.PayloadType
import cn.dravanor.utils.DensityUtils
import cn.dravanor.utils.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

class EmojiAdapter(private val recentEmojis: List<String>, private val allEmojis: List<String>, private val path: String) : BaseRecyclerAdapter<EmojiAdapter.EmojiViewHolder>() {
    /**
     * Set through setOnItemClickListener, then handed with the holder's adapter position to
     * dispatchItemClick on every non-title click.
     */
    private var emojiClick: ((View, safeIndex: Int) -> Unit)? = null
    /**
     * Title top margins in pixels, computed once on the first bind from 8dp and 12dp; zero means
     * they are not computed yet.
     */
    private var recentTitleMargin = 0
    private var allTitleMargin = 0

    /**
     * Maps an emoji position to its name and is only valid for emoji rows. With R recent emojis
     * and position > R, the offset 2 + R skips the first title, the R recent items and the second
     * title, so with R = 3 position 5 gives allEmojis[0]. Otherwise position - 1 skips the first
     * title.
     */
    private fun emojiAt(position: Int) = when {
        recentEmojis.isEmpty() -> {
            allEmojis[position]
        }
        position > recentEmojis.size -> {
            allEmojis[position - 2 - recentEmojis.size]
        }
        else -> {
            recentEmojis[position - 1]
        }
    }

    private fun updateEmoji(holder: EmojiViewHolder, position: Int, viewType: Int) {
        val emoji = emojiAt(position)
        // Skips rebinding, and so reloading the image, when the holder already shows this emoji.
        if (holder.emoji == emoji) return
        holder.emoji = emoji
        if (viewType == 1) {
            holder.emojiTxt?.text = emoji
        } else {
            holder.emojiImg?.let {
                ImageUrlUtils.helper.loadUrl(it, "asset:///emot/$path/$emoji")
            }
        }
    }

    /**
     * One extra slot for the trailing placeholder, plus two more for the titles when recent emojis
     * exist.
     */
    override fun getItemCount() = if (recentEmojis.isEmpty()) {
        allEmojis.size + 1
    } else {
        recentEmojis.size + allEmojis.size + 3
    }

    override fun getItemViewType(position: Int) = if (recentEmojis.isEmpty()) {
        if (position == itemCount - 1) {
            -1
        } else if (path == "ywz") {
            1      //emojiTxt
        } else {
            2      //emojiImg
        }

    } else {
        if (position == itemCount - 1) {
            -1
        } else if (position == 0 || position == recentEmojis.size + 1) {
            0
        } else if (path == "ywz") {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        if (recentTitleMargin == 0) {
            holder.itemView.context.apply {
                recentTitleMargin = DensityUtils.dipToPx(this, 8f)
                allTitleMargin = DensityUtils.dipToPx(this, 12f)
            }
        }
        val viewType = getItemViewType(position)
        if (viewType == -1) {
            return
        } else if (viewType == 0) {
            // Title rows reuse emojiTxt from the title layout. Position 0 gets the recent-emoji
            // heading and the other title gets the all-emoji heading, each with its own top
            // margin.
            val emojiTxt = holder.emojiTxt ?: return
            if (position == 0) {
                emojiTxt.text = "最近使用"
                (emojiTxt.layoutParams as GridLayoutManager.LayoutParams).topMargin = recentTitleMargin
            } else {
                emojiTxt.text = "所有表情"
                (emojiTxt.layoutParams as GridLayoutManager.LayoutParams).topMargin = allTitleMargin
            }
            return
        }
        updateEmoji(holder, position, viewType)
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val viewType = getItemViewType(position)
        // Titles (0) and the placeholder (-1) have no emoji to refresh.
        if (viewType < 1) return

        for (i in payloads) {
            if (i is ChangePayload && i.payloadType == 1) {
                //emoji
                updateEmoji(holder, position, viewType)

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EmojiViewHolder(
            LayoutInflater.from(parent.context).inflate(
                    when (viewType) {
                        -1 -> R.layout.emoji_placeholder_item
                        0 -> R.layout.emoji_title_item
                        1 -> R.layout.emoji_txt_item
                        2 -> R.layout.emoji_img_item
                        else -> throw Exception("Unsupported emoji type")
                    },
                    parent,
                    false
            )
    ).apply {
        // Every type except titles gets a click listener, including the placeholder. The position
        // is read at click time, so it reflects later moves.
        if (viewType != 0) {
            itemView.setOnClickListener {
                dispatchItemClick(emojiClick, it, adapterPosition)
            }
        }
    }

    fun setOnItemClickListener(emojiClick: (View, safeIndex: Int) -> Unit) {
        this.emojiClick = emojiClick
    }

    inner class EmojiViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val emojiImg: SimpleDraweeView? = itemView.findViewById(R.id.emojiImg)
        val emojiTxt: TextView? = itemView.findViewById(R.id.emojiTxt)
        var emoji = ""
    }

    class ChangePayload(payloadType: Int) : PayloadType(payloadType)
}
