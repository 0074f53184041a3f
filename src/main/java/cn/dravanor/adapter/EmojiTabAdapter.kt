/*
 * Drives the row of emoji-set tabs, reading each tab's type, title, path and active flag from the
 * shared EmojiPages.tabs list. A click calls selectTab, which flips active flags in that list and
 * posts ChangePayload(1) for each tab whose flag changed, then runs the constructor's tabClick
 * callback. Partial binds with that payload only refresh the indicator and text color. Full binds
 * also set the title text or asset image and the last tab's end margin.
 */
package cn.dravanor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.adapter.base.PayloadType
import cn.dravanor.beans.EmojiTab
import cn.dravanor.utils.DensityUtils
import cn.dravanor.utils.EmojiPages
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.ResourceHelper
import cn.dravanor.utils.setInvisible
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Tabs are read straight from EmojiPages.tabs. Any change to that list needs a matching
 * notify call here.
 */
class EmojiTabAdapter(private val tabClick: (View, Int) -> Unit) : BaseRecyclerAdapter<EmojiTabAdapter.EmojiTabViewHolder>() {

    /**
     * Right margin in pixels for the last tab, computed once from 16dp on the first bind; zero
     * means not yet computed.
     */
    private var lastItemMargin = 0

    /**
     * Leaves position as the only active tab. Only tabs whose flag actually changes are notified,
     * so reselecting the current tab posts nothing.
     */
    fun selectTab(position: Int) {
        EmojiPages.tabs.forEachIndexed { index, tab ->
            if (index == position && !tab.active) {
                tab.active = true
                notifyItemChanged(index, ChangePayload(1))
            } else if (index != position && tab.active) {
                tab.active = false
                notifyItemChanged(index, ChangePayload(1))
            }
        }
    }

    private fun updateTab(holder: EmojiTabViewHolder, tab: EmojiTab) {
        // Inactive tabs hide the indicator but keep their space. Text tabs also switch between the
        // active and inactive text colors.
        holder.indicator.setInvisible(!tab.active)
        if (tab.type == 1) {
            holder.textView?.apply {
                setTextColor(ResourceHelper.getColor(holder.itemView.context, if (tab.active) R.color.home_top_txt_color else R.color.week_text_color))
            }
        }
    }

    override fun getItemCount() = EmojiPages.tabs.size

    override fun getItemViewType(position: Int) = EmojiPages.tabs[position].type

    override fun onBindViewHolder(holder: EmojiTabViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        if (lastItemMargin == 0) {
            lastItemMargin = DensityUtils.dipToPx(holder.itemView.context, 16f)
        }
        (holder.container.layoutParams as RecyclerView.LayoutParams).rightMargin = if (position == EmojiPages.tabs.size - 1) lastItemMargin else 0
        val tab = EmojiPages.tabs[position]
        updateTab(holder, tab)
        //type为1时，表示文字，否则图片
        val txt = if (itemType == 1) {
            tab.title
        } else {
            "asset:///emot/${tab.path}/${tab.title}"
        }
        // currentTitle holds the last text or image URL bound, so rebinding the same tab skips
        // resetting the text or reloading the image.
        if (holder.currentTitle == txt) return

        holder.currentTitle = txt
        if (itemType == 1) {
            //文字
            holder.textView?.text = txt

        } else {
            //图片
            holder.image?.let {
                ImageUrlUtils.helper.loadUrl(it, txt)
            }
        }

    }

    override fun onBindViewHolder(holder: EmojiTabViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                if (payload !is ChangePayload) return@forEach
                // Only ChangePayload type 1 is handled. It refreshes selection state and leaves
                // the title and image untouched.
                val tab = EmojiPages.tabs[position]
                when (payload.payloadType) {
                    1 -> {
                        updateTab(holder, tab)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiTabViewHolder {
        // Tab type 0 uses the image layout; every other type uses the text layout.
        return EmojiTabViewHolder(LayoutInflater.from(parent.context).inflate(if (viewType == 0) R.layout.emoji_tab_img_item else R.layout.emoji_tab_txt_item, parent, false)).apply {
            itemView.setOnClickListener {
                val index = adapterPosition
                // adapterPosition is read at click time and may be RecyclerView.NO_POSITION while
                // the holder is being removed, so isValidPosition checks it before use.
                if (isValidPosition(index)) {
                    // selectTab runs first, so the active flags in EmojiPages.tabs are already
                    // updated when tabClick receives the index.
                    selectTab(index)
                    tabClick(it, index)

                }
            }
        }
    }

    inner class EmojiTabViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var currentTitle = ""
        /**
         * textView and image are nullable because each layout holds only one of them; container
         * and indicator are looked up as non-null in both layouts.
         */
        val container: ConstraintLayout = itemView.findViewById(R.id.emojiTabContainer)
        val textView: TextView? = itemView.findViewById(R.id.emojiTabTxt)
        val image: SimpleDraweeView? = itemView.findViewById(R.id.emojiTabImg)
        val indicator: View = itemView.findViewById(R.id.emojiTabIndicator)
    }

    class ChangePayload(payloadType: Int) : PayloadType(payloadType)
}
